/*
 * Holds one search tip's name, address, district, POI id and coordinates.
 */
package com.mycommonsdk.amploc.room.bean

data class AMapTip(
    val name: String,
    val address: String,
    val district: String,
    val poiId: String,
    val latitude: Double,
    val longitude: Double
)
