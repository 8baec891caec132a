/*
 * Connects the carrier waybill screens to the server. Each public method builds one request to a
 * ServiceManager endpoint, adds its arguments as named parameters and passes an HttpCallBack that
 * drives the attached CarrierWayBilView. Every callback follows the same pattern: start shows the
 * loading indicator, error, end and success hide it, errors are shown as an RxToast, and the
 * parsed result goes to the view method that matches the request. The presenter keeps no state of
 * its own beyond the view inherited from BasePresenterImpl, so its methods need no particular call
 * order.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.CarLoationBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarrierWayBilView
import com.vondear.rxtool.view.RxToast

/**
 * Typed to CarrierWayBilView, so the inherited view exposes the success callbacks each request
 * ends in; calls made through view?. do nothing while no view is set.
 */
class CarrierWayBillPresenter : BasePresenterImpl<CarrierWayBilView>() {

    //查询所有运单
    fun getFindGoods(type:String,page: Int,size:Int,carrierId:Int,orderPlanId:Int) {
        // All five arguments are forwarded untouched, so paging and filtering are left to the
        // server; for example, page 1 with size 10 is sent as page=1 and size=10.
        OkHttp.post(ServiceManager.findWayBillType)
                .add("type",type)
                .add("page",page)
                .add("size",size)
                .add("carrierId",carrierId)
                .add("orderPlanId",orderPlanId)
                .buildByJson(object : HttpCallBack<WayBillBean>() {
                    // The indicator is hidden here as well as in end, so it goes away on whichever
                    // of these callbacks runs; the server's message is then shown as a toast.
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

                    // The reply is parsed as WayBillBean and handed whole to findSucess, so any
                    // splitting into list items happens in the view.
                    override fun success(t: WayBillBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }

    //取消运单
    fun closeWayBill(cancelNote:String,waybillId:Int) {
        // Both the cancel note and the waybill id are sent, and the server's string reply is
        // passed to closeSucess.
        OkHttp.post(ServiceManager.closeWayBill)
                .add("cancelNote",cancelNote)
                .add("waybillId",waybillId)
                .buildByJson(object : HttpCallBack<String>() {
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

                    override fun success(t:String) {
                        view?.hideLoading()
                        view!!.closeSucess(t)
                    }

                })
    }

    //运单请求退回
    fun pleaseBack(waybillNum:String,note:String) {
        // breakUserType is always the fixed string 2 here, so callers cannot choose it; only note
        // and waybillNum come from the arguments.
        OkHttp.post(ServiceManager.pleaseBack)
                .add("breakUserType","2")
                .add("note",note)
                .add("waybillNum",waybillNum)
                .buildByJson(object : HttpCallBack<String>() {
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

                    override fun success(t:String) {
                        view?.hideLoading()
                        view!!.pleaseSucess(t)
                    }

                })
    }

    //已送达
    fun sendOrder(waybillNum:String) {
        // The waybill is identified by its number alone, and sendSucess receives the server's
        // string reply.
        OkHttp.post(ServiceManager.sendOrder)
                .add("waybillNum",waybillNum)
                .buildByJson(object : HttpCallBack<String>() {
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

                    override fun success(t:String) {
                        view?.hideLoading()
                        view!!.sendSucess(t)
                    }

                })
    }

    //查询当前承运单已提货
    fun findWaybillPickU(waybillNum:String) {
        // Uses GET and the key waybillNumber, while findCarLocationByWaybillNum sends waybillNum,
        // so the parameter name is specific to each endpoint and must not be unified.
        OkHttp.get(ServiceManager.findWaybillPickU)
                .add("waybillNumber",waybillNum)
                .buildByJson(object : HttpCallBack<NowAddressBean>() {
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

                    override fun success(t: NowAddressBean) {
                        view?.hideLoading()
                        view!!.findSendSuccess(t)
                    }

                })
    }

    //运单位置
    fun findCarLocationByWaybillNum(waybillNum:String) {
        // GET with key waybillNum; the reply is parsed into CarLoationBean and given to
        // findCarSuccess.
        OkHttp.get(ServiceManager.findCarLocationByWaybillNum)
                .add("waybillNum",waybillNum)
                .buildByJson(object : HttpCallBack<CarLoationBean>() {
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

                    override fun success(t: CarLoationBean) {
                        view?.hideLoading()
                        view!!.findCarSuccess(t)
                    }

                })
    }

    //运单轨迹
    fun findWaybillLocus(waybillNum:String) {
        // Expects a JSON list in which each element becomes a CarAddressBean; the whole list is
        // passed at once to findCarAddressSuccess.
        OkHttp.get(ServiceManager.findWaybillLocus)
                .add("waybillNumber",waybillNum)
                .buildByJson(object : HttpCallBack<List<CarAddressBean>>() {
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

                    override fun success(t:List<CarAddressBean>) {
                        view?.hideLoading()
                        view!!.findCarAddressSuccess(t)
                    }

                })
    }

}
