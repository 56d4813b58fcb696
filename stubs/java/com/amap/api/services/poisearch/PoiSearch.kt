// Stand-in for the AMap search SDK's POI search (com.amap.api.services.poisearch): keyword and type within a city over the shipped place list.
package com.amap.api.services.poisearch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.Places

class PoiResult(val pois: ArrayList<PoiItem>)

class PoiSearch(context: Context, private val query: Query) {
    private var listener: OnPoiSearchListener? = null

    init { Places.checkConsent() }

    fun setOnPoiSearchListener(listener: OnPoiSearchListener) { this.listener = listener }

    /** Answers on the main looper with rCode 1000 (the SDK's success code). */
    fun searchPOIAsyn() {
        val result = PoiResult(ArrayList(Places.find(query.queryString, query.category, query.city)))
        Handler(Looper.getMainLooper()).post { listener?.onPoiSearched(result, 1000) }
    }

    class Query(val queryString: String, val category: String, val city: String)

    fun interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResult?, rCode: Int)
    }
}
