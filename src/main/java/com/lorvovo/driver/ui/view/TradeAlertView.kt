/*
 * Declares exactly the members SystemNoticeView does, so one class could satisfy both.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MessageBean

interface TradeAlertView : BaseView {
    fun readSuccess(result:String)
    fun  findSucess(messageBean: MessageBean)
}
