package com.solrero.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the assets once, by its file name, and hands out the cached Typeface.
 */
public final class TypefaceLoader {
    private static TypefaceLoader instance;
    private final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static synchronized TypefaceLoader getInstance() {
        if (instance == null) {
            instance = new TypefaceLoader();
        }
        return instance;
    }

    public final synchronized Typeface getTypeface(Context context, String fileName) {
        if (!typefaces.containsKey(fileName)) {
            typefaces.put(fileName, Typeface.createFromAsset(context.getAssets(), fileName));
        }
        return typefaces.get(fileName);
    }
}
