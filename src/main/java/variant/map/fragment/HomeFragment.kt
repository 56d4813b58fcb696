/*
 * Shows an AMap map centred on the last stored position, with a custom position marker, zoom and
 * re-centre buttons, a search entry and a banner shown when location permission is missing. Setup
 * waits for lazyFetchData, which binds the view, creates the MapView from the saved bundle,
 * configures the camera and starts a location request. Each successful fix is written to
 * CurPosition.currentLocation, then the camera is re-centred, overlays are cleared and the marker
 * is added again. Permission results arrive over LiveDataBus and rerun the banner check and map
 * setup. The fragment's own lifecycle callbacks are forwarded to the MapView.
 */
package variant.map.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Settings
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.base.LayoutBaseFragment
import com.base.LiveDataBus
import com.base.PermissionCheck
import com.base.SensorDataUtils
import com.base.StatusBarUtil
import com.jalmevex.enamo.util.ThreadUtils
import com.jalmevex.enamo.util.gone
import com.base.onSingleClick
import com.base.show
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.mycommonsdk.amploc.AMapLocationHelper
import com.mycommonsdk.amploc.CurPosition
import com.jalrevik.map.R
import com.jalrevik.map.databinding.FragmentHomeBinding
import java.util.Calendar
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import kotlin.math.abs
import com.jalmevex.enamo.activity.LocationPermissionActivity
import variant.map.activity.RestRouteShowActivity

