/*
 * Plans routes between a start and an end point on an AMap map, then hands the chosen route to the
 * navigation SDK's own page. The start comes from the "startPoi" extra, the current location, a
 * history entry or a search result. The end comes from "endPoi", a history entry or a search
 * result. Each point is kept in startLatlng/endLatlng and copied into the one-element
 * startList/endList that the calculate methods read, and the matching marker and edit text are
 * updated at the same time. Route results come back through the AMapNaviListener callbacks. The
 * success callback clears the old drawing, draws up to three routes with a card for each, and
 * selects the first one. The travel mode lives in the radio buttons' isSelected flags, which the
 * reverse and start-navigation buttons read.
 */
package variant.map.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviTheme
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.navi.view.RouteOverLay
import com.base.AbstractActivity
import com.base.HistoryManager
import com.base.PermissionCheck
import com.base.SensorDataUtils
import com.base.StatusBarUtil
import com.jalmevex.enamo.util.gone
import com.base.onSingleClick
import com.base.show
import com.jalmevex.enamo.activity.LocationPermissionActivity
import com.base.bean.MyTip
import com.base.bean.Position
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.mycommonsdk.amploc.AMapLocationHelper
import com.mycommonsdk.amploc.CurPosition
import com.noober.background.drawable.DrawableCreator
import com.jalrevik.map.R
import com.jalrevik.map.databinding.ActivityRestCalculateBinding

import variant.map.dialog.ClearDialog

/**
 * 路线规划页面
 */
