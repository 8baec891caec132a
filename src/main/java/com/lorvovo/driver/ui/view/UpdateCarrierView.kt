/*
 * Screen contract taking an AddCarrierBean, as AddCarrierView does, plus a string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.AddCarrierBean

interface UpdateCarrierView : BaseView {
    fun findSucess(addCarrierBean: AddCarrierBean)
    fun  updateSuccess(result:String)
}
