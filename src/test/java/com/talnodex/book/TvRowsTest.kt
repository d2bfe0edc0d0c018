/*
 * Robolectric tests that bind the bookshelf adapters and leanback presenters directly into
 * MainActivity and check the views they build. The series list is fetched from ReadApi's shelf
 * group info the first time a test reads it. Each test sets an adapter on a grid, makes the grid
 * the activity's content and idles the looper, so holders exist before the test reads them. Clicks
 * and focus are reported through OnItemClickListener into lists that the tests compare.
 */
package com.talnodex.book

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnodex.book.api.ReadApi
import com.talnodex.book.bean.Album
import com.talnodex.book.bean.BookData
import com.talnodex.book.bean.BookShelfItemBean
import com.talnodex.book.databinding.ItemBookshelfParentContentBinding
import com.talnodex.book.ui.bookshelf.adapter.tvadapter.BookParentShelfAdapter
import com.talnodex.book.ui.bookshelf.adapter.tvadapter.BookSubListAdapter
import com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter.BookShelfParentTitlePresenter
import com.talnodex.book.ui.bookshelf.adapter.tvadapter.tvpresenter.ShadowRowPresenterSelector
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.widget.AppVerticalGridView
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.http.HttpManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The leanback-style rows no screen uses, fed the stand-in's shelf and laid out on a screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class TvRowsTest {
    /**
     * Set anew in setUp for each test.
     */
    private lateinit var activity: MainActivity
    private val api by lazy { HttpManager.getServiceApi(ReadApi::class.java) }
    /**
     * Lazy, so the request runs only after Backend.start in setUp; runBlocking is needed because
     * the call suspends.
     */
    private val series by lazy { runBlocking { api.getBookShelfGroupInfo("1", "en") }.data!!.series }

    @Before
    fun setUp() {
        Backend.start()
        // MainActivity gives the views a context and a window to be laid out in.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Making the grid the content attaches it to the window, and idling runs the layout pass.
     * Without these steps findViewHolderForAdapterPosition returns null.
     */
    private fun <V : RecyclerView> show(grid: V, adapter: RecyclerView.Adapter<*>): V {
        grid.adapter = adapter
        activity.setContentView(grid)
        ShadowLooper.idleMainLooper()
        return grid
    }

    /**
     * The !! fails the test if pos has not been laid out.
     */
    private fun RecyclerView.item(pos: Int): View = findViewHolderForAdapterPosition(pos)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun parentShelfNestsSixColumnAlbumGridsAndReportsClickAndFocusWithTheSeriesPosition() {
        val events = mutableListOf<String>()
        // One row per series, and each row nests a grid of that series' albums.
        val adapter = BookParentShelfAdapter(activity, series)
        adapter.setItemClickListener(object : OnItemClickListener<Album> {
            override fun onItemClick(data: Album, pos: Int) { events += "click ${data.id} $pos" }
            override fun onItemFocus(data: Album, pos: Int) { events += "focus ${data.id} $pos" }
        })
        val rows = show(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, adapter)
        // Row 1 is used so the series position (1) differs from the album's own position in its
        // grid (0), showing which one the listener receives.
        val row = rows.item(1)
        assertEquals(series[1].title, row.text(R.id.tv_book_title))
        val grid = row.findViewById<RecyclerView>(R.id.rv_sub_bookshelf)
        assertEquals(6, (grid.layoutManager as GridLayoutManager).spanCount)
        val album = series[1].album[0]
        val cell = grid.item(0)
        // The source and count cells format album.shareUser and album.total with the fixed labels
        // shown.
        assertEquals(listOf(album.title, "来自:${album.shareUser}", "${album.total}本"),
            listOf(cell.text(R.id.tv_book_title), cell.text(R.id.tv_book_source), cell.text(R.id.tv_book_count)))
        cell.performClick()
        cell.requestFocus()
        // The click and the focus are each reported once, in that order, with the series position
        // 1.
        assertEquals(listOf("click ${album.id} 1", "focus ${album.id} 1"), events)
    }

    @Test
    fun bookGridShowsReadCountsFocusesTheChosenBookAndKeepsItsSpacing() {
        // Book 1 is copied with read = "3", so one cell shows a read count while book 0 shows the
        // unread label.
        val books: List<BookData> = runBlocking { api.getBookList("ua1", "") }.data!!.list
            .mapIndexed { i, book -> if (i == 1) book.copy(read = "3") else book }
        val clicked = mutableListOf<String>()
        val adapter = BookSubListAdapter(books)
        // Set before binding, so the second item takes focus once it is laid out.
        adapter.setFocusItem(1)
        adapter.setItemClickListener(object : OnItemClickListener<BookData> {
            override fun onItemClick(data: BookData, pos: Int) { clicked += "${data.id} $pos" }
            override fun onItemFocus(data: BookData, pos: Int) {}
        })
        val grid = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 6)
            addItemDecoration(MySpaceItemDecoration(10, 15, 10, 15, true, true))
        }
        show(grid, adapter)
        assertEquals(listOf(books[0].title, "未读", "已读3遍"),
            listOf(grid.item(0).text(R.id.tv_book_name), grid.item(0).text(R.id.tv_book_time), grid.item(1).text(R.id.tv_book_time)))
        assertTrue(grid.item(1).isFocused)
        grid.item(0).performClick()
        // Only the clicked book is reported, with its adapter position 0.
        assertEquals(listOf("${books[0].id} 0"), clicked)
        // Spaces are dp (xhdpi: 2 px each); with isOneNo the first item has no top space.
        val lm = grid.layoutManager!!
        // At 2 px per dp, the left space of 20 px matches 10 dp and the bottom space of 30 px
        // matches 15 dp. Item 0's top is 0, while item 1's top is the full 15 dp, 30 px.
        assertEquals(listOf(20, 0, 30), listOf(lm.getLeftDecorationWidth(grid.item(0)),
            lm.getTopDecorationHeight(grid.item(0)), lm.getBottomDecorationHeight(grid.item(0))))
        assertEquals(30, lm.getTopDecorationHeight(grid.item(1)))
    }

    @Test
    fun presenterSelectorShowsTitleRowsAndAlbumCellsByType() {
        // Each series adds a type-0 title item with no album, followed by one type-1 item per
        // album. The selector picks a title or album presenter by that type.
        val rows = ArrayObjectAdapter(ShadowRowPresenterSelector())
        for (sery in series) {
            rows.add(BookShelfItemBean(sery.title, 0, sery.title, null))
            sery.album.forEach { rows.add(BookShelfItemBean(sery.title, 1, sery.title, it)) }
        }
        // ItemBridgeAdapter lets the leanback object adapter drive the RecyclerView.
        val grid = show(VerticalGridView(activity), ItemBridgeAdapter(rows))
        val album = series[0].album[0]
        // Item 0 is series 0's title and item 1 its first album, in the order the loop added them.
        assertEquals(series[0].title, grid.item(0).text(R.id.tv_bookshelf_title))
        assertEquals(listOf(album.title, "来自:${album.shareUser}", "${album.total}本"), listOf(grid.item(1).text(R.id.tv_book_title),
            grid.item(1).text(R.id.tv_book_source), grid.item(1).text(R.id.tv_book_count)))
    }

    @Test
    fun parentTitlePresenterNestsTheSeriesAlbumsInAnAppVerticalGridView() {
        // addAll(0, series) inserts every series at the start, one row each.
        val rows = ArrayObjectAdapter(BookShelfParentTitlePresenter()).apply { addAll(0, series) }
        val grid = show(VerticalGridView(activity), ItemBridgeAdapter(rows))
        val row = grid.item(0)
        assertEquals(series[0].title, row.text(R.id.tv_book_title))
        val albums = row.findViewById<AppVerticalGridView>(R.id.rv_sub_bookshelf)
        assertEquals(6, (albums.layoutManager as GridLayoutManager).spanCount)
        // Every album of series 0 must be laid out in the nested grid; item() fails for any that
        // is not.
        assertEquals(series[0].album.map { it.title }, series[0].album.indices.map { albums.item(it).text(R.id.tv_book_title) })
        // The layout's binding takes the same view as its TvRecyclerView.
        val binding = DataBindingUtil.inflate<ItemBookshelfParentContentBinding>(activity.layoutInflater,
            R.layout.item_bookshelf_parent_content, null, false)
        assertTrue(binding.rvSubBookshelf is AppVerticalGridView)
    }
}
