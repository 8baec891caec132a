/*
 * Runs a withdrawal screen. The amount comes from the intent as a count of hundredths and is shown
 * divided by 100, while the presenter loads the user's bank cards and the first one is
 * preselected. Tapping the card row opens a full-screen chooser dialog that can change the card.
 * The withdraw button checks the amount and the card, then opens a password dialog that sends an
 * MD5 hash to the presenter's validity call. On vaSucess the shown amount is turned back into
 * hundredths for depositTwo, and on depostSucess an event is posted and the screen closes.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CardListBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.ReFreWithBean
import com.lorvovo.driver.ui.adapter.PayChooseBankApter
import com.lorvovo.driver.ui.presenter.WithDrawPresenter
import com.lorvovo.driver.ui.view.WithDrawView
import com.lorvovo.driver.utils.textutils.BankVerifyView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast

import java.util.ArrayList

/**
 * 提现类
 */
class WithDrawActivity : BaseActivity<WithDrawView?, WithDrawPresenter?>(), WithDrawView {

    /**
     * Rebuilt by notifyApter every time the chooser dialog is built, and always bound to
     * mBankList.
     */
    private var mAdapter: PayChooseBankApter? = null
    /**
     * Replaced with a fresh dialog on each tap of the card row, so the adapter and rclView always
     * belong to the newest dialog.
     */
    private var bankDialog: Dialog? = null
    /**
     * Keeps the latest password dialog so depostSucess can dismiss it once the server call
     * finishes.
     */
    private var passwordDialog: Dialog? = null
    /**
     * Raw amount in hundredths. The field shows money / 100, so 12345.0 appears as 123.45.
     */
    var money = 0.0
    private var rclView: RecyclerView? = null
    /**
     * Shared by findSucess, which fills it, and the adapter, which is built on this same list and
     * marks the checked card in it.
     */
    var mBankList: ArrayList<CardListBean> = ArrayList()

    /**
     * Passed unchanged to depositTwo along with the amount.
     */
    var waybillNumber = ""

    override fun getLayout(): Int {
        return R.layout.activity_with_draw
    }

    override fun initPresenter(): WithDrawPresenter {
        return WithDrawPresenter()
    }

    override fun getTitleStr(): String {
        return ""
    }

