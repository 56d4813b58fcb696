// Stand-in for the AMap navigation SDK's models (com.amap.api.navi.model): points, route results, paths, and the guidance types the listener names.
package com.amap.api.navi.model

class NaviLatLng(val latitude: Double, val longitude: Double)

class AMapCalcRouteResult(val errorCode: Int, val routeid: IntArray?)

/** [allLength] in metres, [allTime] in seconds. */
class AMapNaviPath(val allLength: Int, val allTime: Int, val trafficLightCount: Int, val labels: String)

class AMapLaneInfo
class AMapModelCross
class AMapNaviCameraInfo
class AMapNaviCross
class AMapNaviLocation
class AMapNaviRouteNotifyData
class AMapNaviTrafficFacilityInfo
class AMapServiceAreaInfo
class AimLessModeCongestionInfo
class AimLessModeStat
class NaviInfo
