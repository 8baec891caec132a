/*
 * Drives the driver's profile screen. It shows the name and phone from stored preferences, and it
 * shows the wallet amounts and audit-status badges that arrive through the MyFragmentView
 * callbacks. Each tapped entry is routed to another activity. init registers the click listeners,
 * fires the presenter's password, customer and user-info requests, and subscribes to RxBus events
 * that repeat those requests. getUserInfo saves the ID-card status to preferences and querySucess
 * saves the password state into the state field; onClick reads both later to decide whether the
 * wallet entries open their screens or the authentication dialog.
 */
package com.lorvovo.driver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseFragment
import com.lorvovo.driver.bean.CheckOutFragmentBean
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.ReFreAttesBean
import com.lorvovo.driver.bean.ReFrePassBean
import com.lorvovo.driver.ui.activity.BreakManageActivity
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.CarListActivity
import com.lorvovo.driver.ui.activity.ContenManageActivity
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.IdeaActivity
import com.lorvovo.driver.ui.activity.LoginStartActivity
import com.lorvovo.driver.ui.activity.SeetingActivity
import com.lorvovo.driver.ui.activity.carrier.ChooseCarrierActivity
import com.lorvovo.driver.ui.activity.carrier.CollectionActivity
import com.lorvovo.driver.ui.activity.carrier.MyCarrierActivity
import com.lorvovo.driver.ui.activity.carrier.OwnerCarrierActivity
import com.lorvovo.driver.ui.activity.wallet.BankListActivity
import com.lorvovo.driver.ui.activity.wallet.MyWalletActivity
import com.lorvovo.driver.ui.activity.wallet.SetPassWordActivity
import com.lorvovo.driver.ui.activity.wallet.WalletDetailsActivity
import com.lorvovo.driver.ui.activity.wallet.WithDrawListActivity
import com.lorvovo.driver.ui.activity.waymanage.AlwaysUseActivity
import com.lorvovo.driver.ui.presenter.MyFragmentPresenter
import com.lorvovo.driver.ui.view.MyFragmentView
import com.lorvovo.driver.utils.StatusBarUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.ui.activity.message.MessageManageActivity

/**
 * Acts as both the click listener for every registered view and the presenter's view, so the
 * presenter's results land in the override methods below and taps land in onClick.
 */
