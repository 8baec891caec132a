/*
 * Handles the login screen's network calls: requesting a verification code, logging in with phone
 * and code, and logging in with a one-click token pair. Both login paths set
 * AppConstant.canOneLogin to false before passing the LoginBean to view.login, so the flag is
 * already false when the view reacts. None of these calls shows a loading indicator; only the
 * one-click error path hides one.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.App
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.VerificationView
import com.vondear.rxtool.view.RxToast

import java.util.HashMap

class VerificationPresenter : BasePresenterImpl<VerificationView>() {

    /**
     * Only a successful reply starts the view's countdown. Its body is ignored, and a failure is
     * silent, so the user sees no toast if the code request fails.
     */
    fun getVertify(phone: String) {
        OkHttp.post(ServiceManager.GetCodeUrl)
            .add("username", phone)
            .buildByJson(object : HttpCallBack<App>() {
                override fun end() {
                }

                override fun error(err: String?) {
                }

                override fun success(t: App?) {
                    view!!.countDown()
                }

                override fun start() {
                }
            })
    }

    /**
     * 登录
     */
    fun login(phone: String, code: String) {

        OkHttp.post(ServiceManager.LoginUrl)
            .add("username", phone)
            .add("verificationCode", code)
            .buildByJson(object : HttpCallBack<LoginBean>() {


                override fun success(t: LoginBean) {
                    AppConstant.canOneLogin = false
                    view!!.login(t)
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

            })

    }
    /**
     * 一键登录
     */
    fun dunOneClickLogin(accessToken: String,token:String) {

        // The two tokens are collected in a map and added in one call instead of two named add
        // calls; on failure the view is told through errorOneLogin as well as by a toast.
        val map:MutableMap<String,String> = HashMap()
        map["accessToken"] = accessToken
        map["token"] = token

        OkHttp.post(ServiceManager.dunOneClickLogin)
            .add(map)
            .buildByJson(object : HttpCallBack<LoginBean>() {


                override fun success(loginVo: LoginBean) {
                    AppConstant.canOneLogin = false
                    view!!.login(loginVo)
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                    view!!.errorOneLogin()
                    view?.hideLoading()
                }

            })

    }





}
