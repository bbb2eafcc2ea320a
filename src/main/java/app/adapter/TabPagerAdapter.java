/*
 * Supplies the fragments for a tabbed ViewPager from two parallel lists filled through addTab.
 * getItem picks the fragment by position: Home, InTheaters, OnTheWeb, Watchlist, then Search for
 * any later index. The first three receive that tab's args, and InTheaters and OnTheWeb also get
 * the current sort key. getItemPosition always returns POSITION_NONE, so after
 * notifyDataSetChanged every page is recreated and reads the current sortKey.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.HomeFragment;
import app.fragments.InTheatersFragment;
import app.fragments.OnTheWebFragment;
import app.fragments.SearchFragment;
import app.fragments.WatchlistFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexes in tabTitles and tabArgs line up, because addTab appends to both together.
     */
    private List<String> tabTitles = new ArrayList<String>();
    private List<String> tabArgs = new ArrayList<String>();

    private String sortKey = "";

    public TabPagerAdapter(FragmentManager fm) {
        // With this behavior only the visible fragment is moved to the resumed state; offscreen
        // pages stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Tabs must be added in this fixed order, because position alone decides which
            // fragment is built.
            return HomeFragment.newInstance(tabArgs.get(position));
        } else if (position == 1) {
            // sortKey is read when the fragment is created, so a new key reaches existing pages
            // only after they are recreated.
            return InTheatersFragment.newInstance(tabArgs.get(position), sortKey);
        } else if (position == 2) {
            return OnTheWebFragment.newInstance(tabArgs.get(position), sortKey);
        } else if (position == 3){
            return WatchlistFragment.newInstance();
        } else {
            // Positions 4 and above all produce a SearchFragment.
            return SearchFragment.newInstance();
        }
    }

    public void addTab(String title, String args) {
        tabTitles.add(title);
        tabArgs.add(args);
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Always reports pages as changed so they are recreated.
     *
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
