/*
 * Receives RxBus events that carry a nullable App, and onEvent takes no action on them.
 */
package com.lorvovo.driver.ui.fragment

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.base.App

class AppEventCallback : RxBus.Callback<App?>() {

            override fun onEvent(t: App?) {
            }

        }
