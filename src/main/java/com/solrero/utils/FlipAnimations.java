/*
 * Advances a ViewAnimator to its next child with a two-step flip. The visible view turns away over
 * 150 ms, then the next view turns in over another 150 ms, both pivoting on the visible view's
 * centre. The Direction supplies the angles and is reversed when the advance wraps back to the
 * first child.
 */
package com.solrero.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ViewAnimator;

public final class FlipAnimations {
    private static int durationMs = 150;

    public static void flip(ViewAnimator viewAnimator, Direction direction) {

        View visibleView = viewAnimator.getCurrentView();
        int displayedChild = viewAnimator.getDisplayedChild();
        // This needs at least one child, because a child count of 0 makes the modulo divide by
        // zero. For example, with 3 children and child 2 shown, nextChild is 0 and the direction
        // is reversed.
        int nextChild = (displayedChild + 1) % viewAnimator.getChildCount();
        // Wrapping around to the first child flips the other way
        if (nextChild < displayedChild) {
            direction = direction.reverse();
        }
        long duration = durationMs;
        Animation animations[] = new Animation[2];
        float centerX = visibleView.getWidth() / 2.0F;
        float centerY = visibleView.getHeight() / 2.0F;
        Animation outFlip = new FlipAnimation(Direction.getBaseAngle(), direction.getEndAngle(), centerX, centerY, ScaleMode.SCALE_DOWN);
        outFlip.setDuration(duration);
        outFlip.setFillAfter(true);
        outFlip.setInterpolator(new AccelerateInterpolator());
        AnimationSet outSet = new AnimationSet(true);
        outSet.addAnimation(outFlip);
        animations[0] = outSet;
        FlipAnimation inFlip = new FlipAnimation(direction.getStartAngle(), Direction.getDefaultAngle(), centerX, centerY, ScaleMode.SCALE_UP);
        inFlip.setDuration(duration);
        inFlip.setFillAfter(true);
        inFlip.setInterpolator(new AccelerateInterpolator());
        // The start offset equals the duration, so the incoming flip begins only after the
        // outgoing one has ended.
        inFlip.setStartOffset(duration);
        AnimationSet inSet = new AnimationSet(true);
        inSet.addAnimation(inFlip);
        animations[1] = inSet;
        viewAnimator.setOutAnimation(animations[0]);
        viewAnimator.setInAnimation(animations[1]);
        viewAnimator.showNext();
    }
}
