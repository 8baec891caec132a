/*
 * Screen contract taking a WayBillDetailsBean, a list of CarAddressBean, a FindCarLocationBean and
 * a NowAddressBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.FindCarLocationBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.WayBillDetailsBean

interface MyWayBillDetailsView : BaseView {
    fun  findSucess(wayBillDetailsBean: WayBillDetailsBean)
    fun findCarAddressSuccess(list: List<CarAddressBean>)
    /**
     * Takes FindCarLocationBean, whereas CarrierWayBilView's findCarSuccess takes CarLoationBean,
     * so the two signatures are not interchangeable.
     */
    fun  findCarSuccess(findCarLocationBean: FindCarLocationBean)
    fun findSendSuccess(nowAddressBean: NowAddressBean)
}
