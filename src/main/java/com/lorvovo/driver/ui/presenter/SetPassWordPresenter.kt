/*
 * Sends a new password to the set-password endpoint and passes the server's reply text to
 * SetPassWordView through setSucess. The loading indicator is shown on start and hidden on error,
 * end or success, and failures go to a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.SetPassWordView
import com.vondear.rxtool.view.RxToast


class SetPassWordPresenter : BasePresenterImpl<SetPassWordView>(){
    /**
     * The argument is sent as a single JSON field and is not checked or encoded here first.
     */
    fun queryPassWord(psaaword: String) {
        OkHttp.post(ServiceManager.setPassWord)
                .add("psaaword",psaaword)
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
                        view!!.setSucess(t)
                    }
                })

    }
}
