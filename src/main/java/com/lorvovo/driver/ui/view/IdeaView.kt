/*
 * Screen contract with two callbacks, each receiving a plain string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface IdeaView : BaseView {
    fun  sendSucess(result:String)
    fun  saveImgSucess(result:String)
}
