/*
 * Screen contract taking a CarrierAttestionBean and two no-argument signals, upLoadEmailSucess and
 * sendSucess.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarrierAttestionBean

interface CarrierAttesView : BaseView {
    fun  findSucess(carrierAttestionBean: CarrierAttestionBean)
    fun upLoadEmailSucess()
    fun  sendSucess()
}
