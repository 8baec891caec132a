/*
 * Robolectric tests that drive the driver app's waybill work through its screens: confirming a
 * pickup, confirming an unloading, submitting a receipt, location reporting and ratings. Each job
 * starts from MainActivity. open taps a waybill row's button and returns the QueryGetPieceActivity
 * it started, and addPhoto, type and click then act on that screen. waitFor polls until
 * asynchronous replies have been handled, and results are checked by asking the server again
 * through the app's own OkHttp class. start runs before every test and clears process-wide
 * tracking state, so one test's pickup cannot leak into the next. On these screens the distance
 * must be loaded before a submit, because the submit guards rest on the known position.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.hdgq.locationlib.LocationOpenApi
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.service.AlarmService
import com.lorvovo.driver.ui.activity.ContenManageActivity
import com.lorvovo.driver.ui.activity.ContentActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.QueryGetPieceActivity
import com.lorvovo.driver.ui.fragment.MyFragment
import com.lorvovo.driver.ui.fragment.MyWayBillFragment
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class ExecuteWayBillTest : AppTest() {

    @Before
    fun start() {
        signIn()
        // The location SDK's stand-in keeps its notes' states in the process: each test starts with none known.
        LocationOpenApi::class.java.getDeclaredField("STATES").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // NowOrder holds the tracked waybill. E4 and E5 wait for it to contain the picked-up
        // number, and E4 waits for it to become "" again after the unloading.
        RxSPTool.putString(app, "NowOrder", "")
    }

    // ---- the jobs

    /** E1: two photos (camera and album), one removed with ✕, the quantity; the waybill moves on to unloading. */
    @Test
    fun confirmPickup() {
        val main = launch(MainActivity::class.java)
        // tvQueryGet is the row's pickup button, and open returns the QueryGetPieceActivity that
        // the tap started.
        val screen = open(main, "YD202612170006", R.id.tvQueryGet)
        assertEquals("确认提货", screen.title_tv.text.toString())
        // maginBean.isType stays null until the distance reply has been handled, so waiting for it
        // keeps the distance text and the geofence guard from being read too early.
        waitFor("the distance") { screen.maginBean.isType != null }
        // The pattern needs exactly one decimal digit, as in 距离提货地12.3公里. On failure, the
        // assertion message lists every text on the screen.
        assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).any { it.matches(Regex("距离提货地\\d+\\.\\d公里")) })
        addPhoto(screen.findViewById(R.id.recyView), "拍一张照片") { screen.imgList.size == 1 }
        addPhoto(screen.findViewById(R.id.recyView), "从相册选一张") { screen.imgList.size == 2 }
        // The first photo's uploaded path is taken before the second row is removed, so the check
        // below proves the right row went.
        val kept = screen.imgList[0].img!!
        // Index 1 is the second photo row. rows drops the footer, so the add button cannot shift
        // the index.
        rows(screen.findViewById(R.id.recyView))[1].findViewById<View>(R.id.ivImageCloseOne).performClick()
        assertEquals(listOf(kept), screen.imgList.map { it.img })

        // Three decimals are typed, and the detail check below expects pickGoodsNum 30.13, so the
        // quantity reaches the server rounded to two places.
        type(screen, "30.125")
        click(screen.findViewById(R.id.btnQueryGet))
        // A successful submit finishes the screen. A refused one leaves it open with a toast.
        waitFor("the rating screen") { screen.isFinishing }
        val rating = next(screen, ContentActivity::class.java)
        assertEquals("YD202612170006", rating.intent.getStringExtra("order"))
        val detail = request(ServiceManager.findWayBillDetails, "waybillNum" to "YD202612170006")
        // waybillStatus 5 is the state after pickup. The kept photo's path must appear in the
        // stored detail.
        assertTrue(detail, detail.contains("\"waybillStatus\":5") && detail.contains("\"pickGoodsNum\":30.13") && detail.contains(kept))
        // The waybill list, refreshed by the pickup, now offers its unloading.
        waitFor("the row's next step") { row(main, "YD202612170006")?.let { "确认卸货" in texts(it) } == true }
    }

    /** E2: one main photo (a second is refused) and one scene photo, the quantity; the waybill waits for its receipt. */
    @Test
    fun confirmUnloading() {
        val main = launch(MainActivity::class.java)
        // tvXieHuo is the row's unloading button, which opens the same activity in its unloading
        // form.
        val screen = open(main, "YD202612120008", R.id.tvXieHuo)
        assertEquals("确认卸货", screen.title_tv.text.toString())
        waitFor("the distance") { screen.maginBean.isType != null }
        addPhoto(screen.findViewById(R.id.recyView), "从相册选一张") { screen.imgList.size == 1 }
        // With one main photo present, tapping the add button shows the one-photo limit toast
        // instead of the picker sheet.
        footer(screen.findViewById(R.id.recyView)).performClick()
        assertEquals("最多上传一张图", ShadowToast.getTextOfLatestToast())
        // Scene photos have their own grid, recyXianChang, and their own list, xianchangImgList,
        // so the main photo's limit does not apply here.
        addPhoto(screen.findViewById(R.id.recyXianChang), "拍一张照片") { screen.xianchangImgList.size == 1 }
        val scene = screen.xianchangImgList[0].img!!

        type(screen, "31")
        click(screen.findViewById(R.id.btnQueryGet))
        waitFor("the rating screen") { screen.isFinishing }
        assertEquals("YD202612120008", next(screen, ContentActivity::class.java).intent.getStringExtra("order"))
        val detail = request(ServiceManager.findWayBillDetails, "waybillNum" to "YD202612120008")
        // Status 7 follows an unloading. The scene photo's path is stored under scenePicture.
        assertTrue(detail, detail.contains("\"waybillStatus\":7") && detail.contains("\"scenePicture\":\"$scene\""))
    }

    /** E3: up to three receipt photos (a fourth is refused), the quantity; the shipper is then signing. */
    @Test
    fun submitReceipt() {
        val main = launch(MainActivity::class.java)
        // tvHuiDan opens the receipt form, which is titled 回单.
        val screen = open(main, "YD202612090010", R.id.tvHuiDan)
        assertEquals("回单", screen.title_tv.text.toString())
        // The receipt form hides the mileage line that pickup and unloading show.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvWayMillage).visibility)
        // Submitting with no quantity is refused first, with the receipt-quantity toast.
        click(screen.findViewById(R.id.btnQueryGet))
        assertEquals("请输入回单量", ShadowToast.getTextOfLatestToast())
        for (count in 1..3) {
            // Each photo is awaited before the next is added, so the count reaches 1, 2 and 3 in
            // turn.
            addPhoto(screen.findViewById(R.id.recyView), "从相册选一张") { screen.imgList.size == count }
        }
        footer(screen.findViewById(R.id.recyView)).performClick()
        assertEquals("最多上传三张图", ShadowToast.getTextOfLatestToast())

        type(screen, "33")
        click(screen.findViewById(R.id.btnQueryGet))
        waitFor("the screen to close") { screen.isFinishing }
        // Unlike pickup and unloading, a receipt opens no rating screen after it closes.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // After a receipt, the row shows the waiting-for-shipper-signature text instead of a
        // button.
        waitFor("the signing row") { row(main, "YD202612090010")?.let { "货主签收确认中，请耐心等待!" in texts(it) } == true }
        val detail = request(ServiceManager.findWayBillDetails, "waybillNum" to "YD202612090010")
        assertTrue(detail, screen.imgList.all { detail.contains(it.img!!) })
    }

    /** E4: a pickup starts the reporting of its waybill, an unloading stops it (through the SDK's restart). */
    @Test
    fun trackingStartsAtPickupAndStopsAtUnloading() {
        val main = launch(MainActivity::class.java)
        pickUp(main, "YD202612170006")
        waitFor("NowOrder") { RxSPTool.getString(app, "NowOrder").contains("YD202612170006") }
        // findCarLocationInfo returns the note the location SDK is tracking, keyed by
        // shippingNoteNumber.
        waitFor("the tracked note") { request(ServiceManager.findCarLocationInfo).contains("\"shippingNoteNumber\":\"YD202612170006\"") }
        // The pickup also starts AlarmService, which the shadow application records as the next
        // started service.
        assertEquals(AlarmService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Unloading a different waybill still ends the tracking, because only one current order is
        // kept in NowOrder.
        val screen = open(main, "YD202612120008", R.id.tvXieHuo)
        waitFor("the distance") { screen.maginBean.isType != null }
        type(screen, "30")
        click(screen.findViewById(R.id.btnQueryGet))
        waitFor("NowOrder cleared") { RxSPTool.getString(app, "NowOrder") == "" }
        // An empty reply means the SDK no longer tracks any note.
        waitFor("no tracked note") { request(ServiceManager.findCarLocationInfo) == "" }
        // The unloading stops AlarmService, which is recorded as the next stopped service.
        assertEquals(AlarmService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    /** E5: while a waybill is tracked, each tick of AlarmService reports the position, which extends the track, and its thread then ends. */
    @Test
    fun alarmServiceReportsThePosition() {
        val main = launch(MainActivity::class.java)
        pickUp(main, "YD202612170006")
        waitFor("NowOrder") { RxSPTool.getString(app, "NowOrder").contains("YD202612170006") }
        val started = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, started.component!!.className)
        // Right after pickup, the track of this waybill has one point.
        assertEquals(1, points("YD202612170006"))

        // The service is built from the same intent the app started, and one start command is run
        // with flags 0 and start id 1, which simulates one alarm tick.
        Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1)
        // One tick adds exactly one reported point, so the track grows from 1 to 2.
        waitFor("the reported position") { points("YD202612170006") == 2 }
        waitFor("the tick's thread to end") {
            // A "$" after the service's class name marks its nested and anonymous classes, so this
            // waits until no thread is still running the tick's code.
            Thread.getAllStackTraces().values.none { stack -> stack.any { it.className.startsWith(AlarmService::class.java.name + "$") } }
        }
        // The tick schedules the next one as an ELAPSED_REALTIME_WAKEUP alarm whose PendingIntent
        // targets AlarmService.AlarmReceive.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        assertEquals(AlarmService.AlarmReceive::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    /** E6: after the pickup the driver rates the waybill with four stars and one of that level's labels. */
    @Test
    fun rateTheShipperAfterPickup() {
        val main = launch(MainActivity::class.java)
        // pickUp returns the finished pickup screen, whose next started activity is the rating
        // screen.
        val screen = pickUp(main, "YD202612170006")
        val rating = next(screen, ContentActivity::class.java)
        val labels = rating.findViewById<LabelsView>(R.id.labels)
        // These three labels belong to the rating level the screen starts with.
        waitFor("the labels") { labels.labels == listOf("装卸高效", "服务热情", "结算及时") }
        // Setting four stars replaces the labels with that level's two labels.
        rating.findViewById<RatingBar>(R.id.rbContent).rating = 4f
        assertEquals(listOf("装货及时", "沟通顺畅"), labels.labels)
        // Child 1 of the label view is 沟通顺畅, which the later row must show.
        labels.getChildAt(1).performClick()
        click(rating.findViewById(R.id.btnSendContent))
        waitFor("the rating sent") { rating.isFinishing }
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())

        val mine = openMyRatings(main)
        val first = rows(mine.findViewById(R.id.rclView))[0]
        // The new rating's row shows the four-star level text and the chosen label.
        assertTrue(texts(first).toString(), texts(first).containsAll(listOf("比较满意，认可改善", "沟通顺畅")))
        // Each rating row begins with the waybill number, followed by "/" and a time.
        assertTrue(texts(first).any { it.startsWith("YD202612170006/") })
    }

    /** E7: My → 消息管理 lists the ratings I have given. */
    @Test
    fun viewMyRatings() {
        val mine = openMyRatings(launch(MainActivity::class.java))
        val rows = rows(mine.findViewById(R.id.rclView))
        // The seeded data holds exactly one rating before any is given.
        assertEquals(1, rows.size)
        // A row's texts come in order: the number and time, the level text, then each label.
        assertEquals(listOf("YD202611200012/2026-11-20 10:30:00", "非常满意，无可挑剔", "装卸高效", "服务热情"), texts(rows[0]))
        assertEquals(5f, rows[0].findViewById<RatingBar>(R.id.rbStart).rating)
    }

    // ---- the rules they rest on

    /** Quantity first, then a known position, then the geofence: each guard stops the submit with its message. */
    @Test
    fun submitGuards() {
        val main = launch(MainActivity::class.java)
        val pickup = open(main, "YD202612130007", R.id.tvQueryGet)
        waitFor("the distance") { pickup.maginBean.isType != null }
        // No quantity is typed yet, so the first guard fires.
        click(pickup.findViewById(R.id.btnQueryGet))
        assertEquals("请输入提货量", ShadowToast.getTextOfLatestToast())
        type(pickup, "30")
        click(pickup.findViewById(R.id.btnQueryGet))
        // With a quantity and a known position outside the pickup area, the geofence guard fires.
        assertEquals("未到达提货地范围不允许提货", ShadowToast.getTextOfLatestToast())

        // A waybill the server does not know (any more): no distance, so no position.
        val bean = pickup.mData.also { it.waybillNum = "YD209901010000" }
        val unknown = launch(QueryGetPieceActivity::class.java, Intent(pickup.intent).putExtra("tag", bean))
        // The distance request for the unknown number is refused with 运单不存在, so no position is
        // ever set.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "运单不存在" }
        type(unknown, "30")
        click(unknown.findViewById(R.id.btnQueryGet))
        // The quantity guard passes, and the missing position is reported before any geofence
        // check.
        assertEquals("无法获取车辆当前位置 ，请确认车机轨迹是否开启！", ShadowToast.getTextOfLatestToast())

        // The unloading form keeps the same order of guards, with its own messages.
        val unloading = open(main, "YD202612110009", R.id.tvXieHuo)
        waitFor("the distance") { unloading.maginBean.isType != null }
        click(unloading.findViewById(R.id.btnQueryGet))
        assertEquals("请输入卸货量", ShadowToast.getTextOfLatestToast())
        type(unloading, "30")
        click(unloading.findViewById(R.id.btnQueryGet))
        assertEquals("未到达卸货地范围不允许卸货", ShadowToast.getTextOfLatestToast())
    }

    // ---- helpers

    private fun fragment(main: MainActivity): MyWayBillFragment =
        main.supportFragmentManager.fragments.filterIsInstance<MyWayBillFragment>().first()

    /**
     * Returns null while the list has not yet shown a row whose tvBillNum equals the number. The
     * waits in open and in the tests rely on that.
     */
    private fun row(main: MainActivity, waybillNum: String): View? =
        rows(fragment(main).requireView().findViewById(R.id.rclView))
            .firstOrNull { it.findViewById<TextView>(R.id.tvBillNum)?.text?.toString() == waybillNum }

    /** The waybills tab (全部) → the waybill's row → its button: the screen that button opens. */
    private fun open(main: MainActivity, waybillNum: String, button: Int): QueryGetPieceActivity {
        // tvTabWayBill switches to the waybills tab, which lists all of the driver's waybills.
        main.findViewById<View>(R.id.tvTabWayBill).performClick()
        waitFor("the row of $waybillNum") { row(main, waybillNum) != null }
        row(main, waybillNum)!!.findViewById<View>(button).performClick()
        // next, from AppTest, takes the activity that MainActivity started and returns it as the
        // given class.
        return next(main, QueryGetPieceActivity::class.java)
    }

    /** A pickup with the quantity only. */
    private fun pickUp(main: MainActivity, waybillNum: String): QueryGetPieceActivity {
        val screen = open(main, waybillNum, R.id.tvQueryGet)
        // Waiting for the distance first keeps the geofence guard from seeing an unknown position.
        waitFor("the distance") { screen.maginBean.isType != null }
        type(screen, "30")
        click(screen.findViewById(R.id.btnQueryGet))
        waitFor("the pickup confirmed") { screen.isFinishing }
        return screen
    }

    private fun openMyRatings(main: MainActivity): ContenManageActivity {
        // tvTabMy switches to the My tab, and rlMessageManage in MyFragment opens the list of
        // given ratings.
        main.findViewById<View>(R.id.tvTabMy).performClick()
        main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().first()
            .requireView().findViewById<View>(R.id.rlMessageManage).performClick()
        val mine = next(main, ContenManageActivity::class.java)
        // The list loads asynchronously, so this waits until at least one rating row is laid out.
        waitFor("my ratings") { rows(mine.findViewById(R.id.rclView)).isNotEmpty() }
        return mine
    }

    /** The item rows shown by a list (its footer and empty view left out). */
    private fun rows(list: RecyclerView): List<View> {
        // The list is measured at a width of 1080 with an unspecified height, so the RecyclerView
        // lays out every item. Without a layout pass it would have no children to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Only view type 0 is kept, so the footer and empty-view holders are left out.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == 0 }
    }

    /**
     * rows is called only for its layout pass, which creates the add-button view that findViewById
     * then finds.
     */
    private fun footer(grid: RecyclerView): View = rows(grid).let { grid.findViewById(R.id.ivAddImg) }

    /** The grid's add button → the sheet → a sheet item; the photo is the newest picture in the app's pictures folder. */
    private fun addPhoto(grid: RecyclerView, item: String, uploaded: () -> Boolean) {
        // The permissions are granted first, so the picker goes straight to its sheet instead of
        // asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A 64 by 48 JPEG at quality 90 is written as goods.jpg, so the newest picture in this
        // folder is a real image the picker can upload.
        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
        FileOutputStream(File(pictures, "goods.jpg")).use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366AA.toInt()) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        footer(grid).performClick()
        // Idling the main looper lets the sheet dialog show before it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(sheet, item)
        // uploaded tells when this photo has landed, usually by a list size, so a following call
        // starts from a known state.
        waitFor("the uploaded photo", uploaded)
    }

    private fun clickText(root: View, text: String) {
        // A depth-first search returns the first TextView whose text equals the given text.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test here if the sheet has no such item.
        find(root)!!.performClick()
    }

    private fun type(screen: Activity, quantity: String) = screen.findViewById<EditText>(R.id.etPieceNum).setText(quantity)

    /** A tap after the 2 s double-tap guard (RxTool.isFastClick, on the wall clock) has passed. */
    private fun click(view: View) {
        // RxTool keeps the time of the last click in a static field, and isFastClick compares it
        // with the wall clock. Resetting it to 0 makes every helper click count, even one made
        // within 2 s of the last.
        RxTool::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A later request through the app's own HTTP class: the reply's data as text. */
    private fun request(url: String, vararg params: Pair<String, Any>): String {
        // answer stays null until a callback runs. An error is turned into text so the wait still
        // ends and the failing assertion shows it.
        var answer: String? = null
        val call = OkHttp.get(url)
        params.forEach { call.add(it.first, it.second) }
        call.buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String) {
                answer = t
            }

            override fun error(err: String?) {
                answer = "error: $err"
            }
        })
        waitFor("the reply of $url") { answer != null }
        // Escaped slashes are unescaped, so uploaded paths compare equal to the img values.
        return answer!!.replace("\\/", "/")
    }

    /**
     * Each "longitude" key in the locus reply counts as one track point.
     */
    private fun points(waybillNum: String): Int =
        Regex("\"longitude\"").findAll(request(ServiceManager.findWaybillLocus, "waybillNumber" to waybillNum)).count()
}
