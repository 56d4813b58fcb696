/*
 * Gives typed access to the fragment_me layout: a BLImageView icon, two BLLinearLayout views with
 * ids ll_user_policy and ll_user_protocol, and a TextView tvAppName inside a ConstraintLayout
 * root. inflate produces the tree and delegates to bind. bind resolves the four children and
 * builds the holder, or throws naming the first id that is absent.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevex.enamo.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;

public final class FragmentMeBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final BLImageView icon;

    public final BLLinearLayout llUserPolicy;

    public final BLLinearLayout llUserProtocol;

    public final TextView tvAppName;

    private FragmentMeBinding(ConstraintLayout rootView, BLImageView icon,
            BLLinearLayout llUserPolicy, BLLinearLayout llUserProtocol, TextView tvAppName) {
        this.rootView = rootView;
        this.icon = icon;
        this.llUserPolicy = llUserPolicy;
        this.llUserProtocol = llUserProtocol;
        this.tvAppName = tvAppName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Inflates without attaching so root only informs layout params; when attachToRoot is true
        // the view is added here, and a null root then throws.
        View view = inflater.inflate(R.layout.fragment_me, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentMeBinding bind(View rootView) {
        int id;
        // Ids are resolved as icon, ll_user_policy, ll_user_protocol, tvAppName; the mixed naming
        // styles must match the ids in the layout exactly, and any mismatch lands in the throw
        // below.
        missingId: {
            id = R.id.icon;
            BLImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ll_user_policy;
            BLLinearLayout llUserPolicy = rootView.findViewById(id);
            if (llUserPolicy == null) {
                break missingId;
            }

            id = R.id.ll_user_protocol;
            BLLinearLayout llUserProtocol = rootView.findViewById(id);
            if (llUserProtocol == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            return new FragmentMeBinding((ConstraintLayout) rootView, icon, llUserPolicy,
                    llUserProtocol, tvAppName);
        }
        // The integer id left by the failed lookup is converted to its resource name, so the
        // message says which view is missing rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
