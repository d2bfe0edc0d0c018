/*
 * Generic playback lifecycle callbacks, each passing an optional payload of type T.
 */
package com.talnodex.book

interface OnMediaPlayListener<T> {

    fun onStarted(data: T?)

    fun onPrepared(data: T?)

    fun onCompletion(data: T?)

    fun onError(data: T?)
}
