/*
 * Fetches the message history in one GET and passes it to the message-management view. The loading
 * indicator is shown on start and hidden on end, error or success.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MessageManageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MessageManageView
import com.vondear.rxtool.view.RxToast

class MessageManagePresenter : BasePresenterImpl<MessageManageView>() {


    //查询所有的信息管理
    fun findMessage() {
        // No parameters are sent. The whole reply is parsed into a single MessageManageBean rather
        // than a list, and any error text is shown as a toast.
        OkHttp.get(ServiceManager.findMessageHistory)
            .buildByJson(object : HttpCallBack<MessageManageBean>() {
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

                override fun success(t: MessageManageBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
}
