/*
 * Declares callbacks that deliver a found plan and a success message to this view.
 */
package com.pelterio.cfts.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.PlanBean

interface CarrierPlanView : BaseView {

    fun findPlanSucess(plan: PlanBean)

    fun conSuccess(msg: String)
}
