/*
 * Sends carrier certification requests for the screen behind CarrierAttesView. It fetches the
 * current certification record, uploads company and ID-card images, sends an email verification
 * code and submits the email together with that code. Each method builds a request through OkHttp
 * with a ServiceManager endpoint, adds its fields, and hands an anonymous HttpCallBack to
 * buildByJson, which delivers the reply as the callback's type. Most callbacks show the view's
 * loading state in start() and hide it again in end(), error() and success(), and errors reach the
 * user as an RxToast message. The view is read through the nullable view property, so a null view
 * turns those calls into no-ops.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarrierAttestionBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarrierAttesView
import com.vondear.rxtool.view.RxToast

class CarrierAttesPresenter : BasePresenterImpl<CarrierAttesView?>() {
    fun findCarriersAuth() {
        val httpManager = OkHttp.get(ServiceManager.findCarriersAuth)
        // The reply arrives as a CarrierAttestionBean and is handed unchanged to findSucess.
        httpManager.buildByJson(object : HttpCallBack<CarrierAttestionBean>() {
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

            override fun success(t: CarrierAttestionBean) {
                view?.hideLoading()
                view?.findSucess(t)
            }
        })
    }

    /**
     * 企业证件
     */
    fun sendCompany(base64: String, side: String) {
        // The image is sent as a JPEG data URI, so base64 must hold only the encoded bytes; a
        // string that already starts with the data: prefix would be sent with the prefix twice,
        // and side is passed through as given.
        val httpManager = OkHttp.post(ServiceManager.saveCarriersCompany)
            .add("side", side)
            .add("base64", "data:image/jpeg;base64,$base64")
        httpManager.buildByJson(object : HttpCallBack<String>() {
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

            // The String reply is ignored; the view only learns that the upload succeeded.
            override fun success(t: String) {
                view?.hideLoading()
                view?.sendSucess()
            }
        })
    }

    /**
     * 身份证认证
     */
    fun carToSend(base64: String, side: String, cardIdType: String) {
        // Posts to the same saveCarriersCard endpoint as idCardConSend with the same three fields,
        // so the two methods differ only in how their callbacks drive the view.
        val httpManager = OkHttp.post(ServiceManager.saveCarriersCard)
            .add("side", side)
            .add("base64", "data:image/jpeg;base64,$base64")
            .add("cardIdType", cardIdType)
        httpManager.buildByJson(object : HttpCallBack<String>() {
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
                view?.sendSucess()
            }
        })
    }

    /**
     * 身份证相连
     */
    fun idCardConSend(base64: String, side: String, cardIdType: String) {
        val httpManager = OkHttp.post(ServiceManager.saveCarriersCard)
            .add("side", side)
            .add("base64", "data:image/jpeg;base64,$base64")
            .add("cardIdType", cardIdType)
        // start() and end() are empty and error() only shows a toast, so this upload never shows
        // or hides the loading indicator; on success it still calls sendSucess, the same as
        // carToSend.
        httpManager.buildByJson(object : HttpCallBack<String>() {
            override fun start() {}
            override fun end() {}
            override fun error(err: String?) {
                RxToast.info(err!!)
            }

            override fun success(t: String) {
                view?.sendSucess()
            }
        })
    }

    //发送验证码
    fun sendCode(email: String) {
        // The email is the only field sent, and success only hides loading, so the view gets no
        // separate signal that the code went out.
        val httpManager = OkHttp.get(ServiceManager.sendCodeEmail)
            .add("email", email)
        httpManager.buildByJson(object : HttpCallBack<String>() {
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
            }
        })
    }

    //校验提交邮箱
    fun emailAuth(companyId: Int, email: String, code: String) {
        // Posts code, companyId and email in one request; the view's upLoadEmailSucess runs only
        // from success.
        val httpManager = OkHttp.post(ServiceManager.emailAuth)
            .add("code", code)
            .add("companyId", companyId)
            .add("email", email)
        httpManager.buildByJson(object : HttpCallBack<String>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun success(t: String) {
                view?.hideLoading()
                view?.upLoadEmailSucess()
            }

            // end() is empty, so the loading shown in start() is cleared in error and success.
            override fun end() {}
        })
    }
}
