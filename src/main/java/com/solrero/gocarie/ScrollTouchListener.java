/*
 * Touch handler for the transparent view over the detail map. On down and move it stops the
 * enclosing ScrollView from intercepting the gesture, and on up it allows interception again.
 * Returning false for down and move leaves those events unconsumed, so other views can still
 * handle them.
 */
package com.solrero.gocarie;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class ScrollTouchListener implements View.OnTouchListener {

    final MapDetailActivity activity;
    private final ScrollView scrollView;

    ScrollTouchListener(MapDetailActivity detail, ScrollView view) {
        activity = detail;
        scrollView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean retval = false;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                retval = false;
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                retval = true;
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                retval = false;
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;

            // Other actions, such as ACTION_CANCEL, are consumed and leave the interception
            // setting as it was.
            default:
                retval = true;
        }
        return retval;
    }
}
