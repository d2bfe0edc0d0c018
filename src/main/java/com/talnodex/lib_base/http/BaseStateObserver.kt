package com.talnodex.lib_base.http

import androidx.lifecycle.Observer

/**
 * Turns each state of a response into one callback. getRespDataEnd runs only for REQUEST_FAILED
 * and REQUEST_ERROR, never after a success.
 */
abstract class BaseStateObserver<T>(loadStatusCallback: Any?) : Observer<BaseResponse<T>> {

    override fun onChanged(value: BaseResponse<T>) {
        when (value.responseState) {
            BaseResponse.ResponseState.REQUEST_START -> getRespDataStart()
            BaseResponse.ResponseState.REQUEST_SUCCESS -> {
                val data = value.data
                if (data != null) getRespDataSuccess(data) else getRespSuccess()
            }
            BaseResponse.ResponseState.REQUEST_FAILED,
            BaseResponse.ResponseState.REQUEST_ERROR -> getRespDataEnd()
            null -> {}
        }
    }

    open fun getRespDataStart() {}

    open fun getRespDataSuccess(it: T) {}

    open fun getRespSuccess() {}

    open fun getRespDataEnd() {}
}
