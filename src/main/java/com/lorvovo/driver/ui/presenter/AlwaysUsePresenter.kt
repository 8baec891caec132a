/*
 * Requests findDirverWay with no parameters and delivers the decoded list of FindDirverBean to an
 * AlwaysUseView. Loading is shown when the request starts and hidden on error, end or success. An
 * error text is toasted, and the list reaches findSucess unchanged, even when it is empty.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindDirverBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AlwaysUseView
import com.vondear.rxtool.view.RxToast

class AlwaysUsePresenter : BasePresenterImpl<AlwaysUseView>() {
    fun findDirverWay() {
        OkHttp.get(ServiceManager.findDirverWay).buildByJson(object : HttpCallBack<List<FindDirverBean>>() {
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

            override fun success(t: List<FindDirverBean>) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }
}
