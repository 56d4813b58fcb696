/*
 * Holds typed references to activity_search's search box, search and back icons, and result area.
 * inflate creates the layout with no parent and hands it to bind. bind resolves six ids in order
 * and throws on the first one not found.
 */
package com.jalrevik.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrevik.map.R;

/**
 * Binding for activity_search. clResult holds the result list and its empty text.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clResult;

    /**
     * The only editable field here; because it is typed as EditText, the view under edtSearch must
     * be one.
     */
    public final EditText edtSearch;

    /**
     * iv_back is also an id in activity_rest_calculate, and each binding resolves it within its
     * own view tree.
     */
    public final ImageView ivBack;

    public final ImageView ivSearch;

    /**
     * No adapter or layout manager is set here.
     */
    public final RecyclerView rvResult;

    public final TextView tvResultEmpty;

    private ActivitySearchBinding(ConstraintLayout rootView, ConstraintLayout clResult,
            EditText edtSearch, ImageView ivBack, ImageView ivSearch, RecyclerView rvResult,
            TextView tvResultEmpty) {
        this.rootView = rootView;
        this.clResult = clResult;
        this.edtSearch = edtSearch;
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.rvResult = rvResult;
        this.tvResultEmpty = tvResultEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // The root gets its LayoutParams only when it is attached, because no parent is given.
        View view = inflater.inflate(R.layout.activity_search, null, false);
        return bind(view);
    }

    public static ActivitySearchBinding bind(View rootView) {
        int id;
        // On any null lookup, control leaves the block with id still set to that view's id.
        missingId: {
            id = R.id.clResult;
            // A view of the wrong type under an id throws ClassCastException at the assignment
            // instead of reaching the error below.
            ConstraintLayout clResult = rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            EditText edtSearch = rootView.findViewById(id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.rvResult;
            RecyclerView rvResult = rootView.findViewById(id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.tvResultEmpty;
            TextView tvResultEmpty = rootView.findViewById(id);
            if (tvResultEmpty == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires a ConstraintLayout
            // root.
            return new ActivitySearchBinding((ConstraintLayout) rootView, clResult, edtSearch,
                    ivBack, ivSearch, rvResult, tvResultEmpty);
        }
        // For example, if edtSearch is absent, the message ends in :id/edtSearch and the later ids
        // are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
