package com.jalmevex.enamo.web

import android.view.LayoutInflater
import com.jalmevex.enamo.activity.BaseActivity
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.databinding.ActivityWebBinding

/**
 * 隐私政策页
 */
class PrivacyActivity : BaseActivity<ActivityWebBinding>() {

    companion object {
        const val URL = "https://${MainActivity.HOST_NAME}/agreement/privacy.html"
    }

    override fun getBinding(inflater: LayoutInflater): ActivityWebBinding {
        return ActivityWebBinding.inflate(inflater)
    }

    override fun initView() {
        WebUtils.setFullFunctionForWebView(this, binding.web, false)
        binding.web.loadUrl(URL)
    }

    override fun initData() {
    }
}
