/*
 * Searches for owners by phone or name and adds an owner for the carrier, reporting results to an
 * AddOwnerView. Each method builds one HTTP call and gives it a callback. The callback shows
 * loading on start and hides it on error, end and success. It toasts the error text and hands
 * successful data to the view without changing it.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.AddOwnerBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AddOwnerView
import com.vondear.rxtool.view.RxToast

class AddOwnerPresenter : BasePresenterImpl<AddOwnerView>() {
    /**
     * 查询车主
     * consignorPhoneOrName
     */
    fun findConsignorList(consignorPhoneOrName: String) {
        // The result is decoded as a list of AddOwnerBean, and the whole list, empty or not, goes
        // to findSucess with no filtering here.
        OkHttp.get(ServiceManager.findConsignorList).add("consignorPhoneOrName", consignorPhoneOrName).buildByJson(object : HttpCallBack<List<AddOwnerBean>>() {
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

            override fun success(t: List<AddOwnerBean>) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }

    /**
     * 保存车主
     */
    fun saveCarrierAddsShipper(consignorId: Int, consignorPhone: String, consignorName: String) {
        // consignorPhone, consignorName and consignorId are posted in one request, and the string
        // reply is passed unchanged to addSuccess.
        OkHttp.post(ServiceManager.saveCarrierAddsShipper).add("consignorPhone", consignorPhone).add("consignorName", consignorName).add("consignorId", consignorId).buildByJson(object : HttpCallBack<String>() {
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

            override fun success(t: String) {
                view?.hideLoading()
                view!!.addSuccess(t)
            }

        })
    }

}
