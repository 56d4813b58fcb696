/*
 * Typed holder for the dialog_pricavy layout: a ConstraintLayout root with a ScrollView and four
 * TextViews whose ids are tv_title, tv_content, tv_cancel and tv_confirm. Callers either inflate
 * it or call bind on an existing view, then read the fields. bind resolves the five views in a
 * fixed order and stops at the first one that is missing.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;

public final class DialogPricavyBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final ScrollView svContent;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public final TextView tvContent;

    public final TextView tvTitle;

    private DialogPricavyBinding(ConstraintLayout rootView, ScrollView svContent,
            TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.svContent = svContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPricavyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPricavyBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Passing false keeps root from becoming the parent here while its layout params still
        // apply; the explicit addView below attaches only when asked and needs root non-null.
        View view = inflater.inflate(R.layout.dialog_pricavy, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static DialogPricavyBinding bind(View rootView) {
        int id;
        // Checked in the order sv_content, tv_cancel, tv_confirm, tv_content, tv_title; if both
        // tv_cancel and tv_title are missing, the message names tv_cancel because the first break
        // wins.
        missingId: {
            id = R.id.sv_content;
            ScrollView svContent = rootView.findViewById(id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root cast throws ClassCastException
            // if the layout's top view is not a ConstraintLayout.
            return new DialogPricavyBinding((ConstraintLayout) rootView, svContent, tvCancel,
                    tvConfirm, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
