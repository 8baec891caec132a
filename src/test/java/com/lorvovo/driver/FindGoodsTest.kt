/*
 * Robolectric tests for finding goods: listing and filtering goods sources, choosing a car type or
 * goods name, accepting and bidding on plans, previewing a route and saving a shipper's business
 * card. Screens are reached from MainActivity's home tab, from a scanner result fed back to it, or
 * from an intent built as the waybill lists build it. Outcomes are checked through on-screen
 * texts, toasts, later requests through OkHttp and backend.data. Lists are laid out at a fixed
 * size so their rows exist, and waitFor polls until asynchronous replies have landed.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.activity.ChoosePieceActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.MapShowActivity
import com.lorvovo.driver.ui.activity.MyCookCarActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.fragment.FindPieceFragment
import com.lorvovo.driver.ui.fragment.HomeFragment
import com.lorvovo.driver.zxing.android.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs C1–C6: the goods-source centre, its filters, plan details, accepting, bidding, the route map and business cards. */
@RunWith(RobolectricTestRunner::class)
class FindGoodsTest : AppTest() {

    /** C1: the find-goods tab lists the open goods sources; the labels and the filter panel narrow them down. */
    @Test
    fun browseAndFilterTheGoodsSourceCentre() {
        val (main, find) = openFindGoods()
        val root = find.mRootView
        // All five goods sources are listed at first, in this order.
        assertEquals(listOf("日用百货", "块煤", "螺纹钢", "铁精粉", "玉米"), goods(find))
        // The first row's texts are compared in order, from car type to the two link buttons.
        assertEquals(listOf("厢式车", "到货现结", "北京市北京市大兴区", "山西省太原市小店区", "日用百货/498.0公里", "12月15日-12月28日", "查看路线", "报价抢单"),
            texts(rows(find)[0]))

        val labels = root.findViewById<LabelsView>(R.id.labels)
        // Label 1 narrows the list to regular routes, label 2 to sources matching the current
        // vehicle, and label 0 shows all again.
        labels.getChildAt(1).performClick()
        waitFor("regular routes") { goods(find) == listOf("螺纹钢", "铁精粉") }
        labels.getChildAt(2).performClick()
        waitFor("current vehicle") { goods(find) == listOf("螺纹钢", "铁精粉", "玉米") }
        labels.getChildAt(0).performClick()
        waitFor("all") { goods(find).size == 5 }

        root.findViewById<View>(R.id.ivSelector).performClick()
        // ivSelector opens the filter panel llBg.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.llBg).visibility)
        root.findViewById<View>(R.id.tvStartAddress).performClick()
        // The region wheels are searched in the activity's content view, not in a dialog.
        val wheels = all(main.findViewById(android.R.id.content), NumberPicker::class.java)
        wheels[2].value = 3
        // The panel that holds the wheels and the 确定 button is two levels above the first wheel.
        confirm(wheels[0].parent.parent as View)
        assertEquals("北京市北京市大兴区", root.findViewById<TextView>(R.id.tvStartAddress).text.toString())
        // tv_sure applies the filter and closes the panel.
        root.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("start region") { goods(find) == listOf("日用百货") }
        assertEquals(View.GONE, root.findViewById<View>(R.id.llBg).visibility)

        root.findViewById<View>(R.id.tvStartTime).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The date dialog has three wheels, for year, month and day.
        val date = all(dialog.window!!.decorView, NumberPicker::class.java)
        date[0].value = 2027
        date[1].value = 1
        date[2].value = 10
        confirm(dialog.window!!.decorView)
        assertEquals("2027-01-10", root.findViewById<TextView>(R.id.tvStartTime).text.toString())
        root.findViewById<View>(R.id.tv_sure).performClick()
        // No source matches both filters, and the single remaining row is the empty view. This
        // file's rows keeps every child.
        waitFor("nothing found") { texts(rows(find)[0]) == listOf("暂无数据") }

        // tv_reset clears the region, so the date filter chosen next applies alone and two sources
        // match.
        root.findViewById<View>(R.id.tv_reset).performClick()
        assertEquals("", root.findViewById<TextView>(R.id.tvStartAddress).text.toString())
        root.findViewById<View>(R.id.tvStartTime).performClick()
        val again = ShadowDialog.getLatestDialog()
        val start = all(again.window!!.decorView, NumberPicker::class.java)
        start[0].value = 2027
        start[1].value = 1
        start[2].value = 10
        confirm(again.window!!.decorView)
        root.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("start date") { goods(find) == listOf("块煤", "玉米") }
    }

