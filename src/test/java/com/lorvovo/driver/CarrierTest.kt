/*
 * Drives the carrier screens end to end on Robolectric against the shared backend from AppTest.
 * Each test signs in as one of three phones: the default driver, the carrier's owner, or a driver
 * who has no carrier. Helpers go from MainActivity through the My tab into the carrier area, then
 * open each further screen by clicking a view and taking the next started activity. Lists are read
 * by laying out the RecyclerView tall enough that every row becomes a child. Most tests act, wait
 * for a toast or a row, and then check the screen or the data the backend stored.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.ui.activity.ChooseWayBillActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.carrier.*
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream

/** Carrier management (jobs I1–I14) as the seeded driver, the carrier's owner and a driver without a carrier run it. */
@RunWith(RobolectricTestRunner::class)
class CarrierTest : AppTest() {

    /**
     * The owner of the carrier that PHONE drives for; free belongs to a driver with no carrier, as
     * carrierAreaOpensByRole shows.
     */
    private val owner = "13700000001"
    private val free = "13800138333"
    /**
     * Set by carrierArea so later steps can read the activities that MainActivity starts.
     */
    private lateinit var main: MainActivity

    private fun signInAs(phone: String) {
        // The token is cleared along with storing the new Authorization, as resetBackend does, so
        // an earlier sign-in in the same test does not carry over.
        AppConstant.Token = ""
        RxSPTool.putString(app, "Authorization", backend.signIn(phone))
    }

