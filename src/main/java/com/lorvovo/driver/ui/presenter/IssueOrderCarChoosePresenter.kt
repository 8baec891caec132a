/*
 * Loads the list of plan cars for one carrier and passes it to the car-choosing view, showing a
 * loading indicator while the GET runs and showing any error as a toast.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.PlanCarChooseBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.IssueOrderCarChooseView
import com.vondear.rxtool.view.RxToast

class IssueOrderCarChoosePresenter:BasePresenterImpl<IssueOrderCarChooseView>() {


    /**
     * carriersId is sent as an Int query parameter, and the JSON reply is parsed into a list of
     * PlanCarChooseBean.
     */
    fun clickPlanCar(carriersId:Int){
        OkHttp.get(ServiceManager.clickPlanCar)
            .add("carriersId",carriersId)
            .buildByJson(object : HttpCallBack<List<PlanCarChooseBean>>(){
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

                override fun success(t: List<PlanCarChooseBean>) {
                    view?.hideLoading()
                    view!!.carFindSucess(t)
                }
            })
    }
}
