package com.lorvovo.driver.utils

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * The status bar of a screen: with(activity).init() makes it translucent, so the screen's own top is drawn under it.
 */
class StatusBarUtils private constructor(private val activity: Activity?) {

    fun init() {
        activity?.let { QMUIStatusBarHelper.translucent(it) }
    }

    companion object {
        fun with(activity: Activity?): StatusBarUtils {
            return StatusBarUtils(activity)
        }
    }
}
