package com.solrero.utils;

/**
 * Enum constant which defines different tracker kind.
 * 
 */
public enum TrackerKind {

    /**
     * The only constant, so a name lookup accepts nothing but CLIENT_TRACKER.
     */
    CLIENT_TRACKER;

}
