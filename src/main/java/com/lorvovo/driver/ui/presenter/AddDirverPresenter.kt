/*
 * Looks up a driver by phone or name and saves a driver, each through one HTTP call whose callback
 * drives the attached AddDirverView. Both requests use the same callback shape. Start shows
 * loading, and error, end and success all hide it. Error raises a toast with the server message,
 * and success passes the decoded result to the view. The view is read from the base presenter when
 * the callback runs, so results go to whichever view is attached at that moment.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.AddDriverBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AddDirverView
import com.vondear.rxtool.view.RxToast

class AddDirverPresenter : BasePresenterImpl<AddDirverView>() {
    /**
     * The single string is sent as the driverPhoneOrName parameter, so the server decides whether
     * it matches a phone number or a name.
     */
    fun findDriverByPhone(driverPhoneOrName: String) {
        OkHttp.get(ServiceManager.findDriverByPhone).add("driverPhoneOrName", driverPhoneOrName).buildByJson(object : HttpCallBack<AddDriverBean>() {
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

            override fun success(t: AddDriverBean) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }

    /**
     * Posts driverId, driverPhone and driverName together, and the server's string reply is
     * forwarded untouched to addSuccess.
     */
    fun saveDriver(driverId: Int, driverPhone: String, driverName: String) {
        OkHttp.post(ServiceManager.saveDriver).add("driverId", driverId).add("driverPhone", driverPhone).add("driverName", driverName).buildByJson(object : HttpCallBack<String>() {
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
                view!!.addSuccess(t)
            }

        })
    }

}
