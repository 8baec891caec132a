/*
 * Screen contract with one callback taking a MessageManageBean, which HomeFragmentView also
 * receives.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MessageManageBean

interface MessageManageView : BaseView {
    fun findSucess(messageManageBean: MessageManageBean)
}
