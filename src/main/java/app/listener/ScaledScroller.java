/*
 * Scroller that multiplies every startScroll duration by a settable factor; factor 2 turns 250 ms
 * into 500 ms, the default 1 keeps it, and the int cast truncates.
 */
package app.listener;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double mScaleFactor = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int)(duration * mScaleFactor));
    }
}
