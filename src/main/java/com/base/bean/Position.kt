package com.base.bean

class Position(
    var name: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var poiId: String = "",
    var district: String = "",
)
