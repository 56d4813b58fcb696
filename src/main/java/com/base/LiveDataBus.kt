/*
 * Routes values posted under a string key to lifecycle-bound observers of that key. Each key gets
 * one Channel on first use, and posting and observing share it. A version counter, raised on every
 * setValue, lets each subscription skip whatever the channel held when it registered.
 */
package com.base

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed event bus. An observer gets only values posted after it registered (no stale result of an
 * earlier post), delivered while its owner is active.
 */
object LiveDataBus {

    private class Channel : MutableLiveData<Any>() {
        var version = 0

        override fun setValue(value: Any?) {
            version++
            super.setValue(value)
        }
    }

    private val channels = ConcurrentHashMap<String, Channel>()

    private fun channel(key: String) = channels.getOrPut(key) { Channel() }

    fun observeString(key: String, owner: LifecycleOwner, observer: Observer<String>) =
        observe(key, owner, String::class.java, observer)

    fun observeInt(key: String, owner: LifecycleOwner, observer: Observer<Int>) =
        observe(key, owner, Int::class.javaObjectType, observer)

    fun postInt(key: String, value: Int) = post(key, value)

    fun postString(key: String, value: String) = post(key, value)

    private fun <T> observe(key: String, owner: LifecycleOwner, type: Class<T>, observer: Observer<T>) {
        val channel = channel(key)
        val registeredAt = channel.version
        channel.observe(owner) {
            // A value of another type posted on the same key still raises the version but reaches
            // no observer of this type.
            if (channel.version > registeredAt && type.isInstance(it)) observer.onChanged(type.cast(it))
        }
    }

    private fun post(key: String, value: Any) {
        val channel = channel(key)
        // From a background thread the version rises only when the value lands on the main thread,
        // so an observer registered in between still gets it.
        if (Looper.myLooper() == Looper.getMainLooper()) channel.value = value else channel.postValue(value)
    }
}
