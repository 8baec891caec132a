/*
 * Screen contract with one callback taking a list of plain strings.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface ChoosePieceView : BaseView {
    fun  findSuccess(list: List<String>)
}