class RestRouteShowActivity : AbstractActivity<ActivityRestCalculateBinding>(), View.OnClickListener,
    AMapNaviListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Current start coordinate, or null when none is known. The reverse button swaps it with
     * endLatlng, and camera bounds and navigation Poi objects use 0.0 when it is null.
     */
    var startLatlng: NaviLatLng? = null
    var endLatlng: NaviLatLng? = null
    /**
     * Fetched inside the calculate methods, and fetched again when null or when the SDK reports it
     * destroyed. onDestroy removes this listener and destroys the SDK instance.
     */
    private var mAMapNavi: AMapNavi? = null
    /**
     * initView starts this as the current location named "我的位置". Result code 100 from the search
     * screen replaces it, and initSearchCircuit copies it into startLatlng when inputAddress is 0.
     */
    private var startMyTip: MyTip? = null

    //终点
    private var endMyTip: MyTip? = null

    //起点类型 0 为起点   1为终点
    private var inputAddress = 0
    /**
     * Receives the map lifecycle calls forwarded from onCreate (through initView), onResume,
     * onPause, onSaveInstanceState and onDestroy.
     */
    private var mRouteMapView: MapView? = null
    private var mAmap: AMap? = null

    //路径规划起点、终点Marker
    private var mStartMarker: Marker? = null
    private var mEndMarker: Marker? = null

    //保存当前算好的路线
    private var routeIds: IntArray? = null
    /**
     * Index into routeOverlays of the route that changeRoute highlights. changeRoute raises it by
     * one after selecting, so afterwards it holds the next index.
     */
    private var routeIndex = 0

    //保存地图信息
    private var mSavedInstanceState: Bundle? = null
    /**
     * Holds at most one point at a time: every change clears the list and then adds startLatlng.
     * Riding and walking read element 0, so it must hold a point before those calculations run.
     */
    val startList: MutableList<NaviLatLng> =
        ArrayList()
    /**
     * Passed as the waypoint list of the driving request. This class never adds to it and only
     * clears it in onDestroy.
     */
    val wayList: MutableList<NaviLatLng> = ArrayList()
    val endList: MutableList<NaviLatLng> =
        ArrayList()
    /**
     * These four flags are only read, as arguments to strategyConvert. This class never changes
     * them.
     */
    var congestion = true //躲避拥堵
    var cost = true //避免收费
    var avoidhightspeed = true //不走高速
    var hightspeed = false //高速优先
    /**
     * drawRoutes sets this to true and onCalculateRouteFailure sets it to false. While it is
     * false, changeRoute shows a toast instead of selecting a route.
     */
    private var calculateSuccess = false

    //保存当前选择路线状态  如果没成功则false
    private var chooseRouteSuccess = false
    /**
     * The start-navigation button sets this. The next onCalculateRouteSuccess resets it and
     * returns without drawing.
     */
    private var isStarted = false //已启动导航组件，忽略随后的算路回调
    /**
     * Route overlays keyed by SDK route id. SparseArray keeps its keys in ascending order, so
     * keyAt(i) walks the routes by id and not by the order they were drawn.
     */
    private var routeOverlays = SparseArray<RouteOverLay>()
    /**
     * Goes up each time changeRoute highlights a route, so the newest highlighted overlay draws
     * above the ones highlighted before it.
     */
    private var zindex = 1
    /**
     * Route cards in the order drawRoutes inflated them, which is also their order inside
     * selectRoute. clearRoute empties the list and the container together.
     */
    private val routeViews = mutableListOf<View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so that initView can pass the saved map state to MapView.onCreate.
        mSavedInstanceState = savedInstanceState
    }

    override fun getBinding(inflater: LayoutInflater): ActivityRestCalculateBinding {
        return ActivityRestCalculateBinding.inflate(inflater)
    }

    /**
     * Sets up the map: it forwards saved state to the MapView, attaches the history adapter,
     * creates the start and end markers, centres the camera on the last known location, and sets
     * startMyTip to that location.
     */
    override fun initView() {
        StatusBarUtil.setTranslate(this, false)
        mRouteMapView = binding.naviView
        mRouteMapView?.onCreate(mSavedInstanceState)
        mAmap = binding.naviView.map
        binding.rvHistory.adapter = adapterHistoryAdapter
        //初始化标记
        mStartMarker = mAmap?.addMarker(
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources, R.drawable.icon_gnavi_start
                        )
                    )
                )
        )
        mEndMarker = mAmap?.addMarker(
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources, R.drawable.icon_gnavi_end
                        )
                    )
                )
        )
        // The last known location is used both for the first camera position and for the default
        // start tip set below.
        val latitude = CurPosition.currentLocation.latitude
        val longitude = CurPosition.currentLocation.longitude

        //初始化视野
        mAmap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
        // The built-in zoom controls are turned off because btn_zoom_in and btn_zoom_out move the
        // camera in onClick.
        mAmap?.uiSettings?.isZoomControlsEnabled = false
        mAmap?.isMyLocationEnabled = false
        mAmap?.mapType = AMap.MAP_TYPE_NORMAL
        // A default start tip, so that choosing only an end in search still gives
        // initSearchCircuit a start it could use.
        val myTip = MyTip()
        myTip.lat = latitude
        myTip.lon = longitude
        myTip.name = "我的位置"
        startMyTip = myTip
        SensorDataUtils.trackEvent("page_view", "page_name", "路线方案页")
        SensorDataUtils.trackEvent(
            "app_activity",
            "activity_name",
            "路线导航方案",
            "activity_state",
            "路线规划页展示"
        )
        binding.tvInfo.text =
            "地图服务由北京高德图强科技有限公司提供\n审图号：GS(2025)0293号 | GS(2025)0817号\n测绘资质：甲测资字11112528"
    }

    /**
     * Resolves the two endpoints from the intent, starts a driving calculation when both are
     * known, and otherwise shows the history list. It then attaches the click handlers. Last of
     * all, a "history" JSON extra can replace both endpoints through initHistoryCircuit.
     */
    override fun initData() {
        val startPoi = intent.getParcelableExtra<Poi?>("startPoi")
        if (startPoi != null) {
            startLatlng = NaviLatLng(startPoi.coordinate.latitude, startPoi.coordinate.longitude)
            mStartMarker?.position = LatLng(
                startPoi.coordinate.latitude,
                startPoi.coordinate.longitude
            )
            startList.clear()
            startLatlng?.let { startList.add(it) }
            binding.editStart.setText(startPoi.name)
        } else {
            // With no "startPoi" extra, the start falls back to the last known location. If there
            // is none, startLatlng stays null.
            if (CurPosition.currentLocation != null) {
                binding.editStart.setText("我的位置")
                val lat = CurPosition.currentLocation.latitude
                val lng = CurPosition.currentLocation.longitude
                startLatlng = NaviLatLng(lat, lng)
                startList.clear()
                startLatlng?.let { startList.add(it) }
                mStartMarker?.position = LatLng(lat, lng)
            } else {
                startLatlng = null
            }
        }
        val endPoi = intent.getParcelableExtra<Poi?>("endPoi")
        if (endPoi != null) {
            endLatlng = NaviLatLng(endPoi.coordinate.latitude, endPoi.coordinate.longitude)
            mEndMarker?.position = LatLng(endPoi.coordinate.latitude, endPoi.coordinate.longitude)
            endList.clear()
            endLatlng?.let { endList.add(it) }
            binding.editEnd.setText(endPoi.name)
        } else {
            endLatlng = null
        }
        // calculateDriveRoute runs before setRadioStatus. setRadioStatus marks driving as selected
        // and hides the bottom panel, and onCalculateRouteSuccess shows the panel again.
        if (startLatlng != null && endLatlng != null) {
            calculateDriveRoute()
            setRadioStatus(R.id.radio_driving)
            binding.clHistory.visibility = View.GONE
        }
        // A missing end shows the history list. A known end with a missing start matches neither
        // branch, so the history container keeps its layout visibility.
        if (endLatlng == null) {
            binding.clHistory.visibility = View.VISIBLE
            showHistory()
        }
        binding.gpsnavi.setOnClickListener(this)
        binding.editStart.setOnClickListener(this)
        binding.editEnd.setOnClickListener(this)
        binding.vSearch.setOnClickListener(this)
        binding.typeRadioGroup.setOnCheckedChangeListener(this)
        binding.btnLocation.setOnClickListener(this)
        binding.btnZoomIn.setOnClickListener(this)
        binding.btnZoomOut.setOnClickListener(this)
        binding.ivBack.setOnClickListener(View.OnClickListener {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name",
                "路线方案页",
                "ck_module",
                "返回上级页按钮"
            )
            finish()
        })
        // The swap only happens when both texts and both coordinates are present. Otherwise a
        // toast asks for the points and nothing changes.
        binding.ivRouteReverse.setOnClickListener(View.OnClickListener {
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "点击方向调转按钮"
            )
            // Both texts are read before either setText call, so each field receives the other
            // field's earlier value.
            val strStart = binding.editStart.text
            val strEnd = binding.editEnd.text
            if (!TextUtils.isEmpty(strStart) &&
                !TextUtils.isEmpty(strEnd) &&
                startLatlng != null
                && endLatlng != null
            ) {
                //终点坐标赋给起点
                binding.editStart.setText(strEnd)
                //起点坐标赋给终点
                binding.editEnd.setText(strStart)
                //交换终点坐标和起点坐标
                val temp = startLatlng
                startLatlng = endLatlng
                endLatlng = temp
                // The markers and the one-element lists are rebuilt from the swapped coordinates,
                // so the next calculation uses the reversed direction.
                if (mStartMarker != null) {
                    mStartMarker!!.position = LatLng(
                        startLatlng?.latitude ?: 0.0,
                        startLatlng?.longitude ?: 0.0
                    )
                }
                if (mEndMarker != null) {
                    mEndMarker!!.position = LatLng(
                        endLatlng?.latitude ?: 0.0,
                        endLatlng?.longitude ?: 0.0
                    )
                }
                startList.clear()
                endList.clear()
                startLatlng?.let { startList.add(it) }
                endLatlng?.let { endList.add(it) }
                // The mode is taken from the isSelected flags set by setRadioStatus, not from the
                // RadioGroup's checked id. If no flag is set, nothing is recalculated.
                if (binding.radioDriving.isSelected) {
                    calculateDriveRoute()
                }
                if (binding.radioCycling.isSelected) {
                    calculateRidingRoute()
                }
                if (binding.radioWalking.isSelected) {
                    calculateStepRoute()
                }
                // The bottom panel stays hidden until the recalculated routes arrive in
                // onCalculateRouteSuccess.
                binding.bottom.gone()
            } else {
                Toast.makeText(
                    this@RestRouteShowActivity,
                    "请先设置起点或者终点位置", Toast.LENGTH_SHORT
                ).show()
            }
        })
        binding.tvClear.onSingleClick {
            // Opens the clear dialog with a ClearDeleteListener bound to this activity.
            ClearDialog(
                this,
            ).addDeleteListener(ClearDeleteListener(this)).show()
        }
        // Tapping a history row plans a driving route from the current location to that saved
        // position.
        adapterHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            initHistoryCircuit(adapter.data[position] as Position)
        }
        // The extra is a JSON string that fastjson parses into a Position. A null parse result is
        // skipped.
        val history = intent.getStringExtra("history")
        if (!history.isNullOrEmpty()) {
            val parseObject = JSON.parseObject(history, Position::class.java)
            parseObject?.let {
                initHistoryCircuit(it)
            }
        }
    }


    /**
     * Always starts at the last known location, named "我的位置", and ends at the saved position. It
     * hides the keyboard and the history list and calculates a driving route whatever mode was
     * selected before.
     */
    private fun initHistoryCircuit(item: Position) {
        KeyboardUtils.hideSoftInput(this)
        val latitude = CurPosition.currentLocation.latitude
        val longitude = CurPosition.currentLocation.longitude
        startLatlng = NaviLatLng(latitude, longitude)
        startList.clear()
        startLatlng?.let { startList.add(it) }
        mStartMarker?.position = LatLng(latitude, longitude)

        val lat = item.latitude
        val lng = item.longitude
        endLatlng = NaviLatLng(lat, lng)
        endList.clear()
        endLatlng?.let { endList.add(it) }
        mEndMarker?.position = LatLng(lat, lng)
        binding.editStart.setText("我的位置")
        binding.editEnd.setText(item.name)
        calculateDriveRoute()
        setRadioStatus(R.id.radio_driving)
        SensorDataUtils.trackEvent("app_activity", "activity_name", "搜索地点", "activity_state", "点击历史记录")
        binding.clHistory.visibility = View.GONE
    }

    /**
     * Applies whichever tip inputAddress points to: 0 means the start, anything else means the
     * end. A missing tip shows a toast and returns before any calculation. Once both coordinates
     * exist, driving is calculated and selected again.
     */
    private fun initSearchCircuit() {
        if (inputAddress == 0) {
            // 设置起点
            if (startMyTip != null) {
                startLatlng = NaviLatLng(startMyTip!!.lat, startMyTip!!.lon)
                startList.clear()
                startLatlng?.let { startList.add(it) }
                mStartMarker?.position = LatLng(startMyTip!!.lat, startMyTip!!.lon)
                binding.editStart.setText(startMyTip!!.name)
            } else {
                Toast.makeText(this, "请先设置起点位置", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        } else {
            // 设置终点
            if (endMyTip != null) {
                endLatlng = NaviLatLng(endMyTip!!.lat, endMyTip!!.lon)
                endList.clear()
                endLatlng?.let { endList.add(it) }
                mEndMarker?.position =
                    LatLng(endMyTip!!.lat, endMyTip!!.lon)
                binding.editEnd.setText(endMyTip!!.name)
            } else {
                Toast.makeText(this, "请先设置终点位置", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        //如果起点和终点都有值
        if (startLatlng != null && endLatlng != null) {
            calculateDriveRoute()
            setRadioStatus(R.id.radio_driving)
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "搜索地点",
                "activity_state",
                "点击相关地点"
            )
        }
    }

    private val adapterHistoryAdapter = HistoryAdapter(R.layout.item_history_route)

    /**
     * Fills the history list from HistoryManager.search and shows the empty hint when that list
     * has no entries.
     */
    fun showHistory() {
        val data = HistoryManager.search
        adapterHistoryAdapter.setNewInstance(data)
        if (data.isEmpty()) {
            binding.tvHistoryEmpty.show()
        } else {
            binding.tvHistoryEmpty.gone()
        }
    }

    /**
     * Dispatches by view id. The two edit fields and vSearch open SearchActivity with a pointType,
     * 0 for the start and 1 for the end, and "type" 1. Its result codes 100 and 200 are handled by
     * resultForActivity.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.edit_start) {
            // inputAddress records which side is being edited. initSearchCircuit reads it, not the
            // result code, to decide where the returned tip goes.
            inputAddress = 0
            val intent = Intent(this, SearchActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("pointType", 0)
            bundle.putInt("type", 1)
            intent.putExtras(bundle)
            resultForActivity.launch(intent)
        } else if (v.id == R.id.edit_end || v.id == R.id.vSearch) {
            inputAddress = 1
            val intent = Intent(this, SearchActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("pointType", 1)
            bundle.putInt("type", 1)
            intent.putExtras(bundle)
            resultForActivity.launch(intent)
        } else if (v.id == R.id.gpsnavi) {
            // Both events are recorded even when no mode is selected. In that case none of the
            // three branches below starts navigation.
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "点击开始导航"
            )
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "导航页展示"
            )
            //选中的是驾驶
            if (binding.radioDriving.isSelected) {
                isStarted = true
                // The Poi objects have empty names and ids. A null coordinate becomes 0.0, 0.0,
                // and the second argument of AmapNaviParams is null.
                val startPoi = Poi(
                    "", LatLng(
                        startLatlng?.latitude ?: 0.0, startLatlng?.longitude ?: 0.0
                    ), ""
                )
                val endPoi = Poi(
                    "",
                    LatLng(endLatlng?.latitude ?: 0.0, endLatlng?.longitude ?: 0.0),
                    ""
                )

                val params = AmapNaviParams(
                    startPoi, null, endPoi, AmapNaviType.DRIVER,
                    AmapPageType.NAVI
                )
                params.setUseInnerVoice(true)
                params.setTheme(AmapNaviTheme.WHITE)
                //启动导航组件
                AmapNaviPage.getInstance().showRouteActivity(
                    applicationContext,
                    params,
                    null
                )
            }

            //选中的是骑行
            if (binding.radioCycling.isSelected) {
                isStarted = true
                val startPoi = Poi(
                    "", LatLng(
                        startLatlng?.latitude ?: 0.0,
                        startLatlng?.longitude ?: 0.0
                    ), ""
                )
                val endPoi = Poi(
                    "", LatLng(
                        endLatlng?.latitude ?: 0.0,
                        endLatlng?.longitude ?: 0.0
                    ), ""
                )
                val params =
                    AmapNaviParams(
                        startPoi, null, endPoi, AmapNaviType.RIDE, AmapPageType.NAVI
                    )
                params.setUseInnerVoice(true)
                params.setTheme(AmapNaviTheme.WHITE)
                //启动导航组件
                AmapNaviPage.getInstance()
                    .showRouteActivity(
                        applicationContext,
                        params,
                        null
                    )
            }

            //选中的是步行
            if (binding.radioWalking.isSelected) {
                isStarted = true
                val startPoi = Poi(
                    "", LatLng(
                        startLatlng?.latitude ?: 0.0, startLatlng?.longitude ?: 0.0
                    ), ""
                )
                val endPoi = Poi(
                    "", LatLng(
                        endLatlng?.latitude ?: 0.0,
                        endLatlng?.longitude ?: 0.0
                    ), ""
                )

                val params =
                    AmapNaviParams(
                        startPoi, null, endPoi, AmapNaviType.WALK, AmapPageType.NAVI
                    )
                params.setUseInnerVoice(true)
                params.setTheme(AmapNaviTheme.WHITE)
                //启动导航组件
                AmapNaviPage.getInstance()
                    .showRouteActivity(
                        applicationContext,
                        params,
                        null
                    )
            }
        } else if (v.id == R.id.btn_location) {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name",
                "路线导航方案",
                "ck_module",
                "回到定位"
            )
            // checkIfPermission opens the permission screen when location permission is missing,
            // and returns false so no location request is made.
            if (!checkIfPermission()) {
                return
            }
            startLocation()
        } else if (v.id == R.id.btn_zoom_in) {
            SensorDataUtils.trackEvent("page_click", "page_name", "首页", "ck_module", "放大")
            // The camera steps one zoom level in or out, with no animation.
            mAmap?.moveCamera(CameraUpdateFactory.zoomIn())
        } else if (v.id == R.id.btn_zoom_out) {
            SensorDataUtils.trackEvent(
                "page_click",
                "page_name",
                "路线导航方案",
                "ck_module",
                "缩小"
            )
            mAmap?.moveCamera(CameraUpdateFactory.zoomOut())
        }
    }

    /**
     * 设置Rb的选中状态
     */
    private fun setRadioStatus(checkedId: Int) {
        // Mode is tracked through isSelected, and the RadioGroup's check follows it without calling
        // onCheckedChanged, so tapping the earlier mode changes it. All three are cleared first, so
        // at most one is selected. The bottom panel is hidden until the next successful
        // calculation shows it.
        binding.typeRadioGroup.setOnCheckedChangeListener(null)
        binding.typeRadioGroup.check(checkedId)
        binding.typeRadioGroup.setOnCheckedChangeListener(this)
        binding.radioDriving.isSelected = false
        binding.radioCycling.isSelected = false
        binding.radioWalking.isSelected = false
        binding.bottom.gone()
        binding.typeRadioGroup.show()
        // An id that matches none of the three buttons leaves every isSelected flag false, so
        // later mode checks find no mode.
        if (checkedId == R.id.radio_driving) {
            binding.radioDriving.isSelected = true
            binding.clHistory.visibility = View.GONE
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "点击驾驶导航"
            )
        } else if (checkedId == R.id.radio_cycling) {
            binding.radioCycling.isSelected = true
            binding.clHistory.visibility = View.GONE
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "点击骑行导航"
            )
        } else if (checkedId == R.id.radio_walking) {
            binding.radioWalking.isSelected = true
            binding.clHistory.visibility = View.GONE
            SensorDataUtils.trackEvent(
                "app_activity",
                "activity_name",
                "路线导航方案",
                "activity_state",
                "点击步行导航"
            )
        }
    }

    /**
     * This only runs for user taps, because setRadioStatus detaches the listener while it changes
     * the check itself. The check only looks at the two texts, not the coordinates. If a text is
     * empty, the group stays checked on the tapped button while the isSelected flags and the route
     * stay unchanged.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.radio_driving) {
            val strStart = binding.editStart.getText()
            val strEnd = binding.editEnd.getText()
            if (!TextUtils.isEmpty(strStart) && !TextUtils.isEmpty(strEnd)) {
                binding.clHistory.visibility = View.GONE
                setRadioStatus(checkedId)
                calculateDriveRoute()
            } else {
                Toast.makeText(
                    this,
                    "请先设置起点或者终点位置", Toast.LENGTH_SHORT
                ).show()
            }
        } else if (checkedId == R.id.radio_cycling) {
            val strStart = binding.editStart.getText()
            val strEnd = binding.editEnd.getText()
            if (!TextUtils.isEmpty(strStart) && !TextUtils.isEmpty(strEnd)) {
                binding.clHistory.visibility = View.GONE
                setRadioStatus(checkedId)
                calculateRidingRoute()
            } else {
                Toast.makeText(
                    this,
                    "请先设置起点或者终点位置", Toast.LENGTH_SHORT
                ).show()
            }
        } else if (checkedId == R.id.radio_walking) {
            val strStart = binding.editStart.getText()
            val strEnd = binding.editEnd.getText()
            if (!TextUtils.isEmpty(strStart) && !TextUtils.isEmpty(strEnd)) {
                binding.clHistory.visibility = View.GONE
                setRadioStatus(checkedId)
                calculateStepRoute()
            } else {
                Toast.makeText(this, "请先设置起点或者终点位置", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Handles a successful calculation. It skips the result that follows a navigation launch,
     * clears the old routes, draws the returned routes, selects the first one and shows the bottom
     * panel. If the result has no route ids, the old drawing is still cleared and the panel stays
     * hidden.
     */
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        if (isStarted) {
            isStarted = false
            return
        }
        clearRoute()
        SensorDataUtils.trackEvent(
            "app_activity",
            "activity_name",
            "路线导航方案",
            "activity_state",
            "路线方案页展示"
        )
        SensorDataUtils.trackEvent(
            "app_activity",
            "activity_name",
            "路线导航方案",
            "activity_state",
            "导航路线数据展示"
        )
        routeIds = result?.routeid
        if (routeIds != null) {
            val naviPaths: HashMap<Int, AMapNaviPath>? =
                mAMapNavi?.naviPaths
            for (i in routeIds!!.indices) {
                // At most three routes are drawn. For example, five returned ids draw the routes
                // at indices 0, 1 and 2.
                if (i >= 3) {
                    break
                }
                // An id with no matching path is skipped, so there can be fewer cards than ids.
                val path: AMapNaviPath? = naviPaths?.get(routeIds!![i])
                path?.let {
                    drawRoutes(i, routeIds!![i], it)
                }
            }

            // Order matters here. All cards are reset to the plain style, route 0 is selected, and
            // only then is card 0 given the highlight style: a 1dp dark border, blue time text and
            // no margins.
            resetRouteView()
            changeRoute(0)
            if (routeViews.isNotEmpty()) {
                val build = DrawableCreator.Builder()
                    .setCornersRadius(SizeUtils.dp2px(12f).toFloat())
                    .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
                    .setStrokeColor(Color.parseColor("#212838"))
                    .build()
                routeViews[0].findViewById<AppCompatTextView>(R.id.time)
                    .setTextColor(Color.parseColor("#008CFF"))
                routeViews[0].background = build
                routeViews[0].layoutParams = (routeViews[0].layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        marginStart = SizeUtils.dp2px(0f)
                        marginEnd = SizeUtils.dp2px(0f)
                    }
            }
            binding.bottom.show()
            setRouteClickListener()
        }
    }

    /**
     * Returns every card to the plain style: grey fill, black time text, and an 8dp start margin
     * on every card except the first.
     */
    private fun resetRouteView() {
        for (i in routeViews.indices) {
            val build = DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12f).toFloat())
                .setSolidColor(Color.parseColor("#F6F6F6"))
                .build()
            routeViews[i].findViewById<AppCompatTextView>(R.id.time)
                .setTextColor(Color.parseColor("#000000"))
            routeViews[i].background = build
            routeViews[i].layoutParams = (routeViews[i].layoutParams as LinearLayout.LayoutParams)
                .apply {
                    marginStart = SizeUtils.dp2px(if (i == 0) 0f else 8f)
                    marginEnd = SizeUtils.dp2px(0f)
                }
        }
    }

    /**
     * Each card selects route i when clicked. resetRouteView runs before the clicked card is
     * restyled, otherwise the reset would overwrite its highlight.
     */
    private fun setRouteClickListener() {
        for (i in routeViews.indices) {
            val view = routeViews[i]
            view.setOnClickListener {
                changeRoute(i)
                resetRouteView()
                SensorDataUtils.trackEvent(
                    "app_activity",
                    "activity_name",
                    "路线导航方案",
                    "activity_state",
                    "点击切换出行方案"
                )
                val build = DrawableCreator.Builder()
                    .setCornersRadius(SizeUtils.dp2px(12f).toFloat())
                    .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
                    .setStrokeColor(Color.parseColor("#212838"))
                    .build()
                it.findViewById<AppCompatTextView>(R.id.time)
                    .setTextColor(Color.parseColor("#008CFF"))
                it.background = build
                it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        marginStart = SizeUtils.dp2px(if (i == 0) 0f else 8f)
                        marginEnd = SizeUtils.dp2px(0f)
                    }
            }
        }
    }

    /**
     * Adds one route overlay and its card. The overlay is stored under its SDK route id with
     * traffic colouring off, and the card is appended to selectRoute and routeViews.
     */
    private fun drawRoutes(
        pos: Int,
        routeId: Int,
        path: AMapNaviPath
    ) {
        calculateSuccess = true
        // The camera fits the start and end points with 200 pixels of padding. Every drawn route
        // sets the same bounds.
        val builder: LatLngBounds.Builder = LatLngBounds.builder()
        val start =
            LatLng(startLatlng?.latitude ?: 0.0, startLatlng?.longitude ?: 0.0)
        val end =
            LatLng(endLatlng?.latitude ?: 0.0, endLatlng?.longitude ?: 0.0)
        builder.include(start)
        builder.include(end)
        mAmap?.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder.build(),
                200
            )
        )
        val routeOverlay =
            RouteOverLay(mAmap, path, this)
        routeOverlay.setTrafficLine(false)
        routeOverlay.addToMap()
        routeOverlays.put(routeId, routeOverlay)
        //获取路径综合信息
        val allTime = path.allTime
        val allLength = path.allLength
        val allTrafficStatus = path.labels
        val trafficLightNumber = path.trafficLightCount
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_route, binding.selectRoute, false)
        view.findViewById<AppCompatTextView>(R.id.trafficLight)
            .text = "$trafficLightNumber 个红绿灯"
        // allTime is treated as seconds and rounded up to whole minutes: 61 gives 2 and 60 gives
        // 1.
        view.findViewById<AppCompatTextView>(R.id.time)
            .text = "${(allTime + 59) / 60} 分钟"
        // allLength is treated as metres and shown in kilometres with one decimal: 12345 gives
        // "12.3".
        view.findViewById<AppCompatTextView>(R.id.longTv)
            .text = "${"%.1f".format(allLength / 1000f)} 公里"
        binding.selectRoute.addView(view)
        routeViews.add(view)
    }

    /**
     * 切换路线
     */
    private fun changeRoute(position: Int) {
        routeIndex = position
        if (!calculateSuccess) {
            Toast.makeText(this, "请先算路", Toast.LENGTH_SHORT).show()
            return
        }
        if (routeOverlays.size() == 1) {
            chooseRouteSuccess = true
            mAMapNavi?.selectRouteId(routeOverlays.keyAt(0)) //选中路线
            return
        }
        // An index past the end wraps to 0. For example, with 3 overlays, position 5 selects
        // keyAt(0).
        if (routeIndex >= routeOverlays.size()) {
            routeIndex = 0
        }
        val routeID: Int = routeOverlays.keyAt(routeIndex) //得到当前选中的routID
        var i = 0
        val size: Int = routeOverlays.size()
        // Every overlay is first made semi-transparent. Then only the chosen one is set back to
        // fully opaque and raised above the others.
        while (i < size) {
            val key = routeOverlays.keyAt(i)
            routeOverlays[key].setTransparency(0.4f) //其他线路至为半透明
            i++
        }
        val routeOverlay: RouteOverLay? = routeOverlays[routeID]
        if (routeOverlay != null) {
            routeOverlay.setTransparency(1f)
            routeOverlay.setZindex(zindex++)
        }
        mAMapNavi?.selectRouteId(routeID) //选中路线
        routeIndex++
        chooseRouteSuccess = true
    }

    /**
     * 驾车路径算路
     */
    private fun calculateDriveRoute() {
        clearRoute()
        // A fresh instance is fetched when the SDK has been destroyed. The listener is removed
        // before it is added, so this activity is registered only once.
        if (mAMapNavi == null || AMapNavi.isDestroyed()) {
            mAMapNavi = AMapNavi.getInstance(applicationContext)
            mAMapNavi?.removeAMapNaviListener(this)
            mAMapNavi?.addAMapNaviListener(this)
        }
        var strategy = 0
        try {
            strategy = if (mAMapNavi != null) {
                // The argument order is congestion, avoidhightspeed, cost, hightspeed, which is
                // not the order the fields are declared in. The trailing true asks for several
                // routes, which is what can fill up to three route cards. A negative result skips
                // the calculation. If the call throws, strategy stays 0 and the calculation still
                // runs.
                mAMapNavi!!.strategyConvert(
                    congestion, avoidhightspeed, cost,
                    hightspeed, true
                )
            } else {
                -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (strategy >= 0) {
            // Driving passes whole lists, with wayList as the waypoints, and the converted strategy.
            mAMapNavi?.calculateDriveRoute(startList, endList, wayList, strategy)
        }
    }

    /**
     * Riding and walking use the strategy result only as a gate: a negative value skips the
     * request. The request itself takes element 0 of startList and endList.
     */
    private fun calculateRidingRoute() {
        clearRoute()
        if (mAMapNavi == null || AMapNavi.isDestroyed()) {
            mAMapNavi = AMapNavi.getInstance(applicationContext)
            mAMapNavi?.removeAMapNaviListener(this)
            mAMapNavi?.addAMapNaviListener(this)
        }
        var strategy = 0
        try {
            strategy = if (mAMapNavi != null) {
                mAMapNavi!!.strategyConvert(
                    congestion, avoidhightspeed, cost,
                    hightspeed, true
                )
            } else {
                -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (strategy >= 0) {
            mAMapNavi?.calculateRideRoute(startList[0], endList[0])
        }
    }

    /**
     * Walking follows the same steps as riding but asks the SDK for a walking route.
     */
    private fun calculateStepRoute() {
        clearRoute()
        if (mAMapNavi == null || AMapNavi.isDestroyed()) {
            mAMapNavi = AMapNavi.getInstance(applicationContext)
            mAMapNavi?.removeAMapNaviListener(this)
            mAMapNavi?.addAMapNaviListener(this)
        }
        var strategy = 0
        try {
            strategy = if (mAMapNavi != null) {
                mAMapNavi!!.strategyConvert(
                    congestion, avoidhightspeed, cost,
                    hightspeed, true
                )
            } else {
                -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (strategy >= 0) {
            mAMapNavi?.calculateWalkRoute(startList[0], endList[0])
        }
    }

    /**
     * 清理地图
     */
    private fun clearRoute() {
        for (i in 0 until routeOverlays.size()) {
            routeOverlays.valueAt(i).removeFromMap()
        }
        routeOverlays.clear()
        routeViews.clear()
        binding.selectRoute.removeAllViews()
    }

    /**
     * 判断是否开启权限
     */
    private fun checkIfPermission(): Boolean {
        // Returns true when location permission is granted. Otherwise it opens
        // LocationPermissionActivity and returns false.
        if (PermissionCheck.hasLocationPermission()) {
            return true
        }
        startActivity(Intent(this, LocationPermissionActivity::class.java))
        return false
    }

    /**
     * 开启定位
     */
    private fun startLocation() {
        if (PermissionCheck.hasLocationPermission()) {
            AMapLocationHelper.startLocation(onLocationChanged = {
                if (it != null) {
                    if (it.errorCode == 0) {
                        //获取当前定位成功的信息
                        CurPosition.currentLocation = it
                        val build: LatLngBounds.Builder = LatLngBounds.builder()
                        val start =
                            LatLng(
                                startLatlng?.latitude ?: 0.0,
                                startLatlng?.longitude ?: 0.0
                            )
                        val end =
                            LatLng(endLatlng?.latitude ?: 0.0, endLatlng?.longitude ?: 0.0)
                        build.include(start)
                        build.include(end)
                        mAmap?.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                build.build(),
                                200
                            )
                        )
                        SensorDataUtils.trackEvent(
                            "app_activity",
                            "activity_name",
                            "路线导航方案",
                            "activity_state",
                            "定位获取成功"
                        )
                    }
                }
            })
        }
    }

    /**
     * act重写方法
     */
    override fun onResume() {
        super.onResume()
        mRouteMapView?.onResume()
        // Hides the soft keyboard each time the screen comes back, for example after returning
        // from SearchActivity.
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * act重写方法
     */
    override fun onPause() {
        super.onPause()
        mRouteMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stops the SDK's GPS whenever the screen is no longer visible.
        mAMapNavi?.stopGPS()
    }

    /**
     * act重写方法
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mRouteMapView?.onSaveInstanceState(outState)
    }

    /**
     * Only records an analytics event when the navigation page's simulated navigation ends.
     */
    override fun onEndEmulatorNavi() {
        SensorDataUtils.trackEvent(
            "app_activity",
            "activity_name",
            "路线导航方案",
            "activity_state",
            "退出导航"
        )
    }

    /**
     * Marks the calculation as failed, so changeRoute will refuse until a later success. Error
     * code 20 gets its own message. Any other failure shows the code after the text, and a null
     * result appends "null".
     */
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        calculateSuccess = false
        // 20：路线距离太远
        if (result != null && result.errorCode == 20) {
            Toast.makeText(
                this@RestRouteShowActivity,
                "路线距离太远，请选择其他出行方式", Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                this@RestRouteShowActivity,
                "路线计算失败，请重试 " + result?.errorCode, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, which
     * registerForActivityResult requires. Code 100 stores the start tip and code 200 stores the
     * end tip. Missing data or extras, and any other result code, do nothing.
     */
    private val resultForActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data ?: return@registerForActivityResult
            val bundle = data.extras ?: return@registerForActivityResult
            when (it.resultCode) {
                100 -> {
                    // If the "poi" extra is missing, the earlier tip is kept, but
                    // initSearchCircuit still runs with it.
                    bundle.getParcelable<Poi>("poi")?.let { poi ->
                        val myTip = MyTip().apply {
                            lat = poi.coordinate.latitude
                            lon = poi.coordinate.longitude
                            name = poi.name
                        }
                        startMyTip = myTip
                    }
                    initSearchCircuit()
                }

                200 -> {
                    bundle.getParcelable<Poi>("poi")?.let { poi ->
                        val myTip = MyTip().apply {
                            lat = poi.coordinate.latitude
                            lon = poi.coordinate.longitude
                            name = poi.name
                        }
                        endMyTip = myTip
                    }
                    initSearchCircuit()
                }
            }
        }

    /**
     * Releases the map view and the result launcher, removes this listener and destroys the
     * navigation SDK instance. routeOverlays is only cleared here, without removeFromMap.
     */
    override fun onDestroy() {
        super.onDestroy()
        startList.clear()
        wayList.clear()
        endList.clear()
        routeOverlays.clear()
        mRouteMapView?.onDestroy()
        resultForActivity.unregister()
        mAMapNavi?.run {
            removeAMapNaviListener(this@RestRouteShowActivity)
            AMapNavi.destroy()
        }
    }

    /**
     * The listener callbacks from here down do nothing. Only the AMapCalcRouteResult success and
     * failure callbacks and onEndEmulatorNavi do any work.
     */
    override fun onArriveDestination() {}
    override fun onArrivedWayPoint(i: Int) {}
    override fun onCalculateRouteFailure(i: Int) {}
    override fun onCalculateRouteSuccess(ints: IntArray?) {}
    override fun onGetNavigationText(type: Int, text: String?) {}
    override fun onGetNavigationText(s: String?) {}
    override fun onGpsOpenStatus(b: Boolean) {}
    override fun onGpsSignalWeak(b: Boolean) {}
    override fun onInitNaviFailure() {}
    override fun onInitNaviSuccess() {}
    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {}
    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {}
    override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData?) {}
    override fun onPlayRing(i: Int) {}
    override fun onReCalculateRouteForTrafficJam() {}
    override fun onReCalculateRouteForYaw() {}
    override fun onStartNavi(i: Int) {}
    override fun onTrafficStatusUpdate() {}
    override fun showCross(aMapNaviCross: AMapNaviCross?) {}
    override fun hideCross() {}
    override fun showModeCross(modelCross: AMapModelCross?) {}
    override fun hideModeCross() {}
    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo>?, laneBackgroundInfo: ByteArray?, laneRecommendedInfo: ByteArray?) {}
    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {}
    override fun hideLaneInfo() {}
    override fun OnUpdateTrafficFacility(trafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>?) {}
    override fun onServiceAreaUpdate(amapServiceAreaInfos: Array<AMapServiceAreaInfo>?) {}

    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat?) {}

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo?) {}

    override fun updateCameraInfo(aMapNaviCameraInfos: Array<out AMapNaviCameraInfo>?) {}

    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {}

    override fun notifyParallelRoad(p0: Int) {}
}
