/*
 * Screen contract receiving a list of CarAttestTalonBean, with five no-argument signals for
 * upload, matic and carRepeat outcomes.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarAttestTalonBean

interface CarAttesTaionView : BaseView {
    fun findSucess(list: List<CarAttestTalonBean>)
    fun  upLoadSuccess()
    fun  upLoadFail()
    fun  maticSuccess()
    fun  maticError();
    fun  carRepeat()
}
