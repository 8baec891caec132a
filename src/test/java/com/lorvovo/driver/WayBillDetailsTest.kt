/*
 * Robolectric tests that open the waybill details screen for seeded waybill numbers and check its
 * fields, the note screens it opens, the re-upload of a rejected receipt photo and the map screens
 * it starts for the vehicle and the track. Most tests reach the screen through details, which
 * signs in, puts the number under "num" and waits in shown until the goods field is filled; the
 * first test gets there from a row of the waybill list instead. note clicks a button, takes the
 * BillLadingActivity it started and waits for its quantity, while map tests wait for a started
 * activity before taking it with next and reading its extras. Dialogs are looked up by a view
 * inside them among all dialogs Robolectric has seen shown, so earlier ones are dismissed where
 * they could match again.
 */
package com.lorvovo.driver

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.ui.activity.BillLadingActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.MapActivity
import com.lorvovo.driver.ui.activity.MapMakerActivity
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.fragment.MyWayBillFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs F1–F5: a waybill's details, its delivery and receipt notes, the receipt re-upload, vehicle position and track. */
@RunWith(RobolectricTestRunner::class)
class WayBillDetailsTest : AppTest() {

    /** The details screen as the waybill lists and the trade alerts open it: Bundle "num" = the waybill number. */
    private fun details(waybillNum: String): MyWayBillDetailsActivity {
        signIn()
        val bundle = Bundle()
        // A String is Serializable, so this and the plain putExtra in trackWithoutDataSaysSo both
        // store the number under the same extras key "num".
        bundle.putSerializable("num", waybillNum)
        return shown(launch(MyWayBillDetailsActivity::class.java, Intent(app, MyWayBillDetailsActivity::class.java).putExtras(bundle)))
    }

    private fun shown(screen: MyWayBillDetailsActivity): MyWayBillDetailsActivity {
        // Returns only once the goods field has text, so the caller's assertions read a filled
        // screen and not the empty layout.
        waitFor("the details") { text(screen, R.id.tvSendPiece).isNotEmpty() }
        return screen
    }

    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun click(screen: android.app.Activity, id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * The last dialog still showing that contains the view id, or null; dialogs dismissed earlier
     * stay in Robolectric's list but fail the isShowing check.
     */
    private fun shownDialog(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Depth-first over the view tree; every TextView with exactly this text is clicked, Buttons
     * included, not only the first one found.
     */
    private fun clickText(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) root.performClick()
        else if (root is ViewGroup) (0 until root.childCount).forEach { clickText(root.getChildAt(it), text) }
    }

    private fun note(from: MyWayBillDetailsActivity, button: Int, quantity: String): BillLadingActivity {
        click(from, button)
        val note = next(from, BillLadingActivity::class.java)
        // The note shows the quantity with one decimal, e.g. "32.0" for the waybill whose details
        // show "32吨", so callers pass that form.
        waitFor("the note") { text(note, R.id.editHuoNum) == quantity }
        return note
    }

    /** F1: a finished waybill's details, opened from the 已完成 tab of my waybills. */
    @Test
    fun showsWayBillDetails() {
        signIn()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabWayBill).performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MyWayBillFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rclView)
        // The first page holds ten rows; the label at index 5 is the finished tab, after which two
        // rows are left.
        waitFor("the first page") { list.adapter?.itemCount == 10 }
        tab.requireView().findViewById<LabelsView>(R.id.labels).getChildAt(5).performClick()
        waitFor("the finished waybills") { list.adapter?.itemCount == 2 }
        // A RecyclerView binds view holders only in a layout pass, so the list is measured and
        // placed at 480×800 before its first row is looked up; without this
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("YD202611200012", row.findViewById<TextView>(R.id.tvBillNum).text.toString())
        row.findViewById<View>(R.id.tvShowDeails).performClick()

