/*
 * Shows the user's collected books in a six-column grid and opens the reading screen when one is
 * clicked. Data arrives through two observed streams on BookShelfViewModel: one for plain loads
 * and one for refreshes triggered by the "collect" event. Both handlers refill recordItemList in
 * place, which the adapter shares by reference, and switch between the grid and the empty view.
 * focusPos is written by the adapter's focus callback and reset by events, then passed back to the
 * adapter after each load. After a refresh, and on D-pad up from the top row, the fragment posts
 * "collectRecord" through the view model.
 */
package com.talnodex.book.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talnodex.book.R
import com.talnodex.book.bean.CollectBean
import com.talnodex.book.bean.CollectInfo
import com.talnodex.book.databinding.FragmentCollectShelfBinding
import com.talnodex.book.ui.bookshelf.adapter.CollectAdapter
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.base.BaseFragment
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.BaseStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class CollectRecordFragment : BaseFragment<FragmentCollectShelfBinding>() {
    private val bookShelfViewModel by viewModel<BookShelfViewModel>()
    /**
     * The same list instance is handed to CollectAdapter; it is cleared and refilled but never
     * reassigned, so the adapter sees new contents after notifyDataSetChanged.
     */
    private val recordItemList = mutableListOf<CollectInfo>()
    private lateinit var collectAdapter: CollectAdapter
    /**
     * Adapter position of the last focused cell; either event resets it to 0, so the next load
     * puts focus on the first cell.
     */
    private var focusPos = 0

    private fun subscribeEvent() {
        // "collect" goes to the refresh stream, whose success handler also posts "collectRecord";
        // "form_list_collect" uses the plain load stream, which does not post it.
        EventBus.with<Int>("collect").register(this) {
            focusPos = 0
            bookShelfViewModel.getRefreshCollectRecordInfo()
        }
        EventBus.with<String>("form_list_collect").register(this) {
            focusPos = 0
            bookShelfViewModel.getCollectRecordInfo()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_collect_shelf
    }

    override fun init() {
        collectAdapter = CollectAdapter(recordItemList)
        // Six spans per row, so positions 0 to 5 make up the top row that onKeyDownChild checks.
        mBind.recyclerView.layoutManager = GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        mBind.recyclerView.addItemDecoration(MySpaceItemDecoration(10, 15, 10, 15, true))
        mBind.recyclerView.adapter = collectAdapter
        //收藏
        collectAdapter.setItemClickListener(object : OnItemClickListener<CollectInfo> {
            override fun onItemClick(data: CollectInfo, pos: Int) {
                val intent = Intent()
                //书籍唯一标识
                intent.putExtra("id", data.id)
                intent.putExtra("position", pos)
                intent.putExtra("source","collect")
                // The reading screen gets a JSON array holding only this book's id, so a click
                // always passes a one-element list.
                val itemList = ArrayList<Any>()
                itemList.add(data.id)
                val listIdsStr = Gson().toJson(itemList)
                intent.putExtra("itemList", listIdsStr)
                activity?.let {
                    intent.setClass(it, BookReadingActivity::class.java)
                }
                startActivity(intent)
            }

            override fun onItemFocus(data: CollectInfo, pos: Int) {
                focusPos = pos
            }

        })
        subscribeEvent()
    }

    override fun initVariable() {
        super.initVariable()
        mBind.viewModel = bookShelfViewModel
    }

    override fun loadData() {
        super.loadData()
        // The request is skipped when items are already loaded, so coming back to the fragment
        // keeps the current list; the two events are what force a reload.
        if (recordItemList.size > 0) return
        bookShelfViewModel.getCollectRecordInfo()
    }

    override fun observe() {
        bookShelfViewModel.collectBeanData.observe(this, object : BaseStateObserver<CollectBean>(null) {
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: CollectBean) {
                super.getRespDataSuccess(it)
                dismissLoadingDialog()
                val collectList: MutableList<CollectInfo> = it.list
                // Clearing before the branch means an empty response leaves the adapter with no
                // items, and the notify in that branch removes the old cells before the empty view
                // appears.
                recordItemList.clear()
                try {
                    if (collectList.isEmpty()) {
                        collectAdapter.notifyDataSetChanged()
                        mBind.recyclerView.visibility = View.GONE
                        mBind.emptyView.visibility = View.VISIBLE
                    } else {
                        mBind.emptyView.visibility = View.GONE
                        mBind.recyclerView.visibility = View.VISIBLE
                        recordItemList.addAll(collectList)
                        // Focus is restored only after the list is refilled, so the stored
                        // position points into the new data.
                        collectAdapter.setFocusItem(focusPos)
                        collectAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        bookShelfViewModel.collectRefreshBeanData.observe(this, object : BaseStateObserver<CollectBean>(null) {
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: CollectBean) {
                super.getRespDataSuccess(it)
                dismissLoadingDialog()
                val collectList: MutableList<CollectInfo> = it.list
                recordItemList.clear()
                try {
                    if (collectList.isEmpty()) {
                        collectAdapter.notifyDataSetChanged()
                        mBind.recyclerView.visibility = View.GONE
                        mBind.emptyView.visibility = View.VISIBLE
                    } else {
                        mBind.emptyView.visibility = View.GONE
                        mBind.recyclerView.visibility = View.VISIBLE
                        recordItemList.addAll(collectList)
                        collectAdapter.setFocusItem(focusPos)
                        collectAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The event is posted only while this fragment is visible and attached, so a
                // refresh on a hidden fragment stays silent.
                if (!isHidden && !isDetached && !isRemoving) {
                    bookShelfViewModel.postEvent("collectRecord")
                }
            }
        })
    }

    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // With six columns, focusPos 0 to 5 is the top row: focusPos 3 plus D-pad up posts
                // "collectRecord" and consumes the key, while focusPos 8 returns false and the key
                // is not consumed here.
                if (focusPos <= 5 && !isHidden && !isDetached && !isRemoving) {
                    bookShelfViewModel.postEvent("collectRecord")
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }

    }
}
