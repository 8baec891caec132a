/*
 * Fetches the plans for one carrier, hands the parsed PlanBean to CarrierIssOrderView, shows the
 * view's loading state in start() and hides it in end() and success(), and shows errors as a
 * toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.PlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarrierIssOrderView
import com.vondear.rxtool.view.RxToast

class CarrierIssOrderPresenter : BasePresenterImpl<CarrierIssOrderView?>() {
    /**
     * Requests page 1 with size 100 and type 6 for carrierId; because page is fixed at 1, any
     * plans beyond that first page are never fetched.
     */
    fun findIdCcar(carrierId: Int) {
        val httpManager = OkHttp.get(ServiceManager.findPlanType)
            .add("type", 6)
            .add("page", 1)
            .add("size", 100)
            .add("carrierId", carrierId)
        httpManager.buildByJson(object : HttpCallBack<PlanBean>() {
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

            override fun success(t: PlanBean) {
                view?.hideLoading()
                view!!.findPlanSucess(t)
            }
        })
    }
}
