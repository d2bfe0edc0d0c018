/*
 * Wraps a suspend request so a RespStateData sees its progress: first REQUEST_START, then, once
 * the call ends, REQUEST_SUCCESS, REQUEST_FAILED or REQUEST_ERROR, published in finally. Response
 * code 0 means success and any other code means failure. An exception other than cancellation
 * shows a toast and becomes REQUEST_ERROR. dealResp publishes the returned response itself, while
 * dealNoDataResp publishes only a fresh empty response that carries the state.
 */
package com.talnodex.lib_base.base

import android.util.Log
import com.talnodex.lib_base.http.BaseResponse
import com.talnodex.lib_base.http.RespStateData
import com.talnodex.lib_base.utils.ToastUtil
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

open class BaseRepo {
    suspend fun <T> dealNoDataResp(block : suspend () -> BaseResponse<T>, liveData : RespStateData<T>){
        val resp = BaseResponse<T>()
        resp.responseState = BaseResponse.ResponseState.REQUEST_START
        liveData.value = resp
        try {
            val result = block()
            Log.d("BaseRepository", "${resp.code}/${resp.msg}")
            resp.responseState=
                when(result.code){
                    // Example: result.code -1001 and result.code 500 both map to REQUEST_FAILED;
                    // only 0 succeeds.
                    0->BaseResponse.ResponseState.REQUEST_SUCCESS
                    -1001->BaseResponse.ResponseState.REQUEST_FAILED
                    else-> BaseResponse.ResponseState.REQUEST_FAILED
                }
        }catch (e: CancellationException){
            // A cancelled caller is stopped, not shown an error.
            throw e
        }catch (e:Exception){
            Log.d("BaseRepository", "dealResp: Exception$e")
            // Only the toast text differs; every other exception ends as REQUEST_ERROR.
            if (e is UnknownHostException || e is HttpException || e is ConnectException){
                ToastUtil.showMsg("网络错误！")
            }else{
                ToastUtil.showMsg("未知错误！")
            }
            resp.responseState = BaseResponse.ResponseState.REQUEST_ERROR
        }finally {
            // Also runs on cancellation, so observers get the response still in REQUEST_START
            // before the exception is rethrown.
            liveData.value=resp
        }
    }
    suspend fun <T> dealResp(block : suspend () -> BaseResponse<T>, liveData : RespStateData<T>){
        var resp = BaseResponse<T>()
        resp.responseState = BaseResponse.ResponseState.REQUEST_START
        liveData.value = resp
        try {
            // Replaces the placeholder, so observers get the server's data and message; if block
            // throws, the placeholder is kept and marked REQUEST_ERROR.
            resp = block()
            Log.d("BaseRepository", "${resp.code}/${resp.msg}")
            resp.responseState=
            when(resp.code){
                0->BaseResponse.ResponseState.REQUEST_SUCCESS
                -1001->BaseResponse.ResponseState.REQUEST_FAILED
                else-> BaseResponse.ResponseState.REQUEST_FAILED
            }
        }catch (e: CancellationException){
            // A cancelled caller is stopped, not shown an error.
            throw e
        }catch (e:Exception){
            Log.d("BaseRepository", "dealResp: Exception$e")
            if (e is UnknownHostException || e is HttpException || e is ConnectException){
                ToastUtil.showMsg("网络错误！")
            }else{
                ToastUtil.showMsg("未知错误！")
            }
            resp.responseState = BaseResponse.ResponseState.REQUEST_ERROR
        }finally {
            liveData.value=resp
        }
    }
}
