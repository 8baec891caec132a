/*
 * Handles freight-forwarder payment records for an AddCollectionView. savePayFreightForwarder
 * posts an entrust id and reports the String reply through updateSuccess.
 * findPayFreightForwarderList posts an entrust phone number and delivers the parsed CollectionBean
 * to findSuccess. Loading is shown on start and hidden on success, error and end, and error text
 * is shown as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CollectionBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AddCollectionView
import com.vondear.rxtool.view.RxToast

class AddCollectionPresenter : BasePresenterImpl<AddCollectionView>() {
    fun savePayFreightForwarder(
        entrustId: Int
    ) {
        // The result of this save request reaches the view through updateSuccess.
        OkHttp.post(ServiceManager.savePayFreightForwarder)
            .add("entrustId", entrustId)

            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    // A null error message throws NullPointerException rather than showing a
                    // toast.
                    RxToast.info(err ?: throw  NullPointerException())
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

    fun findPayFreightForwarderList(
        entrustPhone: String
    ) {
        // The list is looked up by the entrust phone number alone.
        OkHttp.post(ServiceManager.findPayFreightForwarderList)
            .add("entrustPhone", entrustPhone)

            .buildByJson(object : HttpCallBack<CollectionBean>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: CollectionBean) {
                    view?.hideLoading()
                    // view!! throws NullPointerException if no view is attached when the list
                    // arrives.
                    view!!.findSuccess(t)
                }
            })
    }


}
