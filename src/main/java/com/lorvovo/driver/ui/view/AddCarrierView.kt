/*
 * Screen contract taking one AddCarrierBean and one string result, beyond what BaseView requires.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.AddCarrierBean

interface AddCarrierView : BaseView {
    fun  addSuccess(result:String)
    fun  findSucess(addCarrierBean: AddCarrierBean)
}
