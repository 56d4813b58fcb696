/*
 * Startup gate that decides between the privacy dialog and the main screen. A saved "agree" flag
 * in the sp_data preferences skips the dialog. Without it, the dialog can open the privacy and
 * user agreement pages. Agreeing saves the flag and then opens MainActivity.
 */
package com.jalmevex.enamo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.UserActivity
import com.privacy.toolprivacydialog.PrivacyDialogHelper
import com.privacy.toolprivacydialog.style.ZhenzhenPrivacyDialog

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sp = getSharedPreferences("sp_data", Context.MODE_PRIVATE)
        // Defaults to false, so a fresh install, or one with cleared data, shows the dialog.
        val agree = sp.getBoolean("agree", false)
        if (!agree) {
            PrivacyDialogHelper.showDialog(this, supportFragmentManager, ZhenzhenPrivacyDialog(), object : PrivacyDialogHelper.Callback {
                override fun handleShowPrivacyDetail() {
                    startActivity(Intent(this@SplashActivity, PrivacyActivity::class.java))
                }

                override fun handleShowUserAgreementDetail() {
                    startActivity(Intent(this@SplashActivity, UserActivity::class.java))
                }

                override fun onPrivacyAgree() {
                    // The flag is written before MainActivity starts, so later launches skip the
                    // dialog; apply saves it asynchronously.
                    sp.edit().putBoolean("agree", true).apply()
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }

                override fun onPrivacyDisagree() {
                    // Disagreeing closes the splash without saving anything, so the dialog appears
                    // again on the next launch.
                    finish()
                }
            })
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            // finish removes the splash from the back stack, so pressing back from MainActivity
            // does not return here.
            finish()
        }
    }
}
