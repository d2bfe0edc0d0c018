/*
 * Robolectric tests for the home screen's shelf tabs. Each test opens the signed-in home activity
 * and finds a tab's fragment among the fragment manager's fragments. It then waits for that
 * fragment's RecyclerView to fill, reads cell texts, and clicks cells to check the started intent.
 * D-pad up checks which tab takes focus. The cell helper scrolls a position into view before
 * reading it, so a holder exists for it. readBooks reports reads through ReadApi so the history
 * tab has records to list.
 */
package com.talnodex.book

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnodex.book.api.ReadApi
import com.talnodex.book.ui.HomeReadActivity
import com.talnodex.book.ui.bookshelf.ChineseBookShelfFragment
import com.talnodex.book.ui.bookshelf.CollectRecordFragment
import com.talnodex.book.ui.bookshelf.EnglishBookShelfFragment
import com.talnodex.book.ui.bookshelf.ReadRecordFragment
import com.talnodex.book.ui.bookshelf.booklist.BookListActivity
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.HttpManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class ShelvesTest {
    @After
    fun tearDown() = closeTestApp()

    /**
     * single() throws unless exactly one fragment of type T is attached, so a missing or
     * duplicated tab fragment fails the test at once.
     */
    private inline fun <reified T> HomeReadActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * A RecyclerView binds holders only for laid-out positions, so this scrolls first and idles
     * the main looper to run the layout pass. The !! fails the test if pos is still not laid out,
     * for example when it is past the adapter's count.
     */
    private fun RecyclerView.cell(pos: Int): View {
        scrollToPosition(pos)
        ShadowLooper.idleMainLooper()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Texts come back in the order of the ids given, and the assertions compare lists in that same
     * order.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    /**
     * Focus is read from the tab's own view, which is where D-pad up is expected to move it.
     */
    private fun HomeReadActivity.tabFocused(i: Int) = mBind.tabLayout.getTabAt(i)!!.view.isFocused

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each start is seen by one
     * call only.
     */
    private fun HomeReadActivity.opened() = shadowOf(this).nextStartedActivity

    /**
     * runBlocking makes every report finish before the test goes on. Each id is first fetched with
     * "record" to get its recordId, which reportBookList then records.
     */
    private fun readBooks(vararg ids: String) = runBlocking {
        val api = HttpManager.getServiceApi(ReadApi::class.java)
        // The !! fails the test if the backend has no detail for an id.
        ids.forEach { api.reportBookList(api.getBookDetail(it, "record", "test").data!!.recordId) }
    }

    @Test
    fun englishAndChineseShelvesFillTheGridOpenAnAlbumAndUpFocusesTheTab() {
        val home = openHomeSignedIn()
        val en = home.page<EnglishBookShelfFragment>()
        val grid = en.mBind.recyclerView
        // The span lookup below gives position 0 a span of 6 and position 1 a span of 1, so the
        // five items mix full-width titles and album cells.
        waitUntil { grid.adapter!!.itemCount == 5 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the binding redraws on the next frame
        assertEquals(View.GONE, en.mBind.tvEmpty.visibility)
        val layout = grid.layoutManager as GridLayoutManager
        // spanCount 6 with a title span of 6 puts each shelf title on its own row, while album
        // cells share six to a row.
        assertEquals(listOf(6, 6, 1), listOf(layout.spanCount, layout.spanSizeLookup.getSpanSize(0), layout.spanSizeLookup.getSpanSize(1)))
        assertEquals(listOf("Little Readers"), grid.cell(0).texts(R.id.tv_bookshelf_title))
        assertEquals(listOf("Level 1: Animals", "来自:1001", "3本"), grid.cell(1).texts(R.id.tv_book_title, R.id.tv_book_source, R.id.tv_book_count))
        // Waits until the cover drawable is set before clicking the cell.
        waitUntil { grid.cell(1).findViewById<ImageView>(R.id.iv_book_bg).drawable != null }
        grid.cell(1).performClick()
        val album = home.opened()
        assertEquals(BookListActivity::class.java.name, album.component!!.className)
        // The album click starts BookListActivity carrying the album's userAlbumId and title as
        // extras.
        assertEquals(listOf("ua1", "Level 1: Animals"), listOf(album.getStringExtra("userAlbumId"), album.getStringExtra("title")))
        // key reports whether the press was consumed. Up from this cell is consumed and moves
        // focus to the first tab.
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(home.tabFocused(0))

        val chinese = home.page<ChineseBookShelfFragment>().mBind
        // Before tab 1 is selected the Chinese shelf still shows its empty view; selecting the tab
        // is what fills it.
        assertEquals(View.VISIBLE, chinese.tvEmpty.visibility)
        home.selectHomeTab(1)
        val cn = chinese.recyclerView
        waitUntil { cn.adapter!!.itemCount == 2 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, chinese.tvEmpty.visibility)
        assertEquals(listOf("四季", "来自:1001", "2本"), cn.cell(1).texts(R.id.tv_book_title, R.id.tv_book_source, R.id.tv_book_count))
        // Focuses a cell in the first album row, so up leaves the grid for tab 1.
        cn.cell(1).requestFocus()
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(home.tabFocused(1))
    }

    @Test
    fun upLeavesTheShelfOnlyFromItsTopRow() {
        val home = openHomeSignedIn()
        val grid = home.page<EnglishBookShelfFragment>().mBind.recyclerView
        waitUntil { grid.adapter!!.itemCount == 5 }
        // Up from position 4 stays inside the grid and is not consumed. Up from position 2 is
        // consumed and focuses tab 0, so only position 2 is in the shelf's top row.
        grid.cell(4).requestFocus()
        assertFalse(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertFalse(home.tabFocused(0))
        grid.cell(2).requestFocus()
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(home.tabFocused(0))
    }

    @Test
    fun collectionAndHistoryFillTheirGridsOpenTheReaderAndRefreshOnEvents() {
        val home = openHomeSignedIn()
        home.selectHomeTab(2)
        val fav = home.page<CollectRecordFragment>().mBind.recyclerView
        // Tab 2 holds the collection grid; the wait is for its two favourites.
        waitUntil { fav.adapter!!.itemCount == 2 }
        assertEquals(listOf("A Big Dog", "2024-05-01"), fav.cell(0).texts(R.id.tv_book_name, R.id.tv_book_time))
        fav.cell(0).performClick()
        val collected = home.opened()
        assertEquals(BookReadingActivity::class.java.name, collected.component!!.className)
        // A favourite opens the reader with source "collect" and an itemList holding a JSON array
        // of the one book id.
        assertEquals(listOf("collect", "[\"b2\"]"), listOf(collected.getStringExtra("source"), collected.getStringExtra("itemList")))
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(home.tabFocused(2))

        home.selectHomeTab(3)
        val record = home.page<ReadRecordFragment>()
        val history = record.mBind.recyclerView
        // Waits for the record response's data rather than the item count, because an empty
        // history already has a count of zero before any response.
        waitUntil { record.mBind.viewModel!!.recordBeanData.value?.data != null }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(record.mBind.tvEmpty.visibility, history.visibility))

        // b1 is read while the history is on screen, so the fragment learns of it only through the
        // "record" event posted below.
        readBooks("b1")
        home.selectHomeTab(2)
        // The "record" event is posted while tab 2 is shown. It must both refresh the history and
        // switch the pager to page 3, and the wait checks the two together.
        EventBus.with<Int>("record").post(0)
        waitUntil { history.adapter!!.itemCount == 1 && home.mBind.viewPager.currentItem == 3 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(record.mBind.tvEmpty.visibility, history.visibility))
        val (title, date) = history.cell(0).texts(R.id.tv_book_name, R.id.tv_book_time)
        // The date is the time of the report, so only its yyyy-MM-dd shape is checked, not its
        // value.
        assertTrue(title == "The Cat" && date.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        history.cell(0).performClick()
        val read = home.opened()
        assertEquals(listOf("record", "[\"b1\"]"), listOf(read.getStringExtra("source"), read.getStringExtra("itemList")))

        // A "collect" event switches the pager back to page 2.
        EventBus.with<Int>("collect").post(0)
        waitUntil { home.mBind.viewPager.currentItem == 2 }
    }

    @Test
    fun upLeavesTheHistoryOnlyFromTheTopRowItFocused() {
        val home = openHomeSignedIn()
        // Nine reads give nine history records, enough for the grid to have more than one row.
        readBooks("b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9")
        home.selectHomeTab(3)
        val history = home.page<ReadRecordFragment>().mBind.recyclerView
        waitUntil { history.adapter!!.itemCount == 9 }
        // Up from position 7 is kept in the grid, while up from position 5 goes to tab 3, so 5
        // lies in the top row and 7 below it.
        history.cell(7).requestFocus()
        assertFalse(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertFalse(home.tabFocused(3))
        history.cell(5).requestFocus()
        assertTrue(home.key(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(home.tabFocused(3))
    }
}
