/*
 * Robolectric tests for the QR sign-in screen and its UserLoginViewModel, checked through the
 * response states its RespStateData fields hold. While the QR check id is unbound the token poll
 * fails, and another poll runs after 5 seconds of main-looper time. Once the id is bound, a poll
 * succeeds: the token and login time are stored and the home activity starts. Other tests cover
 * destroying the screen mid-poll, skipping the QR flow when a token is already stored, and an
 * unreachable server.
 */
package com.talnodex.book

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.talnodex.book.api.UserApi
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.book.ui.login.UserLoginViewModel
import com.talnodex.book.ui.login.WXLoginActivity
import com.talnodex.book.ui.login.WXLoginRepo
import com.talnodex.lib_base.http.BaseResponse.ResponseState
import com.talnodex.lib_base.http.RespStateData
import com.talnodex.lib_base.utils.SharePreferenceUtils
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun setUp() = Backend.start()

    @After
    fun tearDown() {
        // Koin is stopped after each test so the next test's application can start it again.
        stopKoin()
    }

    /**
     * Gives null while the live data holds no value, so a wait on a state keeps polling until one
     * is posted.
     */
    private fun state(data: RespStateData<*>) = data.value?.responseState

    /**
     * setup() drives the activity through create, start and resume, which starts the QR request
     * and the polling.
     */
    private fun login() = Robolectric.buildActivity(WXLoginActivity::class.java).setup()

    @Test
    fun qrSignInPollsUntilBoundThenOpensHome() {
        val activity = login().get()
        val vm = activity.getViewModel<UserLoginViewModel>()
        // The first poll fails because nothing has bound the QR check id yet.
        waitUntil { state(vm.tokenBeanData) == ResponseState.REQUEST_FAILED }
        val firstPoll = vm.tokenBeanData.value
        val qr = vm.wxLoginBeanData.value!!.data!!
        // Glide keeps its request in this view tag, and the request's text includes its model,
        // which must be the QR address from the response.
        val request = activity.findViewById<ImageView>(R.id.logo_image)!!.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(request.toString().contains("[model=${qr.qr},"))

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // The !== identity check shows a new response was posted by a later poll, not the first
        // one seen again.
        waitUntil { vm.tokenBeanData.value !== firstPoll && state(vm.tokenBeanData) == ResponseState.REQUEST_FAILED }
        assertFalse(activity.isFinishing)

        // Binding the check id on the backend makes the next poll return a token.
        Backend.get("user/qrLoginBind?check=${qr.check}")
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitUntil { activity.isFinishing }
        assertTrue(SharePreferenceUtils("token", "").value.isNotEmpty())
        // login_time must be a millisecond timestamp from within the last minute.
        assertTrue(System.currentTimeMillis() - SharePreferenceUtils("login_time", -1L).value in 0..60_000)
        assertEquals(HomeReadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingTheScreenStopsPolling() {
        val controller = login()
        val vm = controller.get().getViewModel<UserLoginViewModel>()
        waitUntil { state(vm.tokenBeanData) == ResponseState.REQUEST_FAILED }
        // Destroying the activity must cancel the poll that was scheduled after the failed one.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The next poll was due 5 s after the failed one: nothing may stay scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun storedTokenGoesStraightHomeWhoseUserInfoNeedsIt() {
        // Home opened with no token fails its user-info request, which shows that user info needs
        // a token.
        val anonymous = Robolectric.buildActivity(HomeReadActivity::class.java).setup().get().getViewModel<UserLoginViewModel>()
        waitUntil { state(anonymous.userBeanData) == ResponseState.REQUEST_FAILED }

        // A token the stand-in knows, from its phone sign-in.
        SharePreferenceUtils("token", "").value = phoneSignInToken()
        val activity = login().get()
        // With a token stored, the login screen finishes at once and never requests the QR image,
        // so wxLoginBeanData stays null.
        assertTrue(activity.isFinishing)
        assertNull(activity.getViewModel<UserLoginViewModel>().wxLoginBeanData.value)
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeReadActivity::class.java.name, intent.component!!.className)

        // Home opened from the login screen's intent now gets user info, and the nickname shows.
        val home = Robolectric.buildActivity(HomeReadActivity::class.java, intent).setup().get()
        waitUntil { home.mBind.tvNickname.text.toString() == "Lily" }
        assertEquals(ResponseState.REQUEST_SUCCESS, state(home.getViewModel<UserLoginViewModel>().userBeanData))
    }

    @Test
    fun unreachableServerEndsInRequestErrorWithToast() {
        // The screen's own ViewModel and repo, with their API on a port where nothing listens.
        val closedPort = ServerSocket(0).use { it.localPort }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(UserApi::class.java)
        // Loaded before the activity is built, so the screen's view model comes from this
        // definition.
        loadKoinModules(module { viewModel { UserLoginViewModel(WXLoginRepo(api)) } })
        val activity = login().get()
        val vm = activity.getViewModel<UserLoginViewModel>()
        // The refused connection maps to REQUEST_ERROR and shows the network-error toast.
        waitUntil { state(vm.wxLoginBeanData) == ResponseState.REQUEST_ERROR }
        assertEquals("网络错误！", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)
        // No poll is started after the QR request errors: the screen stays open and tokenBeanData
        // is never set.
        assertNull(vm.tokenBeanData.value)
    }
}
