/*
 * Loads the driver and vehicle choices attached to one plan for IssCarCookChooseView and hands the
 * decoded list to the view. Loading is shown in start and hidden in success, error and end; errors
 * are toasted.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.IssCarCookChooseBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.IssCarCookChooseView
import com.vondear.rxtool.view.RxToast

class IssCarCookChoosePresenter : BasePresenterImpl<IssCarCookChooseView>() {

    /**
     * Sends planSerialNum as a request parameter and passes the decoded list unchanged to
     * findSucess, so an empty list reaches the view as is.
     */
    fun findPlan(planSerialNum: String) {
        OkHttp.get(ServiceManager.findPlanDriverCar)
            .add("planSerialNum", planSerialNum)
            .buildByJson(object : HttpCallBack<List<IssCarCookChooseBean>>() {
                override fun success(t: List<IssCarCookChooseBean>) {
                    view?.hideLoading()
                    view!!.findSucess(t)
                }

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
            })
    }
}
