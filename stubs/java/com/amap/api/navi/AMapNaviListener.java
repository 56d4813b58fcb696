// Stand-in for the AMap navigation SDK's listener interface (com.amap.api.navi.AMapNaviListener).
package com.amap.api.navi;

import com.amap.api.navi.model.*;

public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int type);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation location);
    void onGetNavigationText(int type, String text);
    void onGetNavigationText(String text);
    void onEndEmulatorNavi();
    void onArriveDestination();
    void onCalculateRouteFailure(int errorInfo);
    void onCalculateRouteSuccess(int[] routeIds);
    void onCalculateRouteFailure(AMapCalcRouteResult result);
    void onCalculateRouteSuccess(AMapCalcRouteResult result);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onArrivedWayPoint(int wayId);
    void onGpsOpenStatus(boolean enabled);
    void onGpsSignalWeak(boolean isWeak);
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void onNaviRouteNotify(AMapNaviRouteNotifyData data);
    void onPlayRing(int type);
    void updateCameraInfo(AMapNaviCameraInfo[] infos);
    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);
    void showCross(AMapNaviCross cross);
    void hideCross();
    void showModeCross(AMapModelCross cross);
    void hideModeCross();
    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);
    void showLaneInfo(AMapLaneInfo laneInfo);
    void hideLaneInfo();
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);
    void updateAimlessModeStatistics(AimLessModeStat stat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);
    void notifyParallelRoad(int type);
}
