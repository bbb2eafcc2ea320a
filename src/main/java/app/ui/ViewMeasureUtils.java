/*
 * Measures a view with no size limits and returns the width or height it asks for.
 */
package app.ui;

import android.view.View;

/**
 * Sizes a view would take with no limits, also for a view that is not laid out yet.
 */
public class ViewMeasureUtils {

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // An UNSPECIFIED spec ignores its size of 0; measuring replaces the view's measured size
        // until its next layout.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
