package com.talnodex.lib_base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Visible only within this file; accepts a null exception.
 */
private fun onError(e: Exception?) {
}

abstract class BaseViewModel : ViewModel() {
    /**
     * Runs the block on the main thread in viewModelScope, so it may set LiveData values directly.
     * An exception from the block ends it and is handed to onError.
     */
    fun coroutineLaunch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
