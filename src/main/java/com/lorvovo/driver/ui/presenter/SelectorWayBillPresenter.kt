/*
 * Sends the waybill screen's requests and hands each reply to a SelectorWayBillView. Every method
 * builds one request through OkHttp, adds its fields, and passes an anonymous HttpCallBack. That
 * callback's start shows the loading indicator, while error, end and success each hide it.
 * Failures are shown as a toast through RxToast instead of being passed to the view, and each kind
 * of result goes to its own view method. No state is kept between calls apart from the view held
 * by BasePresenterImpl, which is read again inside each callback.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.SelectorWayBillView
import com.vondear.rxtool.view.RxToast

class SelectorWayBillPresenter : BasePresenterImpl<SelectorWayBillView>() {

    /**
     * 关闭运单
     * @param cancelNote
     * @param waybillId
     */
    fun closeWayBill(cancelNote: String,waybillId :Int) {
        // Sends the cancel note and waybill id as JSON fields, and the server's reply text goes
        // unchanged to closeSucess.
        OkHttp.post(ServiceManager.closeWayBill)
                .add("cancelNote", cancelNote)
                .add("waybillId", waybillId)
                .buildByJson(object : HttpCallBack<String>() {
                    // hideLoading is called here as well as in end and success, so the indicator
                    // is cleared whichever of these callbacks the client invokes.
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
                        view!!.closeSucess(t)
                    }
                })
    }

    /**
     * 申请返程
     * @param waybillNum
     * @param note
     */
    fun pleaseBack(waybillNum: String, note: String) {
        // breakUserType is always the string "2" here, and only the note and waybill number come
        // from the caller; the reply text is passed to pleaseSucess.
        OkHttp.post(ServiceManager.pleaseBack)
                .add("breakUserType", "2")
                .add("note", note)
                .add("waybillNum", waybillNum)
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
                        view!!.pleaseSucess(t)
                    }
                })
    }

    /**
     * Searches waybills by the detailed filter set with type fixed at 1 and page size fixed at 10,
     * so callers page only by changing page. Unlike the overload below, this one sends the driver,
     * plate, plan and carrier fields. Every argument is added as given, and nothing here trims the
     * values or drops empty ones.
     */
    fun getFindGoods(page: Int
                     , waybillNum: String//运单号
                     , wayName: String//物品名称
                     , orderPlanId: Int//计划号
                     , plateNum: String//车牌号
                     , planSerialNum: String//计划流水号
                     , driverName: String//司机姓名
                     , driverPhone: String//电话号
                     , goodsName: String
                     , waybillDate: String
                     , carrierId: Int) {
        OkHttp.post(ServiceManager.findWayBillType)
                .add("type", 1)
                .add("page", page)
                .add("size", 10)
                .add("waybillNum", waybillNum)//运单号
                .add("wayName", wayName)//物品名称
                .add("orderPlanId", orderPlanId)//计划号
                .add("plateNum", plateNum)//车牌号
                .add("planSerialNum", planSerialNum)//计划流水号
                .add("driverName", driverName)//司机姓名
                .add("driverPhone", driverPhone)//电话号
                .add("waybillDate", waybillDate)
                .add("goodsName", goodsName)
                .add("carrierId", carrierId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<WayBillBean>() {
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

                    // Both getFindGoods overloads report through findSucess, so the view cannot
                    // tell from the callback which filter set produced the page.
                    override fun success(t: WayBillBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * 查询位置
     *
     * @param waybillNumber
     */
    fun findWaybillLocus(waybillNumber: String) {
        // Fetches the track points for one waybill number with GET instead of POST, and hands the
        // whole list to findLineSuccess in one call.
        OkHttp.get(ServiceManager.findWaybillLocus)
                .add("waybillNumber", waybillNumber)
                .buildByJson(object : HttpCallBack<List<MapLineBean>>() {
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

                    override fun success(t: List<MapLineBean>) {
                        view?.hideLoading()
                        view!!.findLineSuccess(t)
                    }
                })
    }


    fun sendOrder(waybillNum: String) {
        // Sends only the waybill number, and the reply text goes to sendSucess.
        OkHttp.post(ServiceManager.sendOrder)
                .add("waybillNum", waybillNum)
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
                        view!!.sendSucess(t)
                    }
                })
    }


    /**
     * Shorter search overload using the same endpoint, type 1 and size 10, but it filters by goods
     * name, date, consignor and carrier name instead of the driver and plan fields. For example,
     * page 2 with these four strings posts type 1, page 2, size 10 and the four strings, with no
     * driver or plan fields.
     */
    fun getFindGoods(page: Int
                     , goodsName: String
                     , waybillDate: String
                     , consignorName: String
                     , commonCarrierName: String) {
        OkHttp.post(ServiceManager.findWayBillType)
                .add("type", 1)
                .add("page", page)
                .add("size", 10)
                .add("waybillDate", waybillDate)
                .add("goodsName", goodsName)
                .add("consignorName", consignorName)
                .add("commonCarrierName", commonCarrierName)
                .buildByJson(object : HttpCallBack<WayBillBean>() {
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

                    override fun success(t: WayBillBean) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * 获取图片
     */

    fun findFileAddrByPlan(planSerialNum: String,type: String) {
        // type is both sent to the server and handed back with the result to findFileSuccess, so a
        // view that asks for several file types can tell which reply belongs to which request.
        OkHttp.post(ServiceManager.findFileAddrByPlan)
                .add("planSerialNum", planSerialNum)
                .add("type", type)
                .buildByJson(object : HttpCallBack<FindFileBean>() {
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

                    override fun success(t: FindFileBean) {
                        view?.hideLoading()
                        view!!.findFileSuccess(t,type)
                    }
                })
    }




}
