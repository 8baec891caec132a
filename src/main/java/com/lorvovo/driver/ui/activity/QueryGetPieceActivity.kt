/*
 * Drives the screen where a driver confirms pickup (waybill status 2 to 4), unloading (5 and 6) or
 * a receipt (7) for one waybill passed in the serializable extra "tag"; for status 2 the confirm
 * button sends nothing. The presenter looks up the vehicle's distance, and the answer arrives in
 * findSuccess and gates the confirm button. Photos taken or picked are compressed, base64-encoded
 * and sent with mPresenter.sendPic. sendSucess then files the returned address into the main grid
 * or the scene grid, depending on the shared status field. After confirmation, confir may start or
 * stop vehicle position reporting through LocationOpenApi, posts refresh events on RxBus and
 * leaves the screen.
 */
package com.lorvovo.driver.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.maps.MapsInitializer
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.lorvovo.driver.R
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ImgBean
import com.lorvovo.driver.bean.PlayVoiceMsg
import com.lorvovo.driver.bean.QueryGetBean
import com.lorvovo.driver.bean.ReFreMainBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.bean.StopServiceMsg
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.adapter.ImgApter
import com.lorvovo.driver.ui.adapter.XianChangImgApter
import com.lorvovo.driver.ui.presenter.QueryGetPiecePresenter
import com.lorvovo.driver.ui.view.QueryGetPieceView
import com.lorvovo.driver.utils.MyUtilJava
import com.lorvovo.driver.utils.PicUtils
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import kotlinx.android.synthetic.main.activity_query_get_piece.*
import java.io.File
import java.text.SimpleDateFormat

class QueryGetPieceActivity : BaseActivity<QueryGetPieceView, QueryGetPiecePresenter>(), QueryGetPieceView {
    private var mAdapter: ImgApter? = null
    private var mXianChangAdapter: XianChangImgApter? = null
    /**
     * Holds the latest distance lookup from findSuccess. For statuses 3 to 6 the confirm button
     * refuses to proceed while its distance is empty or its isType is "2", so the default bean
     * blocks confirmation until a lookup has arrived.
     */
    var maginBean: WayBillBean.RecordsBean = WayBillBean.RecordsBean()
    /**
     * Address of the uploaded scene photo, sent as the fourth argument of confirWayBill, with an
     * empty string meaning none. For statuses 5 and 6, sendSucess also writes every uploaded
     * address here, whichever grid it came from.
     */
    var scenePic: String = ""
    var mData: WayBillBean.RecordsBean = WayBillBean.RecordsBean()
    /**
     * Photos shown in recyView; only the first three entries are ever sent on confirmation.
     */
    var imgList: ArrayList<ImgBean> = ArrayList()
    /**
     * Chooses where sendSucess files the next uploaded address: 1 for the scene list, 2 for
     * imgList. The add buttons set it just before opening the photo sheet, and it starts at 1.
     */
    var status = 1
    /**
     * Scene photos shown in recyXianChang; its add button keeps it to one entry.
     */
    var xianchangImgList: ArrayList<ImgBean> = ArrayList()
    override fun refreData() {}
    /**
     * Keeps the lookup for the button checks and refreshes the distance text; statuses outside 2
     * to 6, such as 7, leave the text as init set it.
     */
    override fun findSuccess(t: WayBillBean.RecordsBean) {
        maginBean = t
        when (mData!!.waybillStatus) {
            2, 3, 4 -> tvWayMillage.text = "距离提货地" + t.distance + "公里"
            5, 6 -> tvWayMillage.text = "距离卸货地" + t.distance + "公里"
        }
    }

    override fun findError() {}
    override fun initEventAndData() {}
    override fun notifySuccess(t: String) {}
    /**
     * Receives the address of an uploaded photo. For statuses 5 and 6, scenePic first takes t
     * whatever the target list. Then, with status 1, t is appended to the scene list and scenePic
     * is reset to that list's first entry; with status 2 it goes to imgList. Example: at waybill
     * status 5, an upload started from the main grid (status 2) ends up both in imgList and in
     * scenePic. Refreshing both grids also hides the loading indicator.
     */
    override fun sendSucess(t: String) {
        when (mData!!.waybillStatus) {
            5, 6 -> scenePic = t
        }
        if (status == 1) {
            xianchangImgList.add(ImgBean(t))
            scenePic = xianchangImgList[0].img!!
        } else {
            imgList.add(ImgBean(t))
        }
        notifyApter()
        notifyXianChangApter()
    }

