/*
 * Drives the carrier screen by fetching a MyCarrierBean and sending three POST actions on a
 * carriersDriverId/carrierId pair, passing each server reply to the attached MyCarrierView. Every
 * method follows the same pattern: build a request through OkHttp, attach an anonymous
 * HttpCallBack, show loading in start, hide it in success, end and error, and forward the result
 * to a matching view callback. The only shared state is the view that BasePresenterImpl supplies,
 * read when a callback runs, so a view must be attached when a success reply arrives. Failures are
 * shown as a toast and are not passed to the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MyCarrierBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyCarrierView
import com.vondear.rxtool.view.RxToast

class MyCarrierPresenter : BasePresenterImpl<MyCarrierView>() {

    /**
     * A GET with no parameters; the response is typed as a single MyCarrierBean rather than a list
     * and is handed whole to findSucess.
     */
    fun findMyCarriers() {
        OkHttp.get(ServiceManager.findMyCarriers).buildByJson(object : HttpCallBack<MyCarrierBean>() {
            override fun success(t: MyCarrierBean) {
                view?.hideLoading()
                // Loading is hidden before the result is delivered, so the view's handler starts
                // with the indicator already cleared.
                view!!.findSucess(t)
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun start() {
                view?.showLoading()
            }

            override fun error(err: String?) {
                view?.hideLoading()
                // A failure only toasts the message, so any screen state other than the spinner
                // stays as it was.
                RxToast.info(err!!)
            }

        })
    }

    /**
     * The three action methods send the same two ids and differ only in endpoint, in the fixed
     * applyType value (3 here, 1 in updateApplyPause, 2 in updateApplyRecover) and in which view
     * callback receives the String reply.
     */
    fun deleteCarriersDriver(carriersDriverId: Int, carrierId: Int) {
        OkHttp.post(ServiceManager.deleteCarriersDriver).add("carriersDriverId", carriersDriverId).add("carrierId", carrierId).add("applyType", 3)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.deleteSuccess(t)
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

    /**
     * Same request shape as deleteCarriersDriver but with applyType 1; the reply string goes to
     * stopSuccess unparsed.
     */
    fun updateApplyPause(carriersDriverId: Int, carrierId: Int) {
        OkHttp.post(ServiceManager.updateApplyPause).add("carriersDriverId", carriersDriverId).add("carrierId", carrierId).add("applyType", 1)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.stopSuccess(t)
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

    /**
     * The applyType 2 variant; the server's String reply is passed unchanged to applySuccess.
     */
    fun updateApplyRecover(carriersDriverId: Int, carrierId: Int) {
        OkHttp.post(ServiceManager.updateApplyRecover).add("carriersDriverId", carriersDriverId).add("carrierId", carrierId).add("applyType", 2)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.applySuccess(t)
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
