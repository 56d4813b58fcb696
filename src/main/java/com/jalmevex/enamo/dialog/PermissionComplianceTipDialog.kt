/*
 * Shows an HTML-formatted tip from the caller as a top-aligned dialog that a touch outside may
 * cancel. newInstance stores the tip in the fragment arguments under "key_tip" and shows the
 * dialog at once. initView later reads the tip back through the lazy firstTip and renders it into
 * tvPermissionToast.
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
import com.jalmevex.enamo.databinding.DialogPermissionComplianceTipBinding
import kotlin.LazyThreadSafetyMode

class PermissionComplianceTipDialog : BaseDialog<DialogPermissionComplianceTipBinding>() {

    /**
     * Falls back to an empty string when there are no arguments or "key_tip" holds no String; NONE
     * skips locking, and here it is read only from initView.
     */
    private val firstTip by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get("key_tip") as? String ?: ""
    }

    override fun getBinding(
        inflate: LayoutInflater, container: ViewGroup?
    ): DialogPermissionComplianceTipBinding {
        return DialogPermissionComplianceTipBinding.inflate(inflate)
    }

    override fun initView(savedInstanceState: Bundle?) {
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
        fun newInstance(fragmentManager: FragmentManager, tip: String): PermissionComplianceTipDialog {
            return PermissionComplianceTipDialog().apply {
                // Passing the tip as arguments rather than as a field keeps it when the fragment
                // is recreated.
                arguments = bundleOf("key_tip" to tip)
            }.also {
                it.show(fragmentManager, "PermissionComplianceTipDialog")
            }
        }
    }
}
