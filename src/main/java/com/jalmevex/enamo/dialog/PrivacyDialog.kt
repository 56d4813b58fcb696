/*
 * Presents the privacy consent text with two tappable links and two buttons, centred and not
 * closed by an outside touch. Tapping a link opens UserActivity or PrivacyActivity. Confirming
 * saves "agree" = true in the "sp_data" preferences and then calls listener.agree(), while
 * cancelling only calls disagree(). The caller must set listener before the buttons are used,
 * because a null listener drops the callback.
 */
package com.jalmevex.enamo.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalmevex.enamo.R
import com.jalmevex.enamo.databinding.DialogPricavyBinding
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.UserActivity

class PrivacyDialog : BaseDialog<DialogPricavyBinding>() {
    override fun getBinding(inflate: LayoutInflater, container: ViewGroup?): DialogPricavyBinding {
        return DialogPricavyBinding.inflate(inflate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvConfirm.setOnClickListener {
            // apply() updates the in-memory value at once and writes to disk in the background;
            // neither handler dismisses the dialog itself.
            context!!.getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit()
                .putBoolean("agree", true).apply()
            listener?.agree()
        }
        binding.tvCancel.setOnClickListener {
            listener?.disagree()
        }

        val name = context!!.getString(R.string.app_name)
        val ss = SpannableStringBuilder()
        ss.append("欢迎来到" + name + "！")
        ss.append("《用户协议》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context!!.startActivity(Intent(context, UserActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the link colour and underline, and this line replaces only the
                // colour, so the link stays underlined.
                ds.color = Color.parseColor("#FFBF1A") //设置字体颜色
            }
        }, ss.length - 6, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.append("及")
        ss.append("《隐私政策》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context!!.startActivity(Intent(context, PrivacyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FFBF1A") //设置字体颜色
            }
        }, ss.length - 6, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.append("。请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n")
        ss.append("相应设备权限并不会默认开启，当涉及重要或敏感的设备权限时，我们会在您使用到相应业务功能时，另行弹窗再次征得您的同意后开启；权限开启后，您还可以随时诵讨设备设置关闭权限；你不同意开启权限，将不会影响其他非相关业务功能的正常使用。针对个人敏感信息，我们会单独征得您的同意后进行处理。 如您同意，请点击“同意”开始接受我们的服务。")

        binding.tvContent.text = ss
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the pressed-link background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {

    }

    override fun getPadding(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dimen_34)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCanceledOnTouchOutsize(): Boolean {
        return false
    }

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun agree()

        fun disagree()
    }
}
