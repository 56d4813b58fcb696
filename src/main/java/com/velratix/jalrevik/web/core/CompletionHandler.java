package com.velratix.jalrevik.web.core;

/** Answers a page's bridge call: the data goes back to the page's callback. */
public interface CompletionHandler {
    void complete(String data);
}
