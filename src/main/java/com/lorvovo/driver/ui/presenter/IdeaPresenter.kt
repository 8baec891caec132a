/*
 * Submits user feedback for IdeaView through two independent requests: saveImg uploads one image
 * as a JPEG data URL, and saveOpinion posts the opinion fields together with three image values.
 * Both show loading in start and hide it in success, error and end. Errors are toasted, and
 * results go to the view as raw strings.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.IdeaView
import com.vondear.rxtool.view.RxToast

class IdeaPresenter : BasePresenterImpl<IdeaView>() {

    /**
     * Every argument is sent as given, even when empty. Only opinionTag is trimmed before sending,
     * so "  late " goes out as "late". Callers choose what imgOne to imgThree hold.
     */
    fun saveOpinion(
        userType: String,
        opinionType: String,
        opinionObject: String,
        waybillNum: String,
        opinionTag: String,
        opinionContent: String,

        imgOne: String,
        imgTwo: String,
        imgThree: String
    ) {
        OkHttp.post(ServiceManager.saveOpinion)
            .add("userType", userType)
            .add("opinionType", opinionType)
            .add("opinionObject", opinionObject)
            .add("waybillNum", waybillNum)
            .add("opinionTag", opinionTag.trim())
            .add("opinionContent", opinionContent)
            .add("imgOne", imgOne)
            .add("imgTwo", imgTwo)
            .add("imgThree", imgThree)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.sendSucess(t)
                }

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
     * bas64 must be bare base64 text because the JPEG data URL prefix is added here. For example,
     * "abc=" becomes "data:image/jpeg;base64,abc=", and an already prefixed input would carry the
     * prefix twice. side is sent unchanged.
     */
    fun saveImg(side: String, bas64: String) {
        OkHttp.post(ServiceManager.saveImg)
            .add("side", side)
            .add("base64", "data:image/jpeg;base64,${bas64}")
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.saveImgSucess(t)
                }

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
}
