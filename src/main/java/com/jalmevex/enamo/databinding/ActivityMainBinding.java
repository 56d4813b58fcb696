/*
 * Wraps the activity_main layout so callers reach its TabLayout and ViewPager2 as typed fields
 * instead of calling findViewById each time. The inflate overloads build the view tree and hand it
 * to bind, which checks each required child and constructs the holder. A layout lacking either
 * child fails at bind time rather than at first use.
 */
package com.jalmevex.enamo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalmevex.enamo.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root view of this ViewBinding.
     */
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView, because bind casts the root itself instead of
     * looking up a child.
     */
    public final LinearLayout containerMain;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    private ActivityMainBinding(LinearLayout rootView, LinearLayout containerMain,
            TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.containerMain = containerMain;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Inflates with attachToRoot false so root only supplies layout params, and the add is
        // done explicitly below; passing true with a null root makes addView throw.
        View view = inflater.inflate(R.layout.activity_main, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the view being
        // sought, so the error names the first missing view in lookup order.
        missingId: {
            LinearLayout containerMain = (LinearLayout) rootView;

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, containerMain, tabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
