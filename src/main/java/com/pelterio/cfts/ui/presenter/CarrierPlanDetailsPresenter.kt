/*
 * Wraps three plan requests and sends each reply to its own method on CarrierPlanDetailsView.
 * Every callback shows loading on start and hides it in end, success and error, then reports
 * failures as a toast. Because every view call uses getView()?., a reply that arrives after the
 * view is detached is dropped.
 */
package com.pelterio.cfts.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarCookPlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarrierPlanDetailsView
import com.vondear.rxtool.view.RxToast

class CarrierPlanDetailsPresenter : BasePresenterImpl<CarrierPlanDetailsView>() {


    /**
     * 方案详情
     */
    fun planDetails(planNum:String){
        // A GET request keyed by planSerialNum. The parsed CarCookPlanBean goes to findSucess.
        OkHttp.get(ServiceManager.planDetails)
            .add("planSerialNum", planNum)
            .buildByJson(object : HttpCallBack<CarCookPlanBean>(){
                override fun start() {
                    getView()?.showLoading()
                }

                override fun end() {
                    getView()?.hideLoading()
                }

                override fun success(t: CarCookPlanBean) {
                    getView()?.hideLoading()
                    getView()?.findSucess(t)
                }

                override fun error(err: String?) {
                    getView()?.hideLoading()
                    // err!! throws if the callback passes a null error text, so a null message
                    // ends in an exception rather than a toast.
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * closePlan
     *车承运商撤销方案
     */
    fun closePlan(planId:String,carrierId:Int){
        // A POST request that sends planId under the name planSerialNum, along with carrierId. The
        // reply string goes to closeSucess.
        OkHttp.post(ServiceManager.closePlan)
            .add("planSerialNum", planId)
            .add("carrierId", carrierId)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    getView()?.showLoading()
                }

                override fun end() {
                    getView()?.hideLoading()
                }

                override fun success(t: String) {
                    getView()?.hideLoading()
                    getView()?.closeSucess(t)
                }

                override fun error(err: String?) {
                    getView()?.hideLoading()
                    // A null error text throws here, the same as in planDetails.
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * consignorTakeBackPlan
     *托运人回收方案
     */
    fun consignorTakeBackPlan(orderPlanId:Int,status:Int){
        // A GET request that sends status before orderPlanId. The reply string goes to conSuccess.
        OkHttp.get(ServiceManager.consignorTakeBackPlan)
            .add("status", status)
            .add("orderPlanId", orderPlanId)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    getView()?.showLoading()
                }

                override fun end() {
                    getView()?.hideLoading()
                }

                override fun success(t: String) {
                    getView()?.hideLoading()
                    getView()?.conSuccess(t)
                }

                override fun error(err: String?) {
                    getView()?.hideLoading()
                    // A null error text throws here as well.
                    RxToast.info(err!!)
                }
            })
    }

}
