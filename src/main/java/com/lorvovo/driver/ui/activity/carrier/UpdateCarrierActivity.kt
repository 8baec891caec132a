/*
 * Replaces a driver's carrier. The user types into etCarrierName and searches, and the found
 * carrier is shown as a one-row list. The row's button calls updateApplyReplaceCarriers with the
 * carriersDriverId from the intent and that row's carrierId. On success the screen posts an empty
 * AddCarrierBean on the RxBus and closes. Each search result replaces the previous one, so the
 * list holds at most one entry.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.AddCarrierBean
import com.lorvovo.driver.ui.adapter.AdCarrierApter
import com.lorvovo.driver.ui.presenter.UpdateCarrierPresenter
import com.lorvovo.driver.ui.view.UpdateCarrierView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_add_carrier.*

class UpdateCarrierActivity : BaseActivity<UpdateCarrierView, UpdateCarrierPresenter>(),
    UpdateCarrierView {
    private var myData = ArrayList<AddCarrierBean>()
    private var mAdapter: AdCarrierApter? = null
    // Read from the intent extra "carriersDriverId"; it is 0 when absent, and 0 is passed on
    // unchanged.
    var carriersDriverId = 0

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_carrier
    }

    override fun getTitleStr(): String {
        return "修改承运商"
    }

    override fun initPresenter(): UpdateCarrierPresenter {
        return UpdateCarrierPresenter()
    }

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        carriersDriverId = intent.getIntExtra("carriersDriverId", 0)
        ivFindCarrier.setOnClickListener {
            // Only a fully empty field is rejected. Input of only spaces passes this check and is
            // sent as an empty string after trim.
            if ("" == etCarrierName.text.toString()) {
                RxToast.info("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter.findCarriersByPhone(etCarrierName.text.toString().trim())
        }
    }

    // Clears then adds, keeping exactly one carrier in the list.
    override fun findSucess(t: AddCarrierBean) {
        myData.clear()
        myData.add(t)
        notifyApter()
    }

    override fun updateSuccess(t: String) {
        // Posts a new, empty AddCarrierBean so that RxBus subscribers for that type can react,
        // then closes the screen.
        RxBus.getDefault().post(AddCarrierBean())
        finish()
    }

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            // Uses the item_update_carrier row layout over the shared myData list.
            mAdapter = AdCarrierApter(R.layout.item_update_carrier, myData)
            var manager = LinearLayoutManager(context);
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                    when (view.id) {
                        R.id.btnAddCarrier -> {
                            // Position i indexes myData, which holds the single search result.
                            mPresenter.updateApplyReplaceCarriers(
                                carriersDriverId,
                                myData[i].carrierId
                            )
                        }
                    }
                }
            mAdapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, i -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shown before any search has returned, or whenever myData is empty.
            mAdapter!!.setEmptyView(R.layout.empty_carrier, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
