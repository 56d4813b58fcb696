package com.privacy.toolprivacydialog

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.jalmevex.enamo.dialog.PrivacyDialog
import com.privacy.toolprivacydialog.style.ZhenzhenPrivacyDialog

object PrivacyDialogHelper {

    interface Callback {
        fun handleShowPrivacyDetail()
        fun handleShowUserAgreementDetail()
        fun onPrivacyAgree()
        fun onPrivacyDisagree()
    }

    /** Shows the dialog and routes its agree and disagree to the callback, closing the dialog. */
    fun showDialog(activity: Activity, fragmentManager: FragmentManager, dialog: ZhenzhenPrivacyDialog, callback: Callback) {
        if (activity.isFinishing) return
        // Back does not close it either: the user has to agree or disagree.
        dialog.isCancelable = false
        dialog.listener = object : PrivacyDialog.OnItemClickListener {
            override fun agree() {
                dialog.dismissAllowingStateLoss()
                callback.onPrivacyAgree()
            }

            override fun disagree() {
                dialog.dismissAllowingStateLoss()
                callback.onPrivacyDisagree()
            }
        }
        dialog.show(fragmentManager, "privacy_dialog")
    }
}
