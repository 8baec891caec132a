/*
 * init asks the presenter for the filter values, and the answer arrives in findSuccess. That
 * method refills both lists and calls notifyApter, which builds the list view on its first call
 * and refreshes it on later calls. Typing in the search box rebuilds the shown list from the full
 * one. Tapping a row returns the value at that position in the shown list and closes the screen.
 */
package com.lorvovo.driver.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.ui.adapter.BillChooseApter
import com.lorvovo.driver.ui.presenter.ChooseWayBillPresenter
import com.lorvovo.driver.ui.view.ChooseWayBillView
import kotlinx.android.synthetic.main.activity_choose_bill.*

/**
 * 选择运单筛选条件: the values the server offers for one filter of my waybills ("type"); a tap returns the value
 * as the result's "content". The carrier's waybill filter also passes "carrierId" and "orderPlanId".
 */
class ChooseWayBillActivity : BaseActivity<ChooseWayBillView, ChooseWayBillPresenter>(), ChooseWayBillView {

    // Built on the first notifyApter call, once the first answer has arrived.
    private var mAdapter: BillChooseApter? = null
    // truckVoList keeps every value from the server. showTruckVoList is the filtered list given to the adapter.
    private var truckVoList = ArrayList<String>()
    private var showTruckVoList = ArrayList<String>()

    override fun findSuccess(list: List<String>) {
        // Both lists are replaced rather than appended to, so a repeated answer does not duplicate
        // rows. The search filter is reset to show everything.
        showTruckVoList.clear()
        showTruckVoList.addAll(list)
        truckVoList.clear()
        truckVoList.addAll(list)
        notifyApter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_bill
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): ChooseWayBillPresenter {
        return ChooseWayBillPresenter()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        val type = intent.getIntExtra("type", 0)
        // The presence of "carrierId" alone picks the three-argument request. A missing
        // "orderPlanId" is then sent as 0.
        if (intent.hasExtra("carrierId")) {
            mPresenter.waybillQueryConditions(type, intent.getIntExtra("carrierId", 0), intent.getIntExtra("orderPlanId", 0))
        } else {
            mPresenter.waybillQueryConditions(type)
        }
        // Setting empty text fires onTextChanged, which brings back the full list.
        clearSearchIv.setOnClickListener {
            searchTruckEt.setText("")
        }
        searchTruckEt.addTextChangedListener(object : TextWatcher {
            // Empty text shows the full list; otherwise the values containing the text, in their order.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                showTruckVoList.clear()
                if (charSequence == null || charSequence.length == 0) showTruckVoList.addAll(truckVoList)
                else {
                    for (str in truckVoList)
                        // The match is a case-sensitive substring test. For example, the values
                        // "A12", "B12" and "A3" filtered by "12" leave "A12" and "B12".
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

    // The screen shows an empty title.
    override fun getTitleStr(): String? {
        return ""
    }

    // Each call also hides the loading indicator started for the request.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            // The adapter holds a reference to showTruckVoList. The list is cleared and refilled
            // in place and never reassigned, so notifyDataSetChanged sees each change.
            mAdapter = BillChooseApter(R.layout.item_bill_choose, showTruckVoList)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                val intent = Intent()
                // The position indexes the filtered list, so the value returned is the row the
                // user saw.
                intent.putExtra("content", showTruckVoList[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty view appears both when the server returns nothing and when no value
            // matches the search text.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
