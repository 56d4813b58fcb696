package com.velratix.jalrevik;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velratix.jalrevik.base.IBaseWebViewContainer;
import com.velratix.jalrevik.base.beans.AdModuleExcitationBean;
import com.velratix.jalrevik.web.WebPageHost;
import com.velratix.kwy.web.R;

/** A web page in a fragment: loads {@link #getUrl()} with the bridge (a BaseWebInterface) and hosts it. */
public class CommonWebFragment extends Fragment implements IBaseWebViewContainer {
    private WebPageHost host;

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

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
        host = new WebPageHost(view, this, getUrl());
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), host.backCallback);
        initData();
    }

    /** Runs once the view exists. */
    public void initData() {
    }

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

    @Override
    public void setActionButtons(String json) {
        host.setActionButtons(json);
    }

    @Override
    public void showLoadingPage() {
        host.setLoadingPage(true);
    }

    @Override
    public void hideLoadingPage() {
        host.setLoadingPage(false);
    }

    @Override
    public void showLoadingDialog() {
        host.setLoadingDialog(true);
    }

    @Override
    public void hideLoadingDialog() {
        host.setLoadingDialog(false);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        host.enablePullToRefresh(enable);
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        host.enableOnResumeOnPause(enable);
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        host.backCallback.setEnabled(enable);
    }

    @Override
    public void pullToRefresh() {
        host.pullToRefresh();
    }

    @Override
    public void onRefreshComplete() {
        host.onRefreshComplete();
    }

    /** Closes the screen that holds this page. */
    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void reload() {
        host.webView.reload();
    }

    /** This app has no login: nothing to reload on. */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    @Override
    public void updateTipStatus(int tipType) {
        host.updateTipStatus(tipType);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        host.showNoAd(bean);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        host.showNoAd(bean);
    }
}