class HomeFragment : LayoutBaseFragment() {
    private lateinit var binding: FragmentHomeBinding
    private var mRouteMapView: MapView? = null
    /**
     * Kept because MapView.onCreate only runs later in initView, after the lazy fetch, and it
     * needs this bundle to restore map state.
     */
    private var savedInstanceState: Bundle? = null
    private var aMap: AMap? = null
    /**
     * Time of the last refreshLocation callback; it starts at 0, so the first refresh always
     * passes the 10-second throttle.
     */
    private var time = 0L
    /**
     * Set when the date settings screen is opened and never reset, so every later onResume
     * rechecks the time warning.
     */
    private var clickSetTime = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        activity?.let { StatusBarUtil.setTranslate(it, false) }
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_home
    }

    /**
     * initView must run first because it assigns the lateinit binding that initClick and
     * initObserver use; otherwise those calls would throw.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        SensorDataUtils.trackEvent("page_view", "page_name", "首页")

        initView()
        initClick()
        initObserver()
    }


    /**
     * With permission, a callback that is null or has a non-zero errorCode leaves the map
     * untouched. Without permission, it centres on the stored position at zoom 15 and clears
     * overlays without adding a marker.
     */
    private fun startLocation() {
        if (PermissionCheck.hasLocationPermission()) {
            AMapLocationHelper.startLocation {
                if (it != null && it.errorCode == 0) {
                    CurPosition.currentLocation = it
                    // Runs after the new fix is stored, so the warning is judged on this fix's
                    // timestamp.
                    checkTime()

                    val latitude = it.latitude
                    val longitude = it.longitude

                    aMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
                    aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                    // clear removes the previous marker; addMyMarker then reads the position
                    // stored just above.
                    aMap?.clear()
                    addMyMarker()


                    SensorDataUtils.trackEvent(
                        "app_activity",
                        "activity_name",
                        "搜索地点",
                        "activity_state",
                        "定位获取成功"
                    )

                    SensorDataUtils.trackEvent(
                        "app_activity",
                        "activity_name",
                        "权限获取",
                        "activity_state",
                        "定位获取成功"
                    )
                }
            }
        } else {
            val latitude = CurPosition.currentLocation.latitude
            val longitude = CurPosition.currentLocation.longitude

            aMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
            aMap?.clear()
        }
    }

    private fun initClick() {
        binding.btnLocation.setOnClickListener {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name", "首页",
                "ck_module", "回到定位"
            )
            // When permission is missing, this opens the permission screen and stops here; the
            // outcome comes back through initObserver.
            if (!checkIfPermission()) return@setOnClickListener
            startLocation()
        }
        binding.btnZoomIn.setOnClickListener {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name", "首页",
                "ck_module", "放大"
            )
            aMap?.moveCamera(CameraUpdateFactory.zoomIn())
        }
        binding.btnZoomOut.setOnClickListener {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name", "首页",
                "ck_module", "缩小"
            )
            aMap?.moveCamera(CameraUpdateFactory.zoomOut())
        }

        binding.constraintSearch.setOnClickListener {
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "搜索地点",
                "activity_state",
                "首页-点击搜索地点"
            )
            if (!checkIfPermission()) return@setOnClickListener
            activity?.apply {
                startActivity(Intent(this, RestRouteShowActivity::class.java))
            }
        }

        binding.tvErrorTime.onSingleClick {
            // Set before leaving the app so that onResume, on return from the system date
            // settings, calls checkTime again.
            clickSetTime = true
            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
            startActivity(intent)
        }

        binding.ivJumpItem1.onSingleClick { }

        binding.ivJumpItem2.onSingleClick { }

        binding.ivJumpItem3.onSingleClick { }
    }

    private fun initView() {
        binding = FragmentHomeBinding.bind(mRootView)
        //获取地图控件引用
        binding.naviView.onCreate(savedInstanceState)
        // Held separately from binding so the lifecycle overrides can use a null-safe call even if
        // initView has not run yet.
        mRouteMapView = binding.naviView
        aMap = binding.naviView.map
        initMap()
        checkPermissionBanner()
        checkTime()
    }

    override fun onResume() {
        super.onResume()
        try {
            // onResume can run before lazyFetchData, in which case the map reference is still null
            // and the call is skipped.
            mRouteMapView?.onResume()
            if (clickSetTime) {
                checkTime()
            }
        } catch (e: Exception) {
            LogUtils.d("异常${e.message}")
        }
    }

    private fun refreshLocation() {
        // Throttled to one request per 10000 ms. For example, with the last callback at 100000, a
        // call at 105000 is skipped (5000 < 10000) and a call at 110000 goes ahead.
        if (PermissionCheck.hasLocationPermission() && System.currentTimeMillis() - time >= 10000) {
            AMapLocationHelper.startLocation {

                // Updated on every callback, including failed ones, so a failed attempt also
                // starts the throttle window.
                time = System.currentTimeMillis()
                if (it != null && it.errorCode == 0) {
                    CurPosition.currentLocation = it

                    val latitude = it.latitude
                    val longitude = it.longitude

                    aMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
                    aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                    aMap?.clear()
                    addMyMarker()
                }
            }
        }
    }

    private fun checkTime() {
        // The reference is the last fix's time (0 before any fix), not the device clock.
        val fixTime = CurPosition.currentLocation.time
        // A fix time of 0 means no fix yet, so the warning stays hidden.
        if (fixTime > 0 && compareTime(fixTime)) binding.tvErrorTime.show() else binding.tvErrorTime.gone()
    }

    // True when the timestamp lies more than six months away from the current month
    private fun compareTime(timestamp: Long): Boolean {
        val currentCalendar = Calendar.getInstance()

        val localCalendar = Calendar.getInstance()
        localCalendar.timeInMillis = timestamp

        // Only year and month count, not the day. For example, with the current month index 2 and
        // a fix in month 7 of the previous year, 1*12 + (2-7) = 7 > 6 gives true. A gap of exactly
        // six months gives false.
        val yearDiff = currentCalendar[YEAR] - localCalendar[YEAR]
        val monthDiff = currentCalendar[MONTH] - localCalendar[MONTH]

        return abs(yearDiff * 12 + monthDiff) > 6
    }

    private fun checkPermissionBanner() {
        val hasPermission = PermissionCheck.hasLocationPermission()
        if (hasPermission) {
            binding.layoutNoPermission.root.gone()
        } else {
            // The banner is shown, but its open-permission text stays hidden.
            binding.layoutNoPermission.root.show()
            binding.layoutNoPermission.tvOpenPermission.gone()
        }
    }

    /**
     * Can run more than once, on the first load and after each granted permission result. Each run
     * re-centres the camera, adds a marker and starts a location request.
     */
    private fun initMap() {
        aMap?.uiSettings?.apply {
            // The built-in zoom and scale controls are turned off because btnZoomIn and btnZoomOut
            // provide zooming.
            isZoomControlsEnabled = false
            isScaleControlsEnabled = false
        }
        // The built-in location layer is off; the position is shown by the custom marker from
        // addMyMarker instead.
        aMap?.isMyLocationEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))


        aMap?.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    CurPosition.currentLocation.latitude,
                    CurPosition.currentLocation.longitude
                )
            )
        )
        // Marks the stored position straight away; a later successful fix clears it and adds it
        // again at the new position.
        addMyMarker()
        startLocation()



        val info =
            "地图服务由北京高德图强科技有限公司提供\n审图号：GS(2025)0293号 | GS(2025)0817号\n测绘资质：甲测资字11112528"
        binding.tvInfo.setText(info)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates before the map is destroyed, so no later callback moves a
        // destroyed map.
        AMapLocationHelper.stopLocation()
        //在fragment执行onDestroy时执行mRouteMapView.onDestroy()，实现地图生命周期管理
        mRouteMapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //在fragment执行onPause时执行mRouteMapView.onPause()，实现地图生命周期管理
        mRouteMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在fragment执行onSaveInstanceState时执行mRouteMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mRouteMapView?.onSaveInstanceState(outState)
    }


    /**
     * Returns true when permission is granted. Otherwise it opens LocationPermissionActivity and
     * returns false, so callers abort their action.
     */
    private fun checkIfPermission(): Boolean {
        val hasPermission = PermissionCheck.hasLocationPermission()
        if (hasPermission) {
            return true
        } else {
            activity?.apply {
                startActivity(Intent(this, LocationPermissionActivity::class.java))
            }
            return false
        }
    }

    private fun initObserver() {
        // Both keys are handled in the same way: a value of 1 means granted and refreshes the
        // banner and map, and any other value shows a toast asking the user to enable location in
        // system settings. The fragment is the lifecycle owner for both observers.
        LiveDataBus.observeInt("PERMISSION_LOCATION_RESULT", this) {
            if (it == 1) {
                checkPermissionBanner()
                initMap()
            } else {
                ToastUtils.showShort("请前往系统设置-开启定位")
            }
        }
        LiveDataBus.observeInt("PERMISSION_RESULT", this) {
            if (it == 1) {
                checkPermissionBanner()
                initMap()
            } else {
                ToastUtils.showShort("请前往系统设置-开启定位")
            }
        }
    }

    private fun addMyMarker() {
        if (PermissionCheck.hasLocationPermission()) {
            // The position is captured now, but the marker is added 50 ms later on the UI thread.
            // Nothing is added if aMap is null by then or if permission is missing.
            val lng = LatLng(
                CurPosition.currentLocation.latitude,
                CurPosition.currentLocation.longitude
            )
            ThreadUtils.runInUiThreadDelay({
                val aMap = aMap ?: return@runInUiThreadDelay
                aMap.addMarker(getMarker(R.drawable.icon_gnavi_position, lng))
            }, 50)
        }
    }

    private fun getMarker(res: Int, latLng: LatLng): MarkerOptions {
        // Decodes the drawable into a new bitmap on every call.
        return MarkerOptions().icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    res
                )
            )
        )
            .position(latLng)
    }
}
