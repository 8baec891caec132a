/*
 * Drives a two-step password reset for the FindPassWordView: it first asks the server to send an
 * SMS code, then posts that code together with the new password. The steps are separate calls, so
 * the view must trigger upDateSendCode before findPassWord has a code to submit, and each step
 * reports through its own view callback.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.FindPassWordView
import com.vondear.rxtool.view.RxToast

class FindPassWordPresenter : BasePresenterImpl<FindPassWordView?>() {

    //发送短信
    fun upDateSendCode() {
        // Posts with no added fields; the server's reply string goes to sendSucess.
        OkHttp.post(ServiceManager.upDateSendCode)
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

    //修改密码
    fun findPassWord(code: String, psaaword: String) {
        // The password is sent under the key psaaword exactly as spelled here, alongside the code;
        // success goes to findSucess rather than sendSucess.
        OkHttp.post(ServiceManager.findPassWord)
                .add("code", code)
                .add("psaaword", psaaword)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun success(t: String) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }
                }
                )


    }

}
