/*
 * Each suspend method wraps one ReadApi call in a lambda and passes it, together with the caller's
 * RespStateData, to dealResp from BaseRepo. None of them returns a value, so the holder handed in
 * is the only channel left for the outcome, and callers must supply a holder typed to match the
 * bean of that endpoint.
 */
package com.talnodex.book.ui.bookshelf

import com.talnodex.book.api.ReadApi
import com.talnodex.book.bean.BookDetailBean
import com.talnodex.book.bean.BookListBean
import com.talnodex.book.bean.BookShelfGroupBean
import com.talnodex.book.bean.CollectBean
import com.talnodex.book.bean.ReadRecordBean
import com.talnodex.lib_base.base.BaseRepo
import com.talnodex.lib_base.http.RespStateData

class BookShelfRepo(private val readApi: ReadApi) : BaseRepo() {
    suspend fun getBookDetailInfo(
        id: String, source: String,
        deviceId: String, data: RespStateData<BookDetailBean>
    ) {
        dealResp({ readApi.getBookDetail(id, source, deviceId) }, data)
    }

    suspend fun getBookListInfo(
        userAlbumId: String, sort: String,
        data: RespStateData<BookListBean>
    ) {
        dealResp({ readApi.getBookList(userAlbumId, sort) }, data)
    }

    suspend fun getBookShelfGroupInfo(
        type: String, lan: String,
        data: RespStateData<BookShelfGroupBean>
    ) {
        dealResp({ readApi.getBookShelfGroupInfo(type, lan) }, data)
    }

    suspend fun getCollectRecordInfo(data: RespStateData<CollectBean>) {
        dealResp({ readApi.getCollectRecordInfo() }, data)
    }

    suspend fun getReadRecordInfo(data: RespStateData<ReadRecordBean>) {
        dealResp({ readApi.getReadRecordInfo() }, data)
    }

    /**
     * Unlike the other methods, the holder here is typed to a String array rather than a bean
     * class.
     */
    suspend fun reportBookInfo(id: String, data: RespStateData<Array<String>>) {
        dealResp({ readApi.reportBookList(id) }, data)
    }
}
