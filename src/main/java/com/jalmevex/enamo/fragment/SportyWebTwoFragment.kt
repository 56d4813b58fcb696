/*
 * Like SportyWebOneFragment but for a different page: initView sets up the web view with WebUtils,
 * then loads its URL; initData is empty.
 */
package com.jalmevex.enamo.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalmevex.enamo.databinding.ActivityWebBinding
import com.jalmevex.enamo.web.WebUtils

class SportyWebTwoFragment : BaseFragment<ActivityWebBinding>() {
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityWebBinding {
        return ActivityWebBinding.inflate(inflater)
    }

    override fun initView() {
        // Done ahead of loadUrl so the page loads with these settings.
        WebUtils.setFullFunctionForWebView(requireContext(), binding.web, false)
        binding.web.loadUrl("https://web.example/update_frontend_service/index?infoId=d67b7b3f34a7484eb0a55d77f5994923")

    }

    override fun initData() {

    }
}
