package com.lorvovo.driver

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lorvovo.backend.Backend
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.MyApp
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What every test of the app shares: the backend stand-in on this machine (one per run, its data reset before each
 * test), the app pointed at it, and waiting for the app's requests to come back.
 */
abstract class AppTest {

    companion object {
        const val PHONE = "13800138000"

        val backend: Backend by lazy {
            Backend.start(0).also { System.setProperty("driver.baseUrl", it.baseUrl()) }
        }
    }

    val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

    private val started = ArrayList<ActivityController<*>>()

    @Before
    fun resetBackend() {
        backend.reset()
        AppConstant.Token = ""
    }

    /** The replies still on their way arrive first; then the screens still open are closed, so that none of them hears the next test's events. */
    @After
    fun closeScreens() {
        settle()
        started.reversed().filter { !it.get().isDestroyed }.forEach {
            runCatching { it.pause() }
            runCatching { it.stop() }
            it.destroy()
        }
    }

    /** Starts signed in as the seeded driver, as a finished SMS login leaves the app. */
    fun signIn() {
        RxSPTool.putString(app, "Authorization", backend.signIn(PHONE))
    }

    /** Runs the main looper until the condition holds: the app's replies arrive on other threads. */
    fun waitFor(what: String = "the condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the requests in flight come back. */
    fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started.add(it) }.setup().get()

    /** The next activity the given one started, created and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertTrue("expected ${type.simpleName}, got $intent", intent?.component?.className == type.name)
        return launch(type, intent)
    }

    /** Gives the view a phone screen's size and lays it out. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
    }

    /** The finger pulls the list up at its end, as the user does to load the next page. */
    fun pullUp(root: View) {
        val list = root.findViewById<RecyclerView>(R.id.rclView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        drag(root, 600f, 500f, 200f)
    }

    /** The finger pulls the list down at its top, as the user does to reload it. */
    fun pullDown(root: View) {
        root.findViewById<RecyclerView>(R.id.rclView).scrollToPosition(0)
        drag(root, 200f, 300f, 600f)
    }

    private fun drag(root: View, from: Float, via: Float, to: Float) {
        val refresh = root.findViewById<View>(R.id.refreshLayout)
        layOut(refresh)
        val time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to via,
                MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
    }

    /** Every text shown on screen, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
