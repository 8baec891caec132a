/*
 * Screen contract taking a list of MyDriverBean and two callbacks that each receive a string.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MyDriverBean

interface MyDriverView : BaseView {
    fun  findSucess(list: List<MyDriverBean>)
    fun  updateSuccess(result:String)
    fun  checkSuccess(result:String)
}
