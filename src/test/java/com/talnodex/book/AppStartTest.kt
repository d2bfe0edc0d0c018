package com.talnodex.book

import android.view.View
import com.talnodex.book.ui.WelcomeActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherStartsThroughMyAppAndShowsConsentAfterOneSecond() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val panel = activity.findViewById<View>(R.id.h)!!
        assertNotEquals(View.VISIBLE, panel.visibility)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.g)!!.visibility)
    }
}
