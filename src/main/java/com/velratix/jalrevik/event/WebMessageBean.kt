/*
 * Carries a page handler's name and the text to pass to it.
 */
package com.velratix.jalrevik.event

class WebMessageBean(val tag: String?, val message: String?)
