/*
 * Robolectric tests for the driver's waybill list on the main screen's waybill tab and on the
 * search screen: status tabs, paging by pulls, the consignor and month search, and the row actions
 * for return requests, closing, calling, close reasons and navigation. Most tests begin with
 * openWayBills, which signs in, switches to the waybill tab and waits for the ten numbers of
 * page1. Rows are read through rowAt, which scrolls to a position and lays the list out so a view
 * holder exists for it; numbers and row build on it, and the waits compare their results with
 * page1, page2 or explicit lists. Answers that can come later, such as toasts and reloaded lists,
 * are awaited with waitFor, and what a screen shows on the click itself is asserted at once.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.ui.activity.ChooseWayBillActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.SelectorWayBillActivity
import com.lorvovo.driver.ui.fragment.MyWayBillFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs D1–D7: my waybills by status tab, the search screen and the row actions. */
@RunWith(RobolectricTestRunner::class)
class WayBillTest : AppTest() {

    /** The driver's waybills, newest change first (the seed data's updateTime). */
    private val page1 = listOf("YD202612170006", "YD202612160004", "YD202612160002", "YD202612150005", "YD202612150001",
        "YD202612140003", "YD202612130007", "YD202612120008", "YD202612110009", "YD202612090010")
    /**
     * The three waybills after page1; pages hold ten rows, so a second page brings the list to 13,
     * page1 followed by page2.
     */
    private val page2 = listOf("YD202612070011", "YD202611200012", "YD202611100013")

    private fun wayBillTab(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<MyWayBillFragment>().single()

    /** Signed in, the main screen on its waybill tab with the first page of 全部 loaded. */
    private fun openWayBills(): Pair<MainActivity, MyWayBillFragment> {
        signIn()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabWayBill).performClick()
        val tab = wayBillTab(main)
        // The list must equal page1 exactly and in order before the caller goes on.
        waitFor("the first page") { numbers(list(tab.requireView())) == page1 }
        return main to tab
    }

    private fun list(root: View) = root.findViewById<RecyclerView>(R.id.rclView)


    /** The row at this position, the list scrolled to it. */
    private fun rowAt(list: RecyclerView, position: Int): View? {
        // Scrolling alone does not bind the row; the layout pass creates the holder for the
        // position, and null comes back if it still has none.
        list.scrollToPosition(position)
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The waybill numbers of the rows, in order. */
    private fun numbers(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0))
        .mapNotNull { rowAt(list, it)?.findViewById<TextView>(R.id.tvBillNum)?.text?.toString() }

    /**
     * Scans positions in order and returns the first row with that number; first throws when none
     * matches, and adapter!! throws when the list has no adapter.
     */
    private fun row(list: RecyclerView, waybillNum: String): View =
        (0 until list.adapter!!.itemCount).asSequence().mapNotNull { rowAt(list, it) }
            .first { it.findViewById<TextView>(R.id.tvBillNum).text.toString() == waybillNum }

    /**
     * Label positions used here: 0 is 全部, 1 the waybills to accept, 2 those to pick up, 5 the
     * finished ones.
     */
    private fun selectTab(tab: MyWayBillFragment, position: Int) =
        tab.requireView().findViewById<LabelsView>(R.id.labels).getChildAt(position).performClick()

    private fun shownDialog(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun clickText(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) root.performClick()
        else if (root is android.view.ViewGroup) (0 until root.childCount).forEach { clickText(root.getChildAt(it), text) }
    }

