/*
 * Feeds MyWalletView with two requests that match getCustomer and queryPassWord in
 * MyFragmentPresenter and differ only in the view type they report to. getCustomer runs without a
 * loading indicator because its start and end bodies are empty, while queryPassWord shows one and
 * hides it again. Results go to findMoneySucess and querySucess, and errors become a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyWalletView
import com.vondear.rxtool.view.RxToast

class MyWalletPresneter : BasePresenterImpl<MyWalletView>() {


    fun getCustomer(userId: String) {
        // userId is sent as a String parameter, and the parsed OwnerWalletBean is the only thing
        // delivered to the view.
        OkHttp.get(ServiceManager.findCustomerByUserId).add("userId", userId)
                .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                    override fun start() {

                    }

                    override fun end() {

                    }

                    override fun success(t: OwnerWalletBean) {
                        view!!.findMoneySucess(t)
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                })
    }

    fun queryPassWord() {
        OkHttp.post(ServiceManager.queryPassWord).buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
            override fun success(t: QueryPasswrodBean) {
                view?.hideLoading()
                view!!.querySucess(t)
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun start() {
                view?.showLoading()
            }

            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

        })
    }

}
