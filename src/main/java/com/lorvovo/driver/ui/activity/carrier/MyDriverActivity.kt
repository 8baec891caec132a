/*
 * Lists the user's drivers and lets each row choose who receives freight payment, or start issuing
 * orders for that driver. Results from findMyDriver reach findSucess, replace myData and are shown
 * through notifyApter. updateSuccess and each sticky AddDriverBean event on RxBus run that same
 * reload. A payee choice opens a confirm dialog in showTwo, and only confirming sends
 * updatePayObject. The tvGoPut path takes two steps: the tap stores carrierId and asks the
 * presenter for ids by driverId, then checkSuccess sends that carrierId and the returned string to
 * CarrierIssOrderActivity.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.AddDriverBean
import com.lorvovo.driver.bean.MyDriverBean
import com.lorvovo.driver.ui.adapter.MyDriverApter
import com.lorvovo.driver.ui.presenter.MyDriverPresenter
import com.lorvovo.driver.ui.view.MyDriverView
import com.vondear.rxtool.RxActivityTool

class MyDriverActivity : BaseActivity<MyDriverView, MyDriverPresenter>(), MyDriverView {

    override fun refreData() {}

    override fun loadMore() {}

    /**
     * Replaces every row in place, so the adapter, which holds myData by reference, picks up the
     * new rows; an empty result leaves the empty layout showing.
     */
    override fun findSucess(t: List<MyDriverBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    /**
     * Called after a payee change; reloading fetches each row again with its saved payee.
     */
    override fun updateSuccess(t: String) {
        mPresenter.findMyDriver()
    }


    /**
     * t is forwarded unchanged as ripeTranIds, and carrierId is whatever the latest tvGoPut tap
     * stored.
     */
    override fun checkSuccess(t: String) {
        val b = Bundle()
        b.putInt("carrierId", carrierId)
        b.putString("ripeTranIds", t)
        RxActivityTool.skipActivity(context, CarrierIssOrderActivity::class.java, b)
    }
    /**
     * Keeps the tapped row's carrierId between the lookup request and checkSuccess; it is 0 until
     * the first tvGoPut tap.
     */
    var carrierId=0
    private var mAdapter: MyDriverApter? = null
    private var myData = ArrayList<MyDriverBean>()

    override fun getLayout(): Int {
        return R.layout.activity_my_driver
    }

    override fun initPresenter(): MyDriverPresenter {
        return MyDriverPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The shared right toolbar icon becomes an add button here and opens AddDirverActivity.
        findViewById<ImageView>(R.id.right_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.right_iv).setImageResource(R.mipmap.tianjia_icon_59)
        findViewById<ImageView>(R.id.right_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                RxActivityTool.skipActivity(context, AddDirverActivity::class.java)
            }
        })
        mPresenter.findMyDriver()
        // A sticky subscription means an AddDriverBean posted earlier still causes one reload when
        // this screen subscribes.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<AddDriverBean>() {
            override fun onEvent(t: AddDriverBean?) {
                mPresenter.findMyDriver()
            }
        })
    }

    override fun getTitleStr(): String {
        return "我的司机"
    }

    override fun initEventAndData() {

    }

    /**
     * The first call builds the adapter and its listeners over myData; after that, each call only
     * runs notifyDataSetChanged.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = MyDriverApter(R.layout.item_my_driver, myData)
            //获得线性布局实例
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            //为RecyclerView的每个item绑定点击事件
            mAdapter!!.setOnItemChildClickListener { _, view, pos ->
                when (view.id) {
                    // rbDriver asks with payObjet 1 and rbCarrier with 2; nothing reaches the
                    // presenter until the dialog is confirmed.
                    R.id.rbDriver->{
                        showTwo(myData[pos],1)
                    }
                    R.id.rbCarrier->{
                        showTwo(myData[pos],2)
                    }
                    R.id.tvGoPut->{
                        // carrierId must be stored before the lookup, because checkSuccess only
                        // receives the presenter's string and reads the carrier from this field.
                        carrierId=myData[pos].carrierId
                        mPresenter.findTranIdByDriverId(myData[pos].driverId)
                    }

                }
            }
            //为RecyclerView的每个item绑定点击事件
            mAdapter!!.setOnItemClickListener { _, _, _ -> }

            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.empty_dirver, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    var builder: AlertDialog.Builder? = null

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * payObjet 1 names the driver as payee in the title, and any other value names the carrier.
     * driver is the single tapped row.
     */
    private fun showTwo(driver: MyDriverBean, payObjet: Int) {
        // A new builder is made on each tap. With payObjet 1 and driverName "Li", the title is the
        // fixed prefix followed by "Li"; with 2, the title is the fixed carrier text.
        builder = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle(if (payObjet == 1) "运费将支付给" + driver.driverName else "运费将支付给承运商")
            .setMessage("")
            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // Sends the row's carriersDriverId with the chosen payObjet; the reply comes
                    // back in updateSuccess, which reloads the list.
                    mPresenter.updatePayObject(driver.carriersDriverId, payObjet)
                }

            })
            .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    //刷新列表并关闭对话框
                    notifyApter()
                    // notifyApter only reaches notifyDataSetChanged here, because the adapter
                    // already exists, so the rows rebind from the unchanged myData.
                    di.dismiss()
                }
            })
        builder!!.create().show()
    }
}
