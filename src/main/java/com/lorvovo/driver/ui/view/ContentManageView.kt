/*
 * Screen contract with one callback receiving a ContentManageBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.ContentManageBean

interface ContentManageView : BaseView {
    fun findSucess(contentManageBean: ContentManageBean)
}
