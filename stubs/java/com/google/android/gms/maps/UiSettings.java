// Stand-in for the Google Maps UI settings (a device's renderer, not rebuilt): it keeps the flag.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
