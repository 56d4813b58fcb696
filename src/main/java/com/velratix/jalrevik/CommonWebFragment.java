/*
 * Shows a bridged web page inside a fragment, with the URL kept in the arguments under "url".
 * `onViewCreated` builds a WebPageHost over the inflated view, ties its back callback to the view
 * lifecycle, then calls `initData`. The fragment's resume, pause and view destruction go on to the
 * host, which tells the page and releases the WebView.
 */
package com.velratix.jalrevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velratix.jalrevik.web.WebPageHost;
import com.velratix.kwy.web.R;

/** A web page in a fragment: loads {@link #getUrl()} with the bridge (a BaseWebInterface) and hosts it. */
public class CommonWebFragment extends Fragment {
    private WebPageHost host;

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    /**
     * Replaces the whole arguments bundle, so anything put in earlier arguments is dropped.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_fuli_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host = new WebPageHost(view, requireActivity(), getUrl());
        // Because it is tied to the view lifecycle, the callback is removed when this view is
        // destroyed, and each new view adds the callback of its own new host.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), host.backCallback);
        initData();
    }

    /** Runs once the view exists. */
    public void initData() {
    }

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        host.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        host.onPause();
    }

    @Override
    public void onDestroyView() {
        host.destroy();
        super.onDestroyView();
    }
}
