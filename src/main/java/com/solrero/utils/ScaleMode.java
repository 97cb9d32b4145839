package com.solrero.utils;

/**
 * How FlipAnimation scales a view while it turns: SCALE_DOWN shrinks it from full size to the
 * given scale, SCALE_UP grows it back from the scale to full size, SCALE_CYCLE does both in turn.
 */
public enum ScaleMode {
    SCALE_UP, SCALE_DOWN, SCALE_CYCLE;

    public final float getScale(float scale, float interpolatedTime) {
        float f;
        switch (this) {
            case SCALE_UP:
                f = scale + (1.0F - scale) * interpolatedTime;
                break;
            case SCALE_DOWN:
                f = 1.0F - (1.0F - scale) * interpolatedTime;
                break;
            default:
                f = 1.0F - (1.0F - scale) * (1.0F - Math.abs(2.0F * interpolatedTime - 1.0F));
                break;
        }
        return f;
    }
}
