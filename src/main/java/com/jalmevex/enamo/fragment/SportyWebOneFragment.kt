/*
 * Shows one fixed web page: initView configures the web view through WebUtils and then loads the
 * page URL, while initData does nothing.
 */
package com.jalmevex.enamo.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalmevex.enamo.databinding.ActivityWebBinding
import com.jalmevex.enamo.web.WebUtils

class SportyWebOneFragment : BaseFragment<ActivityWebBinding>() {
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityWebBinding {
        return ActivityWebBinding.inflate(inflater)
    }

    override fun initView() {
        // Runs before loadUrl so the first load already uses this setup.
        WebUtils.setFullFunctionForWebView(requireContext(), binding.web, false)
        binding.web.loadUrl("https://web.example/update_frontend_service/index?infoId=233396c99d2649c1bc0e35bb07620350")

    }

    override fun initData() {

    }

}