        val screen = shown(next(main, MyWayBillDetailsActivity::class.java))
        assertEquals("运单详情", screen.title_tv.text.toString())
        assertEquals("螺纹钢", text(screen, R.id.tvSendPiece))
        assertEquals("河北恒通物流有限公司", text(screen, R.id.tvSendName))
        assertEquals("冀B86321", text(screen, R.id.tvGetPlaNum))
        assertEquals("河北省唐山市迁安市滨河村钢铁园区3号门", text(screen, R.id.tvSendAddress))
        assertEquals("天津市天津市滨海新区港城大道18号钢材库", text(screen, R.id.tvGetAddress))
        assertEquals("62.0元/吨", text(screen, R.id.tvYunFei))
        assertEquals("3800.0元/吨", text(screen, R.id.tvSendMoney))
        assertEquals("32吨", text(screen, R.id.tvSendNum))
        assertEquals("31.9吨", text(screen, R.id.tvGetNum))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnReBack).visibility)
    }

    /** F2: the delivery note and the receipt note, each with its quantity and a photo that opens full size. */
    @Test
    fun showsDeliveryAndReceiptNotes() {
        val screen = details("YD202611200012")
        val delivery = note(screen, R.id.tvFaHuoDan, "32.0")
        assertEquals("发货单", text(delivery, R.id.tvShowTitle))
        assertEquals("发货量(吨)", text(delivery, R.id.tvShowText))
        click(delivery, R.id.tvShowImg)
        assertNotNull(shownDialog(R.id.large_image))

        val receipt = note(screen, R.id.tvShouHuoDan, "31.9")
        assertEquals("收货单", text(receipt, R.id.tvShowTitle))
        // The delivery note's large image dialog is still showing and would satisfy shownDialog;
        // dismissing all dialogs makes the next assertion pass only if the receipt opens its own.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        click(receipt, R.id.tvShowImg)
        assertNotNull("a receipt that was not rejected is only looked at", shownDialog(R.id.large_image))
    }

    /** F3: a rejected receipt photo is replaced by one from the album; the rejection is then gone. */
    @Test
    fun reUploadsARejectedReceiptPhoto() {
        val screen = details("YD202612090010")
        assertEquals("回单照片模糊，请重新上传", text(screen, R.id.tvBackMessage))
        val receipt = note(screen, R.id.btnReBack, "33.0")
        // Robolectric reports runtime permissions as denied until they are granted, so this
        // happens before the photo choice is opened.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 16×16 JPEG at quality 90 is written to the app's external pictures folder before the
        // album choice; use closes the stream even if compress throws.
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "receipt.jpg").outputStream().use {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }

        click(receipt, R.id.tvShowImg)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "从相册选一张")
        // The note screen finishing marks the end of the upload; only after it is the details
        // screen expected to lose the re-upload button and the message.
        waitFor("the upload") { receipt.isFinishing }
        waitFor("the details without the rejection") { screen.findViewById<View>(R.id.btnReBack).visibility == View.GONE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvBackMessage).visibility)
    }

    /** F4: the vehicle against the pickup place, then against the unloading place. */
    @Test
    fun showsTheVehicleAgainstPickupAndUnloadingPlaces() {
        val screen = details("YD202611200012")
        click(screen, R.id.btnFaHuoMap)
        // The map screen may start after the click returns, so the test waits for a started
        // activity before next takes it.
        waitFor("the pickup map") { shadowOf(screen).peekNextStartedActivity() != null }
        val pickup = next(screen, MapMakerActivity::class.java).intent
        // The pickup place comes as strings in s and t with tag "send"; the vehicle comes as
        // doubles in cart and cars, in the other order (40.0071 first) than the strings (118.7015
        // first).
        assertEquals(listOf("118.7015", "40.0042", "send"), listOf("s", "t", "tag").map { pickup.getStringExtra(it) })
        assertEquals(listOf(40.0071, 118.706), listOf("cart", "cars").map { pickup.getDoubleExtra(it, 0.0) })

        click(screen, R.id.btnShouHuo)
        waitFor("the unloading map") { shadowOf(screen).peekNextStartedActivity() != null }
        val unloading = next(screen, MapMakerActivity::class.java).intent
        assertEquals(listOf("117.7058", "39.0032", "get"), listOf("s", "t", "tag").map { unloading.getStringExtra(it) })
    }

    /** F5: the track of a finished waybill: its points and the planned and actual places, nothing missing. */
    @Test
    fun showsTheTransportTrack() {
        val screen = details("YD202611200012")
        click(screen, R.id.tvShowAddress)
        waitFor("the track") { shadowOf(screen).peekNextStartedActivity() != null }
        val map = next(screen, MapActivity::class.java)
        val extras = map.intent
        @Suppress("UNCHECKED_CAST")
        val track = extras.getSerializableExtra("car") as List<CarAddressBean>
        assertEquals(4, track.size)
        assertEquals("冀B86321", track[0].plateNum)
        // The pairs repeat here: fd/fr equal sendd/sendr and sd/sr equal getd/getr, the same
        // pickup and unloading coordinates checked for this waybill in
        // showsTheVehicleAgainstPickupAndUnloadingPlaces.
        assertEquals(listOf(118.7015, 40.0042, 117.7058, 39.0032, 118.7015, 40.0042, 117.7058, 39.0032),
            listOf("fd", "fr", "sd", "sr", "sendd", "sendr", "getd", "getr").map { extras.getDoubleExtra(it, 0.0) })
        assertEquals(null, shownDialog(R.id.tvAddressText))
    }

    /** The track without points shows the "no data" dialog; one not yet picked up is refused. */
    @Test
    fun trackWithoutDataSaysSo() {
        val finished = details("YD202611100013")
        click(finished, R.id.tvShowAddress)
        waitFor("the track") { shadowOf(finished).peekNextStartedActivity() != null }
        next(finished, MapActivity::class.java)
        val dialog = shownDialog(R.id.tvAddressText)!!
        assertEquals("暂无车辆运输轨迹点数据。", dialog.findViewById<TextView>(R.id.tvAddressText).text.toString())
        dialog.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(dialog.isShowing)

        val toPickUp = shown(launch(MyWayBillDetailsActivity::class.java,
            Intent(app, MyWayBillDetailsActivity::class.java).putExtra("num", "YD202612170006")))
        click(toPickUp, R.id.tvShowAddress)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "暂无发货点数据" }
        // After the refusal nothing has been started from this screen, so the track screen never
        // opens.
        assertEquals(null, shadowOf(toPickUp).peekNextStartedActivity())
    }
}
