package com.jalmevex.enamo.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The app's own message bus, apart from com.base.LiveDataBus. An observer only gets values posted
 * after it subscribed, never an older one.
 */
object LiveDataBus {

    private class Message(val seq: Long, val value: String)

    private val seq = AtomicLong()
    private val channels = ConcurrentHashMap<String, MutableLiveData<Message>>()

    private fun channel(key: String) = channels.getOrPut(key) { MutableLiveData<Message>() }

    fun observeString(key: String, owner: LifecycleOwner, observer: Observer<String>) {
        val since = seq.get()
        channel(key).observe(owner) { if (it.seq > since) observer.onChanged(it.value) }
    }

    /** Safe from any thread; the value reaches observers on the main thread. */
    fun postString(key: String, value: String) {
        channel(key).postValue(Message(seq.incrementAndGet(), value))
    }
}
