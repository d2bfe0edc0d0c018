/*
 * Opens the signed-in home screen and checks the user header, the tabs, key handling, BACK-to-exit
 * and logout. openHomeSignedIn stores a token and a sign-in time, then records each controller in
 * openedHomes. closeTestApp runs after each test, here and in other files, and tears those screens
 * down before stopping Koin. Network results reach the views through the main looper, which is why
 * the tests wait.
 */
package com.talnodex.book

import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.lib_base.http.BaseResponse.ResponseState
import com.talnodex.lib_base.utils.SharePreferenceUtils
import com.talnodex.lib_base.widget.LoadingViewUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Private to this file, but filled by openHomeSignedIn from any caller, so closeTestApp destroys
 * every home opened that way.
 */
private val openedHomes = mutableListOf<ActivityController<HomeReadActivity>>()

/** Stores the token as sign-in does and opens home as the app does after it. */
fun openHomeSignedIn(token: String = phoneSignInToken()): HomeReadActivity {
    Backend.start()
    SharePreferenceUtils("token", "").value = token
    SharePreferenceUtils("login_time", -1L).value = System.currentTimeMillis()
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(HomeReadActivity::class.java, Intent(app, HomeReadActivity::class.java)).setup().also { openedHomes += it }.get()
}

/**
 * Ends a test's app. The loading dialog and the event channels are process-wide: a dialog or a
 * listening screen left behind would be reached by the next test.
 */
fun closeTestApp() {
    LoadingViewUtil.dismissLoadingDialog()
    // Each home is paused, stopped and destroyed in the order the lifecycle requires; the list is
    // then cleared so the next test starts with none.
    openedHomes.onEach { it.pause().stop().destroy() }.clear()
    // Koin is stopped last, after the screens that use its objects are gone.
    stopKoin()
}

fun HomeReadActivity.selectHomeTab(i: Int) {
    mBind.tabLayout.getTabAt(i)!!.view.performClick()
    // The click moves the pager through its handlers, and the wait ends once the page index
    // matches.
    waitUntil { mBind.viewPager.currentItem == i }
}

@RunWith(RobolectricTestRunner::class)
class HomeReadTest {
    @After
    fun tearDown() = closeTestApp()

    @Test
    fun homeShowsTheUserAndFourTabsAndLogsOut() {
        val home = openHomeSignedIn()
        val bind = home.mBind
        waitUntil { bind.tvNickname.text == "Lily" }
        assertEquals("vip: 2030-12-31", bind.tvVipTime.text)
        waitUntil { bind.ivAvatar.drawable != null }
        assertEquals(listOf("英文书架", "中文书架", "收藏记录", "阅读记录"), (0..3).map { bind.tabLayout.getTabAt(it)!!.text })
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        // Neither touch handler takes the event, so swiping between tabs is off.
        assertFalse(bind.viewPager.onTouchEvent(touch) || bind.viewPager.onInterceptTouchEvent(touch))

        home.selectHomeTab(3)
        // From the last tab, RIGHT is consumed and moves focus to the logout view.
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(bind.logoutView.isFocused)

        assertTrue(home.key(KeyEvent.KEYCODE_BACK))
        // The first BACK only shows a toast and leaves the screen open.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)

        bind.logoutView.performClick()
        // Logout resets both stored values to the defaults they are read with.
        assertEquals("", SharePreferenceUtils("token", "").value)
        assertEquals(-1L, SharePreferenceUtils("login_time", -1L).value)
        assertEquals(WXLoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun rejectedTokenShowsExpiredRightMovesToLogoutOnlyFromTheLastTabAndOnlyAQuickSecondBackExits() {
        val home = openHomeSignedIn("stale-token")
        val bind = home.mBind
        // The back-end does not know this token, so the user request fails.
        waitUntil { bind.viewModel!!.userBeanData.value?.responseState == ResponseState.REQUEST_FAILED }
        ShadowLooper.idleMainLooper()
        assertEquals("", bind.tvNickname.text.toString())
        assertEquals("已到期", bind.tvVipTime.text)

        // On the first tab, RIGHT is not consumed and focus stays where it is.
        assertFalse(home.key(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertFalse(bind.logoutView.isFocused)

        home.key(KeyEvent.KEYCODE_BACK)
        Thread.sleep(1100) // the screen times BACK by the wall clock
        // With 1.1 s between the presses, this BACK counts as a new first press and shows a second
        // toast.
        home.key(KeyEvent.KEYCODE_BACK)
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(home.isFinishing)
        // Pressed right after the previous one, this BACK exits.
        home.key(KeyEvent.KEYCODE_BACK)
        assertTrue(home.isFinishing)
    }
}
