/*
 * Holds typed references to fragment_home's map, zoom and location buttons, search bar, three jump
 * icons, info and error texts, and the included permission-tips layout. Only bind is offered, so
 * the fragment inflates fragment_home itself and passes the root. bind checks ids in order and
 * throws on the first one not found. The include is wrapped in its own binding as soon as it is
 * found.
 */
package com.jalrevik.map.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.jalrevik.map.R;

/**
 * Binding for fragment_home. layoutNoPermission binds the included layout_permission_tips.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final ImageView btnLocation;

    public final ImageView btnZoomIn;

    public final ImageView btnZoomOut;

    public final ConstraintLayout constraintSearch;

    /**
     * ivJumpItem1 to ivJumpItem3 are separate fields, with no shared handling here.
     */
    public final ImageView ivJumpItem1;

    public final ImageView ivJumpItem2;

    public final ImageView ivJumpItem3;

    /**
     * A nested binding built from the view found under layout_no_permission, not a plain View.
     */
    public final LayoutPermissionTipsBinding layoutNoPermission;

    /**
     * bind only finds this MapView, and nothing here calls its lifecycle methods.
     */
    public final MapView naviView;

    public final TextView tvErrorTime;

    public final TextView tvInfo;

    /**
     * Private, so a binding exists only once every lookup in bind has succeeded.
     */
    private FragmentHomeBinding(ConstraintLayout rootView, ImageView btnLocation,
            ImageView btnZoomIn, ImageView btnZoomOut, ConstraintLayout constraintSearch,
            ImageView ivJumpItem1, ImageView ivJumpItem2, ImageView ivJumpItem3,
            LayoutPermissionTipsBinding layoutNoPermission, MapView naviView,
            TextView tvErrorTime, TextView tvInfo) {
        this.rootView = rootView;
        this.btnLocation = btnLocation;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.constraintSearch = constraintSearch;
        this.ivJumpItem1 = ivJumpItem1;
        this.ivJumpItem2 = ivJumpItem2;
        this.ivJumpItem3 = ivJumpItem3;
        this.layoutNoPermission = layoutNoPermission;
        this.naviView = naviView;
        this.tvErrorTime = tvErrorTime;
        this.tvInfo = tvInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No inflate overload exists here, so pass a root whose top view is a ConstraintLayout, or the
     * final cast throws.
     */
    public static FragmentHomeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_location;
            ImageView btnLocation = rootView.findViewById(id);
            if (btnLocation == null) {
                break missingId;
            }

            id = R.id.btn_zoom_in;
            ImageView btnZoomIn = rootView.findViewById(id);
            if (btnZoomIn == null) {
                break missingId;
            }

            id = R.id.btn_zoom_out;
            ImageView btnZoomOut = rootView.findViewById(id);
            if (btnZoomOut == null) {
                break missingId;
            }

            id = R.id.constraint_search;
            ConstraintLayout constraintSearch = rootView.findViewById(id);
            if (constraintSearch == null) {
                break missingId;
            }

            id = R.id.ivJumpItem1;
            ImageView ivJumpItem1 = rootView.findViewById(id);
            if (ivJumpItem1 == null) {
                break missingId;
            }

            id = R.id.ivJumpItem2;
            ImageView ivJumpItem2 = rootView.findViewById(id);
            if (ivJumpItem2 == null) {
                break missingId;
            }

            id = R.id.ivJumpItem3;
            ImageView ivJumpItem3 = rootView.findViewById(id);
            if (ivJumpItem3 == null) {
                break missingId;
            }

            // The include is looked up as a plain View because its type comes from the included
            // layout.
            id = R.id.layout_no_permission;
            View layoutNoPermission = rootView.findViewById(id);
            if (layoutNoPermission == null) {
                break missingId;
            }
            // Built before the remaining ids are checked, so if navi_view then turns out absent,
            // this nested binding is dropped with the error.
            LayoutPermissionTipsBinding binding_layoutNoPermission =
                    LayoutPermissionTipsBinding.bind(layoutNoPermission);

            id = R.id.navi_view;
            MapView naviView = rootView.findViewById(id);
            if (naviView == null) {
                break missingId;
            }

            id = R.id.tv_error_time;
            TextView tvErrorTime = rootView.findViewById(id);
            if (tvErrorTime == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            // Reaching here means all eleven lookups succeeded.
            return new FragmentHomeBinding((ConstraintLayout) rootView, btnLocation, btnZoomIn,
                    btnZoomOut, constraintSearch, ivJumpItem1, ivJumpItem2, ivJumpItem3,
                    binding_layoutNoPermission, naviView, tvErrorTime, tvInfo);
        }
        // The failed lookup left its id in id, so the message names it, for example ending in
        // :id/tv_error_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
