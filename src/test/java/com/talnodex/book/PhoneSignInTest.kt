/*
 * Calls UserLoginViewModel's sign-in requests directly against the test back-end and waits on its
 * LiveData until each reply's state is set. A wrong phone code must fail with no data. A QR check
 * that has been bound must then sign in.
 */
package com.talnodex.book

import com.talnodex.book.ui.login.UserLoginViewModel
import com.talnodex.lib_base.http.BaseResponse.ResponseState.REQUEST_FAILED
import com.talnodex.lib_base.http.BaseResponse.ResponseState.REQUEST_SUCCESS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** UserLoginViewModel's phone sign-in and QR bind, which no screen calls, from a screen's own instance. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    private lateinit var vm: UserLoginViewModel

    @Before
    fun setUp() {
        Backend.start()
        // The view model comes from the activity's own store, as a screen would use it.
        vm = Robolectric.buildActivity(MainActivity::class.java).setup().get().getViewModel()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun phoneSignInGivesATokenOnlyForTheRightCode() {
        vm.getPhoneLoginInfo("13800000000", "135790")
        waitUntil { vm.tokenBeanData.value?.responseState == REQUEST_FAILED }
        assertNull(vm.tokenBeanData.value!!.data)
        vm.getPhoneLoginInfo("13800000000", "246810")
        waitUntil { vm.tokenBeanData.value?.responseState == REQUEST_SUCCESS }
        assertTrue(vm.tokenBeanData.value!!.data!!.token.isNotEmpty())
    }

    @Test
    fun bindCheckIdBindsTheQrCheckSoItsSignInSucceeds() {
        vm.getLoginImg()
        waitUntil { vm.wxLoginBeanData.value?.responseState == REQUEST_SUCCESS }
        // The check id from the QR reply is bound first and then used to sign in.
        val check = vm.wxLoginBeanData.value!!.data!!.check
        vm.bindCheckId(check)
        waitUntil { vm.bindData.value?.responseState == REQUEST_SUCCESS }
        // The bind reply echoes the check id back as its data.
        assertEquals(check, vm.bindData.value!!.data)
        vm.getLoginInfo(check)
        waitUntil { vm.tokenBeanData.value?.responseState == REQUEST_SUCCESS }
    }
}
