/*
 * Wraps one private SharedPreferences file named by SP_NAME, reached through
 * MyApplication.application, with typed getters and setters that Java can call as static methods.
 * Each call looks the file up again. When application is null, getters return a fixed fallback (0,
 * empty string or false) instead of the caller's default, and setters do nothing.
 */
package com.jalmevex.enamo.util

import android.content.Context

import com.jalmevex.enamo.MyApplication

import kotlin.jvm.JvmStatic

/**
 * SharedPreferences相关
 */
object SpUtil {
    const val SP_NAME = "chonglang"
    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        // The fallback of 0 applies only when application is null; otherwise the stored value or
        // defaultValue is returned.
        return MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.getLong(key, defaultValue) ?: 0
    }

    @JvmStatic
    fun setLong(key: String, value: Long) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getLong sees the new value straight away.
        MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        // The platform getString is nullable, so the elvis also turns a null result into an empty
        // string.
        return MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.getString(key, defaultValue)
            ?: ""
    }

    @JvmStatic
    fun setString(key: String, value: String) {
        MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getInt(key: String?, defaultValue: Int): Int {
        return MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.getInt(key, defaultValue) ?: 0
    }

    @JvmStatic
    fun setInt(key: String, value: Int) {
        MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.getBoolean(key, defaultValue) ?: false
    }

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) {
        MyApplication.application?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean(key, value)?.apply()
    }
}