    /** D1: home's "finished" counter opens the waybill tab on 已完成; 全部 shows ten a page, a pull at the end the rest, a pull at the top the first page again. */
    @Test
    fun listsMyWayBillsByStatusTabWithPaging() {
        signIn()
        val main = launch(MainActivity::class.java)
        val tab = wayBillTab(main)
        // The tab fragment is already attached and loads its first page while hidden, before any
        // tab is clicked.
        waitFor("the first page") { numbers(list(tab.requireView())) == page1 }
        assertTrue(tab.isHidden)

        main.findViewById<View>(R.id.llFinish).performClick()
        assertFalse(tab.isHidden)
        assertTrue(tab.requireView().findViewById<LabelsView>(R.id.labels).getChildAt(5).isSelected)
        waitFor("the finished waybills") { numbers(list(tab.requireView())) == listOf("YD202611200012", "YD202611100013") }
        val finished = row(list(tab.requireView()), "YD202611200012")
        assertEquals("请后续在我的钱包中关注资金动态信息!", finished.findViewById<TextView>(R.id.tvFindFinish).text.toString())
        assertEquals("62.0元/吨", finished.findViewById<TextView>(R.id.tvFindYunNum).text.toString())

        selectTab(tab, 2)
        waitFor("the waybills to pick up") { numbers(list(tab.requireView())) == listOf("YD202612170006", "YD202612130007") }

        selectTab(tab, 0)
        waitFor("the first page again") { numbers(list(tab.requireView())) == page1 }
        // A pull at the end appends the next page, so 10 rows become 13.
        pullUp(tab.requireView())
        waitFor("the second page") { numbers(list(tab.requireView())) == page1 + page2 }
        // A pull at the top replaces the list with the first page instead of adding to it, so 13
        // rows fall back to 10.
        pullDown(tab.requireView())
        waitFor("the first page again") { numbers(list(tab.requireView())) == page1 }
    }

