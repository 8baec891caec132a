/*
 * Fetches evaluation content for ContentManageView with a single POST request. The loading
 * indicator is hidden on error, end or success, and the parsed ContentManageBean is handed to
 * findSucess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.ContentManageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.ContentManageView
import com.vondear.rxtool.view.RxToast

class ContentManagePresenter : BasePresenterImpl<ContentManageView>() {

    fun evLuation() {
        // Paging is fixed at pageNumber 1 with pageSize 100 on every call, so at most one page of
        // up to a hundred entries is requested, and the method has no way to ask for page 2.
        OkHttp.post(ServiceManager.manageEvaLuation)
                .add("pageSize",100)
                .add("pageNumber",1)
                .buildByJson(object : HttpCallBack<ContentManageBean>() {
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

                    override fun success(t: ContentManageBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }

}
