/*
 * Shows the books of one album as a six-column grid with two sort tabs, default order and by
 * title, worked with D-pad keys. init reads the album id and title from the intent, sets up the
 * adapter and starts the default-order load. The observers in observe copy whichever list arrives
 * into the shared bookItemList and redraw the grid. The flag in bookSortListBeanData picks which
 * view-model focus value is current: bookTitleFocusData when true, bookFocusData when false. Item
 * focus, the "bookList" event and DPAD_UP all read or write that value.
 */
package com.talnodex.book.ui.bookshelf.booklist

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.talnodex.book.R
import com.talnodex.book.bean.BookData
import com.talnodex.book.bean.BookListBean
import com.talnodex.book.databinding.ActivityBookListBinding
import com.talnodex.book.ui.bookshelf.BookShelfViewModel
import com.talnodex.book.ui.bookshelf.adapter.BookListAdapter
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.base.BaseActivity
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.BaseStateObserver
import com.talnodex.lib_base.utils.WeakHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 书籍列表
 *
 * */
class BookListActivity: BaseActivity<ActivityBookListBinding>(), WeakHandler.IHandler {

    /**
     * Injected through Koin. Holds the album id, the sort flag, the two focus positions and the
     * two list results that this activity reads and writes.
     */
    private val bookShelfViewModel: BookShelfViewModel by viewModel()

    /**
     * Assigned in init. The observers and the event callback touch it, so it must be set before
     * any result arrives.
     */
    private lateinit var bookListAdapter: BookListAdapter

    /**
     * The observers refill this list in place rather than replacing it. The click handler reads it
     * to build the id list handed to the reader.
     */
    private val bookItemList: MutableList<BookData> = mutableListOf()


    override fun init() {

        subscribeEvent()

        // getStringExtra gives null when the extra is absent, so both values may be null here.
        bookShelfViewModel.userAlbumIdData.value = intent.getStringExtra("userAlbumId")
        bookShelfViewModel.bookListNameData.value = intent.getStringExtra("title")

        bookListAdapter = BookListAdapter(bookItemList)
        // Six columns means positions 0 to 5 form the first row, which is what the `<= 5` checks
        // in onKeyDown rely on.
        mBind.rvBookList.layoutManager = GridLayoutManager(this, 6,GridLayoutManager.VERTICAL,false)
        mBind.rvBookList.addItemDecoration(MySpaceItemDecoration(20,20,20,20,true))
        mBind.rvBookList.adapter = bookListAdapter
        bookListAdapter.setItemClickListener(object :OnItemClickListener<BookData>{
            // Opens the reader on the clicked book, passing the id, its grid position, a
            // "bookList" source tag and every id currently shown.
            override fun onItemClick(itemData: BookData, itemPosition: Int) {

                val readIntent = Intent()
                readIntent.putExtra("id",itemData.id)
                readIntent.putExtra("position",itemPosition)
                readIntent.putExtra("source","bookList")
                // Ids are collected in display order, so the position passed matches the list
                // index. Clicking the third book sends position 2, and index 2 of the JSON list is
                // its id.
                val bookIdList : MutableList<String> =  mutableListOf()
                for (item in bookItemList) {
                    bookIdList.add(item.id)
                }
                readIntent.putExtra("itemList", Gson().toJson(bookIdList))
                readIntent.setClass(this@BookListActivity,
                    BookReadingActivity::class.java)
                startActivity(readIntent)
            }

            override fun onItemFocus(itemData: BookData, itemPosition: Int) {
                // Records the focused position under the active sort. If the sort flag is still
                // null, nothing is recorded.
                bookShelfViewModel.let {
                    it.bookSortListBeanData.value?.let { sortByTitle ->
                        if (sortByTitle) {
                            it.bookTitleFocusData.value = itemPosition
                        }else {
                            it.bookFocusData.value = itemPosition
                        }
                    }
                }
            }

        })

        // The first load uses default order, and the default tab gets focus and the enlarged look
        // to match.
        bookShelfViewModel.getBookListDefaultInfo(false)
        mBind.tvSortDefault.isFocusable = true
        mBind.tvSortDefault.isFocusableInTouchMode = true
        mBind.tvSortDefault.requestFocus()
        mBind.tvSortDefault.requestFocusFromTouch()
        setAnimate(true, mBind.tvSortDefault)

        // Each tab click loads its order, makes only that tab focusable and swaps the scale
        // animation.
        mBind.tvSortDefault.setOnClickListener {
            bookShelfViewModel.getBookListDefaultInfo(false)
            mBind.tvSortDefault.isFocusable = true
            mBind.tvSortTitle.isFocusable = false
            setAnimate(true, mBind.tvSortDefault)
            setAnimate(false, mBind.tvSortTitle)
        }

        mBind.tvSortTitle.setOnClickListener {
            bookShelfViewModel.getTitleBookListInfo(true)
            mBind.tvSortTitle.isFocusable = true
            mBind.tvSortDefault.isFocusable = false
            setAnimate(true, mBind.tvSortTitle)
            setAnimate(false, mBind.tvSortDefault)
        }

    }