    /** C2: car type and goods name are picked from the values on offer (searched by substring) and filter the list. */
    @Test
    fun pickACarTypeAndAGoodsName() {
        val (main, find) = openFindGoods()
        val root = find.mRootView
        root.findViewById<View>(R.id.ivSelector).performClick()

        root.findViewById<View>(R.id.tvCarType).performClick()
        // tvCarType opens ChoosePieceActivity, listing the car types on offer.
        val carTypes = next(main, ChoosePieceActivity::class.java)
        val list = carTypes.findViewById<RecyclerView>(R.id.rclView)
        waitFor("car types") { rows(list).flatMap { texts(it) } == listOf("厢式车", "自卸车", "高栏车") }
        // The search text filters the choices by substring, leaving only the matching car type.
        carTypes.findViewById<EditText>(R.id.searchTruckEt).setText("高")
        assertEquals(listOf("高栏车"), rows(list).flatMap { texts(it) })
        rows(list)[0].performClick()
        // Tapping a choice finishes the chooser and writes the value back into the filter panel.
        assertTrue(carTypes.isFinishing)
        assertEquals("高栏车", root.findViewById<TextView>(R.id.tvCarType).text.toString())

        root.findViewById<View>(R.id.tvPieceName).performClick()
        val names = next(main, ChoosePieceActivity::class.java)
        val nameList = names.findViewById<RecyclerView>(R.id.rclView)
        waitFor("goods names") { rows(nameList).flatMap { texts(it) } == listOf("日用百货", "块煤", "螺纹钢", "铁精粉", "玉米") }
        // Row 4 is the last goods name.
        rows(nameList)[4].performClick()
        assertEquals("玉米", root.findViewById<TextView>(R.id.tvPieceName).text.toString())

        root.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("car type and goods name") { goods(find) == listOf("玉米") }
    }

