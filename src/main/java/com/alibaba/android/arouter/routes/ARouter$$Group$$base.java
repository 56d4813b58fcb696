/*
 * Registers one activity route by adding its path and metadata to the map the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalmevex.enamo.activity.LocationPermissionActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps mixed case while the metadata holds a lower-cased path; the inner map pairs
    // nine named parameters with integer codes.
    atlas.put("/base/LocationPermissionActivity", RouteMeta.build(RouteType.ACTIVITY, LocationPermissionActivity.class, "/base/locationpermissionactivity", "base", new java.util.HashMap<String, Integer>(){{put("permissionType", 3); put("dialogContent", 8); put("fromNew", 0); put("tipsTitle", 8); put("tipsContent", 8); put("observeString", 8); put("dialogTitle", 8); put("failToast", 8); put("byClick", 0); }}, -1, Integer.MIN_VALUE));
  }
}
