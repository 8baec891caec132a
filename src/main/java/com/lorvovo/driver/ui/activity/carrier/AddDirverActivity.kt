/*
 * Lets a user look up a driver by phone number and add that driver. The search icon sends the
 * trimmed input to the presenter. Its findSucess callback swaps the list contents for the single
 * match and refreshes the RecyclerView. Tapping a row's add button calls saveDriver with that
 * row's id, phone and name. addSuccess then shows a toast, posts an AddDriverBean on RxBus and
 * closes the screen.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.AddDriverBean
import com.lorvovo.driver.ui.adapter.AdDirverApter
import com.lorvovo.driver.ui.presenter.AddDirverPresenter
import com.lorvovo.driver.ui.view.AddDirverView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_add_dirver.*

class AddDirverActivity : BaseActivity<AddDirverView, AddDirverPresenter>(), AddDirverView {


    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        // Other RxBus subscribers to AddDriverBean get this event before the screen finishes, so
        // they can reload their driver lists.
        RxBus.getDefault().post(AddDriverBean())
        finish()
    }

    override fun findSucess(t: AddDriverBean) {
        // Clearing first keeps at most one row, the latest match, instead of stacking results from
        // earlier searches.
        myData.clear()
        myData.add(t)
        notifyApter()
    }

    override fun initPresenter(): AddDirverPresenter = AddDirverPresenter()

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {

        ivFindDriver.setOnClickListener {
            if (etAddDriver.text.toString() == "") {
                RxToast.info("请输入搜索内容")
            } else {
                mPresenter.findDriverByPhone(etAddDriver.text.toString().trim())
            }
        }


    }

    override fun refreData() {
    }


    override fun loadMore() {
    }

    // The adapter is created lazily on the first search result, so it stays null until findSucess
    // runs.
    private var mAdapter: AdDirverApter? = null
    // This exact list instance is handed to the adapter, so changing it and calling
    // notifyDataSetChanged is how results reach the screen; assigning a new list would leave the
    // adapter showing the old one.
    private var myData = arrayListOf<AddDriverBean>()
    // The first call builds the adapter, layout manager, click listeners and empty view, and later
    // calls only notify. hideLoading here ends the loading state of the search that just returned.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AdDirverApter(R.layout.item_add_dirver, myData)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)

            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btnAddDriver -> {
                        // position indexes myData directly, which works because the adapter
                        // renders this same list.
                        mPresenter.saveDriver(myData.get(position).driverId, myData.get(position).driverPhone, myData.get(position).driverName)
                    }
                    else -> {

                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.empty_dirver, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()

        }

    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_add_dirver

    override fun getTitleStr(): String = "添加司机"
}