    /** D2: the search screen filters by a consignor picked from the choices and by month. */
    @Test
    fun searchesMyWayBillsByConsignorAndMonth() {
        val (main, tab) = openWayBills()
        tab.requireView().findViewById<View>(R.id.ivSelector).performClick()
        val selector = next(main, SelectorWayBillActivity::class.java)

        selector.findViewById<View>(R.id.tvOwner).performClick()
        // Kept for receiveResult further down, since Robolectric does not pass a finished
        // activity's result back to the activity that started it.
        val request = shadowOf(selector).peekNextStartedActivityForResult()
        val choose = next(selector, ChooseWayBillActivity::class.java)
        waitFor("the consignors") {
            choices(choose) == listOf("河北恒通物流有限公司", "蒙晋能源有限公司", "冀中粮贸有限公司")
        }
        // The assertion right after expects the choices filtered as the text changes, with no
        // wait.
        choose.findViewById<EditText>(R.id.searchTruckEt).setText("冀中")
        assertEquals(listOf("冀中粮贸有限公司"), choices(choose))
        // Picking the one remaining choice finishes the chooser with RESULT_OK and a result intent
        // that the search screen then receives.
        rowAt(list(choose.window.decorView), 0)!!.performClick()
        assertTrue(choose.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        shadowOf(selector).receiveResult(request.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertEquals("冀中粮贸有限公司", selector.findViewById<TextView>(R.id.tvOwner).text.toString())

        selector.findViewById<View>(R.id.tvChooseTime).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // Only visible pickers are indexed, so wheels[0] and wheels[1] take the year and month
        // that come out as "2026-12".
        val wheels = pickers(picker.window!!.decorView).filter { it.visibility == View.VISIBLE }
        wheels[0].value = 2026
        wheels[1].value = 12
        clickText(picker.window!!.decorView, "确定")
        assertEquals("2026-12", selector.findViewById<TextView>(R.id.tvChooseTime).text.toString())

        selector.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("the waybills found") {
            numbers(list(selector.window.decorView)) == listOf("YD202612150005", "YD202612150001", "YD202612090010")
        }
    }

    private fun choices(choose: ChooseWayBillActivity): List<String> {
        val list = list(choose.window.decorView)
        return (0 until (list.adapter?.itemCount ?: 0)).flatMap { position -> rowAt(list, position)?.let { texts(it) }.orEmpty() }
    }

    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** D3: a return request with a chosen reason and a note. */
    @Test
    fun appliesForReturnWithAReason() {
        val (_, tab) = openWayBills()
        row(list(tab.requireView()), "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        val dialog = shownDialog(R.id.lvDialogLab)!!
        val reasons = dialog.findViewById<LabelsView>(R.id.lvDialogLab)
        // The dialog's three reason labels; the second is clicked and must then report itself
        // selected.
        assertEquals(listOf("车辆故障", "车辆事故", "路况问题"), reasons.labels)
        reasons.getChildAt(1).performClick()
        assertTrue(reasons.getChildAt(1).isSelected)
        dialog.findViewById<EditText>(R.id.etMessage).setText("左前轮爆胎")
        dialog.findViewById<Button>(R.id.btnSaveMessage).performClick()
        assertFalse(dialog.isShowing)
        waitFor("the answer") { ShadowToast.getTextOfLatestToast() == "申请成功" }

        // The next request starts from the default reason, not the one picked before.
        ShadowToast.reset()
        row(list(tab.requireView()), "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        val next = shownDialog(R.id.lvDialogLab)!!
        next.findViewById<EditText>(R.id.etMessage).setText("堵车")
        next.findViewById<Button>(R.id.btnSaveMessage).performClick()
        // The toast was reset before this request, so the same text here can only come from the
        // second answer.
        waitFor("the second answer") { ShadowToast.getTextOfLatestToast() == "申请成功" }
        // The stored note is the first reason joined to the typed text with no separator; the data
        // is passed as the message so a failure shows it.
        assertTrue(backend.data("orderDefaults"), backend.data("orderDefaults").contains("\"note\":\"车辆故障堵车\""))
    }

    /** D4: closing a waybill that waits for the driver; it leaves 待接受 and shows as closed under 全部. */
    @Test
    fun closesAWayBill() {
        val (_, tab) = openWayBills()
        selectTab(tab, 1)
        val waiting = listOf("YD202612160004", "YD202612160002", "YD202612150005", "YD202612140003")
        waitFor("the waybills to accept") { numbers(list(tab.requireView())) == waiting }

        row(list(tab.requireView()), "YD202612160004").findViewById<View>(R.id.tvCloseWayBill2).performClick()
        waitFor("the close") { ShadowToast.getTextOfLatestToast() == "成功" }
        // waiting minus the closed number keeps the other three in their order.
        waitFor("the list without it") { numbers(list(tab.requireView())) == waiting - "YD202612160004" }

        selectTab(tab, 0)
        waitFor("all waybills") { numbers(list(tab.requireView())).contains("YD202612160004") }
        val closed = row(list(tab.requireView()), "YD202612160004")
        // Under 全部 the closed waybill is still listed, with rlCloseMessage shown and llToGet
        // hidden.
        assertEquals(View.VISIBLE, closed.findViewById<View>(R.id.rlCloseMessage).visibility)
        assertEquals(View.GONE, closed.findViewById<View>(R.id.llToGet).visibility)
    }

    /** D3, D4: with a second page loaded, a return request, a close and a reload asked by another screen show the first page anew. */
    @Test
    fun reloadsAfterASecondPageShowTheFirstPageAnew() {
        val (_, tab) = openWayBills()
        val list = list(tab.requireView())
        pullUp(tab.requireView())
        waitFor("the second page") { numbers(list) == page1 + page2 }
        row(list, "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        // Saved with no reason picked and no note typed: on this tab the dialog starts from a
        // default reason, so it succeeds, unlike the search screen in returnRequestNeedsAReason.
        shownDialog(R.id.lvDialogLab)!!.findViewById<Button>(R.id.btnSaveMessage).performClick()
        waitFor("the answer") { ShadowToast.getTextOfLatestToast() == "申请成功" }
        waitFor("the first page again") { numbers(list) == page1 }

        pullUp(tab.requireView())
        waitFor("the second page") { numbers(list) == page1 + page2 }
        row(list, "YD202612160004").findViewById<View>(R.id.tvCloseWayBill2).performClick()
        waitFor("the close") { ShadowToast.getTextOfLatestToast() == "成功" }
        // Only size and membership are compared: page1 is ordered by newest change and the close
        // is itself a change, so the order of the ten may differ.
        waitFor("the first page again") { numbers(list).let { it.size == 10 && it.toSet() == page1.toSet() } }
        assertEquals(View.VISIBLE, row(list, "YD202612160004").findViewById<View>(R.id.rlCloseMessage).visibility)

        val first = numbers(list)
        pullUp(tab.requireView())
        waitFor("the second page") { numbers(list) == first + page2 }
        // A RefreWayBillBean posted on the default RxBus stands for a reload asked by another
        // screen; the tab must drop page2 again.
        RxBus.getDefault().post(RefreWayBillBean())
        waitFor("the first page again") { numbers(list) == first }
    }

    /** D5: the pickup contact of a waybill to pick up, and the call to it. */
    @Test
    fun showsAndCallsThePickupContact() {
        val (main, tab) = openWayBills()
        val call = row(list(tab.requireView()), "YD202612170006").findViewById<TextView>(R.id.tvCallPhone)
        assertEquals("提货方联系方式", call.text.toString())
        call.performClick()
        waitFor("the contact") { shownDialog(R.id.callPhone) != null }
        val dialog = shownDialog(R.id.callPhone)!!
        assertEquals(listOf("关闭", "提货方联系方式", "联系人:孙德利", "联系电话:13611110001", "拨打电话"),
            texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.callPhone).performClick()
        // ACTION_DIAL only opens the dialler with the number filled in; nextStartedActivity takes
        // the intent from the main screen's started list.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13611110001", dial.data.toString())
    }

    /** D6: why a closed waybill was closed. */
    @Test
    fun showsWhyAWayBillWasClosed() {
        val (_, tab) = openWayBills()
        row(list(tab.requireView()), "YD202612150001").findViewById<View>(R.id.tvCloseMessage).performClick()
        // Asserted without waiting, so the toast must appear during the click itself.
        assertEquals("货主取消：货物延期发运", ShadowToast.getTextOfLatestToast())
    }

    /** D7: navigation to the pickup place: a toast without a map app, the AMap route once it is installed. */
    @Test
    fun navigatesToThePickupPlace() {
        val (main, tab) = openWayBills()
        // Robolectric treats runtime permissions as denied until granted, so coarse location is
        // granted before the click.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        row(list(tab.requireView()), "YD202612170006").findViewById<View>(R.id.tvLocationAcquires).performClick()
        assertEquals("您手机上没有地图软件", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // installPackage adds the package to Robolectric's package manager, so the second click
        // finds a map app where the first found none.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap" }
        })
        row(list(tab.requireView()), "YD202612170006").findViewById<View>(R.id.tvLocationAcquires).performClick()
        val route = shadowOf(main).nextStartedActivity.data.toString()
        assertTrue(route, route.startsWith("androidamap://route?"))
        // The destination name is URL-encoded in the raw string, so the contains check stops at
        // "dname=" and getQueryParameter decodes the name for the next assertion.
        assertTrue(route, route.contains("dlat=40.0042&dlon=118.7015&dname="))
        assertEquals("滨河村钢铁园区3号门", Uri.parse(route).getQueryParameter("dname"))
    }

    /** A return request from the search screen with neither a reason nor a note is refused, also after an earlier request's reason. */
    @Test
    fun returnRequestNeedsAReason() {
        val (main, tab) = openWayBills()
        tab.requireView().findViewById<View>(R.id.ivSelector).performClick()
        val selector = next(main, SelectorWayBillActivity::class.java)
        selector.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("the search") { numbers(list(selector.window.decorView)) == page1 }
        row(list(selector.window.decorView), "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        shownDialog(R.id.lvDialogLab)!!.findViewById<Button>(R.id.btnSaveMessage).performClick()
        // The search screen's dialog starts with no reason picked, so saving it untouched is
        // refused.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "请选择或输入原因" }

        row(list(selector.window.decorView), "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        val first = shownDialog(R.id.lvDialogLab)!!
        first.findViewById<LabelsView>(R.id.lvDialogLab).getChildAt(1).performClick()
        first.findViewById<Button>(R.id.btnSaveMessage).performClick()
        // The success toast in between means the next wait needs a new refusal, not the first
        // one's text still showing.
        waitFor("the request") { ShadowToast.getTextOfLatestToast() == "申请成功" }
        row(list(selector.window.decorView), "YD202612170006").findViewById<View>(R.id.tvPleaseBack).performClick()
        shownDialog(R.id.lvDialogLab)!!.findViewById<Button>(R.id.btnSaveMessage).performClick()
        // The reason picked for the previous request does not carry over; the untouched dialog is
        // refused again.
        waitFor("the second refusal") { ShadowToast.getTextOfLatestToast() == "请选择或输入原因" }
    }
}
