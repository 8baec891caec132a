/*
 * Screen contract gathering many results: a single WayBillBean.RecordsBean rather than a whole
 * WayBillBean, a VersionBean, message, bill count, wallet, statistics and password-query beans,
 * two string results, and seven no-argument signals.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.HomeBillBean
import com.lorvovo.driver.bean.HomeStatisBean
import com.lorvovo.driver.bean.MessageManageBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.bean.WayBillBean

interface HomeFragmentView : BaseView {
    fun findSucess(recordsBean: WayBillBean.RecordsBean)
    /**
     * QuerySuccess starts upper-case, as in MainView, and sits beside a lower-case querySucess, so
     * implementers must match each exact name.
     */
    fun  QuerySuccess(versionBean: VersionBean)
    fun  driverTimed()
    fun  driverDisable()
    fun  carTimed()
    fun  carDisable()
    fun  notDriver()
    fun  notCar()
    fun  findMessageSucess(messageManageBean: MessageManageBean)
    fun  homeBillNum(homeBillBean: HomeBillBean)
    fun  findError()
    fun  scanSucess(result:String)
    fun  findMoneySucess(ownerWalletBean: OwnerWalletBean)
    fun  findHomeStatisSuccess(homeStatisBean: HomeStatisBean)
    fun  findDriverWayBillSuccess(result:String)
    fun querySucess(queryPasswrodBean: QueryPasswrodBean)
}
