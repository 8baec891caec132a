/*
 * Presenter for a carrier-change screen: one call looks up carriers by phone number or name and
 * passes the parsed AddCarrierBean to the view, and the other posts a replacement request and
 * passes back the server's string reply. Both calls show the loading indicator in start and hide
 * it in error, success and end, so it is cleared by whichever of those callbacks the HTTP layer
 * invokes. Errors are shown as a toast and never reach the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.AddCarrierBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.UpdateCarrierView
import com.vondear.rxtool.view.RxToast

class UpdateCarrierPresenter : BasePresenterImpl<UpdateCarrierView>() {

       /**
        * Sends a GET with the single query value carriersPhoneOrName, passed through unchanged;
        * the whole AddCarrierBean reply goes to findSucess.
        */
       fun findCarriersByPhone(carriersPhoneOrName:String) {

            OkHttp.get(ServiceManager.findCarriersByPhone)
                .add("carriersPhoneOrName", carriersPhoneOrName)
                .buildByJson(object : HttpCallBack<AddCarrierBean>() {
                    override fun start() {
                        view?.showLoading()

                    }
                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t: AddCarrierBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun end() {
                        view?.hideLoading()
                    }
                })

    }


       /**
        * Posts both ids plus an applyType that is always 4, so callers choose only the two ids;
        * the raw string reply goes to updateSuccess.
        */
       fun updateApplyReplaceCarriers(carriersDriverId: Int,carrierId: Int) {

            OkHttp.post(ServiceManager.updateApplyReplaceCarriers)
                .add("carriersDriverId", carriersDriverId)
                .add("carrierId",carrierId)
                .add("applyType",4)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view?.showLoading()

                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t:String) {
                        view?.hideLoading()
                        view!!.updateSuccess(t)
                    }

                    override fun end() {
                        view?.hideLoading()
                    }
                })

    }


}
