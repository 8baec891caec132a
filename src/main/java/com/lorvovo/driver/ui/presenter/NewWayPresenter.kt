/*
 * Backs creating or editing a driver's long-term route: it loads the province, city and district
 * data, loads one existing route by id, and saves a route either as new or as an update. Each call
 * builds an OkHttp request and passes a typed HttpCallBack. That callback shows the loading
 * indicator on start and hides it on success, end and error. It also forwards results to
 * NewWayView and toasts the error text. The two saveDirverWay overloads differ only in driverWayId
 * and target endpoint, and both report to saveSucess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindDriverWayByIdBean
import com.lorvovo.driver.bean.JsonBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.NewWayView
import com.vondear.rxtool.view.RxToast

class NewWayPresenter : BasePresenterImpl<NewWayView>() {

    /**
     * 获取省市区
     */

    fun getDataAddress() {
        // Sends no parameters, and the whole address list comes back in one reply that goes to
        // getSucess as a list of JsonBean.
        OkHttp.get(ServiceManager.getDataAddress)
            .buildByJson(object : HttpCallBack<List<JsonBean>>() {
                override fun success(t: List<JsonBean>) {
                    view?.hideLoading()
                    view!!.getSucess(t)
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
     * 根据id查询一条路线信息
     */

    fun findDriverWayById(key: String) {
        // The id is sent under the key wayId, while the update overload sends its id as
        // driverWayId.
        OkHttp.get(ServiceManager.findDriverWayById)
            .add("wayId", key)
            .buildByJson(object : HttpCallBack<FindDriverWayByIdBean>() {
                override fun success(t: FindDriverWayByIdBean) {
                    view?.hideLoading()
                    view!!.finSucess(t)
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
     * 设置长期路线
     */

    fun saveDirverWay(
        startAddrProvince: String,
        startAddrCity: String,
        startAddrDistrict: String,
        endAddrProvince: String,
        endAddrCity: String,
        endAddrDistrict: String
    ) {
        // Posts to the saveDirverWay endpoint with no route id, so only the six start and end
        // address fields are sent.
        OkHttp.post(ServiceManager.saveDirverWay)
            .add("startAddrProvince", startAddrProvince)
            .add("startAddrCity", startAddrCity)
            .add("startAddrDistrict", startAddrDistrict)
            .add("endAddrProvince", endAddrProvince)
            .add("endAddrCity", endAddrCity)
            .add("endAddrDistrict", endAddrDistrict)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.saveSucess(t)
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
     * Kotlin picks this overload when seven strings are passed, the first being driverWayId, and
     * it posts to updateDriverWayById instead of saveDirverWay. Both overloads call saveSucess, so
     * the view cannot tell from the callback whether a create or an update succeeded.
     */
    fun saveDirverWay(
        driverWayId: String,
        startAddrProvince: String,
        startAddrCity: String,
        startAddrDistrict: String,
        endAddrProvince: String,
        endAddrCity: String,
        endAddrDistrict: String
    ) {
        OkHttp.post(ServiceManager.updateDriverWayById)
            .add("driverWayId", driverWayId)
            .add("startAddrProvince", startAddrProvince)
            .add("startAddrCity", startAddrCity)
            .add("startAddrDistrict", startAddrDistrict)
            .add("endAddrProvince", endAddrProvince)
            .add("endAddrCity", endAddrCity)
            .add("endAddrDistrict", endAddrDistrict)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.saveSucess(t)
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
