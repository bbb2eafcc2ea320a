/*
 * Lets a ViewPager scroll endlessly over a PagerAdapter. It reports a thousand copies of the
 * wrapped adapter's pages, maps each virtual position back with modulo, and then delegates
 * creation, removal and view matching to the wrapped adapter.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter into an endless run of pages: page i shows the wrapped adapter's page
 * i modulo its count. With one page or none it is just the wrapped adapter.
 */
public class InfiniteSliderAdapter extends PagerAdapter {

    private static final int LOOPS = 1000;
    private final PagerAdapter adapter;

    public InfiniteSliderAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // With 3 real pages the count is 3000; with 0 or 1 it stays as is, so nothing loops.
        return realCount > 1 ? realCount * LOOPS : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager asks only for positions below getCount, so the real count is at least 1 here;
        // position 1000 with 3 pages builds real page 1.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
        // The same real page is made again further on, so a view the wrapped adapter leaves behind
        // is taken off here.
        if (object instanceof View && ((View) object).getParent() == container) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
