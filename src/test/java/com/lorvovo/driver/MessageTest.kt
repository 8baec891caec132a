/*
 * Drives the driver app's message centre under Robolectric against the test backend. Each test
 * signs in, opens the "my" tab, enters the centre and then one of three notice lists. It then
 * clicks rows or the title bar's right button and checks which screen each click starts and how
 * the unread badges change. The helpers work together: myTab seeds the session, centre opens a
 * fresh centre whose badges are read again after every change, and rows lays a list out so its
 * rows exist. Badge triples run in the order waybill notices, trade alerts, system notices, as the
 * tests' counts show.
 */
package com.lorvovo.driver

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.pelterio.cfts.ui.activity.message.BillStatusActivity
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.pelterio.cfts.ui.activity.message.SystemNoticeActivity
import com.pelterio.cfts.ui.activity.message.TradeAlertActivity
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs J1–J4: the message centre, its three lists, marking read and the notices' detail buttons. */
@RunWith(RobolectricTestRunner::class)
class MessageTest : AppTest() {

    /** Signed in as the seeded driver, the main screen on its "my" tab. */
    private fun myTab(): MainActivity {
        // After signIn(), seeds the user keys the main screen reads: ID card status "1" and
        // company status "0".
        signIn()
        for ((key, value) in listOf(AppConstant.USERPHONE to PHONE, AppConstant.USERNAME to "王建国", AppConstant.USERID to "1001",
                AppConstant.IDCARDSTATUS to "1", AppConstant.COMPANYSTATUS to "0")) {
            RxSPTool.putString(app, key, value)
        }
        val main = launch(MainActivity::class.java)
        // Switches to the "my" tab, where the message entry lives; the returned main screen is the
        // origin for every later centre() call.
        main.findViewById<View>(R.id.tvTabMy).performClick()
        return main
    }

    /** The message centre as the "my" tab opens it, with its counts loaded. */
    private fun centre(main: MainActivity): MessageManageActivity {
        main.findViewById<View>(R.id.llMyMessage).performClick()
        // Each call opens a new centre from the same main screen, so counts read after marking
        // notices read come from a fresh screen, not the earlier one.
        val centre = next(main, MessageManageActivity::class.java)
        // Waits for the counts to load before badges reads them.
        settle()
        return centre
    }

    /**
     * Reads the three badges in a fixed order; a hidden badge reads "-", and a shown one must hold
     * exactly one text or single() fails. Example: four unread waybill notices and one each of the
     * others give [4, 1, 1].
     */
    private fun badges(centre: Activity) = listOf(R.id.tvBillWay, R.id.tvMoneyManage, R.id.tvManageNum).map {
        centre.findViewById<View>(it).let { badge -> if (badge.visibility == View.VISIBLE) texts(badge).single() else "-" }
    }

