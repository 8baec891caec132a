/*
 * Fetches paged message details and posts a separate message-history request, both as JSON posts
 * with type 2, and passes the results to the attached BillStatusView. Each request shows the
 * view's loading indicator in start and hides it in success, error and end, so the indicator is
 * cleared whichever of those callbacks runs.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.BillStatusView
import com.vondear.rxtool.view.RxToast

/**
 * @ClassName:BillStatusPresenter
 * @PS:订单状态
 */
class BillStatusPresenter : BasePresenterImpl<BillStatusView>() {
    /**
     * The paging arguments are sent unchanged as pageSize and pageNumber, and the parsed
     * MessageBean is handed to findSucess.
     */
    fun planDetails(pageSize: Int, pageNumber: Int) {
        OkHttp.post(ServiceManager.findMessageDeatils)
            .add("type", 2)
            .add("pageSize", pageSize)
            .add("pageNumber", pageNumber)
            .buildByJson(object : HttpCallBack<MessageBean>() {
                override fun success(t: MessageBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                // On failure the server's message is shown as a toast once the loader is hidden.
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

            })
    }

    /**
     * Sends only the type field with no paging, and forwards the server's reply as a plain string
     * to readSucess.
     */
    fun dealMessageDetail(){
        OkHttp.post(ServiceManager.dealMessageHistoryDetailDriver)
                .add("type", 2)
                .buildByJson(object : HttpCallBack<String>(){
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.readSucess(t)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                       view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                })
    }



}
