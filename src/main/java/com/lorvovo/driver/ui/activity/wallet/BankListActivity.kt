/*
 * Shows the signed-in user's bank cards in a list and lets them open the add-card screen. On start
 * it asks the presenter for the cards of the user id kept in shared preferences. It asks again
 * whenever a ReFreBankBean event arrives on RxBus. Each result reaches findSucess, which refills
 * myData and calls notifyApter. The adapter is built on the first result and only refreshed after
 * that.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CardListBean
import com.lorvovo.driver.bean.ReFreBankBean
import com.lorvovo.driver.ui.adapter.BankListApter
import com.lorvovo.driver.ui.presenter.BankListPresenter
import com.lorvovo.driver.ui.view.BankListView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import kotlinx.android.synthetic.main.activity_bank_list.*

/**
 * 银行卡列表
 */
class BankListActivity:BaseActivity<BankListView,BankListPresenter>(),BankListView {

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun findSucess(t: List<CardListBean>) {

        // The list is cleared and refilled in place, not replaced, because the adapter was built
        // with this same list object and would keep showing the old one otherwise.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    // This must stay one instance for the activity's lifetime, since findSucess writes to it and
    // the adapter reads it.
    private var  myData: ArrayList<CardListBean> = ArrayList<CardListBean>()

    override fun initPresenter(): BankListPresenter {
        return BankListPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.queryBankCard(RxSPTool.getString(context,AppConstant.USERID))
        // Another screen posts ReFreBankBean, for example after a card is added, and the query is
        // then repeated with the stored user id.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreBankBean>() {
            override fun onEvent(t: ReFreBankBean?) {
                mPresenter.queryBankCard(RxSPTool.getString(context,AppConstant.USERID))
            }
        })
    }

    private var mAdapter: BankListApter? =null

    // hideLoading runs first so the loader goes away on both paths. On the first call the adapter,
    // footer, empty view and click handlers are built. Later calls only redraw the list.
    fun notifyApter(){
        hideLoading()
        // A null adapter means this is the first result to arrive.
        if (mAdapter==null) {
            mAdapter = BankListApter(R.layout.item_my_bank_card, myData)
            val layoutManager = LinearLayoutManager(context)
            val view = View.inflate(context,R.layout.foot_bank_list,null)
            mAdapter!!.addFooterView(view)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }
            }
            //item点击事件
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty view is shown while myData has no items. The footer is shown below the
            // cards, so an add entry is always reachable.
            mAdapter!!.setEmptyView(R.layout.layout_empty_bank,rclView)
            // These lookups only work after setEmptyView and addFooterView, because those calls
            // create the views being searched.
            val empty = mAdapter!!.emptyView.findViewById<Button>(R.id.btnAddBankCard)
            val foot = mAdapter!!.footerLayout.findViewById<RelativeLayout>(R.id.rlFootAdd)
            empty.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    RxActivityTool.skipActivity(context,AddBankCardActivity::class.java)
                }

            })
            foot.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    RxActivityTool.skipActivity(context,AddBankCardActivity::class.java)
                }

            })
        }else{
            // A redraw is enough here because findSucess already changed the list the adapter
            // holds.
            mAdapter!!.notifyDataSetChanged()
        }

    }
    override fun getLayout(): Int {
        return R.layout.activity_bank_list
    }

    override fun getTitleStr(): String {
        return "我的银行卡"
    }

    override fun initEventAndData() {

    }
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
