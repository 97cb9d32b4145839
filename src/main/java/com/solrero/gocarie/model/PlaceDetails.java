/*
 * Plain mutable record of a place: name, latitude, longitude, url, status and a list of PlaceItem
 * photos, each read and written through a getter and setter with no checks. Until they are set,
 * the strings and the list are null and the coordinates are 0.0.
 */
package com.solrero.gocarie.model;

import java.util.List;

public final class PlaceDetails {
    private String name;
    private double latitude;
    private double longitude;
    private String url;
    private String status;
    /**
     * setPhotos keeps the caller's list itself and getPhotos hands back that same list, so a
     * change made through either reference shows in the other.
     */
    private List<PlaceItem> photos;
    
    public final double getLatitude() {
        return this.latitude;
    }
    
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final void setPhotos(List<PlaceItem> photos) {
        this.photos = photos;
    }
    
    public final double getLongitude() {
        return this.longitude;
    }
    
    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final List<PlaceItem> getPhotos() {
        return this.photos;
    }
    
    public final void setStatus(String status) {
        this.status = status;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final String getStatus() {
        return this.status;
    }
}
