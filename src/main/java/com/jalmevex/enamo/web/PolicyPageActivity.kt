/*
 * Each subclass fixes one page name through its own no-arg constructor, which the system needs to
 * create an activity.
 */
package com.jalmevex.enamo.web

import android.view.LayoutInflater
import com.jalmevex.enamo.activity.BaseActivity
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.databinding.ActivityWebBinding

/**
 * A policy page of the app's host, shown in activity_web.
 */
open class PolicyPageActivity(private val page: String) : BaseActivity<ActivityWebBinding>() {

    override fun getBinding(inflater: LayoutInflater): ActivityWebBinding {
        return ActivityWebBinding.inflate(inflater)
    }

    override fun initView() {
        WebUtils.setFullFunctionForWebView(this, binding.web, false)
        // For PrivacyActivity the URL ends in /agreement/privacy.html under
        // MainActivity.HOST_NAME.
        binding.web.loadUrl("https://${MainActivity.HOST_NAME}/agreement/$page.html")
    }

    override fun initData() {
    }
}
