/*
 * Drives the driver app's home tab under Robolectric. Each test signs a seeded driver in against
 * the test backend, launches the start screen, follows it to MainActivity and then acts on the
 * HomeFragment's view. Server replies, toasts and dialogs arrive later, so tests wait on waitFor
 * conditions before reading them. Screens the app starts are read off the shadow activity's queue
 * of started intents, and each read consumes one entry, so checks follow launch order. Scanner and
 * settings results are fed back through receiveResult, which runs the app's activity-result
 * handling.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.LoginStartActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.MyCookCarActivity
import com.lorvovo.driver.ui.activity.QueryGetPieceActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.activity.carrier.AddCarrierActivity
import com.lorvovo.driver.ui.activity.carrier.AddOwnerActivity
import com.lorvovo.driver.ui.activity.carrier.CollectionActivity
import com.lorvovo.driver.ui.activity.wallet.BankListActivity
import com.lorvovo.driver.ui.activity.wallet.MyWalletActivity
import com.lorvovo.driver.ui.activity.wallet.SetPassWordActivity
import com.lorvovo.driver.ui.activity.wallet.WalletDetailsActivity
import com.lorvovo.driver.ui.fragment.FindPieceFragment
import com.lorvovo.driver.ui.fragment.HomeFragment
import com.lorvovo.driver.ui.fragment.MyWayBillFragment
import com.lorvovo.driver.zxing.android.CaptureActivity
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.stx.xhb.xbanner.XBanner
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The home tab: jobs B1–B9. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /**
     * Phones of two more seeded drivers. Tests pass them to openMain to sign in as these drivers
     * instead of the default PHONE.
     */
    companion object {
        /** A driver whose certification is not done yet, with a waybill waiting for him (seed data). */
        const val NEW_DRIVER = "13800138071"
        /**
         * Seeded as a disabled driver. Its authorization check answers with the disabled-driver
         * toast and then the customer-service dialog, as bannedDriverIsAskedToCallCustomerService
         * checks.
         */
        const val BANNED_DRIVER = "13800138072"
    }

    /** Signed in as the driver with this phone, the app opened from its launcher. */
    private fun openMain(phone: String = PHONE): MainActivity {
        // The token goes under the same preference key that LoginTest reads back after a login.
        // With a stored session, the start screen goes on to MainActivity without showing any
        // login UI.
        RxSPTool.putString(app, "Authorization", backend.signIn(phone))
        // Set before launch so the app reads the same device id in every test.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-0001")
        // The start screen is launched as from the launcher and must lead on to MainActivity,
        // which the tests then drive.
        return next(launch(LoginStartActivity::class.java), MainActivity::class.java)
    }

    /**
     * first throws if MainActivity holds no HomeFragment, and requireView throws if that
     * fragment's view has not been created yet.
     */
    private fun home(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()

    /**
     * Reads a TextView's current text. An id missing from this view tree fails with an exception
     * rather than returning a value.
     */
    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /**
     * Takes the most recent matching dialog. Dismissed dialogs stay in ShadowDialog's list, so the
     * isShowing filter keeps an earlier closed dialog with the same text from matching.
     */
    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    /**
     * shownDialog runs again after the wait, so a dialog that closed in between makes the !! throw
     * here.
     */
    private fun waitForDialog(text: String): Dialog {
        waitFor("the dialog \"$text\"") { shownDialog(text) != null }
        return shownDialog(text)!!
    }

    /** A later GET through the app's http class, answered as text. */
    private fun get(url: String): String? {
        // answer stays null on an error reply. done is set on both paths, so the wait below ends
        // either way.
        var answer: String? = null
        var done = false
        OkHttp.get(url).buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String) {
                answer = t
                done = true
            }

            override fun error(err: String?) {
                done = true
            }
        })
        // An error reply returns null here instead of failing the test; callers compare the result
        // themselves.
        waitFor("the answer of $url") { done }
        return answer
    }

    /**
     * Each call takes the next intent from the queue, so a second call returns the screen started
     * after the first.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")

    /**
     * A tab counts as shown when its fragment is not hidden. Tab switching shows up as hide and
     * show on these fragments, as the tab tests check.
     */
    private fun tabShown(main: MainActivity, tab: Class<*>): Boolean =
        !main.supportFragmentManager.fragments.first { tab.isInstance(it) }.isHidden

    /** B1 */
    @Test
    fun currentWaybillCardShowsItsStatusAndOpensPickup() {
        val main = openMain()
        val home = home(main)
        // The card is filled from a server reply, so the test waits for the status text before
        // reading the other fields.
        waitFor("the waybill card") { text(home, R.id.tvBlueType) == "待提货" }
        assertEquals(View.GONE, home.findViewById<View>(R.id.rlNotPlan).visibility)
        assertEquals("河北省唐山市", text(home, R.id.tvSendAddress))
        assertEquals("天津市天津市", text(home, R.id.tvPutAddress))
        // The goods name and the distance are joined with a slash: 螺纹钢 and 236 give 螺纹钢/236公里.
        assertEquals("螺纹钢/236公里", text(home, R.id.tvPieceNum))
        assertEquals("距提货地", text(home, R.id.tvEndAddress))
        assertEquals("确认提货", text(home, R.id.btnGetPlan))
        // The button passes the card's RecordsBean to QueryGetPieceActivity under the extra key
        // tag. The waybill number must survive that serialization.
        home.findViewById<View>(R.id.btnGetPlan).performClick()
        val pickup = started(main)
        assertEquals(QueryGetPieceActivity::class.java.name, pickup.component!!.className)
        assertEquals("YD202612170006", (pickup.getSerializableExtra("tag") as WayBillBean.RecordsBean).waybillNum)
    }

    /** B1: a waybill waiting for the driver is accepted from the card; the card and today's figures follow. */
    @Test
    fun waitingWaybillIsAcceptedFromTheCard() {
        val main = openMain(NEW_DRIVER)
        val home = home(main)
        // The accept label appears only for a waiting waybill. The counters come from a separate
        // reply, hence the separate wait below.
        waitFor("the waybill card") { text(home, R.id.btnGetPlan) == "立即接单" }
        assertEquals("待接单", text(home, R.id.tvBlueType))
        waitFor("the counters") { text(home, R.id.tvDaiJieDanNum) == "1" }
        home.findViewById<View>(R.id.btnGetPlan).performClick()
        // Accepting reloads both the card and the counters. The waiting count drops from 1 to 0,
        // and today's figures become 1 waybill and 2720.0.
        waitFor("the acceptance") { ShadowToast.showedToast("接单成功") }
        waitFor("the reloaded card") { text(home, R.id.tvBlueType) == "待提货" }
        waitFor("the counters") { text(home, R.id.tvDaiJieDanNum) == "0" }
        waitFor("today's figures") { text(home, R.id.tvTodayWaybillNum) == "1" }
        assertEquals("2720.0", text(home, R.id.tvTodayMoney))
    }

    /** B2 */
    @Test
    fun countersShowAndSwitchToTheirTabs() {
        val main = openMain()
        val home = home(main)
        // The other three counters are read right after this one appears, so the test expects them
        // to be set in the same pass.
        waitFor("the counters") { text(home, R.id.tvIsFinishBillNum) == "2" }
        assertEquals("2", text(home, R.id.tvDaiJieDanNum))
        assertEquals("1", text(home, R.id.tvDaiQiangDanNum))
        assertEquals("1", text(home, R.id.tvQiangDanIngNum))
        // llFinish switches to the waybill tab, and the tab bar's selection follows.
        home.findViewById<View>(R.id.llFinish).performClick()
        waitFor("the waybill tab") { tabShown(main, MyWayBillFragment::class.java) }
        assertFalse(tabShown(main, HomeFragment::class.java))
        assertTrue(main.findViewById<View>(R.id.tvTabWayBill).isSelected)
        // The test returns to the home tab first, so tvLookPiece is clicked while home is shown.
        main.findViewById<View>(R.id.tvTabHome).performClick()
        home.findViewById<View>(R.id.tvLookPiece).performClick()
        waitFor("the find-goods tab") { tabShown(main, FindPieceFragment::class.java) }
    }

    /** B3 */
    @Test
    fun walletSummaryAndItsEntries() {
        val main = openMain()
        val home = home(main)
        // The three figures below add up to this total: 12500.0 + 2000.0 + 1180.0 = 15680.0.
        waitFor("the wallet") { text(home, R.id.tvWallet) == "总余额￥15680.0>" }
        assertEquals("12500.0", text(home, R.id.tvMoney))
        assertEquals("2000.0", text(home, R.id.tvDrawIng))
        assertEquals("1180.0", text(home, R.id.tvWaitPay))
        // The entries check the stored IDCARDSTATUS. Waiting until the profile stores 1 keeps them
        // from showing the certification dialog.
        waitFor("the profile") { RxSPTool.getString(app, AppConstant.IDCARDSTATUS) == "1" }
        val entries = mapOf(
            R.id.llTiXian to SetPassWordActivity::class.java, // no pay password set yet
            R.id.llDetails to WalletDetailsActivity::class.java,
            R.id.llCollection to CollectionActivity::class.java,
            R.id.llBank to BankListActivity::class.java,
            R.id.tvWallet to MyWalletActivity::class.java
        )
        // Each click must start its screen directly. started consumes that intent, so the next
        // click's intent is the next one in the queue.
        for ((id, screen) in entries) {
            home.findViewById<View>(id).performClick()
            assertEquals(screen.name, started(main).component!!.className)
        }
    }

    /** B3: a driver without a verified ID card gets the certification dialog instead of the wallet entries. */
    @Test
    fun walletEntriesAskForCertificationFirst() {
        val main = openMain(NEW_DRIVER)
        val home = home(main)
        // USERID 1071 shows this driver's profile has been stored, so the entries act on a loaded
        // profile.
        waitFor("the profile") { RxSPTool.getString(app, AppConstant.USERID) == "1071" }
        home.findViewById<View>(R.id.llDetails).performClick()
        // For this driver, llDetails shows the dialog instead of starting a screen.
        val dialog = waitForDialog("请先完成司机认证")
        dialog.findViewById<View>(R.id.ivPopClose).performClick()
        // The same Dialog object is shown again by each entry, so it is dismissed after each check
        // to tell the next showing apart.
        for (id in listOf(R.id.llTiXian, R.id.llCollection, R.id.llBank)) {
            home.findViewById<View>(id).performClick()
            assertTrue(dialog.isShowing)
            dialog.dismiss()
        }
        // None of the four entries started any screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** B4 */
    @Test
    fun unreadMessagesShowOnTheMessageIcon() {
        val main = openMain()
        val icon = home(main).findViewById<ImageView>(R.id.ivHomeMessage)
        // The badge is recognized by the mipmap its drawable was created from. icon.drawable is
        // null until the unread reply sets it.
        waitFor("the unread badge") { icon.drawable != null && shadowOf(icon.drawable).createdFromResId == R.mipmap.icon_message_have }
        icon.performClick()
        assertEquals(MessageManageActivity::class.java.name, started(main).component!!.className)
    }

    /** B5 */
    @Test
    fun pendingOrderPromptLeadsToTheWaybillTab() {
        val main = openMain()
        // The prompt opens by itself after launch, without any click.
        val prompt = waitForDialog("去接单")
        // btnGoon closes the prompt and switches to the waybill tab.
        prompt.findViewById<View>(R.id.btnGoon).performClick()
        assertFalse(prompt.isShowing)
        waitFor("the waybill tab") { tabShown(main, MyWayBillFragment::class.java) }
        // the driver has been prompted: the server asks no more
        waitFor("the prompt to be marked") { get(ServiceManager.findDriverOrderWaybill) == "0" }
    }

    /** B6 */
    @Test
    fun scannedPlanOpensItsAcceptScreen() {
        // Permissions are granted before launch, so the scan click goes straight to the scanner,
        // without the explanation dialog seen in the next test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openMain()
        home(main).findViewById<View>(R.id.llScanPlan).performClick()
        // The scanner is started for a result. Feeding RESULT_OK with qr_scan_result JSON runs the
        // app's result handling.
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        // Type 1 with a planSerialNum routes to ScanPlanActivity with way set to 1.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("qr_scan_result", """{"type":"1","planSerialNum":"JH202612100001"}"""))
        val accept = next(main, ScanPlanActivity::class.java)
        assertEquals(1, accept.intent.getIntExtra("way", 0))
        // The plan details are loaded from the server by planSerialNum, so the test waits for the
        // goods name.
        waitFor("the plan") { text(accept.window.decorView, R.id.tvHuoWuName) == "螺纹钢" }
        assertEquals("立即接单", text(accept.window.decorView, R.id.btnGetBill))
    }

    /** B6: the other code types, and the camera permission asked for first. */
    @Test
    fun scanAsksForPermissionAndRoutesEachCodeType() {
        val main = openMain()
        val scanEntry = home(main).findViewById<View>(R.id.llScanPlan)
        scanEntry.performClick()
        // Without the permissions, the click shows an explanation AlertDialog instead of opening
        // the scanner.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否允许获取相机相册权限扫码接单，接单获取订单位置？", shadowOf(ask).title.toString())
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs what the positive button posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button leads to the app's system details page, not to the scanner.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main).action)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Each type routes to its screen and passes the scanned code on as the extra code. For
        // example, type 4 opens AddCarrierActivity with code C4.
        val routes = mapOf("4" to AddCarrierActivity::class.java, "5" to AddOwnerActivity::class.java,
            "2" to MyCookCarActivity::class.java)
        for ((type, screen) in routes) {
            scanEntry.performClick()
            val scan = shadowOf(main).nextStartedActivityForResult
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                Intent().putExtra("qr_scan_result", """{"type":"$type","code":"C$type"}"""))
            val opened = started(main)
            assertEquals(screen.name, opened.component!!.className)
            assertEquals("C$type", opened.getStringExtra("code"))
        }
        // a scan given up leads nowhere: the scanner stays the last screen started
        scanEntry.performClick()
        // A cancelled result with no data starts nothing, so the next intent in the queue is still
        // the scanner's own.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(CaptureActivity::class.java.name, started(main).component!!.className)
    }

    /** B6: a code that is not the app's, or a scan that hands back no text, opens nothing. */
    @Test
    fun scanOfAnotherCodeOpensNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openMain()
        val scanEntry = home(main).findViewById<View>(R.id.llScanPlan)
        // A plain URL text and an intent with no qr_scan_result extra. In both cases the scanner
        // must stay the last started screen.
        for (result in listOf(Intent().putExtra("qr_scan_result", "https://example.com/shop"), Intent())) {
            scanEntry.performClick()
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
            assertEquals(CaptureActivity::class.java.name, started(main).component!!.className)
        }
    }

    /** B7 */
    @Test
    fun uncertifiedDriverIsSentToCertification() {
        val main = openMain(NEW_DRIVER)
        // Right after launch, an uncertified driver gets only this toast; the dialog comes later.
        waitFor("the authorization check") { ShadowToast.showedToast("请先完成司机认证") }
        // closing the update offer checks the authorization again, and the home tab shows its dialog
        waitForDialog("1.1.0").findViewById<View>(R.id.ivVersionClose).performClick()
        // btnGoon on this dialog closes it and opens DirverAttesTation.
        val dialog = waitForDialog("司机认证")
        dialog.findViewById<View>(R.id.btnGoon).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(DirverAttesTation::class.java.name, started(main).component!!.className)
    }

    /** B7: a banned driver is asked to call customer service. */
    @Test
    fun bannedDriverIsAskedToCallCustomerService() {
        val main = openMain(BANNED_DRIVER)
        // The disabled driver gets its own toast in place of the certification one.
        waitFor("the authorization check") { ShadowToast.showedToast("当前司机被禁用，请联系客服") }
        waitForDialog("1.1.0").findViewById<View>(R.id.ivVersionClose).performClick()
        // The customer-service button uses ACTION_DIAL with the tel: number, which opens the
        // dialer without placing a call.
        waitForDialog("联系客服").findViewById<View>(R.id.btnGoon).performClick()
        val dial = started(main)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13000000000", dial.dataString)
    }

    /** B7: a later refusal of another kind shows its own dialog and leads to its own screen, not the first one's. */
    @Test
    fun eachRefusalShowsItsOwnDialog() {
        val main = openMain(NEW_DRIVER)
        // Cast so the test can call notCar directly, producing the vehicle refusal without a
        // seeded driver for it.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        waitFor("the profile") { RxSPTool.getString(app, AppConstant.USERID) == "1071" }
        home.notCar() // as the authorization check answers for a certified driver without a certified vehicle
        // After the vehicle dialog is closed, llDetails must show the driver dialog, and its
        // button must open DirverAttesTation, not the vehicle screen.
        waitForDialog("请先完成车辆认证").findViewById<View>(R.id.ivPopClose).performClick()
        home.requireView().findViewById<View>(R.id.llDetails).performClick()
        waitForDialog("请先完成司机认证").findViewById<View>(R.id.btnGoon).performClick()
        assertEquals(DirverAttesTation::class.java.name, started(main).component!!.className)
    }

    /** B8 */
    @Test
    fun updateIsDownloadedAndInstalled() {
        // The install permission is granted up front, so the download goes straight to the
        // installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val main = openMain()
        val offer = waitForDialog("1.1.0")
        // The release notes must appear with their line breaks kept.
        assertTrue(texts(offer.window!!.decorView).contains("1. 找货支持按常跑路线筛选\n2. 回单照片上传更稳定\n3. 修复已知问题"))
        offer.findViewById<View>(R.id.btnVersionUpdate).performClick()
        waitFor("the installer") { ShadowToast.showedToast("安装中------请稍后") }
        val install = started(main)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installed file must hold exactly the bytes the backend serves for the update. The
        // URL is built from baseUrl with its /android suffix removed.
        val served = URL(backend.baseUrl().removeSuffix("/android") + "/files/app-update.apk").readBytes()
        assertTrue(served.contentEquals(File(install.data!!.path!!).readBytes()))
    }

    /** B8: without the install permission the system switch is opened first; once allowed, the install goes on. */
    @Test
    fun installAsksForTheInstallPermissionFirst() {
        val main = openMain()
        waitForDialog("1.1.0").findViewById<View>(R.id.btnVersionUpdate).performClick()
        // Without the permission, the install first fails with this toast and then starts the
        // unknown-sources settings page for a result.
        waitFor("the refusal") { ShadowToast.showedToast("安装失败------用户拒绝授权安装") }
        val setting = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.intent.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Granting the permission and returning RESULT_OK resumes the same install, which then
        // succeeds.
        shadowOf(main).receiveResult(setting.intent, Activity.RESULT_OK, null)
        waitFor("the installer") { ShadowToast.showedToast("安装成功") }
        assertEquals(Intent.ACTION_VIEW, started(main).action)
    }

    /** B9 */
    @Test
    fun bannerShowsTheLocalPicture() {
        val main = openMain()
        val banner = home(main).findViewById<XBanner>(R.id.xbanner_view)
        // The banner's first child is its page ImageView. The picture is local, so clicking the
        // page starts nothing.
        val page = banner.getChildAt(0) as ImageView
        assertEquals(View.VISIBLE, page.visibility)
        waitFor("the picture") { page.drawable != null }
        page.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
