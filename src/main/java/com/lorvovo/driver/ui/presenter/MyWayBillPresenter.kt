/*
 * Drives the waybill list: it pages through waybills of one type and sends close, return and
 * file-address requests for a single waybill, all by POST. Each method adds its form parameters,
 * then hands over a typed HttpCallBack whose results go to the attached MyWayBillView and whose
 * errors are shown as a toast. The paging call leaves start and end empty and shows no loading
 * indicator. The other three show it on start and hide it on success, end and error.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyWayBillView
import com.vondear.rxtool.view.RxToast

class MyWayBillPresenter : BasePresenterImpl<MyWayBillView>() {

    /**
     * This presenter keeps no paging state, so page and size are sent exactly as the caller gives
     * them.
     */
    fun getFindGoods(type: String, page: Int, size: Int) {
        OkHttp.post(ServiceManager.findWayBillType)
            .add("type", type)
            .add("page", page)
            .add("size", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
                override fun success(t: WayBillBean) {
                    // Uses a safe call, so a result that arrives with no view attached is dropped
                    // rather than delivered.
                    view?.findSucess(t)
                }

                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }
            })
    }

    fun closeWayBill(cancelNote: String, waybillId: Int) {
        OkHttp.post(ServiceManager.closeWayBill)
            .add("cancelNote", cancelNote)
            .add("waybillId", waybillId)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.closeSucess(t)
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
     * breakUserType is always sent as the fixed string "2", whatever the arguments are.
     */
    fun pleaseBack(waybillNum: String, note: String) {
        OkHttp.post(ServiceManager.pleaseBack)
            .add("breakUserType", "2")
            .add("note", note)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.pleaseSucess(t)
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

    fun findFileAddrByPlan(planSerialNum: String, type: String) {
        OkHttp.post(ServiceManager.findFileAddrByPlan)
            .add("planSerialNum", planSerialNum)
            .add("type", type)
            .buildByJson(object : HttpCallBack<FindFileBean>() {
                override fun success(t: FindFileBean) {
                    view?.hideLoading()
                    // type is handed back along with the result, so the view learns which type the
                    // file addresses were asked for.
                    view!!.findFileSuccess(t, type)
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
