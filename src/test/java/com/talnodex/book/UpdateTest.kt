/*
 * Robolectric tests of the update flow on the home screen. Opening the signed-in home runs a
 * version check, and a newer version shows UpdateAppDialog under the tag "read_update". OK
 * downloads the APK and starts an ACTION_VIEW install intent on a FileProvider content uri. When
 * the package manager says installs can't be requested, it first starts the unknown-sources
 * settings screen for a result. Cancel, an up-to-date version, opening a given uri and a failed
 * download are covered too.
 */
package com.talnodex.book

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.book.ui.HomeReadViewModel
import com.talnodex.book.ui.dialog.UpdateAppDialog
import com.talnodex.lib_base.flowdown.DownloadGO
import com.talnodex.lib_base.flowdown.DownloadStatus
import com.talnodex.lib_base.http.BaseResponse.ResponseState
import com.talnodex.stub.BackendServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * The Robolectric application; its shadow records the activities started from the application
     * context.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider caches its roots per JVM; each test's app has new directories. */
    @Before
    fun forgetFileProviderRoots() = FileProvider::class.java.getDeclaredField("sCache").run {
        // sCache is static, so get(null) reads it without an instance.
        isAccessible = true
        (get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() = closeTestApp()

    private fun HomeReadActivity.updateDialog(): UpdateAppDialog? {
        // Idling first lets pending fragment transactions commit before the lookup by tag.
        ShadowLooper.idleMainLooper()
        return supportFragmentManager.findFragmentByTag("read_update") as UpdateAppDialog?
    }

    private fun openDialog(home: HomeReadActivity): UpdateAppDialog {
        // Polls until the version check has shown the dialog.
        waitUntil { home.updateDialog() != null }
        return home.updateDialog()!!
    }

    private fun assertInstalls() {
        // The install starts only after the download ends, so this waits for it.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(listOf("content", "com.talnodex.book.fileprovider"), listOf(install.data!!.scheme, install.data!!.authority))
        // The read grant lets the installer open the content uri.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver checks that the uri resolves through the provider
        // to the downloaded file.
        assertEquals("stand-in APK book-tv-1.1.0.apk", app.contentResolver.openInputStream(install.data!!)!!.reader().readText())
    }

    @Test
    fun newerVersionShowsTheDialogAndOkDownloadsAndInstalls() {
        // Installs are allowed, so OK goes straight to the download.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val home = openHomeSignedIn()
        val dialog = openDialog(home)
        assertEquals("发现新版本: 1.1.0", dialog.mBind.versionView.text)
        assertEquals("Faster page turning.\n翻页更流畅。", dialog.mBind.contentView.text)
        dialog.mBind.okButton.performClick()
        assertInstalls()
        val log = ShadowLog.getLogsForTag("LogUtil").map { it.msg }
        // "progress：100" must be logged before the first success log. If either log is missing,
        // the index check fails.
        assertTrue(log.indexOf("progress：100") in 0 until log.indexOfFirst { it.startsWith("onSuccess file：") })
        // The dialog is dismissed once the download starts.
        assertNull(home.updateDialog())
    }

    @Test
    fun withoutInstallPermissionItAsksAndInstallsOnlyOnceGranted() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val home = openHomeSignedIn()
        openDialog(home).mBind.okButton.performClick()
        // Without the permission, the settings screen is started for a result from the home
        // activity.
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.action)
        assertEquals(ask.intent, shadowOf(app).nextStartedActivity)
        // The settings intent is the only start recorded; no install intent follows it.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // A cancelled result while the permission is still off shows the toast and starts no
        // install.
        home.activityResultRegistry.dispatchResult(ask.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals("请开启应用安装权限后，才可安装最新应用!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())

        // The result code is ignored; whether installs are allowed on return decides what happens.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        home.activityResultRegistry.dispatchResult(ask.requestCode, Activity.RESULT_CANCELED, null) // settings answer no code
        assertInstalls()
    }

    @Test
    fun cancelClosesTheDialogAndNoNewerVersionShowsNothing() {
        val home = openHomeSignedIn()
        openDialog(home).mBind.cancelButton.performClick()
        assertNull(home.updateDialog())
        // Cancel starts no download or install.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // With the installed versionCode raised to 2, the server's version is no longer newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        val current = openHomeSignedIn()
        // Waits for the check to succeed, so a missing dialog means no update rather than a check
        // still running.
        waitUntil { current.getViewModel<HomeReadViewModel>().appBeanData.value?.responseState == ResponseState.REQUEST_SUCCESS }
        assertNull(current.updateDialog())
    }

    @Test
    fun installOpensTheUriItIsGivenWhateverTheDownloadFolderHolds() {
        // openAPK starts the view intent on the uri exactly as given.
        val uri = Uri.parse("content://com.talnodex.book.fileprovider/download/book-tv-1.1.0.apk")
        GlobalContext.get().get<HomeReadViewModel>().openAPK(uri) // no download folder yet
        assertEquals(uri, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aFailedDownloadEndsInOnFail() = runBlocking {
        Backend.start()
        // The file is missing on the backend, so the collected flow must hold exactly one state,
        // onFail, with no progress before it.
        val states = DownloadGO.download("http://127.0.0.1:${BackendServer.PORT}/files/missing.apk", app.filesDir.path).toList()
        assertTrue(states.single() is DownloadStatus.onFail)
    }
}
