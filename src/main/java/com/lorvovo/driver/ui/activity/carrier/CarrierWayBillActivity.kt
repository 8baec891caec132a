/*
 * Shows a carrier's waybills in a list filtered by a status tab, and turns presenter callbacks
 * into list refreshes or map screens. `init` reads `carrierId` and `orderPlanId` from the intent
 * and asks for page 1. `findSucess` fills `myData`, and `notifyApter` builds the adapter on its
 * first call and only notifies it after that. Row buttons call the presenter. Send, apply and
 * cancel results all reset to page 1 and reload the current status. The map callbacks read
 * `selectorData`, `addressBean` and the delivery coordinates, so a row tap must set these before
 * the matching callback runs.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.CarLoationBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.activity.MapActivity
import com.lorvovo.driver.ui.activity.MapLineActivity
import com.lorvovo.driver.ui.activity.MapMakerActivity
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.adapter.CarrierWayBillApter
import com.lorvovo.driver.ui.presenter.CarrierWayBillPresenter
import com.lorvovo.driver.ui.view.CarrierWayBilView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast

/**
 * 运单
 */
class CarrierWayBillActivity : BaseActivity<CarrierWayBilView, CarrierWayBillPresenter>(),
    CarrierWayBilView {
    /**
     * Set from the intent extra in `init`, with 0 when the extra is absent, and sent with every
     * list request.
     */
    var carrierId = 0

    override fun getLayout(): Int = R.layout.activity_carrier_way_bill

    private var mAdapter: CarrierWayBillApter? = null

    override fun getTitleStr(): String = "查看运单"

    override fun initEventAndData() {}
    /**
     * Copied from the row whose `tvNowAdd` was tapped; `findCarSuccess` reads them, so they always
     * hold the last tapped row's values.
     */
    var deliveryLatitude = 0.0
    var orderPlanId = 0
    var deliveryLongitude = 0.0

    var carAddressBean = ArrayList<CarAddressBean>()
    var addressBean = NowAddressBean()
    var lineData = ArrayList<MapLineBean>()
    /**
     * One-based page index; every request asks for 100 records per page.
     */
    var page = 1
    /**
     * Status code sent as a string; tab position n maps to status n+1, so tab 2 ("待发货") gives
     * status 3 and tab 0 ("全部") gives status 1.
     */
    var status = 1
    /**
     * This same list object is handed to the adapter, so clearing or appending here and then
     * notifying is what changes the rows on screen.
     */
    private var myData = ArrayList<WayBillBean.RecordsBean>()
    /**
     * Row chosen through `tvWayShow`; `findCarAddressSuccess` later reads its delivery and receipt
     * coordinates.
     */
    var selectorData = WayBillBean.RecordsBean()
    /**
     * Packs the selected waybill's delivery coordinates (fd/fr) and receipt coordinates (sd/sr),
     * the fetched address (sendd/sendr, getd/getr), the car list and the current status into one
     * bundle for `MapActivity`.
     */
    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        bundle.putDouble("fd", selectorData.deliveryLongitude)
        bundle.putDouble("fr", selectorData.deliveryLatitude)
        bundle.putDouble("sd", selectorData.receiptLongitude)
        bundle.putDouble("sr", selectorData.receiptLatitude)
        bundle.putDouble("sendd", addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr", addressBean.deliveryLatitude.toDouble())
        // Empty receipt coordinates become 0.0 instead of being parsed, so "" gives 0.0 and
        // "113.2" gives 113.2.
        bundle.putDouble(
            "getd",
            if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble()
        )
        bundle.putDouble(
            "getr",
            if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble()
        )
        bundle.putSerializable("car", carAddressBean)
        bundle.putString("tag", status.toString())
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    /**
     * Stores the address before asking for the track of the same waybill, because the map bundle
     * built later reads `addressBean`.
     */
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(selectorData.waybillNum)
    }

    /**
     * The delivery point goes out as strings under "s"/"t", while the car position goes out as
     * doubles, with latitude under "cart" and longitude under "cars".
     */
    override fun findCarSuccess(t: CarLoationBean) {
        val bundle = Bundle()
        bundle.putString("s", deliveryLongitude.toString())
        bundle.putString("t", deliveryLatitude.toString())
        bundle.putDouble("cart", t.latitude)
        bundle.putDouble("cars", t.longitude)
        bundle.putString("tag", "send")
        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }

    /**
     * Copies the points into the `ArrayList` field so it can be passed as a `Serializable` extra
     * to `MapLineActivity`.
     */
    override fun findLineSuccess(t: List<MapLineBean>) {
        lineData.clear()
        lineData.addAll(t)
        val bundle = Bundle()
        bundle.putSerializable("line", lineData)
        RxActivityTool.skipActivity(context, MapLineActivity::class.java, bundle)
    }


    /**
     * Resetting to page 1 makes `findSucess` replace the list instead of appending, so the row
     * that changed is shown with fresh data.
     */
    override fun sendSucess(t: String) {
        RxToast.info("派单成功")
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
    }

    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
    }

    override fun closeSucess(t: String) {
        RxToast.info("取消成功")
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
    }

    /**
     * Page 1 replaces the rows and later pages append. For example, after `loadMore` sets page to
     * 2, those records follow the first 100.
     */
    override fun findSucess(t: WayBillBean) {
        if (page == 1)
            myData.clear()
        myData.addAll(t.records)
        notifyApter()
    }


    override fun initPresenter(): CarrierWayBillPresenter = CarrierWayBillPresenter()
    /**
     * Moves the page forward before the request, so the result lands in `findSucess` with page > 1
     * and is appended.
     */
    override fun loadMore() {
        page++
        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
    }

    override fun refreData() {
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.right_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.right_iv).setImageResource(R.mipmap.selector_waybill)
        findViewById<ImageView>(R.id.right_iv).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("carrierId", carrierId)
            bundle.putInt("orderPlanId", orderPlanId)
            RxActivityTool.skipActivity(
                context,
                SelectorCarrierWayBillActivity::class.java, bundle
            )
        }
        // The click listener above reads these fields only when clicked, so it sees the intent
        // values set here.
        carrierId = intent.getIntExtra("carrierId", 0)
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        // First load uses status "1", page 1, which matches the default `status` and the "全部" tab.
        mPresenter.getFindGoods("1", 1, 100, carrierId, orderPlanId)
        val list = ArrayList<String>()
        list.add("全部")
        list.add("待接受")
        list.add("待发货")
        list.add("在途运输")
        list.add("待签收")
        list.add("已完成")
        findViewById<LabelsView>(R.id.labels).setLabels(list)
        // Only selection events trigger a reload; a deselect event does nothing, and `status`
        // keeps its last value.
        findViewById<LabelsView>(R.id.labels).setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                when (position) {
                    0 -> {
                        status = 1
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)

                    }
                    1 -> {
                        status = 2
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
                    }
                    2 -> {
                        status = 3
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
                    }
                    3 -> {
                        status = 4
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)
                    }
                    4 -> {
                        status = 5
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)

                    }
                    5 -> {
                        status = 6
                        page = 1
                        mPresenter.getFindGoods(status.toString(), page, 100, carrierId, orderPlanId)

                    }
                }
            }
        }
    }

    /**
     * Hides the loading indicator on every call. The first call creates the adapter, wires the row
     * buttons and attaches it to the `RecyclerView`.
     */
    fun notifyApter() {
        hideLoading()
        if (null == mAdapter) {
            mAdapter = CarrierWayBillApter(R.layout.item_carrier_waybill, myData)
            // Each handler looks up the waybill in `myData` by adapter position.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // Both cancel buttons call `closeWayBill` with an empty first argument and the
                    // waybill id; the other actions use the waybill number.
                    R.id.tvCloseWayBill1, R.id.tvPleaseBack1 -> mPresenter.closeWayBill(
                        "",
                        myData[position].waybillId
                    )
                    R.id.tvFustGet -> mPresenter.sendOrder(myData[position].waybillNum)
                    // Asking to return goes through the reason dialog; the request is sent only
                    // when the dialog's save button is pressed.
                    R.id.tvPleaseBack -> showAlertAdDialg(myData[position].waybillNum)
                    R.id.tvShowDeails -> {
                        val bundle = Bundle()
                        bundle.putSerializable("num", myData[position].waybillNum)
                        RxActivityTool.skipActivity(
                            context,
                            MyWayBillDetailsActivity::class.java, bundle
                        )
                    }
                    // `selectorData` must be stored before the pickup lookup, since the
                    // `MapActivity` bundle is built from it.
                    R.id.tvWayShow -> {
                        selectorData = myData[position]
                        mPresenter.findWaybillPickU(myData[position].waybillNum)
                    }

                    R.id.tvCloseMessage ->
                        RxToast.info(myData[position].cancelNote)

                    R.id.tvNowAdd -> {
                        mPresenter.findCarLocationByWaybillNum(myData[position].waybillNum)
                        deliveryLongitude = myData[position].deliveryLongitude
                        deliveryLatitude = myData[position].deliveryLatitude

                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
            val rclView = findViewById<RecyclerView>(R.id.rclView)
            rclView.layoutManager = LinearLayoutManager(context)
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shows the empty layout whenever `myData` has no rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)

        } else mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Closes this screen after the base class handles the back icon.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * Reason chosen in the open dialog; each dialog starts with the default, which matches the
     * first label, and goes back to it when the label is deselected.
     */
    var message = "车辆故障"
    /**
     * Builds a full-screen dialog with three preset reasons and a free-text box, and sends the
     * pair to `pleaseBack` when saved.
     */
    private fun showAlertAdDialg(waybillNum: String) {
        // Resetting here keeps a reason picked in an earlier dialog from carrying into this one.
        message = "车辆故障"
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null)
        val lvDialogLab = dialogLayout.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = dialogLayout.findViewById<Button>(R.id.btnSaveMessage)
        val ivPopClose = dialogLayout.findViewById<ImageView>(R.id.ivPopClose)
        val etMessage = dialogLayout.findViewById<EditText>(R.id.etMessage)
        dialog.setContentView(dialogLayout)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val dialogWindow = dialog.window!!
        val lp = dialogWindow.attributes
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        val reasons = ArrayList<String>()
        reasons.add("车辆故障")
        reasons.add("车辆事故")
        reasons.add("路况问题")
        lvDialogLab.setLabels(reasons)
        dialog.show()
        lvDialogLab.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                message = reasons[position]
            } else {
                message = "车辆故障"
            }

        }
        btnSaveMessage.setOnClickListener {
            // Sends the reason and the typed note joined by a comma; with "路况问题" and no text the
            // note is "路况问题,".
            mPresenter.pleaseBack(waybillNum, message + "," + etMessage.text)
            dialog.dismiss()
        }
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }

}
