/*
 * Screen contract with one callback, carFindSucess, taking a list of PlanCarChooseBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.PlanCarChooseBean

interface IssueOrderCarChooseView : BaseView {
    fun  carFindSucess(list: List<PlanCarChooseBean>)
}
