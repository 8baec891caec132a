/*
 * Loads the details for one waybill and uploads a receipt picture for it, reporting to a
 * BillLadingView. Both calls share the same callback shape: loading is shown on start and hidden
 * on error, end and success, and errors are shown as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.BillLadingBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.BillLadingView
import com.vondear.rxtool.view.RxToast
import java.io.File

class BillLadiingPresenter : BasePresenterImpl<BillLadingView>() {
    fun planDetails(waybillNum: String) {
        // The waybillNum is posted to checkOrderAnount, and the decoded BillLadingBean is passed
        // to findSucess.
        OkHttp.post(ServiceManager.checkOrderAnount).add("waybillNum", waybillNum).buildByJson(object : HttpCallBack<BillLadingBean>() {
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

            override fun success(t: BillLadingBean) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }

    fun billSend(file: File, waybillNum: String) {
        // The picture and waybillNum go in one file request. The string reply is ignored, and only
        // sendSuccess is signalled, through a null-safe call here rather than the forced one used
        // elsewhere.
        OkHttp.post(ServiceManager.uploadReceiptPicture).add("file", file).add("waybillNum", waybillNum).buildByFile(object : HttpCallBack<String>() {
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
                view?.sendSuccess()
            }

        })
    }
}
