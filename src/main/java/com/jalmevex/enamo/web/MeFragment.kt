/*
 * Shows the app name and launcher icon, and opens the privacy policy or the user agreement page
 * when their rows are tapped.
 */
package com.jalmevex.enamo.web

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalmevex.enamo.R
import com.jalmevex.enamo.databinding.FragmentMeBinding
import com.jalmevex.enamo.fragment.BaseFragment
import com.jalmevex.enamo.util.singleClick

/**
 * 我的
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    /**
     * attachToParent is false because the fragment manager adds the returned root itself.
     */
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeBinding {
        return FragmentMeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.tvAppName.text = getString(R.string.app_name)
        binding.icon.setImageResource(R.mipmap.ic_launcher)
        // Each tap starts a new activity from the fragment's context, and requireContext throws if
        // the fragment is detached.
        binding.llUserPolicy.singleClick({
            startActivity(Intent(requireContext(), PrivacyActivity::class.java))
        })
        binding.llUserProtocol.singleClick({
            startActivity(Intent(requireContext(), UserActivity::class.java))
        })
    }

    override fun initData() {
    }
}
