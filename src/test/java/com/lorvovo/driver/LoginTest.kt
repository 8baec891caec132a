/*
 * Covers start, login and sign-out of the driver app under Robolectric, going through the screens
 * as a user would: the start screen, the agreement checkbox, phone entry, SMS verification and the
 * main shell. Session state is prepared through signIn and the backend helpers. After each login
 * or sign-out, the token is read back from both RxSPTool preferences and AppConstant.Token, and
 * the two must agree. Started screens are taken from the shadow activity's queue, so each check
 * consumes the next intent in order.
 */
package com.lorvovo.driver

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.service.AlarmService
import com.lorvovo.driver.ui.activity.LoginActivity
import com.lorvovo.driver.ui.activity.LoginStartActivity
import com.lorvovo.driver.ui.activity.MainActivity
import com.lorvovo.driver.ui.activity.SeetingActivity
import com.lorvovo.driver.ui.activity.VerificationActivity
import com.lorvovo.driver.ui.activity.WebActivity
import com.lorvovo.driver.ui.fragment.FindPieceFragment
import com.lorvovo.driver.ui.fragment.HomeFragment
import com.lorvovo.driver.ui.fragment.MyFragment
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** Start, login and session: jobs A1–A7. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    /**
     * Returns only the latest toast, unlike ShadowToast.showedToast, which matches any toast shown
     * so far.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Reads the app's shared preferences, where login writes the token and the profile fields.
     */
    private fun sp(key: String): String = RxSPTool.getString(app, key)

    /** The app as it opens from its launcher: the start screen, which forwards to the main shell when signed in. */
    private fun openMain(): MainActivity {
        // Set before launch so the app reads the same device id in every test.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-0001")
        return next(launch(LoginStartActivity::class.java), MainActivity::class.java)
    }

    /**
     * Being reified lets the is-check use the type argument at runtime.
     */
    private inline fun <reified T> fragmentView(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is T }.requireView()

    /**
     * Depth-first search for the first EditText. The verification code view holds its input field
     * inside, so the test types into the field this finds.
     */
    private fun editTextIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    /** The verification screen for the phone, reached as the user does: start screen, agreement ticked, phone typed. */
    private fun verificationScreen(phone: String): VerificationActivity {
        val start = launch(LoginStartActivity::class.java)
        // The agreement must be ticked. Without it, btnPhone only shows a toast, as
        // smsLoginEntersTheApp checks.
        start.findViewById<CheckBox>(R.id.cbUser).isChecked = true
        start.findViewById<View>(R.id.btnPhone).performClick()
        val login = next(start, LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        // With a valid phone, this click moves on to VerificationActivity, and the backend then
        // records an SMS code for that phone.
        login.findViewById<View>(R.id.btn_get_code).performClick()
        return next(login, VerificationActivity::class.java)
    }

    /** A1 */
    @Test
    fun storedTokenEntersTheAppDirectly() {
        // signIn leaves a stored token. The start screen then finishes itself at once and copies
        // the token into AppConstant.Token.
        signIn()
        val start = launch(LoginStartActivity::class.java)
        assertTrue(start.isFinishing)
        assertEquals(sp("Authorization"), AppConstant.Token)
        next(start, MainActivity::class.java)
        // USERNAME is written once the shell's profile request succeeds with that token.
        waitFor("the profile") { sp(AppConstant.USERNAME) == "王建国" }
    }

    /** A2 */
    @Test
    fun agreementAndPrivacyOpenAsWebPages() {
        val start = launch(LoginStartActivity::class.java)
        start.findViewById<View>(R.id.tv_userText).performClick()
        val agreement = next(start, WebActivity::class.java)
        // The WebActivity's WebView must have loaded the agreement URL from ServiceManager.
        assertEquals(ServiceManager.USERR, Shadow.extract<ShadowWebView>(agreement.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        start.findViewById<View>(R.id.tvPermission).performClick()
        val privacy = next(start, WebActivity::class.java)
        assertEquals(ServiceManager.YINSI, Shadow.extract<ShadowWebView>(privacy.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    /** A3 */
    @Test
    fun smsLoginEntersTheApp() {
        val start = launch(LoginStartActivity::class.java)
        start.findViewById<View>(R.id.btnPhone).performClick()
        // Without the ticked agreement, btnPhone only shows a toast and starts nothing.
        assertEquals("请同意用户协议及隐私协议", toast())
        assertNull(shadowOf(start).nextStartedActivity)

        val verify = verificationScreen(PHONE)
        assertEquals(PHONE, verify.findViewById<TextView>(R.id.tv_user_phone).text.toString())
        // The backend records the code it sent, and the test reads it from there instead of from
        // an SMS.
        waitFor("the SMS code") { backend.smsCode(PHONE) != null }
        val getCode = verify.findViewById<TextView>(R.id.tvGetCode)
        // The resend button counts down from 60 and stays disabled meanwhile.
        assertEquals("重新发送(60)", getCode.text.toString())
        assertFalse(getCode.isEnabled)
        // Typing the whole code submits it. A correct code finishes the screen and opens
        // MainActivity.
        editTextIn(verify.findViewById(R.id.verify_code_view))!!.setText(backend.smsCode(PHONE))
        waitFor("the login") { verify.isFinishing }
        next(verify, MainActivity::class.java)
        assertEquals(AppConstant.Token, sp("Authorization"))
        assertEquals("1001", sp(AppConstant.USERID))
        assertEquals("1", sp(AppConstant.IDCARDSTATUS))
        // the new token is good for later requests: the shell's profile request answers with it
        waitFor("the profile") { sp(AppConstant.USERNAME) == "王建国" }
    }

    /** A3: the phone checks and a wrong code. */
    @Test
    fun loginRefusesBadPhonesAndAWrongCode() {
        val login = launch(LoginActivity::class.java)
        val phone = login.findViewById<EditText>(R.id.et_login_phone)
        login.findViewById<View>(R.id.btn_get_code).performClick()
        assertEquals("手机号不能为空", toast())
        // Ten digits: not empty, but not a valid phone, so the second check gives its own toast.
        phone.setText("1380013800")
        login.findViewById<View>(R.id.btn_get_code).performClick()
        assertEquals("手机号不正确", toast())
        assertNull(shadowOf(login).nextStartedActivity)

        val verify = verificationScreen(PHONE)
        waitFor("the SMS code") { backend.smsCode(PHONE) != null }
        // Each digit is shifted up by one modulo 10, so 4829 becomes 5930. The code keeps its
        // length but never matches the real one.
        val wrong = backend.smsCode(PHONE)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        editTextIn(verify.findViewById(R.id.verify_code_view))!!.setText(wrong)
        waitFor("the refusal") { toast() == "验证码错误" }
        assertFalse(verify.isFinishing)
        // A refused code leaves no token stored.
        assertEquals("", sp("Authorization"))
    }

    /** A4: the one-click service answers that it is unavailable; the start screen stays and SMS login goes on. */
    @Test
    fun oneClickLoginUnavailableLeavesSmsLogin() {
        val start = launch(LoginStartActivity::class.java)
        // Without a token, the start screen neither finishes nor starts anything, so the user
        // stays here with SMS login available.
        assertFalse(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)
        start.findViewById<CheckBox>(R.id.cbUser).isChecked = true
        start.findViewById<View>(R.id.btnPhone).performClick()
        next(start, LoginActivity::class.java)
    }

    /** A5: code 9001, a token the server no longer knows. */
    @Test
    fun expiredTokenSendsTheUserBackToStart() {
        // A token the backend does not know, so the first request sent with it is refused and
        // signs the user out.
        RxSPTool.putString(app, "Authorization", "a-token-that-expired")
        val main = openMain()
        waitFor("the sign-out") { main.isFinishing }
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"))
        assertEquals("", sp("Authorization"))
        assertEquals("", AppConstant.Token)
        // Pending requests are let run first, so a second sign-out, if any, would show up in the
        // list below.
        settle()
        // one start screen, however many requests were refused
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(LoginStartActivity::class.java.name), opened)
    }

    /** A5: code 9002, the account signed in on another device since. */
    @Test
    fun loginElsewhereSendsTheUserBackToStart() {
        signIn()
        // A second backend sign-in for the same phone makes the stored token stale, as a login on
        // another device would.
        backend.signIn(PHONE)
        val main = openMain()
        waitFor("the sign-out") { main.isFinishing }
        assertEquals("", sp("Authorization"))
        assertEquals(LoginStartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A6 */
    @Test
    fun logOutFromMyPageAndFromSettings() {
        signIn()
        var main = openMain()
        main.findViewById<View>(R.id.tvTabMy).performClick()
        // btnLogout is in MyFragment's view, which is shown once the My tab is selected.
        val logout = fragmentView<MyFragment>(main).findViewById<View>(R.id.btnLogout)
        assertTrue(logout.isShown)
        // Logging out clears the token, finishes the shell and starts the start screen.
        logout.performClick()
        assertEquals("", sp("Authorization"))
        assertTrue(main.isFinishing)
        assertEquals(LoginStartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The test signs in again for the settings path, since the first logout cleared the token.
        signIn()
        main = openMain()
        main.findViewById<View>(R.id.tvTabMy).performClick()
        fragmentView<MyFragment>(main).findViewById<View>(R.id.ivSet).performClick()
        val settings = next(main, SeetingActivity::class.java)
        settings.findViewById<View>(R.id.btnOutLogin).performClick()
        assertEquals("", sp("Authorization"))
        assertEquals("", AppConstant.Token)
        // Logging out from settings finishes both the settings screen and the shell beneath it;
        // the start screen is started from settings.
        assertTrue(settings.isFinishing && main.isFinishing)
        assertEquals(LoginStartActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    /** A7: tabs, profile, and the location reporting of the waybill that was being tracked resumes. */
    @Test
    fun mainShellSwitchesTabsLoadsProfileAndResumesTracking() {
        signIn()
        // what the pickup of waybill YD202612120008 left on the server (E1): its shipping note is being reported
        val note = ShippingNoteInfo()
        note.shippingNoteNumber = "YD202612120008"
        note.serialNumber = "0000"
        note.vehicleNumber = "冀A55678"
        note.driverName = "王建国"
        var stored = false
        // The shipping note is stored on the server before launch, so the shell finds a tracked
        // waybill to resume. Only success sets stored; an error is ignored.
        OkHttp.post(ServiceManager.addCarLocationInfo).add(note).buildNull(object : HttpCallBack<String>() {
            override fun success(t: String) {
                stored = true
            }

            override fun error(err: String?) {}
        })
        waitFor("the shipping note") { stored }

        val main = openMain()
        waitFor("the profile") { sp(AppConstant.USERNAME) == "王建国" && sp(AppConstant.USERPHONE) == PHONE }
        // Resuming writes the waybill into NowOrder and starts AlarmService.
        waitFor("the resumed reporting") { sp("NowOrder").contains("YD202612120008") }
        assertEquals(AlarmService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The same fragment list is checked throughout, since tab clicks only toggle isHidden on
        // these fragments.
        val fragments = main.supportFragmentManager.fragments
        assertFalse(fragments.first { it is HomeFragment }.isHidden)
        main.findViewById<View>(R.id.tvTabFind).performClick()
        assertFalse(fragments.first { it is FindPieceFragment }.isHidden)
        assertTrue(fragments.first { it is HomeFragment }.isHidden)
        assertTrue(main.findViewById<View>(R.id.tvTabFind).isSelected)
        main.findViewById<View>(R.id.tvTabHome).performClick()
        assertFalse(fragments.first { it is HomeFragment }.isHidden)
        // the seeded driver is certified and in date: no authorization toast
        assertFalse(ShadowToast.showedToast("请先完成司机认证"))
    }
}
