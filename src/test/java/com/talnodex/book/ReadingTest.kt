/*
 * Drives the book reader against the test back-end, which serves its pages, pictures and audio,
 * while ExoPlayer plays each page's audio and timers turn pages and open the next book. runUntil
 * advances the app's clock in small steps, so a page turn can be timed from the moment playback
 * ends and checked with dueWindow. Stored preferences hold the menu switches, the view model holds
 * the finished-book reports, and EventBus channels carry the results back to the opening screen.
 * Each test opens the reader either from the list screen or directly with the extras a grid click
 * sets.
 */
package com.talnodex.book

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.player.AudioPlayerController
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.talnodex.book.bean.Page
import com.talnodex.book.ui.bookshelf.BookShelfViewModel
import com.talnodex.book.ui.bookshelf.adapter.ReadPageAdapter
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.book.ui.dialog.ReadingSelectDialog
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.BaseResponse.ResponseState.REQUEST_FAILED
import com.talnodex.lib_base.utils.SharePreferenceUtils
import com.talnodex.stub.BackendServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    @Before
    fun setUp() = Backend.start()

    @After
    fun tearDown() = stopKoin()

    /** Stores a real token of the stand-in, as phone sign-in would: book/readFinish needs one. */
    private fun signIn() {
        SharePreferenceUtils("token", "").value = phoneSignInToken()
    }

    /** The reader as a grid click opens it (BookListActivity, or the history/collection with one id). */
    private fun open(id: String, source: String, pos: Int, ids: List<String>) = Robolectric.buildActivity(BookReadingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BookReadingActivity::class.java).putExtra("id", id).putExtra("position", pos)
            .putExtra("source", source).putExtra("itemList", ids.joinToString(",", "[", "]") { "\"$it\"" })).setup()

    /**
     * The controller is private, so reflection reads it; its player is null before playback is set
     * up and after the screen is destroyed.
     */
    private fun BookReadingActivity.player() = (BookReadingActivity::class.java.getDeclaredField("audioPlayerController")
        .apply { isAccessible = true }.get(this) as AudioPlayerController).player

    /**
     * Both the page/total counter and the Chinese line must match, so a counter left over from
     * another book does not pass.
     */
    private fun BookReadingActivity.shows(counter: String, chinese: String) =
        mBind.tvPageCount.text.toString() == counter && mBind.translateView.text.toString() == chinese

    /** The picture of page [pos] once it has come from the stand-in (320 px wide; the placeholder is not). */
    private fun BookReadingActivity.picture(pos: Int) = ((mBind.readViewPager.getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(pos)?.itemView as ImageView?)?.drawable.let { (it as? BitmapDrawable)?.bitmap?.width == 320 }

    /**
     * Runs the app's clock in steps until [condition] holds; returns the clock then, give or take a step
     * and a redraw (Robolectric's frame delay moves it 15 ms). The player's thread works every
     * 10 ms of that clock, so 1 ms steps see each of its states (READY, then ENDED) on its own.
     */
    private fun runUntil(stepMs: Long = 10, condition: () -> Boolean): Long {
        // Each check first moves the main looper's clock by stepMs, so timers due in that span
        // run; waitUntil's real 10 ms sleep lets the player thread keep up.
        waitUntil { ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS); condition() }
        return SystemClock.uptimeMillis()
    }

    /**
     * When a task due [ms] later is seen to have run. Never before it is due; later by up to a few
     * hundred ms of the app's clock, which in a full test run can move on past a due task within one
     * step, so only the lower bound is exact.
     */
    private fun dueWindow(ms: Long) = ms - 50..ms + 500

    private fun BookReadingActivity.runToPlayer(state: Int) {
        // Waits in 10 ms steps for the player to exist, then switches to 1 ms steps so the wanted
        // state is not stepped past.
        runUntil { player() != null }
        runUntil(1) { player()!!.playbackState == state }
    }

    @Test
    fun bookClickReadsPagesWithAudioThenOpensNextBookAndRefreshesList() {
        signIn()
        val listScreen = openAlbum("ua1")
        val list = listScreen.get()
        val history = mutableListOf<String>()
        EventBus.with<String>("form_list_record").register(list) { history.add(it) }
        // In title order the second cell is Fish Can Swim, and the book after it in that order is
        // The Cat.
        list.mBind.tvSortTitle.performClick()
        waitUntil { list.cells() == listOf("A Big Dog", "Fish Can Swim", "The Cat") }
        list.mBind.rvBookList.getChildAt(1).performClick()
        // The list leaves the foreground as it would when the reader opens, so its later restart
        // and resume can be checked.
        listScreen.pause().stop()
        // The reader is built from the intent the list screen actually started.
        val reader = Robolectric.buildActivity(BookReadingActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val a = reader.get()

        waitUntil { a.shows("1/2", "鱼住在海里。") }
        assertEquals(View.GONE, a.mBind.translateView.visibility)
        // With nothing stored beforehand, the reader stores its defaults: translation hidden, auto
        // page on and auto next book on.
        assertEquals(listOf(0, 1, 1), listOf("show_translate", "auto_pager", "auto_next_book").map { SharePreferenceUtils(it, -1).value })
        runUntil { a.picture(0) }
        a.runToPlayer(Player.STATE_READY)
        val ended = runUntil(1) { a.player()!!.playbackState == Player.STATE_ENDED }
        // The second page appears about one second after the first page's audio ends.
        assertTrue((runUntil { a.shows("2/2", "鱼会游泳。") } - ended) in dueWindow(1000))
        runUntil { a.picture(1) }
        runUntil { a.player()?.playbackState == Player.STATE_ENDED }
        // After the last page's audio ends, the next id in the item list opens, which is The Cat.
        runUntil { a.shows("1/2", "这是一只猫。") }
        // Only the book that was read to its end is reported as finished.
        assertEquals(listOf("b3"), a.getViewModel<BookShelfViewModel>().reportBookData.value!!.data!!.toList())

        a.key(KeyEvent.KEYCODE_BACK)
        assertTrue(a.isFinishing)
        reader.pause().stop().destroy()
        // Back on the list, the grid reloads: the read count appears, title order is kept, and
        // focus lands on The Cat, the book the reader ended on.
        listScreen.restart().resume()
        waitUntil { list.mBind.rvBookList.getChildAt(1)?.findViewById<TextView>(R.id.tv_book_time)?.text == "已读1遍" }
        assertEquals(listOf("A Big Dog", "Fish Can Swim", "The Cat"), list.cells())
        assertTrue(list.mBind.rvBookList.getChildAt(2).isFocused)
        // The reader posted exactly one refresh on the list's channel.
        assertEquals(listOf("refresh"), history)
    }

    @Test
    fun pageWithoutAudioWaitsDurationPlusOneSecondAndCollectionFollowsNextId() {
        signIn()
        // Opened as from the collection, at position 4, with b2 as the only id.
        val a = open("b2", "collect", 4, listOf("b2")).get()
        val events = mutableListOf<Int>()
        EventBus.with<Int>("collect").register(a) { events.add(it) }
        val vm = a.getViewModel<BookShelfViewModel>()
        val settled = runUntil { a.shows("3/3", "完") }
        // 500 ms to settle, then the last player's duration (2 s) plus 1 s
        assertTrue((runUntil { vm.reportBookData.value != null } - settled) in dueWindow(3500))
        // Although the item list holds only b2, the reader then opens b3's first page.
        runUntil { a.shows("1/2", "鱼住在海里。") }
        // The collection channel receives the position that was passed in, and receives it once.
        assertEquals(listOf(4), events)
    }

    @Test
    fun centerPausesAndResumesAutoPageArrowsPageAndListEndStops() {
        signIn()
        // b1 is last in the item list, so no book follows it.
        val reader = open("b1", "bookList", 2, listOf("b2", "b3", "b1"))
        val a = reader.get()
        val vm = a.getViewModel<BookShelfViewModel>()
        a.runToPlayer(Player.STATE_READY)
        // CENTER pauses the audio and turns auto page off in the view model.
        a.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(a.player()!!.playWhenReady)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // Five seconds with auto page off leave the first page showing.
        assertTrue(vm.autoReadBookData.value == 0 && a.shows("1/2", "这是一只猫。"))
        a.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.player()!!.playWhenReady)
        runUntil { a.shows("2/2", "猫睡着了。") }

        // Auto page goes off again, so only the arrows below change pages.
        a.key(KeyEvent.KEYCODE_DPAD_CENTER)
        a.key(KeyEvent.KEYCODE_DPAD_LEFT)
        runUntil { a.shows("1/2", "这是一只猫。") }
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        runUntil { a.shows("2/2", "猫睡着了。") }
        // RIGHT on the last page of the last book reports that book finished but opens nothing.
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        runUntil { vm.reportBookData.value?.data?.toList() == listOf("b1") }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(a.shows("2/2", "猫睡着了。"))

        val player = a.player()!!
        a.key(KeyEvent.KEYCODE_BACK)
        reader.pause().stop().destroy()
        assertNull(a.player())
        // Destroying the reader releases the player; its playback thread ends shortly after, so
        // the wait polls for that.
        waitUntil { !player.playbackLooper.thread.isAlive }
        // The reader has also given up audio focus through a focus request.
        assertNotNull(shadowOf(a.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusRequest)
    }

    @Test
    fun withoutTokenTheFinishFailsSoNoEventIsPostedButTheNextBookOpens() {
        // No signIn here, so no token is stored and the finish report fails.
        val a = open("b1", "bookList", 0, listOf("b1", "b2")).get()
        val events = mutableListOf<Int>()
        EventBus.with<Int>("bookList").register(a) { events.add(it) }
        waitUntil { a.shows("1/2", "这是一只猫。") }
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // The first RIGHT turns to page two, the last page; the second RIGHT opens the next id,
        // b2.
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        runUntil { a.shows("1/3", "看那只大狗。") }
        waitUntil { a.getViewModel<BookShelfViewModel>().reportBookData.value?.responseState == REQUEST_FAILED }
        // Nothing reaches the bookList channel when the finish report fails.
        assertEquals(emptyList<Int>(), events)
    }

    @Test
    fun menuSwitchesStartFromStoredValuesAndApplyAtOnce() {
        // These stored values are the opposite of the defaults: auto page and auto next book off,
        // translation shown.
        listOf("auto_pager" to 0, "auto_next_book" to 0, "show_translate" to 1).forEach { SharePreferenceUtils(it.first, -1).value = it.second }
        val a = open("b1", "record", 0, listOf("b1")).get()
        val vm = a.getViewModel<BookShelfViewModel>()
        a.runToPlayer(Player.STATE_ENDED)
        // Three seconds after the audio ends, with auto page off, the page still has not turned.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(a.shows("1/2", "这是一只猫。"))
        assertEquals(View.VISIBLE, a.mBind.translateView.visibility)
        a.key(KeyEvent.KEYCODE_MENU)
        ShadowLooper.idleMainLooper()
        // The menu shows its dialog under the tag read_setting.
        val dialog = (a.supportFragmentManager.findFragmentByTag("read_setting") as ReadingSelectDialog).mBind
        val switches = listOf<SwitchCompat>(dialog.autoReadSwitch, dialog.autoNextBookSwitch, dialog.showChineseSwitch)
        assertEquals(listOf(false, false, true), switches.map { it.isChecked })

        // One click flips each switch, and each change takes effect at once in the view, the view
        // model and the stored preferences.
        switches.forEach { it.performClick() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, a.mBind.translateView.visibility)
        assertEquals(listOf(1, 1), listOf(vm.autoReadBookData.value, vm.autoNextBookData.value))
        assertEquals(listOf(1, 1, 0), listOf("auto_pager", "auto_next_book", "show_translate").map { SharePreferenceUtils(it, -1).value })
        runUntil { a.shows("2/2", "猫睡着了。") }
    }

    @Test
    fun aPageWithoutAPictureShowsNoneInARowThatShowedAnother() {
        val pages = listOf("""{"image":"http://127.0.0.1:${BackendServer.PORT}/files/p1.png"}""", "{}").map { Gson().fromJson(it, Page::class.java) }
        // One page has a picture and one has none; both are bound to the same row.
        val adapter = ReadPageAdapter(pages)
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        // Rebinding the row to the page without a picture must clear the first picture, including
        // a load that is still under way.
        adapter.onBindViewHolder(row, 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull((row.itemView as ImageView).drawable)
    }
}
