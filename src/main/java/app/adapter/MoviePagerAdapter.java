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
 * movie ids.
 */
public class MoviePagerAdapter extends FragmentStatePagerAdapter {


    private List<Artist> items;
    private Activity activity;
    private final List<String> titles = new ArrayList<>();
    private String movieIds = "";

    public MoviePagerAdapter(FragmentManager fm, String movieIds, List<Artist> artists, Activity activity) {
        super(fm);
        this.items = artists;
        this.movieIds = movieIds;
        this.activity = activity;
    }

    /**
     * This counts titles only, so the number of positions follows the addTitle calls, not the size
     * of items.
     */
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int pos) {
       // A new fragment is built on each call, given the full artist list and the position.
       ArtistTabFragment artistTabFragment = ArtistTabFragment.newInstance(items, movieIds, pos,activity);
        return artistTabFragment;

    }

    public void addTitle(String title) {
        titles.add(title);
    }


}
