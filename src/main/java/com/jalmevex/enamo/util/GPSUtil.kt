/*
 * A bounding-box test returns points outside China as they are. Inside it, two series give offsets
 * in meters, and the ellipsoid's local radii turn them into degrees that are added to the input.
 */
package com.jalmevex.enamo.util

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS-84 (GPS) to GCJ-02 (the datum of maps in China), by the published formula on the
 * Krasovsky 1940 ellipsoid. Points outside China are returned unchanged.
 */
object GPSUtil {
    /**
     * Carries more digits than a Double holds, so it equals Math.PI.
     */
    private const val PI = 3.1415926535897932384626
    /**
     * A is the ellipsoid's semi-major axis in meters, and EE below is its squared eccentricity.
     */
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    /** @return [lat, lon] in GCJ-02 */
    fun gps84_To_Gcj02(lat: Double, lon: Double): DoubleArray {
        if (outOfChina(lat, lon)) {
            // Example: lat 48.85, lon 2.35 has lon below 72.004 and comes back unchanged.
            return doubleArrayOf(lat, lon)
        }
        val radLat = lat / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        // A(1-EE)/magic^1.5 is the meridian radius, so dividing by it times PI/180 turns meters
        // into degrees of latitude.
        val dLat = transformLat(lon - 105.0, lat - 35.0) * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // A/sqrtMagic times cos(radLat) is the radius of the parallel, which gives meters per
        // degree of longitude.
        val dLon = transformLon(lon - 105.0, lat - 35.0) * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lon + dLon)
    }

    private fun outOfChina(lat: Double, lon: Double) =
        lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271

    /**
     * x and y are offsets from 105°E, 35°N, so lat 39.9, lon 116.4 gives x 11.4 and y 4.9.
     */
    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
