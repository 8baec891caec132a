/*
 * Screen contract with one callback taking a list of IssCarCookChooseBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.IssCarCookChooseBean

interface IssCarCookChooseView : BaseView {
    fun  findSucess(list: List<IssCarCookChooseBean>)
}
