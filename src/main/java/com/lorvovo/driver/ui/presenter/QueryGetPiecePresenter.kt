/*
 * Sends pickup and delivery data for a waybill to the server and passes the replies to
 * QueryGetPieceView. Each method builds one OkHttp request, adds its fields and handles the reply
 * in an anonymous HttpCallBack, and every failure is shown as a toast. None of these callbacks
 * shows or hides a loading state, so any progress display is left to the view. The two location
 * methods tell the view nothing when they succeed.
 */
package com.lorvovo.driver.ui.presenter

import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.QueryGetBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.QueryGetPieceView
import com.vondear.rxtool.view.RxToast

class QueryGetPiecePresenter : BasePresenterImpl<QueryGetPieceView>() {

    /**
     * The caller passes only the Base64 text, because the JPEG data-URI header is prepended here
     * before the text is sent.
     */
    fun sendPic(picBase64: String) {
        OkHttp.post(ServiceManager.sendPic)
                .add("picBase64", "data:image/jpeg;base64," + picBase64)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {

                    }

                    override fun success(
                        t: String
                    ) {
                        view!!.sendSucess(t)
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }
                })
    }

    //运单
    fun addCarLocationInfo(shippingNoteInfo: ShippingNoteInfo) {
        // The whole ShippingNoteInfo object is added as one argument rather than as named fields,
        // and the request is built with buildNull instead of buildByJson.
        OkHttp.post(ServiceManager.addCarLocationInfo)
                .add(shippingNoteInfo)
                .buildNull(object : HttpCallBack<String>() {
                    override fun start() {
                    }


                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    // Success is ignored, so the caller hears about this request only through an
                    // error toast.
                    override fun success(
                        t: String
                    ) {
                    }
                })
    }

    fun deleteCarLocationInfo() {
        // This GET carries no parameters, and, as in addCarLocationInfo, its success reply is
        // ignored.
        OkHttp.get(ServiceManager.deleteCarLocationInfo)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                    }


                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun success(
                        t: String
                    ) {
                    }
                })

    }

    fun confirWayBill(
        apiFlag: String,
        waybillNum: String,
        picture1: String,
        scenePic: String,
        waybillId: String,
        picture3: String,
        pickGoodsNum: String,
        picture2: String
    ) {
        // Eight fields are posted under the same names as the parameters, and the pictures go out
        // as given, without the data-URI header that sendPic adds.
        OkHttp.post(ServiceManager.confirWayBill)
                .add("apiFlag", apiFlag)
                .add("waybillNum", waybillNum)
                .add("picture1", picture1)
                .add("scenePic", scenePic)
                .add("waybillId", waybillId)
                .add("picture3", picture3)
                .add("pickGoodsNum", pickGoodsNum)
                .add("picture2", picture2)
                .buildByJson(object : HttpCallBack<QueryGetBean>() {

                    override fun start() {
                    }


                    override fun success(t: QueryGetBean) {
                        view!!.confir(t)
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }
                })

    }


    /**
     * 查询起始地 定位地址和目的地定位地址的距离
     */
    fun findDistanceByWaybillNum(waybillNum: String, type: Int) {
        // type and waybillNum are added to a GET request, and the reply is parsed as a single
        // WayBillBean.RecordsBean rather than a page of records.
        OkHttp.get(ServiceManager.findDistanceByWaybillNum)
                .add("type", type)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<WayBillBean.RecordsBean>() {
                    override fun start() {
                    }

                    override fun success(t: WayBillBean.RecordsBean) {
                        view!!.findSuccess(t)
                    }

                    override fun error(err: String?) {
                        // After the toast the view also gets findError, so it can leave its
                        // waiting state. This is the only method in this presenter that tells the
                        // view about a failure.
                        RxToast.info(err!!)
                        view!!.findError()
                    }

                    override fun end() {
                    }
                })
    }

    /**
     * 将提货异常或签收异常记录上报
     */
    fun saveWaybillMsgRecord(
        waybillNum: String,
        type: Int,
        messageResult: Int,
        noReasonGiven: String
    ) {
        // type and messageResult are sent as integers and noReasonGiven as free text, and the
        // reply string goes to notifySuccess.
        OkHttp.post(ServiceManager.saveWaybillMsgRecord)
                .add("type", type)
                .add("waybillNum", waybillNum)
                .add("messageResult", messageResult)
                .add("noReasonGiven", noReasonGiven)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                    }

                    override fun success(t: String) {
                        view!!.notifySuccess(t)
                    }

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }
                })
    }


}
