package com.velratix.jalrevik.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.velratix.jalrevik.base.IBaseWebViewContainer;
import com.velratix.jalrevik.base.beans.AdModuleExcitationBean;
import com.velratix.kwy.web.R;

import java.io.InputStream;

/** The SDK's web page: opens the extra "url" with the bridge and a title bar. */
public class CommonWebAct extends AppCompatActivity implements IBaseWebViewContainer {
    private static final int REQUEST_PHOTO = 131;
    private WebPageHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        host = new WebPageHost(findViewById(android.R.id.content), this, getIntent().getStringExtra("url"));
        getOnBackPressedDispatcher().addCallback(this, host.backCallback);
        findViewById(R.id.back_button).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoSelDelegate.DelegatePhoto delegate = PhotoSelDelegate.INSTANCE.getDelegatePhoto();
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null
                || delegate == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                PhotoSelDelegate.INSTANCE.setDelegatePhoto(null);
                delegate.onSuccess(bitmap);
            }
        } catch (Exception e) {
            Log.w("CommonWebAct", "photo", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        host.onPause();
    }

    @Override
    protected void onDestroy() {
        host.destroy();
        super.onDestroy();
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

    @Override
    public void close() {
        finish();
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

    @Override
    public Activity getActivity() {
        return this;
    }
}
