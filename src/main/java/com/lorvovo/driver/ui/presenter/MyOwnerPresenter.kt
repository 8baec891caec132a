/*
 * Manages MyOwnerView's list of MyOwnerBean records and two actions on a single record keyed by
 * carriersConsignorId. The list request is a POST with no parameters, the delete is a GET carrying
 * the id, and the state change is a POST with the id and a startStopState value. Each reply goes
 * to its own view callback. Every request shows loading in start, hides it in success, end and
 * error, and turns errors into a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MyOwnerBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyOwnerView
import com.vondear.rxtool.view.RxToast

class MyOwnerPresenter : BasePresenterImpl<MyOwnerView>() {

    fun findCarrierAddsShipper() {
        // The List<MyOwnerBean> result goes to findSuccess as received, so an empty list reaches
        // the view too.
        OkHttp.post(ServiceManager.findCarrierAddsShipper).buildByJson(object : HttpCallBack<List<MyOwnerBean>>() {
            override fun success(t: List<MyOwnerBean>) {
                view?.hideLoading()
                view!!.findSuccess(t)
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

    fun deleteCarrierAddsShipper(carriersConsignorId: Int) {
        // The id travels as a parameter on a GET; the String reply goes to detelSuccess, and any
        // refresh of the list is left to the view.
        OkHttp.get(ServiceManager.deleteCarrierAddsShipper).add("carriersConsignorId", carriersConsignorId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.detelSuccess(t)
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

    fun updateCustCarriersConsignor(carriersConsignorId: Int, startStopState: Int) {
        // startStopState is sent exactly as the caller gives it, with no range check here; the
        // reply goes to updateSuccess.
        OkHttp.post(ServiceManager.updateCustCarriersConsignor)
                .add("carriersConsignorId", carriersConsignorId)
                .add("startStopState", startStopState)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.updateSuccess(t)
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
