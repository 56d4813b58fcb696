/*
 * The calls a web-page container must answer for the page bridge: loading indicators,
 * pull-to-refresh, lifecycle and back forwarding, title buttons, tips, reward views, closing and
 * reloading.
 */
package com.velratix.jalrevik.base;

import android.app.Activity;

import com.velratix.jalrevik.base.beans.AdModuleExcitationBean;

/** What holds a web page, as BaseWebInterface drives it. */
public interface IBaseWebViewContainer {
    /**
     * The JSON describes the title-bar buttons to build.
     */
    void setActionButtons(String json);

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void close();

    void reload();

    void enableReloadWhenLogin(boolean enable);

    void updateTipStatus(int tipType);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    Activity getActivity();
}