    /**
     * Starts as an empty bean. The withdraw button treats a null srlPtnsrl as "no card chosen", so
     * it only passes once findSucess or an item click replaces this bean.
     */
    var chooseBank = CardListBean()
    override fun init(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        // Falls back to 0.0 when the extra is absent, which then fails the "greater than 0" check.
        money = intent.getDoubleExtra("money", 0.0)
        // The !! throws if the extra is missing, so callers must always supply waybillNumber.
        waybillNumber = intent.getStringExtra("waybillNumber")!!

        findViewById<TextView>(R.id.etDrawMoney).setText((money / 100).toString())
        //获取账户列表
        val userId = RxSPTool.getString(context, AppConstant.USERID)
        // The card list arrives asynchronously in findSucess.
        mPresenter.queryBankCard(userId)
        findViewById<LinearLayout>(R.id.llChoseBank).setOnClickListener {
            // showChooseBank must run first because it creates and assigns bankDialog, which the
            // next line shows.
            showChooseBank()
            bankDialog!!.show()
        }

        findViewById<Button>(R.id.btnGoDraw).setOnClickListener {
            if ((findViewById<TextView>(R.id.etDrawMoney).text.toString().toDoubleOrNull() ?: 0.0) <= 0){
                RxToast.info("提现金额必须大于0")
                return@setOnClickListener
            }
            if (chooseBank.srlPtnsrl == null) {
                RxToast.info("请选择银行卡")
                return@setOnClickListener
            }
            // Nothing is sent here. The request starts only after a password is entered in the
            // dialog.
            showPasswordLog()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

    }

    /**
     * Posts a ReFreWithBean on the default RxBus so subscribers elsewhere can react before this
     * activity closes.
     */
    override fun depostSucess(t: String) {
        passwordDialog?.dismiss()
        RxToast.info("提现成功")
        RxBus.getDefault().post(ReFreWithBean())
        finish()
    }

    override fun findMoneySucess(t: OwnerWalletBean) {
        // Replaces the intent amount with the wallet's availableMoney, again shown divided by 100.
        money = t.availableMoney
        findViewById<TextView>(R.id.etDrawMoney).setText((money / 100).toString())
    }

    /**
     * Runs after the password check succeeds. It converts the shown text back to hundredths:
     * "123.45" × 100 may give 12344.999…, and Math.round turns that into 12345, so "12345" is
     * sent.
     */
    override fun vaSucess(t: String) {
        val userId = RxSPTool.getString(context, AppConstant.USERID)
        mPresenter.depositTwo(userId, Math.round(findViewById<TextView>(R.id.etDrawMoney).text.toString().trim().toDouble() * 100).toString(), waybillNumber)
    }


    /**
     * Needs rclView to be set, so it is called only at the end of showChooseBank, after the dialog
     * view is inflated.
     */
    fun notifyApter() {
        hideLoading()
        mAdapter = PayChooseBankApter(R.layout.pay_choose_bank, mBankList)
        val linearLayoutManager = LinearLayoutManager(context)
        rclView!!.layoutManager = linearLayoutManager
        rclView!!.adapter = mAdapter
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                else -> {
                }
            }
        }
        // Clears every check flag first so only the tapped card stays checked. It then updates
        // chooseBank, the label, the icon and the list, and closes the chooser.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (i in mBankList) {
                i.isCheck = false
            }
            mBankList.get(position).isCheck = true
            chooseBank = mBankList.get(position)
            findViewById<TextView>(R.id.tvChooseBank).setText("" + mBankList.get(position).bankType + RxDataTool.formatCardEnd4(mBankList.get(position).qpyAccno))
            setBankIcon()
            mAdapter!!.notifyDataSetChanged()
            bankDialog!!.dismiss()
        }
        rclView!!.setHasFixedSize(true)
        rclView!!.isNestedScrollingEnabled = false
        // Shown instead of the rows when mBankList is empty, for example if the chooser opens
        // before findSucess has arrived.
        mAdapter!!.setEmptyView(R.layout.layout_empty_bank, rclView)
    }


    override fun loadMore() {
    }

    /**
     * 刷新
     */
    override fun refreData() {
    }

    override fun initEventAndData() {}

    override fun findSucess(t: List<CardListBean>) {
        // With no cards, the user is sent to AddBankCardActivity and this screen is finished, so
        // the list and selection below are never set.
        if (t.size<1){
            RxToast.info("暂无银行卡请先添加银行卡")
            RxActivityTool.skipActivityAndFinish(context,AddBankCardActivity::class.java)
            return
        }
        mBankList.clear()
        mBankList.addAll(t)
        // Preselects the first card, so the "choose a card" check passes without the user opening
        // the chooser.
        chooseBank = mBankList.get(0)
        mBankList.get(0).isCheck = true
        findViewById<TextView>(R.id.tvChooseBank).setText("" + mBankList.get(0).bankType + RxDataTool.formatCardEnd4(mBankList.get(0).qpyAccno))
        setBankIcon()
    }

    /**
     * Tests chooseBank.bankType for each substring in the order listed, and the first match sets
     * the icon. A name containing two of the keys gets the earlier one's icon, and a name with
     * none falls through to other1.
     */
    fun setBankIcon() {
        val bankType = chooseBank.bankType
        if (bankType.contains("建设")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jianshe1)
        } else if (bankType.contains("工商")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.gongshang1)
        } else if (bankType.contains("中国银行")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongguo1)
        } else if (bankType.contains("招商")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhaoshang1)
        } else if (bankType.contains("农业")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.nongye1)
        } else if (bankType.contains("浦发")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pufa1)
        } else if (bankType.contains("交通")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jiaotong1)
        } else if (bankType.contains("兴业")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.xingye1)
        } else if (bankType.contains("民生")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.minsheng1)
        } else if (bankType.contains("中信")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongxin1)
        } else if (bankType.contains("中原")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongyuan1)
        } else if (bankType.contains("平安")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pingan1)
        } else if (bankType.contains("光大")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangda1)
        } else if (bankType.contains("华夏")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.huaxia1)
        } else if (bankType.contains("广发")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangfa1)
        } else if (bankType.contains("邮政")) {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.youzheng1)
        } else {
            findViewById<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.other1)
        }
    }

    private fun showChooseBank() {
        // Builds a new dialog on every call. Earlier dialogs are not reused.
        bankDialog = Dialog(context, R.style.fullscreen_dialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choosebank, null, false)
        bankDialog!!.setContentView(contentView)
        rclView = contentView.findViewById(R.id.rcl_view)
        contentView.findViewById<RelativeLayout>(R.id.rlAddBank).setOnClickListener {
            // Leaving for AddBankCardActivity also finishes this activity, so the withdrawal flow
            // starts over from its caller.
            RxActivityTool.skipActivityAndFinish(context, AddBankCardActivity::class.java)
        }

        bankDialog!!.setContentView(contentView)
        val dialogWindow = bankDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        bankDialog!!.setCanceledOnTouchOutside(true) // 外部点击取消
        bankDialog!!.setCancelable(true)
        val lp = bankDialog!!.window!!.attributes
        // Both dimensions are MATCH_PARENT, so the dialog fills the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度可设置
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度可设置
        dialogWindow.attributes = lp

        notifyApter()

    }


    /**
     * Creates a new password dialog each time and records it in passwordDialog before wiring the
     * views.
     */
    private fun showPasswordLog() {
        val mDialog = Dialog(context, R.style.fullscreen_dialog)
        passwordDialog = mDialog
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null, false)
        val vcvCode = contentView.findViewById<BankVerifyView>(R.id.vcvCode)
        val btnSaveCode = contentView.findViewById<Button>(R.id.btnSaveCode)
        val closeIcon = contentView.findViewById<ImageView>(R.id.ivIconClose)
        // Both callbacks are empty, so filling the code view does nothing on its own and
        // submission happens only through btnSaveCode.
        vcvCode.setInputCompleteListener(object : BankVerifyView.InputCompleteListener {
            override fun inputComplete() {
            }

            override fun invalidContent() {
            }
        })

        btnSaveCode.setOnClickListener {
            if (TextUtils.isEmpty(vcvCode.editContent)) {
                RxToast.info("请输入密码")
                return@setOnClickListener
            }
            // isFastClick(2000) ignores a tap that follows the previous one too closely, so rapid
            // taps do not send repeated validity requests.
            if (RxTool.isFastClick(2000)) {
                return@setOnClickListener
            }
            // Only the MD5 of the trimmed input reaches the presenter, and a successful check
            // continues in vaSucess.
            mPresenter.validity(RxTool.Md5(vcvCode.editContent.trim()))
        }
        closeIcon.setOnClickListener {
            mDialog.dismiss()
        }

        mDialog.setContentView(contentView)
        val dialogWindow = mDialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        mDialog.setCanceledOnTouchOutside(true) // 外部点击取消
        mDialog.setCancelable(true)
        val lp = mDialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度可设置
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度可设置
        dialogWindow.attributes = lp
        mDialog.show()
    }

    /**
     * Finishes the screen after the base class handles the back icon.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
