/*
 * Shows one movie's detail screen, filled in from a getMovieById call, and lets the user rate the
 * movie, toggle it on the watchlist, share it, open its trailer player and follow a subscription
 * link. When launched with a promo list, it also lets the user step through promo videos and like
 * or share them from an overlay. onCreate calls initViews, which reads the launch extras into
 * movieId and the promo fields, builds the section list adapter, wires every click handler and
 * starts loadMovieDetails. Each server call builds a salted, MD5-signed JSON payload,
 * Base64-encodes and URL-encodes it, and posts it as plain text through a fresh Retrofit client.
 * Static fields (videoId, promoIsLike, shareUrl, refreshOnResume, openLikeOnResume) carry state
 * across instances and decide what onResume re-runs.
 */
package com.lordenix;

import app.util.PrefsStore;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Movie;
import app.model.Section;
import app.model.WatchlistContent;

import com.squareup.picasso.Picasso;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.adapter.PromoVideoAdapter;
import app.adapter.SectionAdapter;
import app.ads.AppDatabaseHelper;
import app.listener.ShareBottomSheet;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.CleverTapTracker;
import api.ApiUrls;

/**
 * Keeps its state in instance fields set by initViews and updated by the network callbacks.
 * Retrofit delivers those callbacks on the main thread, so they can touch the views directly.
 */
