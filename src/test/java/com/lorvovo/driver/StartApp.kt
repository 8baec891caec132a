package com.lorvovo.driver

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command (README): under Robolectric, with the backend stand-in on this machine, creates the application,
 * opens the launcher activity that the manifest names and prints the texts it shows (StartTest does the opening).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartTest::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
