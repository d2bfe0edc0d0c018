/*
 * A view model for the bookshelf screen. It starts repository calls in coroutines and passes each
 * call a RespStateData holder to fill, so the UI observes results instead of receiving return
 * values. The book-list loaders need userAlbumIdData to be set first. The default list and the
 * title list each have their own result holder and focus index, and bookSortListBeanData records
 * the last requested sort. initReadingData loads three saved reading switches, and postEvent
 * broadcasts on EventBus channels named by the caller.
 */
package com.talnodex.book.ui.bookshelf

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.talnodex.book.bean.BookDetailBean
import com.talnodex.book.bean.BookListBean
import com.talnodex.book.bean.BookShelfGroupBean
import com.talnodex.book.bean.CollectBean
import com.talnodex.book.bean.ReadRecordBean
import com.talnodex.lib_base.base.BaseViewModel
import com.talnodex.lib_base.event.EventBus
import com.talnodex.lib_base.http.RespStateData
import com.talnodex.lib_base.utils.SharePreferenceUtils

class BookShelfViewModel(private val bookShelfRepo: BookShelfRepo) : BaseViewModel() {
    var bookShelfGroupBeanData = RespStateData<BookShelfGroupBean>()
    var bookDefaultListBeanData = RespStateData<BookListBean>()
    var bookTitleListBeanData = RespStateData<BookListBean>()
    /**
     * Holds a Boolean that is true when the most recent full load sorted by title.
     */
    var bookSortListBeanData = MutableLiveData(false)
    /**
     * Focus index for the default list. getBookListDefaultInfo resets it to 0 on every call.
     */
    var bookFocusData = MutableLiveData(0)

    /**
     * Focus index for the title list. getTitleBookListInfo resets it to 0 on every call.
     */
    var bookTitleFocusData = MutableLiveData(0)

    var bookDetailBeanData = RespStateData<BookDetailBean>()
    var recordBeanData = RespStateData<ReadRecordBean>()
    var collectBeanData = RespStateData<CollectBean>()

    /**
     * These holders are filled by the getRefresh methods, which make the same repository calls as
     * recordBeanData and collectBeanData but write their results here instead.
     */
    var recordRefreshBeanData = RespStateData<ReadRecordBean>()
    var collectRefreshBeanData = RespStateData<CollectBean>()

    var reportBookData = RespStateData<Array<String>>()
    var userAlbumIdData = MutableLiveData<String>()
    var bookListNameData = MutableLiveData<String>()

    var translateViewData = MutableLiveData<Int>()
    var autoReadBookData = MutableLiveData<Int>()
    var autoNextBookData = MutableLiveData<Int>()

    fun getBookListDefaultInfo(sortByTitle: Boolean) {
        coroutineLaunch {
            Log.d("refresh", "getBookListDefaultInfo==")
            // 重置第一个位置
            bookFocusData.value = 0
            bookSortListBeanData.setValue(sortByTitle)
            // When no album id has been set, the coroutine ends here. The focus and sort flag are
            // already reset, but bookDefaultListBeanData is left unchanged.
            val albumId = userAlbumIdData.value ?: return@coroutineLaunch
            // With sortByTitle true, the sort key "title" goes to the repository. With false, an
            // empty key is sent.
            bookShelfRepo.getBookListInfo(albumId, if (sortByTitle) "title" else "",bookDefaultListBeanData)
        }
    }

    fun getTitleBookListInfo(sortByTitle: Boolean) {
        coroutineLaunch {
            Log.d("refresh", "getTitleBookListInfo==")
            // 重置第一个位置
            bookTitleFocusData.value = 0
            bookSortListBeanData.setValue(sortByTitle)
            // With no album id, this also returns early, after bookTitleFocusData and the sort
            // flag have already been changed.
            val albumId = userAlbumIdData.value ?: return@coroutineLaunch
            bookShelfRepo.getBookListInfo(albumId, if (sortByTitle) "title" else "",bookTitleListBeanData)
        }
    }

    fun getRefreshCollectRecordInfo() {
        coroutineLaunch {
            bookShelfRepo.getCollectRecordInfo(collectRefreshBeanData)
        }
    }

    fun getRefreshReadRecordInfo() {
        coroutineLaunch {
            bookShelfRepo.getReadRecordInfo(recordRefreshBeanData)
        }
    }

    fun getReadRecordInfo() {
        coroutineLaunch {
            bookShelfRepo.getReadRecordInfo(recordBeanData)
        }
    }

    fun getCollectRecordInfo() {
        coroutineLaunch {
            bookShelfRepo.getCollectRecordInfo(collectBeanData)
        }
    }

    fun getRefreshBookListInfo(sortByTitle: Boolean){
        coroutineLaunch {
            Log.d("refresh", "getRefreshBookListInfo==")
            val albumId = userAlbumIdData.value ?: return@coroutineLaunch
            // Unlike the two loaders above, a refresh keeps the current focus and sort flag;
            // sortByTitle picks both the sort key and which list receives the result.
            bookShelfRepo.getBookListInfo(albumId, if (sortByTitle) "title" else "", if (sortByTitle) bookTitleListBeanData else
                bookDefaultListBeanData)
        }
    }

    fun getBookDetailInfo(id: String, source: String, deviceId: String) {
        coroutineLaunch {
            bookShelfRepo.getBookDetailInfo(id, source, deviceId, bookDetailBeanData)
        }
    }
    fun getBookShelfGroupInfo(lan: String){
        coroutineLaunch {
            bookShelfRepo.getBookShelfGroupInfo("",lan,bookShelfGroupBeanData)
        }
    }

    fun postEvent(source: String) {
        coroutineLaunch {
            // Posts the fixed String "refresh" on the channel named by source. The overload below
            // posts an Int on a channel typed for Int.
            EventBus.with<String>(source).post("refresh")
        }
    }

    fun postEvent(source: String,value: Int) {
        coroutineLaunch {
            EventBus.with<Int>(source).post(value)
        }
    }

    /**
     * 举报上报
     */
    fun reportBookInfo(id: String) {
        coroutineLaunch {
            bookShelfRepo.reportBookInfo(id, reportBookData)
        }
    }

    /**
     *  初始化阅读配置信息
     */
    fun initReadingData() {
        // A stored value of -1 means nothing has been saved yet. This method uses .value, which on
        // LiveData must be set from the main thread, and unlike the loaders it is not wrapped in
        // coroutineLaunch.
        val showTranslate = SharePreferenceUtils("show_translate", -1).getValue()
        if (showTranslate == -1){
            // On first run the translate switch becomes 0 and that 0 is stored, so later calls
            // take the else branch and read it back.
            translateViewData.value = 0
            SharePreferenceUtils("show_translate", -1).setValue(0)
        }else{
            translateViewData.value = showTranslate
        }

        val autoPlayBook = SharePreferenceUtils("auto_pager", -1).getValue()
        if (autoPlayBook == -1){
            // The first-run default here is 1, not 0. For example, an unset "auto_pager" key
            // yields autoReadBookData = 1 and stores 1.
            autoReadBookData.value = 1
            SharePreferenceUtils("auto_pager", -1).setValue(1)
        }else{
            autoReadBookData.value = autoPlayBook
        }

        val autoNextBook = SharePreferenceUtils("auto_next_book", -1).getValue()
        if (autoNextBook == -1){
            // Same pattern with a default of 1 for "auto_next_book". Each of the three keys is
            // read and defaulted on its own.
            autoNextBookData.value = 1
            SharePreferenceUtils("auto_next_book", -1).setValue(1)
        }else{
            autoNextBookData.value = autoNextBook
        }
    }
}
