/*
 * Drives the driver home screen by sending HTTP requests through OkHttp to ServiceManager
 * endpoints and handing each decoded result to the attached HomeFragmentView. Each method builds
 * one request, except findHomePlan, which sends two independent ones. Each request gets an
 * anonymous HttpCallBack whose success, error, start and end overrides decide what the view sees.
 * The only shared state is the inherited view reference: callbacks using view!! need a view
 * attached when the response arrives, while those using view?. simply skip. Methods that show
 * loading in start hide it again in success, error and end; the others never touch the indicator.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.HomeBillBean
import com.lorvovo.driver.bean.HomeStatisBean
import com.lorvovo.driver.bean.MessageManageBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.HomeFragmentView
import com.vondear.rxtool.view.RxToast

/**
 * Presenter for the home fragment; each public method is an independent fire-and-forget request
 * with no ordering between them.
 */
class HomeFragmentPresenter : BasePresenterImpl<HomeFragmentView>() {

    /**
     * Fires the home plan and waybill statistics requests back to back without waiting, so their
     * results can reach the view in either order.
     */
    fun findHomePlan() {
        OkHttp.get(ServiceManager.findHomePlan)
            .buildByJson(object : HttpCallBack<WayBillBean.RecordsBean>() {

                override fun success(t: WayBillBean.RecordsBean) {
                    view!!.findSucess(t)
                }

                override fun error(err: String?) {
                    // A failed plan load is reported through the view, not a toast, so the screen
                    // itself decides how to show the empty state.
                    view!!.findError()
                }

                // Empty start and end keep this background load from showing or hiding the loading
                // indicator.
                override fun end() {}

                override fun start() {}
            })

        OkHttp.get(ServiceManager.getOrderWaybillStatistics)
            .buildByJson(object : HttpCallBack<HomeStatisBean>() {

                override fun success(t: HomeStatisBean) {
                    view!!.findHomeStatisSuccess(t)

                }

                // A statistics failure is dropped: no toast and no view call is made.
                override fun error(err: String?) {

                }

                override fun end() {}

                override fun start() {}
            })
    }

    /**
     * The appLogo and terminalId values are fixed on every check; only versionNumber varies with
     * the caller. The decoded VersionBean goes to QuerySuccess.
     */
    fun queryVersionControl(versionNumber: String) {
        OkHttp.post(ServiceManager.queryVersionControl)
            .add("appLogo", 2)
            .add("terminalId", 1)
            .add("versionNumber", versionNumber)
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(s: VersionBean) {
                    view!!.QuerySuccess(s)
                }

                // Unlike the other callbacks here, err is declared non-null, so it goes straight
                // to the toast.
                override fun error(err: String) {
                    RxToast.info(err)
                }
            })
    }

    /**
     * Fetches the waybill counts shown on the home screen and passes the HomeBillBean unchanged to
     * homeBillNum; errors are only toasted.
     */
    fun statisticsWaybill() {
        OkHttp.get(ServiceManager.statisticsWaybill)
            .buildByJson(object : HttpCallBack<HomeBillBean>() {
                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: HomeBillBean) {
                    view!!.homeBillNum(t)
                }

                override fun end() {}

                override fun start() {}
            })
    }

    /**
     * Posts the given waybillId to claim that waybill and hands the raw response string to
     * scanSucess.
     */
    fun receiveWaybill(waybillId: String) {
        OkHttp.post(ServiceManager.receiveWaybill)
            .add("waybillId", waybillId)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    // Loading is hidden here and again in end, so hideLoading can run more than
                    // once per request and the view must tolerate repeated calls.
                    view?.hideLoading()
                    view!!.scanSucess(t)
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

    /**
     * A plain success only dismisses loading. Each account or vehicle status outcome arrives
     * through its own HttpCallBack hook below.
     */
    fun findAuthStatus() {
        OkHttp.get(ServiceManager.findAuthStatus)
            .buildByJson(object : HttpCallBack<String>() {

                override fun success(t: String) {
                    view?.hideLoading()
                }

                override fun error(err: String?) {
                    view?.hideLoading()
                    RxToast.info(err!!)
                }

                // Each status hook hides loading, calls the matching view method and toasts a
                // fixed message. In order, the messages say: vehicle certification expired;
                // complete driver certification first; complete vehicle certification first;
                // vehicle disabled, contact support; driver disabled, contact support; driver
                // certification expired.
                override fun carTimed() {
                    view?.hideLoading()
                    view!!.carTimed()
                    RxToast.info("车辆认证过期")
                }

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

                override fun driverTimed() {
                    view?.hideLoading()
                    view!!.driverTimed()
                    RxToast.info("司机认证过期")
                }

                override fun start() {
                    view?.showLoading()
                }

                override fun end() {
                    view?.hideLoading()
                }
            })
    }

    /**
     * Sends userId as a request parameter and passes the returned OwnerWalletBean to
     * findMoneySucess; errors are only toasted.
     */
    fun getCustomer(userId: String) {
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<OwnerWalletBean>() {

                override fun success(t: OwnerWalletBean) {
                    view!!.findMoneySucess(t)
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun end() {}

                override fun start() {}
            })
    }

    /**
     * Posts with no parameters. Because the success path uses view?., a response that arrives
     * after the view is detached is ignored rather than dereferenced.
     */
    fun queryPassWord() {
        OkHttp.post(ServiceManager.queryPassWord)
            .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {

                override fun success(t: QueryPasswrodBean) {
                    view?.hideLoading()
                    view?.querySucess(t)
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

    /**
     * The response body is passed on as a raw string, so the view is responsible for parsing it.
     */
    fun findDriverOrderWaybill() {
        OkHttp.get(ServiceManager.findDriverOrderWaybill)
            .buildByJson(object : HttpCallBack<String>() {

                override fun success(t: String) {
                    view?.hideLoading()
                    view?.findDriverWayBillSuccess(t)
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

    /**
     * Sends a GET with no parameters. Success only hides loading, so the view gets no confirmation
     * that the status changed.
     */
    fun updateDriverStatus() {
        OkHttp.get(ServiceManager.updateDriverStatus)
            .buildByJson(object : HttpCallBack<String>() {

                override fun success(t: String) {
                    view?.hideLoading()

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

    //查看消息
    fun findMessage() {
        // Loads the message history into a MessageManageBean and passes it to findMessageSucess,
        // with loading shown for the whole request.
        OkHttp.get(ServiceManager.findMessageHistory)
            .buildByJson(object : HttpCallBack<MessageManageBean>() {

                override fun success(t: MessageManageBean) {
                    view?.hideLoading()
                    view!!.findMessageSucess(t)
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
