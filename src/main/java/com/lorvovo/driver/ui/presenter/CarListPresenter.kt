/*
 * Lists the driver's cars and posts a chosen plate number to the saveTran endpoint for
 * CarListView. findCarList forwards the parsed list to findSucess, and saveTran forwards the reply
 * string to saveSucess. Neither method shows a loader in start or hides it in end. saveTran also
 * overrides six status callbacks of HttpCallBack; each one hides the loader, calls the view method
 * of the same name and shows a fixed toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarListBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarListView
import com.vondear.rxtool.view.RxToast

/**
 * @ClassName:CarListPresenter
 */
class CarListPresenter : BasePresenterImpl<CarListView>() {

    /**
     * A GET with no parameters; an error only raises a toast with the server's message.
     */
    fun findCarList() {
        OkHttp.get(ServiceManager.FindCarList)
                .buildByJson(object : HttpCallBack<List<CarListBean>>() {
            override fun success(t: List<CarListBean>) {
                view!!.findSucess(t)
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
     * plateNum is posted as given, and the plain string reply goes to saveSucess.
     */
    fun saveTran(plateNum:String){
        OkHttp.post(ServiceManager.saveTran)
                .add("plateNum",plateNum)
                .buildByJson(object : HttpCallBack<String>(){
                    override fun success(t: String) {
                        view!!.saveSucess(t)
                    }

                    override fun start() {

                    }

                    override fun end() {
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    // Each status override below follows the same three steps: hide the loader,
                    // call the matching view method, then toast a fixed message. These two report
                    // a disabled car or driver.
                    override fun carDisable() {
                        view?.hideLoading()
                        view!!.carDisable()
                        RxToast.info("当前车辆被禁用，请联系客服")
                    }

                    override fun driverDisable() {
                        view?.hideLoading()
                        view!!.driverDisable()
                        RxToast.info("当前司机被禁用，请联系客服")
                    }

                    // These two report an expired driver or car certification.
                    override fun driverTimed() {
                        view?.hideLoading()
                        view!!.driverTimed()
                        RxToast.info("司机认证过期")
                    }

                    override fun carTimed() {
                        view?.hideLoading()
                        view!!.carTimed()
                        RxToast.info("车辆认证过期")
                    }

                    // These two ask the user to finish driver or car certification first.
                    override fun notDriver() {
                        view?.hideLoading()
                        view!!.notDriver()
                        RxToast.info("请先完成司机认证")
                    }

                    override fun notCar() {
                        view?.hideLoading()
                        view!!.notCar()
                        RxToast.info("请先完成车辆认证")
                    }

                })
    }



}
