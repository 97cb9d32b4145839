package com.solrero.gocarie.model;

/**
 * Wraps fixed place details with a title and subtitle that are null until set.
 */
public final class PlaceItem {
    final PlaceDetails details;
    private String subtitle;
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
    
    public final String getSubtitle() {
        return this.subtitle;
    }
    
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
