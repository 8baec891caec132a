/*
 * Screen contract covering a WayBillBean, three string results and location data: a MapLineBean
 * list, a CarLoationBean, a CarAddressBean list and a NowAddressBean; the last two callbacks match
 * MyWayBillDetailsView's signatures.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.CarLoationBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.WayBillBean

interface CarrierWayBilView : BaseView {
    fun  findSucess(wayBillBean: WayBillBean)
    fun  pleaseSucess(result:String)
    fun  sendSucess(result:String)
    fun  closeSucess(result:String)
    fun  findLineSuccess(list: List<MapLineBean>)
    fun  findCarSuccess(carLoationBean: CarLoationBean)
    fun  findCarAddressSuccess(list: List<CarAddressBean>)
    fun findSendSuccess(nowAddressBean: NowAddressBean)
}
