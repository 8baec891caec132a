/*
 * Screen contract with one callback, finSuccess, taking an OwnerCarrierBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.OwnerCarrierBean

interface OwnerCarrierView : BaseView {
    fun  finSuccess(ownerCarrierBean: OwnerCarrierBean)
}
