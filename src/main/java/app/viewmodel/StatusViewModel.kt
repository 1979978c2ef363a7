/*
 * Holds a load result and a loading flag as mutable LiveData with no initial values.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result.LoadResult

class StatusViewModel : ViewModel() {
    val result = MutableLiveData<LoadResult>()
    val loading = MutableLiveData<Boolean>()
}
