/*
 * Screen contract with one callback receiving a list of CardListBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CardListBean

interface BankListView : BaseView {
    fun  findSucess(list: List<CardListBean>)
}
