package com.lorvovo.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvovo.driver.camera.CameraActivity
import com.lorvovo.driver.camera.IDCardCamera
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.CarListActivity
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.base.AppConstant
import com.google.gson.JsonParser
import com.lorvovo.driver.bean.CarListBean
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CertificationTest : AppTest() {

    private val CAMERA = "拍一张照片"
    private val ALBUM = "从相册选一张"

    /** The seeded driver who has not been certified yet (B2 licence, no documents). */
    private val newDriver = "13900139000"

    @Before
    fun grantCameraAndFiles() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        picturesDir().listFiles()?.forEach { it.delete() }
    }

    // ---- helpers

    private fun signInAs(phone: String) = RxSPTool.putString(app, "Authorization", backend.signIn(phone))

    private fun picturesDir(): File = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.also { it.mkdirs() }

    /** A small JPEG, as the camera or the gallery has it. */
    private fun jpeg(file: File): File {
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** Puts a JPEG into the gallery as its newest picture. */
    private fun galleryPicture(name: String = "photo.jpg"): File = jpeg(File(picturesDir(), name))

    /** From the "my" tab, the screen that tapping the view opens. */
    private fun <T : Activity> fromMyTab(id: Int, type: Class<T>): T {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabMy).performClick()
        main.findViewById<View>(id).performClick()
        return next(main, type)
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    private fun latestDialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Taps the item of the dialog or sheet shown last. */
    private fun choose(text: String) {
        find(latestDialog()) { it is TextView && it.text.toString() == text }!!.performClick()
    }

    /** Answers the card camera the screen opened (for the given card type) with a picture. */
    private fun shoot(screen: Activity, type: Int) {
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, request.intent.component!!.className)
        assertEquals(type, request.requestCode)
        val picture = jpeg(File(app.cacheDir, "card$type.jpg"))
        shadowOf(screen).receiveResult(request.intent, IDCardCamera.RESULT_CODE, Intent().putExtra("image_path", picture.path))
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The list's rows, laid out as on a long screen. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 30000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun icon(view: View, id: Int): Int = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    private fun shown(view: View, id: Int) = view.findViewById<View>(id).isShown

    // ---- driver certification (G1–G5)

    /** G1: a certified driver sees his documents' data, the qualification block of his A licence, and no submit. */
    @Test
    fun viewMyDriverCertification() {
        signIn()
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.card != null }
        val seen = texts(screen.window.decorView)
        assertTrue(seen.toString(), seen.containsAll(listOf("司机认证", "王建国", "130283198805061234", "A2", "130283201800126")))
        assertTrue(shown(screen.window.decorView, R.id.llTranSend))
        assertFalse(shown(screen.window.decorView, R.id.right_tv))
        // A certified document opens its picture instead of the upload sheet.
        screen.findViewById<View>(R.id.idCardTop).performClick()
        assertNotNull(latestDialog().findViewById(R.id.large_image))
    }

    /**
     * Taps the view and uploads a picture through the sheet's item: the card camera's shot when cameraType is given,
     * else the gallery's newest picture (also what the album camera hands back).
     */
    private fun upload(screen: Activity, view: View, item: String, cameraType: Int = 0, done: () -> Boolean) {
        view.performClick()
        if (cameraType == 0) {
            galleryPicture()
        }
        choose(item)
        if (cameraType != 0) {
            shoot(screen, cameraType)
        }
        waitFor("the upload of ${screen.resources.getResourceEntryName(view.id)}", done)
    }

    private fun upload(screen: DirverAttesTation, id: Int, item: String, cameraType: Int = 0, done: () -> Boolean) =
        upload(screen, screen.findViewById<View>(id), item, cameraType, done)

    /** G2: the ID card's front and back from the card camera; the front's name and number are shown and kept. */
    @Test
    fun uploadIdCard() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.card != null }
        assertTrue(texts(screen.window.decorView).none { it == "李志强" })
        upload(screen, R.id.idCardTop, CAMERA, 1) { screen.mData.card.cardProsImgUrl != "" }
        upload(screen, R.id.idCardBottom, CAMERA, 2) { screen.mData.card.cardConsImgUrl != "" }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("李志强", "130203199003152218")))
        assertEquals("1", screen.mData.card.dataStatus)
        // The backend serves the picture back.
        assertEquals(0xFF, URL(screen.mData.card.cardConsImgUrl).readBytes()[0].toInt() and 0xFF)
    }

    /** G3: the driving licence's front from the gallery (uploaded as it is) and its back from the camera. */
    @Test
    fun uploadDrivingLicence() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.licence != null }
        upload(screen, R.id.diverTop, ALBUM) { screen.mData.licence.licenceProsImgUrl != "" }
        assertArrayEquals(File(picturesDir(), "photo.jpg").readBytes(), URL(screen.mData.licence.licenceProsImgUrl).readBytes())
        upload(screen, R.id.diverBottom, CAMERA, 4) { screen.mData.licence.licenceConsImgUrl != "" }
        assertTrue(texts(screen.window.decorView).contains("B2"))
        // A B licence needs the qualification certificate.
        assertTrue(shown(screen.window.decorView, R.id.llTranSend))
    }

    /** G4: the qualification certificate, shot with the album camera; its number is shown. */
    @Test
    fun uploadQualificationCertificate() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.licence != null }
        upload(screen, R.id.diverTop, CAMERA, 3) { screen.mData.licence.allowType != "" }
        upload(screen, R.id.senioTop, CAMERA) { screen.mData.tranAuth.licenceImgUrl != "" }
        assertTrue(texts(screen.window.decorView).contains("130203201900358"))
    }

    /** G5: submitting names the first document missing, in order; with all of them the driver is certified. */
    @Test
    fun submitDriverCertification() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.card != null }
        val submit = screen.findViewById<View>(R.id.right_tv)
        val steps = listOf(Triple("请上传身份证正面照片", R.id.idCardTop, 1), Triple("请上传身份证反面照片", R.id.idCardBottom, 2),
            Triple("请上传驾驶证证正面照片", R.id.diverTop, 3), Triple("请上传驾驶证证反面照片", R.id.diverBottom, 4),
            Triple("请上传从业资格证", R.id.senioTop, 0))
        for ((missing, id, cameraType) in steps) {
            submit.performClick()
            assertEquals(missing, toast())
            val before = screen.mData
            upload(screen, id, CAMERA, cameraType) { screen.mData !== before }
        }
        submit.performClick()
        waitFor("the submit") { screen.isFinishing }
        assertEquals("认证成功", toast())
        // My page reloads the profile; a new look shows every document certified and nothing to submit.
        waitFor("the profile") { RxSPTool.getString(app, AppConstant.auditStatus) == "2" }
        val again = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { again.mData.card != null }
        assertEquals(listOf("2", "2", "2"), listOf(again.mData.card.dataStatus, again.mData.licence.dataStatus, again.mData.tranAuth.dataStatus))
        assertFalse(shown(again.window.decorView, R.id.right_tv))
    }

    /** The driver screen's checks: a back needs its front, and a file that is no picture is refused with the reason. */
    @Test
    fun driverDocumentChecks() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.ivIsAttes, DirverAttesTation::class.java)
        waitFor("the documents") { screen.mData.card != null }
        for (back in listOf(R.id.idCardBottom, R.id.diverBottom)) {
            screen.findViewById<View>(back).performClick()
            assertEquals("请先上传正面照片", toast())
        }
        File(picturesDir(), "scan.jpg").writeText("no picture")
        screen.findViewById<View>(R.id.idCardTop).performClick()
        choose(ALBUM)
        waitFor("the refusal") { screen.mData.card.dataStatus == "3" }
        assertEquals("请上传正确身份证", toast())
        assertTrue(texts(screen.window.decorView).contains("未识别到身份证信息，请上传清晰的身份证照片"))
        // Nothing was kept, so the back is still refused.
        screen.findViewById<View>(R.id.idCardBottom).performClick()
        assertEquals("请先上传正面照片", toast())
    }

    // ---- vehicles (G6–G8)

    private fun vehicleList(screen: Activity): RecyclerView = screen.findViewById(R.id.rclView)

    private fun visible(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /** The row's 2 s guard counts wall time from the last accepted tap, which may be another test's. */
    private fun afterTapGuard() = Thread.sleep(2000)

    /**
     * G6: the transport vehicle with its trailer, a certified vehicle to choose and one being certified to redo; a reloaded
     * list whose vehicle has no type or no plate shows none, not those of the vehicle the row showed before.
     */
    @Test
    fun listMyVehicles() {
        signIn()
        val screen = fromMyTab(R.id.llCarAttes, CarListActivity::class.java)
        val list = vehicleList(screen)
        waitFor("the vehicles") { list.adapter?.itemCount == 3 }
        val (tractor, dumper, van) = rows(list)
        assertEquals(listOf("高栏车", "冀B86321", "冀B6632挂", "重型平板半挂车"), texts(tractor))
        assertTrue(visible(tractor, R.id.ll_isTran))
        assertEquals(listOf("自卸车", "冀A55678", "设为运输车辆"), texts(dumper))
        assertEquals(listOf("厢式车", "冀B1Z990", "车辆认证"), texts(van))
        // Re-certifying opens that vehicle's licence and permit.
        van.findViewById<View>(R.id.btn_ToSelector).performClick()
        val units = vehicleList(next(screen, CarAttesTaion::class.java))
        waitFor("the vehicle's documents") { units.adapter != null }
        assertTrue(texts(rows(units)[0]).containsAll(listOf("厢式车", "冀B1Z990", "130203004562")))

        settle()
        screen.findSucess(listOf(CarListBean().apply { carType = ""; plateNum = "冀B52719"; authStatus = "1" },
            CarListBean().apply { carType = "厢式车"; plateNum = ""; authStatus = "1" }))
        val (first, second) = rows(list)
        assertEquals(listOf("冀B52719", "车辆认证"), texts(first))
        assertEquals(listOf("厢式车", "车辆认证"), texts(second))
    }

    /** G7: a certified vehicle becomes the transport vehicle; the reloaded list shows the change. */
    @Test
    fun setTransportVehicle() {
        signIn()
        val list = vehicleList(fromMyTab(R.id.llCarAttes, CarListActivity::class.java))
        waitFor("the vehicles") { list.adapter?.itemCount == 3 }
        afterTapGuard()
        rows(list)[1].findViewById<View>(R.id.btn_setTran).performClick()
        waitFor("the reloaded list") { visible(rows(list)[1], R.id.ll_isTran) }
        assertTrue(visible(rows(list)[0], R.id.btn_setTran))
        assertFalse(visible(rows(list)[0], R.id.ll_isTran))
    }

    /**
     * G7's refusal: a driver not certified gets no transport vehicle; the dialog leads to driver certification. A later
     * refusal of another kind (a ban, 9958, as the presenter hands it on) shows its own notice and action.
     */
    @Test
    fun uncertifiedDriverGetsNoTransportVehicle() {
        signInAs(newDriver)
        val screen = fromMyTab(R.id.llCarAttes, CarListActivity::class.java)
        val list = vehicleList(screen)
        waitFor("the vehicles") { list.adapter?.itemCount == 1 }
        afterTapGuard()
        ShadowToast.reset()
        rows(list)[0].findViewById<View>(R.id.btn_setTran).performClick()
        waitFor("the refusal") { toast() == "请先完成司机认证" }
        val dialog = latestDialog()
        assertTrue(texts(dialog).contains("请先完成司机认证"))
        dialog.findViewById<View>(R.id.btnGoon).performClick()
        next(screen, DirverAttesTation::class.java)
        assertFalse(visible(rows(list)[0], R.id.ll_isTran))
        screen.carDisable()
        assertTrue(texts(latestDialog()).contains("当前车辆被禁用，请联系客服"))
        latestDialog().findViewById<View>(R.id.btnGoon).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).nextStartedActivity.action)
    }

    /** G8: a new tractor and its trailer: licence front and back and road transport permit of each, then submit; then its licence's pages. */
    @Test
    fun addVehicle() {
        signIn()
        val listScreen = fromMyTab(R.id.llCarAttes, CarListActivity::class.java)
        val list = vehicleList(listScreen)
        waitFor("the vehicles") { list.adapter?.itemCount == 3 }
        listScreen.findViewById<View>(R.id.right_tv).performClick()
        val screen = next(listScreen, CarAttesTaion::class.java)
        val units = vehicleList(screen)
        waitFor("the blank vehicle") { units.adapter != null }
        fun unit(index: Int, id: Int): View = rows(units)[index].findViewById(id)
        upload(screen, unit(0, R.id.ivCarHomePage), CAMERA, 3) { texts(rows(units)[0]).contains("冀B77889") }
        assertTrue(screen.findViewById<View>(R.id.btnAddGua).isShown)
        unit(0, R.id.ivRoadTranSport).performClick()
        assertEquals("请先上传行驶证反面照片", toast())
        upload(screen, unit(0, R.id.ivDriverSidePage), ALBUM) { icon(rows(units)[0], R.id.ivDriverSideTag) == R.mipmap.selector_ing }
        upload(screen, unit(0, R.id.ivRoadTranSport), CAMERA) { texts(rows(units)[0]).contains("130283003318") }
        screen.findViewById<View>(R.id.btnAddGua).performClick()
        upload(screen, unit(1, R.id.ivCarHomePage), CAMERA, 3) { texts(rows(units)[1]).contains("冀B7789挂") }
        upload(screen, unit(1, R.id.ivDriverSidePage), CAMERA, 4) { icon(rows(units)[1], R.id.ivDriverSideTag) == R.mipmap.selector_ing }
        upload(screen, unit(1, R.id.ivRoadTranSport), CAMERA) { texts(rows(units)[1]).contains("130283003319") }
        screen.findViewById<View>(R.id.right_tv).performClick()
        waitFor("the submit") { screen.isFinishing }
        assertEquals("认证成功", toast())
        waitFor("the list told of it") { list.adapter?.itemCount == 4 }
        assertEquals(listOf("重型半挂牵引车", "冀B77889", "冀B7789挂", "重型平板半挂车", "设为运输车辆"), texts(rows(list)[3]))
        // Opened again, its certified licence's side page shows its own picture full size.
        val carId = JsonParser.parseString(backend.data("vehicles")).asJsonArray.last().asJsonObject["carId"].asString
        val certified = vehicleList(launch(CarAttesTaion::class.java, Intent(app, CarAttesTaion::class.java).putExtra("carId", carId)))
        waitFor("its documents") { certified.adapter != null }
        rows(certified)[0].findViewById<View>(R.id.ivDriverSidePage).performClick()
        val back = (certified.context as CarAttesTaion).licenseBean!!.cardConsImgUrl
        assertTrue(latestDialog().findViewById<View>(R.id.large_image).getTag(R.id.glide_custom_view_target_tag).toString().contains("[model=$back,"))
    }

    /** G8's refusals: submit with no licence, a back before its front, and a vehicle another driver registered (9964). */
    @Test
    fun vehicleCertificationChecks() {
        signInAs(newDriver)
        val listScreen = fromMyTab(R.id.llCarAttes, CarListActivity::class.java)
        waitFor("the vehicles") { vehicleList(listScreen).adapter != null }
        listScreen.findViewById<View>(R.id.right_tv).performClick()
        val screen = next(listScreen, CarAttesTaion::class.java)
        val units = vehicleList(screen)
        waitFor("the blank vehicle") { units.adapter != null }
        screen.findViewById<View>(R.id.right_tv).performClick()
        waitFor("the refusal") { toast() == "请先上传行驶证照片" }
        rows(units)[0].findViewById<View>(R.id.ivDriverSidePage).performClick()
        assertEquals("请先上传行驶证正面照片", toast())
        // His licence photo shows a tractor that another driver has registered.
        rows(units)[0].findViewById<View>(R.id.ivCarHomePage).performClick()
        choose(CAMERA)
        shoot(screen, 3)
        waitFor("the already-registered dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnIsBack)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnIsBack).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(texts(rows(units)[0]).contains("冀B86321"))
    }
}
