/*
 * Same single list-of-strings callback as ChoosePieceView, under a separate interface.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface ChooseWayBillView : BaseView {
    fun  findSuccess(list: List<String>)
}
