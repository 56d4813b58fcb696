/*
 * Exposes native features to JavaScript running in a WebView. Each @JavascriptInterface method
 * takes a JSONObject of arguments and does one of three things: it returns a string, it replies
 * through a CompletionHandler, or it forwards the request to the hosting IBaseWebViewContainer.
 * The container and the WebView are held through weak references that are read at call time, so
 * every forwarding path checks for null and does nothing once they are gone. UI changes are posted
 * through ThreadUtils.runInUIThread, because Android calls bridge methods on a background thread.
 * destroy() drops the WebView reference and the context, and context-based calls check for that.
 */
package com.velratix.jalrevik.web.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velratix.jalrevik.base.IBaseWebViewContainer;
import com.velratix.jalrevik.base.beans.AdModuleExcitationBean;
import com.velratix.jalrevik.event.WebMessageBean;
import com.velratix.jalrevik.event.WebMessageEvent;
import com.velratix.jalrevik.utils.Machine;
import com.velratix.jalrevik.utils.ThreadUtils;
import com.velratix.jalrevik.web.CommonWebAct;
import com.velratix.jalrevik.web.PhotoSelDelegate;
import com.velratix.jalrevik.web.core.CompletionHandler;
import com.velratix.jalrevik.web.core.DWebView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebInterface {

    private final static String TAG = "BaseWebInterface";
    /* 上下文引用 */
    protected Context mContext;
    /**
     * A random UUID is set once per instance in the constructor and is only read back through
     * getUniqueFlag.
     */
    private String mUniqueFlag = null;
    /**
     * This is a weak reference, so the bridge does not keep the page's container alive;
     * getContainer() may return null at any time.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * Becomes true when destroy() runs and is never reset to false.
     */
    protected boolean isDestory = false;

    protected WeakReference<WebView> webViewReference;

    /**
     * The context is held strongly, unlike the WebView and the container, until destroy() sets it
     * to null.
     */
    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer iBaseWebViewContainer) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();

        webViewReference = new WeakReference<>(webView);

        containerReference = new WeakReference<IBaseWebViewContainer>(iBaseWebViewContainer);
    }

    /**
     * Returns null when the reference is missing or its container has been collected, so every
     * caller must check for null before using the result.
     */
    protected IBaseWebViewContainer getContainer() {
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    /**
     * 获取公共参数的json串
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    @JavascriptInterface
    public String getPheadString(JSONObject jsonObject) throws JSONException {

        // The argument is ignored; the page always gets the same parameter set that getPheadJson
        // builds for the current context.
        JSONObject result = getPheadJson(mContext);
        return result.toString();
    }

    /**
     * 获取广告的公共参数json串
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject jsonObject) throws JSONException {
        // Returns exactly the same JSON as getPheadString; nothing ad-specific is added here.
        JSONObject result = getPheadJson(mContext);
        return result.toString();
    }

    /**
     * With a null context this returns an empty object, "{}". If any put throws, the fill stops at
     * that key, and the keys already added stay in the result. For example, a failure while
     * generating "signature" yields an object with only signatureWebD, signatureD and timestamp.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject result = new JSONObject();
        if (context != null) {

            try {
                // One timestamp is captured and used for both the "timestamp" field and the
                // signature input, so the two values always agree within a single header.
                long timeStamp = System.currentTimeMillis();
                // signatureWebD and signatureD both encrypt the same Android ID, but each uses a
                // different key and IV pair.
                result.put("signatureWebD", OtherUtils.encrypt(DeviceIdUtils.getAndroidId(context), "utf-8", "YOUR_WEB_AES_KEY", "YOUR_WEB_AES_IV"));
                result.put("signatureD", OtherUtils.encrypt(DeviceIdUtils.getAndroidId(context), "utf-8", OtherUtils.sKey, OtherUtils.ivParameter));
                result.put("timestamp", timeStamp);
                // The signature is derived from the product id, the Android ID, the timestamp
                // captured above and a secret.
                result.put("signature", OtherUtils.generateSign("YOUR_PRD_ID", DeviceIdUtils.getAndroidId(context), timeStamp, "YOUR_SIGN_SECRET"));
                result.put("signatureI", "");
                result.put("platform", "android");
                result.put("prdId", "YOUR_PRD_ID"); /* 产品id */
                // The same product id is also written under the lower-case key, so readers that
                // expect either spelling find it.
                result.put("prdid", "YOUR_PRD_ID"); /* 兼容性好 */
                result.put("activityChannel", "64"); /* 默认从哪个渠道注册 */
                result.put("currentChannel", "64");
                result.put("version", "2.35.1.2.5"); /* 当前APP版本号 */
                result.put("versionCode", 23512);
                result.put("appVersion", "1.0.0");
                result.put("appVersionCode", 100);
                result.put("pversion", 0);
                result.put("startFrom", "");

                // "phone" holds Build.BRAND, not a phone number; the next three keys also come
                // straight from android.os.Build.
                result.put("phone", Build.BRAND);
                result.put("manufacturer", Build.MANUFACTURER);
                result.put("model", Build.MODEL);
                result.put("sysVersion", Build.VERSION.RELEASE);
                result.put("pkgName", context.getPackageName());
                result.put("digitalUnionId", "YOUR_DIGITAL_UNION_ID");
                result.put("userId", "YOUR_USER_ID");
                result.put("shumeiDeviceId", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置标题栏按钮
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject jsonObject) throws JSONException {

        // jsonObject is not null-checked here; a null argument throws a NullPointerException when
        // the runnable calls toString().
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(jsonObject.toString());
            }
        }, false);
    }

    /**
     * 显示加载中
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject jsonObject) throws JSONException {

        // Like the other forwarding methods, this resolves the container inside the runnable, not
        // before posting. A container collected between the bridge call and the UI-thread run is
        // therefore skipped rather than used stale.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 隐藏加载中
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject jsonObject) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 显示加载中
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject jsonObject) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 隐藏加载中
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject jsonObject) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 是否启用下啦刷新
     *
     * @param jsonObject 是否启用下啦刷新
     * @throws JSONException
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject jsonObject) throws JSONException {

        // A null argument returns without posting anything, so the container keeps its current
        // pull-to-refresh setting.
        if (jsonObject == null) {
            return;
        }

        // optBoolean defaults to false and also accepts the strings "true" and "false". For
        // example, {"enable":"true"} gives true, while {} or {"enable":1} gives false.
        final boolean enable = jsonObject.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    /**
     * 是否启用onPause/onResume
     *
     * @param jsonObject 是否启用onPause/onResume
     * @throws JSONException
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

        // This follows the same rule as enablePullToRefresh: a missing or non-boolean "enable"
        // turns the behaviour off.
        final boolean enable = jsonObject.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * 是否启用back键盘
     *
     * @param jsonObject 是否启用back键
     * @throws JSONException
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

        // A missing "enable" key disables the back-key handling through the container.
        final boolean enable = jsonObject.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * 下啦刷新接口
     *
     * @return
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject jsonObject) throws JSONException {
        // Starts a refresh from the page side; the page ends it later by calling
        // onRefreshComplete.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 下啦刷新完成回调
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject jsonObject) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * back,关闭当前网页页面
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void close(JSONObject jsonObject) throws JSONException {

        // Unlike the other container calls, close() is invoked directly on the calling bridge
        // thread, without a UI-thread post.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 判断app是否安装完成
     *
     * @param jsonObject
     * @param completionHandler 安装完成回调
     * @throws JSONException
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {
        // A null argument or an empty "pkgname" returns without completing the handler, so the
        // page callback never fires in those cases.
        if (jsonObject == null) {
            return;
        }
        String pkgname = jsonObject.optString("pkgname");
        if (TextUtils.isEmpty(pkgname)) {
            return;
        }
        JSONObject resultJS = new JSONObject();
        // status is 1 when the package is installed and 0 otherwise. For example,
        // {"pkgname":"com.android.settings"} on a normal device gives {"status":1}.
        resultJS.put("status", AppUtils.isAppInstalled(pkgname) ? 1 : 0);
        completionHandler.complete(resultJS.toString());
    }

    /**
     * 弹出toast
     *
     * @param jsonObject toast文本
     * @throws JSONException
     */
    @JavascriptInterface
    public void toast(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // optString returns "" for a missing key, so this single isEmpty check covers both a
        // missing text and an empty one.
        final String text = jsonObject.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The context is checked again inside the runnable, because destroy() may set it
                // to null between the post and the run.
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    /**
     * 复制文本到剪贴板
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // A missing or empty "content" returns early, so the clipboard is never cleared through
        // this call.
        final String content = jsonObject.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // This uses the legacy text setter of ClipboardManager, which stores plain text
                // only.
                clipboardManager.setText(content);
            }
        }, false);
    }

    @JavascriptInterface
    public void getClipboardText(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        // The reply is completed on the UI thread. If the context is gone or any exception occurs,
        // the handler is never completed.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    android.content.ClipboardManager cmb =
                            (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    JSONObject object = new JSONObject();
                    // getText() can return null. JSONObject.put with a null value removes the key,
                    // so an empty clipboard replies with "{}" rather than {"clipboardText":null}.
                    object.put("clipboardText", cmb.getText());
                    handler.complete(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, CompletionHandler handler) {
        // This always completes the handler. A null argument or an empty "pkgname" gives
        // {"status":0}; otherwise the status is 1 only when the private launchApp reports success.
        JSONObject resultJS = new JSONObject();
        if (jsonObject == null) {
            try {
                resultJS.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(resultJS.toString());
            return;
        }
        String pkgName = jsonObject.optString("pkgname");
        if (TextUtils.isEmpty(pkgName)) {
            try {
                resultJS.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(resultJS.toString());
            return;
        }
        int status = 0;
        boolean result = launchApp(mContext, pkgName);
        if (result) {
            status = 1;
        }
        try {
            resultJS.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(resultJS.toString());
    }

    /**
     * Any exception while resolving or starting the launch intent is caught and reported as false.
     * This includes a null context after destroy(), which throws inside the try.
     */
    private static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null once the container has been collected. Callers such as launchAppSetting use
     * this as a liveness check.
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    /**
     * Returns null after destroy(), because the reference itself is set to null there.
     */
    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }

        return null;
    }

    /**
     * 重新加载页面
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void reload(JSONObject jsonObject) throws JSONException {

        // Uses the one-argument runInUIThread overload, whereas most other methods here pass false
        // as a second argument.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * 是否设置登录后重新刷新页面
     *
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return;
        }
        // A missing "enable" means false, which switches off reloading after login.
        final boolean enable = jsonObject.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    /**
     * 启动新的sdk页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        // Reads param.htmlUrl and opens CommonWebAct with it under the "url" extra. A missing
        // "param" or "htmlUrl" throws a JSONException, which is caught, so nothing is launched.
        JSONObject paramJs = null;
        try {
            paramJs = jsonObject.getJSONObject("param");
            String url = paramJs.getString("htmlUrl");
            Log.d("lyc", "url : " + url);
            Intent intent = new Intent(mContext, CommonWebAct.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置新的sdk页面startFrom（仅读取，不保存）
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject jsonObject) throws JSONException {
        jsonObject.optString("startFrom");
    }

    /**
     * 获取网络状态
     *
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void getNetType(JSONObject jsonObject, CompletionHandler handler) {
        // This always completes the handler. If building the network state throws, the exception
        // is swallowed and the page receives "{}".
        JSONObject json = new JSONObject();
        try {
            json.put("type", Machine.buildNetworkState(mContext));
        } catch (Exception e) {
        }
        handler.complete(json.toString());
    }

    /**
     * 设置tip类型
     *
     * @param jsonObject
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject jsonObject) throws JSONException {
        // A missing "tipType" reaches the container as 0, because optInt defaults to 0.
        if (jsonObject == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(jsonObject.optInt("tipType"));
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void appAction(JSONObject jsonObject) {

    }

    /**
     * 检查是否获取了权限
     *
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void checkPermission(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        // status is 1 when the permission is already granted and 0 otherwise. A null argument or
        // an empty "permission" leaves the handler uncompleted.
        if (jsonObject == null) {
            return;
        }
        String permission = jsonObject.optString("permission");
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        int status = PermissionUtils.isGranted(permission) ? 1 : 0;
        JSONObject json = new JSONObject();
        json.put("permission", permission);
        json.put("status", status);
        handler.complete(json.toString());
    }

    /**
     * 获取权限
     *
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void requestPermission(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        String permission = jsonObject.optString("permission");
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // The same object is filled by whichever branch runs. Note that this reply uses the key
        // "state" (1 granted, -1 denied), while checkPermission uses "status".
        final JSONObject resultJSON = new JSONObject();
        resultJSON.put("permission", permission);
        if (!PermissionUtils.isGranted(permission)) {
            // request...
            PermissionUtils.permission(permission)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            try {
                                resultJSON.put("state", 1);
                                handler.complete(resultJSON.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied() {
                            try {
                                resultJSON.put("state", -1);
                                resultJSON.put("msg", "用户拒绝授权");
                                handler.complete(resultJSON.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .request();
        } else {
            // An already-granted permission replies immediately, without showing any system
            // dialog.
            resultJSON.put("state", 1);
            handler.complete(resultJSON.toString());
        }
    }

    /**
     * 通知网页脚本消息
     *
     * @param jsonObject
     * @throws Exception
     */
    @JavascriptInterface
    public void sendMessage(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }
        // Missing keys become "", so the event is still posted with empty tag or message values.
        String tag = jsonObject.optString("tag");
        String msg = jsonObject.optString("message");
        notifyWebPageMessage(tag, msg);
    }

    /**
     * Posts a WebMessageEvent of type 0 to the default EventBus. Any registered subscriber
     * receives it, including other pages' bridges.
     */
    public static void notifyWebPageMessage(String tag, String message) {
        EventBus.getDefault().post(new WebMessageEvent(0, new WebMessageBean(tag, message)));
    }

    /**
     * 显示看到激励视频
     *
     * @param jsonObject
     * @throws Exception
     */
    @JavascriptInterface
    public void showRewardView(JSONObject jsonObject) throws Exception {
        // The org.json object is serialized and reparsed with fastjson into the bean. A null
        // argument passes a null bean to the container.
        AdModuleExcitationBean bean = null;
        if (jsonObject != null) {
            bean = JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class);
        }
        // The extra final copy exists because the lambda can only capture effectively final
        // locals, and bean is assigned twice.
        final AdModuleExcitationBean finalBean = bean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalBean);
            }
        });
    }

    /**
     * 显示退出激励视频
     *
     * @param jsonObject
     * @throws Exception
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject jsonObject) throws Exception {
        // Parses its argument the same way as showRewardView, but calls the container's exit
        // variant.
        AdModuleExcitationBean bean = null;
        if (jsonObject != null) {
            bean = JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalBean = bean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalBean);
            }
        });
    }


    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void getCurrentStep(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        // Only shows a short toast with the method name; the handler is not completed.
        ToastUtils.showShort("getCurrentStep");
    }


    @JavascriptInterface
    public void uploadActivityShow(JSONObject jsonObject) {
        if (mContext == null) {
            return;
        }
        // Unlike the neighbouring toast-only methods, this one first returns early once destroy()
        // has cleared the context.
        ToastUtils.showShort("uploadActivityShow");
    }

    @JavascriptInterface
    public void bind(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        ToastUtils.showShort("bind");
    }


    @JavascriptInterface
    public String sGetItem(JSONObject jsonObject) {
        ToastUtils.showShort("sGetItem");
        // Always returns an empty string to the page, whatever key is asked for.
        return "";
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject jsonObject) {
        ToastUtils.showShort("sSetItem");
        // Always returns true to the page, without storing anything.
        return true;
    }

    @JavascriptInterface
    public void sRemoveItem(JSONObject jsonObject) {
        ToastUtils.showShort("sRemoveItem");
    }


    @JavascriptInterface
    public void getNetworkState(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        // Passes the network-state value through unwrapped, whereas getNetType wraps it as
        // {"type": ...}.
        handler.complete(Machine.buildNetworkState(mContext));
    }

    @JavascriptInterface
    public void downloadFile(String url, String packName) {

    }

    @JavascriptInterface
    public void callWxAuthorize(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        ToastUtils.showShort("callWxAuthorize");
    }


    @JavascriptInterface
    public void tryBindWxSilent(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        ToastUtils.showShort("tryBindWxSilent");
    }

    @JavascriptInterface
    public void sureLogoutAccount(JSONObject jsonObject) throws Exception {
        ToastUtils.showShort("sureLogoutAccount");
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject jsonObject, CompletionHandler handler) throws JSONException {

    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void hideAdView(JSONObject jsonObject) throws JSONException {


    }

    @JavascriptInterface
    public void loadAdView(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void showAdView(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void pay(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        ToastUtils.showShort("pay");
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void loadAdSdk(JSONObject jsonObject, CompletionHandler handler) throws JSONException {


    }

    @JavascriptInterface
    public void registerNativeAd(JSONObject jsonObject) {


    }

    @JavascriptInterface
    public void nativeAdClick(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void loadNativeAdData(JSONObject jsonObject, CompletionHandler handler) throws Exception {

    }

    @JavascriptInterface
    public void encryptAes(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        ToastUtils.showShort("encryptAes");
    }

    @JavascriptInterface
    public void decryptAes(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        ToastUtils.showShort("decryptAes");
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObject, CompletionHandler handler) throws
            JSONException {

    }

    @JavascriptInterface
    public void signRequestBody(JSONObject jsonObject, CompletionHandler handler) throws Exception {

    }

    @JavascriptInterface
    public void openNotification(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void showAd(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void checkMethod(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        // A missing "method" key checks the empty name. A null argument throws here, before the
        // handler is completed.
        String method = jsonObject.optString("method");
        int status = 0;
        WebView webView = getWebView();
        // status becomes 1 only when the WebView is still alive, is a DWebView, and reports the
        // method as registered; every other case replies {"status":0}.
        if (webView != null && webView instanceof DWebView) {
            boolean result = ((DWebView) webView).checkMethod(method);
            if (result) {
                status = 1;
            }
        }
        JSONObject resultJS = new JSONObject();
        try {
            resultJS.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(resultJS.toString());
    }

    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject jsonObject) {
        ToastUtils.showShort("openLogoutPage");
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {

    }

    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject jsonObject) {
        ToastUtils.showShort("backPrivacyAgreementAuthorize");
    }


    @JavascriptInterface
    public void launchAppSetting(JSONObject jsonObject) {
        // The container's activity is used only as a liveness check. The settings screen that
        // opens is AppUtils' app-details page for this app.
        if (getActivity() != null) {
            AppUtils.launchAppDetailsSettings();
        }
    }

    @JavascriptInterface
    public void launchH5(JSONObject jsonObject) {
        ToastUtils.showShort("launchH5");
    }

    /**
     * Being static, this cannot reach the instance's container. It starts the image picker from
     * ActivityUtils' top activity with request code 131, which is the code that activity receives
     * back in its result.
     */
    @JavascriptInterface
    public static void openSysPhoto(JSONObject jsonObject, final CompletionHandler completionHandler) {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ActivityUtils.getTopActivity().startActivityForResult(intent, 131);

        // The handler is completed with {"photoString": base64 of the bitmap bytes} only when the
        // bitmap converts to non-null bytes; otherwise the page gets no reply.
        PhotoSelDelegate.INSTANCE.setDelegatePhoto(new PhotoSelDelegate.DelegatePhoto() {
            @Override
            public void onSuccess(Bitmap bitmap) {

                byte[] bitmap2Byte = PhotoSelDelegate.INSTANCE.bitmap2Byte(bitmap);
                if (bitmap2Byte != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("photoString", PhotoSelDelegate.INSTANCE.byte2Base64(bitmap2Byte));
                        completionHandler.complete(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    @JavascriptInterface
    public void filterApp(JSONObject jsonObject) {

    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {


    }

    @JavascriptInterface
    public void downloadFile(JSONObject param) {

    }

    @JavascriptInterface
    public void openWheelPage(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {

    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject jsonObject) throws Exception {

    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject jsonObject) throws Exception {

    }

    @JavascriptInterface
    public void login(JSONObject jsonObject, CompletionHandler completionHandler) {

    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject jsonObject) throws JSONException {
        return "";
    }

    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject jsonObject) throws JSONException {

    }

    /**
     * Clears and drops the WebView reference and sets the context to null. Afterwards, toast and
     * clipboard calls do nothing, launchApp reports 0, and getWebView returns null. The container
     * reference is left as it is.
     */
    public void destroy() {
        isDestory = true;

        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;
    }
}
