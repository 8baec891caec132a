/*
 * Entry screen for login. A user with a stored Authorization token goes straight to MainActivity,
 * with the token copied into AppConstant.Token; everyone else gets the QuickLogin one-click flow.
 * That flow runs in a fixed order: prefetch the mobile number, open the onePass authorization
 * page, then call the presenter's dunOneClickLogin with the returned access code and token. The
 * result comes back through login(), which stores the token and profile fields in shared
 * preferences and opens MainActivity. The phone button is the fallback to the SMS screen in
 * LoginActivity.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.lorvovo.driver.R
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.ui.presenter.VerificationPresenter
import com.lorvovo.driver.ui.view.VerificationView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast

import org.json.JSONObject

/**
 * Description: 登录Activity
 */

class LoginStartActivity : BaseActivity<VerificationView, VerificationPresenter>(), VerificationView {

    /**
     * Created only when no token is stored. Every use goes through ?., so the SDK calls do nothing
     * when it was never set.
     */
    private var quickLogin: QuickLogin? = null

    override fun initPresenter(): VerificationPresenter {
        return VerificationPresenter()
    }

    override fun refreData() {

    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_login_start
    }

    override fun getTitleStr(): String = ""


    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {

        // 如果已经登录  直接进入APP
        if (!RxDataTool.isEmpty(RxSPTool.getString(context, "Authorization"))) {
            // The in-memory token is made to match the stored one before MainActivity opens.
            AppConstant.Token = RxSPTool.getString(context, "Authorization")

            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
        } else {
            quickLogin = QuickLogin.getInstance(context, QUICK_LOGIN_BUSINESS_ID)
            getPreMobileNumber()
        }

        findViewById<Button>(R.id.btnPhone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val cbUser = findViewById<CheckBox>(R.id.cbUser)
                // The agreement box gates only this SMS path. The one-click flow started in init
                // does not read it.
                if (!cbUser.isChecked) {
                    RxToast.info("请同意用户协议及隐私协议")
                    return
                }
                RxActivityTool.skipActivity(context, LoginActivity::class.java);


            }
        })

        findViewById<TextView>(R.id.tv_userText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle);
            }
        })
        findViewById<TextView>(R.id.tvPermission).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("url",ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java,bundle);
            }
        })
    }

    /**
     * Prefetch must succeed before openAuth is called. On error the SDK activity is closed and the
     * user stays on this screen with the manual phone button.
     */
    private fun getPreMobileNumber() {
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                Log.d("DunLogin", "[onGetMobileNumberSuccess]callback mobileNumber is:$mobileNumber")
                openAuth()
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                Log.e("DunLogin", "[onGetMobileNumberError]callback error msg is:$msg")
                quickLogin?.quitActivity()
            }

            override fun onExtendMsg(extendMsg: JSONObject): Boolean {
                Log.d("DunLogin", "获取的扩展字段内容为:$extendMsg")
                return super.onExtendMsg(extendMsg)
            }
        })
    }

    private fun openAuth() {
        quickLogin?.onePass(object : QuickLoginTokenListener() {
            override fun onGetTokenSuccess(token: String?, accessCode: String?) {
                // The server call needs both values. If either is null, nothing further happens.
                if (token != null && accessCode != null) {
                    mPresenter.dunOneClickLogin(accessCode, token)
                }
            }

            override fun onGetTokenError(token: String?, msg: String?) {
                quickLogin?.quitActivity()
                Log.e("DunLogin", "错误信息$msg")
            }

            // Cancelling, which per the log text includes the system back press, closes the SDK
            // page without logging in.
            override fun onCancelGetToken() {
                quickLogin?.quitActivity()
                Log.d("DunLogin", "用户取消登录/包括物理返回")
            }
        })
    }

    override fun countDown() {
    }

    override fun errorOneLogin() {
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Receives the server's login result. Authorization is the same key init checks, so the next
     * launch skips login. The status, phone, name and id fields are saved under their AppConstant
     * keys alongside it.
     */
    override fun login(t: LoginBean) {
        AppConstant.Token = t.token
        RxSPTool.putString(context, "Authorization", t.token)
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)//证件
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)//营业执照

        RxSPTool.putString(context, AppConstant.USERPHONE, t.username)
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)
        RxSPTool.putString(context, AppConstant.USERID, t.userId)

        RxActivityTool.skipActivityAndFinish(this, MainActivity::class.java)
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    companion object {
        /** The Yidun businessId of the one-click login service; it is not in the repo. */
        const val QUICK_LOGIN_BUSINESS_ID = ""
    }
}
