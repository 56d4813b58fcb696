/*
 * Binds the dialog_permission_tip layout, a FrameLayout root with a single TextView whose id is
 * tv_permission_toast. inflate builds the tree from the layout resource and bind validates it. If
 * the text view is absent, bind throws a NullPointerException that names the id.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;

public final class DialogPermissionTipBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final FrameLayout rootView;

    public final TextView tvPermissionToast;

    private DialogPermissionTipBinding(FrameLayout rootView, TextView tvPermissionToast) {
        this.rootView = rootView;
        this.tvPermissionToast = tvPermissionToast;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionTipBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Root only lends layout params here; attaching happens through addView and requires a
        // non-null root when attachToRoot is true.
        View view = inflater.inflate(R.layout.dialog_permission_tip, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static DialogPermissionTipBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_permission_toast;
            TextView tvPermissionToast = rootView.findViewById(id);
            if (tvPermissionToast == null) {
                break missingId;
            }

            // The root must be a FrameLayout; since the check is by id and root type only, bind
            // accepts any tree that meets both, whichever layout it came from.
            return new DialogPermissionTipBinding((FrameLayout) rootView, tvPermissionToast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
