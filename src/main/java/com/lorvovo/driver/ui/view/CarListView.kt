/*
 * Screen contract taking a list of CarListBean and a string result, plus six no-argument driver
 * and car signals that HomeFragmentView and MainView declare too.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.CarListBean

interface CarListView : BaseView {
    fun findSucess(list: List<CarListBean>)
    fun  driverTimed()
    fun  driverDisable()
    fun  carTimed()
    fun  carDisable()
    fun  notDriver()
    fun  notCar()
    fun  saveSucess(result:String)
}
