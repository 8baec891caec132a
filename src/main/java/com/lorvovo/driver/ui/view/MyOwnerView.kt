/*
 * Screen contract taking a list of MyOwnerBean and two callbacks that each receive a string.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MyOwnerBean

interface MyOwnerView : BaseView {
    fun  findSuccess(list: List<MyOwnerBean>)
    fun  detelSuccess(result:String)
    fun  updateSuccess(result:String)
}
