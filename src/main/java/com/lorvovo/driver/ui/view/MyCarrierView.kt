/*
 * Screen contract taking a MyCarrierBean plus three callbacks that each receive only a string
 * result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MyCarrierBean

interface MyCarrierView : BaseView {
    fun  findSucess(myCarrierBean: MyCarrierBean)
    fun  stopSuccess(result:String)
    fun  applySuccess(result:String)
    fun  deleteSuccess(result:String)
}
