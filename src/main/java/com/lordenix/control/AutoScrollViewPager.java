/*
 * Advances a ViewPager one page every interval milliseconds, using a runnable that reposts itself
 * on the main thread and wraps from the last page to the first.
 */
package com.lordenix.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once started, moves on to the next page every interval, back to the first
 * after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // With 4 pages on page 3 this moves to (3+1)%4 = 0; with no adapter or no pages it
                // only waits.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposting here keeps the loop running; a changed interval takes effect from the next
            // run.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from stacking runnables.
        handler.removeCallbacks(scrollNext);
        handler.postDelayed(scrollNext, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the loop and nothing restarts it on reattach, so startAutoScroll must be
        // called again.
        handler.removeCallbacks(scrollNext);
        super.onDetachedFromWindow();
    }
}
