/*
 * Drives CommonWebAct under Robolectric by calling its page bridge the way page script does,
 * through Page. Each test then checks the views, dialogs, toasts, started intents and scripts that
 * come back. open() runs before every test: it fixes the device id and builds the activity with a
 * page url, so each test starts from a freshly loaded web view. Calls that answer send back a
 * script whose second argument holds the JSON answer, which ask() parses. Calls with no answer are
 * checked through the UI or the last evaluated script.
 */
package com.velratix.jalrevik

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.activity.SplashActivity
import com.velratix.jalrevik.web.CommonWebAct
import com.velratix.jalrevik.web.js.OtherUtils
import com.velratix.jalrevik.web.view.CommonWebView
import com.velratix.kwy.web.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Job 18: the SDK web page (CommonWebAct) and BaseWebInterface's calls, each entering as the page's call. */
@RunWith(RobolectricTestRunner::class)
class CommonWebActTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<CommonWebAct>
    private lateinit var act: CommonWebAct
    private lateinit var web: CommonWebView

    @Before
    fun open() {
        Utils.init(app)
        // Gives the device id a known value, so the encrypted id fields in the common parameters
        // can be decrypted and compared.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The "url" extra is the page the activity loads, checked by lastLoadedUrl in the first
        // test.
        controller = Robolectric.buildActivity(CommonWebAct::class.java,
            Intent(app, CommonWebAct::class.java).putExtra("url", "https://sdk.example/page")).setup()
        act = controller.get()
        web = act.findViewById(R.id.sign_fuli_webview)
    }

    /**
     * The !! makes the test fail at once if the call sent back a null answer instead of JSON.
     */
    private fun ask(method: String, arg: String = "{}"): JSONObject = Page.call(web, method, arg).let { JSONObject(Page.answer(web)!!) }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun shown(id: Int) = act.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun commonParametersCarryEveryFieldAndTheDeviceIdEncrypted() {
        assertEquals("https://sdk.example/page", shadowOf(web).lastLoadedUrl)
        // getAdheadString answers the same common parameters.
        val head = ask("getPheadString")
        // The answer object must hold exactly 24 keys, so adding or dropping a common parameter
        // breaks this count.
        assertEquals(24, head.length())
        assertEquals(app.packageName, head.getString("pkgName"))
        // 64 lowercase hex digits, which is a 32-byte digest written in hex.
        assertTrue(head.getString("signature").matches(Regex("[0-9a-f]{64}")))
        // The 15-char IV placeholder is zero-padded to 16 bytes.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("YOUR_WEB_AES_KEY".toByteArray(), "AES"),
            IvParameterSpec("YOUR_WEB_AES_IV".toByteArray().copyOf(16)))
        // Decrypting signatureWebD with the page key and IV must give back the device id set in
        // open().
        assertEquals("a1b2c3d4", String(cipher.doFinal(Base64.decode(head.getString("signatureWebD"), 0))))
        // signatureD is the same id encrypted by OtherUtils with its own key and IV, so the two
        // fields differ while sharing one plaintext.
        assertEquals(OtherUtils.encrypt("a1b2c3d4", "utf-8", OtherUtils.sKey, OtherUtils.ivParameter), head.getString("signatureD"))
    }

    @Test
    fun containerCallsDriveThePage() {
        Page.call(web, "showLoadingPage")
        assertTrue(shown(R.id.page_loading))
        Page.call(web, "hideLoadingPage")
        assertFalse(shown(R.id.page_loading))
        Page.call(web, "showLoadingDialog")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        Page.call(web, "hideLoadingDialog")
        assertFalse(dialog.isShowing)
        // Each button's handler name is what the page receives when that button is clicked.
        Page.call(web, "setActionButtons", "{\"buttons\":[{\"text\":\"规则\",\"handler\":\"onRule\"}]}")
        act.findViewById<LinearLayout>(R.id.action_bar_menu_container).getChildAt(0).performClick()
        // A click on the first menu child runs the page handler with an empty string argument,
        // giving [handler, ""].
        assertEquals("[\"onRule\",\"\"]", Page.last(web).toString())
        Page.call(web, "updateTipStatus", "{\"tipType\":1}")
        assertTrue(shown(R.id.no_data_view))
        // The refresh button hides the no-data tip that tipType 1 showed.
        act.findViewById<View>(R.id.btn_refresh).performClick()
        assertFalse(shown(R.id.no_data_view))
        Page.call(web, "pullToRefresh")
        assertTrue(shown(R.id.loading_view))
        Page.call(web, "onRefreshComplete")
        assertFalse(shown(R.id.loading_view))
        Page.call(web, "reload")
        // reloadInvocations counts every reload the view saw since setup, not only this call, so
        // the expected value is the running total.
        assertEquals(3, shadowOf(web).reloadInvocations)
        Page.call(web, "enableOnResumeOnPause", "{\"enable\":true}")
        // Pausing is forwarded to the page only after enableOnResumeOnPause switched it on.
        controller.pause()
        assertEquals("[\"onPause\",\"\"]", Page.last(web).toString())
        Page.call(web, "enableOnBackpressed", "{\"enable\":true}")
        act.onBackPressedDispatcher.onBackPressed()
        assertEquals("[\"onBackPressed\",\"\"]", Page.last(web).toString())
        // With back presses forwarded to the page, a back press leaves the activity open; only
        // close finishes it.
        assertFalse(act.isFinishing)
        Page.call(web, "close")
        assertTrue(act.isFinishing)
    }

    @Test
    fun toastClipboardAndMessageToThePage() {
        Page.call(web, "toast", "{\"text\":\"你好\"}")
        assertEquals("你好", ShadowToast.getTextOfLatestToast())
        Page.call(web, "copyToClipboard", "{\"content\":\"abc\"}")
        assertEquals("abc", app.getSystemService(ClipboardManager::class.java).text.toString())
        assertEquals("abc", ask("getClipboardText").getString("clipboardText"))
        // An empty callback id makes the last script the page message [tag, message] rather than a
        // callback answer.
        Page.call(web, "sendMessage", "{\"tag\":\"taskDone\",\"message\":\"ok\"}", id = "")
        assertEquals("[\"taskDone\",\"ok\"]", Page.last(web).toString())
        Page.call(web, "showRewardView", "{\"position\":\"p1\"}")
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast())
        // checkMethod answers status 1 for a name the bridge knows and 0 for one it does not.
        assertEquals(1, ask("checkMethod", "{\"method\":\"toast\"}").getInt("status"))
        assertEquals(0, ask("checkMethod", "{\"method\":\"nope\"}").getInt("status"))
    }

    @Test
    fun appsNetworkAndPermissions() {
        assertEquals(0, ask("isAppInstall", "{\"pkgname\":\"com.not.installed\"}").getInt("status"))
        assertEquals(1, ask("isAppInstall", "{\"pkgname\":\"${app.packageName}\"}").getInt("status"))
        // A package with no launch intent answers 0; the app's own package starts SplashActivity,
        // checked next.
        assertEquals(0, ask("launchApp", "{\"pkgname\":\"no.such.app\"}").getInt("status"))
        assertEquals(1, ask("launchApp", "{\"pkgname\":\"${app.packageName}\"}").getInt("status"))
        assertEquals(SplashActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A connected LTE mobile network maps to the type "4g".
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        assertEquals("4g", ask("getNetType").getString("type"))
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        Page.call(web, "getNetworkState")
        // getNetworkState answers a bare string rather than a JSON object, so it is read with
        // answer() and not ask().
        assertEquals("wifi", Page.answer(web))
        // With no active network the type falls back to "none".
        cm.setActiveNetworkInfo(null)
        assertEquals("none", ask("getNetType").getString("type"))

        val camera = "{\"permission\":\"${Manifest.permission.CAMERA}\"}"
        assertEquals(0, ask("checkPermission", camera).getInt("status"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(1, ask("checkPermission", camera).getInt("status"))
        // requestPermission reports through the key "state", not "status", and answers 1 once the
        // permission is granted.
        assertEquals(1, ask("requestPermission", camera).getInt("state"))
    }

    @Test
    fun photoPickComesBackInBase64AndAppSettingsOpen() {
        // The callback id "photo" lets the later answer be matched to this call.
        Page.call(web, "openSysPhoto", id = "photo")
        val pick = shadowOf(act).nextStartedActivityForResult
        assertEquals(131, pick.requestCode)
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The picked photo comes back through the activity result for request code 131 and is
        // answered to the page in Base64 under photoString.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Page.photo(app))
        assertEquals("photo", Page.last(web).getString(0))
        assertTrue(Base64.decode(JSONObject(Page.answer(web)!!).getString("photoString"), 0).isNotEmpty())

        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName))
        // Registers an activity for the app-details settings intent so the package manager can
        // resolve it when launchAppSetting starts it.
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        Page.call(web, "launchAppSetting")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
