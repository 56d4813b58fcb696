package com.velratix.jalrevik.web;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.jalmevex.enamo.web.WebUtils;
import com.velratix.jalrevik.base.IBaseWebViewContainer;
import com.velratix.jalrevik.base.beans.AdModuleExcitationBean;
import com.velratix.jalrevik.event.WebMessageBean;
import com.velratix.jalrevik.event.WebMessageEvent;
import com.velratix.jalrevik.web.js.BaseWebInterface;
import com.velratix.jalrevik.web.view.CommonWebView;
import com.velratix.kwy.web.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The page part CommonWebFragment and CommonWebAct share: bridge, loading views, page switches, messages. */
public class WebPageHost {
    private static final String TAG = "WebPageHost";
    private static final int PULL_DP = 80;
    public final CommonWebView webView;
    /** Enabled by the page: the back key goes to its "onBackPressed" handler. */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            webView.callHandler("onBackPressed", "");
        }
    };
    private final View root;
    private final BaseWebInterface baseInterface;
    private Dialog loadingDialog;
    private boolean pullEnabled;
    private boolean resumePauseEnabled;
    private float downY;

    public WebPageHost(View root, IBaseWebViewContainer container, String url) {
        this.root = root;
        Context context = root.getContext();
        webView = root.findViewById(R.id.sign_fuli_webview);
        WebUtils.setFullFunctionForWebView(context, webView, false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String u) {
                onRefreshComplete();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextView titleView = root.findViewById(R.id.title);
                if (titleView != null) titleView.setText(title);
            }
        });
        webView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downY = e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_UP && pullEnabled && !webView.canScrollVertically(-1)
                    && e.getY() - downY > PULL_DP * v.getResources().getDisplayMetrics().density) {
                pullToRefresh();
            }
            return false;
        });
        root.findViewById(R.id.btn_refresh).setOnClickListener(v -> {
            updateTipStatus(0);
            webView.reload();
        });
        baseInterface = new BaseWebInterface(context, webView, container);
        webView.addJavascriptInterface(baseInterface);
        EventBus.getDefault().register(this);
        if (url != null) webView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessage(WebMessageEvent event) {
        WebMessageBean bean = event.getBean();
        if (bean != null) webView.callHandler(bean.getTag(), bean.getMessage());
    }

    /** Buttons of the title bar, {"buttons":[{"text":..,"handler":..}]}: a tap calls that page handler. */
    public void setActionButtons(String json) {
        ViewGroup bar = root.findViewById(R.id.action_bar_menu_container);
        if (bar == null) return; // a tab has no title bar
        bar.removeAllViews();
        try {
            JSONArray buttons = new JSONObject(json).optJSONArray("buttons");
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                TextView view = new TextView(bar.getContext());
                view.setText(button.optString("text"));
                view.setPadding(0, 0, bar.getResources().getDimensionPixelSize(R.dimen.scenesdk_common_actionbar_menu_padding_right), 0);
                String handler = button.optString("handler");
                view.setOnClickListener(v -> webView.callHandler(handler, ""));
                bar.addView(view);
            }
        } catch (JSONException e) {
            Log.w(TAG, "action buttons", e);
        }
    }

    public void setLoadingPage(boolean show) {
        root.findViewById(R.id.page_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLoadingDialog(boolean show) {
        if (show && loadingDialog == null) {
            loadingDialog = new Dialog(root.getContext(), R.style.ProgressDialog);
            loadingDialog.setContentView(R.layout.progress_dialog_layout);
        }
        if (loadingDialog == null) return;
        if (show) loadingDialog.show();
        else loadingDialog.dismiss();
    }

    public void enablePullToRefresh(boolean enable) {
        pullEnabled = enable;
    }

    public void enableOnResumeOnPause(boolean enable) {
        resumePauseEnabled = enable;
    }

    public void pullToRefresh() {
        root.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        webView.reload();
    }

    public void onRefreshComplete() {
        root.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /** Tip 0 hides the error tip, any other shows it (its button reloads). */
    public void updateTipStatus(int tipType) {
        root.findViewById(R.id.no_data_view).setVisibility(tipType == 0 ? View.GONE : View.VISIBLE);
    }

    /** Reward videos are an ad service that this app has not: stand-in, shows no ad. */
    public void showNoAd(AdModuleExcitationBean bean) {
        Log.i(TAG, "no ad service, reward view " + (bean == null ? null : bean.getPosition()));
        Toast.makeText(root.getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
    }

    public void onResume() {
        if (resumePauseEnabled) webView.callHandler("onResume", "");
    }

    public void onPause() {
        if (resumePauseEnabled) webView.callHandler("onPause", "");
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        baseInterface.destroy();
        if (loadingDialog != null) loadingDialog.dismiss();
        webView.destroy();
    }
}
