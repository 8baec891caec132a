/*
 * Exercises the "my" tab and the screens it reaches under Robolectric against the test backend.
 * Sign-in state is written straight into shared preferences and the main screen is launched. Each
 * test then clicks entries and checks the started intent, toasts, dialogs, drawn badge colours and
 * what the backend stored. Helpers read Robolectric's queue of started intents, walk view trees by
 * type, lay out RecyclerViews so their rows exist, and drive NumberPicker wheels and labelled
 * dialog buttons. Tests that click a guarded button more than once wait out its guard with
 * pause(), and tests that need a photo first write one into the album folder.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.ui.activity.*
import com.lorvovo.driver.ui.activity.carrier.CollectionActivity
import com.lorvovo.driver.ui.activity.wallet.*
import com.lorvovo.driver.ui.activity.waymanage.*
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Jobs K1–K7 and L1–L3: the "my" tab, settings, privacy pages, feedback, violations, account cancellation and regular routes. */
@RunWith(RobolectricTestRunner::class)
class MyPageTest : AppTest() {

    private companion object {
        /** A seeded driver with no certification, no waybills and an empty wallet. */
        const val NEW_DRIVER = "13800138222"
    }

    /** Signed in as a finished SMS login leaves the app (token and user keys), the main screen on its "my" tab. */
    private fun myTab(phone: String = PHONE): MainActivity {
        // PHONE gets the first seeded user with ID card status "1"; any other number, here only
        // NEW_DRIVER, gets the second user with status "0".
        val user = if (phone == PHONE) listOf("王建国", "1001", "1") else listOf("赵海涛", "1004", "0")
        // The token comes from the backend's own sign-in for that phone, so the screens' requests
        // are made as that driver.
        RxSPTool.putString(app, "Authorization", backend.signIn(phone))
        for ((key, value) in listOf(AppConstant.USERPHONE to phone, AppConstant.USERNAME to user[0], AppConstant.USERID to user[1],
                AppConstant.IDCARDSTATUS to user[2], AppConstant.COMPANYSTATUS to "0")) {
            RxSPTool.putString(app, key, value)
        }
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabMy).performClick()
        // Waits for the tab's first loads before the test reads it.
        settle()
        return main
    }

    private fun click(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * Removes and returns the next started intent; if nothing was started, the null from
     * Robolectric fails the non-null return type at once.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * The !! fails when the intent has no component, as with implicit intents such as the dial and
     * settings ones, which the tests read through started() instead.
     */
    private fun opened(from: Activity) = started(from).component!!.className

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The screen that clicking the view opened, created and shown. */
    private fun <T : Activity> open(from: Activity, id: Int, type: Class<T>): T {
        click(from, id)
        return next(from, type)
    }

    /**
     * Depth-first search in child order; a matching view is returned without searching its
     * children, so matches nested inside a matching group are not found.
     */
    private fun <T : View> all(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The list's rows, laid out. */
    private fun rows(screen: Activity, id: Int = R.id.rclView): List<View> {
        val list = screen.findViewById<RecyclerView>(id)
        // Laying out by hand binds the rows now; a width of exactly 1080 and a height of up to
        // 20000 fit every row of these lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Gives the latest toast of the whole test, not only the one since the last click, so each
     * check relies on the expected message being new.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The colour in the middle of what the image view shows. */
    /** The image's colour is the expected one, give or take the decoder's rounding. */
    private fun assertColour(expected: String, image: ImageView) {
        // Draws the drawable into a fresh 48×48 bitmap and samples the centre pixel.
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        image.drawable.setBounds(0, 0, 48, 48)
        image.drawable.draw(Canvas(bitmap))
        val shown = bitmap.getPixel(24, 24)
        val want = Color.parseColor(expected)
        // Compares red, green and blue by shifting 16, 8 and 0 bits and masking to a byte, each
        // within 4; alpha is not checked. Example: #43A047 has red 0x43 = 67, so a shown red of 70
        // passes and one of 72 fails.
        assertTrue("$expected vs ${Integer.toHexString(shown)}", listOf(16, 8, 0).all { Math.abs((shown shr it and 255) - (want shr it and 255)) <= 4 })
    }

    /** Turns the picker's wheels to the positions, as the user scrolls them, and confirms. */
    private fun pick(screen: Activity, vararg positions: Int) {
        val wheels = all(screen.findViewById(android.R.id.content), NumberPicker::class.java)
        // setValueInternal is NumberPicker's private setter; passing true notifies the
        // value-change listener as a user scroll would, which the public setValue does not do.
        val scroll = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        scroll.isAccessible = true
        // Positions go to the wheels in view-tree order; giving more positions than there are
        // wheels throws.
        positions.forEachIndexed { wheel, position -> scroll.invoke(wheels[wheel], position, true) }
        // Confirms through the one button with the confirm label; no such button, or more than
        // one, fails the test.
        all(screen.findViewById(android.R.id.content), Button::class.java).single { it.text == "确定" }.performClick()
    }

    /** Waits out the fast-click guard of the next click: 2 s of the wall clock since the last guarded click. */
    private fun pause() = Thread.sleep(2100)

    // ---- K1

    @Test
    fun myPageShowsAuditBadgesAndOpensItsEntries() {
        val main = myTab()
        assertTrue(texts(main.findViewById(R.id.rlMyManage)).containsAll(listOf("王建国", PHONE)))
        // The badges load after the tab opens, so the test waits for the drawable before sampling
        // colours.
        waitFor("the audit badges") { main.findViewById<ImageView>(R.id.ivIsAttes).drawable != null }
        assertColour("#43A047", main.findViewById(R.id.isAttesUser))
        assertColour("#2E7D32", main.findViewById(R.id.ivIsAttes))
        // The audit status loaded for the certified driver is stored as "2".
        assertEquals("2", RxSPTool.getString(app, AppConstant.auditStatus))
        // Each entry must start its own screen. Because started() consumes one intent per click,
        // every pair is checked on its own intent. The profile area and the settings icon both
        // open the settings screen.
        for ((id, screen) in listOf(R.id.llCarAttes to CarListActivity::class, R.id.ivIsAttes to DirverAttesTation::class,
                R.id.llMyMessage to MessageManageActivity::class, R.id.llMyBillWait to AlwaysUseActivity::class,
                R.id.rlBreakManage to BreakManageActivity::class, R.id.rlMessageManage to ContenManageActivity::class,
                R.id.tvWallet to MyWalletActivity::class, R.id.rlIdeaManage to IdeaActivity::class, R.id.ivSet to SeetingActivity::class,
                R.id.rlMyManage to SeetingActivity::class, R.id.llCollection to CollectionActivity::class,
                R.id.llDetails to WalletDetailsActivity::class, R.id.llBank to BankListActivity::class,
                R.id.llTiXian to SetPassWordActivity::class)) {
            click(main, id)
            assertEquals(screen.java.name, opened(main))
        }
        // This entry starts no screen; it switches the main screen to its third fragment.
        click(main, R.id.llMyBillSing)
        assertFalse(main.supportFragmentManager.fragments[2].isHidden)
    }

    /** An uncertified driver sees the "go certify" badges, and each wallet entry asks for driver certification first. */
    @Test
    fun walletEntriesNeedDriverCertification() {
        val main = myTab(NEW_DRIVER)
        waitFor("the audit badges") { main.findViewById<ImageView>(R.id.ivIsAttes).drawable != null }
        // Grey and blue badges mark the uncertified driver, where the certified one shows two
        // greens.
        assertColour("#9E9E9E", main.findViewById(R.id.isAttesUser))
        assertColour("#1E88E5", main.findViewById(R.id.ivIsAttes))
        for (entry in listOf(R.id.llCollection, R.id.llTiXian, R.id.llDetails, R.id.llBank)) {
            click(main, entry)
            // No screen starts; a dialog asks for driver certification instead.
            assertNull(shadowOf(main).nextStartedActivity)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertTrue(texts(dialog.window!!.decorView).contains("请先完成司机认证"))
            // Closing the dialog lets the next entry show its own dialog.
            dialog.findViewById<View>(R.id.ivPopClose).performClick()
            assertFalse(dialog.isShowing)
        }
        click(main, R.id.llBank)
        // The dialog's go-on button leads to driver certification.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGoon).performClick()
        assertEquals(DirverAttesTation::class.java.name, opened(main))
    }

    // ---- K2, K3, K4

    @Test
    fun settingsShowVersionVoiceSwitchAndRows() {
        val settings = open(myTab(), R.id.ivSet, SeetingActivity::class.java)
        assertEquals(PHONE, text(settings, R.id.tvUserPhone))
        // The test waits for the version check to show its new-version marker.
        waitFor("the version check") { settings.findViewById<View>(R.id.tvIsNewVersion).visibility == View.VISIBLE }
        assertEquals("1.0", text(settings, R.id.tvVersionCode))

        val voice = settings.findViewById<android.widget.Switch>(R.id.switcher)
        // The voice switch starts checked and drives the global AppConstant.isChekVoice flag;
        // flipping it twice leaves the flag as it began.
        assertTrue(voice.isChecked)
        voice.performClick()
        assertFalse(AppConstant.isChekVoice)
        voice.performClick()
        assertTrue(AppConstant.isChekVoice)

        click(settings, R.id.rlUserText)
        // The user agreement and privacy rows pass ServiceManager's URLs in the "url" extra.
        assertEquals(ServiceManager.USERR, started(settings).getStringExtra("url"))
        click(settings, R.id.rlYinSi)
        assertEquals(ServiceManager.YINSI, started(settings).getStringExtra("url"))
        click(settings, R.id.rlAboutUs)
        started(settings).let {
            assertEquals(AboutUsActivity::class.java.name, it.component!!.className)
            assertEquals("http://www.vendor.example/aboutus/", it.getStringExtra("url"))
        }
        for ((id, screen) in listOf(R.id.rlPermission to PermissionActivity::class, R.id.rlCancle to CancleUserActivity::class,
                R.id.rlMySetPassWord to SetPassWordActivity::class, R.id.rlUpDatePassWord to UpdatePassWordActivity::class)) {
            click(settings, id)
            assertEquals(screen.java.name, opened(settings))
        }
    }

    @Test
    fun privacyAndSystemPermissionPages() {
        // Granting the camera before the screens load makes the photo row read as allowed, while
        // the other three rows show the settings label.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val settings = open(myTab(), R.id.ivSet, SeetingActivity::class.java)
        val privacy = open(settings, R.id.rlPermission, PermissionActivity::class.java)
        // Each privacy row starts WebActivity with a "url" and a "title" extra.
        for ((id, page) in listOf(R.id.rlUserPermission to listOf("https://admin.freightapp.example/driverprivacy", "示例物流隐私政策"),
                R.id.rlUserCollect to listOf("https://admin.freightapp.example/newUserService", "用户信息收集清单"),
                R.id.rlThreeCollect to listOf("https://admin.freightapp.example/privacy", "第三方信息共享清单"))) {
            click(privacy, id)
            val web = started(privacy)
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(page, listOf(web.getStringExtra("url"), web.getStringExtra("title")))
        }

        val system = open(privacy, R.id.rlSystemPermission, SystemPermissionActivity::class.java)
        assertEquals(listOf("权限设置", "权限设置", "已允许", "权限设置"),
            listOf(R.id.tvAddressAgree, R.id.tvPhone, R.id.tvPhoto, R.id.tvRead).map { system.findViewById<TextView>(it).text.toString() })
        val camera = open(system, R.id.rlPhoto, SystemPermissionSetActivity::class.java)
        assertEquals(listOf(app.getString(R.string.permission_photo_title), app.getString(R.string.permission_photo_content)),
            listOf(R.id.tvPermissionTtile, R.id.tvPermissionContent).map { camera.findViewById<TextView>(it).text.toString() })
        val safety = camera.findViewById<View>(R.id.tvMessageSafe)
        // The toggle is checked against the starting visibility, so the test passes whichever
        // state the screen opens in.
        val shown = safety.visibility
        click(camera, R.id.ivShow)
        assertTrue(safety.visibility != shown)
        click(camera, R.id.ivShow)
        assertEquals(shown, safety.visibility)
        // Leads to the system's app-details settings for this package.
        click(camera, R.id.tvToSet)
        started(camera).let {
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", it.action)
            assertEquals("package:" + app.packageName, it.data.toString())
        }
        click(camera, R.id.tvReadPermission)
        assertEquals("https://admin.logistics.example/driverprivacy", started(camera).getStringExtra("url"))
    }

    @Test
    fun settingsCallCustomerService() {
        val settings = open(myTab(), R.id.ivSet, SeetingActivity::class.java)
        click(settings, R.id.rlCall)
        started(settings).let {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed and no call is
            // placed.
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:13800000000", it.data.toString())
        }
    }

    // ---- K5

    /** A JPEG in the folder the Album picks from. */
    private fun photoInAlbum() {
        // The app's external pictures folder; mkdirs creates it if it is missing.
        val folder = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        folder.mkdirs()
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        // A solid-colour 64×48 JPEG at quality 90 is written.
        bitmap.eraseColor(Color.rgb(30, 136, 229))
        FileOutputStream(File(folder, "photo.jpg")).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The add button after the photos. */
    private fun addButton(feedback: IdeaActivity): View = rows(feedback, R.id.imgRecycler).last().findViewById(R.id.ivAddImg)

    /** Adds one photo from the album through the add button and waits for its upload. */
    private fun addPhoto(feedback: IdeaActivity) {
        val photos = feedback.findViewById<RecyclerView>(R.id.imgRecycler).adapter!!
        val before = photos.itemCount
        addButton(feedback).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet option is found by its label among all TextViews of the dialog.
        all(sheet.window!!.decorView, TextView::class.java).single { it.text == "从相册选一张" }.performClick()
        // Done once the adapter holds one more item than before the click, whatever else the
        // adapter counts.
        waitFor("the photo uploaded") { photos.itemCount == before + 1 }
    }

    private fun label(feedback: Activity, id: Int, text: String) =
        all(feedback.findViewById<LabelsView>(id), TextView::class.java).single { it.text == text }.performClick()

    @Test
    fun feedbackWithPhotoIsSaved() {
        photoInAlbum()
        val feedback = open(myTab(), R.id.rlIdeaManage, IdeaActivity::class.java)
        // The chosen labels are sent as codes: this class as opinionType 2, this object as 3, and
        // the two tags as "1,3".
        label(feedback, R.id.lab_class, "投诉")
        label(feedback, R.id.lab_object, "平台")
        label(feedback, R.id.lab_tag, "功能问题")
        label(feedback, R.id.lab_tag, "运费问题")
        feedback.findViewById<EditText>(R.id.etWayBillNum).setText("YD202611200012")
        feedback.findViewById<EditText>(R.id.etIdeaContent).setText("卸货等待超过三小时，希望平台协调")
        addPhoto(feedback)
        waitFor("the photo shown") { rows(feedback, R.id.imgRecycler)[0].findViewById<ImageView>(R.id.ivImageOne)?.drawable != null }
        click(feedback, R.id.btnSaveIdea)
        waitFor("the feedback sent") { feedback.isFinishing }

        // The backend's stored opinions must hold exactly this one entry.
        val saved = com.google.gson.JsonParser.parseString(backend.data("opinions")).asJsonArray.single().asJsonObject
        // imgTwo and imgThree are empty because only one photo was added.
        assertEquals(listOf("2", "2", "3", "1,3", "YD202611200012", "卸货等待超过三小时，希望平台协调", "", ""),
            listOf("userType", "opinionType", "opinionObject", "opinionTag", "waybillNum", "opinionContent", "imgTwo", "imgThree")
                .map { saved.get(it).asString })
        // imgOne is a URL the backend serves. Its first bytes must be the JPEG start marker 0xFF
        // 0xD8, masked to 0..255 because Kotlin bytes are signed.
        val photo = URL(saved.get("imgOne").asString).readBytes()
        assertEquals(listOf(0xFF, 0xD8), photo.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun feedbackChecksContentWaybillAndPhotoCount() {
        photoInAlbum()
        val feedback = open(myTab(), R.id.rlIdeaManage, IdeaActivity::class.java)
        val content = feedback.findViewById<EditText>(R.id.etIdeaContent)
        content.setText("太慢了")
        // Three characters are under the five-character minimum.
        click(feedback, R.id.btnSaveIdea)
        assertEquals("请输入反馈内容,最少五个字", toast())
        // 141 characters exceed the limit of 140, while exactly 140 gets past the length check
        // below.
        content.setText("慢".repeat(141))
        click(feedback, R.id.btnSaveIdea)
        assertEquals("输入内容不得超过140字", toast())
        content.setText("慢".repeat(140))
        // An unknown waybill number passes the screen's checks but is refused by the backend, and
        // the screen stays open.
        feedback.findViewById<EditText>(R.id.etWayBillNum).setText("YD000000000000")
        click(feedback, R.id.btnSaveIdea)
        waitFor("the refusal") { toast() == "运单不存在" }
        assertFalse(feedback.isFinishing)

        // Three photos are the most allowed; a fourth press of add is refused with a toast.
        repeat(3) { addPhoto(feedback) }
        addButton(feedback).performClick()
        assertEquals("最多上传三张图片", toast())
        // None of these attempts saved anything.
        assertEquals("[]", backend.data("opinions"))
    }

    // ---- K6

    @Test
    fun violationRecordsList() {
        val violations = open(myTab(), R.id.rlBreakManage, BreakManageActivity::class.java)
        waitFor("the records") { rows(violations).isNotEmpty() }
        // A single record, with its texts in view order from the waybill number and handling state
        // through to the two parties with their phones.
        assertEquals(listOf("YD202611200012", "已处理", "1", "2026-11-20 13:00:00", "路况问题,高速封路绕行延误", "河北省唐山市", "天津市天津市",
            "螺纹钢/236公里", "62.00元/吨", "河北恒通物流有限公司/13900000001", "唐山顺达运输有限公司/13700000001"),
            texts(rows(violations).single()))
    }

    // ---- K7

    /** The check passes, then the code step: no code, a wrong code, the code sent by SMS. */
    @Test
    fun cancelAccountWithSmsCode() {
        // NEW_DRIVER has no waybills and an empty wallet, so the cancellation check passes and the
        // screen closes into the code step.
        val main = myTab(NEW_DRIVER)
        val settings = open(main, R.id.ivSet, SeetingActivity::class.java)
        val cancel = open(settings, R.id.rlCancle, CancleUserActivity::class.java)
        click(cancel, R.id.btnUserLogOut)
        waitFor("the check") { cancel.isFinishing }
        val code = next(cancel, CancleCodeActivity::class.java)
        assertTrue(code.findViewById<TextView>(R.id.tvCancleTitle).text.contains(NEW_DRIVER))
        val agree = code.findViewById<Button>(R.id.btnAgreeCancle)
        // The agree button is disabled and its text pale until the checkbox is ticked.
        assertFalse(agree.isEnabled)
        assertEquals(Color.parseColor("#86A5FF"), agree.currentTextColor)
        click(code, R.id.cbClick)
        assertTrue(agree.isEnabled)
        pause()
        click(code, R.id.btnAgreeCancle)
        assertEquals("请输入验证码", toast())

        click(code, R.id.tvGetCode)
        // Once the code is sent, the button counts down from 60.
        waitFor("the SMS code") { code.findViewById<TextView>(R.id.tvGetCode).text == "重新发送(60)" }
        val sent = backend.smsCode(NEW_DRIVER)!!
        // Picks whichever of two codes differs from the one sent, so this code is always wrong.
        code.findViewById<EditText>(R.id.etCode).setText(if (sent == "0000") "1111" else "0000")
        pause()
        click(code, R.id.btnAgreeCancle)
        waitFor("the refusal") { toast() == "验证码错误，请重新输入" }
        assertFalse(code.isFinishing)

        code.findViewById<EditText>(R.id.etCode).setText(sent)
        pause()
        click(code, R.id.btnAgreeCancle)
        waitFor("the account cancelled") { toast() == "注销成功" }
        assertEquals(LoginStartActivity::class.java.name, opened(code))
        // Cancelling signs out: the login start screen opens, the stored token is cleared and the
        // backend no longer lists the driver.
        assertEquals("", RxSPTool.getString(app, "Authorization"))
        assertFalse(backend.data("drivers").contains(NEW_DRIVER))
    }

    /** A driver with open waybills and money left is told why, and the account stays. */
    @Test
    fun cancellationBlockedWithReasons() {
        val cancel = open(open(myTab(), R.id.ivSet, SeetingActivity::class.java), R.id.rlCancle, CancleUserActivity::class.java)
        click(cancel, R.id.tvImport)
        // The notice screen reached from the cancel screen must mention open waybills, the balance
        // and that cancellation cannot be undone.
        val notice = texts(next(cancel, ImporTantActivity::class.java).window.decorView).single()
        assertTrue(notice, listOf("未完成的运单", "余额", "无法恢复").all { notice.contains(it) })
        click(cancel, R.id.btnUserLogOut)
        waitFor("the check") { cancel.isFinishing }
        val failed = next(cancel, CancleFailActivity::class.java)
        // The default driver has ten open waybills and a balance, and each reason is listed as its
        // own text.
        assertEquals(listOf("您有10条未完成的运单", "您的钱包还有余额15680.00元未提现"), texts(failed.findViewById(R.id.llFailList)))
        click(failed, R.id.tvImport)
        assertEquals(ImporTantActivity::class.java.name, opened(failed))
        // The refused cancellation leaves the driver in the backend.
        assertTrue(backend.data("drivers").contains(PHONE))
    }

    // ---- L1, L2, L3

    /** The routes as the "my" tab opens them, loaded. */
    private fun routes(): AlwaysUseActivity {
        val routes = open(myTab(), R.id.llMyBillWait, AlwaysUseActivity::class.java)
        // Two routes are seeded for the default driver.
        waitFor("the routes") { rows(routes).size == 2 }
        return routes
    }

    /** Picks the start and the end on the region picker, by the positions of province, city and district, and saves. */
    private fun saveRoute(screen: Activity, start: IntArray, end: IntArray) {
        // Each address row opens the region picker in the same screen, and pick confirms it before
        // the other row is opened.
        click(screen, R.id.rlStartAddress)
        pick(screen, *start)
        click(screen, R.id.rlEndAddress)
        pick(screen, *end)
        click(screen, R.id.btnSaveWay)
    }

    @Test
    fun regularRoutesListed() {
        val routes = routes()
        // The counter reads saved routes over the limit of ten.
        assertEquals("2/10", text(routes, R.id.tvCarnum))
        assertEquals(listOf(listOf("河北省邯郸市", "山东省济南市"), listOf("河北省唐山市迁安市", "天津市天津市滨海新区")), rows(routes).map { texts(it) })
        assertEquals(View.VISIBLE, routes.findViewById<View>(R.id.btnSaveWay).visibility)
    }

    @Test
    fun addRouteWithRegionPicker() {
        val routes = routes()
        val add = open(routes, R.id.btnSaveWay, NewWayActivity::class.java)
        settle()
        // Start wheels at 2, 1, 0 and end wheels at 0, 0, 1 give the two full names asserted next.
        saveRoute(add, intArrayOf(2, 1, 0), intArrayOf(0, 0, 1))
        assertEquals(listOf("河北省唐山市路南区", "北京市北京市朝阳区"), listOf(text(add, R.id.tvStartAddress), text(add, R.id.tvEndAddress)))
        // The screen toasts the chosen end address.
        assertEquals("北京市北京市朝阳区", toast())
        waitFor("the route saved") { add.isFinishing }
        waitFor("the routes reloaded") { rows(routes).size == 3 }
        assertEquals("3/10", text(routes, R.id.tvCarnum))
        // The new route comes first in the list.
        assertEquals(listOf("河北省唐山市路南区", "北京市北京市朝阳区"), texts(rows(routes)[0]))
    }

    /** Both places are needed; at ten routes the add button goes and the backend refuses an eleventh. */
    @Test
    fun routeNeedsBothPlacesAndAtMostTen() {
        val routes = routes()
        val add = open(routes, R.id.btnSaveWay, NewWayActivity::class.java)
        settle()
        // Saving is refused first with no start, then with a start but no end.
        click(add, R.id.btnSaveWay)
        assertEquals("请选择起始地", toast())
        click(add, R.id.rlStartAddress)
        // Only the first wheel is turned; the other wheels keep their default entries.
        pick(add, 1)
        click(add, R.id.btnSaveWay)
        assertEquals("请选择目的地", toast())
        // Saves routes 3 to 10, taking the list from two to ten, then tries an eleventh. The start
        // n % 6 and end (n + 1) % 6 always differ; for n = 5 they are 5 and 0.
        for (n in 3..11) {
            // After the first pass, each screen is launched directly rather than from the list, so
            // the eleventh attempt still reaches the backend once the list's add button is gone.
            val more = if (n == 3) add else launch(NewWayActivity::class.java, Intent(app, NewWayActivity::class.java))
            settle()
            saveRoute(more, intArrayOf(n % 6), intArrayOf((n + 1) % 6))
            // The eleventh route is refused by the backend, and its screen stays open.
            if (n == 11) {
                waitFor("the refusal") { toast() == "常跑路线最多10条" }
                assertFalse(more.isFinishing)
            } else {
                waitFor("route $n saved") { more.isFinishing }
            }
            // After the tenth save, the list shows ten rows and the add button goes.
            if (n == 10) {
                waitFor("ten routes") { rows(routes).size == 10 }
                assertEquals("10/10", text(routes, R.id.tvCarnum))
                assertEquals(View.GONE, routes.findViewById<View>(R.id.btnSaveWay).visibility)
            }
        }
    }

    @Test
    fun editRouteFromList() {
        val routes = routes()
        // Tapping a row opens the edit screen with the route's key in the "key" extra.
        rows(routes)[0].performClick()
        val edit = next(routes, UpdateWayActivity::class.java)
        assertEquals("9002", edit.intent.getStringExtra("key"))
        waitFor("the saved route") { edit.findViewById<TextView>(R.id.tvStartAddress).text == "河北省邯郸市" }
        assertEquals("山东省济南市", text(edit, R.id.tvEndAddress))
        click(edit, R.id.btnSaveWay)
        // Saving before picking again is refused with the start-address toast, even though the
        // stored start is shown.
        assertEquals("请选择起始地", toast())
        saveRoute(edit, intArrayOf(2, 2, 2), intArrayOf(4, 1, 1))
        waitFor("the route saved") { edit.isFinishing }
        // The edited route stays first, and the count stays at two.
        waitFor("the routes reloaded") { texts(rows(routes)[0]) == listOf("河北省邯郸市武安市", "山东省青岛市黄岛区") }
        assertEquals("2/10", text(routes, R.id.tvCarnum))
    }
}
