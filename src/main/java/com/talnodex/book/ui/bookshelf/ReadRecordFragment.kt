/*
 * Shows the user's reading records in a six-column grid, opens the reading screen for a clicked
 * record, and handles D-pad up presses from the grid's top row. init builds the adapter over
 * recordItemList, and both LiveData observers in observe clear and refill that same list from the
 * view model's responses. focusPos is set by the adapter's focus callback, reset to 0 by the two
 * event subscriptions, and handed back to the adapter after each reload. Only the refresh observer
 * and the up key post the "readRecord" event, and each does so only while the fragment is not
 * hidden, detached or being removed.
 */
package com.talnodex.book.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.talnodex.book.R
import com.talnodex.book.bean.ReadRecordBean
import com.talnodex.book.bean.RecordData
import com.talnodex.book.databinding.FragmentReadRecordShelfBinding
import com.talnodex.book.ui.bookshelf.adapter.ReadRecordAdapter
import com.talnodex.book.ui.bookshelf.click.OnItemClickListener
import com.talnodex.book.ui.bookshelf.reading.BookReadingActivity
import com.talnodex.book.widget.MySpaceItemDecoration
import com.talnodex.lib_base.base.BaseFragment
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.BaseStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadRecordFragment : BaseFragment<FragmentReadRecordShelfBinding>() {

    private lateinit var readRecordAdapter: ReadRecordAdapter
    private val bookShelfViewModel: BookShelfViewModel by viewModel()
    /**
     * Passed to the adapter in init, then cleared and refilled in place by both observers before
     * they call notifyDataSetChanged.
     */
    private val recordItemList: MutableList<RecordData> = mutableListOf()

    /**
     * Adapter position of the last focused item. onKeyDownChild reads positions 0 to 5 as the
     * grid's top row.
     */
    private var focusPos = 0

    /**订阅事件*/
    private fun subscribeEvent() {
        // A "record" event resets focus to the first item and reloads through the refresh path,
        // whose observer also posts "readRecord".
        EventBus.with<Int>("record").register(this) {
            focusPos = 0
            bookShelfViewModel.getRefreshReadRecordInfo()
        }
        // A "form_list_record" event reloads through the plain path, whose observer posts no
        // event.
        EventBus.with<String>("form_list_record").register(this) {
            focusPos = 0
            bookShelfViewModel.getReadRecordInfo()
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_read_record_shelf

    override fun init() {
        readRecordAdapter = ReadRecordAdapter(recordItemList)
        // Six columns, so the top row holds positions 0 to 5, which matches the focusPos <= 5
        // check in onKeyDownChild.
        mBind.recyclerView.layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
        mBind.recyclerView.addItemDecoration(MySpaceItemDecoration(10, 15, 10, 15, true))
        mBind.recyclerView.adapter = readRecordAdapter

        readRecordAdapter.setItemClickListener(object : OnItemClickListener<RecordData> {
            override fun onItemClick(data: RecordData, pos: Int) {
                val intent = Intent()
                intent.putExtra("id", data.id)
                intent.putExtra("position", pos)
                intent.putExtra("source", "record")
                // The reader receives a one-element JSON array that holds only this record's id.
                val list = arrayListOf(data.id)
                intent.putExtra("itemList", Gson().toJson(list))
                activity?.let { hostActivity ->
                    intent.setClass(hostActivity, BookReadingActivity::class.java)
                }
                startActivity(intent)
            }

            override fun onItemFocus(data: RecordData, pos: Int) {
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
        // Skips the request when records are already loaded. After an empty result the list stays
        // empty, so the next loadData call fetches again.
        if(recordItemList.size>0) return
        bookShelfViewModel.getReadRecordInfo()
    }

    override fun observe() {
        bookShelfViewModel.recordBeanData.observe(this, object :
            BaseStateObserver<ReadRecordBean>(null) {
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: ReadRecordBean) {
                super.getRespDataSuccess(it)
                dismissLoadingDialog()

                val recordList = it.list
                // The list is cleared before the try block, so an empty response leaves it empty.
                // The early return then shows tvEmpty, hides the grid and skips restoring focus.
                recordItemList.clear()
                try {
                    if(recordList.isEmpty()){
                        readRecordAdapter.notifyDataSetChanged()
                        mBind.recyclerView.visibility = View.GONE
                        mBind.tvEmpty.visibility = View.VISIBLE
                        return
                    }
                    mBind.tvEmpty.visibility = View.GONE
                    mBind.recyclerView.visibility = View.VISIBLE

                    recordItemList.addAll(recordList)
                    // Focus is restored only after the items are added. For example, after an
                    // event resets focusPos, item 0 gets focus.
                    readRecordAdapter.setFocusItem(focusPos)
                    readRecordAdapter.notifyDataSetChanged()

                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        bookShelfViewModel.recordRefreshBeanData.observe(this, object :
            BaseStateObserver<ReadRecordBean>(null) {
            override fun getRespDataEnd() {
                super.getRespDataEnd()
                dismissLoadingDialog()
            }

            override fun getRespDataStart() {
                super.getRespDataStart()
                showLoadingDialog()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun getRespDataSuccess(it: ReadRecordBean) {
                super.getRespDataSuccess(it)
                dismissLoadingDialog()

                val list = it.list
                // The refresh observer follows the same steps as the load observer. It differs
                // only in posting "readRecord" afterwards, whether or not the list came back
                // empty.
                recordItemList.clear()
                try {
                    if(list.isEmpty()){
                        readRecordAdapter.notifyDataSetChanged()
                        mBind.recyclerView.visibility = View.GONE
                        mBind.tvEmpty.visibility = View.VISIBLE
                    }else{
                        mBind.tvEmpty.visibility = View.GONE
                        mBind.recyclerView.visibility = View.VISIBLE

                        recordItemList.addAll(list)
                        readRecordAdapter.setFocusItem(focusPos)
                        readRecordAdapter.notifyDataSetChanged()
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                // A hidden or departing fragment does not post the event.
                if (isHidden || isDetached || isRemoving) {
                    return
                }
                bookShelfViewModel.postEvent("readRecord")
            }
        })
    }

    // 子类先处理事件，return true表示消费掉，return false表示不消费，父类继续处理
    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // An up press from positions 0 to 5 leaves the grid, so the fragment posts
            // "readRecord" and consumes the key. From position 7 in the second row, it returns
            // false and the parent handles the press.
            if (focusPos <= 5) {
                if (isHidden || isDetached || isRemoving) {
                    return false
                }
                bookShelfViewModel.postEvent("readRecord")
                return true
            }
        }
        return false
    }

    /**
     * Adds nothing to the base class's first-focus behaviour.
     */
    override fun setFirstFocus() {
        super.setFirstFocus()
    }

}
