package com.jalmevex.enamo.web

/**
 * 隐私政策页
 */
class PrivacyActivity : PolicyPageActivity("privacy")
