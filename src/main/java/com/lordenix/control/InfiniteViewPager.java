/*
 * Pairs with InfiniteSliderAdapter. setAdapter jumps to the middle of the virtual range,
 * getCurrentItem maps back to real indexes, and a main-thread runnable advances one virtual page
 * per interval while autoScroll is set. Attaching to the window restarts that runnable and
 * detaching pauses it.
 */
package com.lordenix.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listener.InfiniteSliderAdapter;

/**
 * A ViewPager that, given an InfiniteSliderAdapter, starts in the middle of its endless run of
 * pages, advances by itself every interval while auto-scroll runs, and reports the real page index
 * from getCurrentItem.
 */
public class InfiniteViewPager extends ViewPager {

    private long interval = 10000;
    /**
     * Remembers that auto-scroll was asked for, so onAttachedToWindow can restart it after a
     * detach.
     */
    private boolean autoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Uses the virtual position, since getCurrentItem returns the real index and
                // setting that index + 1 would jump back toward the start; with 3 pages, virtual
                // 1502 (real 2) goes to 1503.
                setCurrentItem(getVirtualItem() + 1, true);
            }
            // Reposts even when there is nothing to advance, so the loop lasts until it is stopped
            // or the pager is detached.
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteSliderAdapter) {
            int realCount = ((InfiniteSliderAdapter) adapter).getRealCount();
            if (realCount > 1) {
                // Start on a multiple of the real count, far from both ends, so both directions run on.
                int middle = adapter.getCount() / 2;
                // With 3 pages the count is 3000 and the middle is 1500; 1500 % 3 = 0, so it opens
                // on virtual 1500, real page 0.
                setCurrentItem(middle - middle % realCount, false);
            }
        }
    }

    /** The real index: the virtual position modulo the wrapped adapter's page count. */
    @Override
    public int getCurrentItem() {
        PagerAdapter adapter = getAdapter();
        // Callers of setCurrentItem still pass virtual positions; only this getter is translated.
        int position = super.getCurrentItem();
        if (adapter instanceof InfiniteSliderAdapter) {
            int realCount = ((InfiniteSliderAdapter) adapter).getRealCount();
            if (realCount > 0) {
                return position % realCount;
            }
        }
        return position;
    }

    /** The position among the wrapper's endless pages. */
    private int getVirtualItem() {
        return super.getCurrentItem();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(advance);
    }

    // The timer pauses while the pager is off the window and resumes when it comes back.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
