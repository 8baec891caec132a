/*
 * Shows the signed-in driver's waybills as a paged list that can be filtered by area, owner,
 * carrier and month, and launches the follow-up screens and server actions for each row. Each
 * query reads the three filter text views plus wayDate and calls mPresenter.getFindGoods with the
 * page counter. findSucess either replaces or extends showTruckVoList depending on whether page is
 * 1, then notifyApter binds or refreshes the adapter. Closing a waybill, requesting a return, or
 * receiving a RefreWayBillBean on RxBus all reset to page 1 and query again with the current
 * filters. Filter values come back from ChooseWayBillActivity through onActivityResult, and the
 * month comes from a time picker.
 */
package com.lorvovo.driver.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.adapter.WayBillApter
import com.lorvovo.driver.ui.presenter.SelectorWayBillPresenter
import com.lorvovo.driver.ui.view.SelectorWayBillView
import com.lorvovo.driver.utils.MapUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.view.RxToast

import java.text.SimpleDateFormat
import java.util.Date

class SelectorWayBillActivity : BaseActivity<SelectorWayBillView, SelectorWayBillPresenter>(), SelectorWayBillView,
    View.OnClickListener {

    /**
     * page is raised before the query, so the result lands in findSucess with page above 1 and is
     * appended rather than replacing the list. For example, after a refresh on page 1, the next
     * loadMore requests page 2 and adds its records after the first page.
     */
    override fun loadMore() {
        //加载更多
        page++
        val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
        // An empty text view gives an empty string, so an unset filter is sent as "".
        val pieceName = tvPieceName.text.toString().trim()

        val tvOwner = findViewById<TextView>(R.id.tvOwner)
        val owner = tvOwner.text.toString().trim()

        val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
        val carrier = tvCarrier.text.toString().trim()
        // wayDate does not come from a view: it holds the picked month as "yyyy-MM-01", or "" when
        // no month was chosen or after a reset.
        mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
    }

    /**
     * Setting page to 1 makes findSucess clear the list before adding the new records.
     */
    override fun refreData() {
        //刷新数据
        page = 1
        val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
        val pieceName = tvPieceName.text.toString().trim()

        val tvOwner = findViewById<TextView>(R.id.tvOwner)
        val owner = tvOwner.text.toString().trim()

        val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
        val carrier = tvCarrier.text.toString().trim()
        mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun findLineSuccess(t: List<MapLineBean>) {

    }

    /**
     * Called once the presenter has closed a waybill; reloads the first page with the current
     * filters so the list is rebuilt from the server.
     */
    override fun closeSucess(t: String) {
        RxToast.info("成功")
        page = 1
        val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
        val pieceName = tvPieceName.text.toString().trim()

        val tvOwner = findViewById<TextView>(R.id.tvOwner)
        val owner = tvOwner.text.toString().trim()

        val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
        val carrier = tvCarrier.text.toString().trim()
        mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
    }

    /**
     * Called once the return request from the dialog in showAlertAdDialg succeeds; reloads from
     * page 1 like closeSucess.
     */
    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        page = 1
        val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
        val pieceName = tvPieceName.text.toString().trim()

        val tvOwner = findViewById<TextView>(R.id.tvOwner)
        val owner = tvOwner.text.toString().trim()

        val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
        val carrier = tvCarrier.text.toString().trim()
        mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
    }

    override fun sendSucess(t: String) {

    }

    override fun initPresenter(): SelectorWayBillPresenter = SelectorWayBillPresenter()


    /**
     * Stays null until the first findSucess, which is when notifyApter creates and wires it.
     */
    private var mAdapter: WayBillApter? = null
    override fun getLayout(): Int = R.layout.activity_selector_bill
    override fun getTitleStr(): String = "我的运单"

    override fun init(savedInstanceState: Bundle?) {
        // Any RefreWayBillBean posted on RxBus reloads page 1 with the filters as they currently
        // stand; the event's content is not read.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreWayBillBean>() {
            override fun onEvent(mesg: RefreWayBillBean) { //接收刷新信息
                page = 1

                val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
                val pieceName = tvPieceName.text.toString().trim()

                val tvOwner = findViewById<TextView>(R.id.tvOwner)
                val owner = tvOwner.text.toString().trim()

                val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
                val carrier = tvCarrier.text.toString().trim()
                mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
            }
        })
        // All six views share this activity's onClick, which dispatches on view id.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPieceName).setOnClickListener(this)
        findViewById<TextView>(R.id.tvChooseTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvOwner).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCarrier).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
    }

    override fun initEventAndData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            // Runs a fresh search from page 1 with whatever the filter views and wayDate currently
            // hold.
            R.id.tv_sure -> {
                page = 1
                val tvPieceName = findViewById<TextView>(R.id.tvPieceName)
                val pieceName = tvPieceName.text.toString().trim()

                val tvOwner = findViewById<TextView>(R.id.tvOwner)
                val owner = tvOwner.text.toString().trim()

                val tvCarrier = findViewById<TextView>(R.id.tvCarrier)
                val carrier = tvCarrier.text.toString().trim()


                mPresenter.getFindGoods(page, pieceName, wayDate, owner, carrier)
            }
            R.id.tvOwner -> {
                //选择货主
                selector(ownerName)
            }
            R.id.tvCarrier -> {
                //选择承运商
                selector(carrierName)
            }
            R.id.tvPieceName -> {
                //选择片区
                selector(pieceName)
            }
            // A new picker is built on every tap, so pvTime is always non-null when show() is
            // reached.
            R.id.tvChooseTime -> {
                //选择时间
                initTimePicker()
                pvTime!!.show()
            }
            // Clears the filters and the page only; the list already shown stays until the next
            // search.
            R.id.tv_reset -> {
                //重置
                findViewById<TextView>(R.id.tvPieceName).text = ""
                findViewById<TextView>(R.id.tvOwner).text = ""
                findViewById<TextView>(R.id.tvCarrier).text = ""
                wayDate = ""
                page = 1
                findViewById<TextView>(R.id.tvChooseTime).text = ""
            }
        }
    }

    /**
     * Current page of the query; 1 means the list is replaced, anything higher means it is
     * appended.
     */
    var page = 1
    /**
     * ownerName, carrierName and pieceName are used both as the "type" extra for
     * ChooseWayBillActivity and as the request code that onActivityResult matches: 0x07 fills
     * tvOwner, 0x08 fills tvCarrier, 0x06 fills tvPieceName.
     */
    val planNumType = 0x01
    val wayNumType = 0x02
    val driverName = 0x03
    val driverPhone = 0x04
    val plateNumType = 0x05
    val pieceName = 0x06
    val wayName = 0x07
    val ownerName = 0x07
    val carrierName = 0x08

    /**
     * Sent to getFindGoods as the date filter; set only by the time picker and cleared by reset.
     */
    var wayDate = ""

    /**
     * The same code is sent as the "type" extra and as the request code, so the picker screen
     * knows what to list and the result can be routed back to the right text view.
     */
    fun selector(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        RxActivityTool.skipActivityForResult(this, ChooseWayBillActivity::class.java, bundle, type)
    }

    /**
     * The only backing list for the adapter; it is cleared and filled in place, and never
     * replaced.
     */
    private var showTruckVoList = arrayListOf<WayBillBean.RecordsBean>()

    /**
     * llBg and view_bg are hidden once any result arrives. Page 1 replaces the list and later
     * pages append, so the order of pages follows the order of the calls.
     */
    override fun findSucess(t: WayBillBean) {
        findViewById<LinearLayout>(R.id.llBg).visibility = View.GONE
        findViewById<View>(R.id.view_bg).visibility = View.GONE
        if (page == 1) {
            showTruckVoList.clear()
        }
        showTruckVoList.addAll(t.records)
        notifyApter()
    }

    /**
     * type is the "1" or "2" passed to findFileAddrByPlan, which decides the dialog title.
     */
    override fun findFileSuccess(t: FindFileBean, type: String) {
        showCallPhone(type, t)
    }

    /**
     * On the first call it creates the adapter over showTruckVoList and attaches every listener.
     * Later calls only call notifyDataSetChanged, because the adapter already holds that same
     * list. It also ends the loading indicator for each result.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, showTruckVoList)

            val linearLayoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            // position indexes showTruckVoList directly, so it is read at the time of the click
            // against the list as it then stands.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // Three row buttons open the same return-request dialog for that waybill
                    // number.
                    R.id.tvPleaseBack, R.id.tvPleaseBack2, R.id.tvPleaseBack3 -> {
                        //申请退回
                        showAlertAdDialg(showTruckVoList!![position].waybillNum)
                    }
                    R.id.tvCloseMessage -> {
                        //关闭原因
                        val waybillBean = showTruckVoList!![position]
                        RxToast.info(waybillBean.cancelNote)
                    }
                    R.id.tvCloseWayBill1, R.id.tvCloseWayBill2 -> {
                        //关闭运单
                        mPresenter.closeWayBill("", showTruckVoList[position].waybillId)
                    }
                    // Return slip, unloading and receiving below all open QueryGetPieceActivity
                    // with the whole row under "tag".
                    R.id.tvHuiDan -> {
                        //回单
                        val bundle = Bundle()
                        bundle.putSerializable("tag", showTruckVoList!![position])
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java, bundle)
                    }
                    // Only the waybill number is passed; the details screen works from that
                    // number.
                    R.id.tvShowDeails -> {
                        //详情
                        val bundle = Bundle()
                        bundle.putSerializable("num", showTruckVoList!![position].waybillNum)
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle)
                    }
                    R.id.tvCallPhone -> {
                        var waybillBean = showTruckVoList[position]
                        // Status 3 or 4 asks for the pickup party's contact (type "1") and status
                        // 5 or 6 asks for the unloading party's (type "2"). Any other status does
                        // nothing. The reply arrives in findFileSuccess.
                        if (waybillBean.waybillStatus == 4 || waybillBean.waybillStatus == 3) {
                            //提货方联系方式
                            mPresenter.findFileAddrByPlan(waybillBean.planSerialNum, "1")

                        } else if (waybillBean.waybillStatus == 5 || waybillBean.waybillStatus == 6) {
                            //卸货方联系方式
                            mPresenter.findFileAddrByPlan(waybillBean.planSerialNum, "2")
                        }
                    }
                    R.id.tvXieHuo -> {
                        //卸货
                        val bundle = Bundle()
                        bundle.putSerializable("tag", showTruckVoList!![position])
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java, bundle)
                    }
                    R.id.tvQueryGet -> {
                        //接货
                        val bundle = Bundle()
                        bundle.putSerializable("tag", showTruckVoList!![position])
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java, bundle)
                    }
                    R.id.tvGivePiece -> {
                        //交货
                        val bundle = Bundle()
                        val waybillBean = showTruckVoList!![position]
                        // ScanPlanActivity gets status "2" here and "3" for a direct pickup; the
                        // other extras are the same for both. Number and id are sent as strings,
                        // while waybillSrc is sent as an Int under "way".
                        bundle.putString("status", "2")
                        bundle.putString("planNum", waybillBean.planSerialNum)
                        bundle.putInt("way", waybillBean.waybillSrc)
                        bundle.putString("waybill", waybillBean.waybillNum.toString())
                        bundle.putString("waybillId", waybillBean.waybillId.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    R.id.tvFastGet -> {
                        //直接接货
                        val bundle = Bundle()
                        val waybillBean = showTruckVoList!![position]
                        bundle.putString("status", "3")
                        bundle.putString("planNum", waybillBean.planSerialNum)
                        bundle.putInt("way", waybillBean.waybillSrc)
                        bundle.putString("waybill", waybillBean.waybillNum.toString())
                        bundle.putString("waybillId", waybillBean.waybillId.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }

                    // Opens the map on the receipt address and coordinates; the coordinates are
                    // passed as strings.
                    R.id.tvMapDetial1->{
                        //卸货地址
                        if (context != null) {
                            MapUtils.setUpMapByMine(
                                context!!,
                                showTruckVoList[position].receiptDetailedAddr,
                                showTruckVoList[position].receiptLatitude.toString(), showTruckVoList[position].receiptLongitude.toString()
                            )
                        }
                    }

                    // Same as above, using the delivery address and coordinates.
                    R.id.tvMapDetial2->{
                        if (context != null) {
                            MapUtils.setUpMapByMine(
                                context!!,
                                showTruckVoList[position].deliveryDetailedAddr,
                                showTruckVoList[position].deliveryLatitude.toString(),
                                showTruckVoList[position].deliveryLongitude.toString()
                            )
                        }
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }

            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true);
            findViewById<RecyclerView>(R.id.rclView).setNestedScrollingEnabled(false);
            // The empty layout is shown by the adapter whenever showTruckVoList has no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView));
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A filter view is updated only for RESULT_OK with non-null data; the chosen text comes from
     * the "content" extra. Cancelling leaves the previous filter in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ownerName) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    findViewById<TextView>(R.id.tvOwner).text = data.getStringExtra("content")
                }
            }
        } else if (requestCode == carrierName) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    findViewById<TextView>(R.id.tvCarrier).text = data.getStringExtra("content")
                }
            }
        } else if (requestCode == pieceName) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    findViewById<TextView>(R.id.tvPieceName).text = data.getStringExtra("content")
                }
            }
        }
    }

    /**
     * Reason label chosen in the return dialog, shared between its label listener and its save
     * button.
     */
    var message = ""


    /**
     * Builds a full-screen dialog each time it is called. Saving sends the request through
     * pleaseBack and dismisses the dialog; closing dismisses it without sending anything.
     */
    private fun showAlertAdDialg(waybillNum: String) {
        message = ""
        var dialog = Dialog(context, R.style.fullscreen_dialog)
        var inflate = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val lvDialogLab = inflate.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = inflate.findViewById<Button>(R.id.btnSaveMessage)
        val ivPopClose = inflate.findViewById<ImageView>(R.id.ivPopClose)
        val etMessage = inflate.findViewById<EditText>(R.id.etMessage)
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // Width and height are both set to MATCH_PARENT, so the dialog fills the window.
        dialog.window!!.attributes = lp
        val label = ArrayList<String>()
        label.add("车辆故障")
        label.add("车辆事故")
        label.add("路况问题")


        // The labels are indexed by the position the select listener receives, so label[position]
        // maps a selection back to its text.
        lvDialogLab.setLabels(label)


        dialog.show()
        // message keeps the label selected in this dialog; each dialog starts with none, and
        // deselecting the label clears it.
        lvDialogLab.setOnLabelSelectChangeListener { labelView, data, isSelect, position ->
            //需要框同步选择状态的显示逻辑
            if (isSelect) {
                message = label[position]
            } else {
                message = ""
            }
        }


        btnSaveMessage.setOnClickListener {
            // The reason is sent as "label,note", for example "路况问题,堵车". With no label picked
            // it is ",堵车".
            mPresenter.pleaseBack(waybillNum, message + "," + etMessage.text)
            // The dialog closes right after the request is sent, before the presenter replies.
            dialog.dismiss()
        }

        ivPopClose.setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Rebuilt on every initTimePicker call; each instance is used once.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Builds a month picker that shows year and month columns only, drops it in from the bottom as
     * a dialog, and writes the chosen month to tvChooseTime and wayDate.
     */
    private fun initTimePicker() { //Dialog 模式下，在底部弹出
        pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->//选中事件回调
                findViewById<TextView>(R.id.tvChooseTime).text = getTime(date)
                // The filter is pinned to the first day of the month, so a month shown as
                // "yyyy-MM" is sent as "yyyy-MM-01".
                wayDate = getTime(date) + "-01"
            })
            .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                override fun onTimeSelectChanged(date: Date?) {
                }
            })
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()
        // The layout changes apply only in dialog mode, where the picker exposes a dialog.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            // The container spans the full width with no side margins and sits at the bottom of
            // the dialog.
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    /**
     * 将日期格式化为 yyyy-MM
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Uses the device's default locale; a new formatter is created on each call.
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    /**
     * Shows the contact person and phone for the party type "1" (pickup) or "2" (unloading). The
     * call button dials linkmanPhone whatever the type.
     */
    @SuppressLint("SetTextI18n")
    private fun showCallPhone(type: String, t: FindFileBean) {
        var dialog = Dialog(context, R.style.fullscreen_dialog)
        var inflate = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null, false)
        val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle)
        val tvCallPhone = inflate.findViewById<TextView>(R.id.tvCallPhone)
        val tvCallUser = inflate.findViewById<TextView>(R.id.tvCallUser)
        val ivPopClose = inflate.findViewById<TextView>(R.id.ivPopClose)
        val callPhone = inflate.findViewById<TextView>(R.id.callPhone)

        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp

        // Only the title differs between the two types. tvCallPhone shows the contact name and
        // tvCallUser shows the phone number; any other type leaves the layout's default text.
        if (type == "1") {
            tvTitle.text = "提货方联系方式"
            tvCallPhone.text = "联系人:" + t.linkman
            tvCallUser.text = "联系电话:" + t.linkmanPhone
        }


        if (type == "2") {
            tvTitle.text = "卸货方联系方式"
            tvCallPhone.text = "联系人:" + t.linkman
            tvCallUser.text = "联系电话:" + t.linkmanPhone
        }

        callPhone.setOnClickListener {
            RxDeviceTool.dial(context, t.linkmanPhone)
        }

        dialog.show()

        ivPopClose.setOnClickListener {
            dialog.dismiss()
        }
    }
}
