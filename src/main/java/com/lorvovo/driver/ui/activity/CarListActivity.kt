/*
 * Shows the driver's vehicles in a list and lets the driver add a vehicle, open a vehicle's
 * certification screen, or call saveTran for a plate number. The list is fetched through
 * CarListPresenter.findCarList on every resume, refresh or load-more, after a successful save, and
 * whenever a ReFreCarBean event arrives on RxBus. findSucess replaces myData, and notifyApter
 * pushes it into the RecyclerView. The presenter reports certification or disable states through
 * six view callbacks. Each maps to a numeric tag that showAlertAdDialg turns into a full-screen
 * dialog, and the current dialog and its tag are kept in fields so the dialog can be reused.
 */
package com.lorvovo.driver.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarListBean
import com.lorvovo.driver.bean.ReFreCarBean
import com.lorvovo.driver.ui.adapter.CarListApter
import com.lorvovo.driver.ui.presenter.CarListPresenter
import com.lorvovo.driver.ui.view.CarListView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxTool
import kotlinx.android.synthetic.main.activity_car_list.*

/**
 * 司机车辆管理
 */
class CarListActivity : BaseActivity<CarListView, CarListPresenter>(), CarListView {
    // Created lazily by the first notifyApter call, so it stays null until data first arrives.
    private var mAdapter: CarListApter? = null
    // The adapter holds this list by reference, so it is cleared and refilled in place, never
    // replaced.
    private var myData = ArrayList<CarListBean>()
    /**
     * 车辆没有认证
     */
    override fun notCar() {
        showAlertAdDialg(1)
    }

    /**
     * 司机没有认证
     */
    override fun notDriver() {
        showAlertAdDialg(2)
    }

    /**
     * 车辆认证时效
     */
    override fun carTimed() {
        showAlertAdDialg(3)
    }

    /**
     * 司机认证时效
     */
    override fun driverTimed() {
        showAlertAdDialg(4)
    }

    /**
     * 司机禁用
     */
    override fun driverDisable() {
        // Tag 6 picks the driver-disabled layout. These numbers must match both when branches in
        // showAlertAdDialg.
        showAlertAdDialg(6)
    }

    /**
     * 车辆禁用
     */
    override fun carDisable() {
        showAlertAdDialg(5)
    }

    // After saveTran succeeds the whole list is fetched again; the returned string is not used.
    override fun saveSucess(t: String) {
        mPresenter.findCarList()
    }

    override fun findSucess(t: List<CarListBean>) {
        // Refilling the same ArrayList keeps the adapter in sync. For example, a reply of 3 cars
        // after 5 leaves exactly 3 rows.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_car_list
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): CarListPresenter? {
        return CarListPresenter()
    }

    override fun loadMore() {
        // Load-more and refresh both refetch the full list; no page offset is passed.
        showLoading()
        mPresenter.findCarList()
    }

    override fun refreData() {
        showLoading()
        mPresenter.findCarList()
    }

    override fun init(savedInstanceState: Bundle?) {
        right_tv.text = "添加车辆"
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            RxActivityTool.skipActivity(context, CarAttesTaion::class.java)
        }
        // Registered with this activity as subscriber, so a ReFreCarBean posted from any screen
        // triggers a refetch.
        RxBus.getDefault().subscribe(this,object :RxBus.Callback<ReFreCarBean>(){
            override fun onEvent(t: ReFreCarBean?) {
                mPresenter.findCarList()
            }
        })
        refreshLayout.setEnableRefresh(true)//是否启用下拉刷新功能
    }

    override fun getTitleStr(): String? {
        return "车辆管理"
    }

    fun notifyApter() {
        hideLoading()
        // Only the first call wires the adapter, layout manager and click handlers. Later calls
        // just notify, which relies on myData still being the adapter's list.
        if (mAdapter == null) {
            mAdapter = CarListApter(R.layout.item_car_list, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btn_ToSelector -> {
                        val bundle = Bundle()
                        // position indexes myData directly, which matches the rows because the
                        // adapter shares that list.
                        bundle.putString("carId",myData.get(position).carId)
                        RxActivityTool.skipActivity(context, CarAttesTaion::class.java,bundle)
                    }
                    R.id.btn_setTran->{
                        // A second tap within 2000 ms is ignored, so saveTran is not sent twice.
                        if (!RxTool.isFastClick(2000)) {
                            val plateNum=myData.get(position).plateNum
                            mPresenter.saveTran(plateNum)
                        }
                    }
                }
            }
            rclView.setHasFixedSize(true)
            // Shown by the adapter whenever myData has no entries.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)//没有数据的时候展示的空布局，也可以自己动态的加一些内容
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
    override fun onResume() {
        super.onResume()
        // Fetching on each resume refreshes the list after returning from CarAttesTaion.
        mPresenter.findCarList()
    }

    private var dialog: Dialog? = null
    private var dialogView: View? = null
    // Tag of the dialog currently held in dialog; 0 means none has been built yet.
    private var dialogTag = 0
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
    // Builds the dialog on the first call and whenever the tag changes. A later call with the same
    // tag shows that same dialog again without rebuilding it.
    private fun showAlertAdDialg(tag: Int) {
        if (dialog == null || dialogTag != tag) {
            // The old dialog is dismissed before it is replaced, so two dialogs are not left on
            // screen.
            dialog?.dismiss()
            dialogTag = tag
            dialog = Dialog(context!!, R.style.fullscreen_dialog)
            when (tag) {
                1 -> //车辆没有认证
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)
                2 -> //司机没有认证
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                3 -> //车辆认证时间效
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                4 -> //司机认证时间效
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                5 -> //车辆被禁用
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                6 -> //司机被禁用
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
                else -> {
                }
            }

            // Both views are looked up in whichever layout the tag chose, so each of the six
            // layouts must contain ivPopClose and btnGoon.
            val ivClose = dialogView!!.findViewById<ImageView>(R.id.ivPopClose)
            val btnGoon = dialogView!!.findViewById<Button>(R.id.btnGoon)
            dialog!!.setContentView(dialogView!!)
            dialog!!.window!!.setGravity(Gravity.CENTER)
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            val dialogWindow = dialog!!.window
            val wl = dialogWindow!!.attributes
            // MATCH_PARENT for width and height, together with the fullscreen style, makes the
            // dialog cover the whole window.
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog!!.window!!.setAttributes(wl)
            ivClose.setOnClickListener {
                dialog!!.dismiss()
            }
            btnGoon.setOnClickListener {
                // tag is the parameter captured when this dialog was built, so the button's action
                // always matches the layout shown.
                when (tag) {
                    1 -> //车辆没有认证
                        RxActivityTool.skipActivity(context, CarAttesTaion::class.java)
                    2 -> //司机没有认证
                        RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                    3 -> //车辆认证时间效
                        RxActivityTool.skipActivity(context, CarListActivity::class.java)
                    4 -> //司机认证时间效
                        RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                    // A disabled car or driver dials a fixed phone number instead of opening a
                    // screen.
                    5 -> //车辆禁用
                        RxDeviceTool.dial(context,"10000000000")
                    6 -> //司机禁用
                        RxDeviceTool.dial(context,"10000000000")
                    else -> {
                    }
                }
                // Runs after any branch, so the dialog closes once the button has acted.
                dialog!!.dismiss()
            }
            if (!dialog!!.isShowing) {// 防止重复点击加载多个dialog
                dialog!!.show()
            }
        } else {
            // Same tag: the cached dialog is shown again with the listeners it already has.
            dialog!!.show()
        }
    }

}
