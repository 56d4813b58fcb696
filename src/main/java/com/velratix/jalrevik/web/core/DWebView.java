/*
 * A WebView with a single JavaScript entry object. Pages call a method by name, and `dispatch`
 * looks for a matching annotated method among the objects in `jsObjects`, newest first, then
 * answers through the page's return function. Calls arrive on the bridge thread and run on the UI
 * thread. Answers and handler calls are built as script strings with JSONObject.quote, so names
 * and data stay string literals. A call with no callback id gets no answer.
 */
package com.velratix.jalrevik.web.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velratix.jalrevik.utils.ThreadUtils;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A WebView with a bridge. The page calls {@code _native.call(method, argJson, callbackId)};
 * the answer comes back as {@code _nativeReturn(callbackId, data, error)}; native calls a page
 * handler as {@code _nativeHandle(name, arg)}.
 */
public class DWebView extends WebView {
    /**
     * The name under which pages see the entry object.
     */
    public static final String ENTRY_NAME = "_native";
    private static final String TAG = "DWebView";
    /**
     * The objects searched by `dispatch`; when two offer the same method name, the one added later
     * wins.
     */
    protected final List<Object> jsObjects = new ArrayList<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling `super` here bypasses any override of `addJavascriptInterface` in a subclass.
        super.addJavascriptInterface(new Entry(), ENTRY_NAME);
    }

    /** The one entry of the page's calls. */
    public class Entry {
        @JavascriptInterface
        public void call(String method, String argJson, String callbackId) {
            // Page calls come on the bridge thread; the called methods touch views and dialogs.
            ThreadUtils.runInUIThread(() -> dispatch(method, argJson, callbackId), false);
        }
    }

    /**
     * True when any registered object has a callable method of that name, with or without a
     * completion handler.
     */
    public boolean checkMethod(String name) {
        for (Object o : jsObjects) {
            if (findMethod(o, name) != null) {
                return true;
            }
        }
        return false;
    }

    /** Calls the page's handler {@code name} with {@code arg}. */
    public void callHandler(String name, String arg) {
        // The `window._nativeHandle&&` guard makes the call do nothing on pages without that
        // function. For example, `("onResume", "")` becomes
        // `window._nativeHandle&&_nativeHandle("onResume","")`.
        evaluate("window._nativeHandle&&_nativeHandle(" + JSONObject.quote(name) + "," + JSONObject.quote(arg) + ")");
    }

    private void dispatch(String name, String argJson, String callbackId) {
        // Walks the list backwards, so the object added last is tried first, and only the first
        // object that has the method runs.
        for (int i = jsObjects.size() - 1; i >= 0; i--) {
            Object target = jsObjects.get(i);
            Method method = findMethod(target, name);
            if (method == null) {
                continue;
            }
            try {
                // An empty or null `argJson` becomes an empty object; malformed JSON throws and is
                // answered as an error.
                JSONObject arg = TextUtils.isEmpty(argJson) ? new JSONObject() : new JSONObject(argJson);
                // With two parameters, the method answers later through the handler. A
                // one-parameter method answers at once with its return value as a string, or null.
                if (method.getParameterTypes().length == 2) {
                    method.invoke(target, arg, (CompletionHandler) data -> answer(callbackId, data, null));
                } else {
                    Object result = method.invoke(target, arg);
                    answer(callbackId, result == null ? null : String.valueOf(result), null);
                }
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the method itself are unwrapped, so the page sees the real
                // cause.
                Log.w(TAG, name, e.getCause());
                answer(callbackId, null, String.valueOf(e.getCause()));
            } catch (Exception e) {
                Log.w(TAG, name, e);
                answer(callbackId, null, e.toString());
            }
            return;
        }
        // Reached only when no registered object has the method.
        answer(callbackId, null, "no method: " + name);
    }

    /** A @JavascriptInterface method taking (JSONObject, CompletionHandler), else one taking (JSONObject). */
    private static Method findMethod(Object target, String name) {
        // A one-argument match is kept as a fallback while the loop looks for the two-argument
        // form, which wins whenever it is present.
        Method plain = null;
        for (Method m : target.getClass().getMethods()) {
            // Only public methods, inherited ones included, are seen, and only those marked
            // `@JavascriptInterface` qualify.
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 0 || p[0] != JSONObject.class) {
                continue;
            }
            if (p.length == 2 && p[1] == CompletionHandler.class) {
                return m;
            }
            if (p.length == 1) {
                plain = m;
            }
        }
        return plain;
    }

    private void answer(String callbackId, String data, String error) {
        // Without a callback id, no reply is sent.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        evaluate("window._nativeReturn&&_nativeReturn(" + JSONObject.quote(callbackId) + ","
                + (data == null ? "null" : JSONObject.quote(data)) + ","
                + (error == null ? "null" : JSONObject.quote(error)) + ")");
    }

    private void evaluate(String script) {
        // `evaluateJavascript` has to run on the UI thread, and CompletionHandler answers may come
        // from other threads.
        ThreadUtils.runInUIThread(() -> evaluateJavascript(script, null), false);
    }
}
