/*
 * Backs the withdrawal screen by loading the user's bank cards, checking a password, fetching the
 * withdrawable amount and submitting the withdrawal. The card and password calls show a loading
 * indicator in start and hide it in error, success and end. The amount and submit calls override
 * start and end as no-ops and leave the indicator alone. Every error is shown as a toast, and each
 * success goes to its own view method, so the view decides the order of the calls.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CardListBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.WithDrawView
import com.vondear.rxtool.view.RxToast

class WithDrawPresenter : BasePresenterImpl<WithDrawView>() {



    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<List<CardListBean>>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun error(err: String?) {

                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: List<CardListBean>) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })


    }

    /**
     * Posts the entered password under the key psaaword and passes the string reply to vaSucess
     * unchanged; nothing here stops a later depositTwo call if this check fails.
     */
    fun validity(psaaword: String) {
        OkHttp.post(ServiceManager.validity)
            .add("psaaword", psaaword)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun error(err: String?) {

                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.vaSucess(t)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })


    }

    /**
     * 查询司机能提现的金额
     */
    fun getCustomer(userId: String) {

        // Uses GET, unlike the other calls here, with userId as a query value, and passes the
        // OwnerWalletBean result to findMoneySucess.
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<OwnerWalletBean>() {


                override fun success(t: OwnerWalletBean) {
                    view!!.findMoneySucess(t)
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun end() {
                }

                override fun start() {
                }

            })

    }

    /**
     * 提现
     */
    fun depositTwo(userId: String, amt_aclamt: String, waybillNumber: String) {
        // The amount is sent as a string under amt_aclamt, together with waybillNumber. No
        // formatting or range check happens here, so the caller must pass a value the server
        // accepts.
        OkHttp.post(ServiceManager.depositTwo)
            .add("userId", userId)
            .add("amt_aclamt", amt_aclamt)
            .add("waybillNumber", waybillNumber)
            .buildByJson(object : HttpCallBack<String>() {


                override fun success(t: String) {
                    view!!.depostSucess(t)
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun end() {
                }

                override fun start() {
                }

            })

    }


}
