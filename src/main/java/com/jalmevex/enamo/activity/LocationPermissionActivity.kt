/*
 * Runs a one-shot screen that obtains one runtime permission (location, storage, camera or audio,
 * chosen by the injected permissionType) and reports the outcome. initData runs a fixed chain of
 * checks. The first check that takes over the flow ends the chain: a throttle toast, a GPS-off
 * dialog, a go-to-settings dialog, or an explanatory panel followed by the system request. If no
 * check takes over, the permission is already held. Results are posted as 1 or 0 on LiveDataBus
 * under observeString or a per-type default key, and most paths also send a WebMessageEvent.
 * Request throttling relies on PermissionRequestRecordUtil timestamps stored under
 * getPermissionRecordKey, and denials are recorded separately through PermissionViewModel.
 */
package com.jalmevex.enamo.activity

import android.Manifest
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.base.AbstractActivity
import com.base.LiveDataBus
import com.base.PermissionCheck
import com.base.PermissionRequestRecordUtil
import com.base.PermissionViewModel
import com.base.SensorDataUtils
import com.base.StatusBarUtil
import com.base.SystemBrandUtil
import com.base.onClick
import com.base.show
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalmevex.enamo.IConsts.PERMISSION_TYPE
import com.jalmevex.enamo.R
import com.jalmevex.enamo.databinding.ActivityPermission2Binding
import com.velratix.jalrevik.event.WebMessageBean
import com.velratix.jalrevik.event.WebMessageEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import variant.map.dialog.AskLocationDialog

class LocationPermissionActivity : AbstractActivity<ActivityPermission2Binding>() {
    override fun getBinding(inflater: LayoutInflater): ActivityPermission2Binding {
        return ActivityPermission2Binding.inflate(inflater)
    }

    /**
     * The fields below are filled by ARouter from the route's extras. Each keeps its default when
     * the extra is absent. When byClick is true, a throttled request opens the settings dialog
     * instead of closing silently.
     */
    @JvmField
    @Autowired(required = false)
    var byClick = false
    @JvmField
    @Autowired(required = false)
    var fromNew = false
    /**
     * When non-empty, this replaces the per-type key from getPostResultString in every LiveDataBus
     * post.
     */
    @Autowired(name = "observeString")
    @JvmField
    var observeString = ""

    /** 权限类型：1 定位，2 存储，3 相机，4 录音 */
    @Autowired(name = "permissionType")
    @JvmField
    var permissionType = PERMISSION_TYPE.LOCATION
    /**
     * When empty, the layout's own title is kept.
     */
    @Autowired(name = "tipsTitle")
    @JvmField
    var tipsTitle = ""
    /**
     * When empty, the per-type permission_tips string resource is used instead.
     */
    @Autowired(name = "tipsContent")
    @JvmField
    var tipsContent = ""
    /**
     * dialogTitle and dialogContent override the settings dialog. An empty dialogContent falls
     * back to the same per-type strings as the tips panel.
     */
    @Autowired(name = "dialogTitle")
    @JvmField
    var dialogTitle = ""
    @Autowired(name = "dialogContent")
    @JvmField
    var dialogContent = ""
    /**
     * Overrides the per-type toast shown by checkMiuiPermission when requests are throttled.
     */
    @Autowired(name = "failToast")
    @JvmField
    var failToast = ""

    private val permissionViewModel: PermissionViewModel by viewModels()

