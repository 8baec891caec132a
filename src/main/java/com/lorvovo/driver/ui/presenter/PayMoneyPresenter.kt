/*
 * Fetches the driver's settlement waybill lists one page at a time and passes the parsed
 * WayBillBean to the attached PayMoneyView. Both methods post the same pageNumber and pageSize
 * fields and differ only in endpoint. Because the view gets either list through the same
 * findSucess callback, it must keep track of which list it asked for.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.PayMoneyView
import com.vondear.rxtool.view.RxToast

class PayMoneyPresenter : BasePresenterImpl<PayMoneyView>() {

    //获取可结算的运单列表
    fun getFindOrder(page: Int, size: Int) {
        // pageNumber and pageSize are sent exactly as the caller gives them, with no range check
        // here.
        OkHttp.post(ServiceManager.findOrderSettleListDriver)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: WayBillBean) {
                    // hideLoading runs in success, error and end alike, so the loading state is
                    // cleared whichever of these callbacks fires.
                    view?.hideLoading()
                    view?.findSucess(t)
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

    //获取已结算列表
    fun getAllFindOrder(page: Int, size: Int) {
        OkHttp.post(ServiceManager.findOrderSettleYetListDriver)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: WayBillBean) {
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
}
