/*
 * Shows notifications in two swipeable tabs, MOVIE and VIDEO, under a toolbar titled NOTIFICATION.
 * onCreate inflates the layout, records a screen view and calls setupViews. setupViews wires the
 * header's home image to onBackPressed and then builds the pager through setupViewPager. The inner
 * TabPagerAdapter supplies both the fragments and the tab titles, and TabLayout takes its labels
 * from it. The options menu adds a search action that opens SearchActivity with a slide animation.
 */
package com.lordenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import app.fragments.NotificationMovieFragment;
import app.fragments.NotificationVideoFragment;
import app.util.AppUtils;

public class NotificationTabActivity extends BaseActivity
{

    private Activity activity;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView homeButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    private TabPagerAdapter adapter;

    /**
     * Must run after setContentView, since every lookup here reads the inflated
     * notification_tab_activity layout. setupViewPager is called last because it needs viewPager
     * and tabLayout already assigned.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbarNotification);
        titleText = findViewById(R.id.txtToolbarTitle);
        homeButton = findViewById(R.id.imgHeaderHome);
        titleText.setText("NOTIFICATION");
        viewPager = findViewById(R.id.viewpager_notification);
        tabLayout = findViewById(R.id.tabs_notification);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // setupWithViewPager is called after setAdapter so the tabs are filled from getPageTitle,
        // giving one tab per entry of tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        // With a limit equal to the page count, which is 2, both fragments are kept alive while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_tab_activity);

        context = getApplicationContext();
        activity = this;
        MyApplication.getTracker(context).trackScreenView("NotificationTabActivity");
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up item and the header home image both end in onBackPressed, which applies
        // the return animation.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_search) {

            // Track event
            MyApplication.getTracker(context).trackEvent(AppUtils.NOTIFICATION_ACTIVITY_NAME, "Action - click", "Search click");

            Intent searchIntent = new Intent(activity, SearchActivity.class);
            startActivity(searchIntent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onOptionsItemSelected(item);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Order matters: index 0 pairs with NotificationMovieFragment in getItem and index 1 with
         * NotificationVideoFragment. getCount and getPageTitle read this array, so adding a title
         * also needs a matching branch in getItem.
         */
        private final String[] tabTitles = new String[] { "MOVIE", "VIDEO" };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @SuppressLint("LongLogTag")
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the video fragment, so with two titles position 1
            // is VIDEO.
            if (position == 0) {
                return new NotificationMovieFragment();
            } else {
                return new NotificationVideoFragment();
            }
        }
    }
}
