/*
 * Screen contract with one callback receiving a whole WayBillBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.WayBillBean

interface PayMoneyView : BaseView {
    fun  findSucess(wayBillBean: WayBillBean)
}
