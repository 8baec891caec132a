/*
 * Checks under Robolectric that the manifest's launcher intent targets LoginStartActivity, then
 * launches that activity and prints its visible texts with the backend's address, failing if the
 * screen shows no text at all.
 */
package com.lorvovo.driver

import com.lorvovo.driver.ui.activity.LoginStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /** The manifest's launcher opens the start screen, with the application set up. */
    @Test
    fun launcherOpensTheStartScreen() {
        // getLaunchIntentForPackage resolves the manifest's launcher entry, and the !! fails the
        // test when no launcher is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginStartActivity::class.java.name, launch.component!!.className)
        val screen = launch(LoginStartActivity::class.java)
        val shown = texts(screen.window.decorView)
        println("${screen.javaClass.simpleName} (backend ${backend.baseUrl()}):")
        shown.forEach { println("  $it") }
        assertTrue(shown.isNotEmpty())
    }
}
