/*
 * Searches for carriers and saves a chosen one for an AddCarrierView. findCarriersByPhone sends a
 * GET with a single phone-or-name value and passes the AddCarrierBean reply to findSucess.
 * saveCarriers posts a carrier id and passes the String reply to addSuccess. Both use the same
 * callback pattern: start shows loading, error shows a toast, and success and end hide loading.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.AddCarrierBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AddCarrierView
import com.vondear.rxtool.view.RxToast

class AddCarrierPresenter : BasePresenterImpl<AddCarrierView>() {
    fun findCarriersByPhone(
       carriersPhoneOrName: String
    ) {
        // This request uses OkHttp.get, while saveCarriers uses post; the one parameter carries
        // either a phone number or a name.
        OkHttp.get(ServiceManager.findCarriersByPhone)
            .add("carriersPhoneOrName", carriersPhoneOrName)
            .buildByJson(object : HttpCallBack<AddCarrierBean>() {
                override fun error(err: String?) {
                    view?.hideLoading()
                    // A null error message throws NullPointerException instead of being shown.
                    RxToast.info(err ?: throw  NullPointerException())
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }

                override fun success(t: AddCarrierBean) {
                    view?.hideLoading()
                    // view!! throws if the view is gone when the search reply arrives.
                    view!!.findSucess(t)
                }
            })
    }

    fun saveCarriers(
      carrierId: Int
    ) {
        OkHttp.post(ServiceManager.saveCarriers)
            .add("carrierId", carrierId)
            .buildByJson(object : HttpCallBack<String>() {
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

                override fun success(t: String) {
                    view?.hideLoading()
                    // The String reply from the save request is handed to addSuccess unchanged.
                    view!!.addSuccess(t)
                }
            })
    }

}
