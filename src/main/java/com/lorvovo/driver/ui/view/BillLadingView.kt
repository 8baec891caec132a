/*
 * Screen contract taking one BillLadingBean and a no-argument sendSuccess signal.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.BillLadingBean

interface BillLadingView : BaseView {
    fun  findSucess(billLadingBean: BillLadingBean)
    fun  sendSuccess()
}
