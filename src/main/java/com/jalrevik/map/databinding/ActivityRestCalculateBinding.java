/*
 * Holds typed references to the views of activity_rest_calculate: the map, zoom and location
 * buttons, start and end fields, travel-mode radios, search history list and the route panel.
 * inflate builds the layout without a parent and passes it to bind. bind looks each required view
 * up by id in a fixed order and either returns a binding or throws, naming the first id it did not
 * find. Fields are final and set once in the private constructor, so a binding always points at
 * the views of one inflated tree.
 */
package com.jalrevik.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.jalrevik.map.R;

/**
 * Binding for activity_rest_calculate. selectRoute takes the item_route cards inside bottom.
 */
public final class ActivityRestCalculateBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout bottom;

    /**
     * Field names are the ids in camel case, so btn_location becomes btnLocation, while ids
     * already in camel case, like clHistory, stay as they are.
     */
    public final ImageView btnLocation;

    public final ImageView btnZoomIn;

    public final ImageView btnZoomOut;

    public final ConstraintLayout clHistory;

    /**
     * edit_end and edit_start are bound as TextView, so any TextView subclass, EditText included,
     * is accepted there.
     */
    public final TextView editEnd;

    public final TextView editStart;

    public final TextView gpsnavi;

    public final ImageView ivBack;

    public final ImageView ivRouteReverse;

    /**
     * bind only finds this MapView, and nothing here calls its lifecycle methods.
     */
    public final MapView naviView;

    public final RadioButton radioCycling;

    public final RadioButton radioDriving;

    public final RadioButton radioWalking;

    /**
     * No adapter or layout manager is set here.
     */
    public final RecyclerView rvHistory;

    public final LinearLayout selectRoute;

    public final TextView tvClear;

    public final TextView tvHistoryEmpty;

    public final TextView tvInfo;

    /**
     * The group and its three radio buttons are separate fields, and the binding does not link
     * them.
     */
    public final RadioGroup typeRadioGroup;

    public final TextView vSearch;

    /**
     * Private, so instances come only from bind, after every view was found non-null.
     */
    private ActivityRestCalculateBinding(ConstraintLayout rootView, LinearLayout bottom,
            ImageView btnLocation, ImageView btnZoomIn, ImageView btnZoomOut,
            ConstraintLayout clHistory, TextView editEnd, TextView editStart, TextView gpsnavi,
            ImageView ivBack, ImageView ivRouteReverse, MapView naviView, RadioButton radioCycling,
            RadioButton radioDriving, RadioButton radioWalking, RecyclerView rvHistory,
            LinearLayout selectRoute, TextView tvClear, TextView tvHistoryEmpty, TextView tvInfo,
            RadioGroup typeRadioGroup, TextView vSearch) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnLocation = btnLocation;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.clHistory = clHistory;
        this.editEnd = editEnd;
        this.editStart = editStart;
        this.gpsnavi = gpsnavi;
        this.ivBack = ivBack;
        this.ivRouteReverse = ivRouteReverse;
        this.naviView = naviView;
        this.radioCycling = radioCycling;
        this.radioDriving = radioDriving;
        this.radioWalking = radioWalking;
        this.rvHistory = rvHistory;
        this.selectRoute = selectRoute;
        this.tvClear = tvClear;
        this.tvHistoryEmpty = tvHistoryEmpty;
        this.tvInfo = tvInfo;
        this.typeRadioGroup = typeRadioGroup;
        this.vSearch = vSearch;
    }

    /**
     * Returns the layout's top ConstraintLayout, the view to hand to setContentView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRestCalculateBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams here,
        // and whoever adds the view supplies them.
        View view = inflater.inflate(R.layout.activity_rest_calculate, null, false);
        return bind(view);
    }

    public static ActivityRestCalculateBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // The labeled block lets each failed lookup jump to the shared error below instead of
        // repeating the throw.
        missingId: {
            id = R.id.bottom;
            // findViewById searches rootView and all its descendants. A view of another type under
            // this id fails with ClassCastException rather than with the missing-id error.
            LinearLayout bottom = rootView.findViewById(id);
            if (bottom == null) {
                break missingId;
            }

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

            id = R.id.clHistory;
            ConstraintLayout clHistory = rootView.findViewById(id);
            if (clHistory == null) {
                break missingId;
            }

            id = R.id.edit_end;
            TextView editEnd = rootView.findViewById(id);
            if (editEnd == null) {
                break missingId;
            }

            id = R.id.edit_start;
            TextView editStart = rootView.findViewById(id);
            if (editStart == null) {
                break missingId;
            }

            id = R.id.gpsnavi;
            TextView gpsnavi = rootView.findViewById(id);
            if (gpsnavi == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivRouteReverse;
            ImageView ivRouteReverse = rootView.findViewById(id);
            if (ivRouteReverse == null) {
                break missingId;
            }

            // Lookups run in the same order as the fields, so an earlier absent id is the one
            // reported.
            id = R.id.navi_view;
            MapView naviView = rootView.findViewById(id);
            if (naviView == null) {
                break missingId;
            }

            id = R.id.radio_cycling;
            RadioButton radioCycling = rootView.findViewById(id);
            if (radioCycling == null) {
                break missingId;
            }

            id = R.id.radio_driving;
            RadioButton radioDriving = rootView.findViewById(id);
            if (radioDriving == null) {
                break missingId;
            }

            id = R.id.radio_walking;
            RadioButton radioWalking = rootView.findViewById(id);
            if (radioWalking == null) {
                break missingId;
            }

            // This lookup only finds the list, and its contents come from elsewhere.
            id = R.id.rvHistory;
            RecyclerView rvHistory = rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.selectRoute;
            LinearLayout selectRoute = rootView.findViewById(id);
            if (selectRoute == null) {
                break missingId;
            }

            id = R.id.tvClear;
            TextView tvClear = rootView.findViewById(id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tvHistoryEmpty;
            TextView tvHistoryEmpty = rootView.findViewById(id);
            if (tvHistoryEmpty == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            // Only found here, and no listener is attached by the binding.
            id = R.id.typeRadioGroup;
            RadioGroup typeRadioGroup = rootView.findViewById(id);
            if (typeRadioGroup == null) {
                break missingId;
            }

            id = R.id.vSearch;
            TextView vSearch = rootView.findViewById(id);
            if (vSearch == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityRestCalculateBinding((ConstraintLayout) rootView, bottom,
                    btnLocation, btnZoomIn, btnZoomOut, clHistory, editEnd, editStart, gpsnavi,
                    ivBack, ivRouteReverse, naviView, radioCycling, radioDriving, radioWalking,
                    rvHistory, selectRoute, tvClear, tvHistoryEmpty, tvInfo, typeRadioGroup,
                    vSearch);
        }
        // getResourceName gives package:type/entry, for example ending in :id/gpsnavi when gpsnavi
        // was the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // The first absent id stops the checks, so later absent ids go unreported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
