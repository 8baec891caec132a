/*
 * Screen contract taking a LoginBean, a VersionBean and a ShippingNoteInfo imported from outside
 * the app's bean package, plus the same six no-argument driver and car signals as CarListView.
 */
package com.lorvovo.driver.ui.view

import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.VersionBean

interface MainView : BaseView {
    fun  login(loginBean: LoginBean)
    fun  QuerySuccess(versionBean: VersionBean)
    fun  driverTimed()
    fun  driverDisable()
    fun  carTimed()
    fun  carDisable()
    fun  notDriver()
    fun  notCar()
    fun  findSucess(shippingNoteInfo: ShippingNoteInfo)
}
