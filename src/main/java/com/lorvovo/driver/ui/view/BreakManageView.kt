/*
 * Screen contract with a single callback taking one BreankManageBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.BreankManageBean

interface BreakManageView : BaseView {
    fun  findSucess(breankManageBean: BreankManageBean)
}
