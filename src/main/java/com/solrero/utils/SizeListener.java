package com.solrero.utils;

/**
 * Called with the new width and height after a size change.
 */
public interface SizeListener {
    public abstract void onSizeChanged(int w, int h);
}
