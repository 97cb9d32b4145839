package com.solrero.gocarie.model;

/**
 * Wraps fixed place details with a title and an image URL that are null until set.
 */
public final class PlaceItem {
    final PlaceDetails details;
    private String imageUrl;
    private String title;
    
    public PlaceItem(PlaceDetails details) {
        this.details = details;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    public final String getImageUrl() {
        return this.imageUrl;
    }
    
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
