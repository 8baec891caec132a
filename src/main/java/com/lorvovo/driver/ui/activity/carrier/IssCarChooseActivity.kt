/*
 * Lets the user pick one or more vehicles for a carrier and hands the picks back over RxBus. init
 * asks the presenter for the vehicles of the carrierId intent extra, using 0 when the extra is
 * absent, and carFindSucess fills myData and resets the counter. Tapping a row's select button
 * flips that row's isClick flag and adds it to or removes it from clickNum. The confirm button
 * posts clickNum and closes the screen.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.PlanCarChooseBean
import com.lorvovo.driver.ui.adapter.IssueCarChooseApter
import com.lorvovo.driver.ui.presenter.IssueOrderCarChoosePresenter
import com.lorvovo.driver.ui.view.IssueOrderCarChooseView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_iss_car_choose.*

class IssCarChooseActivity : BaseActivity<IssueOrderCarChooseView, IssueOrderCarChoosePresenter>(), IssueOrderCarChooseView {
    // The counter reads zero picks over the number of loaded vehicles; for example, 5 vehicles
    // show 0/5.
    override fun carFindSucess(t: List<PlanCarChooseBean>) {
        myData.clear()
        myData.addAll(t)
        tvCarChooseNum.text = "已选择车辆" + 0 + "/" + myData.size
        notifyAdapter()
    }

    override fun initPresenter(): IssueOrderCarChoosePresenter = IssueOrderCarChoosePresenter()

    override fun getLayout(): Int = R.layout.activity_iss_car_choose

    override fun getTitleStr(): String = "发布抢单"

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.clickPlanCar(intent.getIntExtra("carrierId",0))
        btnQueryChoose.setOnClickListener {
            // Confirming with nothing picked only shows a toast and keeps the screen open.
            if (clickNum.size == 0) {
                RxToast.info("请选择车辆")
                return@setOnClickListener
            }
            // This is a plain post, not a sticky one, so only subscribers registered at this
            // moment receive the list.
            RxBus.getDefault().post(clickNum)
            finish()
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    private var mAdapter: IssueCarChooseApter? = null
    private var myData: ArrayList<PlanCarChooseBean> = arrayListOf()
    // Holds the picked vehicles in tap order; membership is tested with contains, which uses
    // PlanCarChooseBean equality.
    private var clickNum: ArrayList<PlanCarChooseBean> = arrayListOf()

    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = IssueCarChooseApter(R.layout.item_issue_car_choose, myData)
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
                        // For example, a first tap on a row sets isClick, adds the row and shows
                        // 1/5; a second tap clears the flag, removes the row and shows 0/5.
                        myData[position].isClick = !myData[position].isClick
                        if (clickNum.contains(myData[position])) {
                            clickNum.remove(myData[position])
                        } else {
                            clickNum.add(myData[position])
                        }
                        tvCarChooseNum.text = "已选择车辆" + clickNum.size + "/" + myData.size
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
