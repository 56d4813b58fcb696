/*
 * Base for view-binding fragments: onCreateView stores the subclass's binding and returns its
 * root, then onViewCreated runs initView before initData, so both may use binding.
 */
package com.jalmevex.enamo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment基类
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before then throws.
     */
    protected lateinit var binding: VB

    protected abstract fun initData()

    protected abstract fun initView()

    protected abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
