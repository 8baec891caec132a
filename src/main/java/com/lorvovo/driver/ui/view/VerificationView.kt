/*
 * Screen contract taking a LoginBean like MainView, plus two no-argument signals.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.LoginBean

interface VerificationView : BaseView {
    fun  login(loginBean: LoginBean)
    fun  countDown()
    fun  errorOneLogin()
}
