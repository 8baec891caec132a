/*
 * Issues bank-card requests for an AddBankView: binding a company card, looking up a card by
 * account number, sending activation information and querying the company's bound card. Each
 * method posts to a ServiceManager endpoint through OkHttp, has the JSON reply parsed into the
 * HttpCallBack's type, and passes the result to one view method. start shows the loading
 * indicator, and success, error and end each hide it, so hideLoading can run more than once for a
 * single request.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.BankBean
import com.lorvovo.driver.bean.ComPanyBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AddBankView
import com.vondear.rxtool.view.RxToast

class AddBankPresenter : BasePresenterImpl<AddBankView>() {
    fun bindComPanyCard(
        userId: String,bkacc_accno: String,bankname: String, fcflg: String, bkacc_accnm:String, bkacc_phone:String,bankCode:String  ) {
        OkHttp.post(ServiceManager.withBindCard)
            .add("userId", userId)
            .add("bkacc_accno", bkacc_accno)
            .add("bankname", bankname)
            .add("bankCode", bankCode)
            .add("fcflg", fcflg)
            .add("bkacc_accnm", bkacc_accnm)
            .add("bkacc_phone",bkacc_phone)
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {

                    view?.hideLoading()
                    // A null error message throws NullPointerException here instead of showing a
                    // toast; the same holds in every error handler of this class.
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    // view!! throws NullPointerException if the presenter has no view when the
                    // reply arrives, whereas the hideLoading call above is simply skipped.
                    view!!.bindSucess(t)
                }
            })
    }

    fun findCard(
        bkacc_accno: String
    ) {
        // Only the account number is sent; the reply is parsed into BankBean and handed to
        // finSucess.
        OkHttp.post(ServiceManager.findCard)
            .add("bkacc_accno", bkacc_accno)

            .buildByJson(object : HttpCallBack<BankBean>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: BankBean) {
                    view?.hideLoading()
                    view!!.finSucess(t)
                }
            })
    }

    fun active(
      userId: String,actiinfo: String
    ) {
        // Sends the user id and the activation text, and passes the String reply to activeSucess.
        OkHttp.post(ServiceManager.active)
            .add("userId", userId)
            .add("actiinfo", actiinfo)

            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.activeSucess(t)
                }
            })
    }
    fun queryTransfer(
    ) {
        // No fields are added to this request; the ComPanyBean reply goes to getSucess.
        OkHttp.post(ServiceManager.queryCompanyBindCard)
            .buildByJson(object : HttpCallBack<ComPanyBean>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: ComPanyBean) {
                    view?.hideLoading()
                    view!!.getSucess(t)
                }
            })
    }

}
