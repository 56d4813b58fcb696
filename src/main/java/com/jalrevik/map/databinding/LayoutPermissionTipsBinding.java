/*
 * Binds the permission-tips banner: `bind` looks up its one required child, `tvOpenPermission`,
 * under the given root and keeps both as fields. If the child is missing, `bind` throws a
 * NullPointerException that names the id's resource.
 */
package com.jalrevik.map.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrevik.map.R;

/**
 * Binding for layout_permission_tips, the no-permission banner included by fragment_home.
 */
public final class LayoutPermissionTipsBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final LinearLayout rootView;

    public final TextView tvOpenPermission;

    private LayoutPermissionTipsBinding(LinearLayout rootView, TextView tvOpenPermission) {
        this.rootView = rootView;
        this.tvOpenPermission = tvOpenPermission;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPermissionTipsBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return and goes to the shared error path below. The
        // root must itself be a LinearLayout, or the cast on the return fails.
        missingId: {
            id = R.id.tvOpenPermission;
            TextView tvOpenPermission = rootView.findViewById(id);
            if (tvOpenPermission == null) {
                break missingId;
            }

            return new LayoutPermissionTipsBinding((LinearLayout) rootView, tvOpenPermission);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
