/*
 * Backs a ViewPager with one ArtistTabFragment per title, and FragmentStatePagerAdapter creates
 * those fragments on demand.
 */
package app.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.ArtistTabFragment;
import app.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles are added separately through addTitle, while every tab fragment gets the same artists and
 * artist id.
 */
public class MoviePagerAdapter extends FragmentStatePagerAdapter {


    private List<Artist> items;
    private Activity activity;
    private final List<String> titles = new ArrayList<>();
    private String artistId = "";

    public MoviePagerAdapter(FragmentManager fm, String artistId, List<Artist> artists, Activity activity) {
        super(fm);
        this.items = artists;
        this.artistId = artistId;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Page count follows the titles list, so a page exists only after its title has been
        // added.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own position so the fragment can tell which tab it is.
        return ArtistTabFragment.newInstance(items, artistId, position,activity);

    }

    /**
     * Does not notify the pager. Because getCount reads this list, add titles before the adapter
     * is attached, or call notifyDataSetChanged afterwards.
     */
    public void addTitle(String title) {
        titles.add(title);
    }


}
