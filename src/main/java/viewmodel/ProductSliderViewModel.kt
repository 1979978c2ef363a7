package viewmodel

import androidx.lifecycle.ViewModel

/** The view model a live sale's product card binds to; it holds no state of its own yet. */
class ProductSliderViewModel : ViewModel()