    /** Signed in with the phone, My → 我的承运商, and the screen the role leads to. */
    private fun <T : Activity> carrierArea(phone: String, type: Class<T>): T {
        signInAs(phone)
        main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabMy).performClick()
        main.findViewById<View>(R.id.rlCarrier).performClick()
        // The carrier screen starts only after a reply arrives, so the test waits until
        // MainActivity has started something before taking it.
        waitFor("the carrier area") { shadowOf(main).peekNextStartedActivity() != null }
        return next(main, type)
    }

    private fun <T : Activity> open(from: Activity, id: Int, type: Class<T>): T {
        from.findViewById<View>(id).performClick()
        return next(from, type)
    }

    /** The carrier's owner: 我的货主 → 查看计划 of the shipper. */
    private fun plans(shipper: String): CarrierPlanActivity {
        val owners = open(carrierArea(owner, OwnerCarrierActivity::class.java), R.id.rlMyOwner, MyOwnerActivity::class.java)
        click(row(owners, shipper), R.id.btnCheckPlan)
        return next(owners, CarrierPlanActivity::class.java)
    }

    /**
     * Tabs are the children of the labels group, counted from zero.
     */
    private fun tab(screen: Activity, position: Int) =
        (screen.findViewById<ViewGroup>(R.id.labels)).getChildAt(position).performClick()

    /**
     * Measured 20000 pixels tall so the RecyclerView binds every row as a child. At a phone's
     * height only the visible rows would be children, and rows further down would seem missing.
     */
    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Matches a substring of any visible TextView in the subtree, so a row is found by part of its
     * text.
     */
    private fun has(view: View, text: String) = texts(view).any { it.contains(text) }

    /** The row showing the text, once the list has it. */
    private fun row(screen: Activity, text: String): View {
        try {
            // On timeout the error is rethrown with every visible text and the latest toast, to
            // show what the list held instead.
            waitFor("a row with $text") { rows(screen).any { has(it, text) } }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: shown ${texts(screen.window.decorView)}, toast ${ShadowToast.getTextOfLatestToast()}")
        }
        return rows(screen).first { has(it, text) }
    }

    /**
     * Passes as soon as no row has the text, so it proves absence only when the list has already
     * been shown.
     */
    private fun noRow(screen: Activity, text: String) = waitFor("no row with $text") { rows(screen).none { has(it, text) } }

    private fun click(row: View, id: Int) = row.findViewById<View>(id).performClick()

    private fun toast(text: String) {
        // The toast shadow is reset after a match, so a later toast with the same text is not
        // satisfied by this one.
        waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }
        ShadowToast.reset()
    }

    /**
     * Fills the field before pressing, because the search reads the field at the moment of the
     * click.
     */
    private fun search(screen: Activity, field: Int, button: Int, text: String) {
        screen.findViewById<EditText>(field).setText(text)
        screen.findViewById<View>(button).performClick()
    }

    /**
     * Lists the view and all its descendants depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private inline fun <reified T : View> all(view: View): List<T> = views(view).filterIsInstance<T>()

    /**
     * Always the dialog opened last, so each step acts on whichever dialog the previous click
     * opened.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Opens the picker of the view and confirms the current time moved on by whole years. */
    private fun pickTime(screen: Activity, id: Int, years: Int) {
        screen.findViewById<View>(id).performClick()
        // The first NumberPicker in the dialog is the one moved. With years 0 the dialog confirms
        // the time it opened with.
        val wheel = all<NumberPicker>(dialogView()).first()
        wheel.value = wheel.value + years
        all<Button>(dialogView()).first { it.text == "确定" }.performClick()
    }

    private fun started(from: Activity): Intent {
        // Waits for the start, because some clicks start a screen only after a reply.
        // nextStartedActivity then consumes that intent.
        waitFor("a started screen") { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun carrierAreaOpensByRole() {
        // The same entry leads each role elsewhere: the default driver to MyCarrierActivity, the
        // owner to OwnerCarrierActivity, and the driver without a carrier to the chooser.
        carrierArea(PHONE, MyCarrierActivity::class.java)
        carrierArea(owner, OwnerCarrierActivity::class.java)
        carrierArea(free, ChooseCarrierActivity::class.java)
    }

    @Test
    fun chooserLeadsToCertifyingOrJoining() {
        val chooser = carrierArea(free, ChooseCarrierActivity::class.java)
        open(chooser, R.id.btnEnterPrise, CarrierAttesActivity::class.java)
        // The chooser finishes itself when it moves on, so a second chooser is launched directly
        // to test the other button.
        assertTrue(chooser.isFinishing)
        val again = launch(ChooseCarrierActivity::class.java)
        assertEquals("添加承运商", open(again, R.id.btnOwner, AddCarrierActivity::class.java).titleText())
        assertTrue(again.isFinishing)
    }

    private fun Activity.titleText() = findViewById<TextView>(R.id.title_tv).text.toString()

    @Test
    fun certifyAsEnterpriseCarrier() {
        val attes = open(carrierArea(free, ChooseCarrierActivity::class.java), R.id.btnEnterPrise, CarrierAttesActivity::class.java)
        // Waits for the certification data before tapping, since the ID card tap depends on
        // whether a licence is on record; without one it is refused with a toast.
        waitFor("the certification") { attes.mData.permitImgUrl != null }
        attes.findViewById<View>(R.id.idCardTop).performClick()
        toast("请先上传营业执照")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // Permissions are granted and a small JPEG is written before the album option is used, so
        // the upload has a picture to send.
        FileOutputStream(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "licence.jpg")).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        attes.findViewById<View>(R.id.senioTop).performClick()
        all<TextView>(dialogView()).first { it.text == "从相册选一张" }.performClick()
        // The wait reads the activity's own data rather than the screen, ending when
        // companyDataStatus becomes 1.
        waitFor("the licence under review") { attes.mData.companyDataStatus == 1 }
        attes.findViewById<View>(R.id.idCardTop).performClick()
        all<TextView>(dialogView()).first { it.text == "从相册选一张" }.performClick()
        waitFor("the ID card's front") { attes.mData.cardProsImgUrl != "" }
        // After both uploads, the large picture views are shown and the upload prompts are gone,
        // for the licence and the ID card front alike.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE),
            listOf(R.id.ll_big_senioTop, R.id.ll_senio_send, R.id.ll_big_idTop, R.id.ll_to_send).map { attes.findViewById<View>(it).visibility })
        // After certifying, the same entry leads the once-free driver to OwnerCarrierActivity.
        carrierArea(free, OwnerCarrierActivity::class.java)
    }

    @Test
    fun joinCarrierBySearchAndByQrCode() {
        val add = open(carrierArea(free, ChooseCarrierActivity::class.java), R.id.btnOwner, AddCarrierActivity::class.java)
        search(add, R.id.etCarrierName, R.id.ivFindCarrier, "通达")
        click(row(add, "石家庄通达物流有限公司"), R.id.btnAddCarrier)
        toast("添加成功")
        // A successful join closes the add screen; the carrier then appears in the driver's own
        // list marked as under review.
        assertTrue(add.isFinishing)
        val mine = carrierArea(free, MyCarrierActivity::class.java)
        assertTrue(has(row(mine, "石家庄通达物流有限公司"), "审核中"))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        signInAs(PHONE)
        main = launch(MainActivity::class.java)
        // The scan button on AddCarrierActivity starts the scanner from MainActivity and finishes
        // itself. The scan result is therefore delivered to MainActivity, which opens a new
        // AddCarrierActivity.
        val byCode = launch(AddCarrierActivity::class.java)
        byCode.findViewById<View>(R.id.right_iv).performClick()
        assertTrue(byCode.isFinishing)
        val scan = shadowOf(main).nextStartedActivityForResult
        // The payload is the same JSON the carrier's QR card encodes, as carrierHomeAndQrCard
        // checks, so the owner's phone ends up in the search field.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("qr_scan_result", "{\"type\":\"4\",\"code\":\"$owner\",\"planSerialNum\":\"\"}"))
        val found = next(main, AddCarrierActivity::class.java)
        assertEquals(owner, found.findViewById<EditText>(R.id.etCarrierName).text.toString())
        click(row(found, "唐山顺达运输有限公司"), R.id.btnAddCarrier)
        // The default driver already belongs to this carrier, so joining again is refused with a
        // toast.
        toast("您已加入承运商")
    }

    @Test
    fun myCarrierPauseResumeDeleteCall() {
        val mine = carrierArea(PHONE, MyCarrierActivity::class.java)
        val name = "唐山顺达运输有限公司"
        assertTrue(has(row(mine, name), "司机"))
        click(row(mine, name), R.id.btnStop)
        toast("暂停成功")
        // Each toggle is confirmed by the visibility of the opposite button, which changes only
        // once the list reloads after the reply.
        waitFor("paused") { row(mine, name).findViewById<View>(R.id.btnHuiFu).visibility == View.VISIBLE }
        assertTrue(has(row(mine, name), "已暂停"))
        click(row(mine, name), R.id.btnHuiFu)
        toast("恢复成功")
        waitFor("resumed") { row(mine, name).findViewById<View>(R.id.btnStop).visibility == View.VISIBLE }
        click(row(mine, name), R.id.tvCallCarrier)
        // The call button starts a dial intent carrying the carrier's phone.
        assertEquals("tel:13700000001", started(mine).data.toString())
        click(row(mine, name), R.id.btuDelete)
        toast("删除申请成功")
        // Deleting only files a request: the row stays, now marked as under review.
        waitFor("under review") { has(row(mine, name), "审核中") }
    }

    @Test
    fun replaceMyCarrier() {
        val mine = carrierArea(PHONE, MyCarrierActivity::class.java)
        click(row(mine, "唐山顺达运输有限公司"), R.id.btnUpdate)
        val update = next(mine, UpdateCarrierActivity::class.java)
        search(update, R.id.etCarrierName, R.id.ivFindCarrier, "顺达")
        click(row(update, "唐山顺达运输有限公司"), R.id.btnAddCarrier)
        // Picking the carrier the driver already has is refused with a toast and leaves the screen
        // open. A second search by phone then finds the other carrier.
        toast("您已是该承运商的司机")
        search(update, R.id.etCarrierName, R.id.ivFindCarrier, "13700000002")
        click(row(update, "石家庄通达物流有限公司"), R.id.btnAddCarrier)
        // The screen finishes once the change is accepted. The list behind it then shows the new
        // carrier as pending and no longer lists the old one.
        waitFor("the change asked for") { update.isFinishing }
        assertTrue(has(row(mine, "石家庄通达物流有限公司"), "审核中"))
        noRow(mine, "唐山顺达运输有限公司")
    }

    @Test
    fun carrierHomeAndQrCard() {
        val home = carrierArea(owner, OwnerCarrierActivity::class.java)
        waitFor("the carrier") { home.findViewById<TextView>(R.id.tvId).text == "唐山顺达运输有限公司" }
        assertEquals("刘顺达", home.findViewById<TextView>(R.id.tvUserName).text.toString())
        val card = open(home, R.id.right_iv, CarrierCodeActivity::class.java)
        assertEquals(listOf("唐山顺达运输有限公司", owner), listOf(R.id.tvQrCodeName, R.id.tvQrCodePhone).map { card.findViewById<TextView>(it).text.toString() })
        val qr = (card.findViewById<ImageView>(R.id.tvCarCookCode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The card image is decoded back with zxing to check what it encodes: a type, the owner's
        // phone as the code, and an empty plan number.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals("{\"type\":\"4\",\"code\":\"$owner\",\"planSerialNum\":\"\"}", text)
        card.findViewById<View>(R.id.rlSavePg).performClick()
        // Saving writes into a fixed folder under the public pictures directory; the test only
        // checks that the folder is not empty.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "suwansjcys")
        assertTrue(saved.listFiles()!!.isNotEmpty())
    }

    @Test
    fun myDriversPayeeAndAddingADriver() {
        val drivers = open(carrierArea(owner, OwnerCarrierActivity::class.java), R.id.rlMyDriver, MyDriverActivity::class.java)
        click(row(drivers, "王建国"), R.id.rbCarrier)
        // Switching the payee first asks for confirmation. Afterwards, the radio's background
        // drawable is the only sign of the choice, so the wait compares its resource id.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("运费将支付给承运商", shadowOf(confirm).title.toString())
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("paid to the carrier") {
            shadowOf(row(drivers, "王建国").findViewById<View>(R.id.rbCarrier).background).createdFromResId == R.drawable.radio_click
        }
        val add = open(drivers, R.id.right_iv, AddDirverActivity::class.java)
        search(add, R.id.etAddDriver, R.id.ivFindDriver, free)
        click(row(add, "赵小军"), R.id.btnAddDriver)
        toast("添加成功")
        // Once the add screen finishes, the refreshed list shows the added driver's row together
        // with the plate text from the backend.
        assertTrue(has(row(drivers, "赵小军"), "冀B77120"))
    }

    @Test
    fun dispatchAPlanToMyDriver() {
        val drivers = open(carrierArea(owner, OwnerCarrierActivity::class.java), R.id.rlMyDriver, MyDriverActivity::class.java)
        click(row(drivers, "王建国"), R.id.tvGoPut)
        // The dispatch screen also starts only after a reply, so its start is waited on before it
        // is taken.
        waitFor("the dispatch screen") { shadowOf(drivers).peekNextStartedActivity() != null }
        val plans = next(drivers, CarrierIssOrderActivity::class.java)
        click(row(plans, "JH202612110006"), R.id.btnGet)
        val plan = next(plans, CarrierIssOrderDetaisActivity::class.java)
        waitFor("the plan") { plan.findViewById<TextView>(R.id.tvHuoWuName).text == "袋装水泥" }
        plan.findViewById<View>(R.id.btnCheckWayBill).performClick()
        toast("派单成功")
        assertTrue(plan.isFinishing)
        // The waybill list is opened directly with the carrier and plan ids. After the dispatch,
        // the wait expects two rows for that driver on the second tab.
        val bills = launch(CarrierWayBillActivity::class.java, Intent().putExtra("carrierId", 2001).putExtra("orderPlanId", 3006))
        tab(bills, 1)
        waitFor("the new waybill") { rows(bills).count { has(it, "王建国") } == 2 }
    }

    @Test
    fun myShippersAddStopDelete() {
        val owners = open(carrierArea(owner, OwnerCarrierActivity::class.java), R.id.rlMyOwner, MyOwnerActivity::class.java)
        click(row(owners, "河北恒通物流有限公司"), R.id.btnStop)
        // Stopping a shipper keeps its row and changes the button label to the enable action.
        waitFor("stopped") { has(row(owners, "河北恒通物流有限公司"), "已停用") }
        assertEquals("启用", row(owners, "河北恒通物流有限公司").findViewById<TextView>(R.id.btnStop).text.toString())
        click(row(owners, "蒙晋能源有限公司"), R.id.btuDelete)
        // Deleting a shipper removes its row outright, unlike deleting a carrier in
        // myCarrierPauseResumeDeleteCall.
        noRow(owners, "蒙晋能源有限公司")
        val add = open(owners, R.id.right_iv, AddOwnerActivity::class.java)
        search(add, R.id.etCarrierName, R.id.ivFindCarrier, "冀中")
        // Search results show the name and a phone joined by a slash, with the goods text in the
        // same row.
        assertTrue(has(row(add, "冀中粮贸有限公司/13900000002"), "玉米"))
        click(row(add, "冀中粮贸有限公司"), R.id.btnAddDriver)
        toast("添加成功")
        row(owners, "冀中粮贸有限公司")
    }

    @Test
    fun shipperPlansByTabAcceptAndReturn() {
        val plans = plans("蒙晋能源有限公司")
        // Both buttons remove the plan from the first tab. Only the plan tapped with tvGiveUp then
        // shows on the second tab; the returned plan appears on neither.
        click(row(plans, "JH202612160007"), R.id.tvGiveUp)
        noRow(plans, "JH202612160007")
        click(row(plans, "JH202612170008"), R.id.tvReturn)
        noRow(plans, "JH202612170008")
        tab(plans, 1)
        row(plans, "JH202612160007")
        noRow(plans, "JH202612170008")
    }

    @Test
    fun shipperPlansNextPageRepeatsNone() {
        val plans = plans("蒙晋能源有限公司")
        // The first page must be shown before pulling up, otherwise the pull would start from an
        // empty list.
        row(plans, "JH202612160007")
        pullUp(plans.window.decorView)
        waitFor("the next page") { rows(plans).size > 10 }
        // Lets any further page replies arrive, so a page loaded twice would be counted.
        settle()
        val shown = rows(plans).map { it.findViewById<TextView>(R.id.tvOrderNum).text.toString() }
        // Eleven rows after one pull, all with distinct plan numbers: the next page adds rows
        // without repeating any of the first page.
        assertEquals(listOf(11, 11), listOf(shown.size, shown.toSet().size))
    }

    /** Leaves the screen while its request is on the way; the reply then arrives to the closed screen. */
    private fun closeBeforeReply(screen: ActivityController<out Activity>) {
        // The sleep lets the request go out and the reply come back while the main looper is not
        // run. settle then delivers that reply only after destroy.
        Thread.sleep(1500)
        screen.destroy()
        settle()
    }

    private fun planDetails(planSerialNum: String, orderPlanId: Int, tag: Int) = Robolectric.buildActivity(CarrierPlanDetailsActivity::class.java,
        Intent().putExtra("planSerialNum", planSerialNum).putExtra("orderPlanId", orderPlanId).putExtra("carrierId", 2001).putExtra("tag", tag))

    @Test
    fun planScreensClosedBeforeTheirReplies() {
        signInAs(owner)
        val shipper = Intent().putExtra("carrierId", 2001).putExtra("carriersConsignorId", 9002)
        // Built with Robolectric directly instead of launch, so the test destroys it itself;
        // closeScreens in AppTest only tracks screens started by launch.
        val list = Robolectric.buildActivity(CarrierPlanActivity::class.java, shipper).setup()
        row(list.get(), "JH202612160007")
        tab(list.get(), 1)
        closeBeforeReply(list.pause().stop())
        val again = Robolectric.buildActivity(CarrierPlanActivity::class.java, shipper).setup()
        click(row(again.get(), "JH202612160007"), R.id.tvGiveUp)
        closeBeforeReply(again.pause().stop())
        // create alone sends the detail request. The test passes only if delivering that reply to
        // the destroyed screen does not throw.
        closeBeforeReply(planDetails("JH202612170008", 3008, 5).create())
        val waiting = planDetails("JH202612170008", 3008, 5).setup()
        waitFor("the plan") { waiting.get().findViewById<TextView>(R.id.tvHuoWuName).text == "块煤" }
        waiting.get().findViewById<View>(R.id.tvGetPlan).performClick()
        closeBeforeReply(waiting.pause().stop())
        val running = planDetails("JH202612110006", 3006, 6).setup()
        waitFor("the plan") { running.get().findViewById<TextView>(R.id.tvHuoWuName).text == "袋装水泥" }
        running.get().findViewById<View>(R.id.btnClosePlan).performClick()
        closeBeforeReply(running.pause().stop())
        // The certification screen gets the same check: its reply lands after destroy.
        closeBeforeReply(Robolectric.buildActivity(CarrierAttesActivity::class.java).create())
    }

    @Test
    fun planDetailsAcceptPublishAndClose() {
        val plans = plans("蒙晋能源有限公司")
        row(plans, "JH202612160007").performClick()
        val waiting = next(plans, CarrierPlanDetailsActivity::class.java)
        waitFor("the plan") { waiting.findViewById<TextView>(R.id.tvHuoWuName).text == "焦炭" }
        waiting.findViewById<View>(R.id.tvGetPlan).performClick()
        toast("成功")
        noRow(plans, "JH202612160007")

        val running = plans("河北恒通物流有限公司")
        tab(running, 1)
        row(running, "JH202612110006").performClick()
        val details = next(running, CarrierPlanDetailsActivity::class.java)
        waitFor("the plan") { details.findViewById<TextView>(R.id.tvHuoWuName).text == "袋装水泥" }
        details.findViewById<View>(R.id.btnPutPlan).performClick()
        // The intent is read without launching the screen: the plan's id, serial and unit arrive
        // as string extras.
        val publish = shadowOf(details).nextStartedActivity
        assertEquals(listOf("3006", "JH202612110006", "吨"), listOf("planNum", "planSerNum", "meteringCompany").map { publish.getStringExtra(it) })
        row(running, "JH202612110006").performClick()
        val again = next(running, CarrierPlanDetailsActivity::class.java)
        waitFor("the plan") { again.findViewById<TextView>(R.id.tvHuoWuName).text == "袋装水泥" }
        again.findViewById<View>(R.id.btnClosePlan).performClick()
        toast("关闭成功")
        // Closing a running plan removes it from the running tab, and it then appears under the
        // third tab.
        noRow(running, "JH202612110006")
        tab(running, 2)
        row(running, "JH202612110006")
    }

    /** The carrier's plan 3006 in progress → 提交报价 → 发布抢单. */
    private fun publishScreen(): IssueOrderActivity {
        val plans = plans("河北恒通物流有限公司")
        tab(plans, 1)
        click(row(plans, "JH202612110006"), R.id.tvPutPlan)
        val publish = next(plans, IssueOrderActivity::class.java)
        // The wait ends when tvLastNum shows the value loaded for the plan, so the later inputs
        // are not overwritten by the reply.
        waitFor("the plan") { publish.findViewById<TextView>(R.id.tvLastNum).text == "1500" }
        return publish
    }

    private fun choose(from: Activity, id: Int, screen: Class<out Activity>, driver: String) {
        val choose = open(from, id, screen)
        click(row(choose, driver), R.id.btnSelectCar)
        // Confirming finishes the chooser, which hands the pick back to the publish screen.
        choose.findViewById<View>(R.id.btnQueryChoose).performClick()
        assertTrue(choose.isFinishing)
    }

    @Test
    fun publishAGrabOrder() {
        val publish = publishScreen()
        // The price field is already filled from the plan before any input is made.
        assertEquals("85.0", publish.findViewById<TextView>(R.id.etPlanMoney).text.toString())
        publish.findViewById<EditText>(R.id.etLowNum).setText("4.35")
        publish.findViewById<EditText>(R.id.etHighNum).setText("128.95")
        pickTime(publish, R.id.tvStartTime, 0)
        pickTime(publish, R.id.tvEndTime, 1)
        publish.findViewById<EditText>(R.id.tvBillNum).setText("2")
        // stderr is captured while choosing, so a ClassCastException that the app catches and
        // prints still fails the test.
        val err = System.err
        val log = ByteArrayOutputStream()
        System.setErr(PrintStream(log, true))
        try {
            choose(publish, R.id.tvCar, IssCarChooseActivity::class.java, "李振华")
            choose(publish, R.id.tvCarCookChoose, IssCarCookChooseActivity::class.java, "王建国")
        } finally {
            System.setErr(err)
        }
        assertFalse(log.toString(), log.toString().contains("ClassCastException"))
        assertEquals(listOf("李振华", "王建国", "2辆"), listOf(R.id.tvCar, R.id.tvCarCookChoose, R.id.tvIsChooseNum).map { publish.findViewById<TextView>(it).text.toString() })
        publish.findViewById<View>(R.id.btnQueryGo).performClick()
        toast("发布成功")
        assertTrue(publish.isFinishing)
        val bills = launch(CarrierWayBillActivity::class.java, Intent().putExtra("carrierId", 2001).putExtra("orderPlanId", 3006))
        tab(bills, 1)
        // The wait counts rows showing either chosen vehicle's plate, and expects four.
        waitFor("two grab orders") { rows(bills).count { has(it, "冀B86321") || has(it, "冀B33221") } == 4 }
        // The backend stores prices in hundredths: 4.35 and 128.95 become 435 and 12895. Both
        // orders carry them, so splitting on that text gives three parts, and three minus one is
        // two.
        assertEquals(2, backend.data("waybills").split("\"offerLow\":435,\"offerHigh\":12895,").size - 1)
    }

    @Test
    fun grabOrderInputChecks() {
        val publish = publishScreen()
        val go = publish.findViewById<View>(R.id.btnQueryGo)
        // Each press fails on the first rule still broken, in this order: no range, an invalid or
        // reversed range, no times, start after end, no waybill count, no vehicle.
        go.performClick()
        toast("请输入价格区间")
        // A lone dot as the low price is refused the same way as a low price above the high one.
        publish.findViewById<EditText>(R.id.etLowNum).setText(".")
        publish.findViewById<EditText>(R.id.etHighNum).setText("80")
        go.performClick()
        toast("无效议价区间")
        publish.findViewById<EditText>(R.id.etLowNum).setText("90")
        publish.findViewById<EditText>(R.id.etHighNum).setText("80")
        go.performClick()
        toast("无效议价区间")
        publish.findViewById<EditText>(R.id.etHighNum).setText("90")
        go.performClick()
        toast("请选择时间")
        pickTime(publish, R.id.tvStartTime, 1)
        pickTime(publish, R.id.tvEndTime, 0)
        go.performClick()
        toast("开始时间不能大于结束时间")
        pickTime(publish, R.id.tvEndTime, 2)
        go.performClick()
        toast("请输入运单数")
        publish.findViewById<EditText>(R.id.tvBillNum).setText("1")
        go.performClick()
        toast("请选择车辆")
        val cars = open(publish, R.id.tvCar, IssCarChooseActivity::class.java)
        row(cars, "李振华")
        cars.findViewById<View>(R.id.btnQueryChoose).performClick()
        // Confirming the vehicle chooser with nothing selected is refused and keeps it open. After
        // one pick the counter reads 1/2.
        toast("请选择车辆")
        click(row(cars, "李振华"), R.id.btnSelectCar)
        assertEquals("已选择车辆1/2", cars.findViewById<TextView>(R.id.tvCarChooseNum).text.toString())
    }

    /** The carrier's waybills of plan 3006, opened from its row in progress (查看详情). */
    private fun waybills(): CarrierWayBillActivity {
        val plans = plans("河北恒通物流有限公司")
        tab(plans, 1)
        click(row(plans, "JH202612110006"), R.id.tvCheckDetails)
        return next(plans, CarrierWayBillActivity::class.java)
    }

    @Test
    fun carrierWaybillsOfAPlan() {
        val bills = waybills()
        click(row(bills, "YD202612170015"), R.id.tvFustGet)
        toast("派单成功")
        click(row(bills, "YD202612170015"), R.id.tvPleaseBack)
        // The first request picks a reason. The second is sent without a new pick and stores a
        // different reason, as the last two notes show.
        all<TextView>(dialogView()).first { it.text == "车辆事故" }.performClick()
        all<Button>(dialogView()).first { it.id == R.id.btnSaveMessage }.performClick()
        toast("申请成功")
        click(row(bills, "YD202612170015"), R.id.tvPleaseBack)
        all<Button>(dialogView()).first { it.id == R.id.btnSaveMessage }.performClick()
        toast("申请成功")
        assertEquals(listOf("车辆事故,", "车辆故障,"), notes().takeLast(2))
        click(row(bills, "YD202612160004"), R.id.tvCloseWayBill1)
        toast("取消成功")
        waitFor("closed") { has(row(bills, "YD202612160004"), "已关闭") }
        tab(bills, 2)
        row(bills, "YD202612170015")
        tab(bills, 3)
        click(row(bills, "YD202612160014"), R.id.tvNowAdd)
        val map = started(bills)
        assertEquals("send", map.getStringExtra("tag"))
        // The map screen from this list receives the position as a double extra named cars.
        assertEquals(116.98, map.getDoubleExtra("cars", 0.0), 0.001)
        click(row(bills, "YD202612160014"), R.id.tvWayShow)
        assertEquals("4", started(bills).getStringExtra("tag"))
        tab(bills, 5)
        click(row(bills, "YD202612150016"), R.id.tvShowDeails)
        assertEquals("YD202612150016", started(bills).getStringExtra("num"))
    }

    /** The notes of the return requests, oldest first. */
    private fun notes() = Regex("\"note\":\"([^\"]*)\"").findAll(backend.data("orderDefaults")).map { it.groupValues[1] }.toList()

    @Test
    fun filterCarrierWaybills() {
        val filter = open(waybills(), R.id.right_iv, SelectorCarrierWayBillActivity::class.java)
        filter.findViewById<View>(R.id.tvDriverName).performClick()
        val chooser = next(filter, ChooseWayBillActivity::class.java)
        // The chooser is started for a result, and its result code and intent are handed back to
        // the filter by hand.
        val asked = shadowOf(filter).nextStartedActivityForResult
        // Waiting for one row first makes sure the list has loaded before another row is tapped.
        row(chooser, "王建国")
        row(chooser, "李振华").performClick()
        shadowOf(filter).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        filter.findViewById<View>(R.id.tv_sure).performClick()
        row(filter, "YD202612170015")
        row(filter, "YD202612160014")
        noRow(filter, "YD202612160004")
        click(row(filter, "YD202612160014"), R.id.tvNowAdd)
        // From the filtered list, the same button passes its value as the string extra s.
        assertEquals("116.4795", started(filter).getStringExtra("s"))
    }

    /** Each return request carries the reason picked in its own dialog; an undone pick leaves none. */
    @Test
    fun filteredWaybillReturnReasons() {
        val filter = open(waybills(), R.id.right_iv, SelectorCarrierWayBillActivity::class.java)
        filter.findViewById<View>(R.id.tv_sure).performClick()
        click(row(filter, "YD202612170015"), R.id.tvFustGet)
        toast("派单成功")
        // Three dialogs: a reason picked with no text; no pick but with text; and the same reason
        // tapped twice, which undoes it, plus text. Each note is the reason, a comma and the typed
        // text, so an undone pick leaves only the comma before the text.
        for ((picks, text) in listOf(listOf("车辆事故") to "", listOf<String>() to "爆胎", listOf("路况问题", "路况问题") to "堵车")) {
            click(row(filter, "YD202612170015"), R.id.tvPleaseBack)
            picks.forEach { pick -> all<TextView>(dialogView()).first { it.text == pick }.performClick() }
            all<EditText>(dialogView()).first().setText(text)
            all<Button>(dialogView()).first { it.id == R.id.btnSaveMessage }.performClick()
            toast("申请成功")
        }
        assertEquals(listOf("车辆事故,", ",爆胎", ",堵车"), notes().takeLast(3))
    }

    @Test
    fun refusalsOfSearchesAndDuplicates() {
        val add = open(carrierArea(free, ChooseCarrierActivity::class.java), R.id.btnOwner, AddCarrierActivity::class.java)
        // An empty search is refused with a toast, and a search with no match gets a not-found
        // toast.
        add.findViewById<View>(R.id.ivFindCarrier).performClick()
        toast("请输入搜索内容")
        search(add, R.id.etCarrierName, R.id.ivFindCarrier, "无此公司")
        toast("未找到该承运商")
        val home = carrierArea(owner, OwnerCarrierActivity::class.java)
        val addDriver = open(open(home, R.id.rlMyDriver, MyDriverActivity::class.java), R.id.right_iv, AddDirverActivity::class.java)
        // Adding a driver, or a shipper found by phone, who is already linked to the carrier is
        // refused with a toast.
        search(addDriver, R.id.etAddDriver, R.id.ivFindDriver, PHONE)
        click(row(addDriver, "王建国"), R.id.btnAddDriver)
        toast("该司机已加入承运商")
        val addOwner = open(open(home, R.id.rlMyOwner, MyOwnerActivity::class.java), R.id.right_iv, AddOwnerActivity::class.java)
        search(addOwner, R.id.etCarrierName, R.id.ivFindCarrier, "13900000001")
        click(row(addOwner, "河北恒通物流有限公司"), R.id.btnAddDriver)
        toast("该货主已添加")
    }
}
