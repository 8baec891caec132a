/*
 * Contract a screen implements to receive a ComPanyBean, a BankBean and two plain string results,
 * on top of BaseView's members.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.BankBean
import com.lorvovo.driver.bean.ComPanyBean

interface AddBankView : BaseView {
    fun  getSucess(comPanyBean: ComPanyBean)
    fun  finSucess(bankBean: BankBean)
    fun  activeSucess(result:String)
    fun  bindSucess(result:String)
}
