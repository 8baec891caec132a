/*
 * Loads a driver list for MyDriverView and sends two follow-up requests keyed by ids the caller
 * supplies. All three methods send a GET through OkHttp with an HttpCallBack that toggles the
 * view's loading indicator and forwards the result: a List<MyDriverBean> for the list, a raw
 * String for the other two. Errors are reported only as a toast. Beyond the view from
 * BasePresenterImpl, the presenter holds no state of its own.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MyDriverBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyDriverView
import com.vondear.rxtool.view.RxToast

class MyDriverPresenter : BasePresenterImpl<MyDriverView>() {

    fun findMyDriver() {
        // The response is typed as List<MyDriverBean>, and whatever list success receives, an
        // empty one included, goes straight to findSucess without filtering.
        OkHttp.get(ServiceManager.findMyDriver).buildByJson(object : HttpCallBack<List<MyDriverBean>>() {
            override fun success(t: List<MyDriverBean>) {
                view?.hideLoading()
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
                RxToast.info(err!!)
            }

        })
    }

    /**
     * Both ids are added to a GET request, unlike the POST actions in the carrier and owner
     * presenters; the String reply is passed to updateSuccess unchanged.
     */
    fun updatePayObject(carriersDriverId: Int, payObject: Int) {
        OkHttp.get(ServiceManager.updatePayObject).add("carriersDriverId", carriersDriverId).add("payObject", payObject)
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

    /**
     * Takes a single driverId and forwards the String reply to checkSuccess, which leaves reading
     * its content to the view.
     */
    fun findTranIdByDriverId(driverId: Int) {
        OkHttp.get(ServiceManager.findTranIdByDriverId).add("driverId",driverId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.checkSuccess(t)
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
