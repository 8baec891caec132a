/*
 * Drives the screen for issuing an order from a plan: findPlan fetches one plan by its ID and
 * hands the parsed bean to the view, and sendBill posts the filled-in bill form and hands the
 * server's reply string back to the view. Both requests use the same callback shape: start shows
 * the loading indicator, end hides it, error hides it and shows the message as a toast, and
 * success hides it before calling the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarCookPlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.IssOrderView
import com.vondear.rxtool.view.RxToast

class IssOrderPresenter : BasePresenterImpl<IssOrderView>() {


    /**
     * Sends planId as a query parameter on a GET, and the JSON reply is parsed into
     * CarCookPlanBean before success receives it.
     */
    fun findPlan(planId: String) {
        OkHttp.get(ServiceManager.findPlanByPlanId)
            .add("planId",planId)
            .buildByJson(object : HttpCallBack<CarCookPlanBean>() {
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

                override fun success(t: CarCookPlanBean) {
                    view?.hideLoading()
                    // Loading is hidden here as well as in end, so the indicator is already
                    // cleared when the view handles the plan.
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * Every argument is passed through unchanged as a form field of the same name, so the caller
     * must supply all thirteen values already formatted as strings. The two commented parameters
     * identify the plan, one by ID and one by serial number.
     */
    fun sendBill(
        goodsSourceStatus:String,
        offerLow:String,
        orderPlanId:String,//计划ID
        waybillType:String,
        timeLength:String,
        commonUseTranIds:String,
        aroundTranIds:String,
        planSerialNum:String,//计划编号
        startTime:String,
        endTime:String,
        ripeTranIds:String,
        orderEffectiveNum:String,
        offerHigh:String
    ) {
        OkHttp.post(ServiceManager.saveSendBill)
            .add("goodsSourceStatus", goodsSourceStatus)
            .add("offerLow", offerLow)
            .add("orderPlanId", orderPlanId)
            .add("waybillType", waybillType)
            .add("timeLength", timeLength)
            .add("commonUseTranIds", commonUseTranIds)
            .add("aroundTranIds", aroundTranIds)
            .add("planSerialNum", planSerialNum)
            .add("startTime", startTime)
            .add("endTime", endTime)
            .add("ripeTranIds", ripeTranIds)
            .add("orderEffectiveNum", orderEffectiveNum)
            .add("offerHigh", offerHigh)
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

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.sendSucess(t)
                }
            })
    }
}
