/*
 * Fetches and submits order evaluations through two server endpoints and forwards the results to
 * the attached ContentView. Each request builds an OkHttp call, attaches the order number and any
 * evaluation fields, and supplies a callback. The callback's start and end hooks drive the view's
 * loading indicator, while success and error route the parsed body or the message back to the UI.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.ContentBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.ContentView
import com.vondear.rxtool.view.RxToast

class ContentPresenter : BasePresenterImpl<ContentView?>() {

    //获取评价内容
    fun evLuation(orderNum: String) {
        OkHttp.get(ServiceManager.evaLuation)
                .add("orderNum", orderNum)
                .buildByJson(object : HttpCallBack<List<ContentBean>>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun success(t: List<ContentBean>) {
                        view?.hideLoading()
                        view!!.findContet(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }
                }
                )
    }


    //提交评价
    fun evLuation(orderNum: String,evaluationType:String,evaluationLabels:String) {
        OkHttp.post(ServiceManager.insertEvalutaion)
                .add("orderNum", orderNum)
                .add("evaluationType",evaluationType)
                .add("evaluationLabels",evaluationLabels)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.sendSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }
                }
                )
    }
}
