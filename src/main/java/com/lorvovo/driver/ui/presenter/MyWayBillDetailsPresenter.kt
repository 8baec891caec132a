/*
 * Loads the details of one waybill and three kinds of location data for it by GET requests keyed
 * on the waybill number, and hands each parsed result to a matching method on the attached
 * MyWayBillDetailsView. Every method builds its request with query parameters, then passes a typed
 * HttpCallBack. That callback's start hook shows the loading indicator, and its success, end and
 * error hooks hide it. Failures never reach the view; their message is shown as a toast instead.
 * The methods share no state beyond the view held by BasePresenterImpl, so they can be called in
 * any order.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.FindCarLocationBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.WayBillDetailsBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyWayBillDetailsView
import com.vondear.rxtool.view.RxToast

class MyWayBillDetailsPresenter : BasePresenterImpl<MyWayBillDetailsView>() {
    /**
     * Sends the number under the key waybillNum, while findWaybillLocus and findWaybillPickU send
     * the same value as waybillNumber, so the key has to match the endpoint being called.
     */
    fun findWayBillDetails(waybillNum: String) {
        OkHttp.get(ServiceManager.findWayBillDetails)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<WayBillDetailsBean>() {
                // Hides the indicator before handing over the bean, so hiding does not rest on end
                // alone. The handover expects a view to still be attached, because it uses a
                // non-null assertion.
                override fun success(t: WayBillDetailsBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    fun findWaybillLocus(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillLocus)
            .add("waybillNumber", waybillNum)
            .buildByJson(object : HttpCallBack<List<CarAddressBean>>() {
                // The track arrives as a list of CarAddressBean and is passed whole to
                // findCarAddressSuccess, including when the list is empty.
                override fun success(t: List<CarAddressBean>) {
                    view?.hideLoading()
                    view!!.findCarAddressSuccess(t)
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }


    fun findWaybillPickU(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillPickU)
            .add("waybillNumber", waybillNum)
            .buildByJson(object : HttpCallBack<NowAddressBean>() {
                override fun success(t: NowAddressBean) {
                    view?.hideLoading()
                    view!!.findSendSuccess(t)
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * type is sent as a second query parameter next to waybillNum, and this method does not check
     * its value.
     */
    fun findCarLocationByWaybillNum(waybillNum: String, type: Int) {
        OkHttp.get(ServiceManager.findCarLocation)
            .add("waybillNum", waybillNum)
            .add("type", type)
            .buildByJson(object : HttpCallBack<FindCarLocationBean>() {
                override fun success(t: FindCarLocationBean) {
                    view?.hideLoading()
                    view!!.findCarSuccess(t)
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }


}
