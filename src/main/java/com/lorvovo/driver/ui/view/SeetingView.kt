/*
 * Screen contract whose two callbacks differ by one letter: querySuccess takes a VersionBean,
 * querySucess a QueryPasswrodBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.VersionBean

interface SeetingView : BaseView {
    fun querySuccess(versionBean: VersionBean)
    fun  querySucess(queryPasswrodBean: QueryPasswrodBean)
}
