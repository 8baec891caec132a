/*
 * Screen contract taking a list of ContentBean through findContet, and one string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.ContentBean

interface ContentView : BaseView {
    fun  findContet(list: List<ContentBean>)
    fun  sendSucess(result:String)
}
