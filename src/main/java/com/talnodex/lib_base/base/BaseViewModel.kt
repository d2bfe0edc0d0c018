package com.talnodex.lib_base.base

/**
 * Visible only within this file; accepts a null exception.
 */
private fun onError(e: Exception?) {
}
