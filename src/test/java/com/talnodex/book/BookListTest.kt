/*
 * Opens the album list screen against the test back-end and checks what its grid shows, how keys
 * move focus and switch the sort order, and what the reader intent carries. openAlbum and cells
 * are also used by other test files. Loads reach the views through the main looper, so each check
 * waits with waitUntil instead of asserting at once. selected idles for a second so that a tab's
 * animation has finished before its colour and scale are read.
 */
package com.talnodex.book

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.talnodex.book.ui.bookshelf.BookShelfViewModel
import com.talnodex.book.ui.bookshelf.booklist.BookListActivity
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.lib_base.http.BaseResponse.ResponseState.REQUEST_FAILED
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The list screen as an album click opens it (EnglishBookShelfFragment). */
fun openAlbum(id: String) = Robolectric.buildActivity(BookListActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), BookListActivity::class.java)
        .putExtra("userAlbumId", id).putExtra("title", "Level 1: Animals")).setup()

/** Each grid cell's book title, in grid order. */
fun BookListActivity.cells() = mBind.rvBookList.let { grid ->
    (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_book_name)!!.text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class BookListTest {
    @Before
    fun setUp() = Backend.start()

    @After
    fun tearDown() = stopKoin()

    /** The active tab: coloured and, once its animation has run, enlarged. */
    private fun selected(v: TextView): Boolean {
        // One second covers the tab's scale animation, so scaleX has reached its end value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return v.currentTextColor == ContextCompat.getColor(v.context, R.color.purple_500) && v.scaleX == 1.1f
    }

    @Test
    fun albumShowsItsBooksInServerOrderAndBookClickOpensReader() {
        val list = openAlbum("ua1").get()
        // cells reads only laid-out children, so the wait ends once the reply has been bound and
        // all three books are on screen.
        waitUntil { list.cells() == listOf("The Cat", "A Big Dog", "Fish Can Swim") }
        assertEquals("Level 1: Animals", list.mBind.tvListName.text.toString())
        // Six columns per row, so all three books sit in the first row.
        assertEquals(6, (list.mBind.rvBookList.layoutManager as GridLayoutManager).spanCount)
        assertTrue(selected(list.mBind.tvSortDefault) && !selected(list.mBind.tvSortTitle))
        assertTrue(list.mBind.rvBookList.getChildAt(0).isFocused)

        // The second cell is A Big Dog; the intent carries its id and position, plus every id in
        // grid order as a JSON array string.
        list.mBind.rvBookList.getChildAt(1).performClick()
        val read = shadowOf(list).nextStartedActivity
        assertEquals(BookReadingActivity::class.java.name, read.component!!.className)
        assertEquals(listOf("b2", 1, "bookList", "[\"b1\",\"b2\",\"b3\"]"),
            listOf("id", "position", "source", "itemList").map { read.extras!!.get(it) })
        list.key(KeyEvent.KEYCODE_BACK)
        assertTrue(list.isFinishing)
    }

    @Test
    fun keysSwitchOrderAndUpFromFirstRowFocusesActiveTab() {
        val list = openAlbum("ua1").get()
        waitUntil { list.cells().size == 3 }
        // UP from a cell in the first row leaves the grid for the active sort tab.
        list.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(list.mBind.tvSortDefault.isFocused)
        // RIGHT on the default tab switches to title order, which sorts A Big Dog, Fish Can Swim,
        // The Cat.
        list.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitUntil { list.cells() == listOf("A Big Dog", "Fish Can Swim", "The Cat") }
        assertTrue(selected(list.mBind.tvSortTitle) && !selected(list.mBind.tvSortDefault))
        list.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(list.mBind.tvSortTitle.isFocused)
        // LEFT from the title tab switches back to the server's order.
        list.key(KeyEvent.KEYCODE_DPAD_LEFT)
        waitUntil { list.cells() == listOf("The Cat", "A Big Dog", "Fish Can Swim") }
        assertTrue(selected(list.mBind.tvSortDefault))
    }

    @Test
    fun failedLoadEmptiesGridAndShowsTheActiveOrdersHint() {
        // An album id the back-end does not know makes both loads end in REQUEST_FAILED.
        val list = openAlbum("no-such-album").get()
        // This is the screen's own view model: Koin keeps it in the activity's store, so this
        // returns the same instance the screen observes.
        val vm = list.getViewModel<BookShelfViewModel>()
        waitUntil { vm.bookDefaultListBeanData.value?.responseState == REQUEST_FAILED }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the binding redraws on the next frame
        // Each order has its own empty hint, and only the active order's hint is visible.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.mBind.tvDefaultList.visibility, list.mBind.tvTitleList.visibility))
        list.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitUntil { vm.bookTitleListBeanData.value?.responseState == REQUEST_FAILED }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.mBind.tvDefaultList.visibility, list.mBind.tvTitleList.visibility))
        // The failed load leaves the grid with no items at all.
        assertEquals(0, list.mBind.rvBookList.adapter!!.itemCount)
    }
}
