/*
 * Lets the user bind a bank card. On start, init fills the name and phone from shared preferences
 * and calls queryTransfer; getSucess writes cltCdno into etOwnerCarId and replaces the phone.
 * Tapping the bank-name field calls findCard, and finSucess stores bankname and bankCode. Editing
 * the card number clears bankname again. Submit checks the inputs and opens a confirmation dialog
 * whose save calls bindComPanyCard. bindSucess and activeSucess both post ReFreBankBean on RxBus
 * and close the screen.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.BankBean
import com.lorvovo.driver.bean.ComPanyBean
import com.lorvovo.driver.bean.ReFreBankBean
import com.lorvovo.driver.ui.presenter.AddBankPresenter
import com.lorvovo.driver.ui.view.AddBankView
import com.lorvovo.driver.utils.textutils.BankVerifyView
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardActivity : BaseActivity<AddBankView, AddBankPresenter>(), AddBankView {


    // Overwrites whatever phone number init loaded from preferences with bkaccPhone.
    override fun getSucess(t: ComPanyBean) {
        etOwnerCarId.text = t.cltCdno
        etBankPhone.setText(t.bkaccPhone)
    }

    // Posting ReFreBankBean before finish lets RxBus subscribers reload their card data once this
    // screen is gone.
    override fun activeSucess(t: String) {
        RxToast.info("验证成功")
        RxBus.getDefault().post(ReFreBankBean())
        finish()
    }

    // Empty means no bank has been looked up for the current card number. Both the lookup tap and
    // the submit check depend on this.
    var bankname = ""

    // Set only by finSucess and sent with bindComPanyCard. The card-number watcher clears bankname
    // but leaves this value as it was.
    var bankCode: String = ""

    override fun finSucess(t: BankBean) {
        bankname = t.bankName
        bankCode = t.bankCode
        etBankName.setText(t.bankName)
    }

    override fun bindSucess(t: String) {
        RxToast.info("绑定成功")
        RxBus.getDefault().post(ReFreBankBean())
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun getTitleStr(): String {
        return "银行卡"
    }

    override fun initPresenter(): AddBankPresenter {
        return AddBankPresenter()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun init(savedInstanceState: Bundle?) {
        tvOwnerName.text = RxSPTool.getString(context, AppConstant.USERNAME)
        etBankPhone.setText(RxSPTool.getString(context, AppConstant.USERPHONE))

        mPresenter.queryTransfer()
        // A bank already found blocks further lookups. Otherwise a lookup needs at least 16
        // trimmed characters, so a 15-digit entry does nothing and shows no message.
        etBankName.setOnClickListener {
            if (bankname != "") {
                return@setOnClickListener
            }
            if (etOwnerCardNum.text.toString().trim().length >= 16) {
                mPresenter.findCard(etOwnerCardNum.text.toString().trim())
            }

        }
        etOwnerCardNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                    after: Int) {

            }

            // Any edit invalidates the bank found for the old number, so the user must tap the
            // field again before submit can pass.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                etBankName.text = ""
                bankname = ""
            }
        })

        btnNewAddress.setOnClickListener {
            // The phone is checked first, so an empty phone shows the phone-format message rather
            // than the incomplete-form one.
            if (!RxRegTool.isMobile(etBankPhone.text.toString())) {
                RxToast.info("请输入正确手机号")
                return@setOnClickListener
            }
            // The bankname test catches a card number that was typed but never looked up.
            if (tvOwnerName.text.toString() == "" || etBankPhone.text.toString() == "" || etOwnerCardNum.text.toString() == "" || bankname == "") {
                RxToast.info("请完善信息")
                return@setOnClickListener
            }
            showQueryBankDialog(etOwnerCardNum.text.toString().trim(), tvOwnerName.text.toString(), bankname)
        }

    }

    var ubankid = ""
    var bankid = ""
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    // Builds a full-screen dialog with a code field. Its save button sends the stored user id and
    // the entered code to mPresenter.active. The result arrives in activeSucess, which finishes
    // the activity.
    private fun showPasswordLog() {
        var dialog = Dialog(context, R.style.fullscreen_dialog)
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null, false)
        var mVerifyCodeView = view.findViewById<View>(R.id.vcvCode) as BankVerifyView
        var tvSave = view.findViewById<View>(R.id.btnSaveCode) as Button

        mVerifyCodeView.setInputCompleteListener(object : BankVerifyView.InputCompleteListener {
            override fun invalidContent() {
            }

            override fun inputComplete() {
            }
        })
        tvSave.setOnClickListener {
            if (mVerifyCodeView.editContent == "") {
                RxToast.info("请输入验证码")
                return@setOnClickListener
            }
            mPresenter.active(RxSPTool.getString(context, AppConstant.USERID), mVerifyCodeView.editContent)
        }
        dialog.setContentView(view)
        // The `!!` throws if the dialog has no window.
        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        //点击空白处消失
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The attributes are changed and then assigned back so that the window applies the
        // full-screen size.
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
        dialog.show()
    }

    // Shows the card details for confirmation. Cancel dismisses the dialog; save leaves it open
    // until bindSucess finishes the activity.
    private fun showQueryBankDialog(cardnum: String, name: String, banktpye: String) {
        var dialog = Dialog(context, R.style.fullscreen_dialog)
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_query_bank, null, false)
        var tvName = view.findViewById<TextView>(R.id.tvBankName)
        var tvOwner = view.findViewById<TextView>(R.id.tvBankOwner)
        var tvCardNum = view.findViewById<TextView>(R.id.tvIdCard)
        var btnCannal = view.findViewById<Button>(R.id.btnCannal)
        var btnsave = view.findViewById<Button>(R.id.btnSaveCode)
        tvName.text = banktpye
        tvOwner.text = name
        tvCardNum.text = cardnum
        btnCannal.setOnClickListener { dialog.dismiss() }
        btnsave.setOnClickListener {
            // The card number, owner and phone are read again from the activity's fields rather
            // than from the dialog arguments. The fourth argument is always an empty string.
            mPresenter.bindComPanyCard(RxSPTool.getString(context, AppConstant.USERID), etOwnerCardNum.text.toString().trim(), banktpye,
                    "", tvOwnerName.text.toString(), etBankPhone.text.toString(), bankCode)
            //绑定
        }
        dialog.setContentView(view)
        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        //点击空白处消失
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
        dialog.show()

    }
}
