/*
 * Screen contract taking a LoginBean through getUserInfo, an OwnerWalletBean, a QueryPasswrodBean
 * and a string result; the wallet and password callbacks match MyWalletView's exactly.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean

interface MyFragmentView : BaseView {
    fun getUserInfo(loginBean: LoginBean)
    fun  findMoneySucess(ownerWalletBean: OwnerWalletBean)
    fun  querySucess(queryPasswrodBean: QueryPasswrodBean)
    fun  findCarrierSuccess(result:String)
}
