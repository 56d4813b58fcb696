/*
 * Finds the web view by id once the base class's initData has run, and gives it a NewWebInterface
 * bound to the host activity.
 */
package com.jalmevex.enamo.fragment

import com.jalmevex.enamo.R
import com.velratix.jalrevik.CommonWebFragment
import com.velratix.jalrevik.web.view.CommonWebView

class NewFragment : CommonWebFragment() {
    private var web: CommonWebView? = null

    override fun initData() {
        super.initData()
        web = findViewById(R.id.sign_fuli_webview)

        web?.apply {
            // Runs only if the lookup found a view.
            addJavascriptInterface(NewWebInterface(requireActivity()))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
