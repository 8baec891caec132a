/*
 * Declares no members of its own, so implementers need only satisfy BaseView.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView

interface CarrierCodeView : BaseView {

}
