/*
 * Robolectric tests of the launch flow: WelcomeActivity's consent step, the first_use, token and
 * login_time preferences it reads and writes, and the WebActivity pages its links open. Each test
 * builds an activity through setup and advances the main looper one second where the delayed step
 * matters. It then checks view visibility, toasts, stored preferences and the next started
 * activity. tearDown stops Koin after each test so the next one begins with no Koin context.
 */
package com.talnodex.book

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.talnodex.book.ui.WebActivity
import com.talnodex.book.ui.WelcomeActivity
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.lib_base.utils.SharePreferenceUtils
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherStartsThroughMyAppAndShowsConsentAfterOneSecond() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Checks that Robolectric created the app's MyApp as the application rather than a plain
        // one.
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val panel = activity.findViewById<View>(R.id.h)!!
        assertNotEquals(View.VISIBLE, panel.visibility)

        // Runs main-looper tasks due within one second, after which h must be visible and g gone.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.g)!!.visibility)
    }

    /** The launcher as Android starts it, one second on. */
    private fun welcome(): WelcomeActivity =
        Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().also {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }

    /**
     * Takes the next activity the screen started, so a second call sees a later one; null when
     * nothing was started.
     */
    private fun nextScreen(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun okNeedsTheAgreeBoxThenStoresFirstUseAndOpensLogin() {
        val activity = welcome()
        val agree = activity.findViewById<ImageView>(R.id.a)!!
        val ok = activity.findViewById<View>(R.id.f)!!

        // Pressing f while the box is unchecked shows the toast, keeps the screen open, starts
        // nothing and leaves first_use empty.
        ok.performClick()
        assertEquals("请先同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(nextScreen(activity))
        assertEquals("", SharePreferenceUtils("first_use", "").value)

        // Each click on a swaps the check drawable, so after three clicks the box is checked for
        // the final press of f.
        agree.performClick()
        assertEquals(R.mipmap.ic_check_selected, shadowOf(agree.drawable).createdFromResId)
        agree.performClick()
        assertEquals(R.mipmap.ic_check_unselected, shadowOf(agree.drawable).createdFromResId)
        agree.performClick()
        ok.performClick()

        assertEquals("use", SharePreferenceUtils("first_use", "").value)
        assertEquals(WXLoginActivity::class.java.name, nextScreen(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitAndBackFinishTheConsentScreen() {
        val exit = welcome()
        exit.findViewById<View>(R.id.b)!!.performClick()
        val back = welcome()
        // BACK must be reported as handled and, like the click on b, finish the screen without
        // starting another.
        assertTrue(back.key(KeyEvent.KEYCODE_BACK))
        for (activity in listOf(exit, back)) {
            assertTrue(activity.isFinishing)
            assertNull(nextScreen(activity))
        }
    }

    @Test
    fun laterStartSkipsThePanelAndDropsASignInOlderThan15Days() {
        val day = 24 * 3600 * 1000L
        SharePreferenceUtils("first_use", "").value = "use"
        // Three sign-in ages: at 14 days the token and time are kept, while at 16 days and with no
        // login_time the token becomes empty and login_time reads back its default of -1.
        for ((loginTime, kept) in listOf(System.currentTimeMillis() - 14 * day to true, System.currentTimeMillis() - 16 * day to false, null to false)) {
            SharePreferenceUtils("token", "").value = "t"
            if (loginTime == null) SharePreferenceUtils.clearPreference("login_time") else SharePreferenceUtils("login_time", -1L).value = loginTime
            val activity = welcome()
            assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.h)!!.visibility)
            assertEquals(WXLoginActivity::class.java.name, nextScreen(activity))
            assertEquals(if (kept) "t" else "", SharePreferenceUtils("token", "").value)
            assertEquals(if (kept) loginTime else -1L, SharePreferenceUtils("login_time", -1L).value)
        }
    }

    @Test
    fun agreementAndPrivacyOpenTheirPageInWebActivity() {
        val activity = welcome()
        // Links k and l each start WebActivity, and the intent is replayed into a new WebActivity
        // to check that its WebView loads the expected page and hides the hint text.
        for ((link, url) in listOf(R.id.k to "https://app.example/setting/protocol", R.id.l to "https://app.example/setting/privacy")) {
            activity.findViewById<View>(link)!!.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            val web = page.findViewById<WebView>(R.id.web_content)!!
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertEquals(View.VISIBLE, web.visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.hint_text_view)!!.visibility)
        }
        // Started with no intent, WebActivity shows the hint, hides the WebView and loads nothing.
        val empty = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.hint_text_view)!!.visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.web_content)!!.visibility)
        assertNull(shadowOf(empty.findViewById<WebView>(R.id.web_content)!!).lastLoadedUrl)
    }
}
