/*
 * Lists the driver's saved routes, up to ten, and leads to screens for adding a route or editing
 * one. The result of the presenter's findDirverWay reaches findSucess, which replaces myData with
 * the whole list, updates the count label and calls notifyApter to build or refresh the adapter. A
 * SaveSucessBean on the bus triggers the same reload, so a route saved elsewhere appears here.
 */
package com.lorvovo.driver.ui.activity.waymanage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.FindDirverBean
import com.lorvovo.driver.bean.SaveSucessBean
import com.lorvovo.driver.ui.adapter.AlwaysUseApter
import com.lorvovo.driver.ui.presenter.AlwaysUsePresenter
import com.lorvovo.driver.ui.view.AlwaysUseView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_always_use.*

class AlwaysUseActivity : BaseActivity<AlwaysUseView, AlwaysUsePresenter>(), AlwaysUseView {
    private var mAdapter: AlwaysUseApter?=null
    // This list is shared with the adapter, so it is changed in place rather than replaced.
    private var myData=ArrayList<FindDirverBean>()
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun refreData() {
    }

    override fun loadMore() {

    }

    override fun initPresenter()=AlwaysUsePresenter()

    override fun getLayout() =R.layout.activity_always_use

    override fun getTitleStr()="常跑路线"

    // Each result holds the full list, so the old rows are cleared rather than kept. With 7 routes
    // the label reads 7/10 and the add button stays; with 10 routes the button is hidden.
    override fun findSucess(t: List<FindDirverBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
        tvCarnum.text = "${t.size}/10"
        if (t.size==10){
            btnSaveWay.visibility=View.GONE
        }
    }



    override fun init(savedInstanceState: Bundle?) {
        // A route is added in NewWayActivity, and this list picks it up through the save event
        // subscribed below.
        btnSaveWay.setOnClickListener {
            RxActivityTool.skipActivity(context,NewWayActivity::class.java)
        }
        mPresenter.findDirverWay()
        RxBus.getDefault().subscribe<SaveSucessBean>(this, object : RxBus.Callback<SaveSucessBean>() {
            override fun onEvent(mesg: SaveSucessBean) {
                mPresenter.findDirverWay()
            }

        })
    }

    // Builds the adapter on the first call and afterwards only notifies it, since the adapter
    // already points at myData.
    fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter = AlwaysUseApter(R.layout.item_always_use, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener=object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                }

            }

            mAdapter!!.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    var bundle=Bundle()
                    // UpdateWayActivity receives only the row's driverWayId, under the key "key".
                    bundle.putString("key",myData[position].driverWayId)
                    RxActivityTool.skipActivity(context,UpdateWayActivity::class.java,bundle)
                }

            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shows layout_empty while the driver has no routes.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
