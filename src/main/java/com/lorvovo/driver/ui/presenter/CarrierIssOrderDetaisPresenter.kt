/*
 * Loads one plan by its serial number and saves a waybill for it on behalf of
 * CarrierIssOrderDetailsView. Both methods build a request through OkHttp, attach their fields,
 * and pass an HttpCallBack to buildByJson that toggles the view's loading state and shows any
 * error as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarCookPlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarrierIssOrderDetailsView
import com.vondear.rxtool.view.RxToast

class CarrierIssOrderDetaisPresenter : BasePresenterImpl<CarrierIssOrderDetailsView?>() {
    fun planDetails(planNum: String) {
        val httpManager = OkHttp.get(ServiceManager.planDetails).add("planSerialNum", planNum)
        httpManager.buildByJson(object : HttpCallBack<CarCookPlanBean>() {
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

            // findSucess is reached through view!!, which requires a non-null view at this point,
            // unlike the view?. calls around it.
            override fun success(t: CarCookPlanBean) {
                view?.hideLoading()
                view!!.findSucess(t)
            }
        })
    }

    /**
     * planNum goes out under planSerialNum, the same key planDetails uses, and waybillType is
     * always the fixed string 7; ripeTranIds and orderPlanId are passed through exactly as given.
     */
    fun saveWayBill(planNum: String, ripeTranIds: String, orderPlanId: String) {
        val httpManager = OkHttp.post(ServiceManager.saveWayBill)
            .add("planSerialNum", planNum)
            .add("waybillType", "7")
            .add("ripeTranIds", ripeTranIds)
            .add("orderPlanId", orderPlanId)
        httpManager.buildByJson(object : HttpCallBack<String>() {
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
                view!!.saveSucess()
            }
        })
    }
}
