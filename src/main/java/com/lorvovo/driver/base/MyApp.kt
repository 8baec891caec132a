package com.lorvovo.driver.base

import android.app.Application
import com.vondear.rxtool.RxTool

/**
 * The application: the context that SharedPreferences and toasts use.
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        RxTool.init(this)
    }

    companion object {
        private var instance: MyApp? = null

        @JvmStatic
        fun getInstance(): MyApp? = instance
    }
}
