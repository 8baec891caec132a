/*
 * Screen contract taking a LogOutBean plus a no-argument countDown, which VerificationView also
 * declares.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.LogOutBean

interface CancleCodeView : BaseView {
    fun  findSucess(logOutBean: LogOutBean)
    fun countDown()
}
