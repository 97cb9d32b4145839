/*
 * Two flip directions with their rotation angles: LEFT_RIGHT runs from -90 to 90 degrees,
 * RIGHT_LEFT runs from 90 to -90, and reverse swaps the two. FlipAnimations turns the outgoing
 * view from the base angle 0 to getEndAngle, and the incoming view from getStartAngle to 0.
 */
package com.solrero.utils;

public enum Direction {
    LEFT_RIGHT, RIGHT_LEFT;

    public static float getBaseAngle() {
        return 0.0F;
    }

    public static float getDefaultAngle() {
        return 0.0F;
    }

    public final float getStartAngle() {
        float f;
        switch (this) {
            // Neither constant reaches a default branch in these switches; those branches only let
            // each local variable count as assigned.
            default:
                f = 0.0F;
                break;
            case LEFT_RIGHT:
                f = -90F;
                break;
            case RIGHT_LEFT:
                f = 90F;
                break;
        }
        return f;

    }

    public final float getEndAngle() {
        float f;
        switch (this) {
            default:
                f = 0.0F;
                break;
            case LEFT_RIGHT:
                f = 90F;
                break;
            case RIGHT_LEFT:
                f = -90F;
        }
        return f;
    }

    public final Direction reverse() {
        Direction reversed;
        switch (this) {
            default:
                reversed = null;
                break;
            case LEFT_RIGHT:
                reversed = RIGHT_LEFT;
                break;
            case RIGHT_LEFT:
                reversed = LEFT_RIGHT;
                break;
        }
        return reversed;
    }
}
