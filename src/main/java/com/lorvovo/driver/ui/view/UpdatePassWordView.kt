/*
 * Screen contract with a single no-argument callback, upDateSucess.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface UpdatePassWordView : BaseView {
    fun  upDateSucess()
}
