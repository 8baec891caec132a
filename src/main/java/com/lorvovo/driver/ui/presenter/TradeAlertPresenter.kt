/*
 * Loads the trade-alert message list and marks trade alerts as read for a TradeAlertView.
 * planDetails posts type 1 with the caller's paging to the shared message endpoint and passes the
 * MessageBean to findSucess. Two methods mark messages read: one by a single history id with GET,
 * and one by type with POST. Both report through readSuccess, so the view cannot tell from the
 * callback which one finished. Every request shows loading on start, hides it on error, end or
 * success, and shows failures as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.TradeAlertView
import com.vondear.rxtool.view.RxToast

class TradeAlertPresenter : BasePresenterImpl<TradeAlertView>(){
    fun planDetails(pageSize: Int, pageNumber: Int) {
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type", 1)//1交易提醒  3系统消息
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
      * Marks one message by its pushMessageHistoryId, sent with a GET request, and the reply text
      * goes to readSuccess.
      */
     fun dealMessageDetailDriver(pushMessageHistoryId: Int) {
        OkHttp.get(ServiceManager.dealMessageDetailDriver)
                .add("pushMessageHistoryId", pushMessageHistoryId)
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

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.readSuccess(t)
                    }
                })
    }

    /**
     * Posts a type to the same history-detail endpoint that
     * SystemNoticePresenter.dealMessageDetailDriver uses. The caller chooses the type, and nothing
     * here fixes it to 1.
     */
    fun dealMessageHistoryDetailDriver(type: Int) {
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

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.readSuccess(t)
                    }
                })
    }
}
