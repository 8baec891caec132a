/*
 * Screen contract with a single callback taking one PlanBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.PlanBean

interface CarrierIssOrderView : BaseView {
    fun  findPlanSucess(planBean: PlanBean)
}
