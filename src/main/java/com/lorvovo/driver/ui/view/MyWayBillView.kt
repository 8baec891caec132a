/*
 * Screen contract taking a WayBillBean, two string results, and a FindFileBean paired with a type
 * string.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.WayBillBean

interface MyWayBillView : BaseView {
    fun  findSucess(wayBillBean: WayBillBean)
    fun  pleaseSucess(result:String)
    fun closeSucess(result:String)
    fun  findFileSuccess(findFileBean: FindFileBean,type:String)
}
