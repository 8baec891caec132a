/*
 * Lets the user pick one filter value from a searchable list of strings and sends the choice back
 * over RxBus. The launcher passes a type through the intent, and init asks ChoosePiecePresenter
 * for the condition list of that type. findSuccess keeps the full list in truckVoList and a
 * filtered copy in showTruckVoList. Typing in searchTruckEt rebuilds showTruckVoList by substring
 * match. Tapping a row posts a ChoosePieceBean carrying the type and the value, then closes the
 * screen.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ChoosePieceBean
import com.lorvovo.driver.ui.adapter.BillChooseApter
import com.lorvovo.driver.ui.presenter.ChoosePiecePresenter
import com.lorvovo.driver.ui.view.ChoosePieceView
import kotlinx.android.synthetic.main.activity_choose_bill.*

/**
 *选择运单筛选条件
 */
class ChoosePieceActivity : BaseActivity<ChoosePieceView, ChoosePiecePresenter>(), ChoosePieceView {


    /**
     * 筛选条件类型，由启动方通过 "type" 传入
     */
    var type: Int = 1
    private var mAdapter: BillChooseApter? = null
    // Full list from the presenter; the search filter always reads from this list.
    private var truckVoList = ArrayList<String>()
    // Rows actually displayed. The adapter holds this list, so it is only changed in place.
    private var showTruckVoList = ArrayList<String>()
    override fun findSuccess(t: List<String>) {
        showTruckVoList.clear()
        showTruckVoList.addAll(t)
        truckVoList.clear()
        truckVoList.addAll(t)
        notifyApter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_bill
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): ChoosePiecePresenter? {
        return ChoosePiecePresenter()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // Falls back to 0 when the extra is missing, not to the field's initial 1.
        type = intent.getIntExtra("type", 0)
        mPresenter.sourcingCenterSearchCondition(type)//货源列表筛选-搜索条件列表
        clearSearchIv.setOnClickListener {
            // Clearing the text fires onTextChanged, which restores the full list.
            searchTruckEt.setText("")
        }
        searchTruckEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                showTruckVoList.clear()
                // Empty text restores every item. Otherwise the match is case-sensitive: typing
                // "A" keeps "ABC" but drops "abc".
                if (charSequence == null || charSequence.length == 0) showTruckVoList.addAll(truckVoList)
                else {
                    for (str in truckVoList)
                        if (str.contains(charSequence.toString()))
                            showTruckVoList.add(str)
                }
                notifyApter()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

    }

    override fun getTitleStr(): String? {
        return ""
    }

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BillChooseApter(R.layout.item_bill_choose, showTruckVoList)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                RxBus.getDefault().post(ChoosePieceBean(type, showTruckVoList[position]))
                finish()
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)//没有数据的时候展示的空布局，也可以自己动态的加一些内容
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
