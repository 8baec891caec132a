/*
 * Issues the two carrier plan list requests: a paged query filtered by type, carrier and
 * consignor, and a consignor take-back. Each sends its parsed reply to the matching
 * CarrierPlanView method.
 */
package com.pelterio.cfts.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.PlanBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.ui.view.CarrierPlanView

/**
 * Loading follows the same rules as CarrierPlanDetailsPresenter: it is hidden in end, success and
 * error, and a null error text throws; a reply that finds the view detached is dropped.
 */
class CarrierPlanPresenter : BasePresenterImpl<CarrierPlanView>() {


    /**
     * findIdCcar
     * 按类型分页查询方案，consignorId 为 0 时不按托运人筛选
     */
    fun findIdCcar(type:Int, page:Int, size:Int,carrierId:Int,consignorId:Int){
        // type, page, size and carrierId are sent unchanged, so paging is entirely up to the
        // caller. The parsed PlanBean goes to findPlanSucess.
        OkHttp.get(ServiceManager.findPlanType)
            .add("type", type)
            .add("page", page)
            .add("size", size)
            .add("carrierId", carrierId)
            .add("carriersConsignorId", if (consignorId!=0) consignorId else "")
            .buildByJson(object : HttpCallBack<PlanBean>(){
                override fun start() {
                    getView()?.showLoading()
                }

                override fun end() {
                    getView()?.hideLoading()
                }

                override fun success(t: PlanBean) {
                    getView()?.hideLoading()
                    getView()?.findPlanSucess(t)
                }

                override fun error(err: String?) {
                    getView()?.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * consignorTakeBackPlan
     *托运人回收方案
     */
    fun consignorTakeBackPlan(orderPlanId:Int,status:Int){
        // Sends the same query as the take-back in CarrierPlanDetailsPresenter, but the reply
        // string goes to this view's conSuccess.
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
                    RxToast.info(err!!)
                }
            })
    }

}
