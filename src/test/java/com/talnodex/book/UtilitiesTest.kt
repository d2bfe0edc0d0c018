/*
 * Robolectric tests for lib_base helpers: AES decryption of book content, BaseRepo's mapping of
 * responses to RespStateData states, DeviceInfoUtils' device JSON, and the date helpers. Tests
 * that call the API start the backend first, and Koin is stopped after each test.
 */
package com.talnodex.book

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.talnodex.book.api.ReadApi
import com.talnodex.book.api.UserApi
import com.talnodex.lib_base.Constants
import com.talnodex.lib_base.base.BaseRepo
import com.talnodex.lib_base.http.BaseResponse
import com.talnodex.lib_base.http.HttpManager
import com.talnodex.lib_base.http.RespStateData
import com.talnodex.lib_base.utils.AESCrypt
import com.talnodex.lib_base.utils.DeviceInfoUtils
import com.talnodex.lib_base.utils.dateToms
import com.talnodex.lib_base.utils.ms2DateOnlyDay
import java.net.ConnectException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aesDecryptsBookContentWithTheAppKeyAndGivesNullForAKeyOfWrongLength() {
        Backend.start()
        // Book detail with "tv" returns content that is encrypted in data.data.
        val encrypted = runBlocking { HttpManager.getServiceApi(ReadApi::class.java).getBookDetail("b1", "tv", "") }.data!!.data
        assertTrue(AESCrypt.decrypt(encrypted, Constants.AES_KEY, Constants.AES_IV)!!.contains("This is a cat."))
        // A key of the wrong length makes decrypt return null instead of throwing.
        assertNull(AESCrypt.decrypt(encrypted, "short key", Constants.AES_IV))
    }

    @Test
    fun dealNoDataRespSetsStartThenOneFinalStateWithoutData() {
        Backend.start()
        val api = HttpManager.getServiceApi(UserApi::class.java)
        val repo = object : BaseRepo() {}
        // Records every state the live data posts, then appends the final value's data, which
        // dealNoDataResp leaves null in each case.
        fun states(block: suspend () -> BaseResponse<String>): List<Any?> {
            val live = RespStateData<String>()
            val seen = mutableListOf<Any?>()
            live.observeForever { seen += it.responseState }
            runBlocking { repo.dealNoDataResp(block, live) }
            return seen + live.value!!.data
        }
        // A real check id from the QR response lets the bind succeed. An unknown id fails at the
        // server, and a thrown ConnectException maps to REQUEST_ERROR with a toast.
        val check = runBlocking { api.getWXLoginImg() }.data!!.check
        assertEquals(listOf(BaseResponse.ResponseState.REQUEST_START, BaseResponse.ResponseState.REQUEST_SUCCESS, null),
            states { api.bindLoginCheckId(check) })
        assertEquals(listOf(BaseResponse.ResponseState.REQUEST_START, BaseResponse.ResponseState.REQUEST_FAILED, null),
            states { api.bindLoginCheckId("no-such-check") })
        assertEquals(listOf(BaseResponse.ResponseState.REQUEST_START, BaseResponse.ResponseState.REQUEST_ERROR, null),
            states { throw ConnectException() })
        assertEquals("网络错误！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCancelledRequestPostsNoErrorStateAndNoToast() {
        val repo = object : BaseRepo() {}
        val live = RespStateData<String>()
        val seen = mutableListOf<Any?>()
        live.observeForever { seen += it.responseState }
        runBlocking {
            // Both requests suspend until they are cancelled.
            val requests = listOf(launch { repo.dealResp({ awaitCancellation() }, live) },
                launch { repo.dealNoDataResp({ awaitCancellation() }, live) })
            // yield lets both launched coroutines start before they are cancelled.
            yield()
            requests.forEach { it.cancel() } // the screen is left while both requests run
        }
        // Cancellation must not be reported as a request error.
        assertFalse(BaseResponse.ResponseState.REQUEST_ERROR in seen)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deviceJsonCarriesTheDeviceIdOrFallsBackToTheSerial() {
        val phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        phone.setDeviceId("tv-0042")
        val json = JSONObject(DeviceInfoUtils.deviceJson())
        // The JSON carries kind 1, the build's model and release, and the telephony device id.
        assertEquals(listOf(1, Build.MODEL, Build.VERSION.RELEASE, "tv-0042"),
            listOf(json.getInt("kind"), json.getString("model"), json.getString("version"), json.getString("deviceId")))
        // Without the phone-state permission, deviceId falls back to Build.SERIAL.
        phone.setReadPhoneStatePermission(false)
        assertEquals(Build.SERIAL, JSONObject(DeviceInfoUtils.deviceJson()).getString("deviceId"))
    }

    @Test
    fun dateHelpersParseTheServerTimeToMsAndFormatTheDay() {
        // 23:59:59 plus 1000 ms crosses midnight into the next day's date. A date written with
        // slashes does not parse and gives 0.
        val ms = dateToms("2030-12-31 23:59:59")
        assertEquals("2030-12-31", ms2DateOnlyDay(ms))
        assertEquals("2031-01-01", ms2DateOnlyDay(ms + 1000))
        assertEquals(0L, dateToms("2030/12/31"))
    }
}
