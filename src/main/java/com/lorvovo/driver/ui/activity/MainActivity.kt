/*
 * The app's home screen, which holds four fragments in one container and shows one at a time. Tab
 * taps and CheckOutFragmentBean events both go through showTab. initEventAndData subscribes to
 * RxBus messages for sign-out, starting or stopping AlarmService, and restarting location
 * reporting, then fires the startup requests. The presenter answers through the MainView methods.
 * findSucess starts location reporting for the returned waybill, and on success stores it as
 * "NowOrder" so that a later RestartLocationMsg can restart reporting from it.
 */
package com.lorvovo.driver.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.rxbus.RxBus
import com.google.gson.Gson
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CheckOutFragmentBean
import com.lorvovo.driver.bean.LogOutMsg
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.RestartLocationMsg
import com.lorvovo.driver.bean.StopServiceMsg
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.service.AlarmService
import com.lorvovo.driver.ui.fragment.FindPieceFragment
import com.lorvovo.driver.ui.fragment.HomeFragment
import com.lorvovo.driver.ui.fragment.MyFragment
import com.lorvovo.driver.ui.fragment.MyWayBillFragment
import com.lorvovo.driver.ui.presenter.MainActivityPresenter
import com.lorvovo.driver.ui.view.MainView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast

/**
 * The main shell: four tabs (home, find goods, waybills, my), switched by the tab bar or by a CheckOutFragmentBean
 * on RxBus; it keeps the signed-in user's data fresh and runs the location reporting of the waybill being tracked.
 */
class MainActivity : BaseActivity<MainView, MainActivityPresenter>(), MainView {

    /**
     * The fragments are created once with the activity. Their order defines the indexes used by
     * the tab bar and by CheckOutFragmentBean.index.
     */
    private val fragments: List<Fragment> = listOf(HomeFragment(), FindPieceFragment(), MyWayBillFragment(), MyFragment())
    /**
     * Set in init before the first showTab call reads it.
     */
    private lateinit var tabs: List<TextView>

    override fun getLayout(): Int = R.layout.activity_main

    override fun initPresenter(): MainActivityPresenter = MainActivityPresenter()

    override fun getTitleStr(): String? = null

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // The ids are in the same order as the fragments, so tab i shows fragment i.
        tabs = listOf(R.id.tvTabHome, R.id.tvTabFind, R.id.tvTabWayBill, R.id.tvTabMy).map { findViewById<TextView>(it) }
        // All four tabs are added at once, so each one's RxBus subscriptions are live before any tab is shown.
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { transaction.add(R.id.flMain, it) }
        // commitNow attaches the fragments at once, so the showTab transaction that follows can
        // hide them.
        transaction.commitNow()
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        showTab(0)
    }

    override fun initEventAndData() {
        // An index outside 0 to 3 matches no fragment, so showTab hides all four and leaves no tab
        // selected.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<CheckOutFragmentBean>() {
            override fun onEvent(t: CheckOutFragmentBean) {
                showTab(t.index)
            }
        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<LogOutMsg>() {
            override fun onEvent(t: LogOutMsg) {
                // Every request in flight answers 9001: the first one signs out, the others find the shell closing.
                if (isFinishing) return
                RxToast.info(t.msg)
                // The stored sign-in is cleared first; then every open screen is closed and the
                // login screen is opened.
                AppConstant.outLogin(context)
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
            }
        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ShippingNoteInfo>() {
            override fun onEvent(t: ShippingNoteInfo) {
                // Any ShippingNoteInfo posted on the bus starts AlarmService; the event's contents
                // are not read.
                AlarmService.startUseService(context, AlarmService::class.java)
            }
        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<StopServiceMsg>() {
            override fun onEvent(t: StopServiceMsg) {
                stopService(Intent(context, AlarmService::class.java))
            }
        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RestartLocationMsg>() {
            override fun onEvent(t: RestartLocationMsg) {
                // "NowOrder" is the JSON that findSucess stores after a successful start. When it
                // is empty, no waybill is being tracked and nothing restarts.
                val nowOrder = RxSPTool.getString(context, "NowOrder")
                if (RxDataTool.isEmpty(nowOrder)) return
                val info = Gson().fromJson(nowOrder, ShippingNoteInfo::class.java)
                LocationOpenApi.restart(context, info.vehicleNumber, info.driverName, "", arrayOf(info), object : OnResultListener {
                    override fun onSuccess(list: List<ShippingNoteInfo>) {
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                    }
                })
            }
        })
        // Each request answers through its own MainView callback below, so these calls need no
        // fixed order.
        mPresenter.getUserInFo()
        mPresenter.queryVersionControl(RxAppTool.getAppVersionName(context))
        mPresenter.findAuthStatus()
        // ANDROID_ID can be null, in which case an empty string is sent.
        mPresenter.pushToken(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        mPresenter.getFindGoods()
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment -> if (i == index) transaction.show(fragment) else transaction.hide(fragment) }
        // The state-loss variant lets a bus event switch tabs even after the activity's state has
        // been saved, without throwing IllegalStateException.
        transaction.commitNowAllowingStateLoss()
        // Only the tab at the shown index is marked selected.
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    override fun login(loginBean: LoginBean) {
        // The user's fields are written to shared preferences under the AppConstant keys, so other
        // screens can read them without a request.
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, loginBean.idCardStatus)
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, loginBean.companyStatus)
        RxSPTool.putString(context, AppConstant.USERPHONE, loginBean.username)
        RxSPTool.putString(context, AppConstant.USERNAME, loginBean.realName)
        RxSPTool.putString(context, AppConstant.USERID, loginBean.userId)
    }

    /** The update dialog is the home tab's (UpdateUtils); the shell only needs the answer to be fetched. */
    override fun QuerySuccess(versionBean: VersionBean) {
    }

    // The authorization hooks' toasts come from the presenter; the home tab shows the dialogs.
    override fun driverTimed() {
    }

    override fun driverDisable() {
    }

    override fun carTimed() {
    }

    override fun carDisable() {
    }

    override fun notDriver() {
    }

    override fun notCar() {
    }

    /** The waybill whose location was being reported: reporting starts again, and the service with it. */
    override fun findSucess(shippingNoteInfo: ShippingNoteInfo) {
        // An answer without a waybill number means nothing is being tracked, so reporting is not
        // started.
        if (RxDataTool.isEmpty(shippingNoteInfo.shippingNoteNumber)) return
        LocationOpenApi.start(context, shippingNoteInfo.vehicleNumber, shippingNoteInfo.driverName, "", arrayOf(shippingNoteInfo),
            object : OnResultListener {
                override fun onSuccess(list: List<ShippingNoteInfo>) {
                    // The waybill is saved only when the start succeeds, so a RestartLocationMsg
                    // only ever restarts reporting that began successfully.
                    RxSPTool.putString(context, "NowOrder", Gson().toJson(shippingNoteInfo))
                    AlarmService.startUseService(context, AlarmService::class.java)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                }
            })
    }
}
