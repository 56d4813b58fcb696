/*
 * Displays caller-supplied HTML text in tvPermissionToast as a dialog pinned to the top. The tip
 * travels from newInstance through the "key_tip" argument to the lazy firstTip, which initView
 * converts with HtmlCompat. The dialog is shown immediately on the given FragmentManager and then
 * returned.
 */
package com.jalmevex.enamo.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.jalmevex.enamo.R
import com.jalmevex.enamo.databinding.DialogPermissionTipBinding
import kotlin.LazyThreadSafetyMode

class PermissionTipDialog : BaseDialog<DialogPermissionTipBinding>() {

    private val firstTip by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get("key_tip") as? String ?: ""
    }

    override fun getBinding(
        inflate: LayoutInflater, container: ViewGroup?
    ): DialogPermissionTipBinding {
        return DialogPermissionTipBinding.inflate(inflate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Legacy mode lets the tip carry markup such as bold tags and separates block elements
        // with blank lines; an empty tip gives an empty text.
        binding.tvPermissionToast.text = HtmlCompat.fromHtml(firstTip, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun initData() {}

    override fun getPadding(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dimen_18)
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun isCanceledOnTouchOutsize(): Boolean {
        return true
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager, tip: String): PermissionTipDialog {
            return PermissionTipDialog().apply {
                arguments = bundleOf("key_tip" to tip)
            }.also {
                it.show(fragmentManager, "PermissionComplianceTipDialog")
            }
        }
    }
}
