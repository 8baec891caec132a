/*
 * Calls the logout endpoint for CanclUserView with a GET that carries no parameters, unlike
 * CancleCodePresenter.userLogout, which adds a code. The parsed LogOutBean goes to findSucess.
 * start shows the loader and success, error and end hide it, with errors shown as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.LogOutBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CanclUserView
import com.vondear.rxtool.view.RxToast

/**
 * @ClassName:CancleUserPresenter
 * @PS:账号注销
 */
class CancleUserPresenter : BasePresenterImpl<CanclUserView>() {

    fun userLogout(){
        OkHttp.get(ServiceManager.userLogout)
                .buildByJson(object : HttpCallBack<LogOutBean>(){
                    override fun success(t: LogOutBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                })
    }
}