    /**
     * Index 0 (coarse) is the throttle record key, and index 1 (fine) is the one checked for
     * rationale. All entries are requested together.
     */
    private val permissionLocation: Array<String> = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    )
    private val permissionCamera: Array<String> = arrayOf(
            Manifest.permission.CAMERA
    )

    private val permissionGallery: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val recordAudio: Array<String> = arrayOf(
            Manifest.permission.RECORD_AUDIO
    )
    /**
     * Set only when the user opens app settings from guideAppSetting, so that onResume re-checks
     * once on return.
     */
    private var guideAppDetails = false
    private var permissionResultLauncher: ActivityResultLauncher<String>? = null
    /**
     * Label sent as object_string with every analytics event.
     */
    private var permissionAlias: String? = ""

    override fun initView() {
        permissionAlias = when(permissionType) {
            PERMISSION_TYPE.LOCATION -> "定位权限"
            PERMISSION_TYPE.GALLERY -> "存储权限"
            PERMISSION_TYPE.CAMERA -> "相机权限"
            PERMISSION_TYPE.RECORD_AUDIO -> "录音权限"
            else -> ""
        }

        StatusBarUtil.setTranslate(this, false)

        // Tapping outside the panel closes the screen as not granted.
        binding.rootView.onClick {
            locFail()
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration belongs in setup rather than in a later callback. The launcher is only
        // launched from the GPS dialog in checkLocService.
        permissionResultLauncher = registerForActivityResult(PermissionResultContract(permissionType)) { isGranted ->
            // 权限申请回调
            if (!isOrderRule(getPermissionRecordKey())) {
                when (permissionType) {
                    PERMISSION_TYPE.LOCATION -> {
                        // For location, a grant counts only if PermissionCheck also reports
                        // location permission enabled.
                        if (isGranted && PermissionCheck.isLocPermissionEnabled()) {
                            locSuccess()
                        } else if (isGranted && checkShowPermission()) {
                            callback()
                        } else {
                            locFail()
                        }
                    }
                    PERMISSION_TYPE.GALLERY, PERMISSION_TYPE.CAMERA, PERMISSION_TYPE.RECORD_AUDIO -> {
                        if (isGranted) {
                            locSuccess()
                        } else {
                            locFail()
                        }
                    }
                }
            } else {
                callback()
                finish()
            }
        }

        // On these four brands the tips panel is pushed down by the base_dp_50 dimension.
        if (RomUtils.isVivo() || RomUtils.isXiaomi() || RomUtils.isHuawei() || SystemBrandUtil.isHonor()) {
            val layoutParams = binding.flTips.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = resources.getDimension(R.dimen.base_dp_50).toInt()
            binding.flTips.layoutParams = layoutParams
        }
    }

    override fun initData() {
        // Order matters. The throttle check runs before the GPS dialog, so a throttled location
        // request fails with a toast even when GPS is off.
        if (natureUserPermission()) return
        if (checkMiuiPermission()) return
        if (checkLocService()) return
        if (checkLocPermissionRationale()) return
        if (checkShowPermission()) return
        // Reaching this point means isPermissionGranted is true. The stored denial time is cleared
        // and only the LiveDataBus result is posted.
        permissionViewModel.setUserDenyTime(0, permissionType)
        if (!TextUtils.isEmpty(observeString)) {
            LiveDataBus.postInt(observeString, 1)
        } else {
            LiveDataBus.postInt(getPostResultString(), 1)
        }
        finish()
    }

    /**
     * Posts the same failure as locFail but leaves the activity open. Callers decide whether to
     * finish.
     */
    private fun callback() {
        if (!TextUtils.isEmpty(observeString)) {
            LiveDataBus.postInt(observeString, 0)
        } else {
            LiveDataBus.postInt(getPostResultString(), 0)
        }
        notifyJs(false)
    }

    /**
     * Returns true when it has handed the flow to the settings dialog. A stored denial together
     * with shouldShowRequestPermissionRationale returning false means the system dialog will not
     * appear again, so only settings can grant the permission.
     */
    private fun checkLocPermissionRationale(): Boolean {
        if (isPermissionGranted()) {
            return false
        }
        val currentPermission = when (permissionType) {
            PERMISSION_TYPE.LOCATION -> permissionLocation[1]
            PERMISSION_TYPE.GALLERY -> permissionGallery[0]
            PERMISSION_TYPE.CAMERA -> permissionCamera[0]
            PERMISSION_TYPE.RECORD_AUDIO -> recordAudio[0]
            else -> ""
        }
        if (permissionViewModel.isUserDenyPermission(permissionType) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission)) {
            guideAppSetting()
            return true
        }
        return false
    }

    private var askLocationDialog: AskLocationDialog? = null
    private fun checkLocService(): Boolean {
        // Applies to location only. Confirming launches the contract with an empty input, and the
        // result lands in the callback registered in initView.
        if (!PermissionCheck.isLocServiceEnable(this) && permissionType == PERMISSION_TYPE.LOCATION) {
            askLocationDialog = AskLocationDialog(this)
            askLocationDialog?.setContent("使用定位功能需要先开启GPS定位服务")
            askLocationDialog?.addListener { select ->
                if (select) {
                    permissionResultLauncher?.launch("")
                } else {
                    locFail()
                }
            }
            askLocationDialog?.show()
            return true
        }
        return false
    }

    /** 申请权限 */
    private fun checkShowPermission(): Boolean {
        // Returns false when the permission is held. Otherwise it takes over the flow and returns
        // true, either by stopping a throttled request or by starting a new one.
        return if (!isPermissionGranted()) {
            if (isOrderRule(getPermissionRecordKey())) {
                // From initData this branch is not reached, because checkMiuiPermission already
                // failed throttled requests. It matters when called from the launcher callback.
                if (byClick) {
                    guideAppSetting()
                    true
                } else {
                    if (!TextUtils.isEmpty(observeString)) {
                        LiveDataBus.postInt(observeString, 0)
                    } else {
                        LiveDataBus.postInt(getPostResultString(), 0)
                    }
                    finish()
                    true
                }
            } else {
                // The time is stored under the same key that isOrderRule and checkMiuiPermission
                // later test, so this request starts a new throttle window.
                PermissionRequestRecordUtil.savePermissionRecordTimestamp(getPermissionRecordKey())
                binding.rootView.setBackgroundColor(Color.parseColor("#80000000"))
                binding.flTips.show()
                if (tipsTitle.isNotEmpty()) {
                    binding.tvPermissionTitle.text = tipsTitle
                }
                var tips = tipsContent
                if (tips.isEmpty()) {
                    tips = when (permissionType) {
                        PERMISSION_TYPE.LOCATION -> getString(R.string.permission_tips_location)
                        PERMISSION_TYPE.GALLERY -> getString(R.string.permission_tips_gallery)
                        PERMISSION_TYPE.CAMERA -> getString(R.string.permission_tips_camera)
                        PERMISSION_TYPE.RECORD_AUDIO -> getString(R.string.permission_tips_record)
                        else -> ""
                    }
                }
                binding.tvPermissionDescription.text = tips
                SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                        "activity_state", "系统权限询问", "object_string", permissionAlias)

                // Unknown types give an empty array, but isPermissionGranted returns true for
                // them, so this branch is not reached for them.
                val permissions = when (permissionType) {
                    PERMISSION_TYPE.LOCATION -> permissionLocation
                    PERMISSION_TYPE.GALLERY -> permissionGallery
                    PERMISSION_TYPE.CAMERA -> permissionCamera
                    PERMISSION_TYPE.RECORD_AUDIO -> recordAudio
                    else -> arrayOf()
                }
                // PermissionUtils requests every string in the array at once. For location, that
                // is both coarse and fine.
                PermissionUtils.permission(*permissions)
                        .callback(object :PermissionUtils.SimpleCallback{
                            override fun onGranted() {
                                SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                                        "activity_state", "允许权限", "object_string", permissionAlias)
                                // Granting clears the stored denial time, so
                                // checkLocPermissionRationale will not route to settings later.
                                permissionViewModel.setUserDenyTime(0, permissionType)
                                locSuccess()
                            }
                            override fun onDenied() {
                                SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                                        "activity_state", "拒绝权限", "object_string", permissionAlias)
                                // A denial stores the current time in milliseconds, which
                                // isUserDenyPermission reads on the next launch.
                                permissionViewModel.setUserDenyTime(System.currentTimeMillis(), permissionType)
                                locFail()
                            }
                        })
                        .request()
                // The result arrives later through the callbacks above. Returning true stops
                // initData from finishing the screen now.
                true
            }
        } else {
            false
        }
    }

    /** 自定义提示框:已阻止，提示去应用详情->权限->打开权限 */
    private fun guideAppSetting() {
        // The dialog instance replaces any earlier one held in askLocationDialog. Declining
        // reports failure, and accepting leaves the screen open until onResume.
        SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                "activity_state", "自定义权限询问", "object_string", permissionAlias)
        askLocationDialog = AskLocationDialog(this)
        if (dialogTitle.isNotEmpty()) {
            askLocationDialog?.setTitle(dialogTitle)
        }
        var content = dialogContent
        if (content.isEmpty()) {
            content = when (permissionType) {
                PERMISSION_TYPE.LOCATION -> getString(R.string.permission_tips_location)
                PERMISSION_TYPE.GALLERY -> getString(R.string.permission_tips_gallery)
                PERMISSION_TYPE.CAMERA -> getString(R.string.permission_tips_camera)
                PERMISSION_TYPE.RECORD_AUDIO -> getString(R.string.permission_tips_record)
                else -> ""
            }
        }
        askLocationDialog?.setContent(content)
        askLocationDialog?.addListener { select ->
            if (select) {
                SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                        "activity_state", "去设置", "object_string", permissionAlias)
                // Must be set before leaving for settings. Otherwise onResume would not re-check,
                // and the screen would stay open with no result posted.
                guideAppDetails = true
                AppUtils.launchAppDetailsSettings()
            } else {
                locFail()
            }
        }
        askLocationDialog?.show()
        SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                "activity_state", "权限申请弹窗展示", "object_string", permissionAlias)
    }

    /** 判断可不可以申请权限 */
    private fun isOrderRule(permissionStr: String) = !PermissionRequestRecordUtil.isPermissionIntervalValid(permissionStr)

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so later resumes do not post a second result.
        if (guideAppDetails) {
            guideAppDetails = false
            if (isPermissionGranted()) {
                SensorDataUtils.trackEvent("app_activity", "activity_name", "权限询问",
                        "activity_state", "权限获取成功", "object_string", permissionAlias)
                locSuccess()
            } else {
                locFail()
            }
        }
    }

    /** 定位失败：错误原因有，点击拒绝系统，自定义弹窗拒绝，设置页回来，miui权限未获取。*/
    private fun locFail() {
        // observeString takes priority over the per-type default key. The same choice is made in
        // every post in this class.
        if (!TextUtils.isEmpty(observeString)) {
            LiveDataBus.postInt(observeString, 0)
        } else {
            LiveDataBus.postInt(getPostResultString(), 0)
        }
        notifyJs(false)
        finish()
    }

    /** 定位成功 */
    private fun locSuccess() {
        if (!TextUtils.isEmpty(observeString)) {
            LiveDataBus.postInt(observeString, 1)
        } else {
            LiveDataBus.postInt(getPostResultString(), 1)
        }
        notifyJs(true)
        finish()
    }

    /**
     * Despite its name, this check applies to every permission type. When requests are throttled
     * and the permission is missing, it shows a toast and fails. For example, a location request
     * with no failToast shows the location settings hint.
     */
    private fun checkMiuiPermission(): Boolean {
        if (isPermissionGranted()) {
            return false
        }
        val isIntervalValid = PermissionRequestRecordUtil.isPermissionIntervalValid(getPermissionRecordKey())
        if (!isIntervalValid) {
            val tips = failToast.ifEmpty {
                when (permissionType) {
                    PERMISSION_TYPE.LOCATION -> "请到设置页开启定位权限或手动添加城市"
                    PERMISSION_TYPE.GALLERY -> "请到设置页允许照片和视频权限"
                    PERMISSION_TYPE.CAMERA -> "请到设置页允许相机权限"
                    PERMISSION_TYPE.RECORD_AUDIO -> "请到设置页允许麦克风权限"
                    else -> {"请到设置页手动授权"}
                }
            }
            ToastUtils.showShort(tips)
            locFail()
            return true
        }
        return false
    }

    /**
     * Both paths return false, so this check never stops initData.
     */
    private fun natureUserPermission(): Boolean {
        if (isPermissionGranted()) return false
        return false
    }

    /**
     * Default LiveDataBus keys, one per permission type. Unknown types get an empty key.
     */
    private fun getPostResultString(): String {
        return when (permissionType) {
            PERMISSION_TYPE.LOCATION -> "PERMISSION_LOCATION_RESULT"
            PERMISSION_TYPE.GALLERY -> "PERMISSION_GALLERY_RESULT"
            PERMISSION_TYPE.CAMERA -> "PERMISSION_CAMERA_RESULT"
            PERMISSION_TYPE.RECORD_AUDIO -> "PERMISSION_RECORD_RESULT"
            else -> ""
        }
    }

    /**
     * Location counts as granted only when both the permission and the location service are on, so
     * a granted permission with GPS off still reads as missing. Unknown types count as granted.
     */
    private fun isPermissionGranted(): Boolean {
        return when(permissionType) {
            PERMISSION_TYPE.LOCATION -> {
                PermissionCheck.isLocPermissionEnabled() && PermissionCheck.isLocServiceEnable(this)
            }
            PERMISSION_TYPE.GALLERY -> {
                PermissionCheck.hasGalleryPermission()
            }
            PERMISSION_TYPE.CAMERA -> {
                PermissionCheck.hasCameraPermission()
            }
            PERMISSION_TYPE.RECORD_AUDIO -> {
                PermissionCheck.hasRecordPermission()
            }
            else -> {
                true
            }
        }
    }

    /**
     * Each type uses the first entry of its array as the record key, which is coarse location for
     * LOCATION.
     */
    private fun getPermissionRecordKey(): String {
        return when(permissionType) {
            PERMISSION_TYPE.LOCATION -> {
                permissionLocation[0]
            }
            PERMISSION_TYPE.GALLERY -> {
                permissionGallery[0]
            }
            PERMISSION_TYPE.CAMERA -> {
                permissionCamera[0]
            }
            PERMISSION_TYPE.RECORD_AUDIO -> {
                recordAudio[0]
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Sends a permissionMsg whose JSON payload carries the permissionType value and isGranted
     * flag. A JSONException from building the payload is only printed, and no event is posted in
     * that case.
     */
    private fun notifyJs(isGranted: Boolean) {
        try {
            val json = JSONObject()
            json.put("permissionType", permissionType)
            json.put("isGranted", isGranted)
            EventBus.getDefault().post(WebMessageEvent(0, WebMessageBean("permissionMsg", json.toString())))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