    override fun loadMore() {}

    /**
     * Only t.type "2" touches position reporting: t.status "1" starts it and any other status
     * stops it, both with a record built from t. Whatever the type, the waybill list and the main
     * screen are told to refresh, and a voice prompt is requested when t.status is "1".
     */
    override fun confir(t: QueryGetBean) {
        if (t.type == "2") {
            //轨迹
            val shippingNoteInfos = ShippingNoteInfo()
            //运单编号
            shippingNoteInfos.shippingNoteNumber = t.waybillNum
            //运单流水编号
            shippingNoteInfos.serialNumber = t.serialNumber
            //起始行政区划编码
            shippingNoteInfos.startCountrySubdivisionCode = t.startCountrySubdivisionCode
            //终点行政区划编码
            shippingNoteInfos.endCountrySubdivisionCode = t.endCountrySubdivisionCode
            // Coordinates, place names, driver and plate are filled only when a delivery longitude
            // is present. Without one, the record carries only the waybill number, serial number
            // and region codes.
            if (t.deliveryLongitude != null && t.deliveryLongitude != "") {
                shippingNoteInfos.startLongitude = t.deliveryLongitude!!.toDouble()
                shippingNoteInfos.startLatitude = t.deliveryLatitude!!.toDouble()
                shippingNoteInfos.endLongitude = t.receiptLongitude!!.toDouble()
                shippingNoteInfos.endLatitude = t.receiptLatitude!!.toDouble()
                shippingNoteInfos.startLocationText = t.startLocationText
                shippingNoteInfos.endLocationText = t.endLocationText
                shippingNoteInfos.driverName = t.driverName
                shippingNoteInfos.vehicleNumber = t.plateNum
            }
            if (t.status == "1") {
                //开启
                MapsInitializer.updatePrivacyAgree(this, true)
                MapsInitializer.updatePrivacyShow(this, true, true)
                locationStart(t, shippingNoteInfos)
            } else {
                //关闭
                locationStop(t, shippingNoteInfos)
            }
        }
        // These events are posted on every confirmation, whether or not position reporting was
        // touched, and they do not wait for the start or stop result.
        RxBus.getDefault().post(RefreWayBillBean())
        RxBus.getDefault().post(ReFreMainBean())
        if (t.status == "1") {
            RxBus.getDefault().post(PlayVoiceMsg())
        }
        // A receipt simply closes the screen. Pickup and unloading hand the waybill number to
        // ContentActivity under "order", and this screen is finished as it opens.
        if (mData!!.waybillStatus == 7) {
            finish()
        } else {
            val bundle = Bundle()
            bundle.putString("order", mData!!.waybillNum)
            RxActivityTool.skipActivityAndFinish(context, ContentActivity::class.java, bundle)
        }
    }

