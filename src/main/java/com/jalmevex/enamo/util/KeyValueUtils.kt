package com.jalmevex.enamo.util

import com.tencent.mmkv.MMKV

/**
 * Key-value store on MMKV (initialised in MyApplication).
 */
object KeyValueUtils {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        MMKV.defaultMMKV().decodeBool(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
