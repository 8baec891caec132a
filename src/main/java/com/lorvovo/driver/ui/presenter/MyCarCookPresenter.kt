/*
 * Backs a screen that looks up details by a code and then saves a record built from them.
 * scanCodePlan fetches the details for a code, and saveRipe posts fourteen form fields. Both calls
 * show the loading indicator on start, hide it on end, error or success, show any error text as a
 * toast and report results through MyCookCarView.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.MyCarCookBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.MyCookCarView
import com.vondear.rxtool.view.RxToast

class MyCarCookPresenter : BasePresenterImpl<MyCookCarView>() {
    /**
     * The code is sent as a query parameter, and the reply is parsed into MyCarCookBean for the
     * view's findSucess.
     */
    fun scanCodePlan(code: String) {
        OkHttp.get(ServiceManager.findInFoByCode)
            .add("code", code)
            .buildByJson(object : HttpCallBack<MyCarCookBean>() {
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

                override fun success(t: MyCarCookBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * Each argument becomes a form field of the same name on a POST. The caller supplies the send
     * and put province, city and district separately, along with the shipper and receiver IDs,
     * plate number, car type, cargo name and organization name and ID. The server's reply string
     * goes to savaSucess.
     */
    fun saveRipe(
        deliveryId: String,
        putProvince: String,
        sendCity: String,
        sendProvince: String,
        shipperId: String,//发货人id
        putDistrict: String,
        plateNum: String,//车牌
        receiptId: String,//接货人id
        sendDistrict: String,
        carType: String,
        cargoName: String,
        tissueName: String,//组织名称
        putCity: String,
        tissueId: String//组织ID
    ) {
        OkHttp.post(ServiceManager.saveRipe)
            .add("deliveryId", deliveryId)
            .add("putProvince", putProvince)
            .add("sendCity", sendCity)
            .add("sendProvince", sendProvince)
            .add("shipperId", shipperId)
            .add("putDistrict", putDistrict)
            .add("plateNum", plateNum)
            .add("receiptId", receiptId)
            .add("sendDistrict", sendDistrict)
            .add("carType", carType)
            .add("cargoName", cargoName)
            .add("tissueName", tissueName)
            .add("putCity", putCity)
            .add("tissueId", tissueId)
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
                    view!!.savaSucess(t)
                }
            })
    }

}
