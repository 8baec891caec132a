/*
 * Shows a paged list of waybill records that can be withdrawn, fetched ten per request, and opens
 * the withdrawal screen for a chosen row. The presenter fetches a page and calls findSucess, which
 * merges the records into myData. notifyApter then either builds the RecyclerView adapter over
 * that same list or tells the adapter the list changed. Refresh and a ReFreWithBean bus event both
 * reset page to 1, which makes findSucess replace the list instead of appending to it.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ReFreWithBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.bean.WayBillBean.RecordsBean
import com.lorvovo.driver.ui.adapter.WithDrawMoneyApter
import com.lorvovo.driver.ui.presenter.PayMoneyPresenter
import com.lorvovo.driver.ui.view.PayMoneyView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_pay_money.*

class WithDrawListActivity : BaseActivity<PayMoneyView, PayMoneyPresenter>(), PayMoneyView{
    // Page number sent with each request. findSucess reads it to choose between replacing and
    // appending, so it must be set before the request is made.
    var page=1
    private var mAdapter: WithDrawMoneyApter?=null
    private var myData=ArrayList<RecordsBean>()
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
    override fun refreData() {
        page=1
        mPresenter.getAllFindOrder(page,10)
    }
    // The page advances before the request, so from page 1 this asks for page 2 with size 10, and
    // those records are appended after the first ten.
    override fun loadMore() {
        page++
        mPresenter.getAllFindOrder(page,10)
    }
    override fun initPresenter() =PayMoneyPresenter()
    override fun getLayout(): Int {
       return R.layout.activity_pay_money
    }

    override fun getTitleStr(): String {
        return "提现运单"
    }
    // On page 1 the old rows are cleared, so a refresh shows only the new result. On later pages
    // the old rows stay and the new ones are added at the end.
    override fun findSucess(t: WayBillBean) {
        if (page==1){
            myData.clear()
        }
        myData!!.addAll(t.records)
        notifyApter()
    }
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getAllFindOrder(page,10)
        // Any post of ReFreWithBean makes this list reload from the first page.
        RxBus.getDefault().subscribe<ReFreWithBean>(this, object : RxBus.Callback<ReFreWithBean>() {
            override fun onEvent(t: ReFreWithBean?) {
                page=1
                mPresenter.getAllFindOrder(page,10)
            }

        })
    }
     // The adapter holds a reference to myData, so after the first build a notifyDataSetChanged
     // call is enough to show the changes findSucess made to that list.
     fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter = WithDrawMoneyApter(R.layout.item_wiitdraw_money, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener=object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    when(view.id){
                        R.id.relStart->{
                            val bundle=Bundle()
                            // The row's freight1 and waybillNum are handed to WithDrawActivity
                            // under the keys money and waybillNumber.
                            bundle.putDouble("money",myData[position].freight1)
                            bundle.putString("waybillNumber", myData[position].waybillNum)
                            RxActivityTool.skipActivity(context,WithDrawActivity::class.java,bundle)
                        }
                    }
                }

            }

            mAdapter!!.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                }

            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // When the list is empty, layout_empty is shown in place of rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }


}
