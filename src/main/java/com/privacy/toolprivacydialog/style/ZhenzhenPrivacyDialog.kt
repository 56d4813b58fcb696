package com.privacy.toolprivacydialog.style

import com.jalmevex.enamo.dialog.PrivacyDialog

/** The consent dialog style: the app's PrivacyDialog (its text, links and layout dialog_pricavy). */
typealias ZhenzhenPrivacyDialog = PrivacyDialog
