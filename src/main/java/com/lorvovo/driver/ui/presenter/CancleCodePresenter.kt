/*
 * Drives a verification-code flow for CancleCodeView. getVertify asks the server to send a code
 * for a phone number, and userLogout submits the code the user entered. Nothing in this class
 * checks the code; it is only passed to the server.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.LogOutBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CancleCodeView
import com.vondear.rxtool.view.RxToast

/**
 * @ClassName:CancleCodePresenter
 * @PS:验证码
 */
class CancleCodePresenter : BasePresenterImpl<CancleCodeView>(){

    /**
     * The phone number is posted under the key username. On success the view starts its countdown,
     * and no loader is shown because start and end are empty.
     */
    fun getVertify(phone: String) {
        OkHttp.post(ServiceManager.GetCodeUrl)
                .add("username", phone)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.countDown()
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun start() {

                    }

                    override fun end() {

                    }

                })
    }


    /**
     * Adds the code to a GET request and passes the parsed LogOutBean to findSucess. The loader is
     * shown in start and hidden in success, error and end.
     */
    fun userLogout(code:String){
        OkHttp.get(ServiceManager.userLogout)
                .add("code",code)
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
