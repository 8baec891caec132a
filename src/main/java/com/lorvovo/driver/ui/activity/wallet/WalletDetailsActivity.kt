/*
 * Shows one month's wallet totals and a paged list of bill records that can be filtered by type.
 * The query state lives in year, month, page and type. init, the label filter, the month picker,
 * refresh and load-more each change that state and then call the presenter. The presenter answers
 * through findSucess for the month totals and detailsSucess for list pages. detailsSucess changes
 * the one list the adapter reads, so the adapter is built on the first page and only notified
 * after that.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.FindMonthBean
import com.lorvovo.driver.bean.FindPayDetailsBean
import com.lorvovo.driver.ui.adapter.PayDetailsApter
import com.lorvovo.driver.ui.presenter.WalletDetailsPresenter
import com.lorvovo.driver.ui.view.WalletDetailsView
import com.vondear.rxtool.RxTimeTool
import kotlinx.android.synthetic.main.activity_wallet_details.*

import java.text.SimpleDateFormat
import java.util.Date

class WalletDetailsActivity : BaseActivity<WalletDetailsView, WalletDetailsPresenter>(),
    WalletDetailsView {

    /**
     * Backing list handed to the adapter by reference; it is a val that is cleared and filled in
     * place, so the adapter always reads the current rows.
     */
    private val myData: ArrayList<FindPayDetailsBean> = arrayListOf()
    private var mAdapter: PayDetailsApter? = null

    override fun initPresenter(): WalletDetailsPresenter {
        return WalletDetailsPresenter()
    }

    /**
     * Query state sent with every request: year and month come from a yyyy-MM string, page starts
     * at 1 and grows with load-more, and an empty type means no filter.
     */
    var year = ""
    var month = ""
    var page = 1
    var type = ""
    /**
     * Asks for the next page of 10; detailsSucess appends it because page is no longer 1.
     */
    override fun loadMore() {
        page++
        mPresenter.queryPayDetails(year, month, page, 10, type)
    }

    /**
     * Setting page back to 1 makes detailsSucess clear the old rows before adding the reply, so
     * the list is replaced rather than appended.
     */
    override fun refreData() {
        page = 1
        mPresenter.queryPayDetails(year, month, page, 10, type)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Splits the current yyyy-MM string: the first four characters give year, and the last two
        // give month with its leading zero kept.
        year = RxTimeTool.getCurrentDateTime("yyyy-MM").substring(0, 4)
        month = RxTimeTool.getCurrentDateTime("yyyy-MM")
            .substring(RxTimeTool.getCurrentDateTime("yyyy-MM").length - 2)
        tvChooseTime.text = RxTimeTool.getCurrentDateTime("yyyy-MM")
        // Loads the totals and the first page for the current month before the user picks
        // anything.
        mPresenter.findMonthDetail(year, month)
        mPresenter.queryPayDetails(year, month, page, 10, type)
        // A new picker is built on every click before it is shown.
        llChooseTime.setOnClickListener { initTimePicker();pvTime!!.show() }

        val arr = ArrayList<String>()
        arr.add("全部")
        arr.add("收入")
        arr.add("提现")
        labels.setLabels(arr)
        // Only selection events act; each label sets a type code and reloads from page 1, keeping
        // the chosen month.
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                // Position 0 clears the filter, position 1 sends "2" and position 2 sends "1"; the
                // presenter gets these codes as they stand.
                when (position) {
                    0 -> {
                        type = ""
                        refreData()
                    }
                    1 -> {
                        type = "2"
                        refreData()
                    }
                    2 -> {
                        type = "1"
                        refreData()
                    }
                }
            }
        }
    }

    override fun findSucess(t: FindMonthBean) {
        // Both amounts are divided by 100 before display, so a raw 12345 shows as 123.45.
        tvPayNum.text = (t.money.toDouble() / 100.0).toString()
        tvSendMoney.text = (t.expenditure.toDouble() / 100.0).toString()
    }

    override fun detailsSucess(t: List<FindPayDetailsBean>) {
        // Page 1 means a fresh query from init, refresh, the filter or a month change, so old rows
        // are dropped; later pages are appended.
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t)
        notifyApter()
    }

    override fun initEventAndData() {
    }

    /**
     * Hides the loading indicator. On the first call it wires the RecyclerView to a new adapter
     * with a vertical layout and an empty-state view. Later calls only notify, because the adapter
     * already holds myData.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = PayDetailsApter(R.layout.item_bill_details, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position -> }
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private var pvTime: TimePickerView? = null

    /**
     * Builds a year-and-month picker shown as a dialog; choosing a month resets page to 1 and
     * reloads totals and list, keeping the current type filter.
     */
    private fun initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->//选中事件回调
                tvChooseTime.text = getTime(date)
                year = getTime(date).substring(0, 4)
                month = getTime(date).substring(getTime(date).length - 2)
                mPresenter.findMonthDetail(year, month)
                page = 1
                mPresenter.queryPayDetails(year, month, page, 10, type)
            })
            .setTimeSelectChangeListener {
            }
            .setType(booleanArrayOf(true, true, false, false, false, false))// 只显示年、月
            .isDialog(true)
            .addOnCancelClickListener { }
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()


        // The dialog is present only in dialog mode; its container is made full width at the
        // bottom, and its window gets the slide animation, bottom gravity and a light dim.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)//设置灰色背景黑醇度
            }
        }
    }

    /**
     * Formats the chosen date as yyyy-MM in the default locale; callers slice this string into
     * year and month.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)

    }

    override fun getLayout(): Int {
        return R.layout.activity_wallet_details
    }

    override fun getTitleStr(): String {
        return "账单明细"
    }
}
