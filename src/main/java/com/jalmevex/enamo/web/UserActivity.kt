package com.jalmevex.enamo.web

/**
 * 用户协议页
 */
class UserActivity : PolicyPageActivity("user")
