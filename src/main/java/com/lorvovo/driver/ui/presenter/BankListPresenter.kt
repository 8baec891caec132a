/*
 * Posts a userId to queryBankCard and hands the decoded list of CardListBean to a BankListView.
 * Loading appears on start and is hidden on error, end or success. An error is toasted, and a
 * successful list, empty or not, goes unchanged to findSucess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CardListBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.BankListView
import com.vondear.rxtool.view.RxToast

class BankListPresenter : BasePresenterImpl<BankListView>() {
    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard).add("userId", userId).buildByJson(object : HttpCallBack<List<CardListBean>>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: List<CardListBean>) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }

}
