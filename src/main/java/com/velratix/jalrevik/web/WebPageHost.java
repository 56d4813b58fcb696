/*
 * Connects one CommonWebView to the screen that shows it. The constructor finds the views under
 * root, sets up the WebView, hooks touch, refresh and title handling, adds a BaseWebInterface
 * bridge, registers on EventBus and loads the URL. The bridge calls back into the
 * IBaseWebViewContainer methods here to change views and flags. `pullEnabled`,
 * `resumePauseEnabled` and `backCallback` decide whether pulls, lifecycle events and back presses
 * reach the page. The owning screen must forward `onResume` and `onPause` and call `destroy`.
 */
package com.velratix.jalrevik.web;

import android.app.Activity;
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

/** The container BaseWebInterface drives, for CommonWebFragment and CommonWebAct: bridge, views, messages. */
public class WebPageHost implements IBaseWebViewContainer {
    private static final String TAG = "WebPageHost";
    /**
     * The pull distance in dp, multiplied by the screen density to compare with touch pixels; for
     * example, 80 dp is 240 px at density 3.
     */
    private static final int PULL_DP = 80;
    public final CommonWebView webView;
    /** Enabled by the page: the back key goes to its "onBackPressed" handler. */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Sends an empty argument and leaves back handling to the page; while this callback is
            // enabled, the screen's own back handling does not run.
            webView.callHandler("onBackPressed", "");
        }
    };
    private final View root;
    private final Activity activity;
    private final BaseWebInterface baseInterface;
    /**
     * Created on the first `showLoadingDialog` call and reused after that.
     */
    private Dialog loadingDialog;
    private boolean pullEnabled;
    private boolean resumePauseEnabled;
    /**
     * The Y position of the last finger-down, compared on the following finger-up to measure the
     * pull.
     */
    private float downY;

    public WebPageHost(View root, Activity activity, String url) {
        this.root = root;
        this.activity = activity;
        Context context = root.getContext();
        webView = root.findViewById(R.id.sign_fuli_webview);
        WebUtils.setFullFunctionForWebView(context, webView, false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String u) {
                // Any finished load, not only a pull, hides the pull indicator.
                onRefreshComplete();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Layouts with no title view simply skip the title.
                TextView titleView = root.findViewById(R.id.title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
        // A pull counts only when it is enabled, the page is scrolled to its top, and the finger
        // lifts more than PULL_DP below where it went down. For example, at density 2, down at
        // y=100 and up at y=300 is 200 > 160 px, so the page refreshes.
        webView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downY = e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_UP && pullEnabled && !webView.canScrollVertically(-1)
                    && e.getY() - downY > PULL_DP * v.getResources().getDisplayMetrics().density) {
                pullToRefresh();
            }
            // Returning false leaves the touch to the WebView, so scrolling and taps still work.
            return false;
        });
        root.findViewById(R.id.btn_refresh).setOnClickListener(v -> {
            updateTipStatus(0);
            webView.reload();
        });
        // The bridge is added before the first load so the page can reach it from its first
        // script.
        baseInterface = new BaseWebInterface(context, webView, this);
        webView.addJavascriptInterface(baseInterface);
        // Paired with the unregister in `destroy`; until `destroy` runs, this host keeps receiving
        // every WebMessageEvent.
        EventBus.getDefault().register(this);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Runs on the main thread because `callHandler` evaluates script on the WebView. Every
     * registered host gets each event, so every live page receives the call to the tag's handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessage(WebMessageEvent event) {
        WebMessageBean bean = event.getBean();
        if (bean != null) {
            webView.callHandler(bean.getTag(), bean.getMessage());
        }
    }

    /** Buttons of the title bar, {"buttons":[{"text":..,"handler":..}]}: a tap calls that page handler. */
    @Override
    public void setActionButtons(String json) {
        ViewGroup bar = root.findViewById(R.id.action_bar_menu_container);
        if (bar == null) { // a tab has no title bar
            return;
        }
        // Old buttons are removed first, so each call replaces the whole set. If an entry fails to
        // parse, the buttons added before it stay.
        bar.removeAllViews();
        try {
            JSONArray buttons = new JSONObject(json).optJSONArray("buttons");
            // A missing "buttons" array leaves the bar empty.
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

    @Override
    public void showLoadingPage() {
        root.findViewById(R.id.page_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingPage() {
        root.findViewById(R.id.page_loading).setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        // One dialog per host, built lazily with the progress style and shown again on later
        // calls.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(root.getContext(), R.style.ProgressDialog);
            loadingDialog.setContentView(R.layout.progress_dialog_layout);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Does nothing until `showLoadingDialog` has run once.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        // Read by the touch listener on each finger-up.
        pullEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        resumePauseEnabled = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // While enabled, the back callback takes back presses away from the screen and sends them
        // to the page.
        backCallback.setEnabled(enable);
    }

    @Override
    public void pullToRefresh() {
        // The indicator stays visible until `onPageFinished` calls `onRefreshComplete`.
        root.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        webView.reload();
    }

    @Override
    public void onRefreshComplete() {
        root.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /** Closes the screen that holds this page. */
    @Override
    public void close() {
        // Finishes the whole activity, even when the page sits inside a CommonWebFragment.
        activity.finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /** This app has no login: nothing to reload on. */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    /** Tip 0 hides the error tip, any other shows it (its button reloads). */
    @Override
    public void updateTipStatus(int tipType) {
        // The refresh button calls this with 0 before reloading.
        root.findViewById(R.id.no_data_view).setVisibility(tipType == 0 ? View.GONE : View.VISIBLE);
    }

    /** Reward videos are an ad service that this app has not: stand-in, shows no ad. */
    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        Log.i(TAG, "no ad service, reward view " + (bean == null ? null : bean.getPosition()));
        Toast.makeText(root.getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        // The exit variant takes the same path as the plain reward view.
        showRewardView(bean);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public void onResume() {
        // Only pages that asked through `enableOnResumeOnPause` get these lifecycle calls.
        if (resumePauseEnabled) {
            webView.callHandler("onResume", "");
        }
    }

    public void onPause() {
        if (resumePauseEnabled) {
            webView.callHandler("onPause", "");
        }
    }

    /**
     * Unregistering first stops new messages from reaching a WebView that is about to be
     * destroyed. The dialog is dismissed so it does not outlive the screen.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        baseInterface.destroy();
        hideLoadingDialog();
        webView.destroy();
    }
}
