/*
 * Account settings screen that sends taps on its rows to other screens, runs an update check and
 * logs the user out. On setup it registers itself as the click listener for its rows and asks the
 * presenter for the password state and the version-control data. It also subscribes on RxBus so
 * that the password state is queried again later. The presenter's callbacks fill the fields
 * version and state, and state decides which password screen the password row opens. The voice
 * switch reads and writes the global AppConstant.isChekVoice flag directly.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.MyApp
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.ReFrePassBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.ui.activity.wallet.PasswordActivity
import com.lorvovo.driver.ui.activity.wallet.SetPassWordActivity
import com.lorvovo.driver.ui.activity.wallet.UpdatePassWordActivity
import com.lorvovo.driver.ui.presenter.SeetingPresenter
import com.lorvovo.driver.ui.view.SeetingView
import com.lorvovo.driver.utils.UpdateUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import kotlinx.android.synthetic.main.activity_seeting.*

/**
 * 个人设置
 */
class SeetingActivity : BaseActivity<SeetingView, SeetingPresenter>(), View.OnClickListener,
    SeetingView {

    // Starts as an empty VersionBean and is replaced on each querySuccess callback.
    var version = VersionBean()
    // Set from the password query reply. It stays "0" until the first reply arrives, so an early
    // tap on the password row opens SetPassWordActivity.
    var state = "0"

    override fun querySuccess(s: VersionBean) {
        version = s
        // A currentVersion of exactly "0" shows the tvIsNewVersion marker, and any other value
        // hides it.
        if (s.currentVersion == "0") {
            tvIsNewVersion.visibility = View.VISIBLE
        } else {
            tvIsNewVersion.visibility = View.GONE
        }
        // The version name shown comes from the installed package, not from the server reply.
        tvVersionCode.text = RxAppTool.getAppVersionName(context)
    }

    override fun querySucess(t: QueryPasswrodBean) {
        state = t.state
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlCancle -> {
                RxActivityTool.skipActivity(context, CancleUserActivity::class.java)
            }
            R.id.rlMySetPassWord -> {
                // Only the exact string "1" opens PasswordActivity. Any other state, such as the
                // default "0", goes to SetPassWordActivity.
                if (state == "1") {
                    RxActivityTool.skipActivity(context, PasswordActivity::class.java)
                } else {
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }
            }
            R.id.rlUpDatePassWord -> {
                RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java)
            }
            R.id.rlUserText -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlCall -> {
                // Opens the dialer through RxDeviceTool with a fixed number.
                RxDeviceTool.dial(context, "13800000000")
            }
            R.id.rlPermission -> {
                RxActivityTool.skipActivity(context, PermissionActivity::class.java)
            }
            R.id.rlYinSi -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlNowVersion -> {
                // Taps that isFastClick reports as falling within the 2000 ms window are ignored,
                // so quick repeated taps do not start several update checks.
                if (!RxTool.isFastClick(2000)) {
                    UpdateUtils.checkUpdate(context, this, "set")
                }
            }
            R.id.rlAboutUs -> {
                //关于我们
                val bundle = Bundle()
                bundle.putString("url", "http://www.vendor.example/aboutus/")
                RxActivityTool.skipActivity(context, AboutUsActivity::class.java, bundle)
            }
            R.id.btnOutLogin -> {
                // Logout blanks the stored Authorization value and then reads it back into
                // AppConstant.Token, so the in-memory token matches storage before every screen is
                // finished and login opens.
                RxSPTool.putString(context, "Authorization", "")
                AppConstant.Token = RxSPTool.getString(MyApp.getInstance()!!, "Authorization")
                //跳转登录界面
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
            }
        }
    }

    override fun initPresenter(): SeetingPresenter {
        return SeetingPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_seeting
    }

    override fun getTitleStr(): String {
        return "账户管理"
    }

    override fun init(savedInstanceState: Bundle?) {
        btnOutLogin.setOnClickListener(this)
        rlMySetPassWord.setOnClickListener(this)
        rlUpDatePassWord.setOnClickListener(this)
        rlUserText.setOnClickListener(this)
        rlCall.setOnClickListener(this)
        rlNowVersion.setOnClickListener(this)
        rlYinSi.setOnClickListener(this)
        rlCancle.setOnClickListener(this)
        rlPermission.setOnClickListener(this)
        rlAboutUs.setOnClickListener(this)
        // Both requests are asynchronous. Their results arrive later through querySucess and
        // querySuccess, which update state and version.
        mPresenter.queryPassWord()

        //控制版本
        mPresenter.queryVersionControl(RxAppTool.getAppVersionName(context))
        // The phone number is read from SharedPreferences under the AppConstant.USERPHONE key.
        tvUserPhone.text = RxSPTool.getString(context, AppConstant.USERPHONE)

        // Each ReFrePassBean posted on the default RxBus triggers a new password query, so state
        // and the password row's target stay current while this screen lives.
        RxBus.getDefault()
            .subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
                override fun onEvent(bean: ReFrePassBean) {
                    mPresenter.queryPassWord()
                }

            })

        //当前语音状态
        switcher.isChecked = AppConstant.isChekVoice
        // The switch gets its initial value before this listener is attached, so restoring it does
        // not write the flag back. Each later toggle updates the global flag at once.
        switcher.setOnCheckedChangeListener { buttonView, isChecked ->
            AppConstant.isChekVoice = isChecked
        }


    }

    override fun initEventAndData() {

    }

    override fun loadMore() {

    }

    override fun refreData() {

    }

    // Closes the screen after the base back handling runs.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