    /** C3: a scanned plan code opens the plan; accepting it moves the driver's waiting waybill on, so a second accept is refused. */
    @Test
    fun viewAScannedPlanAndAcceptIt() {
        val main = launchMain()
        // A scan result of type "1" with a planSerialNum opens that plan in ScanPlanActivity.
        scan(main, """{"type":"1","planSerialNum":"JH202612050005"}""")
        val plan = next(main, ScanPlanActivity::class.java)
        waitFor("plan details") { text(plan, R.id.tvHuoWuName) == "玉米" }
        assertEquals("北二环东路9号粮库", text(plan, R.id.tvFaHuoDi))
        assertEquals("前湾港粮食码头", text(plan, R.id.tvShouHuoDi))
        assertEquals("高栏车-13米", text(plan, R.id.tvCarType))
        assertEquals("150.0", text(plan, R.id.tvYunNum))
        // rlYunFei is shown for this plan, and the button offers direct acceptance.
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.rlYunFei).visibility)
        assertEquals("立即接单", text(plan, R.id.btnGetBill))

        plan.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("accepted") { plan.isFinishing }
        assertEquals("成功", ShadowToast.getTextOfLatestToast())

        // Scanning the same plan again is refused with a toast, because the driver's waybill for
        // it is still open, and the screen stays open.
        scan(main, """{"type":"1","planSerialNum":"JH202612050005"}""")
        val again = next(main, ScanPlanActivity::class.java)
        waitFor("plan details") { text(again, R.id.tvHuoWuName) == "玉米" }
        again.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "您已有该计划未完成的运单" }
        assertFalse(again.isFinishing)
    }

    /** C3 from a waybill list (status "3"): the waiting waybill is accepted once; a second accept is refused. */
    @Test
    fun acceptingAWaitingWaybillWorksOnce() {
        // Status "3" with way 3 is how a waybill list opens a waiting waybill for acceptance.
        val intent = scanPlanIntent("3", "JH202612110006", 3, "YD202612160004", "5004")
        // Signing in after the intent is built is enough, since building the intent needs only
        // app.
        signIn()
        val plan = launch(ScanPlanActivity::class.java, intent)
        waitFor("plan details") { text(plan, R.id.tvHuoWuName) == "袋装水泥" }
        assertEquals("立即接单", text(plan, R.id.btnGetBill))
        plan.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("accepted") { plan.isFinishing }
        assertEquals("成功", ShadowToast.getTextOfLatestToast())

        // Relaunching the same intent after acceptance is refused, because the waybill is no
        // longer waiting.
        val again = launch(ScanPlanActivity::class.java, intent)
        waitFor("plan details") { text(again, R.id.tvHuoWuName) == "袋装水泥" }
        again.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "该运单不是待接单状态" }
        assertFalse(again.isFinishing)
    }

    /** C4: the row's bid button opens the goods source; the quoted price is kept and shown when it is opened again; every row takes a bid. */
    @Test
    fun quoteAPriceForAGoodsSource() {
        val (main, find) = openFindGoods()
        // ll_qd is the row's bid button.
        rows(find)[0].findViewById<View>(R.id.ll_qd).performClick()
        // The started intent is peeked before next consumes it, so its extras can be checked and
        // the intent relaunched below.
        val opened = shadowOf(main).peekNextStartedActivity()
        val plan = next(main, ScanPlanActivity::class.java)
        // Bids open ScanPlanActivity with status "2" and the row's plan number.
        assertEquals("2", opened.getStringExtra("status"))
        assertEquals("JH202612150004", opened.getStringExtra("planNum"))
        waitFor("goods source") { text(plan, R.id.tvHuoWuName) == "日用百货" }
        assertEquals("报价抢单", text(plan, R.id.btnGetBill))
        // rlBaoJia, the price input block, is shown for a bid.
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.rlBaoJia).visibility)

        plan.findViewById<EditText>(R.id.tvMessageNum).setText("215.5")
        plan.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("quoted") { plan.isFinishing }
        assertEquals("成功", ShadowToast.getTextOfLatestToast())

        // Reopening the same intent shows the stored quote.
        val again = launch(ScanPlanActivity::class.java, opened)
        waitFor("the quote") { text(again, R.id.tvMessageNum) == "215.5" }

        // Each remaining row is bid on with a price of 99.
        for (row in rows(find).drop(1)) {
            row.findViewById<View>(R.id.ll_qd).performClick()
            val other = next(main, ScanPlanActivity::class.java)
            waitFor("goods source") { text(other, R.id.tvHuoWuName).isNotEmpty() }
            assertEquals(View.VISIBLE, other.findViewById<View>(R.id.rlBaoJia).visibility)
            other.findViewById<EditText>(R.id.tvMessageNum).setText("99")
            other.findViewById<View>(R.id.btnGetBill).performClick()
            waitFor("quoted") { other.isFinishing }
        }
        // Splitting on the marker and subtracting one counts its occurrences. Four rows after the
        // first store an offer of 99 as 9900.0.
        assertEquals(4, backend.data("waybills").split("\"offer\":9900.0").size - 1)
    }

    /** C4 on a dispatch-centre order: an empty or non-positive price is refused on screen, a valid one is kept. */
    @Test
    fun quotingADispatchOrderChecksThePrice() {
        // Status "2" with way 1 is how a waybill list opens a dispatch order for bidding.
        val intent = scanPlanIntent("2", "JH202612160007", 1, "YD202612160002", "5002")
        signIn()
        val plan = launch(ScanPlanActivity::class.java, intent)
        waitFor("order details") { text(plan, R.id.tvHuoWuName) == "焦炭" }
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.rlBaoJia).visibility)
        val price = plan.findViewById<EditText>(R.id.tvMessageNum)
        val button = plan.findViewById<View>(R.id.btnGetBill)

        // An empty price is refused first, then a zero price, and the screen stays open.
        button.performClick()
        assertEquals("请输入抢单价格", ShadowToast.getTextOfLatestToast())
        price.setText("0")
        button.performClick()
        assertEquals("请输入正确价格", ShadowToast.getTextOfLatestToast())
        assertFalse(plan.isFinishing)

        price.setText("88")
        button.performClick()
        waitFor("quoted") { plan.isFinishing }
        val again = launch(ScanPlanActivity::class.java, intent)
        // The stored quote comes back as a decimal, "88.0".
        waitFor("the quote") { text(again, R.id.tvMessageNum) == "88.0" }
    }

    /** C5: the row's route link opens the map with the driving route from the delivery to the receipt place. */
    @Test
    fun previewTheRouteOnTheMap() {
        val (main, find) = openFindGoods()
        // tvLookWay is the row's route link.
        rows(find)[0].findViewById<View>(R.id.tvLookWay).performClick()
        val map = next(main, MapShowActivity::class.java)
        val aMap = map.findViewById<MapView>(R.id.map).map
        // settle, from AppTest, lets the route search finish before the map is read.
        settle()

        // The map's markers and polylines are read from private fields, since they have no
        // getters.
        val markers = field(aMap, "markers") as List<*>
        val polylines = field(aMap, "polylines") as List<*>
        // These coordinates are the delivery and receipt places of the first row.
        val from = LatLng(39.7269, 116.3412)
        val to = LatLng(37.736, 112.5647)
        // Positions are compared as latitude and longitude pairs, not as LatLng objects.
        assertEquals(listOf(from, to).map { it.latitude to it.longitude },
            markers.map { field(field(it, "options"), "position") as LatLng }.map { it.latitude to it.longitude })
        assertEquals(1, polylines.size)
        // The single polyline must begin at the delivery place and end at the receipt place.
        val line = field(field(polylines[0], "options"), "points") as List<*>
        assertEquals(from.latitude to from.longitude, (line.first() as LatLng).let { it.latitude to it.longitude })
        assertEquals(to.latitude to to.longitude, (line.last() as LatLng).let { it.latitude to it.longitude })
        // Non-null camera bounds show the view was fitted to the route.
        assertNotNull(field(field(aMap, "camera"), "bounds"))
    }

    /** C6: a shipper's business card shows its goods and routes; saving one of each makes the driver its familiar vehicle. */
    @Test
    fun becomeAShippersFamiliarVehicle() {
        val main = launchMain()
        // Before the save, this waybill is not marked with pubType "1".
        assertFalse(waybill("YD202612120008").contains("\"pubType\":\"1\""))
        // A scan result of type "3" with a code opens that shipper's card in MyCookCarActivity.
        scan(main, """{"type":"3","code":"SHIPPER4003"}""")
        val card = next(main, MyCookCarActivity::class.java)
        waitFor("business card") { text(card, R.id.tvCarCookName) == "蒙晋能源有限公司/13900000003" }
        val goods = card.findViewById<LabelsView>(R.id.piece_lab)
        val routes = card.findViewById<LabelsView>(R.id.waylabels)
        assertEquals(listOf("块煤", "焦炭"), goods.labels)
        assertEquals(listOf("鄂尔多斯市准格尔旗-石家庄市桥西区"), routes.labels)

        // One goods label (the second) and one route are chosen before the save.
        goods.getChildAt(1).performClick()
        routes.getChildAt(0).performClick()
        card.findViewById<View>(R.id.btnBeSave).performClick()
        waitFor("saved") { card.isFinishing }
        // A successful save returns to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
        // After the save, the waybill list reports the waybill with pubType "1".
        assertTrue(waybill("YD202612120008").contains("\"pubType\":\"1\""))
    }

    /** C6 refusals: an unknown card code, and a save with a route but no goods picked. */
    @Test
    fun businessCardRefusals() {
        signIn()
        // The card code is passed directly as the "code" extra. An unknown code is refused and
        // leaves the labels empty.
        val unknown = launch(MyCookCarActivity::class.java, Intent(app, MyCookCarActivity::class.java).putExtra("code", "NOSUCHCODE"))
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "无效的二维码" }
        assertTrue(unknown.findViewById<LabelsView>(R.id.piece_lab).labels.isEmpty())

        val card = launch(MyCookCarActivity::class.java, Intent(app, MyCookCarActivity::class.java).putExtra("code", "SHIPPER4002"))
        val routes = card.findViewById<LabelsView>(R.id.waylabels)
        waitFor("routes") { routes.labels.isNotEmpty() }
        // Only a route is picked, so the server's refusal for the empty cargoName is shown as a
        // toast and the card stays open.
        routes.getChildAt(0).performClick()
        card.findViewById<View>(R.id.btnBeSave).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "参数cargoName不能为空" }
        assertFalse(card.isFinishing)
    }

    // ---- helpers

    private fun launchMain(): MainActivity {
        signIn()
        return launch(MainActivity::class.java)
    }

    /** Signed in, the home tab's "find goods" link switches to the find-goods tab; waits for its first list. */
    private fun openFindGoods(): Pair<MainActivity, FindPieceFragment> {
        val main = launchMain()
        val home = fragment(main, HomeFragment::class.java)
        home.mRootView.findViewById<View>(R.id.tvLookPiece).performClick()
        val find = fragment(main, FindPieceFragment::class.java)
        // The link switches tabs in place, so the find-goods fragment must now be shown.
        assertFalse(find.isHidden)
        waitFor("the goods sources") { goods(find).size == 5 }
        settle()
        return main to find
    }

    private fun <T> fragment(main: MainActivity, type: Class<T>): T =
        main.supportFragmentManager.fragments.filterIsInstance(type).single()

    /** The home tab's scan button, with the camera allowed, and the scanner's answer. */
    private fun scan(main: MainActivity, code: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // llScanPlan starts the scanner for a result, and the answer is fed back through the
        // shadow.
        fragment(main, HomeFragment::class.java).mRootView.findViewById<View>(R.id.llScanPlan).performClick()
        val scanner = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scanner.intent.component!!.className)
        // The scanned text reaches MainActivity under the "qr_scan_result" extra.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("qr_scan_result", code))
    }

    /** The Intent the waybill lists build for ScanPlanActivity (tvFastGet "3", tvGivePiece "2"). */
    private fun scanPlanIntent(status: String, planNum: String, way: Int, waybill: String, waybillId: String): Intent =
        Intent(app, ScanPlanActivity::class.java).putExtras(Bundle().apply {
            putString("status", status)
            putString("planNum", planNum)
            putInt("way", way)
            putString("waybill", waybill)
            putString("waybillId", waybillId)
        })

    /** The rows of a list, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        // An exact height of 6000 fits every row of these lists. No view type is filtered, so an
        // empty view counts as a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun rows(find: FindPieceFragment): List<View> = rows(find.mRootView.findViewById<RecyclerView>(R.id.rclView))

    /** The goods names of the listed goods sources, in order. */
    private fun goods(find: FindPieceFragment): List<String> =
        rows(find).mapNotNull { it.findViewById<TextView>(R.id.tvOrderMessagePiece)?.text?.toString()?.substringBefore("/") }

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /**
     * The search covers the view itself and then its children depth-first, so the first match in
     * layout order comes first.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The picker's confirm button. */
    private fun confirm(panel: View) = all(panel, Button::class.java).single { it.text == "确定" }.performClick()

    /** A private field of a map stand-in object (the AMap stand-in keeps what it is given, without getters). */
    private fun field(target: Any?, name: String): Any? =
        target!!.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)

    /** The driver's waybill as a later waybill-list request returns it (raw JSON). */
    private fun waybill(waybillNum: String): String {
        var answer: String? = null
        // The request asks for waybill type 1, page 1, size 10, filtered by waybill number.
        OkHttp.post(ServiceManager.findWayBillType)
            .add("type", 1)
            .add("page", 1)
            .add("size", 10)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(data: String) {
                    answer = data
                }

                override fun error(err: String?) {
                    answer = "error: $err"
                }
            })
        waitFor("the waybill list") { answer != null }
        // The check fails here if the reply lacks the number, so callers always get the matching
        // waybill's JSON.
        assertTrue(answer!!, answer!!.contains(waybillNum))
        return answer!!
    }
}
