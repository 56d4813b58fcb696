package com.mycommonsdk.amploc

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.Utils

object AMapPoiSearchHelper {
    /** POIs of [poiType] matching [keyword] in the city of [adCode] (all cities when null); none on failure. */
    fun searchPoi(adCode: String?, keyword: String, poiType: String, callback: (List<PoiItem>) -> Unit) {
        try {
            val search = PoiSearch(Utils.getApp(), PoiSearch.Query(keyword, poiType, adCode ?: ""))
            search.setOnPoiSearchListener { result, rCode -> callback(if (rCode == 1000) result?.pois.orEmpty() else emptyList()) }
            search.searchPOIAsyn()
        } catch (e: AMapException) {
            callback(emptyList())
        }
    }
}
