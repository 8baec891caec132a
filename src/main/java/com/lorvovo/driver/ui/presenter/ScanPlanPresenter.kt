/*
 * Handles the driver's plan and waybill actions: looking up plan, waybill or goods details,
 * receiving a scanned waybill or plan, and submitting a quote. Every method sends one request and
 * shows a loading state while it runs. All detail lookups report through findSucess with a
 * ScanPlanBean, and every action that returns a plain string reports through scanSucess. The view
 * therefore cannot tell from the callback alone which request produced a result and must track
 * that itself. Errors are shown as a toast and are not passed on to the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.ScanPlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.ScanPlanView
import com.vondear.rxtool.view.RxToast

class ScanPlanPresenter : BasePresenterImpl<ScanPlanView>() {

    //查询计划详情
    fun planDetails(planNum: String) {
        // The plan number goes out under the key planSerialNum, the same key that goodsFindDetails
        // and goodsOffer use.
        OkHttp.get(ServiceManager.planDetails)
            .add("planSerialNum", planNum)
            .buildByJson(object : HttpCallBack<ScanPlanBean>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: ScanPlanBean) {
                    // hideLoading is repeated in success, error and end, so the loading state is
                    // cleared whichever of them fires.
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })
    }

    //扫描二维码
    fun receiveWaybill(waybillId: String) {
        // Only the scanned waybillId is sent. scanCodePlan, dirverOffer and goodsOffer report
        // through the same scanSucess, so the view must remember which of them it called.
        OkHttp.post(ServiceManager.receiveWaybill)
            .add("waybillId", waybillId)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.scanSucess(t)
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })
    }

    //获取货源详情
    fun dirverFindOrder(waybillNum: String) {
        // The waybill number is sent as waybillNum here, not as planSerialNum.
        OkHttp.post(ServiceManager.dirverFindOrder)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<ScanPlanBean>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: ScanPlanBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })
    }

    //智能配货
    fun goodsFindDetails(planNum: String) {
        // Uses the same planSerialNum key as planDetails but sends it by POST to a different
        // endpoint, and its reply also lands in findSucess.
        OkHttp.post(ServiceManager.goodsFindDetails)
            .add("planSerialNum", planNum)
            .buildByJson(object : HttpCallBack<ScanPlanBean>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: ScanPlanBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })
    }


    //司机报价
    fun dirverOffer(waybillNum: String?,offer: String) {
        // waybillNum is nullable and passed on as it is, and offer is a string, so no number
        // parsing or check happens before it is sent.
        OkHttp.post(ServiceManager.dirverOffer)
                .add("waybillNum", waybillNum)
                .add("offer", offer)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                })
    }
    //司机报价
    fun goodsOffer(planNum: String,offer: String) {
        // Works like dirverOffer, except the offer is tied to a plan through planSerialNum and
        // posted to dirverGoodsOffer.
        OkHttp.post(ServiceManager.dirverGoodsOffer)
                .add("planSerialNum", planNum)
                .add("offer", offer)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                })
    }

    //计划扫描
   //扫描二维码
    fun scanCodePlan(orderPlanId: String) {
        // The scanned value is sent as orderPlanId, a key that no other method in this presenter
        // uses.
        OkHttp.post(ServiceManager.scanCodePlan)
            .add("orderPlanId", orderPlanId)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.scanSucess(t)
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })
    }

}
