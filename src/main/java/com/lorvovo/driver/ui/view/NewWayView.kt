/*
 * Screen contract taking a FindDriverWayByIdBean, a JsonBean list and a string result.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindDriverWayByIdBean
import com.lorvovo.driver.bean.JsonBean

interface NewWayView : BaseView {
    fun  finSucess(findDriverWayByIdBean: FindDriverWayByIdBean)
    /**
     * The annotation stops Kotlin emitting a ? extends wildcard in the JVM parameter type.
     */
    fun  getSucess(list: List<@JvmSuppressWildcards JsonBean>)
    fun  saveSucess(result:String)
}
