/*
 * Screen contract taking a string result and a MessageBean, identical in shape to TradeAlertView.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MessageBean

interface SystemNoticeView : BaseView {
    fun  readSuccess(result:String)
    fun  findSucess(messageBean: MessageBean)
}
