package com.talnodex.book

import android.content.Intent
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.book.ui.login.UserLoginViewModel
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.lib_base.utils.SharePreferenceUtils
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun setUp() = Backend.start()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun qrSignInPollsUntilBoundThenOpensHome() {
        val controller = Robolectric.buildActivity(WXLoginActivity::class.java).setup()
        val activity = controller.get()
        val field = WXLoginActivity::class.java.getDeclaredField("userLoginViewModel\$delegate").apply { isAccessible = true }
        val vm = (field.get(activity) as Lazy<*>).value as UserLoginViewModel
        waitUntil { vm.tokenBeanData.value?.responseState?.name == "REQUEST_FAILED" }
        val check = vm.wxLoginBeanData.value!!.data!!.check
        Backend.get("user/qrLoginBind?check=$check")
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitUntil { activity.isFinishing }
        assertTrue((SharePreferenceUtils("token", "").value as String).isNotEmpty())
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeReadActivity::class.java.name, next.component!!.className)
    }
}
