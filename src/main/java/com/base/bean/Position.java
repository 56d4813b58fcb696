/*
 * Holds one place as name, coordinates, poiId and district, read and written through getters and
 * setters.
 */
package com.base.bean;

/** A saved place. Java, so fastjson (without kotlin-reflect) builds it with the no-arg constructor and setters. */
public class Position {
    /**
     * Empty-string defaults keep these fields non-null when a stored record lacks the key.
     */
    private String name = "";
    private double latitude;
    private double longitude;
    /**
     * HistoryManager matches places by this id, so two places with the same poiId replace each
     * other.
     */
    private String poiId = "";
    private String district = "";

    public Position() {
    }

    /**
     * Passing null here overrides the empty-string defaults.
     */
    public Position(String name, double latitude, double longitude, String poiId, String district) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
