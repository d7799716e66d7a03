/*
 * Turns a touch gesture into one of five overridable callbacks, all empty here; down stores the
 * start point and up compares the end point with it.
 */
package com.altarex.liveott.onswipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private final int touchSlop;
    private float downX, downY;

    public OnSwipeTouchListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float diffX = event.getX() - downX;
            float diffY = event.getY() - downY;
            // Movement within the scaled touch slop on both axes counts as a tap, e.g. down and up
            // both at (300,300).
            if (Math.abs(diffX) <= touchSlop && Math.abs(diffY) <= touchSlop) {
                onClick();
            } else if (Math.abs(diffX) > Math.abs(diffY)) {
                if (diffX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
            } else if (diffY > 0) {
                onSwipeBottom();
            } else {
                onSwipeTop();
            }
        }
        // Consuming every event keeps the down, so the matching up is delivered too.
        return true;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onClick() {
    }
}