    /**
     * On success the record is reported to the log service, stored through the presenter,
     * broadcast, and saved as JSON under "NowOrder". retry says whether a failure may pause and
     * start once more.
     */
    fun locationStart(t: QueryGetBean, shippingNoteInfos: ShippingNoteInfo, retry: Boolean = true) {
        // The same record is the only entry of the start array and is reused on success for
        // logging, storage and the broadcast; the callback's own list is only written to the log.
        LocationOpenApi.start(context, t.plateNum, t.driverName, "", arrayOf(shippingNoteInfos),
                object : OnResultListener {
                    override fun onSuccess(shippingNoteInfo: List<ShippingNoteInfo>) {
                        Log.e("openSuccess", "成功数据" + shippingNoteInfo.toString())
                        // The log post ignores both outcomes, so a failed log never affects the
                        // start.
                        OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                .add("msg", "start成功").add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                .buildByJson(object : HttpCallBack<String?>() {
                                    override fun error(err: String) {}
                                    override fun success(t: String?) {}
                                })
                        // The presenter stores the record, RxBus subscribers receive it, and
                        // "NowOrder" keeps it as JSON; locationStop empties that key after a
                        // successful stop.
                        mPresenter.addCarLocationInfo(shippingNoteInfos)
                        RxBus.getDefault().post(shippingNoteInfos)
                        RxSPTool.putString(context, "NowOrder", Gson().toJson(shippingNoteInfos));
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        // Failure pauses every record in AppConstant.shippingNoteInfos, not just
                        // the new one. The list is cleared and start is retried once, only when
                        // that pause succeeds; a failed pause ends the attempt. The failure log
                        // below is sent as soon as the pause is requested, without waiting for
                        // its result.
                        LocationOpenApi.pause(context, t.plateNum, t.driverName, "", AppConstant.shippingNoteInfos.toTypedArray(),
                                object : OnResultListener {
                                    override fun onSuccess(shippingNoteInfo: List<ShippingNoteInfo>) {
                                        AppConstant.shippingNoteInfos.clear()
                                        if (retry) {
                                            // On the retried call, a second failure still runs the
                                            // pause and clears the list, but starts nothing
                                            // further.
                                            locationStart(t, shippingNoteInfos, false)
                                        }
                                    }

                                    override fun onFailure(errorCode: String, errorMsg: String) {
                                    }
                                })
                        OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                .add("msg", "start失败原因" + errorCode + errorMsg).add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                .buildByJson(object : HttpCallBack<String?>() {
                                    override fun error(err: String) {}
                                    override fun success(t: String?) {}
                                })
                        Log.e("openFaile", "失败原因" + errorCode + errorMsg)
                    }

                })
    }

    /**
     * Stops position reporting for the record. On success, it posts StopServiceMsg, empties
     * "NowOrder", asks the presenter to delete the stored location and sends a log entry. On
     * failure, it sends a log entry; only for error code "888884" does it restart the record and,
     * after a successful restart, call locationStop again. Each further stop failure with that
     * code repeats the restart. The chain therefore runs until a stop succeeds, a different code
     * arrives or a restart fails.
     */
    fun locationStop(t: QueryGetBean, shippingNoteInfos: ShippingNoteInfo) {
        LocationOpenApi.stop(context, t.plateNum, t.driverName, "", arrayOf(shippingNoteInfos),
                object : OnResultListener {
                    override fun onSuccess(shippingNoteInfo: List<ShippingNoteInfo>) {
                        Log.e("停止位置成功", shippingNoteInfos.toString())
                        RxBus.getDefault().post(StopServiceMsg())
                        RxSPTool.putString(context, "NowOrder", "")
                        mPresenter.deleteCarLocationInfo()
                        OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                .add("msg", "stop成功").add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                .buildByJson(object : HttpCallBack<String?>() {
                                    override fun error(err: String) {}
                                    override fun success(t: String?) {}
                                })
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        Log.e("停止位置失败", errorCode + "---------" + errorMsg)
                        OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                .add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                .add("msg", "stop失败" + errorCode + "---------" + errorMsg).buildByJson(object : HttpCallBack<String?>() {
                                    override fun error(err: String) {}
                                    override fun success(t: String?) {}
                                })
                        if (errorCode == "888884") {
                            // Restart takes t.plateNum and t.driverName, as start and stop do.
                            LocationOpenApi.restart(this@QueryGetPieceActivity, t.plateNum, t.driverName, "", arrayOf(shippingNoteInfos), object : OnResultListener {
                                override fun onSuccess(shippingNoteInfo: List<ShippingNoteInfo>) {
                                    OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                            .add("msg", "重启成功").add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                            .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                            .buildByJson(object : HttpCallBack<String?>() {
                                                override fun error(err: String) {}
                                                override fun success(t: String?) {}
                                            })
                                    // A successful restart is followed by another stop attempt; a
                                    // failed restart is only logged and no further stop is tried.
                                    locationStop(t, shippingNoteInfos)
                                }

                                override fun onFailure(errorCode: String, errorMsg: String) {
                                    OkHttp.post(ServiceManager.logSend).add("value", Gson().toJson(shippingNoteInfos))
                                            .add("msg", "重启失败" + errorCode + errorMsg).add("waybillNum", shippingNoteInfos.shippingNoteNumber)
                                            .add("user",RxSPTool.getString(context,AppConstant.USERPHONE))
                                            .buildByJson(object : HttpCallBack<String?>() {
                                                override fun error(err: String) {}
                                                override fun success(t: String?) {}
                                            })
                                }

                            })
                        }
                    }

                })
    }

