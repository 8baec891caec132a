/*
 * Screen contract taking a MyCarCookBean and a string result through savaSucess.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MyCarCookBean

interface MyCookCarView : BaseView {
    fun  findSucess(myCarCookBean: MyCarCookBean)
    fun  savaSucess(result:String)
}
