/*
 * Screen contract taking a list of CardListBean, as BankListView does, an OwnerWalletBean, and two
 * string results.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CardListBean
import com.lorvovo.driver.bean.OwnerWalletBean

interface WithDrawView : BaseView {
    fun  findSucess(list: List<CardListBean>)
    fun  depostSucess(result:String)
    fun  vaSucess(result:String)
    fun  findMoneySucess(ownerWalletBean: OwnerWalletBean)
}
