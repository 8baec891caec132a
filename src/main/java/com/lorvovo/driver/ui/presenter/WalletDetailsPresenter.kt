/*
 * Loads wallet data for a chosen year and month: a monthly summary as a FindMonthBean, and a paged
 * list of payment details as FindPayDetailsBean items. Each request shows the loading indicator in
 * start and hides it in error, success and end. Error text is shown as a toast and is not passed
 * to the view.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindMonthBean
import com.lorvovo.driver.bean.FindPayDetailsBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.WalletDetailsView
import com.vondear.rxtool.view.RxToast

class WalletDetailsPresenter : BasePresenterImpl<WalletDetailsView>(){

    /**
     * Only year and month are sent, both as strings, so their format is whatever the caller
     * builds.
     */
    fun findMonthDetail(year:String,month:String){
        OkHttp.post(ServiceManager.findMonthDetail)
            .add("year",year)
            .add("month",month)
            .buildByJson(object :HttpCallBack<FindMonthBean>(){
                override fun start() {
                    view?.showLoading()
                }

                override fun error(err: String?) {

                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: FindMonthBean) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })


    }

    /**
     * Sends year, month, type and the paging values as given; pageNumber and pageSize are not
     * checked here. The presenter keeps no pages of its own, and each reply list goes whole to
     * detailsSucess.
     */
    fun queryPayDetails(year:String,month:String,pageNumber:Int,pageSize:Int,type:String){
        OkHttp.post(ServiceManager.queryPayDetails)
            .add("year",year)
            .add("month",month)
            .add("pageNumber",pageNumber)
            .add("type",type)
            .add("pageSize",pageSize)
            .buildByJson(object :HttpCallBack<List<FindPayDetailsBean>>(){
                override fun start() {
                    view?.showLoading()
                }

                override fun error(err: String?) {

                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: List<FindPayDetailsBean>) {
                    view?.hideLoading()
                    view!!.detailsSucess(t)
                }

                override fun end() {
                    view?.hideLoading()
                }

            })


    }


}
