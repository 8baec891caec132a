/*
 * Fetches carrier data from the findCarriersMy endpoint with a single GET that has no parameters,
 * and hands the parsed OwnerCarrierBean to OwnerCarrierView.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.OwnerCarrierBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.OwnerCarrierView
import com.vondear.rxtool.view.RxToast

class OwnerCarrierPresenter : BasePresenterImpl<OwnerCarrierView>() {
    fun findCarriersMy() {
        OkHttp.get(ServiceManager.findCarriersMy)
            .buildByJson(object : HttpCallBack<OwnerCarrierBean>() {
                // Hides the loading indicator that start showed, then passes the bean to
                // finSuccess. end and error hide it as well, and error shows the message as a
                // toast instead of calling the view.
                override fun success(t: OwnerCarrierBean) {
                    view?.hideLoading()
                    view!!.finSuccess(t)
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