    override fun initVariable() {
        super.initVariable()
        // Hands the view model to the layout's data binding.
        mBind.setViewModel(bookShelfViewModel)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observe() {
        // Start shows the loading dialog. Success replaces the grid contents and restores the
        // saved default-order focus, falling back to 0 when none is stored.
        bookShelfViewModel.bookDefaultListBeanData.observe(this,object : BaseStateObserver<BookListBean>(loadStatusCallback = null){
            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            override fun getRespDataSuccess(it: BookListBean) {
                super.getRespDataSuccess(it)
                Log.d("refresh","bookDefaultListBeanData==${bookShelfViewModel.bookFocusData.value}")

                dismissLoadingDialog()
                val bookList = it.list
                bookItemList.clear()
                bookItemList.addAll(bookList)
                bookListAdapter.setFocusItem(bookShelfViewModel.bookFocusData.value ?: 0)
                bookListAdapter.notifyDataSetChanged()

            }

            // When the base observer reports the end state, the shared list is emptied and the
            // grid redrawn empty.
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
                bookItemList.clear()
                bookListAdapter.notifyDataSetChanged()
            }

        })

        // Mirrors the default-order observer but restores focus from bookTitleFocusData, so each
        // sort keeps its own position.
        bookShelfViewModel.bookTitleListBeanData.observe(this,object : BaseStateObserver<BookListBean>(loadStatusCallback = null){
            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: BookListBean) {
                dismissLoadingDialog()
                super.getRespDataSuccess(it)
                Log.d("refresh","bookTitleListBeanData==${bookShelfViewModel.bookTitleFocusData.value}")

                val bookList = it.list
                bookItemList.clear()
                bookItemList.addAll(bookList)
                bookListAdapter.setFocusItem(bookShelfViewModel.bookTitleFocusData.value ?: 0)
                bookListAdapter.notifyDataSetChanged()
            }

            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
                bookItemList.clear()
                bookListAdapter.notifyDataSetChanged()
            }
        })

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_book_list
    }

    /**
     * Handles D-pad navigation between the grid and the two sort tabs. Returning true consumes the
     * key; other cases fall through to the base handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                bookShelfViewModel.let {
                    // Comparing with true sends a null flag down the default-order branch.
                    if (it.bookSortListBeanData.value == true) {
                        // Position 4 is in the first row, so focus jumps to the title tab.
                        // Position 6 is in the second row, so the key is handled normally.
                        val currentFocusPosition = it.bookTitleFocusData.value!!
                        // Items in the first grid row move focus up to the sort tab
                        if (currentFocusPosition <= 5) {
                            mBind.tvSortTitle.isFocusable = true
                            mBind.tvSortTitle.isFocusableInTouchMode = true
                            mBind.tvSortTitle.requestFocus()
                            mBind.tvSortTitle.requestFocusFromTouch()
                            true
                        }else {
                            super.onKeyDown(keyCode, event)
                        }
                    }else {
                        val currentFocusPosition = it.bookFocusData.value!!
                        // Same first-row rule as above, but focus returns to the default tab.
                        if (currentFocusPosition <= 5) {
                            mBind.tvSortDefault.isFocusable = true
                            mBind.tvSortDefault.isFocusableInTouchMode = true
                            mBind.tvSortDefault.requestFocus()
                            mBind.tvSortDefault.requestFocusFromTouch()
                            true
                        } else {
                            super.onKeyDown(keyCode, event)
                        }
                    }
                }
            }
            // Right from the default tab switches to title sort. Right on the title tab is
            // consumed so focus stays there.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                when {
                    mBind.tvSortDefault.isFocused -> {
                        bookShelfViewModel.getTitleBookListInfo(true)
                        mBind.tvSortTitle.isFocusable = true
                        mBind.tvSortDefault.isFocusable = false
                        setAnimate(true, mBind.tvSortTitle)
                        setAnimate(false, mBind.tvSortDefault)
                        true
                    }
                    mBind.tvSortTitle.isFocused -> {
                        true
                    }
                    else -> {
                        super.onKeyDown(keyCode, event)
                        super.onKeyDown(keyCode, event)
                    }
                }
            }
            // Left from the title tab switches back to default order. Left on the default tab is
            // consumed so focus stays there.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                when {
                    mBind.tvSortTitle.isFocused -> {
                        bookShelfViewModel.getBookListDefaultInfo(false)
                        mBind.tvSortDefault.isFocusable = true
                        mBind.tvSortTitle.isFocusable = false
                        setAnimate(true, mBind.tvSortDefault)
                        setAnimate(false, mBind.tvSortTitle)
                        true
                    }
                    mBind.tvSortDefault.isFocused -> {
                        true
                    }
                    else -> {
                        super.onKeyDown(keyCode, event)
                        super.onKeyDown(keyCode, event)
                    }
                }
            }
            // Back is always consumed and closes the screen through backFinish.
            KeyEvent.KEYCODE_BACK -> {
                backFinish()
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * The selected tab is scaled to 1.1 and the other back to 1. translationZ is 1 in both cases,
     * so only the scale marks the selection.
     */
    private fun setAnimate(isFocus: Boolean, view: View) {
        if (isFocus) {
            ViewCompat.animate(view).scaleX(1.1f).scaleY(1.1f)
                .translationZ(1f).start()
        } else {
            ViewCompat.animate(view).scaleX(1f).scaleY(1f)
                .translationZ(1f).start()
        }
    }

    /**
     * Runs the base back handling first, then finishes this activity.
     */
    override fun backFinish() {
        super.backFinish()
        finish()
    }

    /**
     * Listens on the "bookList" channel for an Int position. It stores the position as focus for
     * the active sort and asks the view model to refresh that sort. The postEvent call runs even
     * when the sort flag is null and no refresh happens.
     */
    private fun subscribeEvent() {
        EventBus.with<Int>("bookList")
            .register(this) { position ->
                bookShelfViewModel.bookSortListBeanData.value?.let {
                    if (it) {
                        bookShelfViewModel.bookTitleFocusData.value = position
                    }else {
                        bookShelfViewModel.bookFocusData.value = position
                    }

                    bookShelfViewModel.getRefreshBookListInfo(it)
                }
                bookShelfViewModel.postEvent("form_list_record")
            }
    }

    override fun handleMsg(msg: Message?) {

    }

    private val readBookResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.resultCode
    }

}
