/*
 * Shows the "cn" bookshelf group as a six-column grid in which each series adds a title row
 * followed by one row per album. loadData asks the view model for the group, and the observer in
 * observe flattens the series into the shared item list that the adapter reads. The focus position
 * reported by the adapter is kept in the fragment. It is used to restore focus after a reload and
 * to decide whether an up key press leaves the grid.
 */
package com.talnodex.book.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import com.talnodex.book.R
import com.talnodex.book.bean.Album
import com.talnodex.book.bean.BookShelfGroupBean
import com.talnodex.book.bean.BookShelfItemBean
import com.talnodex.book.bean.Sery
import com.talnodex.book.databinding.FragmentChineseBookShelfBinding
import com.talnodex.book.ui.bookshelf.adapter.BookShelfAdapter
import com.talnodex.book.ui.bookshelf.booklist.BookListActivity
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.base.BaseFragment
import com.talnodex.lib_base.http.BaseStateObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChineseBookShelfFragment : BaseFragment<FragmentChineseBookShelfBinding>() {
    private val bookShelfViewModel: BookShelfViewModel by viewModel()
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than replaced. loadData also uses its size to skip repeat requests.
     */
    private val bookShelfItemList = ArrayList<BookShelfItemBean>()
    private lateinit var bookShelfAdapter: BookShelfAdapter

    /**
     * Adapter position of the focused item, updated by onItemFocus. It starts at 1, the first
     * album after the title row at position 0.
     */
    private var focusPos = 1

    override fun getLayoutID(): Int {
        return R.layout.fragment_chinese_book_shelf
    }

    override fun init() {
        bookShelfAdapter = BookShelfAdapter(bookShelfItemList)
        mBind.recyclerView.layoutManager = GridLayoutManager(context, 6,RecyclerView.VERTICAL,false)
        mBind.recyclerView.addItemDecoration(MySpaceItemDecoration(15, 15, 15, 15,true,true))
        mBind.recyclerView.adapter = bookShelfAdapter
        bookShelfAdapter.setItemClickListener(object : OnItemClickListener<Album> {
            override fun onItemClick(data: Album, pos: Int) {
                val userAlbumId = data.userAlbumId
                val title = data.title
                val intent = Intent()
                intent.putExtra("userAlbumId", userAlbumId)
                intent.putExtra("title", title)
                activity?.let {
                    intent.setClass(it, BookListActivity::class.java)
                }
                startActivity(intent)
            }

            override fun onItemFocus(data: Album, pos: Int) {
                focusPos = pos
            }
        })
    }

    override fun initVariable() {
        super.initVariable()
        mBind.viewModel = bookShelfViewModel
    }

    override fun loadData() {
        super.loadData()
        // Once items are loaded, returning to the fragment does not request the group again.
        if (bookShelfItemList.size > 0) {
            return
        }
        bookShelfViewModel.getBookShelfGroupInfo("cn")
    }

    override fun observe() {
        // The loading dialog is shown at the start of a response and dismissed at its end, and
        // also on success.
        bookShelfViewModel.bookShelfGroupBeanData.observe(this, object : BaseStateObserver<BookShelfGroupBean>(null) {
            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: BookShelfGroupBean) {
                dismissLoadingDialog()
                // An empty series list leaves the current items and the adapter unchanged.
                if (it.series.isEmpty()) {
                    return
                }
                // Two series with 3 and 2 albums give 7 items: a title, 3 albums, a title, then 2
                // albums.
                bookShelfItemList.clear()
                for (sery: Sery in it.series) {
                    bookShelfItemList.add(BookShelfItemBean(sery.title, BookShelfAdapter.TYPE_TITLE, sery.title, null))
                    for (album: Album in sery.album) {
                        bookShelfItemList.add(BookShelfItemBean(sery.title, BookShelfAdapter.TYPE_CONTENT, sery.title, album))
                    }
                }
                try {
                    if (bookShelfItemList.isNotEmpty()) {
                        // Passes the last position reported by onItemFocus back to the adapter
                        // after the list is rebuilt.
                        bookShelfAdapter.setFocusItem(focusPos)
                    }
                    bookShelfAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


        })

    }

    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        // Only the up key is handled here. Every other key returns false, so the caller keeps
        // processing it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            var count = 0

            var maxPos = 0
            // The first row's last position is taken from the first series' album count, after
            // the title row at 0. For example, 4 albums give 4 and 10 albums give 6, matching the
            // grid's 6 columns. If there is no album list, the value is 0.
            val album = bookShelfViewModel.bookShelfGroupBeanData.value?.data?.series?.firstOrNull()?.album
            if (album != null) {
                count = album.size
                if (count < 6) {
                    maxPos = count
                } else {
                    maxPos = 6
                }
            } else {
                maxPos = 0
            }
            // Up from the first row is handed on to the view model
            if (focusPos <= maxPos && !isHidden && !isDetached && !isRemoving) {
                // Returning true consumes the key. The fragment-state checks stop a hidden or
                // departing fragment from posting. With 10 albums, focus at position 7 is in the
                // second row, so the key falls through and returns false.
                bookShelfViewModel.postEvent("chinese")
                return true
            }
        }
        return false
    }
    /**
     * Only delegates to the base class.
     */
    override fun setFirstFocus() {
        super.setFirstFocus()
    }
}
