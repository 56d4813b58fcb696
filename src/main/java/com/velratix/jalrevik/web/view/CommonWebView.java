package com.velratix.jalrevik.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velratix.jalrevik.web.core.DWebView;

public class CommonWebView extends DWebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a bridge object; a call goes to the last added object that has the method. */
    public void addJavascriptInterface(Object object) {
        jsObjects.add(object);
    }
}
