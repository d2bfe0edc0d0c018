/*
 * Shows the English bookshelf as a six-column grid in which each series contributes a title row
 * followed by one row item per album. init connects the adapter and the click and focus listener,
 * then requests the "en" group info. loadData requests it again only while the list is still
 * empty. observe rebuilds the list from the view model's response and reapplies the last focused
 * position. onKeyDownChild uses that position to decide when a D-pad up press is consumed and
 * turned into a view-model event.
 */
package com.talnodex.book.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.talnodex.book.R
import com.talnodex.book.bean.Album
import com.talnodex.book.bean.BookShelfGroupBean
import com.talnodex.book.bean.BookShelfItemBean
import com.talnodex.book.databinding.FragmentEnglishBookShelfBinding
import com.talnodex.book.ui.bookshelf.adapter.BookShelfAdapter
import com.talnodex.book.ui.bookshelf.booklist.BookListActivity
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.base.BaseFragment
import com.talnodex.lib_base.http.BaseStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnglishBookShelfFragment : BaseFragment<FragmentEnglishBookShelfBinding>() {

    private val bookShelfViewModel: BookShelfViewModel by viewModel()

    private lateinit var bookShelfAdapter: BookShelfAdapter
    /**
     * Handed to the adapter in init, then cleared and refilled in place by getRespDataSuccess
     * before notifyDataSetChanged.
     */
    private val bookShelfItemList = arrayListOf<BookShelfItemBean>()
    /**
     * Set by onItemFocus. It starts at 1, the first album after the leading title row at position
     * 0, and is reapplied whenever a response rebuilds the list.
     */
    private var focusPos = 1

    override fun getLayoutID(): Int = R.layout.fragment_english_book_shelf

    override fun init() {
        bookShelfAdapter = BookShelfAdapter(bookShelfItemList)
        // The column count of 6 matches the top-row limit of 6 used in onKeyDownChild.
        mBind.recyclerView.layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
        mBind.recyclerView.addItemDecoration(MySpaceItemDecoration(15, 15, 15, 15, true, true))
        mBind.recyclerView.adapter = bookShelfAdapter
        bookShelfAdapter.setItemClickListener(object : OnItemClickListener<Album>{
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

        // loadData also requests this data, but it skips the request once bookShelfItemList holds
        // items.
        bookShelfViewModel.getBookShelfGroupInfo("en")
    }

    override fun initVariable() {
        super.initVariable()
        mBind.viewModel = bookShelfViewModel
    }


    override fun loadData() {
        super.loadData()
        // A non-empty list means a response has already been applied, so no further request is
        // made.
        if (bookShelfItemList.size > 0) {
            return
        }
        bookShelfViewModel.getBookShelfGroupInfo("en")
    }

    override fun observe() {
        bookShelfViewModel.bookShelfGroupBeanData.observe(this, object :BaseStateObserver<BookShelfGroupBean>(null){
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: BookShelfGroupBean) {
                dismissLoadingDialog()
                // A null or empty series leaves the current list and adapter untouched.
                if (it.series.isNullOrEmpty()) {
                    return
                }
                bookShelfItemList.clear()
                // Example: series A with 3 albums and series B with 2 give title A at 0, albums at
                // 1 to 3, title B at 4 and albums at 5 and 6, for 7 items in total.
                for (sery in it.series) {
                    val bookShelfItemBean = BookShelfItemBean(
                        sery.title, BookShelfAdapter.TYPE_TITLE,
                        sery.title, null
                    )
                    bookShelfItemList.add(bookShelfItemBean)
                    val albums = sery.album
                    for (album in albums) {
                        val itemBean = BookShelfItemBean(
                            sery.title, BookShelfAdapter.TYPE_CONTENT,
                            sery.title, album
                        )
                        bookShelfItemList.add(itemBean)
                    }
                }
                try {
                    // focusPos keeps its last value across reloads, so focus goes back to the
                    // previously focused position.
                    if (!bookShelfItemList.isEmpty()) {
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
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            val list = bookShelfViewModel.bookShelfGroupBeanData.value?.data?.series?.getOrNull(0)?.album
            // Position 0 is the title row, so the first series' albums in the top row are
            // positions 1 up to its album count, at most 6. If the data is missing, only position 0
            // qualifies.
            var maxPos = 0
            if (list != null) {
                maxPos = if (list.size < 6) {
                    list.size
                } else {
                    6
                }
            }
            // Example: if the first series has 4 albums, maxPos is 4. Focus at 3 posts the event
            // and consumes the key, while focus at 5 returns false and leaves the key unconsumed.
            if (focusPos <= maxPos) {
                // While hidden, detached or being removed, no event is posted and the key is not
                // consumed.
                if (isHidden || isDetached || isRemoving) {
                    return false
                }
                // Returning true after posting tells the caller this key press has been consumed.
                bookShelfViewModel.postEvent("english")
                return true
            }
        }
        return false
    }

    override fun setFirstFocus() {
        super.setFirstFocus()
    }
}
