/*
 * Searches for consignors and adds a chosen one to the current carrier. If the activity starts
 * with a "code" extra, that value fills the search field and a search runs at once; otherwise the
 * search icon starts one. findSucess replaces the list with every match and refreshes the
 * RecyclerView. A row's add button calls saveCarrierAddsShipper with that consignor's id, phone
 * and name. addSuccess posts ReFreOwnerBean on RxBus and finishes.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.AddOwnerBean
import com.lorvovo.driver.bean.ReFreOwnerBean
import com.lorvovo.driver.ui.adapter.AddOwnerApter
import com.lorvovo.driver.ui.presenter.AddOwnerPresenter
import com.lorvovo.driver.ui.view.AddOwnerView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_add_owner.*

class AddOwnerActivity : BaseActivity<AddOwnerView, AddOwnerPresenter>(), AddOwnerView {


    override fun findSucess(t: List<AddOwnerBean>) {
        // Example: a search returning three consignors after an earlier one returning five leaves
        // exactly three rows.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        RxBus.getDefault().post(ReFreOwnerBean())
        finish()
    }

    override fun initPresenter(): AddOwnerPresenter = AddOwnerPresenter()

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        if (null != intent.getStringExtra("code")) {
            etCarrierName.setText(intent.getStringExtra("code"))
            // The !! holds because the extra was just checked for null. Unlike typed input, this
            // value is not trimmed before the search.
            mPresenter.findConsignorList(intent.getStringExtra("code")!!)
        }

        ivFindCarrier.setOnClickListener {
            if ("" == etCarrierName.text.toString()) {
                RxToast.info("请输入搜索内容")
            } else {
                // Blank input is caught above, so the presenter only receives non-empty text,
                // trimmed of surrounding spaces.
                mPresenter.findConsignorList(etCarrierName.text.toString().trim())
            }

        }
    }

    override fun refreData() {
    }


    override fun loadMore() {
    }

    private var mAdapter: AddOwnerApter? = null
    // This list is shared with the adapter, as on the driver screen. Mutate it in place and then
    // call notifyApter.
    private var myData = arrayListOf<AddOwnerBean>()
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AddOwnerApter(R.layout.item_add_owner, myData)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)

            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // The row button uses the id btnAddDriver, the same id the driver item uses,
                    // so the item_add_owner layout must declare that id for the click to match.
                    R.id.btnAddDriver -> {
                        mPresenter.saveCarrierAddsShipper(myData.get(position).consignorId, myData.get(position).consignorPhone, myData.get(position).consignorName)
                    }
                    else -> {

                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty view appears whenever myData has no rows, for example when a search
            // returns no consignors.
            mAdapter!!.setEmptyView(R.layout.empty_dirver, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()

        }

    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_add_owner

    override fun getTitleStr(): String = "添加货主"
}
