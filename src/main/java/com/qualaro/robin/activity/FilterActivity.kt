package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.FilterGroup

/** The product list's filter screen; its filters and the user's choices live for the session. */
class FilterActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var selectedFilters: List<FilterGroup> = ArrayList()
    }
}
