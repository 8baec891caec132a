/*
 * Screen contract with one callback receiving a LogOutBean; CancleCodeView declares the same one.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.LogOutBean

interface CanclUserView : BaseView {
    fun  findSucess(logOutBean: LogOutBean)
}
