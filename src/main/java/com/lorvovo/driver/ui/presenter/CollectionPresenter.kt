/*
 * Manages the user's saved freight forwarders for CollectionView: one request fetches the list and
 * another deletes an entry by id. Both are POST requests that show the loading indicator at start,
 * hide it on error, end or success, and toast any error text. The two methods share no state, so a
 * delete does not refetch the list here, and a caller that wants fresh data must call
 * findPayFreightForwarder again.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CollectionBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CollectionView
import com.vondear.rxtool.view.RxToast

class CollectionPresenter : BasePresenterImpl<CollectionView>() {

    /**
     * Sends no parameters; the reply is parsed as CollectionBean and passed to findSucess.
     */
    fun findPayFreightForwarder() {
        OkHttp.post(ServiceManager.findPayFreightForwarder)
                .buildByJson(object : HttpCallBack<CollectionBean>() {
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

                    override fun success(t: CollectionBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }


    //删除常用货运商
    fun deletePayFreightForwarder(freightForwarderId:Int) {
        // Only the forwarder id is sent, and the string reply goes to updateSuccess rather than to
        // a callback named for deletion.
        OkHttp.post(ServiceManager.deletePayFreightForwarder)
                .add("freightForwarderId",freightForwarderId)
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
                        view!!.updateSuccess(t)
                    }
                })
    }


}
