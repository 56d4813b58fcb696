/*
 * Base for view-bound dialog fragments. Subclasses inflate the binding, then fill views and load
 * data, while onStart lays the window out as a full-width panel with a transparent background,
 * placed by getGravity.
 */
package com.jalmevex.enamo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * DialogFragment基类
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView, and because it is lateinit, reading it earlier throws.
     */
    protected lateinit var binding: VB

    abstract fun getBinding(inflate: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    /** Left and right gap between the window and the screen edges, in px. */
    abstract fun getPadding(): Int

    abstract fun getGravity(): Int

    abstract fun isCanceledOnTouchOutsize(): Boolean

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after binding is set, so initView and initData can both use it, with initView
        // first.
        initView(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog's window exists by then, and applied again on each
        // restart.
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutsize())
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With MATCH_PARENT width this insets the content, so getPadding() = 40 leaves 40 px
            // on each side.
            window.decorView.setPadding(getPadding(), 0, getPadding(), 0)
            window.attributes = window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = getGravity()
            }
        }
    }
}
