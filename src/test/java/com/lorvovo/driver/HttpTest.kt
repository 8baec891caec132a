package com.lorvovo.driver

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request class that every job's call to the backend goes through. */
@RunWith(RobolectricTestRunner::class)
class HttpTest : AppTest() {

    /** A reply handed whole to a String callback still ends the request, as the screens' loading states expect. */
    @Test
    fun aStringReplyEndsTheRequest() {
        val heard = ArrayList<String>()
        OkHttp.post(ServiceManager.GetCodeUrl).add("username", PHONE).buildByJson(object : HttpCallBack<String>() {
            override fun start() { heard.add("start") }
            override fun success(data: String) { heard.add("success") }
            override fun error(err: String) { heard.add("error") }
            override fun end() { heard.add("end") }
        })
        waitFor("the reply") { heard.contains("success") }
        settle()
        assertEquals(listOf("start", "success", "end"), heard)
    }
}
