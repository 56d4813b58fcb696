package com.velratix.jalrevik.event

/** Posted on EventBus; the web pages shown hand the bean to the page's handler named by its tag. */
class WebMessageEvent(val type: Int, val bean: WebMessageBean?)
