/*
 * Screen contract taking a CarCookPlanBean and a string result from sendSucess.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarCookPlanBean

interface IssOrderView : BaseView {
    //查询
    fun  findSucess(carCookPlanBean: CarCookPlanBean)
    fun  sendSucess(result:String)
}