    /** The list's rows, laid out. */
    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rclView)
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows now. A
        // width of exactly 1080 and a height of up to 20000 leave room for every row of these
        // short lists, so childCount equals the rows bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * A row counts as unread while its tvIsRead marker is visible.
     */
    private fun unread(row: View) = row.findViewById<View>(R.id.tvIsRead).visibility == View.VISIBLE

    /**
     * Takes the next intent the screen started off Robolectric's queue, so each call sees a later
     * start; when nothing was started, the class name is null.
     */
    private fun startedClass(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun messageCentreShowsUnreadCountsAndOpensEachList() {
        val main = myTab()
        var centre = centre(main)
        // Seeded counts: four unread waybill notices, one trade alert and one system notice.
        assertEquals(listOf("4", "1", "1"), badges(centre))
        // rlTradeAlert starts BillStatusActivity and rlBillStatus starts TradeAlertActivity; the
        // tests go by these ids, not by the class names.
        centre.findViewById<View>(R.id.rlTradeAlert).performClick()
        assertEquals(BillStatusActivity::class.java.name, startedClass(centre))
        // The centre finishes itself when it opens a list, so a new centre is opened before each
        // following row is clicked.
        assertTrue(centre.isFinishing)
        centre = centre(main)
        centre.findViewById<View>(R.id.rlBillStatus).performClick()
        assertEquals(TradeAlertActivity::class.java.name, startedClass(centre))
        centre = centre(main)
        centre.findViewById<View>(R.id.rlSystemNotice).performClick()
        assertEquals(SystemNoticeActivity::class.java.name, startedClass(centre))
    }

    @Test
    fun tradeAlertsListAndMarkAllRead() {
        val main = myTab()
        val centre = centre(main)
        centre.findViewById<View>(R.id.rlTradeAlert).performClick()
        val alerts = next(centre, BillStatusActivity::class.java)
        // Polls until the alerts arrive and bind; rows() lays the list out again on each poll.
        waitFor("the trade alerts") { rows(alerts).isNotEmpty() }
        assertEquals("交易提醒", alerts.title_tv.text.toString())
        val row = rows(alerts).single()
        // A single alert, with its texts in view order: title, time, kind and amount.
        assertEquals(listOf("运费到账", "2026-11-24 09:00:00", "运费", "1984.00元"), texts(row))
        assertTrue(unread(row))
        assertEquals("全部标记为已读", alerts.right_tv.text.toString())
        // The right title button marks every alert read.
        alerts.right_tv.performClick()
        waitFor("the alerts read") { !unread(rows(alerts).single()) }
        settle()
        // Only the middle badge, the trade alerts, is now hidden; the other two keep their counts.
        assertEquals(listOf("4", "-", "1"), badges(centre(main)))
    }

    @Test
    fun waybillNoticeOpensItsDetailAndIsMarkedRead() {
        val main = myTab()
        val centre = centre(main)
        centre.findViewById<View>(R.id.rlBillStatus).performClick()
        val notices = next(centre, TradeAlertActivity::class.java)
        // Five waybill notices are seeded, and the wait lasts until all five are bound.
        waitFor("the waybill notices") { rows(notices).size == 5 }
        assertEquals("运单状态通知", notices.title_tv.text.toString())
        val first = rows(notices)[0]
        assertEquals(listOf("新运单待接单", "2026-12-16 11:05:00", "唐山市路北区-北京市朝阳区", "袋装水泥", "查看详情"), texts(first))
        // Not every notice carries a detail button; the second row has none.
        assertFalse(texts(rows(notices)[1]).contains("查看详情"))
        // The first notice's button starts CarAttesTaion and closes the list.
        first.findViewById<View>(R.id.btnGoDetail).performClick()
        assertEquals(CarAttesTaion::class.java.name, startedClass(notices))
        assertTrue(notices.isFinishing)
        settle()
        // Opening that notice read it, so the waybill badge drops from 4 to 3.
        assertEquals(listOf("3", "1", "1"), badges(centre(main)))
    }

    /** optType 3 opens the plan with the notice's request params, 9 the waybill, 7 the waiting waybills tab; "mark all" reads the rest. */
    @Test
    fun waybillNoticesJumpByOptType() {
        val main = myTab()
        var centre = centre(main)
        centre.findViewById<View>(R.id.rlBillStatus).performClick()
        var notices = next(centre, TradeAlertActivity::class.java)
        waitFor("the waybill notices") { rows(notices).size == 5 }

        // Row 2 is the plan notice: its intent carries the plan number, status "2" and way 6, and
        // opening it also marks the row read.
        rows(notices)[2].findViewById<View>(R.id.btnGoDetail).performClick()
        val plan = shadowOf(notices).nextStartedActivity
        assertEquals(ScanPlanActivity::class.java.name, plan.component!!.className)
        assertEquals(listOf("JH202612050011", "2"), listOf("planNum", "status").map { plan.getStringExtra(it) })
        assertEquals(6, plan.getIntExtra("way", 0))
        waitFor("the plan notice read") { !unread(rows(notices)[2]) }
        // Launches the plan screen with that very intent, so the extras alone must be enough to
        // load the plan and bid on it.
        val bid = launch(ScanPlanActivity::class.java, plan)
        waitFor("the plan") { bid.findViewById<TextView>(R.id.tvHuoWuName).text == "玉米" }
        // Bids a quantity of 150; the screen closes once the bid goes through.
        bid.findViewById<EditText>(R.id.tvMessageNum).setText("150")
        bid.findViewById<View>(R.id.btnGetBill).performClick()
        waitFor("the bid") { bid.isFinishing }
        // This is a substring match on the stored JSON, so the key order as well as the values
        // must match exactly.
        assertTrue(backend.data("waybills").contains("\"planSerialNum\":\"JH202612050011\",\"waybillSrc\":5,\"waybillStatus\":1,\"status\":2,"))

        // Row 4 opens the waybill details, with the waybill number in the "num" extra.
        rows(notices)[4].findViewById<View>(R.id.btnGoDetail).performClick()
        val waybill = shadowOf(notices).nextStartedActivity
        assertEquals(MyWayBillDetailsActivity::class.java.name, waybill.component!!.className)
        assertEquals("YD202612090010", waybill.getStringExtra("num"))
        waitFor("the waybill notice read") { !unread(rows(notices)[4]) }

        // Row 3 starts no new screen: the list closes and the main screen shows fragments[2].
        rows(notices)[3].findViewById<View>(R.id.btnGoDetail).performClick()
        settle()
        assertFalse(main.supportFragmentManager.fragments[2].isHidden)
        assertTrue(notices.isFinishing)

        centre = centre(main)
        // Rows 2, 3 and 4 are now read, so the waybill badge falls from 4 to 1 while the other two
        // counts stay.
        assertEquals(listOf("1", "1", "1"), badges(centre))
        centre.findViewById<View>(R.id.rlBillStatus).performClick()
        notices = next(centre, TradeAlertActivity::class.java)
        waitFor("the waybill notices") { rows(notices).size == 5 }
        // The mark-all label is asserted exactly as this list shows it.
        assertEquals("全部标记未已读", notices.right_tv.text.toString())
        notices.right_tv.performClick()
        waitFor("all notices read") { rows(notices).none { unread(it) } }
        settle()
        // With all five read, the waybill badge hides.
        assertEquals(listOf("-", "1", "1"), badges(centre(main)))
    }

    @Test
    fun systemNoticesMarkAllReadAndOpenDetail() {
        val main = myTab()
        val centre = centre(main)
        centre.findViewById<View>(R.id.rlSystemNotice).performClick()
        val notices = next(centre, SystemNoticeActivity::class.java)
        // Two system notices; the first has no detail button and starts unread.
        waitFor("the system notices") { rows(notices).size == 2 }
        assertEquals(listOf("系统维护通知", "平台将于12月20日凌晨2点至4点进行系统维护", "2026-12-15 18:00:00"), texts(rows(notices)[0]))
        assertTrue(unread(rows(notices)[0]))
        assertEquals(listOf("认证审核通过", "您的司机认证已审核通过", "2026-10-08 10:00:00", "查看详情"), texts(rows(notices)[1]))
        // Marks both notices read before the detail click, so the final badge check covers
        // mark-all and not only the opened notice.
        notices.right_tv.performClick()
        waitFor("the notices read") { rows(notices).none { unread(it) } }
        // The second notice's detail button starts driver certification and closes the list.
        rows(notices)[1].findViewById<View>(R.id.btnGoDetail).performClick()
        assertEquals(DirverAttesTation::class.java.name, startedClass(notices))
        assertTrue(notices.isFinishing)
        settle()
        // Only the system notice badge hides.
        assertEquals(listOf("4", "1", "-"), badges(centre(main)))
    }
}
