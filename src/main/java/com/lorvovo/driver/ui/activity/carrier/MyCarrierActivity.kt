/*
 * Shows the user's carrier application as a one-row list and lets the user resume, pause, edit or
 * delete it, or place a call. mPresenter.findMyCarriers() returns its result through findSucess.
 * That result replaces myData and goes to notifyApter, which builds the adapter and its click
 * handlers on the first call and only refreshes on later calls. The resume, pause and delete
 * success callbacks, and each sticky AddCarrierBean event on RxBus, all run that same reload.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.AddCarrierBean
import com.lorvovo.driver.bean.MyCarrierBean
import com.lorvovo.driver.ui.adapter.MyCarrierApter
import com.lorvovo.driver.ui.presenter.MyCarrierPresenter
import com.lorvovo.driver.ui.view.MyCarrierView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.view.RxToast

class MyCarrierActivity : BaseActivity<MyCarrierView, MyCarrierPresenter>(), MyCarrierView {
    
    
    override fun refreData() {
    }

    override fun loadMore() {

    }

    /**
     * Once the presenter confirms the resume, the list is fetched again so the row shows the new
     * state; stopSuccess and deleteSuccess follow the same pattern.
     */
    override fun applySuccess(t: String) {
        RxToast.info("恢复成功")
        mPresenter.findMyCarriers()
    }

    override fun stopSuccess(t: String) {
        RxToast.info("暂停成功")
        mPresenter.findMyCarriers()
    }

    override fun deleteSuccess(t: String) {
        RxToast.info("删除申请成功")
        mPresenter.findMyCarriers()
    }

    /**
     * The result is a single bean, so the list holds at most one row; clearing first keeps
     * repeated reloads from stacking copies.
     */
    override fun findSucess(t: MyCarrierBean) {
        myData.clear()
        myData.add(t)
        notifyApter()
    }

    private var mAdapter: MyCarrierApter? = null
    /**
     * The adapter is given this same list instance, so it must be changed in place and never
     * reassigned, or notifyDataSetChanged would not see new rows.
     */
    private var myData=ArrayList<MyCarrierBean>()

    override fun getLayout(): Int {
        return R.layout.activity_my_carrier
    }

    override fun initPresenter(): MyCarrierPresenter {
        return MyCarrierPresenter()
    }

    /**
     * Loads on start, then subscribes sticky so an AddCarrierBean posted before this screen
     * existed still triggers a reload.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findMyCarriers()
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<AddCarrierBean>() {
            override fun onEvent(t: AddCarrierBean?) {
                mPresenter.findMyCarriers()
            }
        })
    }

    override fun getTitleStr(): String {
        return "我的承运商"
    }

    override fun initEventAndData() {
    }

    /**
     * The first call creates the adapter over myData and wires the RecyclerView and child-click
     * handlers; later calls only notify, since the adapter already reads the same list.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = MyCarrierApter(R.layout.item_my_carrier, myData)
            //获得线性布局实例
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            //为RecyclerView的每个item绑定点击事件
            mAdapter!!.setOnItemChildClickListener { _, view, pos ->
                when (view.id) {
                    // Resume and pause both send the row's carriersDriverId and carrierId; the
                    // replies come back through applySuccess and stopSuccess.
                    R.id.btnHuiFu->{
                        //恢复申请
                        mPresenter.updateApplyRecover(myData[pos].carriersDriverId,myData[pos].carrierId)

                    }
                    R.id.btnStop->{
                        //暂停申请
                        mPresenter.updateApplyPause(myData[pos].carriersDriverId,myData[pos].carrierId)

                    }
                    R.id.btnUpdate->{
                        //修改申请
                        val b=Bundle()
                        // The edit screen receives only carriersDriverId, under that exact key.
                        b.putInt("carriersDriverId",myData[pos].carriersDriverId)
                        RxActivityTool.skipActivity(context,UpdateCarrierActivity::class.java,b)
                    }
                    // The reply arrives in deleteSuccess, which reloads the list.
                    R.id.btuDelete->{
                        //删除申请
                        mPresenter.deleteCarriersDriver(myData[pos].carriersDriverId,myData[pos].carrierId)
                    }

                    R.id.tvCallCarrier->{
                        //拨打承运商
                        RxDeviceTool.dial(context,myData[pos].carrierPhone)
                    }
                    R.id.tvCallPhone->{
                        RxDeviceTool.dial(context,"10000000000")
                    }
                }
            }

            //为RecyclerView的每个item绑定点击事件
            mAdapter!!.setOnItemClickListener { _, _, _ -> }

            // Fixed size tells RecyclerView that adapter changes never resize the view itself, so
            // it can skip a full relayout.
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // The empty layout is drawn inside rclView whenever the adapter has no rows.
            mAdapter!!.setEmptyView(R.layout.empty_carrier, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
