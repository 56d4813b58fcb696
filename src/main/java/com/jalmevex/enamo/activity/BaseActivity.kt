/*
 * Base class for screens built on view binding. onCreate gets the binding from the subclass and
 * sets its root as the content view. It then calls initView and then initData, in that order.
 */
package com.jalmevex.enamo.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(){

    protected abstract fun getBinding(inflater: LayoutInflater): VB

    /**
     * Usable only after onCreate assigns it; reading it earlier throws because it is lateinit.
     */
    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    protected abstract fun initView()

    protected abstract fun initData()
}
