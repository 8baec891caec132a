/*
 * Drives the wallet, bank-card, pay-password and freight-collector screens under Robolectric
 * against the backend that AppTest supplies, by tapping views and reading back texts, toasts and
 * started activities. Tests sign in through main() or signIn(), move between screens with open()
 * and next(), and wait on asynchronous replies with waitFor before asserting. The private helpers
 * lay out RecyclerViews to get their item rows, find dialogs by a child id or view class, and call
 * the server directly through validity() to see which pay password it accepts. Taps on buttons
 * behind RxTool's double-tap guard go through click(), whose timestamp is shared by every test in
 * the JVM.
 */
package com.lorvovo.driver

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.carrier.AddCollectionActivity
import com.lorvovo.driver.ui.activity.carrier.CollectionActivity
import com.lorvovo.driver.ui.activity.wallet.AddBankCardActivity
import com.lorvovo.driver.ui.activity.wallet.AllPayMoneyActivity
import com.lorvovo.driver.ui.activity.wallet.BankListActivity
import com.lorvovo.driver.ui.activity.wallet.FindPasswordActivity
import com.lorvovo.driver.ui.activity.wallet.MyWalletActivity
import com.lorvovo.driver.ui.activity.wallet.PasswordActivity
import com.lorvovo.driver.ui.activity.wallet.PayMoneyActivity
import com.lorvovo.driver.ui.activity.wallet.SetPassWordActivity
import com.lorvovo.driver.ui.activity.wallet.UpdatePassWordActivity
import com.lorvovo.driver.ui.activity.wallet.WalletDetailsActivity
import com.lorvovo.driver.ui.activity.wallet.WithDrawActivity
import com.lorvovo.driver.ui.activity.wallet.WithDrawIngActivity
import com.lorvovo.driver.ui.activity.wallet.WithDrawListActivity
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletTest : AppTest() {

    /**
     * This lives in the companion, not the instance, because JUnit creates a fresh WalletTest for
     * every test method. An instance field would forget a guarded tap made moments earlier by the
     * previous test.
     */
    companion object {
        /** When the last tap that passes RxTool's double-tap guard was made (the guard's clock lives as long as the JVM). */
        private var lastGuardedClick = 0L
    }

    // ---- the jobs

    /** H1: the wallet shows the available and the total balance. */
    @Test
    fun myWallet() {
        // wallet() has already waited for the available balance and then called settle(), so both
        // balances are read without polling.
        val wallet = wallet(main())
        assertEquals("我的钱包", wallet.title_tv.text.toString())
        assertEquals("12500.0", text(wallet, R.id.tvUserMoney))
        assertEquals("15680.0", text(wallet, R.id.tvOwnerMoney))
    }

    /** H2: November's bill: totals and rows, then the income and withdrawal tabs. */
    @Test
    fun monthlyBill() {
        // The bill screen loads the current month by itself before anything is tapped.
        val bill = open(wallet(main()), R.id.tvDetails, WalletDetailsActivity::class.java)
        val list = bill.findViewById<RecyclerView>(R.id.rclView)
        // The total and the adapter are both waited on, so the first load has finished before
        // another month is requested.
        waitFor("the current month") { text(bill, R.id.tvPayNum).isNotEmpty() && list.adapter != null }
        bill.findViewById<View>(R.id.llChooseTime).performClick()
        // dialogWith(NumberPicker) returns the newest showing dialog that contains any
        // NumberPicker.
        val picker = dialogWith(NumberPicker::class.java)
        // The first three wheels in view-tree order get the year, month and day values. zip and
        // take(3) leave any further wheels untouched.
        pickers(picker).take(3).zip(listOf(2026, 11, 1)).forEach { (wheel, value) -> wheel.value = value }
        // clickText taps the first TextView in the dialog whose text equals the confirm label, and
        // throws if there is none.
        clickText(picker, "确定")
        // The total equals the two income rows summed: 1977.8 + 5845.0 = 7822.8. The 2000.0
        // withdrawal is reported apart, in tvSendMoney.
        waitFor("November's totals") { text(bill, R.id.tvPayNum) == "7822.8" }
        assertEquals("2000.0", text(bill, R.id.tvSendMoney))
        assertEquals("2026-11", text(bill, R.id.tvChooseTime))
        // amounts() reads tvSaveMoney of each item row in order. Income rows carry a leading "+"
        // and the withdrawal does not, so the three strings also check the sign formatting.
        waitFor("three rows") { amounts(list) == listOf("2000.0", "+1977.8", "+5845.0") }
        val labels = bill.findViewById<LabelsView>(R.id.labels)
        // The LabelsView children are the filter tabs. Index 1 keeps only the two income rows and
        // index 2 keeps only the withdrawal, as the waits below verify.
        labels.getChildAt(1).performClick()
        waitFor("the income") { amounts(list) == listOf("+1977.8", "+5845.0") }
        labels.getChildAt(2).performClick()
        waitFor("the withdrawals") { amounts(list) == listOf("2000.0") }
        // texts() collects the row's texts, so contains() finds the bank line of the withdrawal
        // whichever view shows it.
        assertTrue(texts(rows(list)[0]).contains("提现到中国建设银行(5678)"))
    }

    /** H3: the withdrawal in progress, with its card and amounts. */
    @Test
    fun withdrawalsInProgress() {
        val screen = open(wallet(main()), R.id.llDrawIng, WithDrawIngActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        // rows() already leaves out header and footer views, so exactly one item row is expected
        // here.
        waitFor("the withdrawal") { rows(list).size == 1 }
        val row = texts(rows(list)[0])
        // containsAll ignores the order of the row's texts. row.toString() puts the whole row into
        // the failure message, so a mismatch shows what was displayed.
        assertTrue(row.toString(), row.containsAll(listOf("提现中", "王建国:6217000130012345678", "2026-11-25 10:00:00", "2026-11-25 12:00:00", "2000.0", "0.0")))
    }

    /** H4: freight awaited, with its settlement status. */
    @Test
    fun freightAwaitingPayment() {
        val screen = open(wallet(main()), R.id.llWaitPay, PayMoneyActivity::class.java)
        assertEquals("待到账运费", screen.title_tv.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        waitFor("two waybills") { rows(list).size == 2 }
        // rowTexts reads the given ids of one row in argument order: waybill number, settlement
        // status and freight. The two rows differ in status.
        assertEquals(listOf("YD202612090010", "待签收", "4950.0"), rowTexts(list, 0, R.id.tvBillNum, R.id.tvFindFinish, R.id.tvFindYunNum))
        assertEquals(listOf("YD202612070011", "待审核", "5922.0"), rowTexts(list, 1, R.id.tvBillNum, R.id.tvFindFinish, R.id.tvFindYunNum))
    }

    /** H5: freight paid into the wallet. */
    @Test
    fun freightPaid() {
        val screen = open(wallet(main()), R.id.llAllPayMoney, AllPayMoneyActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        waitFor("two waybills") { rows(list).size == 2 }
        // These are the same 1977.8 and 5845.0 figures that appear as income rows in monthlyBill.
        assertEquals(listOf("YD202611200012", "已收款", "1977.8"), rowTexts(list, 0, R.id.tvBillNum, R.id.tvFindFinish, R.id.tvFindYunNum))
        assertEquals(listOf("YD202611100013", "已收款", "5845.0"), rowTexts(list, 1, R.id.tvBillNum, R.id.tvFindFinish, R.id.tvFindYunNum))
    }

    /** H6: part of a waybill's freight, typed in yuan, to the bound card; the list, the balance and the withdrawals follow. */
    @Test
    fun withdrawAWaybillsFreight() {
        val wallet = wallet(main())
        // Withdrawing needs a pay password, so one is set first. The same digits are typed into
        // the password dialog below.
        setPassword(wallet, "135790")
        val (list, draw) = openWithdrawal(wallet)
        // The amount field starts at the first waybill's whole withdrawable freight, and the
        // activity holds that waybill's number.
        assertEquals("1977.8", text(draw, R.id.etDrawMoney))
        assertEquals("YD202611200012", draw.waybillNumber)
        draw.findViewById<View>(R.id.llChoseBank).performClick()
        // Tapping the bank row opens a chooser dialog, found by its add-card row. Its list holds
        // only the bound card.
        val chooser = dialogOf(R.id.rlAddBank)
        val banks = rows(chooser.findViewById(R.id.rcl_view))
        assertEquals(listOf("中国建设银行6217000130012345678"), banks.map { it.findViewById<TextView>(R.id.tvBankName).text.toString() })
        // Picking the card dismisses the chooser and shows the bank name with the card's last four
        // digits.
        banks[0].performClick()
        assertTrue(!chooser.isShowing)
        assertEquals("中国建设银行5678", text(draw, R.id.tvChooseBank))
        draw.findViewById<EditText>(R.id.etDrawMoney).setText("321.09")
        draw.findViewById<View>(R.id.btnGoDraw).performClick()
        // Pressing withdraw opens the pay-password dialog. editText() digs the first EditText out
        // of the code view so digits can be typed into it.
        val dialog = dialogWith(R.id.vcvCode)
        editText(dialog.findViewById(R.id.vcvCode)).setText("135790")
        // click() is used instead of performClick() because this confirm button sits behind
        // RxTool's double-tap guard. The guard ignores a tap made within 2 s of the previous
        // guarded one.
        click(dialog.findViewById(R.id.btnSaveCode))
        waitFor("the withdrawal") { draw.isFinishing }
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast())
        // The waybill's remaining freight drops by the amount withdrawn: 1977.8 - 321.09 =
        // 1656.71.
        waitFor("the freight withdrawn") { rowTexts(list, 0, R.id.tvFindYunNum) == listOf("1656.71") }
        // The available balance drops the same way: 12500.0 - 321.09 = 12178.91.
        waitFor("the new balance") { text(wallet, R.id.tvUserMoney) == "12178.91" }
        val ing = open(wallet, R.id.llDrawIng, WithDrawIngActivity::class.java).findViewById<RecyclerView>(R.id.rclView)
        // The new withdrawal joins the one already in progress and is listed first, as the check
        // on row 0 shows.
        waitFor("two withdrawals") { rows(ing).size == 2 }
        assertTrue(texts(rows(ing)[0]).contains("321.09"))
    }

    /** H7: the bound card, masked, and the footer that adds one. */
    @Test
    fun myBankCards() {
        val cards = open(wallet(main()), R.id.rlBankList, BankListActivity::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.rclView)
        waitFor("the card") { rows(list).size == 1 }
        // The card number is masked down to its last four digits, in groups of four.
        assertEquals(listOf("中国建设银行", "**** **** **** 5678"), rowTexts(list, 0, R.id.tvBankName, R.id.tvBankNum))
        list.findViewById<View>(R.id.rlFootAdd).performClick()
        // nextStartedActivity only records the intent, so the add screen is not run here;
        // bindABankCard runs it through next().
        assertEquals(AddBankCardActivity::class.java.name, shadowOf(cards).nextStartedActivity.component!!.className)
    }

    /** H8: the bank is looked up from the number; the confirmed card joins the list. */
    @Test
    fun bindABankCard() {
        val cards = open(wallet(main()), R.id.rlBankList, BankListActivity::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.rclView)
        waitFor("the card") { rows(list).size == 1 }
        list.findViewById<View>(R.id.rlFootAdd).performClick()
        val add = next(cards, AddBankCardActivity::class.java)
        // The holder's ID number, name and phone come from the server and are waited on before
        // anything is typed.
        waitFor("the holder's data") { text(add, R.id.etOwnerCarId) == "130283198805061234" }
        assertEquals(listOf("王建国", "13800138000"), listOf(text(add, R.id.tvOwnerName), text(add, R.id.etBankPhone)))
        add.findViewById<EditText>(R.id.etOwnerCardNum).setText("6222020200112346601")
        // Tapping the bank-name field looks the bank up from the typed number, and the field fills
        // in once the reply arrives.
        add.findViewById<View>(R.id.etBankName).performClick()
        waitFor("the bank") { text(add, R.id.etBankName) == "中国工商银行" }
        add.findViewById<View>(R.id.btnNewAddress).performClick()
        // The confirmation dialog shows bank, holder and card number as its first three texts, in
        // that order.
        val confirm = dialogWith(R.id.tvIdCard)
        assertEquals(listOf("中国工商银行", "王建国", "6222020200112346601"), texts(confirm).take(3))
        confirm.findViewById<View>(R.id.btnSaveCode).performClick()
        waitFor("the binding") { add.isFinishing }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        // The card list refreshes after the add screen finishes. The new card becomes the second
        // row, masked to its last four digits.
        waitFor("two cards") { rows(list).size == 2 }
        assertEquals(listOf("中国工商银行", "**** **** **** 6601"), rowTexts(list, 1, R.id.tvBankName, R.id.tvBankNum))
    }

    /** H9: without a pay password the entry leads to setting one; afterwards it leads to the password menu. */
    @Test
    fun setPayPassword() {
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        // setPassword's wait has already seen the set screen finish, so the toast is read at once.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // The same entry that led to SetPassWordActivity inside setPassword() is now expected to
        // open PasswordActivity.
        open(wallet, R.id.rlPassWord, PasswordActivity::class.java)
        // validity() asks the server about the stored password directly, independent of any
        // screen.
        assertEquals("1", validity("135790"))
    }

    /** H10: the menu leads to changing and to resetting the password. */
    @Test
    fun payPasswordMenu() {
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        val menu = open(wallet, R.id.rlPassWord, PasswordActivity::class.java)
        assertEquals("设置支付密码", menu.title_tv.text.toString())
        // Both menu rows are tapped on the same menu instance, which stays open behind each screen
        // it starts.
        open(menu, R.id.rlUpDatePassWord, UpdatePassWordActivity::class.java)
        open(menu, R.id.rlFindPassWord, FindPasswordActivity::class.java)
    }

    /** H11: old and new password; only the new one passes afterwards. */
    @Test
    fun changePayPassword() {
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        val change = open(open(wallet, R.id.rlPassWord, PasswordActivity::class.java), R.id.rlUpDatePassWord, UpdatePassWordActivity::class.java)
        // The fields are the old password, the new password and its repeat.
        fill(change, R.id.etLastPassWord to "135790", R.id.etFirstPassWord to "246802", R.id.etQueryPassWord to "246802")
        change.findViewById<View>(R.id.btnSavPassWord).performClick()
        waitFor("the change") { change.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // After the change, the new password validates to "1". The old one reaches validity()'s
        // error branch, so it gets the "error: " prefix plus the server's text.
        assertEquals(listOf("1", "error: 支付密码错误"), listOf(validity("246802"), validity("135790")))
    }

    /** H12: a code sent to the bound phone resets the password. */
    @Test
    fun resetPayPasswordBySms() {
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        val reset = open(open(wallet, R.id.rlPassWord, PasswordActivity::class.java), R.id.rlFindPassWord, FindPasswordActivity::class.java)
        assertEquals("绑定手机号：13800138000", text(reset, R.id.tvBindPhone))
        reset.findViewById<View>(R.id.tvGetCode).performClick()
        // The get-code button is disabled while its countdown runs, which shows the send request
        // got through.
        waitFor("the countdown") { !reset.findViewById<View>(R.id.tvGetCode).isEnabled }
        // The backend exposes the code it sent to the phone, so the test can type that code in.
        val code = backend.smsCode(PHONE)!!
        fill(reset, R.id.etNumber to code, R.id.etFirstPassWord to "975310", R.id.etQueryPassWord to "975310")
        reset.findViewById<View>(R.id.btnSavePassWord).performClick()
        waitFor("the reset") { reset.isFinishing }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals("1", validity("975310"))
        // smsCode returns null once the code has been used for a successful reset.
        assertNull(backend.smsCode(PHONE))
    }

    /** H13: the collector is shown; deleting it empties the list and brings back the add icon. */
    @Test
    fun viewAndDeleteFreightCollector() {
        val screen = collection(main())
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        waitFor("the collector") { rows(list).size == 1 }
        assertEquals(listOf("李振华", "130203199003152211", "6222020200118765432", "中国工商银行"),
            rowTexts(list, 0, R.id.tvPayName, R.id.tvBankNum, R.id.tvPayPerson, R.id.tvCompanyName))
        // The add icon in the title bar is hidden while a collector exists and is shown again once
        // the list is empty. The wait below relies on that.
        assertEquals(View.GONE, screen.right_iv.visibility)
        rows(list)[0].findViewById<View>(R.id.btnDet).performClick()
        waitFor("the empty list") { screen.right_iv.visibility == View.VISIBLE }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(rows(list).isEmpty())
    }

    /** H14: another collector found by phone replaces the first. */
    @Test
    fun addFreightCollector() {
        val screen = collection(main())
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        waitFor("the collector") { rows(list).size == 1 }
        // The row's update button leads to the add screen, where a newly found person replaces the
        // current collector.
        rows(list)[0].findViewById<View>(R.id.btnUpdate).performClick()
        val add = next(screen, AddCollectionActivity::class.java)
        assertEquals("添加运费代收人", add.title_tv.text.toString())
        val found = search(add, "13800138222")
        assertEquals(listOf("赵春梅", "130283199207084420", "6228480010123456789", "中国农业银行"),
            rowTexts(found, 0, R.id.tvCarName, R.id.tvCarPhone, R.id.tvPayPerson, R.id.tvCompanyName))
        // btnQuery on the found row saves that person as collector and closes the add screen.
        rows(found)[0].findViewById<View>(R.id.btnQuery).performClick()
        waitFor("the saving") { add.isFinishing }
        // The list still has one row, which now holds the new collector's name.
        waitFor("the new collector") { rowTexts(list, 0, R.id.tvPayName) == listOf("赵春梅") }
    }

    // ---- rules and error paths

    /** Entries need a certified driver and, for withdrawing, a pay password. */
    @Test
    fun walletEntriesAreGated() {
        val main = main()
        // Pending work from the main screen is settled before the entries are tapped.
        settle()
        main.findViewById<View>(R.id.llTiXian).performClick()
        // While the stored certification status is unchanged and no pay password exists, the
        // withdraw entry goes to setting a password.
        assertEquals(SetPassWordActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Writing "0" to the stored certification status makes the following taps behave as for an
        // uncertified driver, without any server call.
        RxSPTool.putString(app, AppConstant.IDCARDSTATUS, "0")
        for (entry in listOf(R.id.llTiXian, R.id.llDetails, R.id.llBank, R.id.llCollection)) {
            main.findViewById<View>(entry).performClick()
            // Robolectric's nextStartedActivity removes what it returns, so null here means this
            // particular tap started nothing.
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // The newest dialog with a continue button must carry the certification notice.
        assertTrue(texts(dialogWith(R.id.btnGoon)).contains("请先完成司机认证"))
    }

    /** The password screens' input checks, and the wrong old password or code refused by the server. */
    @Test
    fun payPasswordChecks() {
        signIn()
        val set = launch(SetPassWordActivity::class.java)
        // Each triple is the first entry, the repeat and the expected toast: a too-short password,
        // an empty repeat, and a mismatch. All three are rejected on the screen itself, so each
        // toast is read without waiting.
        for ((first, second, message) in listOf(Triple("12345", "12345", "设置密码位数为六位"), Triple("123456", "", "输入不能为空"),
                Triple("123456", "654321", "两次输入密码不一致"))) {
            fill(set, R.id.etFirstPassWord to first, R.id.etQueryPassWord to second)
            set.findViewById<View>(R.id.btnSavPassWord).performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        val change = open(open(wallet, R.id.rlPassWord, PasswordActivity::class.java), R.id.rlUpDatePassWord, UpdatePassWordActivity::class.java)
        fill(change, R.id.etLastPassWord to "111111", R.id.etFirstPassWord to "246802", R.id.etQueryPassWord to "246802")
        change.findViewById<View>(R.id.btnSavPassWord).performClick()
        // A wrong old password is refused by the server, so that toast arrives asynchronously.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "原支付密码错误" }
        val reset = launch(FindPasswordActivity::class.java)
        fill(reset, R.id.etFirstPassWord to "975310", R.id.etQueryPassWord to "975310")
        reset.findViewById<View>(R.id.btnSavePassWord).performClick()
        // An empty code is caught on the screen before any request is made.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        reset.findViewById<View>(R.id.tvGetCode).performClick()
        waitFor("the code") { backend.smsCode(PHONE) != null }
        // This types a code sure to differ from the one sent: "1111" if the sent code is "0000",
        // and "0000" otherwise.
        fill(reset, R.id.etNumber to if (backend.smsCode(PHONE) == "0000") "1111" else "0000")
        reset.findViewById<View>(R.id.btnSavePassWord).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // Neither refused request changed the password that was set above.
        assertEquals("1", validity("135790"))
    }

    /** A wrong pay password, a zero or empty amount and more than the waybill's freight withdraw nothing. */
    @Test
    fun withdrawalChecks() {
        val wallet = wallet(main())
        setPassword(wallet, "135790")
        val draw = openWithdrawal(wallet).second
        draw.findViewById<View>(R.id.btnGoDraw).performClick()
        val dialog = dialogWith(R.id.vcvCode)
        // Confirming with no digits typed is refused on the screen.
        click(dialog.findViewById(R.id.btnSaveCode))
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        editText(dialog.findViewById(R.id.vcvCode)).setText("111111")
        click(dialog.findViewById(R.id.btnSaveCode))
        // A wrong password is refused by the server, asynchronously.
        waitFor("the wrong password") { ShadowToast.getTextOfLatestToast() == "支付密码错误" }
        draw.findViewById<EditText>(R.id.etDrawMoney).setText("0")
        draw.findViewById<View>(R.id.btnGoDraw).performClick()
        // A zero amount is caught when withdraw is pressed, before any request.
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast())
        // Clearing the recorded toasts keeps the next assertion from passing on the identical
        // message just shown.
        ShadowToast.reset()
        draw.findViewById<EditText>(R.id.etDrawMoney).setText("")
        draw.findViewById<View>(R.id.btnGoDraw).performClick()
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast())
        // 1977.81 is 0.01 over the waybill's freight of 1977.8. It is submitted through the
        // password dialog found earlier.
        draw.findViewById<EditText>(R.id.etDrawMoney).setText("1977.81")
        editText(dialog.findViewById(R.id.vcvCode)).setText("135790")
        click(dialog.findViewById(R.id.btnSaveCode))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "提现金额超过该运单可提现运费" }
        // After the refusal the withdrawal screen stays open, and the in-progress list still holds
        // only its one earlier entry.
        assertTrue(!draw.isFinishing)
        val ing = open(wallet, R.id.llDrawIng, WithDrawIngActivity::class.java).findViewById<RecyclerView>(R.id.rclView)
        waitFor("the withdrawals") { rows(ing).size == 1 }
    }

    /** Binding needs a phone, a looked-up bank, a known bank and a card not bound yet. */
    @Test
    fun bindCardChecks() {
        // main() signs in and waits for the user's data to be stored before the add screen is
        // launched directly.
        main()
        val add = launch(AddBankCardActivity::class.java)
        waitFor("the holder's data") { text(add, R.id.etOwnerCarId).isNotEmpty() }
        val number = add.findViewById<EditText>(R.id.etOwnerCardNum)
        val phone = add.findViewById<EditText>(R.id.etBankPhone)
        // A seven-digit phone fails the screen's phone check.
        phone.setText("1380013")
        add.findViewById<View>(R.id.btnNewAddress).performClick()
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        phone.setText("13800138000")
        // With a short number the bank field is not filled, so saving reports missing information.
        number.setText("622202020011")
        add.findViewById<View>(R.id.etBankName).performClick()
        add.findViewById<View>(R.id.btnNewAddress).performClick()
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast())
        // A number from an unsupported bank is refused by the server.
        number.setText("9999990200112345678")
        add.findViewById<View>(R.id.etBankName).performClick()
        waitFor("the unknown bank") { ShadowToast.getTextOfLatestToast() == "暂不支持该银行的银行卡" }
        // This is the number of the card already bound, so the bank is found but the binding is
        // refused.
        number.setText("6217000130012345678")
        add.findViewById<View>(R.id.etBankName).performClick()
        waitFor("the bank") { text(add, R.id.etBankName) == "中国建设银行" }
        add.findViewById<View>(R.id.btnNewAddress).performClick()
        dialogWith(R.id.tvIdCard).findViewById<View>(R.id.btnSaveCode).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "该银行卡已绑定" }
        assertTrue(!add.isFinishing)
    }

    /** The collector search needs a phone that belongs to a registered collector. */
    @Test
    fun collectorSearchChecks() {
        signIn()
        val add = launch(AddCollectionActivity::class.java)
        // An empty search field is refused on the screen.
        add.findViewById<View>(R.id.ivFindCarrier).performClick()
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.etCarrierName).setText("13900000000")
        add.findViewById<View>(R.id.ivFindCarrier).performClick()
        // A phone with no registered collector gets the server's refusal.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "未找到该手机号的收款人" }
    }

    // ---- helpers

    /** Signed in, the main screen with the user's data stored. */
    private fun main(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        // A non-empty USERID in the RxSPTool preferences marks the user's data as loaded. The
        // screens opened later read those stored values.
        waitFor("the user's data") { RxSPTool.getString(app, AppConstant.USERID).isNotEmpty() }
        return main
    }

    /** Home's balance → the wallet, with its balances and password state loaded. */
    private fun wallet(main: MainActivity): MyWalletActivity {
        val wallet = open(main, R.id.tvWallet, MyWalletActivity::class.java)
        // The available balance appearing shows the wallet's first reply has arrived. settle()
        // then lets its remaining work, such as the password state, finish.
        waitFor("the balances") { text(wallet, R.id.tvUserMoney).isNotEmpty() }
        settle()
        return wallet
    }

    /** Home's collector entry. */
    private fun collection(main: MainActivity): CollectionActivity = open(main, R.id.llCollection, CollectionActivity::class.java)

    /**
     * Taps a view on one screen and returns the activity of the given type that next() yields as
     * started from it.
     */
    private fun <T : Activity> open(from: Activity, id: Int, type: Class<T>): T {
        from.findViewById<View>(id).performClick()
        return next(from, type)
    }

    /** The wallet's password entry → set the password twice; the wallet then knows it is set. */
    private fun setPassword(wallet: MyWalletActivity, password: String) {
        val set = open(wallet, R.id.rlPassWord, SetPassWordActivity::class.java)
        assertEquals("设置支付密码", set.title_tv.text.toString())
        fill(set, R.id.etFirstPassWord to password, R.id.etQueryPassWord to password)
        set.findViewById<View>(R.id.btnSavPassWord).performClick()
        // Both conditions are needed. The set screen must close, and the wallet's own state field
        // must turn "1"; that field decides whether the password entry leads to setting a password
        // or to the menu.
        waitFor("the password set") { set.isFinishing && wallet.state == "1" }
    }

    /** The wallet's withdraw entry → the first waybill's withdraw button, with the card chosen: the list and the withdrawal. */
    private fun openWithdrawal(wallet: MyWalletActivity): Pair<RecyclerView, WithDrawActivity> {
        val listScreen = open(wallet, R.id.tvTiXian, WithDrawListActivity::class.java)
        val list = listScreen.findViewById<RecyclerView>(R.id.rclView)
        // Two waybills are expected, and the first is the one whose whole freight prefills the
        // withdrawal.
        waitFor("the waybills") { rows(list).size == 2 }
        assertEquals(listOf("YD202611200012", "1977.8"), rowTexts(list, 0, R.id.tvBillNum, R.id.tvFindYunNum))
        rows(list)[0].findViewById<View>(R.id.relStart).performClick()
        val draw = next(listScreen, WithDrawActivity::class.java)
        // The card is waited on because the withdrawal screen fills in the bound card by itself
        // after loading.
        waitFor("the card") { text(draw, R.id.tvChooseBank) == "中国建设银行5678" }
        return list to draw
    }

    /**
     * Types a phone into the search box, taps search, and waits until the result list has an
     * adapter and exactly one row.
     */
    private fun search(add: AddCollectionActivity, phone: String): RecyclerView {
        add.findViewById<EditText>(R.id.etCarrierName).setText(phone)
        add.findViewById<View>(R.id.ivFindCarrier).performClick()
        val found = add.findViewById<RecyclerView>(R.id.rclView)
        waitFor("the search result") { found.adapter != null && rows(found).size == 1 }
        return found
    }

    /** validity through the app's own HTTP class: "1", or the refusal. */
    private fun validity(password: String): String {
        var answer: String? = null
        // Sends the MD5 of the password under the key psaaword. Success passes on the server's
        // value, and error becomes an "error: " string, so either outcome ends the wait below.
        OkHttp.post(ServiceManager.validity).add("psaaword", RxTool.Md5(password)).buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String) {
                answer = t
            }

            override fun error(err: String?) {
                answer = "error: $err"
            }
        })
        // The answer arrives only through the callback, not as a return value, so it is waited on.
        waitFor("the reply") { answer != null }
        return answer!!
    }

    /**
     * A missing view fails with a null pointer error rather than giving empty text.
     */
    private fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id).text.toString()

    /**
     * Sets each field by its id, in argument order.
     */
    private fun fill(screen: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { screen.findViewById<EditText>(it.first).setText(it.second) }

    /** A tap once the 2 s double-tap guard (RxTool.isFastClick, on the wall clock) has passed since the last such tap. */
    private fun click(view: View) {
        // 2100 ms leaves 100 ms of margin over the guard's 2 s. The first call passes at once,
        // because lastGuardedClick starts at 0.
        waitFor("the double-tap guard") { System.currentTimeMillis() - lastGuardedClick > 2100 }
        lastGuardedClick = System.currentTimeMillis()
        view.performClick()
        // Idling the main looper runs whatever the tap posted, such as dialog changes or toasts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The item rows shown by a list (its header, footer and empty view left out). */
    private fun rows(list: RecyclerView): List<View> {
        // Exact width 1080 and unspecified height let the list lay out its items without a
        // screen-height limit. Without a layout pass, the RecyclerView would have no child views
        // to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Only children of view type 0 are kept, so the header, footer and empty view, which use
        // other types, drop out.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == 0 }
    }

    /**
     * A row that does not exist yields an empty list instead of throwing, so waitFor conditions
     * can keep polling until it appears.
     */
    private fun rowTexts(list: RecyclerView, row: Int, vararg ids: Int): List<String> =
        rows(list).getOrNull(row)?.let { view -> ids.map { view.findViewById<TextView>(it).text.toString() } } ?: emptyList()

    /**
     * A row without tvSaveMoney would fail with a null pointer error.
     */
    private fun amounts(list: RecyclerView): List<String> = rows(list).map { it.findViewById<TextView>(R.id.tvSaveMoney).text.toString() }

    /** The newest dialog on screen that holds a view with this id. */
    private fun dialogOf(id: Int): Dialog {
        // Idling first lets a dialog whose show was posted to the main looper join the list of
        // shown dialogs.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // reversed() puts the newest dialog first. first throws NoSuchElementException when no
        // showing dialog holds the id.
        return ShadowDialog.getShownDialogs().reversed().first { it.isShowing && it.window!!.decorView.findViewById<View>(id) != null }
    }

    /** The content of the newest dialog on screen that holds a view with this id (or of this class). */
    private fun dialogWith(id: Int): View = dialogOf(id).window!!.decorView

    /**
     * Works like dialogOf, but matches a dialog holding any descendant of the given class, such as
     * a NumberPicker.
     */
    private fun dialogWith(type: Class<out View>): View {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return ShadowDialog.getShownDialogs().reversed().first { it.isShowing && descendants(it.window!!.decorView).any(type::isInstance) }.window!!.decorView
    }

    /**
     * Depth-first, parent before children, with the root included.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    private fun pickers(root: View): List<NumberPicker> = descendants(root).filterIsInstance<NumberPicker>()

    /**
     * Returns the first EditText in tree order and throws if the view holds none.
     */
    private fun editText(view: View): EditText = descendants(view).filterIsInstance<EditText>().first()

    /**
     * Buttons extend TextView, so this taps the first button or label whose text matches exactly.
     */
    private fun clickText(root: View, text: String) = descendants(root).first { it is TextView && it.text.toString() == text }.performClick()
}
