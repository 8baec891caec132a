/*
 * Holds the network calls the main screen makes: registering the push token, checking the app
 * version, checking driver and car authorization, loading the user profile and loading the car
 * location info. Each call builds a request through OkHttp, parses the JSON reply into the type
 * named on its HttpCallBack and reports back through MainView. Only findAuthStatus, getUserInFo
 * and getFindGoods show and hide the loading indicator; pushToken and queryVersionControl run
 * without it.
 */
package com.lorvovo.driver.ui.presenter

import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MainView
import com.vondear.rxtool.view.RxToast

class MainActivityPresenter : BasePresenterImpl<MainView>() {

    /**
     * Registers the device token with fixed deviceType and userType values. A success reply is
     * ignored, and only errors are shown as a toast.
     */
    fun pushToken(deviceToken: String) {
        OkHttp.post(ServiceManager.boundDeviceToken)
            .add("deviceToken", deviceToken)
            .add("deviceType", "android")
            .add("userType", "2")
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String) {
                    RxToast.info(err)
                }

                override fun success(s: String) {
                }
            })
    }

    /**
     * appLogo and terminalId are sent as fixed numbers alongside the caller's version string, and
     * the parsed VersionBean goes straight to QuerySuccess.
     */
    fun queryVersionControl(versionNumber: String) {
        OkHttp.post(ServiceManager.queryVersionControl)
            .add("appLogo", 2)
            .add("terminalId", 1)
            .add("versionNumber", versionNumber)
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(s: VersionBean) {
                    view!!.QuerySuccess(s)
                }

                override fun error(err: String) {
                    RxToast.info(err)
                }

            })
    }


    /**
     * The reply body is ignored on success, so only the status hooks below reach the view. Each
     * hook hides loading, calls the matching MainView method and shows a fixed toast, so the view
     * can react to a disabled or expired driver or car, or to a missing driver or car
     * certification.
     */
    fun findAuthStatus() {

        OkHttp.get(ServiceManager.findAuthStatus)
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun carDisable() {
                    view?.hideLoading()
                    view!!.carDisable()
                    RxToast.info("当前车辆被禁用，请联系客服")
                }

                override fun driverDisable() {
                    view?.hideLoading()
                    view!!.driverDisable()
                    RxToast.info("当前司机被禁用，请联系客服")

                }

                override fun driverTimed() {
                    view?.hideLoading()
                    view!!.driverTimed()
                    RxToast.info("司机认证过期")
                }

                override fun carTimed() {
                    view?.hideLoading()
                    view!!.carTimed()
                    RxToast.info("车辆认证过期")
                }

                override fun notDriver() {
                    view?.hideLoading()
                    view!!.notDriver()
                    RxToast.info("请先完成司机认证")
                }

                override fun notCar() {
                    view?.hideLoading()
                    view!!.notCar()
                    RxToast.info("请先完成车辆认证")
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: String) {
                    view?.hideLoading()
                }
            })

    }

    //查询用户基本信息
    fun getUserInFo() {
        // The profile is parsed as a LoginBean and handed to the view's login method.
        OkHttp.get(ServiceManager.UserProFile)
            .buildByJson(object : HttpCallBack<LoginBean>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun success(t: LoginBean) {
                    view?.hideLoading()
                    view!!.login(t)
                }
            })
    }


    /**
     * Loads the car location info as a ShippingNoteInfo. Unlike the other calls, an error here
     * only hides the loading indicator and shows no toast.
     */
    fun getFindGoods() {
        OkHttp.get(ServiceManager.findCarLocationInfo)
            .buildByJson(object : HttpCallBack<ShippingNoteInfo>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: ShippingNoteInfo) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
}
