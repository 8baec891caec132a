/*
 * Screen contract taking a MessageBean and a string result; findSucess(MessageBean) matches
 * SystemNoticeView and TradeAlertView.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MessageBean

interface BillStatusView : BaseView {
    fun  findSucess(messageBean: MessageBean)
    fun readSucess(result:String)
}
