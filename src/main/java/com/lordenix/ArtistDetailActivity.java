/*
 * Shows one artist's detail screen. onCreate reads the "artist_id" extra and then runs initViews,
 * which builds a tab pager from an artist list stored as JSON in preferences and wires the share,
 * expand and back clicks. bindArtist is public and fills the header from a HomeData supplied by
 * its caller. It stores shareText and fullDescription, which the click handlers read later, and it
 * reveals the toolbar, tabs and root view while hiding the progress bar. The expand arrow switches
 * the description between a two-line ellipsized view and up to 200 lines.
 */
package com.lordenix;

import app.adapter.MoviePagerAdapter;
import app.model.Artist;
import app.model.HomeData;
import app.model.Section;
import app.util.AppUtils;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArtistDetailActivity extends BaseActivity {

    private Context context;
    private Activity activity;
    /**
     * artistId stays "" when the intent has no extras. shareText stays "" until bindArtist sets
     * it, so sharing before binding sends empty text.
     */
    private String artistId = "", page = "1", fullDescription = "", shareText = "";
    private Toolbar toolbar;
    private TabLayout tabLayout;

    private ImageView headerImage, castImage, downImage, shareImage;
    private TextView castNameText, locationText, descriptionText, designationText;
    private ViewPager viewPager;
    MoviePagerAdapter pagerAdapter;
    private List<Artist> artists;
    private View rootView;
    private ProgressBar progressBar;
    private List<Section> movies;
    /**
     * Starts false, which matches the collapsed two-line state that bindArtist applies to long
     * descriptions.
     */
    private boolean descriptionExpanded = false;
    private PrefsStore sessionManager;
    private void initViews() {
        context = this;
        activity = this;

        rootView = findViewById(R.id.view);

        downImage = (ImageView) findViewById(R.id.img_down);
        shareImage = (ImageView) findViewById(R.id.imgShare);
        progressBar = (ProgressBar) findViewById(R.id.pBarDetail);
        descriptionText = (TextView) findViewById(R.id.txt_description);
        designationText = (TextView) findViewById(R.id.txt_designation);
        locationText = (TextView) findViewById(R.id.txtLocation);
        castNameText = (TextView) findViewById(R.id.txt_cast_name);
        castImage = (ImageView) findViewById(R.id.img_cast);
        headerImage = (ImageView) findViewById(R.id.imgHeaderHome);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.bringToFront();
        tabLayout.invalidate();
        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        movies = new ArrayList<>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        sessionManager = new PrefsStore(context);
        // Tabs are built from the artist list stored as JSON in the preferences
        String artistJson = sessionManager.getValue(PrefsStore.ARTIST_TAB_KEY, "");
        artists = new ArrayList<>();
        Gson gson = new Gson();
        // A missing or empty JSON value leaves artists empty, so the adapter gets no titles and
        // the tab strip has nothing to show.
        if (artistJson != null && !artistJson.equals("")) {
            Type type = new TypeToken<List<Artist>>() {}.getType();
            artists.addAll(gson.fromJson(artistJson, type));
        }
        // artistId must already be set when the adapter is built, which is why onCreate reads the
        // intent before calling initViews.
        pagerAdapter = new MoviePagerAdapter(getSupportFragmentManager(), artistId, artists, activity);
        // Titles are added in list order, one per artist, before the adapter is attached, so the
        // tabs built below can read them.
        for (int i = 0; i < artists.size(); i++) {
            pagerAdapter.addTitle(AppUtils.decodeUrl(artists.get(i).getName()));
        }
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the adapter's page count, so every page stays alive once created
        // instead of being torn down on swipe.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        downImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDescription();
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Both branches reapply fullDescription, so the text stays the same and only the line limit
     * and ellipsizing change. Before bindArtist runs, this applies the settings to an empty
     * string.
     */
    private void toggleDescription() {
        if (descriptionExpanded) {
            descriptionExpanded = false;
            descriptionText.setMaxLines(2);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            descriptionText.setText(fullDescription);
        } else {
            descriptionExpanded = true;
            descriptionText.setMaxLines(200);
            descriptionText.setEllipsize(null);
            descriptionText.setText(fullDescription);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);

        // If extras exist but have no "artist_id", getStringExtra returns null and artistId
        // becomes null rather than "".
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getStringExtra("artist_id");
        }
        initViews();

    }


    /**
     * Each field is written only when its value is non-null and non-empty, so a missing value
     * leaves the view's earlier text in place.
     */
    public void bindArtist(HomeData homeData) {

        if (homeData.getImage() != null && !"".equals(homeData.getImage())) {
            Picasso.get().load(AppUtils.decodeUrl(homeData.getImage())).placeholder(R.drawable.placeholder_artist_144).into(castImage);
        }

        if (homeData.getName() != null && !"".equals(homeData.getName())) {
            castNameText.setText(AppUtils.decodeUrl(homeData.getName()));
        }


        if (homeData.getLocation() != null && !"".equals(homeData.getLocation())) {
            locationText.setText(AppUtils.decodeUrl(homeData.getLocation()));
        }
        if (homeData.getDesignation() != null && !"".equals(homeData.getDesignation())) {
            designationText.setText(AppUtils.decodeUrl(homeData.getDesignation()));
        }

        if (homeData.getShareUrl() != null && !"".equals(homeData.getShareUrl())) {
            shareText = AppUtils.decodeUrl(homeData.getShareUrl());
        }

        if (homeData.getDescription() != null && !"".equals(homeData.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            downImage.setVisibility(View.VISIBLE);
            // The length test uses the decoded text. For example, a 25-character description gets
            // two lines with an ellipsis. A 15-character one is set with no limit change, but the
            // arrow stays visible in both cases.
            if (AppUtils.decodeUrl(homeData.getDescription()).length() > 20) {

                fullDescription = AppUtils.decodeUrl(homeData.getDescription());
                descriptionText.setMaxLines(2);
                descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                descriptionText.setText(fullDescription);
            } else {
                fullDescription = AppUtils.decodeUrl(homeData.getDescription());
                descriptionText.setText(fullDescription);
            }
        } else {
            // Hiding the arrow together with the text means toggleDescription cannot be triggered
            // when there is no description.
            descriptionText.setVisibility(View.GONE);
            downImage.setVisibility(View.GONE);
        }

        // Each container is changed only if it is in the opposite state, so calling bindArtist
        // again is harmless.
        if (toolbar.getVisibility() == View.GONE) {
            toolbar.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        if (rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
        }


    }

}
