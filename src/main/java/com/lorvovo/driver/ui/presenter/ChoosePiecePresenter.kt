/*
 * Fetches the search options for the sourcing centre with one GET request and passes the returned
 * string list to ChoosePieceView.findSuccess. The loading indicator is shown in start and hidden
 * in every other callback.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.ChoosePieceView
import com.vondear.rxtool.view.RxToast

class ChoosePiecePresenter : BasePresenterImpl<ChoosePieceView>() {

    /**
     * 货源中心-查询条件
     */
    fun sourcingCenterSearchCondition(type:Int) {
        // type is the only parameter, and every type ends in the same findSuccess callback, so the
        // view has to remember which type it asked for.
        OkHttp.get(ServiceManager.sourcingCenterSearchCondition)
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

                    override fun success(t: List<String>) {
                        view?.hideLoading()
                        view!!.findSuccess(t)
                    }

                })
    }
}
