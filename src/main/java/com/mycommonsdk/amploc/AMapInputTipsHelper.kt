/*
 * Asks the AMap input-tips service for suggestions for a keyword and city, and turns each tip in
 * the reply into an AMapTip for the callback. If building the request throws, the callback gets an
 * empty list at once instead.
 */
package com.mycommonsdk.amploc

import com.amap.api.services.core.AMapException
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.blankj.utilcode.util.Utils
import com.mycommonsdk.amploc.room.bean.AMapTip

object AMapInputTipsHelper {
    /** Input tips for [keyword] in the city of [adcode]; none on failure. Tips without a point get 0.0 coordinates. */
    fun search(keyword: String, adcode: String, callback: (List<AMapTip>) -> Unit) {
        try {
            val inputTips = Inputtips(Utils.getApp(), InputtipsQuery(keyword, adcode))
            // Any result code other than 1000 counts as a failure and yields an empty list.
            inputTips.setInputtipsListener { tips, rCode ->
                callback(if (rCode != 1000) emptyList() else tips.orEmpty().map {
                    AMapTip(it.name, it.address, it.district, it.poiID, it.point?.latitude ?: 0.0, it.point?.longitude ?: 0.0)
                })
            }
            inputTips.requestInputtipsAsyn()
        } catch (e: AMapException) {
            callback(emptyList())
        }
    }
}
