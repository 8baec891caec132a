/*
 * Screen contract with one callback, setSucess, that receives a string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface SetPassWordView : BaseView {
    fun setSucess(result:String)
}
