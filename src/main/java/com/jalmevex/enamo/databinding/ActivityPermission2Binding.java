/*
 * Holds typed references to the views of the activity_permission2 layout: a FakeStatusBar, a
 * FrameLayout, a BLLinearLayout and two TextViews under a ConstraintLayout root. inflate builds
 * the tree and bind resolves each required child in a fixed order. The first child that is absent
 * stops the process with a NullPointerException naming its resource.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;
import com.jbase.base.view.FakeStatusBar;
import com.noober.background.view.BLLinearLayout;

public final class ActivityPermission2Binding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootLayout;

    public final FakeStatusBar fakeStatusBar;

    public final FrameLayout flTips;

    public final BLLinearLayout llBlack;

    /**
     * Holds the same ConstraintLayout as rootLayout, since bind passes the cast root into both
     * constructor arguments; getRoot returns rootLayout, so either field gives the top view.
     */
    public final ConstraintLayout rootView;

    public final TextView tvPermissionDescription;

    public final TextView tvPermissionTitle;

    private ActivityPermission2Binding(ConstraintLayout rootLayout, FakeStatusBar fakeStatusBar,
            FrameLayout flTips, BLLinearLayout llBlack, ConstraintLayout rootView,
            TextView tvPermissionDescription, TextView tvPermissionTitle) {
        this.rootLayout = rootLayout;
        this.fakeStatusBar = fakeStatusBar;
        this.flTips = flTips;
        this.llBlack = llBlack;
        this.rootView = rootView;
        this.tvPermissionDescription = tvPermissionDescription;
        this.tvPermissionTitle = tvPermissionTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityPermission2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPermission2Binding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Inflating with attachToRoot false and then calling addView keeps the attach step
        // explicit; passing true with a null root throws from addView.
        View view = inflater.inflate(R.layout.activity_permission2, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ActivityPermission2Binding bind(View rootView) {
        int id;
        // Lookups run fake_status_bar, fl_tips, ll_black, then the root cast, then the two text
        // views; a missing view leaves id at that view's resource so the exception below can name
        // it.
        missingId: {
            id = R.id.fake_status_bar;
            FakeStatusBar fakeStatusBar = rootView.findViewById(id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.fl_tips;
            FrameLayout flTips = rootView.findViewById(id);
            if (flTips == null) {
                break missingId;
            }

            id = R.id.ll_black;
            BLLinearLayout llBlack = rootView.findViewById(id);
            if (llBlack == null) {
                break missingId;
            }

            // The cast comes after three lookups, so if the root is not a ConstraintLayout and
            // fake_status_bar is also missing, the NullPointerException is thrown before any
            // ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_permission_description;
            TextView tvPermissionDescription = rootView.findViewById(id);
            if (tvPermissionDescription == null) {
                break missingId;
            }

            id = R.id.tv_permission_title;
            TextView tvPermissionTitle = rootView.findViewById(id);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            return new ActivityPermission2Binding(rootLayout, fakeStatusBar,
                    flTips, llBlack, rootLayout, tvPermissionDescription, tvPermissionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
