/*
 * Serves MyFragmentView with four independent requests: the queryPassWord endpoint, carrier info,
 * a customer wallet looked up by userId, and the user profile. Only queryPassWord and
 * findCarriersInfo drive the loading indicator. getCustomer overrides start and end with empty
 * bodies and getUserInFo overrides neither, so those two run without a spinner from this class.
 * Each result goes to its own view callback, and every error becomes a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyFragmentView
import com.vondear.rxtool.view.RxToast

class MyFragmentPresenter : BasePresenterImpl<MyFragmentView>() {
    fun queryPassWord() {
        // A POST with no parameters; the parsed QueryPasswrodBean goes to querySucess.
        OkHttp.post(ServiceManager.queryPassWord).buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
            override fun success(t: QueryPasswrodBean) {
                view?.hideLoading()
                view!!.querySucess(t)
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun start() {
                view?.showLoading()
            }

            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

        })
    }

    fun findCarriersInfo() {
        // The reply is kept as an unparsed String for findCarrierSuccess.
        OkHttp.get(ServiceManager.findCarriersInfo).buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String) {
                view?.hideLoading()
                view!!.findCarrierSuccess(t)
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun start() {
                view?.showLoading()
            }

            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

        })
    }

    fun getCustomer(userId: String) {
        OkHttp.get(ServiceManager.findCustomerByUserId).add("userId", userId)
                .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                    // Left empty so the wallet lookup neither shows nor hides the loading
                    // indicator.
                    override fun start() {

                    }

                    override fun end() {

                    }

                    override fun success(t: OwnerWalletBean) {
                        view!!.findMoneySucess(t)
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                })
    }

    /**
     * Only success and error are overridden, so start and end use whatever HttpCallBack itself
     * defines.
     */
    fun getUserInFo() {
        OkHttp.get(ServiceManager.UserProFile).buildByJson(object : HttpCallBack<LoginBean>() {
            override fun success(t: LoginBean) {
                // The call goes through ?., so with no view attached the profile is dropped
                // instead of delivered.
                view?.getUserInfo(t)
            }

            override fun error(err: String?) {
                RxToast.info(err!!)
            }

        })
    }

}
