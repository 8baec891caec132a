/*
 * Screen contract with two callbacks, each taking only a string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface FindPassWordView : BaseView {
    fun findSucess(result:String)
    fun  sendSucess(result:String)
}
