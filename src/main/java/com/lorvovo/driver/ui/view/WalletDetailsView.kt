/*
 * Screen contract taking a list of FindPayDetailsBean and a single FindMonthBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindMonthBean
import com.lorvovo.driver.bean.FindPayDetailsBean

interface WalletDetailsView : BaseView {
    fun  detailsSucess(list: List<FindPayDetailsBean>)
    fun  findSucess(findMonthBean: FindMonthBean)
}
