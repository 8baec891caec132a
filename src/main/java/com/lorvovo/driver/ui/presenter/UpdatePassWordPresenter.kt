/*
 * Posts a password change and, on success, only notifies the view; the server's string body is not
 * passed on.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.UpdatePassWordView
import com.vondear.rxtool.view.RxToast

class UpdatePassWordPresenter : BasePresenterImpl<UpdatePassWordView>() {
    /**
     * 修改密码
     */
    fun upDatePassWord(psaaword: String, oldpsaaword: String) {
        // The new value goes under psaaword and the current one under oldpsaaword, so swapping the
        // arguments would send each under the wrong key. Loading is shown in start and hidden in
        // error, success and end.
        OkHttp.post(ServiceManager.upDatePassWord)
            .add("psaaword", psaaword)
            .add("oldpsaaword", oldpsaaword)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view?.showLoading()

                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: String) {
                    view?.hideLoading()
                    view!!.upDateSucess()
                }

                override fun end() {
                    view?.hideLoading()
                }
            })

    }
}
