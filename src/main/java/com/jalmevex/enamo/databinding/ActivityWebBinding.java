/*
 * Binds the activity_web layout, whose ConstraintLayout root must contain a WebView with id web.
 * inflate creates the tree and bind wraps it, throwing a NullPointerException naming the id when
 * the WebView is absent.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;

public final class ActivityWebBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final WebView web;

    private ActivityWebBinding(ConstraintLayout rootView, WebView web) {
        this.rootView = rootView;
        this.web = web;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Inflates unattached so root only supplies layout params; addView then attaches the view
        // when asked, which needs a non-null root.
        View view = inflater.inflate(R.layout.activity_web, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ActivityWebBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.web;
            WebView web = rootView.findViewById(id);
            if (web == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after the WebView was already found.
            return new ActivityWebBinding((ConstraintLayout) rootView, web);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
