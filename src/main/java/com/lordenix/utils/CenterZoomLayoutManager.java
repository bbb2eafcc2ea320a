/*
 * Lays out items as a LinearLayoutManager, then rescales every attached child after each layout
 * and scroll. Scale runs from full size at the centre down to 85% at 90% of the half-extent away.
 */
package com.lordenix.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that shrinks each item by its distance from the list's centre, so the
 * centred item stands out as the list scrolls.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK_AMOUNT = 0.15f;
    private static final float SHRINK_DISTANCE = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling reruns after layout and after both kinds of scroll because child positions
        // change; it affects drawing only, not layout.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float midpoint = (horizontal ? getWidth() : getHeight()) / 2f;
        float shrinkEnd = SHRINK_DISTANCE * midpoint;
        // Before the list has a size the midpoint is 0; returning here avoids dividing by zero.
        if (shrinkEnd <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // With width 1000 the midpoint is 500 and shrinkEnd is 450. A child centred at 275 is
            // 225 away and gets 1 - 0.15*225/450 = 0.925; anything 450 or more away stays at 0.85.
            float distance = Math.min(shrinkEnd, Math.abs(midpoint - childMidpoint));
            float scale = 1f - SHRINK_AMOUNT * distance / shrinkEnd;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