    override fun getLayout(): Int {
        return R.layout.activity_query_get_piece
    }

    override fun initPresenter(): QueryGetPiecePresenter {
        return QueryGetPiecePresenter()
    }

    /**
     * Builds both photo grids first, then reads the waybill from the "tag" extra and fills the
     * route and goods text. The grid labels are chosen from mData.waybillStatus when the grids are
     * built, so they match the waybill only if mData already holds it; getTitleStr also loads it
     * from the same extra. The status then chooses the distance lookup the presenter runs, 1 for
     * pickup and 2 for unloading.
     */
    override fun init(savedInstanceState: Bundle?) {
        notifyApter()
        notifyXianChangApter()
        // The cast throws if the extra is missing or of another type.
        mData = intent.getSerializableExtra("tag") as WayBillBean.RecordsBean
        tvSendAddress.text = mData!!.deliveryProvince + mData!!.deliveryCity
        tvPutAddress.text = mData!!.receiptProvince + mData!!.receiptCity
        tvPieceNum.text = mData!!.goodsName + "/" + mData!!.transportMileage + "公里"
        btnQueryGet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isFastClick(2000) reports a tap within two seconds of the previous one, and that
                // tap is dropped, so one confirmation is not sent twice.
                if (!RxTool.isFastClick(2000)) {
                    // Each branch returns early with a toast at the first failed check. Pickup and
                    // unloading need a quantity, a non-empty distance from findSuccess, and an
                    // isType other than "2"; a receipt needs only the quantity. Status 2 and any
                    // other value fall to else, and nothing is sent.
                    when (mData!!.waybillStatus) {
                        3, 4 -> {
                            if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                                RxToast.info("请输入提货量")
                                return
                            }
                            if (TextUtils.isEmpty(maginBean.distance)) {
                                RxToast.info("无法获取车辆当前位置 ，请确认车机轨迹是否开启！")
                                return
                            }
                            if (maginBean.isType == "2") {
                                RxToast.info("未到达提货地范围不允许提货");
                                return
                            }
                        }
                        7 -> if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                            RxToast.info("请输入回单量")
                            return
                        }
                        5, 6 -> {
                            if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                                RxToast.info("请输入卸货量")
                                return
                            }
                            if (TextUtils.isEmpty(maginBean.distance)) {
                                RxToast.info("无法获取车辆当前位置 ，请确认车机轨迹是否开启！")
                                return
                            }
                            if (maginBean.isType == "2") {
                                RxToast.info("未到达卸货地范围不允许卸货");
                                return
                            }
                        }
                        else -> return
                    }
                    // Up to three photos are sent by position, with empty strings for missing
                    // ones. For example, two photos give img1 and img2 their addresses and img3
                    // "".
                    val img1 = if (imgList.size >= 1) imgList[0].img else ""
                    val img2 = if (imgList.size >= 2) imgList[1].img else ""
                    val img3 = if (imgList.size >= 3) imgList[2].img else ""
                    // 1 提货, 2 卸货, 3 回单
                    val type = when (mData!!.waybillStatus) {
                        3, 4 -> "1"
                        5, 6 -> "2"
                        else -> "3"
                    }
                    // The quantity is trimmed and passed through RxDataTool.getRoundUp with scale
                    // 2 before it is sent.
                    mPresenter.confirWayBill(type, mData!!.waybillNum, img1, scenePic, mData!!.waybillId.toString()
                            , img2, RxDataTool.getRoundUp(etPieceNum.text.toString().trim(), 2), img3)
                }
            }
        });
        // The distance text starts from the distance in the passed waybill and is replaced once
        // findSuccess delivers a fresh lookup. The scene grid is shown only for unloading, and for
        // a receipt the text is filled and then hidden.
        when (mData!!.waybillStatus) {
            2, 3, 4 -> {
                mPresenter.findDistanceByWaybillNum(mData!!.waybillNum, 1)
                tvWayMillage.text = "距离提货地" + mData!!.distance + "公里"
            }
            5, 6 -> {
                mPresenter.findDistanceByWaybillNum(mData!!.waybillNum, 2)
                recyXianChang.visibility = View.VISIBLE
                tvWayMillage.text = "距离卸货地" + mData!!.distance + "公里"
            }
            7 -> {
                tvWayMillage.text = "卸货时间" + getTime(mData!!.getDeliveryStartDate()) + "}"
                tvWayMillage.visibility = View.GONE
            }
        }
    }

    /**
     * Besides choosing the title, this loads mData from the "tag" extra and applies the same
     * distance text and visibility rules as init. An unknown status gives an empty title.
     */
    override fun getTitleStr(): String {
        val mTitle: String
        val tag = intent.getSerializableExtra("tag") as WayBillBean.RecordsBean
        if (tag != null) {
            mData = intent.getSerializableExtra("tag") as WayBillBean.RecordsBean
        }
        when (mData!!.waybillStatus) {
            2, 3, 4 -> {
                mTitle = "确认提货"
                tvWayMillage.text = "距离提货地" + mData!!.distance + "公里"
            }
            5, 6 -> {
                mTitle = "确认卸货"
                recyXianChang.visibility = View.VISIBLE
                tvWayMillage.text = "距离卸货地" + mData!!.distance + "公里"
            }
            7 -> {
                mTitle = "回单"
                tvWayMillage.visibility = View.GONE
            }
            else -> mTitle = ""
        }
        return mTitle
    }
    /**
     * Formats epoch milliseconds with the pattern MM月dd日, so the year and the time of day are
     * dropped.
     */
    private fun getTime(date: Long) : String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }
    /**
     * Creates the main photo grid on the first call and only refreshes it on later calls.
     * Listeners and labels are therefore bound once, using the status at that first call. Every
     * call hides the loading indicator.
     */
    private fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = ImgApter(R.layout.item_query_piece, imgList)
            recyView.layoutManager =GridLayoutManager(context,2)
            val imgEmptyView =View.inflate(context, R.layout.img_foot, null)
            // The add-photo button lives in the footer, so it always follows the last photo and
            // does not shift the positions of imgList entries.
            mAdapter!!.addFooterView(imgEmptyView)
            recyView.adapter = mAdapter
            recyView.setHasFixedSize(true)
            // 禁止滑动
            recyView.isNestedScrollingEnabled = false
            var ivAddImage = mAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg)
            // Status 2 matches no branch, so the footer image, quantity label and button text keep
            // their layout defaults.
            when (mData!!.waybillStatus) {
                3,4-> {
                    Glide.with(context).load(R.mipmap.send_img).into(ivAddImage)
                    tvMessage.text = "提货量(" + mData!!.unit + ")"
                    btnQueryGet.text = "确认提货"
                }
                5,6-> {
                    Glide.with(context).load(R.mipmap.huidan).into(ivAddImage)
                    tvMessage.text = "卸货量(" + mData!!.unit + ")"
                    btnQueryGet.text = "确认卸货"
                }
                7 -> {
                    Glide.with(context).load(R.mipmap.huidan).into(ivAddImage)
                    tvMessage.text = "回单量(" + mData!!.unit + ")"
                    btnQueryGet.text = "确认回单"
                }
            }
            ivAddImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The limits are three photos for pickup and receipt and one for unloading;
                    // other statuses have no limit. Setting status 2 routes the coming upload into
                    // imgList.
                    if (mData!!.waybillStatus == 3||mData!!.waybillStatus == 4) {
                        if (imgList.size >= 3) {
                            RxToast.info("最多上传三张图")
                            return
                        }
                    }else if (mData!!.waybillStatus == 5||mData!!.waybillStatus == 6) {
                        if (imgList.size >= 1) {
                            RxToast.info("最多上传一张图")
                            return
                        }
                    }else if(mData!!.waybillStatus==7){
                        if (imgList.size >= 3) {
                            RxToast.info("最多上传三张图")
                            return
                        }
                    }
                    status = 2
                    showBottomDialog()
                }
            })
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // For unloading, deleting any main photo also empties scenePic, because
                    // sendSucess writes unloading uploads there.
                    R.id.ivImageCloseOne -> {
                        imgList.removeAt(position)
                        if (mData!!.waybillStatus == 5||mData!!.waybillStatus == 6) {
                            scenePic=""
                        }
                        notifyApter()
                    }
                    // Tapping a photo passes its address to PicUtils.lookPhoto.
                    R.id.ivImageOne -> if (imgList.size > 0) {
                        val url = imgList[position].img
                        PicUtils.lookPhoto(url, context)
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Uses the same build-once pattern as notifyApter, but for the scene grid. Its add button
     * allows one photo and sets status to 1, so sendSucess files the upload into the scene list.
     */
    private fun notifyXianChangApter() {
        hideLoading()
        if (mXianChangAdapter == null) {
            mXianChangAdapter = XianChangImgApter(R.layout.item_query_piece, xianchangImgList)
            recyXianChang.layoutManager =GridLayoutManager(context,2)
            val imgEmptyView =View.inflate(context, R.layout.img_foot, null)
            mXianChangAdapter!!.addFooterView(imgEmptyView)
            recyXianChang.adapter = mXianChangAdapter
            recyXianChang.setHasFixedSize(true)
            // 禁止滑动
            recyXianChang.isNestedScrollingEnabled = false
            var ivAddImage = mXianChangAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg)
            ivAddImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (xianchangImgList.size >= 1) {
                        RxToast.info("最多上传一张图")
                        return
                    }
                    status = 1
                    showBottomDialog()
                }
            })
            mXianChangAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivImageCloseOne -> {
                        // Only the list entry is removed here; scenePic keeps the removed address
                        // until a later upload or a main-photo deletion during unloading replaces
                        // it.
                        xianchangImgList.removeAt(position)
                        notifyXianChangApter()
                    }
                    else -> {}
                }
            }
            mXianChangAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
        } else {
            mXianChangAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Asks for storage, camera and both location permissions together. With all of them granted,
     * it initializes Album with MediaLoader and shows a sheet offering the camera or the gallery;
     * a partial grant only shows a toast. A permanent denial opens the app's permission settings,
     * and an ordinary denial does nothing more.
     */
    private fun showBottomDialog() {
        XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).permission(Permission.CAMERA)
                .permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .request(
                        object : OnPermission {
                            override fun hasPermission(granted: List<String>, all: Boolean) {
                                if (!all) {
                                    RxToast.info("请打开文件读取权限及相机权限")
                                } else {
                                    Album.initialize(AlbumConfig.newBuilder(context)
                                            .setAlbumLoader(MediaLoader())
                                            .build())
                                    val bottomPopupWindow = BottomPopupWindow(context).builder()
                                    bottomPopupWindow.setTitle("上传图片")
                                    bottomPopupWindow.addSheetItem("拍一张照片", Color.parseColor("#037BFF")) { which -> takePhoto() }
                                            .addSheetItem("从相册选一张", Color.parseColor("#037BFF")) { which -> seclectPhoto() }.setCanceled(true).show()
                                }
                            }

                            override fun noPermission(denied: List<String>, never: Boolean) {
                                if (never) {
                                    RxToast.info("请打开文件读取权限及相机权限")
                                    XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }
                        })
    }

    /**
     * Requests the storage permissions again, then opens a single-choice gallery with four columns
     * and its camera button off. The chosen file is compressed, decoded to a bitmap, encoded as
     * base64 and handed to mPresenter.sendPic; cancelling does nothing.
     */
    fun seclectPhoto() {
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(
                        object : OnPermission {
                            override fun hasPermission(granted: List<String>, all: Boolean) {
                                if (!all) {
                                    RxToast.info("请打开文件读取权限")
                                } else {
                                    Album.image(context)
                                            .singleChoice()
                                            .camera(false)
                                            .columnCount(4)
                                            .onResult(object : Action<ArrayList<AlbumFile>> {
                                                override fun onAction(result: ArrayList<AlbumFile>) {
                                                    // singleChoice leaves one entry in result, so index
                                                    // 0 is the chosen image.
                                                    val file = CompressHelper.getDefault(context).compressToFile(File(result[0].path))
                                                    val bitmap = RxImageTool.getBitmap(file)
                                                    val base64Image = MyUtilJava.bitmapToBase64(bitmap)
                                                    mPresenter.sendPic(base64Image)
                                                }
                                            })
                                            .onCancel(object : Action<String> {
                                                override fun onAction(result: String) {}
                                            })
                                            .start()
                                }
                            }

                            override fun noPermission(denied: List<String>, never: Boolean) {
                                if (never) {
                                    RxToast.info("请打开文件读取权限")
                                    XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }
                        }
                )
    }

    /**
     * Takes one photo with the Album camera and sends it through the same compress, bitmap, base64
     * and sendPic steps as the gallery path. The try block covers only setting up and starting the
     * camera, since the result callback runs later, outside it.
     */
    fun takePhoto() {
        try {
            Album.camera(this).image()
                    .onResult(object : Action<String> {
                        override fun onAction(result: String) {
                            val newFile = CompressHelper.getDefault(context).compressToFile(File(result))
                            val bitmap = RxImageTool.getBitmap(newFile)
                            val base64Image = MyUtilJava.bitmapToBase64(bitmap)
                            mPresenter.sendPic(base64Image)
                        }
                    })
                    .onCancel(object : Action<String> {
                        override  fun onAction(result: String) {}
                    })
                    .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a full-screen prompt saying the vehicle is more than 3 km from the pickup or unloading
     * point, with a button that confirms anyway. That button makes the same confirWayBill call as
     * the main button, with type "1" for statuses 3 and 4 and "2" for 5 and 6, but skips the
     * quantity, distance and isType checks. For status 2 the text is set, but the button has no
     * effect.
     */
    private fun showDia() {
        val dialog = Dialog(this, R.style.fullscreen_dialog)
        val view: View = LayoutInflater.from(this).inflate(R.layout.maigin_pop_layout, null, false)
        //初始化控件
        val tvAddressText = view.findViewById<TextView>(R.id.tvAddressText)
        val bottomBtn = view.findViewById<Button>(R.id.btnClose)
        val ivCancle = view.findViewById<ImageView>(R.id.ivMarginClose)
        dialog.setContentView(view)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val params = dialog.window!!.attributes
        // MATCH_PARENT for both sides, applied after setContentView, makes the dialog cover the
        // whole window.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
        when (mData!!.waybillStatus) {
            2, 3, 4 -> tvAddressText.text = "车辆当前位置与提货地位置偏差大于3公里是否确认提货";
            5, 6 -> tvAddressText.text = "车辆当前位置与卸货地位置偏差大于3公里是否确认卸货";
        }
        bottomBtn.setOnClickListener {
            when (mData!!.waybillStatus) {
                3, 4 -> {
                    dialog.dismiss()
                    val img1 = if (imgList.size >= 1) imgList[0].img else ""
                    val img2 = if (imgList.size >= 2) imgList[1].img else ""
                    val img3 = if (imgList.size >= 3) imgList[2].img else ""
                    mPresenter.confirWayBill("1", mData!!.waybillNum, img1, scenePic, mData!!.waybillId.toString()
                            , img2, RxDataTool.getRoundUp(etPieceNum.text.toString().trim(), 2), img3)
                }
                5, 6 -> {
                    dialog.dismiss()
                    val img1 = if (imgList.size >= 1) imgList[0].img else ""
                    val img2 = if (imgList.size >= 2) imgList[1].img else ""
                    val img3 = if (imgList.size >= 3) imgList[2].img else ""
                    mPresenter.confirWayBill("2", mData!!.waybillNum, img1, scenePic, mData!!.waybillId.toString()
                            , img2, RxDataTool.getRoundUp(etPieceNum.text.toString().trim(), 2), img3)
                }
            }
        }
        //取消按钮
        ivCancle.setOnClickListener {
            dialog.dismiss() //取消弹出框
        }
        dialog.show()

    }
}
