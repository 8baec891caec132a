/*
 * Screen contract with two callbacks, for an OwnerWalletBean and a QueryPasswrodBean, the same
 * pair HomeFragmentView and MyFragmentView declare.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean

interface MyWalletView : BaseView {
    fun  findMoneySucess(ownerWalletBean: OwnerWalletBean)
    fun  querySucess(queryPasswrodBean: QueryPasswrodBean)
}
