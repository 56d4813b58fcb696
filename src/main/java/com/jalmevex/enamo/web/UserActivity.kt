package com.jalmevex.enamo.web

import android.view.LayoutInflater
import com.jalmevex.enamo.activity.BaseActivity
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.databinding.ActivityWebBinding

/**
 * 用户协议页
 */
class UserActivity : BaseActivity<ActivityWebBinding>() {

    companion object {
        const val URL = "https://${MainActivity.HOST_NAME}/agreement/user.html"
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
