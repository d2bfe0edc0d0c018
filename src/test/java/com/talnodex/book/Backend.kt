package com.talnodex.book

import android.app.Activity
import android.view.KeyEvent
import com.google.gson.JsonParser
import com.talnodex.stub.BackendServer
import java.net.BindException
import java.net.URL
import org.robolectric.shadows.ShadowLooper

/** The stand-in back-end on the port of the app's base_url, started once for the test JVM. */
object Backend {
    private var server: BackendServer? = null

    fun start() {
        if (server != null) return
        server = try {
            BackendServer.start(BackendServer.PORT)
        } catch (e: BindException) {
            null // already served by the same stand-in, loaded by another sandbox's class loader
        }
    }

    /** A plain request, as the phone that scans the QR code would make it. */
    fun get(path: String): String = URL("http://127.0.0.1:${BackendServer.PORT}/$path").readText()
}

/** Runs the main looper until [condition] holds: network replies reach the app through it. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within $timeoutMs ms" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    }
}

/** A token from the stand-in's phone sign-in with the data file's phone and code. */
fun phoneSignInToken(): String {
    Backend.start()
    val reply = JsonParser.parseString(Backend.get("login/phone?phone=13800000000&code=246810")).asJsonObject
    return reply["data"].asJsonObject["token"].asString
}

fun Activity.key(code: Int) = onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
