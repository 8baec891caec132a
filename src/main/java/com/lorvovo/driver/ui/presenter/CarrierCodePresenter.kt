/*
 * Binds CarrierCodeView to the base presenter and adds no requests of its own.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.ui.view.CarrierCodeView

class CarrierCodePresenter : BasePresenterImpl<CarrierCodeView?>()
