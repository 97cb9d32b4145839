package com.solrero.gocarie.model;

import java.util.List;

/**
 * Plain holder for one place; fields stay null, or 0.0 for the coordinates, until set.
 */
public final class PlaceDetails {
    private String address;
    private double latitude;
    private double longitude;
    private String name;
    private String phone;
    private List<PlaceItem> photos;
    
    public final double getLatitude() {
        return this.latitude;
    }
    
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    /**
     * Keeps the given list itself, so later changes to it show through getPhotos.
     */
    public final void setPhotos(List<PlaceItem> photos) {
        this.photos = photos;
    }
    
    public final double getLongitude() {
        return this.longitude;
    }
    
    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    
    public final void setAddress(String address) {
        this.address = address;
    }
    
    public final List<PlaceItem> getPhotos() {
        return this.photos;
    }
    
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final String getAddress() {
        return this.address;
    }
    
    public final String getPhone() {
        return this.phone;
    }
}
