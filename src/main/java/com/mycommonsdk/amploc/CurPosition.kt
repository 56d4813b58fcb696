package com.mycommonsdk.amploc

import com.amap.api.location.AMapLocation

/** The last location fix; before any fix, the centre of Beijing (东城区). */
object CurPosition {
    var currentLocation: AMapLocation = AMapLocation("default").apply {
        latitude = 39.908823
        longitude = 116.39747
        province = "北京市"
        city = "北京市"
        district = "东城区"
        adCode = "110101"
    }
}
