/*
 * Loads settings-screen data for SeetingView: one request returns a QueryPasswrodBean and the
 * other checks the app version. queryPassWord shows a loading state and passes its result to
 * querySucess. queryVersionControl overrides only success and error, shows no loading state and
 * reports through the similarly named querySuccess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.SeetingView
import com.vondear.rxtool.view.RxToast

class SeetingPresenter : BasePresenterImpl<SeetingView>() {


    fun  queryPassWord(  ){
        // No fields are added before the request is built.
        OkHttp.post(ServiceManager.queryPassWord)
                .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
                    override fun start() {
                        view?.showLoading()
                    }

                    override fun success(t: QueryPasswrodBean ) {
                        view?.hideLoading()
                        view!!.querySucess(t)
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                })
    }

    fun queryVersionControl(versionNumber: String ){
        // appLogo and terminalId are fixed values here, and only versionNumber comes from the
        // caller.
        OkHttp.post(ServiceManager.queryVersionControl)
                .add("appLogo",2)
                .add("terminalId",1)
                .add("versionNumber",versionNumber)
                .buildByJson(object : HttpCallBack<VersionBean>(){
                    override fun success(s: VersionBean) {
                        view!!.querySuccess(s)
                    }

                    override fun error(err: String) {
                        // err is declared non-null in this override, so it goes straight to the
                        // toast.
                        RxToast.info(err)
                    }
                })
    }
}
