/*
 * Holds a place name with latitude and longitude, zero and empty by default.
 */
package com.base.bean

class MyTip {
    var lat: Double = 0.0
    var lon: Double = 0.0
    var name: String = ""
}
