/*
 * Screen contract receiving a whole list of AddOwnerBean at once, plus a string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.AddOwnerBean

interface AddOwnerView : BaseView {
    fun  findSucess(list: List<AddOwnerBean>)
    fun  addSuccess(result:String)
}
