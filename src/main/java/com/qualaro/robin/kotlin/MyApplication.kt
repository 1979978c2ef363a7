package com.qualaro.robin.kotlin

import android.app.Application
import com.qualaro.model.AppConstants
import com.tamimiprojects.R

/** The process's Application: hands its context to the app singleton and names the store it opens. */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first: until then the singleton's lateinit context throws on every read.
        MyApplicationKt.appContext = applicationContext
        AppConstants.APP_ID = getString(R.string.app_id)
    }
}
