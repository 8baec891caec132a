/*
 * Screen contract taking a QueryGetBean via confir, a single WayBillBean.RecordsBean, two string
 * results and a no-argument findError.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.QueryGetBean
import com.lorvovo.driver.bean.WayBillBean

interface QueryGetPieceView : BaseView {
    fun  confir(queryGetBean: QueryGetBean)
    fun  findSuccess(recordsBean: WayBillBean.RecordsBean)
    fun  sendSucess(result:String)
    fun  findError()
    fun  notifySuccess(result:String)
}
