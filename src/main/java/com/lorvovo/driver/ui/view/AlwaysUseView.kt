/*
 * Screen contract with a single callback taking a list of FindDirverBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.FindDirverBean

interface AlwaysUseView : BaseView {
    fun findSucess(list: List<FindDirverBean>)
}
