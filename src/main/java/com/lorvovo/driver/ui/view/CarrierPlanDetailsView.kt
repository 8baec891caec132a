/*
 * Screen contract taking a CarCookPlanBean and two callbacks that each receive a plain string
 * result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarCookPlanBean

interface CarrierPlanDetailsView : BaseView {
    fun  findSucess(carCookPlanBean: CarCookPlanBean)
    fun conSuccess(result:String)
    fun  closeSucess(result:String)
}
