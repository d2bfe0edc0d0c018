/*
 * Shows the privacy and permission dialogs on a bare MainActivity and checks their first focus,
 * and that each button, link and BACK press reaches the caller's listener. Every listener appends
 * to calls, so a single list comparison checks both which callbacks ran and their order. JUnit
 * makes a new test instance for each test, so calls starts empty each time.
 */
package com.talnodex.book

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.talnodex.book.ui.dialog.PermissionDialog
import com.talnodex.book.ui.dialog.PrivacyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The two dialogs no screen shows, shown by a caller on the app's empty MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val calls = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T : DialogFragment> show(dialog: T): T {
        // setup runs create, start and resume, so the activity's fragment manager can commit the
        // dialog.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "dialog")
        // Showing the dialog commits a fragment transaction; idling runs it, so the dialog's view
        // and binding exist by the time it is returned.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun privacyDialogOkNeedsTheAgreeBoxBackCancelsLinksHandOverUrls() {
        val dialog = show(PrivacyDialog.Builder().setOnClickListener(object : PrivacyDialog.OnClickListener {
            override fun onOk() { calls += "ok" }
            override fun onCancel() { calls += "cancel" }
            override fun gotoPrivacy(url: String) { calls += url }
        }).build())
        val bind = dialog.mBind
        assertTrue(bind.okButton.isFocused)
        // With the agree box unchecked, OK only shows a toast and no callback runs.
        bind.okButton.performClick()
        assertEquals("请先同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), calls)

        bind.agreeCheckBox.isChecked = true
        bind.okButton.performClick()
        bind.cancelButton.performClick()
        bind.userAgreementView.performClick()
        // Each link hands its own URL to gotoPrivacy, and the listener records that URL as it is.
        bind.privacyPolicyView.performClick()
        val window = dialog.requireDialog()
        // A full press, down then up, as the system would deliver BACK.
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ok", "cancel", "https://www.vendor.example/setting/protocol",
            "https://www.vendor.example/setting/privacy", "cancel"), calls)
        assertTrue(window.isShowing) // not cancelable: BACK only tells the listener
        // Its own width, not the base dialog's 40 % of the screen.
        val screenWidth = dialog.requireActivity().resources.displayMetrics.widthPixels
        assertNotEquals((screenWidth * 0.4).toInt(), window.window!!.attributes.width)
    }

    @Test
    fun permissionDialogStartsOnOkAndForwardsBothButtons() {
        val dialog = show(PermissionDialog.Builder().setOnClickListener(object : PermissionDialog.OnClickListener {
            override fun onOk() { calls += "ok" }
            override fun onCancel() { calls += "cancel" }
        }).build())
        assertTrue(dialog.mBind.okButton.isFocused)
        dialog.mBind.okButton.performClick()
        dialog.mBind.cancelButton.performClick()
        // Each button calls its listener method once, in click order.
        assertEquals(listOf("ok", "cancel"), calls)
    }
}
