/*
 * Lets the driver search for a carrier by text, either typed or passed in as the "code" extra, and
 * shows the single carrier the presenter returns in a list. Tapping the row's add button asks the
 * presenter to save that carrier's carrierId. On success the screen shows a toast, posts an
 * AddCarrierBean on RxBus for other subscribers and closes. The right toolbar icon instead closes
 * the screen and posts an OpenScanBean. myData is the same list object the adapter is built on, so
 * results are written into it in place before the adapter is refreshed.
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
import com.lorvovo.driver.bean.AddCarrierBean
import com.lorvovo.driver.bean.OpenScanBean
import com.lorvovo.driver.ui.adapter.AdCarrierApter
import com.lorvovo.driver.ui.presenter.AddCarrierPresenter
import com.lorvovo.driver.ui.view.AddCarrierView
import com.vondear.rxtool.view.RxToast

//搜索并添加承运商 界面
class AddCarrierActivity :
    BaseActivity<AddCarrierView, AddCarrierPresenter>(), AddCarrierView {
    private var myData: ArrayList<AddCarrierBean> = ArrayList()
    private var mAdapter: AdCarrierApter? = null

    override fun getLayout(): Int = R.layout.activity_add_carrier

    override fun initPresenter(): AddCarrierPresenter = AddCarrierPresenter();



    override fun getTitleStr(): String {
       return "添加承运商"

    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.right_iv).setImageResource(R.mipmap.piece_scan);
        findViewById<ImageView>(R.id.right_iv).visibility=View.VISIBLE;
        findViewById<ImageView>(R.id.right_iv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The screen finishes before posting, so whichever subscriber handles OpenScanBean
                // acts while this screen is already closing.
                finish()
                RxBus.getDefault().post(OpenScanBean())
            }

        });
        // When launched with a "code" extra, the field is filled in and a search runs at once,
        // without a tap.
        if (intent.getStringExtra("code")!=null){

            findViewById<EditText>(R.id.etCarrierName).setText(intent.getStringExtra("code"))
            mPresenter.findCarriersByPhone(intent.getStringExtra("code")!!)
        }

        findViewById<ImageView>(R.id.ivFindCarrier).setOnClickListener {
            // Blank input only shows a hint and sends no request.
            if ("" == findViewById<EditText>(R.id.etCarrierName).text.toString()) {
                RxToast.info("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter.findCarriersByPhone(findViewById<EditText>(R.id.etCarrierName).text.toString().trim())


        }

    }

    /**
     * Only one result is kept. The list is emptied and refilled rather than replaced, because the
     * adapter holds this same list object.
     */
    override fun findSucess(t: AddCarrierBean) {
        myData.clear()
        myData.add(t)
       notifyApter()
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }





    /**
     * Hides the loading indicator, then sets up the RecyclerView, adapter, listeners and empty
     * view on the first result only. Later calls just notify the existing adapter that myData
     * changed.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AdCarrierApter(R.layout.item_add_carrier, myData);
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    if (view.id==R.id.btnAddCarrier){
                        // position indexes myData, which findSucess keeps at one entry.
                        mPresenter.saveCarriers(myData[position].carrierId)
                    }
                }

            })
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {

                }


            })
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // The empty carrier layout is shown whenever myData is empty.
            mAdapter!!.setEmptyView(R.layout.empty_carrier,findViewById<RecyclerView>(R.id.rclView));
        } else {
            mAdapter?.notifyDataSetChanged()

        }


    }


    override fun addSuccess(t: String) {

        RxToast.info("添加成功")
        // An empty AddCarrierBean is posted as a signal, so subscribers get no data from it.
        RxBus.getDefault().post(AddCarrierBean())
        finish()
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initEventAndData() {
    }

}
