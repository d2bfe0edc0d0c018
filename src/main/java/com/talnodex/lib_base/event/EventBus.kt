package com.talnodex.lib_base.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Keyed event channels on LiveData: an owner gets events while active, and the latest one it
 * missed once it is active again. Events posted before an owner registered are not delivered.
 */
object EventBus {
    private val channels = HashMap<String, Channel<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): Channel<T> = channels.getOrPut(key) { Channel<T>() } as Channel<T>

    /**
     * post must be called on the main thread.
     */
    class Channel<T> : MutableLiveData<T>() {
        private var posted = 0

        fun register(owner: LifecycleOwner, onEvent: (T) -> Unit) {
            val seen = posted
            observe(owner) { if (posted > seen) onEvent(it) }
        }

        fun post(value: T) {
            posted++
            setValue(value)
        }
    }
}
