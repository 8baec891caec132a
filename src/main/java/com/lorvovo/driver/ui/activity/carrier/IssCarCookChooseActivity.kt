/*
 * Lists the frequently used vehicles for a plan and returns the user's picks over RxBus. init
 * passes the planNum intent extra to findPlan, and findSucess refills myData in place, after which
 * notifyAdapter builds the adapter once and only notifies it on later results. Tapping a row's
 * select button toggles its isClick flag and its membership in clickNum. Confirming posts clickNum
 * and closes the screen, but it refuses when nothing is picked.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.IssCarCookChooseBean
import com.lorvovo.driver.ui.adapter.IssueCarCookChooseApter
import com.lorvovo.driver.ui.presenter.IssCarCookChoosePresenter
import com.lorvovo.driver.ui.view.IssCarCookChooseView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_iss_car_cook_choose.*

class IssCarCookChooseActivity : BaseActivity<IssCarCookChooseView, IssCarCookChoosePresenter>(), IssCarCookChooseView {
    // The loaded list replaces the old contents of myData rather than being appended to it.
    override fun findSucess(t: List<IssCarCookChooseBean>) {
        myData.clear()
        myData.addAll(t)
        notifyAdapter()
    }

    override fun initPresenter(): IssCarCookChoosePresenter = IssCarCookChoosePresenter()

    override fun getLayout(): Int = R.layout.activity_iss_car_cook_choose

    override fun getTitleStr(): String = "常跑车辆"

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // The starting intent must carry planNum; without it the !! operator throws and the screen
        // fails as it opens.
        mPresenter.findPlan(intent.getStringExtra("planNum")!!)
        btnQueryChoose.setOnClickListener {
            // An empty pick list only shows a toast, so the caller never receives an empty list
            // from this screen.
            if (clickNum.size == 0) {
                RxToast.info("请选择车辆")
                return@setOnClickListener
            }
            RxBus.getDefault().post(clickNum)
            finish()
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {

    }

    private var mAdapter: IssueCarCookChooseApter? = null
    private var myData: ArrayList<IssCarCookChooseBean> = arrayListOf()
    // Holds the picked vehicles in tap order; a row is removed again by equality with
    // IssCarCookChooseBean.
    private var clickNum: ArrayList<IssCarCookChooseBean> = arrayListOf()

    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = IssueCarCookChooseApter(R.layout.item_issue_car_choose, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)
            mAdapter?.setOnItemClickListener { adapter, view, position -> }
            mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btnSelectCar -> {
                        // A tap both flips the row's flag and adds or removes the row, so the flag
                        // and clickNum membership change together; unlike the carrier screen, no
                        // count label is updated here.
                        myData[position].isClick = !myData[position].isClick
                        if (clickNum.contains(myData[position])) {
                            clickNum.remove(myData[position])
                        } else {
                            clickNum.add(myData[position])
                        }
                    }
                }
            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
