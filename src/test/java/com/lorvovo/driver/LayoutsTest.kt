package com.lorvovo.driver

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsTest : AppTest() {

    /** Every layout of the app inflates with its theme: each view class it names exists and takes its attributes. */
    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        assertTrue(names.size > 100)
        val failed = names.mapNotNull { name ->
            runCatching { LayoutInflater.from(context).inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), false) }
                .exceptionOrNull()?.let { "$name: $it" }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
