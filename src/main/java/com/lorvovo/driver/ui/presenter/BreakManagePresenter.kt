/*
 * Loads one page of order break records for BreakManageView, posting the page size and number as
 * JSON and delivering the parsed BreankManageBean to findSucess.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.BreankManageBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.BreakManageView
import com.vondear.rxtool.view.RxToast

/**
 * @ClassName:BreakManagePresenter
 */
class BreakManagePresenter : BasePresenterImpl<BreakManageView>(){

    /**
     * pageNum is sent under the key pageNumber. The loader is shown in start and hidden in
     * success, error and end, and an error is reported only as a toast with the server's message.
     */
    fun findOrderBreak(pageSize:Int,pageNum:Int){
        OkHttp.post(ServiceManager.findOrderBreak)
                .add("pageSize",pageSize)
                .add("pageNumber",pageNum)
                .buildByJson(object : HttpCallBack<BreankManageBean>(){
                    override fun success(t: BreankManageBean) {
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
