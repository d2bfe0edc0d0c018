package com.talnodex.book.api

import com.talnodex.book.bean.BookDetailBean
import com.talnodex.book.bean.BookListBean
import com.talnodex.book.bean.BookShelfGroupBean
import com.talnodex.book.bean.CollectBean
import com.talnodex.book.bean.ReadRecordBean
import com.talnodex.lib_base.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//书籍模块
interface ReadApi {
    /*书架分组信息*/
    @GET("bookshelf/series")
    suspend fun getBookShelfGroupInfo(
        @Query("type") type: String,
        @Query("lan") lan: String
    ): BaseResponse<BookShelfGroupBean>;

    /*书籍列表*/
    @GET("book/bookList")
    suspend fun getBookList(
        @Query("userAlbumId") userAlbumId: String,
        @Query("sort") sort: String
    ): BaseResponse<BookListBean>;

    /*书籍详情*/
    @GET("book/detail")
    suspend fun getBookDetail(
        @Query("id") id: String,
        @Query("source") source: String,
        @Query("deviceId") deviceId: String
    ): BaseResponse<BookDetailBean>;

    /*获取收藏记录信息*/
    @GET("fav/index")
    suspend fun getCollectRecordInfo(): BaseResponse<CollectBean>;

    /*获取阅读记录信息*/
    @GET("readRecord/index")
    suspend fun getReadRecordInfo(): BaseResponse<ReadRecordBean>;

    //阅读完成上报
    @FormUrlEncoded
    @POST("book/readFinish")
    suspend fun reportBookList(
        @Field("recordId") recordId: String,
    ): BaseResponse<Array<String>>;
}
