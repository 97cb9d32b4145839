package com.solrero.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Utility class to apply 3D Flip Animation for a view.
 * 
 */
public final class FlipAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final ScaleMode scaleMode;
    private float scale;
    private Camera camera;

    /**
     * Creates a 3D flip animation between two degree positions with provided center and scale mode
     * 
     * @param from start degree for animation
     * @param to end degress for animation
     * @param x x center of the view for animation
     * @param y y center of the view for animation
     * @param mode to be applied on the animation
     */
    public FlipAnimation(float from, float to, float x, float y, ScaleMode mode) {
        fromDegrees = from;
        toDegrees = to;
        centerX = x;
        centerY = y;
        // The scale is fixed here and is not a constructor parameter.
        scale = 0.75f;
        // A null mode falls back to SCALE_CYCLE.
        if (mode == null) {
            mode = ScaleMode.SCALE_CYCLE;
        }
        scaleMode = mode;
    }

    /**
     * Apply flip transition for a view by preTranslate and postTranslate for center of the view.
     * 
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
     * 
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // logic to apply degree flipping by interpolatedTime.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        float x = centerX;
        float y = centerY;
        // The camera only exists once initialize has run, which must come before any frame.
        Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        // Degrees rise linearly; from 0 to 180 at interpolatedTime 0.5 gives 90. Save and restore
        // keep the reused camera from piling up rotation across frames.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The translations move the pivot to (centerX, centerY); without them the view turns about
        // its left edge.
        matrix.preTranslate(-x, -y);
        matrix.postTranslate(x, y);
        // Both axes get the same factor, scaled about the same center.
        matrix.preScale(scaleMode.getScale(scale, interpolatedTime), scaleMode.getScale(scale, interpolatedTime),
                        centerX, centerY);
    }

    /**
     * Camera initialize
     * 
     * @see android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
