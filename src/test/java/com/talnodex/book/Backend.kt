package com.talnodex.book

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
