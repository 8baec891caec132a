/*
 * Loads the system-message list and marks system messages as read for a SystemNoticeView.
 * planDetails pages through the shared message endpoint with a page size and number chosen by the
 * caller, and passes the MessageBean to findSucess. The other method posts a type to the
 * history-detail endpoint. Both show loading on start, hide it on error, end or success, and show
 * failures as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.SystemNoticeView
import com.vondear.rxtool.view.RxToast

class SystemNoticePresenter :BasePresenterImpl<SystemNoticeView>(){
    /**
     * Uses the same endpoint and fields as TradeAlertPresenter.planDetails apart from type. For
     * example, pageSize 20 and pageNumber 2 post type 3, 20, 2 here and type 1, 20, 2 there.
     */
    fun planDetails(pageSize: Int, pageNumber: Int) {
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type", 3)//1交易提醒  3系统消息
                .add("pageSize", pageSize)
                .add("pageNumber", pageNumber)
                .buildByJson(object : HttpCallBack<MessageBean>() {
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

                    override fun success(t: MessageBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Posts to the history-detail endpoint and reports only through readSuccess. The view gets the
     * server text, not the type it marked.
     */
    fun dealMessageDetailDriver(type: Int) {
        OkHttp.post(ServiceManager.dealMessageHistoryDetailDriver)
                .add("type", type)
                .buildByJson(object : HttpCallBack<String>() {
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

                    // readSuccess receives the server text as it is, and this presenter does not
                    // reload the list after marking.
                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.readSuccess(t)
                    }
                })
    }
}
