/*
 * Screen contract with one callback receiving a list of WithDrawIngBean.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.WithDrawIngBean

interface WithDrawIngView : BaseView {
    fun  findSucess(list: List<WithDrawIngBean>)
}
