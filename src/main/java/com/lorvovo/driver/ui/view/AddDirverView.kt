/*
 * Screen contract taking an AddDriverBean and a string result, in addition to BaseView's members.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.AddDriverBean

interface AddDirverView : BaseView {
    fun findSucess(addDriverBean: AddDriverBean)
    fun addSuccess(result:String)
}
