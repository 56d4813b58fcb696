/*
 * Sets up process-wide state at startup. It keeps a static reference to itself, initializes MMKV
 * storage, and turns on ARouter logging and debug mode before it initializes the router.
 */
package com.jalmevex.enamo

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV

class MyApplication: MultiDexApplication() {


    companion object {
        /**
         * Holds the running instance. It is null until onCreate assigns it.
         */
        var application: Application? = null
    }

    override fun onCreate() {
        super.onCreate()
        application = this@MyApplication

        MMKV.initialize(this)
        ARouter.openLog() // 打印日志
        ARouter.openDebug() // 开启调试模式
        ARouter.init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
