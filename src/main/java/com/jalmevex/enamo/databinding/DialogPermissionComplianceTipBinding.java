/*
 * Binds the dialog_permission_compliance_tip layout: a FrameLayout root holding one TextView with
 * id tv_permission_toast. It has the same field and id as DialogPermissionTipBinding but inflates
 * a different layout resource. bind checks only that id and the root's type, not which layout
 * produced the tree.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;

public final class DialogPermissionComplianceTipBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final FrameLayout rootView;

    public final TextView tvPermissionToast;

    private DialogPermissionComplianceTipBinding(FrameLayout rootView,
            TextView tvPermissionToast) {
        this.rootView = rootView;
        this.tvPermissionToast = tvPermissionToast;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionComplianceTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionComplianceTipBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Inflates unattached and adds the view to root only when attachToRoot is true, which then
        // needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_permission_compliance_tip, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static DialogPermissionComplianceTipBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_permission_toast;
            TextView tvPermissionToast = rootView.findViewById(id);
            // A missing view jumps to the code after the block, which turns id into its resource
            // name for the exception message.
            if (tvPermissionToast == null) {
                break missingId;
            }

            return new DialogPermissionComplianceTipBinding((FrameLayout) rootView,
                    tvPermissionToast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
