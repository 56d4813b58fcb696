package com.jalmevex.enamo.web

/**
 * 隐私安全页
 */
class PrivacySecurityActivity : PolicyPageActivity("privacy_security")
