/*
 * Fetches the list of pending withdrawals as WithDrawIngBean items and passes it to the view's
 * findSucess. The loading indicator is shown in start and hidden in error, success and end.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.WithDrawIngBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.WithDrawIngView
import com.vondear.rxtool.view.RxToast

class WithDrawIngPresenter : BasePresenterImpl<WithDrawIngView>() {


    /**
     * Posts to queryWithdraw with no parameters, so the request carries nothing that selects a
     * user or a page.
     */
    fun queryPayDetails() {
        OkHttp.post(ServiceManager.queryWithdraw)
            .buildByJson(object : HttpCallBack<List<WithDrawIngBean>>() {
                override fun start() {
                    view?.showLoading()
                }

                override fun error(err: String?) {

                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: List<WithDrawIngBean>) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })


    }
}
