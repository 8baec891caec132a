/*
 * Searches by the typed text and shows the one CollectionBean the presenter returns in a list.
 * Tapping the row's query button asks the presenter to save that entry's userId. On success the
 * screen posts a ReFreCollectionBean on RxBus and closes. myData is shared with the adapter, so
 * findSuccess refills it in place, and notifyAdapter either builds the list view once or just
 * refreshes it.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CollectionBean
import com.lorvovo.driver.bean.ReFreCollectionBean
import com.lorvovo.driver.ui.adapter.AddCollectionApter
import com.lorvovo.driver.ui.presenter.AddCollectionPresenter
import com.lorvovo.driver.ui.view.AddCollectionView
import com.vondear.rxtool.view.RxToast

//搜索并添加代收人界面
class AddCollectionActivity : BaseActivity<AddCollectionView, AddCollectionPresenter>(),
    AddCollectionView {

    private var myData: ArrayList<CollectionBean> = ArrayList()
    private var mAdapter: AddCollectionApter? = null

    override fun getLayout(): Int = R.layout.activity_add_collection

    override fun initPresenter(): AddCollectionPresenter = AddCollectionPresenter()

    override fun getTitleStr(): String {

        return "添加运费代收人"
    }


    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivFindCarrier).setOnClickListener {
            // Empty input only shows a hint; otherwise the trimmed text is sent to the presenter.
            if ("" == findViewById<EditText>(R.id.etCarrierName).text.toString()) {
                RxToast.info("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter.findPayFreightForwarderList(findViewById<EditText>(R.id.etCarrierName).text.toString().trim()
               )

        }
    }

    override fun initEventAndData() {
    }

    /**
     * Hides the loading indicator, then on the first call wires the RecyclerView, empty view and
     * listeners. Later calls only notify the adapter that myData changed.
     */
    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AddCollectionApter(R.layout.item_collection_add, myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty,findViewById<RecyclerView>(R.id.rclView));


            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {

                }

            })

            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // Only taps on btnQuery save, using the userId of the row at position in
                    // myData.
                    if (view.id==R.id.btnQuery){
                        mPresenter.savePayFreightForwarder(myData[position].userId)

                    }

                }

            })



        } else {
            mAdapter!!.notifyDataSetChanged()

        }
    }
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }





    /**
     * Clears and refills the list object the adapter was created with, so the single new result is
     * shown after notifyAdapter.
     */
    override fun findSuccess(t: CollectionBean) {
     myData.clear()
        myData.add(t)
        notifyAdapter()
    }

    /**
     * Posts an empty ReFreCollectionBean as a refresh signal before closing, and the string result
     * is not used.
     */
    override fun updateSuccess(t: String) {
       RxBus.getDefault().post(ReFreCollectionBean())
        finish()
    }


    override fun refreData() {
    }

    override fun loadMore() {
    }
}
