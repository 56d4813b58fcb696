/*
 * Binds the tab_view layout, a LinearLayout holding an ImageView tab_icon and a TextView tab_text.
 * Each inflate call builds a new tree and a new holder, so repeated calls give independent views.
 * bind validates both children and fails with the first missing id.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;

public final class TabViewBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final LinearLayout rootView;

    public final ImageView tabIcon;

    public final TextView tabText;

    private TabViewBinding(LinearLayout rootView, ImageView tabIcon, TextView tabText) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabText = tabText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TabViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabViewBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Inflated unattached; the manual addView runs only when attachToRoot is true and then
        // needs a non-null root.
        View view = inflater.inflate(R.layout.tab_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static TabViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tab_icon;
            ImageView tabIcon = rootView.findViewById(id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tab_text;
            TextView tabText = rootView.findViewById(id);
            if (tabText == null) {
                break missingId;
            }

            // Both children were found, so only the root cast can still fail, with
            // ClassCastException if the layout root is not a LinearLayout.
            return new TabViewBinding((LinearLayout) rootView, tabIcon, tabText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