public class MovieWebDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView trailerImage, castImage, playVideoImage, downButton, recommendedImage, headerHomeImage;
    private TextView movieNameText, movieDateText, languageText, typeText, descriptionText, avgRatingText;
    /**
     * The same list instance is handed to SectionAdapter in initViews. loadMovieDetails therefore
     * clears and refills it in place and then notifies the adapter; assigning a new list to this
     * field would leave the adapter showing the old one.
     */
    private List<Section> movieSections = new ArrayList<>();
    private SectionAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Button rateButton, watchlistButton, shareButton, subscriptionButton;
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    private RatingBar ratingBar;

    /**
     * Filled from the "id" extra and then from "movie_id" when that is present, so "movie_id" wins
     * unless the notification branch re-reads "id". It is sent as "id" to getMovieById, as
     * "movieId" for ratings and subscription history, and as "mid" in events.
     */
    private String movieId = "";
    /**
     * Holds the decoded description HTML. It stays empty until loadMovieDetails finds a
     * description, and toggleDescription re-renders the text from it on every toggle.
     */
    private String fullDescription = "";
    private String movieName = "";
    private String videoLink = "";
    /**
     * YouTube id of the movie's trailer, taken from the server response or, after a "next" click,
     * from the current promo. The play button does nothing while it is null or empty.
     */
    private String promoVideoId = "";
    /**
     * Mirrors the server's add-to-watch flag as read by loadMovieDetails. After each successful
     * "addtowatch" event, sendMovieEvent chooses the button look from its current value and then
     * flips it.
     */
    private boolean isWatchlisted = false;
    /**
     * Static, so every instance shares it and it outlives this activity. It is set from the
     * movie's pid or the current promo's movie id, passed to the player as VIDEO_ID and sent as
     * "pid" in promo like and share events.
     */
    public static String videoId = "";
    public static String promoMovieId = "";
    private CleverTapTracker analytics = null;
    private boolean fromSlug = false;
    /**
     * slugType defaults to "movie". In the slug launch path, a "promo" value immediately starts
     * the video player for that slug.
     */
    private String slug = "", slugType = "movie";
    /**
     * Empty until the server returns a subscription link. The subscription button opens whatever
     * value it holds at click time.
     */
    private String subscriptionLink = "";
    List<Movie> promoList;
    /**
     * Index into promoList of the promo currently in focus. The prev and next handlers move it by
     * one, and the arrow visibility is always recomputed from it.
     */
    int promoPosition = 0;
    String promoSource = "";
    private String promoYoutubeId = "";
    private ImageView closeVideoImage;
    private RelativeLayout likeOverlayLayout;
    private RelativeLayout mainLayout;
    private ImageView likeImage, shareImage;
    private LinearLayout prevLayout, likeLayout, nextLayout, shareLayout;
    /**
     * A value of "yes", compared case-insensitively, means the current promo is liked; any other
     * value, including null, means not liked. It is static, so it is shared across instances.
     */
    public static String promoIsLike = "";
    /**
     * Public static switch: when set to true, the next onResume re-runs initViews once and then
     * clears the flag.
     */
    public static boolean refreshOnResume = false;

    /**
     * Static share link. Whichever source writes it last wins: the "share_url" extra, the current
     * promo entry, or the server's movie data.
     */
    public static String shareUrl = "";

    /**
     * false means the description is collapsed to two lines; toggleDescription flips it.
     */
    private boolean descriptionExpanded = false;
    private Activity activity;
    private AppDatabaseHelper localStore;
    /**
     * When set to true, the next onResume shows the like overlay through loadPromoFromIntent,
     * which clears the flag again.
     */
    public static boolean openLikeOnResume = false;
    private PrefsStore sessionManager;

    /**
     * Records a subscription click for the current movie by posting the "addsubscriptionhistory"
     * action. The request is fire-and-forget: a reply is only logged and changes no view. It is
     * called from the subscription button just before the link is opened, so the call is already
     * queued when the user leaves the screen.
     */
    private void addSubscriptionHistory() {
        String randomNumber = AppUtils.randomNumber();
        // The signature is an MD5 of a fixed prefix followed by this call's random salt. Both the
        // signature and the salt go into the payload so they can be checked together. Every
        // request method here builds them the same way.
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + randomNumber);
        String dataConverted = null;
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sign", sign);
            jsonObj.put("salt", randomNumber);
            jsonObj.put("package", AppUtils.packageName);
            jsonObj.put("movieId", movieId);
            // A user id of 0 is left out of the payload entirely; any other id is sent as
            // "userid".
            if (sessionManager.getUserId() != 0) {
                jsonObj.put("userid", sessionManager.getUserId());
            }
            // The device's ANDROID_ID is sent as "udid" alongside the optional user id.
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObj.put("udid", deviceID);
            // The parameters are nested under the "getmovies" key. The event calls further down
            // nest theirs under "home" instead.
            json.put("getmovies", jsonObj);
            // The JSON text is Base64-encoded and then URL-encoded. Characters such as '+', '/'
            // and '=' that Base64 can produce therefore reach the server as %2B, %2F and %3D.
            dataConverted = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));
            AppUtils.logMessage("MovieWebDetailActivity", " dataConverted -- " + dataConverted);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logMessage("MovieWebDetailActivity", e.getMessage() + " -- ");
        }
        // The encoded string is sent as a raw "text/plain" body rather than as form fields or
        // JSON.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), dataConverted);

        // The logging interceptor is set to NONE, so it records nothing. The client waits up to 60
        // seconds to connect and 60 seconds for each read.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().
                addInterceptor(interceptor).
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).
                build();
        // A new OkHttp client and Retrofit instance are built for every call, pointing at
        // ApiUrls.BASE_URL, with Gson turning the reply into an ApiResponse.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService clientService = retrofit.create(FirstKutAPIService.class);
        // The same getSections1 service method serves every request in this class; only the action
        // name changes: "addsubscriptionhistory", "addrating", "getMovieById" and "updateevent".
        Call<ApiResponse> call = clientService.getSections1("addsubscriptionhistory", body);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it.
        call.enqueue(new Callback<ApiResponse>() {
            @SuppressLint("HardwareIds")
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Only the status is read and logged; a null body (for example an HTTP error) is
                // ignored.
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        AppUtils.logMessage("MovieWebDetailActivity", "addsubscriptionhistory" + " status is " + response.body().getStatus());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Hides the progress bar on network failure, although this method itself never
                // shows it.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Binds all views, reads the launch extras, builds the adapter, starts the detail request and
     * attaches every click listener. onResume calls it again when refreshOnResume is set, which
     * re-binds, re-reads, builds a new adapter, re-requests the details and replaces the
     * listeners. context and activity are assigned first because the adapter, the dialogs and the
     * listeners use them.
     */
    private void initViews() {
        context = this;
        activity = this;

        // Screen views are tracked every time this runs, so a refresh through onResume counts as
        // another view.
        MyApplication.getInstance(MovieWebDetailActivity.this).trackScreenView("MovieDetail Screen");
        // A new analytics tracker is created on each run. sendMovieEvent uses it to report
        // watchlist changes.
        analytics = new CleverTapTracker(getApplicationContext());
        analytics.initLocation();
        localStore = AppDatabaseHelper.getInstance(activity);
        playVideoImage = findViewById(R.id.img_play_video);
        downButton = findViewById(R.id.img_down);
        headerHomeImage = findViewById(R.id.imgHeaderHome);
        toolbar = findViewById(R.id.toolbar_detail);
        mainLayout = findViewById(R.id.relMainView);
        progressBar = findViewById(R.id.pBarDetail);
        scrollView = findViewById(R.id.nestedScroll);
        recyclerView = findViewById(R.id.recyclerDetail);
        trailerImage = findViewById(R.id.img_movie_video);
        castImage = findViewById(R.id.img_cast);
        movieNameText = findViewById(R.id.txt_movie_name);
        movieDateText = findViewById(R.id.txt_movie_date);
        languageText = findViewById(R.id.txt_movie_language);
        typeText = findViewById(R.id.txt_movie_type);
        descriptionText = findViewById(R.id.txt_description);
        rateButton = findViewById(R.id.btn_rate);
        watchlistButton = findViewById(R.id.btn_watchlist);
        shareButton = findViewById(R.id.btn_share);
        ratingBar = findViewById(R.id.ratingBar);
        subscriptionButton = findViewById(R.id.subscriptionBtn);
        recommendedImage = findViewById(R.id.imgRecommended);
        avgRatingText = findViewById(R.id.txt_avg_rating);
        likeOverlayLayout = findViewById(R.id.rel_main_videolike);
        // The like overlay starts hidden. Only loadPromoFromIntent makes it visible.
        likeOverlayLayout.setVisibility(View.GONE);
        closeVideoImage = findViewById(R.id.img_close_video);
        likeImage = findViewById(R.id.img_like);
        shareImage = findViewById(R.id.img_share);
        prevLayout = findViewById(R.id.lin_prev);
        nextLayout = findViewById(R.id.lin_next);
        likeLayout = findViewById(R.id.lin_like);
        shareLayout = findViewById(R.id.lin_share);
        sessionManager = new PrefsStore(getApplicationContext());

        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar with its title hidden; the movie name is shown in
        // movieNameText instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts as an empty list so promoList is never null when no promo extras arrive. The prev
        // and next handlers read entries from it directly.
        promoList = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("share_url") != null) {
                shareUrl = extras.getString("share_url");
            }
            // loadPromoFromIntent reads the promo extras on its own and shows the overlay. It must
            // run after the findViewById calls above because it sets the arrow visibility and the
            // like icon.
            if (extras.get("open_like") != null) {
                loadPromoFromIntent();
            }
            if (extras.get("id") != null) {
                movieId = extras.getString("id");
            }
            // Checked after "id", so "movie_id" overrides "id" when a launcher supplies both.
            if (extras.get("movie_id") != null) {
                movieId = extras.getString("movie_id");
            }

            // Three launch paths: a notification (uses "id" and "name"), a slug link, or a normal
            // launch (uses "movie_id" and "movie_name"). Example: extras id=5, movie_id=7 and
            // fromNoty set give movieId "5", because this branch re-reads "id" after "movie_id"
            // has been applied.
            if (extras.get("fromNoty") != null) {
                movieId = extras.getString("id");
                movieName = extras.getString("name");
                slugType = "movie";
                AppUtils.logMessage("MovieWebDeteail_Notification", movieId +" ==" + movieName);
            } else if (extras.get("fromSlug") != null) {
                slug = extras.getString("slug");
                AppUtils.logMessage("MovieWebDetailActivity_Slug", slug);
                slugType = extras.getString("slugtype");
                movieId = extras.getString("movie_id");
                fromSlug = extras.getBoolean("fromSlug");
                // A "promo" slug starts the player as a new task, but this activity still goes on
                // to load the detail for whatever movieId the extras held.
                if (slugType.equalsIgnoreCase("promo")) {
                    Intent intentPlayer = new Intent(context, YoutubeVideoPlayer.class);
                    intentPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPlayer.putExtra("fromSlug", fromSlug);
                    intentPlayer.putExtra("slugtype", slugType);
                    intentPlayer.putExtra("slug", slug);
                    startActivity(intentPlayer);
                }
            } else {
                slugType = "movie";
                movieId = extras.getString("movie_id");
                movieName = extras.getString("movie_name");
            }
            // This reads the same extras bundle again and restores the promo list, source and
            // position. It repeats the arrow logic of loadPromoFromIntent but does not show the
            // overlay.
            Bundle promoBundle = getIntent().getExtras();
            if (promoBundle != null && promoBundle.getString("frompromo") != null) {
                // Unchecked cast: the sender must put a List<Movie> under "PROMOLIST" alongside
                // "frompromo", as the prev and next handlers here do.
                promoList = (List<Movie>) promoBundle.getSerializable("PROMOLIST");
                promoSource = promoBundle.getString("frompromo");
                // CLICK_POSITION defaults to 0 when it is absent.
                promoPosition = promoBundle.getInt("CLICK_POSITION", 0);
                promoIsLike = AppUtils.decodeUrl(promoList.get(promoPosition).getIsLike());
                shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition).getShareUrl());
                // Arrow rule. Example with three promos: position 0 hides prev (INVISIBLE) and
                // shows next; position 2 shows prev and hides next; position 1 shows both. A
                // single promo removes both arrows (GONE). INVISIBLE keeps each arrow's space in
                // the layout, so the other controls do not shift.
                if (promoList.size() == 1) {
                    prevLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                } else if (promoList.size() > 1) {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    if (promoPosition == 0) {
                        prevLayout.setVisibility(View.INVISIBLE);
                        nextLayout.setVisibility(View.VISIBLE);
                    } else if (promoPosition == promoList.size() - 1) {
                        prevLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.INVISIBLE);
                    } else {
                        prevLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    prevLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                }
            }
        }
        AppUtils.logMessage("MovieWebDetailActivity", " movie_id " + movieId);
        // The adapter receives the movieId read above, so the id must be settled before this line.
        adapter = new SectionAdapter(context, activity, movieSections, movieId);
        recyclerView.setAdapter(adapter);

        // Closing hides the like overlay first and then leaves through the normal back handling.
        closeVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeOverlayLayout.getVisibility() == View.VISIBLE) {
                    likeOverlayLayout.setVisibility(View.GONE);
                }
                onBackPressed();
            }
        });

        // The request is asynchronous, so its callback can only run after initViews has finished
        // attaching the listeners below.
        loadMovieDetails();

        playVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailer player opens only once a YouTube id is known, either from the server
                // or from a "next" click. The player gets the current video id, movie id, like
                // flag and share link as strings, and the "from" value marks this screen as the
                // caller.
                if (promoVideoId != null && !promoVideoId.equals("")) {
                    Intent intent = new Intent(context, YoutubeVideoPlayer.class);
                    intent.putExtra("YOUTUBE_VIDEO_ID", "" + promoVideoId);
                    intent.putExtra("VIDEO_ID", "" + videoId);
                    intent.putExtra("MOVIE_ID", "" + movieId);
                    intent.putExtra("IS_LIKE", "" + promoIsLike);
                    intent.putExtra("SHARE_URL", "" + shareUrl);
                    intent.putExtra("from", "moviedetail");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The network check happens at click time. When offline, a toast is shown and
                    // the player is not started.
                    if (AppUtils.isNetworkConnected(context)) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // The down arrow is only made visible when a description exists, and it expands or
        // collapses that description.
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription();
            }
        });

        headerHomeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatingDialog();
            }
        });

        // The same "addtowatch" event is sent whether or not the movie is already watchlisted. On
        // success, sendMovieEvent flips the button according to isWatchlisted.
        watchlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMovieEvent(movieId, "addtowatch", "movie");
            }
        });

        // A "share" event is reported and the share sheet opens at once, without waiting for the
        // event's reply. The sheet uses whatever shareUrl holds at the moment of the click.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMovieEvent(movieId, "share", "movie");
                ShareBottomSheet shareBottomSheet = new ShareBottomSheet(context, shareUrl);
                shareBottomSheet.show(getSupportFragmentManager(), "Share");
            }
        });

        // Steps back one promo, refreshes the promo fields from that entry, updates the like icon
        // and arrows, and, if the entry has a YouTube id, opens the player on the whole list at
        // the new position and finishes this screen.
        prevLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeOverlayLayout.getVisibility() == View.VISIBLE) {
                    likeOverlayLayout.setVisibility(View.GONE);
                }
                // The index is clamped at 0: a click at position 0 reloads entry 0 instead of
                // going negative.
                if (promoPosition > 0) {
                    promoPosition = promoPosition - 1;
                } else {
                    promoPosition = 0;
                }
                // The player is launched with the promo's own YouTube id and movie id, which
                // replace the previous values in the shared static fields.
                promoYoutubeId = AppUtils.decodeUrl(promoList.get(promoPosition).getYoutubeId());
                videoId = AppUtils.decodeUrl(promoList.get(promoPosition).getMovieId());
                shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition).getShareUrl());
                promoIsLike = AppUtils.decodeUrl(promoList.get(promoPosition).getIsLike());
                // Liked entries get the filled icon and all others the outline icon. The check
                // ignores case and treats null as not liked.
                if (promoIsLike != null && promoIsLike.equalsIgnoreCase("yes")) {
                    likeImage.setImageResource(R.drawable.video_liked_now);
                } else {
                    likeImage.setImageResource(R.drawable.video_like_now);
                }
                // The same arrow rule as in initViews is applied to the new position. For example,
                // with four promos, moving from index 1 to 0 hides prev.
                if (promoPosition == 0) {
                    prevLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else if (promoPosition == promoList.size() - 1) {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                } else {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                }
                // A promo without a YouTube id stays on this screen with only the icon and arrows
                // updated.
                if (promoYoutubeId != null && !promoYoutubeId.equals("")) {
                    Intent videoIntent = new Intent(context, YoutubeVideoPlayer.class);
                    // The full list and the new position are passed on, so the player can keep
                    // stepping through the same promos.
                    videoIntent.putExtra("PROMOLIST", (Serializable) promoList);
                    videoIntent.putExtra("CLICK_POSITION", promoPosition);
                    videoIntent.putExtra("frompromo", "promovideos");
                    videoIntent.putExtra("YOUTUBE_VIDEO_ID", "" + promoYoutubeId);
                    videoIntent.putExtra("VIDEO_ID", "" + videoId);
                    videoIntent.putExtra("IS_LIKE", "" + promoIsLike);
                    videoIntent.putExtra("movie_ids", movieId);
                    // An empty string is passed for SHARE_URL when shareUrl is null or empty, so
                    // the extra is always present.
                    if (shareUrl != null && !shareUrl.equals("")) {
                        videoIntent.putExtra("SHARE_URL", "" + shareUrl);
                    } else {
                        videoIntent.putExtra("SHARE_URL", "");
                    }
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (AppUtils.isNetworkConnected(context)) {
                        context.startActivity(videoIntent);
                        // finish after starting the player removes this instance, so going back
                        // from the player does not return to this screen.
                        finish();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Steps forward one promo. The index is incremented without a bound, and the arrow rule
        // below hides next once the last index is reached.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeOverlayLayout.getVisibility() == View.VISIBLE) {
                    likeOverlayLayout.setVisibility(View.GONE);
                }
                promoPosition = promoPosition + 1;
                // Unlike the prev handler, next also updates promoVideoId, so the detail screen's
                // play button follows the newly selected promo.
                promoVideoId = AppUtils.decodeUrl(promoList.get(promoPosition).getYoutubeId());
                promoYoutubeId = AppUtils.decodeUrl(promoList.get(promoPosition).getYoutubeId());
                videoId = AppUtils.decodeUrl(promoList.get(promoPosition).getMovieId());
                shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition).getShareUrl());
                promoIsLike = AppUtils.decodeUrl(promoList.get(promoPosition).getIsLike());
                if (promoIsLike != null && promoIsLike.equalsIgnoreCase("yes")) {
                    likeImage.setImageResource(R.drawable.video_liked_now);
                } else {
                    likeImage.setImageResource(R.drawable.video_like_now);
                }
                // Example with three promos: moving from index 1 to 2 hits size() - 1, so prev is
                // shown and next is hidden.
                if (promoPosition == 0) {
                    prevLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else if (promoPosition == promoList.size() - 1) {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                } else {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                }
                if (promoYoutubeId != null && !promoYoutubeId.equals("")) {
                    Intent videoIntent = new Intent(context, YoutubeVideoPlayer.class);
                    videoIntent.putExtra("PROMOLIST", (Serializable) promoList);
                    videoIntent.putExtra("CLICK_POSITION", promoPosition);
                    videoIntent.putExtra("frompromo", "promovideos");
                    videoIntent.putExtra("YOUTUBE_VIDEO_ID", "" + promoYoutubeId);
                    videoIntent.putExtra("VIDEO_ID", "" + videoId);
                    videoIntent.putExtra("IS_LIKE", "" + promoIsLike);
                    videoIntent.putExtra("movie_ids", movieId);
                    if (shareUrl != null && !shareUrl.equals("")) {
                        videoIntent.putExtra("SHARE_URL", "" + shareUrl);
                    } else {
                        videoIntent.putExtra("SHARE_URL", "");
                    }
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (AppUtils.isNetworkConnected(context)) {
                        context.startActivity(videoIntent);
                        finish();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        subscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history call is queued before the link is opened; its result never affects
                // whether the link opens.
                addSubscriptionHistory();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW hands the subscription link to whichever app handles that URI.
                intent.setData(Uri.parse(subscriptionLink));
                startActivity(intent);
            }
        });

    }

    /**
     * Opens a modal rating dialog that the back key and outside taps cannot dismiss; only its rate
     * button or cancel icon close it. The submitted value comes from the dialog's own RatingBar,
     * not from the screen's average-rating bar.
     */
    private void showRatingDialog() {
        Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_rating);
        Window window = dialog.getWindow();
        // Fails immediately if the dialog has no window, instead of failing later at
        // setBackgroundDrawable.
        Objects.requireNonNull(window);
        // A transparent window background lets the dialog layout's own shape show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar dialogRatingBar = dialog.findViewById(R.id.ratingBar);
        Button btnRate = dialog.findViewById(R.id.btnRate);
        ImageView cancel = dialog.findViewById(R.id.img_cancel);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The float rating becomes text through String.valueOf, so 3.5 stars is sent as
                // "3.5" and 4 stars as "4.0".
                submitRating(movieId, String.valueOf(dialogRatingBar.getRating()));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Showing a dialog for a finishing activity can throw a bad-token error, so it is shown
        // only while the activity is alive.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows the "added to watchlist" dialog with the server's title and message. Either one
     * replaces the layout's default text only when it is non-null and non-empty.
     */
    private void showWatchlistDialog(WatchlistContent watchlistContent) {
        Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_added_to_watchlist);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = dialog.findViewById(R.id.img_cancel);
        TextView txtHeading = dialog.findViewById(R.id.txtHeading);
        TextView txtContent = dialog.findViewById(R.id.txtAddToWatchlistContent);

        if (watchlistContent.getTitle() != null && !"".equals(watchlistContent.getTitle())) {
            txtHeading.setText(AppUtils.decodeUrl(watchlistContent.getTitle()));
        }
        if (watchlistContent.getMessage() != null && !"".equals(watchlistContent.getMessage())) {
            txtContent.setText(AppUtils.decodeUrl(watchlistContent.getMessage()));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts an "addrating" action with the given movieId (this parameter shadows the field) and
     * the rating text, showing the progress bar while it runs. On a success status, the Rate
     * button takes its look from the isRating flag in the reply. The progress bar is hidden on
     * every reply and on failure.
     */
    private void submitRating(String movieId, String rating) {
        progressBar.setVisibility(View.VISIBLE);
        String dataConverted = null;
        String randomNumber = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + randomNumber);
        try {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sign", sign);
            jsonObj.put("salt", randomNumber);
            jsonObj.put("package", AppUtils.packageName);
            jsonObj.put("movieId", movieId);
            jsonObj.put("rating", rating);
            if (sessionManager.getUserId() != 0) {
                jsonObj.put("userid", sessionManager.getUserId());
            }
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObj.put("udid", deviceID);
            json.put("getmovies", jsonObj);
            dataConverted = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));
        } catch (Exception e) {
            AppUtils.logMessage(" MovieWebDetailActivity ", e.getMessage() + " -- ");
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), dataConverted);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().
                addInterceptor(interceptor).
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).
                build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService clientService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = clientService.getSections1("addrating", body);
        call.enqueue(new Callback<ApiResponse>() {
            @SuppressLint("HardwareIds")
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    HomeData homeData = response.body().getData();
                    // Status is compared ignoring case. For other statuses, the status and message
                    // are only logged.
                    if (status != null && status.equalsIgnoreCase("success")) {
                        // The button reads "Rated" in the accent colour only when the decoded flag
                        // is exactly "yes"; any other value resets it to "Rate" in white.
                        if (homeData.getIsRating() != null && "yes".equals(AppUtils.decodeUrl(homeData.getIsRating()))) {
                            // Compound-drawable tinting needs API 23 (M); on older devices only
                            // the text colour changes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                rateButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                            }
                            rateButton.setText("Rated");
                            rateButton.setTextColor(getResources().getColor(R.color.colorAccent));
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                rateButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                            }
                            rateButton.setText("Rate");
                            rateButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else {
                        AppUtils.logMessage("GlobalApp_updateevent", status + " err");
                        AppUtils.logMessage("GlobalApp_updateevent", " && error is" + response.body().getMessage());
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("GlobalApp_updateevent", t.getMessage() + "");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Flips between the collapsed view (at most 2 lines, ending in an ellipsis) and the expanded
     * view (at most 200 lines, no ellipsis), resetting the text from fullDescription each time.
     * From API 24 (N), the flags passed to fromHtml equal FROM_HTML_MODE_COMPACT, because
     * FROM_HTML_MODE_LEGACY is 0. Older devices use the single-argument form.
     */
    private void toggleDescription() {
        if (descriptionExpanded) {
            descriptionExpanded = false;
            descriptionText.setMaxLines(2);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(fullDescription, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(fullDescription));
            }
        } else {
            descriptionExpanded = true;
            descriptionText.setMaxLines(200);
            descriptionText.setEllipsize(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(fullDescription, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(fullDescription));
            }
        }
    }

    //get movie details by id
    public void loadMovieDetails() {
        // Sends the movie id under "id" with the "getMovieById" action. The callback applies each
        // field only when it is present and non-empty, so absent fields leave the views as they
        // were. All the view updates run inside one try block, so an exception in any field stops
        // the remaining updates and is only printed.
        String dataConverted = null;
        String randomNumber = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + randomNumber);
        try {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sign", sign);
            jsonObj.put("salt", randomNumber);
            jsonObj.put("package", AppUtils.packageName);
            jsonObj.put("id", movieId);
            if (sessionManager.getUserId() != 0) {
                jsonObj.put("userid", sessionManager.getUserId());
            }
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObj.put("udid", deviceID);
            json.put("getmovies", jsonObj);
            dataConverted = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));
            AppUtils.logMessage("MovieWebDetailActivity", "data is " + dataConverted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), dataConverted);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService clientService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = clientService.getSections1("getMovieById", body);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body() != null) {
                        // The whole reply is stored in the static AppUtils.lastResponse before its
                        // status is checked.
                        AppUtils.lastResponse = response.body();
                        String status = response.body().getStatus();
                        // This status check is case-sensitive: only "success" is accepted.
                        if (status != null && status.equals("success")) {
                            HomeData homeData = response.body().getData();
                            if (homeData != null) {
                                if (homeData.getLandscapeImage() != null && !"".equals(homeData.getLandscapeImage())) {
                                    String landscapeUrl = AppUtils.decodeUrl(homeData.getLandscapeImage());
                                    // The landscape image is resized to 350x200 and centre-cropped
                                    // into the trailer image, with a placeholder shown while it
                                    // loads.
                                    Picasso.get().load(landscapeUrl).placeholder(R.drawable.placeholder).resize(350, 200).centerCrop().into(trailerImage);
                                }
                                if (homeData.getImage() != null && !"".equals(homeData.getImage())) {
                                    String logoUrl = AppUtils.decodeUrl(homeData.getImage());
                                    // The poster image is loaded at its own size, with its own
                                    // placeholder, into castImage.
                                    Picasso.get().load(logoUrl).placeholder(R.drawable.placeholder_144x214).into(castImage);
                                }
                                if (homeData.getName() != null && !"".equals(homeData.getName())) {
                                    // The server's name replaces any name from the extras.
                                    // sendMovieEvent later reports it to analytics.
                                    movieName = AppUtils.decodeUrl(homeData.getName());
                                    movieNameText.setText(movieName);
                                }
                                // The recommended badge is only ever made visible here; a "no"
                                // flag leaves it as it is.
                                if (homeData.getIsRecommends() != null && "yes".equals(AppUtils.decodeUrl(homeData.getIsRecommends()))) {
                                    recommendedImage.setVisibility(View.VISIBLE);
                                }
                                if (homeData.getVideoLink() != null && !"".equals(homeData.getVideoLink())) {
                                    videoLink = AppUtils.decodeUrl(homeData.getVideoLink());
                                }
                                if (homeData.getYoutubeId() != null && !"".equals(homeData.getYoutubeId())) {
                                    // Setting the trailer id is what enables the play button's
                                    // click handler.
                                    promoVideoId = AppUtils.decodeUrl(homeData.getYoutubeId());
                                }
                                if (homeData.getPid() != null && !"".equals(homeData.getPid())) {
                                    // The movie's pid becomes the shared videoId used by the
                                    // player and by promo like and share events.
                                    videoId = AppUtils.decodeUrl(homeData.getPid());
                                }
                                // promoIsLike is replaced only by a non-empty decoded value, so a
                                // like flag set from promo extras survives an empty server field.
                                if (homeData.getIsLike() != null && !"".equals(AppUtils.decodeUrl(homeData.getIsLike()))) {
                                    promoIsLike = AppUtils.decodeUrl(homeData.getIsLike());
                                }
                                AppUtils.logMessage("MovieWebDetailActivity", "IS_LIKE " + promoIsLike);
                                // Watchlisted state uses the 40x40 watchlist icon tinted with the
                                // accent colour; otherwise the 50x50 outline icon in white is
                                // used. setCompoundDrawables draws with the drawable's existing
                                // bounds, which is why setBounds must be called first.
                                if (homeData.getAddToWatch() != null && "yes".equals(AppUtils.decodeUrl(homeData.getAddToWatch()))) {
                                    Drawable image = getResources().getDrawable(R.drawable.menu_watchlist);
                                    image.setBounds(0, 0, 40, 40);
                                    watchlistButton.setCompoundDrawables(image, null, null, null);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        watchlistButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                                    }
                                    watchlistButton.setTextColor(getResources().getColor(R.color.colorAccent));
                                    isWatchlisted = true;
                                    watchlistButton.setText("Watchlisted");
                                } else {
                                    Drawable image = getResources().getDrawable(R.drawable.watchlist_icon);
                                    image.setBounds(0, 0, 50, 50);
                                    watchlistButton.setCompoundDrawables(image, null, null, null);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        watchlistButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                                    }
                                    watchlistButton.setTextColor(getResources().getColor(R.color.white));
                                    isWatchlisted = false;
                                    watchlistButton.setText("Watchlist");
                                }
                                // The rating look matches what submitRating applies after a
                                // successful rating.
                                if (homeData.getIsRating() != null && "yes".equals(AppUtils.decodeUrl(homeData.getIsRating()))) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        rateButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                                    }
                                    rateButton.setText("Rated");
                                    rateButton.setTextColor(getResources().getColor(R.color.colorAccent));
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        rateButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                                    }
                                    rateButton.setText("Rate");
                                    rateButton.setTextColor(getResources().getColor(R.color.white));
                                }
                                if (homeData.getLanguage() != null && !"".equals(homeData.getLanguage())) {
                                    String language = AppUtils.decodeUrl(homeData.getLanguage());
                                    languageText.setText(language);
                                }
                                if (homeData.getMovieType() != null && !"".equals(homeData.getMovieType())) {
                                    String movieType = AppUtils.decodeUrl(homeData.getMovieType());
                                    typeText.setText(movieType);
                                }
                                if (homeData.getRelease() != null && !"".equals(homeData.getRelease())) {
                                    String release = AppUtils.decodeUrl(homeData.getRelease());
                                    movieDateText.setText(release);
                                }
                                // The server's share link overrides one taken from the extras or
                                // the promo entry.
                                if (homeData.getShareUrl() != null && !"".equals(homeData.getShareUrl())) {
                                    shareUrl = AppUtils.decodeUrl(homeData.getShareUrl());
                                    AppUtils.logMessage("MovieWebDetailActivity", "SHARE_URL_VIDEO " + shareUrl);
                                }
                                // Only a description longer than 20 decoded characters is clamped
                                // to two lines with an ellipsis. Example: a 15-character text is
                                // shown as it stands, while a 300-character text shows two lines
                                // until the down arrow is tapped. No description hides both the
                                // text and the arrow.
                                if (homeData.getDescription() != null && !"".equals(homeData.getDescription())) {
                                    descriptionText.setVisibility(View.VISIBLE);
                                    downButton.setVisibility(View.VISIBLE);
                                    if (AppUtils.decodeUrl(homeData.getDescription()).length() > 20) {
                                        fullDescription = AppUtils.decodeUrl(homeData.getDescription());
                                        descriptionText.setMaxLines(2);
                                        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            descriptionText.setText(Html.fromHtml(fullDescription, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                                        } else {
                                            descriptionText.setText(Html.fromHtml(fullDescription));
                                        }
                                    } else {
                                        fullDescription = AppUtils.decodeUrl(homeData.getDescription());
                                        // The short-description path uses the single-argument
                                        // fromHtml and leaves the line limit unchanged.
                                        descriptionText.setText(Html.fromHtml(fullDescription));
                                    }
                                } else {
                                    descriptionText.setVisibility(View.GONE);
                                    downButton.setVisibility(View.GONE);
                                }
                                // The subscription button is shown only when a label is present,
                                // and nothing here hides it again.
                                if (homeData.getSubscriptionLabel() != null && !"".equals(homeData.getSubscriptionLabel())) {
                                    subscriptionButton.setVisibility(View.VISIBLE);
                                    subscriptionButton.setText(AppUtils.decodeUrl(homeData.getSubscriptionLabel()));
                                }
                                if (homeData.getSubscriptionLink() != null && !"".equals(homeData.getSubscriptionLink())) {
                                    subscriptionLink = AppUtils.decodeUrl(homeData.getSubscriptionLink());
                                }
                                // The average is parsed as a float for the bar. The text is set
                                // only when the decoded value is not exactly "0": for example,
                                // "4.5" fills 4.5 stars and shows "4.5", while "0.0" would still
                                // be shown as text. An unparsable value throws and ends the
                                // remaining updates through the outer catch.
                                if (homeData.getAverageRating() != null && !"".equals(homeData.getAverageRating())) {
                                    float rating = Float.parseFloat(AppUtils.decodeUrl(homeData.getAverageRating()));
                                    ratingBar.setRating(rating);
                                    if (!AppUtils.decodeUrl(homeData.getAverageRating()).equals("0")) {
                                        avgRatingText.setText(AppUtils.decodeUrl(homeData.getAverageRating()));
                                    }
                                }
                                // Only the first section is examined. If its decoded view type is
                                // "Landscape" (ignoring case), the local store records that
                                // section's item count as the seen count for this movie.
                                if (homeData.getDataArr() != null && homeData.getDataArr().size() > 0) {
                                    // only the first section is checked for the landscape view type
                                    Iterator<Section> iterator = homeData.getDataArr().iterator();
                                    if (iterator.hasNext()) {
                                        Section section = iterator.next();
                                        if (AppUtils.decodeUrl(section.getViewType()).equalsIgnoreCase("Landscape")) {
                                            localStore.updateMovieSeenCount(movieId, section.getContent().size());
                                        }
                                    }
                                    // The shared section list is replaced in place so the adapter
                                    // built in initViews sees the new rows.
                                    movieSections.clear();
                                    movieSections.addAll(homeData.getDataArr());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The scroll view is revealed only while it is INVISIBLE, so a later
                            // reload does not replay the reveal animation.
                            progressBar.setVisibility(View.GONE);
                            if (scrollView.getVisibility() == View.INVISIBLE) {
                                revealView(scrollView, mainLayout);
                            }
                        } else {
                            // A non-success status hides the progress bar and logs the message,
                            // leaving the content area as it was.
                            progressBar.setVisibility(View.GONE);
                            AppUtils.logMessage("MovieWebDetailActivity", "status is error " + response.body().getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The layout must be set before initViews, because initViews looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_web_detail);
        initViews();
    }

    @Override
    protected void onResume() {
        // A refresh re-runs the whole setup once; clearing the flag afterwards stops it from
        // repeating on later resumes.
        if (refreshOnResume) {
            initViews();
            refreshOnResume = false;
        }

        // Both checks run before super.onResume. The like overlay is restored after any refresh,
        // so it stays on top.
        if (openLikeOnResume) {
            loadPromoFromIntent();
        }
        super.onResume();
    }

    /**
     * Restores the promo list, position, like flag and share link from the launch extras, sets the
     * arrows, and always shows the like overlay, even without promo extras. In that case both
     * arrows are removed. The like and share listeners are re-attached on every call, replacing
     * earlier ones. It is used by initViews for an "open_like" launch and by onResume when
     * openLikeOnResume is set.
     */
    public void loadPromoFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("frompromo") != null) {
                // Same unchecked cast as in initViews: "PROMOLIST" must hold a List<Movie>
                // whenever "frompromo" is present.
                promoList = (List<Movie>) extras.getSerializable("PROMOLIST");
                promoSource = extras.getString("frompromo");
                promoPosition = extras.getInt("CLICK_POSITION", 0);
                promoIsLike = AppUtils.decodeUrl(promoList.get(promoPosition).getIsLike());
                shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition).getShareUrl());
                // Same arrow rule as in initViews. For example, two promos at position 1 show prev
                // and hide next.
                if (promoList.size() == 1) {
                    prevLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                } else if (promoList.size() > 1) {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    if (promoPosition == 0) {
                        prevLayout.setVisibility(View.INVISIBLE);
                        nextLayout.setVisibility(View.VISIBLE);
                    } else if (promoPosition == promoList.size() - 1) {
                        prevLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.INVISIBLE);
                    } else {
                        prevLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    prevLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                }
            } else {
                prevLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
            }
        }
        // Clearing the flag here means the overlay is reopened only on the resume that requested
        // it.
        openLikeOnResume = false;
        AppUtils.logMessage("MovieWebDetailActivity", " IS_LIKE value is " + promoIsLike);
        // The like icon is refreshed from promoIsLike, whether it came from the extras or from an
        // earlier server reply.
        if (promoIsLike != null && promoIsLike.equalsIgnoreCase("yes")) {
            likeImage.setImageResource(R.drawable.video_liked_now);
        } else {
            likeImage.setImageResource(R.drawable.video_like_now);
        }
        likeOverlayLayout.setVisibility(View.VISIBLE);
        // A clickable overlay consumes touches, so taps on it do not reach the detail views
        // underneath.
        likeOverlayLayout.setClickable(true);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like icon toggles at once, before the server replies. For example, if
                // promoIsLike is "yes", the outline icon is shown and an unlike (islike false) is
                // sent. promoIsLike itself changes only when the event succeeds.
                if (promoIsLike != null && promoIsLike.equalsIgnoreCase("yes")) {
                    likeImage.setImageResource(R.drawable.video_like_now);
                    sendPromoEvent(videoId, "like", "promo", false);
                } else {
                    likeImage.setImageResource(R.drawable.video_liked_now);
                    sendPromoEvent(videoId, "like", "promo", true);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share event is reported only when a share link exists, but the overlay still
                // closes and the share sheet still opens either way.
                if (shareUrl != null && !shareUrl.equals("")) {
                    MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.YOUTUBE_PLAYER_ACTIVITY_NAME, "Action - click", "video share click");
                    sendPromoEvent(videoId, "share", "promo", true);
                }
                likeOverlayLayout.setVisibility(View.GONE);
                ShareBottomSheet shareBottomSheet = new ShareBottomSheet(context, shareUrl);
                shareBottomSheet.show(getSupportFragmentManager(), "Share");
            }
        });

    }

    /**
     * Makes viewRoot visible, using a circular reveal centred on viewTrigger when possible. A
     * circular reveal cannot start on a view that is not attached to a window, so an unattached
     * view is simply made visible.
     */
    @SuppressLint("NewApi")
    public void revealView(View viewRoot, View viewTrigger) {
        if (!ViewCompat.isAttachedToWindow(viewRoot)) {
            viewRoot.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Example: a trigger spanning 0 to 1080 horizontally and 0 to 1920 vertically
                // gives a centre of (540, 960) and a final radius of max(1080, 1920) = 1920, so
                // the circle grows from nothing to 1920 pixels.
                int cx = (viewTrigger.getLeft() + viewTrigger.getRight()) / 2;
                int cy = (viewTrigger.getTop() + viewTrigger.getBottom()) / 2;
                int finalRadius = Math.max(viewTrigger.getWidth(), viewTrigger.getHeight());
                Animator animator = ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, 0, finalRadius);
                // The view is made visible before the animator starts so the reveal has something
                // to draw.
                viewRoot.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                viewRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts an "updateevent" action whose fields are nested under "home" (mid, type, data_type).
     * The progress bar is shown only for "addtowatch". On success, a watchlist popup flag of "1"
     * with content opens the watchlist dialog instead of a toast, and an "addtowatch" reply also
     * reports to analytics and flips the watchlist button. Other event types are only logged.
     */
    public void sendMovieEvent(String movieId, String type, String dataType) {
        if (type.equals("addtowatch")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String dataConverted = null;
        String randomNumber = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + randomNumber);
        try {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sign", sign);
            jsonObj.put("salt", randomNumber);
            jsonObj.put("package", AppUtils.packageName);
            jsonObj.put("mid", movieId);
            jsonObj.put("type", type);
            jsonObj.put("data_type", dataType);
            if (sessionManager.getUserId() != 0) {
                jsonObj.put("userid", sessionManager.getUserId());
            }
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObj.put("udid", deviceId);
            AppUtils.logMessage("MovieWebDetailActivity", "udid is == >> " + deviceId);
            json.put("home", jsonObj);
            dataConverted = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));
            AppUtils.logMessage("MovieWebDetailActivity", " dataConverted -- " + dataConverted);
        } catch (Exception e) {
            AppUtils.logMessage("MovieWebDetailActivity", e.getMessage() + " -- ");
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), dataConverted);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().
                addInterceptor(interceptor).
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).
                build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService clientService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = clientService.getSections1("updateevent", body);
        call.enqueue(new Callback<ApiResponse>() {
            @SuppressLint("HardwareIds")
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        // showToast turns false only when the server's watchlist dialog is shown,
                        // so the user gets either the dialog or a toast, never both.
                        boolean showToast = true;
                        if (response.body().getData() != null && response.body().getData().getWatchlistPopup() != null && AppUtils.decodeUrl(response.body().getData().getWatchlistPopup()).equals("1")) {
                            if (response.body().getData().getWatchlistContent() != null) {
                                WatchlistContent watchlistContent = response.body().getData().getWatchlistContent();
                                showWatchlistDialog(watchlistContent);
                                showToast=false;
                            }
                        }
                        // The analytics event is named "Added To Watchlist" for removals too; it
                        // carries the movie name, movie id, udid and any non-zero user id.
                        if (type.equalsIgnoreCase("addtowatch")) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("movie_name", movieName);
                            param.put("movie_id", movieId);
                            param.put("udid", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                            if (sessionManager.getUserId() != 0) {
                                param.put("user_id", sessionManager.getUserId());
                            }
                            analytics.pushEventWithData("Added To Watchlist", param);
                            // Example: when isWatchlisted is true, a successful reply switches the
                            // button back to "Watchlist" in white with the 50x50 icon and shows
                            // the unfavourite toast; when false, it becomes "Watchlisted" in the
                            // accent colour.
                            if (isWatchlisted) {
                                Drawable image = getResources().getDrawable(R.drawable.watchlist_icon);
                                image.setBounds(0, 0, 50, 50);
                                watchlistButton.setCompoundDrawables(image, null, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    watchlistButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                                }
                                isWatchlisted = false;
                                watchlistButton.setTextColor(getResources().getColor(R.color.white));
                                watchlistButton.setText("Watchlist");
                                if(showToast) {
                                    Toast.makeText(context, context.getResources().getString(R.string.unfavourite_message), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Drawable image = getResources().getDrawable(R.drawable.menu_watchlist);
                                image.setBounds(0, 0, 40, 40);
                                watchlistButton.setCompoundDrawables(image, null, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    watchlistButton.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                                }
                                isWatchlisted = true;
                                watchlistButton.setText("Watchlisted");
                                watchlistButton.setTextColor(getResources().getColor(R.color.colorAccent));
                                if(showToast) {
                                    Toast.makeText(context, context.getResources().getString(R.string.favourite_message), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // The success is logged for every event type, including "share", which
                        // changes no view.
                        AppUtils.logMessage("MovieWebDetailActivity", "update event of type " + type + " success");
                    } else {
                        AppUtils.logMessage("MovieWebDetailActivity", status + " add to watch call err");
                        AppUtils.logMessage("MovieWebDetailActivity", " && add to watch call error is" + response.body().getMessage());
                    }
                }
                // The progress bar is hidden after every reply, including null bodies and
                // non-success statuses.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("GlobalApp_updateevent", t.getMessage() + "");
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Posts a promo "updateevent" with this screen's movieId as "mid" and the given pid. The
     * progress bar is shown for the whole call. A successful "like" stores the new like state;
     * "share" replies are only logged. The like overlay closes after every reply and on failure.
     */
    public void sendPromoEvent(String pid, String type, String dataType, boolean islike) {
        progressBar.setVisibility(View.VISIBLE);
        String dataConverted = null;
        String randomNumber = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + randomNumber);
        try {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sign", sign);
            jsonObj.put("salt", randomNumber);
            jsonObj.put("package", AppUtils.packageName);
            jsonObj.put("mid", movieId);
            jsonObj.put("pid", pid);
            jsonObj.put("type", type);
            jsonObj.put("data_type", dataType);
            if (sessionManager.getUserId() != 0) {
                jsonObj.put("userid", sessionManager.getUserId());
            }
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObj.put("udid", deviceID);
            AppUtils.logMessage("MovieWebDetailActivity", "udid is == >> " + deviceID);
            json.put("home", jsonObj);
            dataConverted = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));
        } catch (Exception e) {
            AppUtils.logMessage(" MovieDetailActivity ", e.getMessage() + " -- ");
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), dataConverted);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).
                connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).
                build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService clientService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = clientService.getSections1("updateevent", body);
        call.enqueue(new Callback<ApiResponse>() {
            @SuppressLint("HardwareIds")
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    // Only "like" events change state. Any other type, including "share", only
                    // logs the status and message.
                    if (type.equals("like")) {
                        if (status != null && status.equalsIgnoreCase("success")) {
                            // Example: liking (islike true) sets promoIsLike to "yes", and an
                            // unlike sets it to "no", so the next click on the like button sends
                            // the opposite event.
                            if (islike) {
                                promoIsLike = "yes";
                            } else {
                                promoIsLike = "no";
                            }
                            // The static PromoVideoAdapter.liked is set to the opposite of islike:
                            // false after a like, true after an unlike.
                            PromoVideoAdapter.liked = !islike;
                            AppUtils.logMessage("promo_updateevent like ", "success " + response.body().getMessage());
                        } else {
                            AppUtils.logMessage("promo_updateevent like ", status + " err");
                            AppUtils.logMessage("promo_updateevent like ", " && error is" + response.body().getMessage());
                        }
                    } else {
                        AppUtils.logMessage("promo_updateevent share ", " status " + response.body().getStatus());
                        AppUtils.logMessage("promo_updateevent share ", " message " + response.body().getMessage());
                    }
                }
                // The overlay closes after any reply, so a failed like leaves promoIsLike as it
                // was while the icon keeps the state shown at click time.
                likeOverlayLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("promo_updateevent", t.getMessage() + " && type is " + type);
                progressBar.setVisibility(View.GONE);
                likeOverlayLayout.setVisibility(View.GONE);
            }
        });
    }
}