class MyFragment : BaseFragment<MyFragmentView, MyFragmentPresenter>(), View.OnClickListener,
    MyFragmentView {

    /**
     * Fills four wallet text views from amounts divided by 100.00 before display, so bean values
     * are treated as hundredths. For example, an availableMoney of 12345 shows as 123.45, and 10
     * shows as 0.1 because Double.toString drops trailing zeros.
     */
    override fun findMoneySucess(t: OwnerWalletBean) {
        val money = t.availableMoney
        // mRootView is force-unwrapped on every lookup, so this callback must only arrive while
        // the root view exists.
        var moneyTV = mRootView!!.findViewById(R.id.tvMoney) as TextView
        moneyTV.text = (money / 100.00).toString()

        val drawIngMoney = t.withdrawMoney
        var drawMoneyTV = mRootView!!.findViewById(R.id.tvDrawIng) as TextView
        drawMoneyTV.text = (drawIngMoney / 100.00).toString()


        val waitPayMoney = t.pendingPaymentMoney
        var waitPayTV = mRootView!!.findViewById(R.id.tvWaitPay) as TextView
        waitPayTV.text = (waitPayMoney / 100.00).toString()


        val walletMoney = t.money
        var tvWalletTV = mRootView!!.findViewById(R.id.tvWallet) as TextView
        // Unlike the other three amounts, the total is wrapped in a text prefix and a trailing ">"
        // marker; a money value of 5000 renders its number part as 50.0.
        tvWalletTV.text = "总余额￥" + walletMoney / 100.00 + ">"
    }

    /**
     * Persists the audit and ID-card statuses first, then picks two badge images by auditStatus.
     * The saved IDCARDSTATUS is what onClick compares with "1" to unlock the collection,
     * withdrawal, details and bank-card screens, so until this callback has run, those taps use
     * whatever value was stored earlier.
     */
    override fun getUserInfo(t: LoginBean) {
        // The context check skips saving when the fragment has no context; each badge load below
        // repeats the same check for its own image.
        if (context != null) {
            RxSPTool.putString(context, AppConstant.auditStatus, t.auditStatus)
            RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)
        }

        // Each branch loads one image into isAttesUser and one into ivIsAttes and then returns.
        // Any status outside "0" to "3", including null, falls through to the else branch.
        when (t.auditStatus) {
            "0" -> {//未审核
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.not_attes)
                        .into(mRootView!!.findViewById(R.id.isAttesUser) as ImageView)
                }
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.go_attes)
                        .into(mRootView!!.findViewById(R.id.ivIsAttes) as ImageView)
                }
                return
            }
            "1" -> {//正在审核

                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.not_attes)
                        .into(mRootView!!.findViewById(R.id.isAttesUser) as ImageView)
                }
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.my_is_renzhenging)
                        .into(mRootView!!.findViewById(R.id.ivIsAttes) as ImageView)
                }
                return
            }
            "2" -> {//审核成功
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.is_attes)
                        .into(mRootView!!.findViewById(R.id.isAttesUser) as ImageView)
                }
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.user_attes)
                        .into(mRootView!!.findViewById(R.id.ivIsAttes) as ImageView)
                }
                return
            }
            "3" -> {//审核失败

                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.error_attes)
                        .into(mRootView!!.findViewById(R.id.isAttesUser) as ImageView)
                }
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.icon_attes_error)
                        .into(mRootView!!.findViewById(R.id.ivIsAttes) as ImageView)
                }
                return
            }
            else -> {//出错了提示联系客服
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.error_message_attes)
                        .into(mRootView!!.findViewById(R.id.isAttesUser) as ImageView)
                }
                if (context != null) {
                    Glide.with(context!!)
                        .load(R.mipmap.message_error)
                        .into(mRootView!!.findViewById(R.id.ivIsAttes) as ImageView)
                }
                return
            }
        }
    }

    /**
     * Stores the password-query result for the withdrawal branch of onClick, which opens the
     * withdrawal list only for "1" and SetPassWordActivity for any other value.
     */
    override fun querySucess(t: QueryPasswrodBean) {
        state = t.state
    }

    /**
     * Routes the carrier entry to one of three screens based on the presenter's answer; any value
     * other than "1", "2" or "3" leaves the user on this screen.
     */
    override fun findCarrierSuccess(t: String) {
        when (t) {
            "1" -> {//去创建承运人
                RxActivityTool.skipActivity(context, ChooseCarrierActivity::class.java)
            }

            "2" -> {//申请中
                RxActivityTool.skipActivity(context, OwnerCarrierActivity::class.java)
            }

            "3" -> {//我的承运人
                RxActivityTool.skipActivity(context, MyCarrierActivity::class.java)
            }
        }
    }

    /**
     * Starts at "0", so until querySucess runs, a withdrawal tap by a user whose ID-card status is
     * "1" opens SetPassWordActivity.
     */
    var state = "0"
    /**
     * Every branch ends in return, so exactly one action runs per tap; ids not listed here do
     * nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llCarAttes -> {//点击车辆认证
                RxActivityTool.skipActivity(context, CarListActivity::class.java)
                return
            }
            R.id.ivIsAttes -> {//点击司机认证
                RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                return
            }
            R.id.llMyMessage -> {//点击我的消息
                RxActivityTool.skipActivity(context, MessageManageActivity::class.java)
                return
            }
            R.id.llMyBillWait -> {//点击待付
                RxActivityTool.skipActivity(context, AlwaysUseActivity::class.java)
                return
            }
            R.id.rlBreakManage -> {//点击违章代办

                RxActivityTool.skipActivity(context, BreakManageActivity::class.java)
                return
            }
            R.id.rlMessageManage -> {//点击消息管理
                RxActivityTool.skipActivity(context, ContenManageActivity::class.java)
                return
            }

            R.id.tvWallet -> {//点击钱包
                RxActivityTool.skipActivity(context, MyWalletActivity::class.java)
                return
            }
            // Posts a CheckOutFragmentBean on RxBus instead of starting an activity, so the
            // visible effect depends on whichever subscriber handles that event.
            R.id.llMyBillSing -> {//点击已完成
                RxBus.getDefault().post(CheckOutFragmentBean(2, "all"))
                return
            }
            R.id.rlIdeaManage -> {//点击意见管理
                RxActivityTool.skipActivity(context, IdeaActivity::class.java)

                return
            }
            // Opens nothing directly: the destination is chosen in findCarrierSuccess once the
            // presenter answers.
            R.id.rlCarrier -> {//点击我的承运人
                mPresenter.findCarriersInfo()
                return
            }
            // This entry and the three below are gated on the stored IDCARDSTATUS being exactly
            // "1"; for any other value, showAlertAdDialg(2) shows the driver-authentication dialog
            // instead.
            R.id.llCollection -> {//点击收款
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, CollectionActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }
                return
            }
            R.id.llTiXian -> {//点击提现

                // Withdrawal checks two conditions in order: the stored ID-card status first, then
                // the password state saved by querySucess.
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (state == "1") {
                        RxActivityTool.skipActivity(context, WithDrawListActivity::class.java)
                    } else {
                        RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                    }
                } else {
                    showAlertAdDialg(2)
                }
                return
            }
            R.id.llDetails -> {//点击明细
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, WalletDetailsActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }
                return
            }
            R.id.llBank -> {//点击银行卡

                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, BankListActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }
                return
            }
            R.id.ivSet, R.id.rlMyManage -> {//点击设置
                RxActivityTool.skipActivity(context, SeetingActivity::class.java)

                return
            }
            // Clears the login data through AppConstant.outLogin before starting
            // LoginStartActivity and finishing all other activities.
            R.id.btnLogout -> {//点击退出登录
                AppConstant.outLogin(context)
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)

                return
            }
        }
    }

    override fun initPresenter(): MyFragmentPresenter? {
        return MyFragmentPresenter()
    }


    override fun getLayout() = R.layout.fragment_my

    /**
     * Setup order: the status bar is styled, the password state is requested, and listeners are
     * attached to all seventeen clickable views. The stored name and phone are then shown, the
     * customer and user-info requests are sent, and the RxBus subscriptions and refresh listener
     * are added.
     */
    override fun init(savedInstanceState: Bundle?) {

        StatusBarUtils.with(activity)
            .init()

        mPresenter.queryPassWord()
        mRootView!!.findViewById<LinearLayout>(R.id.llCarAttes).setOnClickListener(this)
        mRootView!!.findViewById<ImageView>(R.id.ivIsAttes).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyMessage).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyBillWait).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlBreakManage).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlMessageManage).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvWallet).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyBillSing).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlIdeaManage).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlCarrier).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llCollection).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llTiXian).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llDetails).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llBank).setOnClickListener(this)
        mRootView!!.findViewById<ImageView>(R.id.ivSet).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlMyManage).setOnClickListener(this)
        mRootView!!.findViewById<Button>(R.id.btnLogout).setOnClickListener(this)

        var usernameTV = mRootView!!.findViewById(R.id.tvUserName) as TextView
        usernameTV.text = RxSPTool.getString(context, AppConstant.USERNAME)

        var userphoneTV = mRootView!!.findViewById(R.id.tvUserPhone) as TextView
        userphoneTV.text = RxSPTool.getString(context, AppConstant.USERPHONE)
        // The user id comes from preferences; the same request is repeated on pull-to-refresh.
        mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))

        mPresenter.getUserInFo()
        // Registered with this fragment as the subscriber; a ReFrePassBean re-queries the password
        // state, so the withdrawal branch sees the updated value once querySucess runs again.
        RxBus.getDefault().subscribe(this,object : RxBus.Callback<ReFrePassBean>() {
            override fun onEvent(t: ReFrePassBean) {
                mPresenter.queryPassWord()
            }
        })
        // A ReFreAttesBean re-fetches user info, which re-saves both statuses and redraws both
        // badges through getUserInfo.
        RxBus.getDefault().subscribe(this,object : RxBus.Callback<ReFreAttesBean>() {
            override fun onEvent(t: ReFreAttesBean) {
                mPresenter.getUserInFo()
            }
        })

        // Only the customer request is repeated on pull; the password state and user info are not
        // refreshed here. The refresh is finished with a fixed 2000 regardless of when the request
        // completes, and the safe call skips everything if refreshLayout is null.
        refreshLayout?.setOnRefreshListener {
            mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
            it.finishRefresh(2000)
        }
    }


    /**
     * The dialog and its inflated view are kept in these fields once built, so later calls to
     * showAlertAdDialg reuse them instead of inflating again.
     */
    private var dialog: Dialog? = null
    private var dialogView: View? = null


    /**
     * tag=1 去车辆认证
     * tag=2 去司机认证
     * tag = 3;  车辆时效过提示
     * tag = 4;  司机时效过提示
     * tag = 5;  车辆作废（ 吊销），提示联系客服
     * tag = 6;   司机作废（ 吊销），提示联系客服
     */
    private fun showAlertAdDialg(tag: Int) {


        // Setup runs only while dialog is null; every later call skips it and just shows the
        // existing dialog, so its layout and button action stay those of the first tag passed.
        // Within this class, only tag 2 is ever passed.
        if (dialog == null) {
            // Uses the fullscreen_dialog style; when context is null, the let yields null.
            dialog = context?.let { Dialog(it, R.style.fullscreen_dialog) }



            // The tag selects one of six layouts, and each of them is expected to contain the
            // ivPopClose and btnGoon views looked up below.
            when (tag) {
                1 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)

                }
                2 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                }

                3 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                }

                4 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                }
                5 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                }
                6 -> {
                    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
                }
            }


            // Both views are found on dialogView itself, so the lookup works before the view is
            // attached with setContentView.
            val ivclose: ImageView = dialogView!!.findViewById<View>(R.id.ivPopClose) as ImageView
            val btnGoon: Button = dialogView!!.findViewById<View>(R.id.btnGoon) as Button
            dialog!!.setContentView(dialogView!!)


            // The window is centered and stretched to MATCH_PARENT in both directions; the new
            // width and height take effect only when the modified attributes are assigned back to
            // the window.
            var dialogWindow: Window = dialog!!.window!!
            dialogWindow.setGravity(Gravity.CENTER)

            // 设置dialog宽度
            dialog!!.setCanceledOnTouchOutside(true)
            // A back press, an outside touch and the close icon all dismiss the dialog without any
            // navigation.
            dialog!!.setCancelable(true)
            val lp = dialog!!.window!!.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog!!.window!!.attributes = lp
            ivclose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog!!.dismiss()
                }
            })
            // The continue button maps the same tag to an action: 1 opens CarAttesTaion, 3 opens
            // CarListActivity, 2 and 4 open DirverAttesTation, and 5 and 6 dial a fixed number
            // through RxDeviceTool. The dialog is dismissed afterwards in every case.
            btnGoon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (tag) {
                        1 -> {
                            RxActivityTool.skipActivity(context, CarAttesTaion::class.java)
                        }
                        2 -> {
                            RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                        }

                        3 ->{
                            RxActivityTool.skipActivity(context, CarListActivity::class.java)
                        }

                        4 ->{
                            RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                        }
                        5 -> {
                              RxDeviceTool.dial(context,"13000000000")
                        }
                        6 -> {
                            RxDeviceTool.dial(context,"13000000000")
                        }
                    }
                    dialog!!.dismiss()
                }
            })

            // The isShowing check guards the first show right after building; the else branch
            // below calls show on the reused dialog without that check.
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        } else {
            dialog!!.show()
        }
    }

}
