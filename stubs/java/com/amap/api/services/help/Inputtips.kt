// Stand-in for the AMap search SDK's input tips (com.amap.api.services.help): keyword within a city over the shipped place list.
package com.amap.api.services.help

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.Places

class InputtipsQuery(val keyword: String, val city: String)

class Tip(val poiID: String, val point: LatLonPoint?, val name: String, val district: String, val address: String)

class Inputtips(context: Context, private val query: InputtipsQuery) {
    private var listener: InputtipsListener? = null

    init { Places.checkConsent() }

    fun setInputtipsListener(listener: InputtipsListener) { this.listener = listener }

    /** Answers on the main looper with rCode 1000; district reads as the SDK's ("北京市海淀区"). */
    fun requestInputtipsAsyn() {
        val tips = Places.find(query.keyword, "", query.city).map {
            val area = if (it.provinceName == it.cityName) it.cityName else it.provinceName + it.cityName
            Tip(it.poiId, it.latLonPoint, it.title, area + it.adName, it.snippet)
        }
        Handler(Looper.getMainLooper()).post { listener?.onGetInputtips(tips, 1000) }
    }

    fun interface InputtipsListener {
        fun onGetInputtips(tips: List<Tip>?, rCode: Int)
    }
}
