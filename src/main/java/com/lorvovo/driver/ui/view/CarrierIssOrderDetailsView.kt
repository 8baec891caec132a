/*
 * Screen contract taking a CarCookPlanBean and a no-argument saveSucess; IssOrderView receives the
 * same bean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarCookPlanBean

interface CarrierIssOrderDetailsView : BaseView {
    //查询
    fun findSucess(carCookPlanBean: CarCookPlanBean)
    fun  saveSucess()
}
