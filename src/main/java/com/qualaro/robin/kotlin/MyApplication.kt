package com.qualaro.robin.kotlin

import android.app.Application

/** The process's Application: hands its context to the app singleton. */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MyApplicationKt.appContext = applicationContext
    }
}
