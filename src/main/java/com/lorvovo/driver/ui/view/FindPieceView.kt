/*
 * Screen contract receiving a list of FindPieceBean and a list of JsonBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindPieceBean
import com.lorvovo.driver.bean.JsonBean

interface FindPieceView : BaseView {
    fun findSucess(list: List<FindPieceBean>)
    fun getSucess(list: List<JsonBean>)
}
