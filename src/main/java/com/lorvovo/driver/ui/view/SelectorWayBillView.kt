/*
 * Screen contract taking a WayBillBean, a MapLineBean list, a FindFileBean with a type string, and
 * three string results; it overlaps MyWayBillView and CarrierWayBilView.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.WayBillBean

interface SelectorWayBillView : BaseView {
    fun  findSucess(wayBillBean: WayBillBean)
    fun findFileSuccess(findFileBean: FindFileBean,type:String)
    fun  pleaseSucess(result:String)
    fun  findLineSuccess(list: List<MapLineBean>)
    fun  sendSucess(result:String)
    fun closeSucess(result:String)
}
