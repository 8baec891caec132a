/*
 * Queries goods available to a driver and loads the city data the search form needs, passing both
 * results to the FindPieceView. findHomePlan copies its eleven filter arguments one to one into a
 * POST body and expects a list of FindPieceBean back. getDataAddress issues a GET with no
 * parameters that returns a list of JsonBean. Both use the same loading pattern: start shows the
 * indicator, while end, success and error all hide it, and errors are shown as a toast rather than
 * passed to the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindPieceBean
import com.lorvovo.driver.bean.JsonBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.FindPieceView
import com.vondear.rxtool.view.RxToast

class FindPiecePresenter : BasePresenterImpl<FindPieceView?>() {

    //司机找货
    fun findHomePlan(deliveryCity: String,
                     carType: String,
                     deliveryDistrictCode: String,
                     deliveryProvince: String,
                     receiptDistrictCode: String,
                     startTime: String,
                     endTime: String,
                     type: Int,
                     receiptCity: String,
                     goodsName: String,
                     receiptProvince: String) {
        // Every filter is added unconditionally, even when empty, so the server receives all keys
        // on each search; type is the only numeric field and is passed as an Int.
        OkHttp.post(ServiceManager.findDirverGoods)
                .add("deliveryCity", deliveryCity)
                .add("carType", carType)
                .add("deliveryDistrictCode", deliveryDistrictCode)
                .add("deliveryProvince", deliveryProvince)
                .add("receiptDistrictCode", receiptDistrictCode)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("type", type)
                .add("receiptCity", receiptCity)
                .add("goodsName", goodsName)
                .add("receiptProvince", receiptProvince)
                .buildByJson(object : HttpCallBack<List<FindPieceBean>>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun success(t: List<FindPieceBean>) {
                        view?.hideLoading()
                        // Uses a safe call, so the list is simply not delivered when no view is
                        // attached.
                        view?.findSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }
                }
                )
    }

    //获取城市数据
    fun getDataAddress() {
        // Returns the whole city list in one response, since nothing is sent to narrow it.
        OkHttp.get(ServiceManager.getDataAddress)
                .buildByJson(object : HttpCallBack<List<JsonBean>>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun success(t: List<JsonBean>) {
                        view?.hideLoading()
                        view!!.getSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }
                }
                )
    }
}
