/*
 * Loads waybill query conditions for ChooseWayBillView through two overloads of
 * waybillQueryConditions that call the same GET endpoint. The short form sends only type, and the
 * long form also sends carrierId and orderPlanId. Both use identical callbacks: they toast errors,
 * toggle the loading indicator and deliver the string list to findSuccess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.ChooseWayBillView
import com.vondear.rxtool.view.RxToast

class ChooseWayBillPresenter : BasePresenterImpl<ChooseWayBillView>() {


    // 运单查询条件
    fun waybillQueryConditions(type:Int) {
        // carrierId and orderPlanId are left out of the request entirely rather than sent with
        // default values.
        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type",type)
                .buildByJson(object : HttpCallBack<List<String>>() {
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

                    override fun success(t:List<String>) {
                        view?.hideLoading()
                        view!!.findSuccess(t)
                    }

                })
    }


    // 运单查询条件
    fun waybillQueryConditions(type:Int,carrierId:Int,orderPlanId:Int) {
        // Same endpoint with two more filters; because the result goes to the same findSuccess,
        // the view cannot tell which overload produced a given list.
        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type",type)
                .add("carrierId",carrierId)
                .add("orderPlanId",orderPlanId)
                .buildByJson(object : HttpCallBack<List<String>>() {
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

                    override fun success(t:List<String>) {
                        view?.hideLoading()
                        view!!.findSuccess(t)
                    }

                })
    }

}
