/*
 * LiveData carrying a BaseResponse, so observers receive the data together with its request state.
 */
package com.talnodex.lib_base.http

import androidx.lifecycle.MutableLiveData

class RespStateData<T> : MutableLiveData<BaseResponse<T>>()
