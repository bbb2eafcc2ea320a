/*
 * Shows the details of one movie and handles the watchlist, like and share actions started from
 * that screen. onCreate sets up the shared helpers and then calls initViews, which reads the
 * launch extras and calls loadMovie with an id or a slug. loadMovie sends a signed, Base64- and
 * URL-encoded request through Retrofit and fills the views from the answer. The watchlist and
 * share buttons call sendMovieEvent, and the like overlay calls sendPromoEvent; both toggle icons
 * when the server reports success. Sharing goes from prepareShare, which keeps a filtered list of
 * send targets, to showShareSheet, which shows that list in a dialog backed by ShareAdapter.
 */
package com.lordenix;

import app.util.PrefsStore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppDatabaseHelper;
import app.adapter.VideoAdapter;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.CleverTapTracker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

import api.ApiUrls;

public class MovieDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView posterImage, studioImage, closeVideoImage, likeImage, shareImage;
    private ImageButton wishlistButton, shareButton;
    private RecyclerView sectionRecycler, bottomSheetRecycler;
    private TextView titleText, regionText, genreText, dateText, productionText, descriptionText;
    private ProgressBar progressBar;

    private RelativeLayout detailLayout, descriptionLayout, productionContainer, descriptionRecyclerLayout, noInternetLayout, videoLikeLayout;
    private Button tryAgainButton;
    private LinearLayout productionLayout;

    private Context appContext;
    private Activity activity;

    private VideoAdapter movieSectionAdapter;
    private AppDatabaseHelper database;
    /**
     * shareLink is filled from the server's share URL once a load succeeds, so sharing before then
     * passes an empty string. movieType starts as "movie" and is sent as "type" with every load; a
     * slug launch replaces it with the "slugtype" extra.
     */
    private String shareLink = "", slug = "", movieType = "movie", movieId, movieName = "";
    private ProgressDialog progressDialog;
    /**
     * notInWatchlist is true while the button shows the add icon and false while it shows the
     * remove icon; a successful "addtowatch" event flips it.
     */
    private boolean notInWatchlist = false, fromSlug = false;

    /**
     * These are public static, so every instance of this screen shares them and other code can
     * write them. This class reads videoPid and videoMid only as event ids, toggles likeStatus
     * after a like, and takes shareUrl from the "share_url" extra.
     */
    public static String videoPid = "", videoMid = "", likeStatus = "", shareUrl = "";
    /**
     * When true, onResume opens the like overlay; showLikeOverlay sets it back to false, so each
     * setting opens the overlay at most once.
     */
    public static boolean openLikeOnResume = false;

    CleverTapTracker analytics = null;
    String movieTitle = "";
    private PrefsStore userSession;
    /**
     * refreshHandler is static, so any code can ask the current detail screen to reload.
     * ownRefreshHandler keeps this instance's own handler so that onDestroy clears the static
     * field only while it still points here.
     */
    public static Handler refreshHandler;
    private Handler ownRefreshHandler;


    /**
     * resolveInfos holds the filtered send activities that the share dialog shows.
     * shareTargetPackages holds their package names in the same order. Both lists are replaced on
     * every prepareShare call.
     */
    private List<ResolveInfo> resolveInfos;

    private List<String> shareTargetPackages;
    private View bottomSheetView;
    private List<String> packageNames;



    /**
     * dialog is the share dialog currently on screen; its dismiss listener sets the field back to
     * null.
     */
    private BottomSheetDialog dialog;
    private List<String> whiteListedPackages;
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * Binds one grid cell per filtered send activity; a tap dismisses the share dialog and starts
     * a send Intent that carries shareText. Three package names get their own Intent setup, and
     * every other package gets a plain text SEND Intent pinned to it.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        private Context context;
        private List<ResolveInfo> resolveInfos;
        /**
         * Stays empty until setShareText runs, so showShareSheet must call it before the user can
         * tap a cell.
         */
        private String shareText = "";

        public ShareAdapter(Context context, List<ResolveInfo> resolveInfos) {
            this.resolveInfos = resolveInfos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return resolveInfos.size();
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            final ResolveInfo resolveInfo = resolveInfos.get(position);

            // The icon and label come from the package manager for the resolved activity, so each
            // cell shows the name the target app declares.
            holder.imageView.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
            holder.textView.setText(resolveInfo.loadLabel(context.getPackageManager()));
            // Marquee scrolling runs only on a single-line, selected TextView, so all three calls
            // are needed for long labels to scroll.
            holder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.textView.setSingleLine(true);
            holder.textView.setSelected(true);


            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the share starts, so it is gone when the user
                    // comes back.
                    dialog.dismiss();

                    // For this package the SEND activities are queried again, and the Intent is
                    // pinned to the first one whose lowercased package name starts with the same
                    // name. If none matches, the Intent is left without a package and the system
                    // decides which app handles it.
                    if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                        PackageManager pm = context.getPackageManager();
                        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
                        for (final ResolveInfo app : activityList) {
                            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                                sendIntent.setPackage(app.activityInfo.packageName);
                                break;
                            }
                        }
                        activity.startActivity(sendIntent);
                    } else {

                        if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {

                            // This branch pins the SEND Intent to the fixed package name whatever
                            // the lookup above finds, then starts it from the outer activity.
                            PackageManager pm = context.getPackageManager();
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("text/plain");

                            try {
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();

                            }
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            startActivity(sendIntent);
                        } else if (resolveInfo.activityInfo.packageName.equals("com.android.mms")) {

                            // For this SMS package a VIEW Intent with the mms-sms type is used,
                            // and the text goes in the "sms_body" extra instead of EXTRA_TEXT.
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.putExtra("sms_body", shareText);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            startActivity(sendIntent);
                        } else {


                            // Every other target gets a plain text SEND Intent pinned to the
                            // tapped package, so it opens that app directly without a chooser.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            sendIntent.setType("text/plain");
                            sendIntent.setPackage(resolveInfo.activityInfo.packageName);
                            context.startActivity(sendIntent);
                        }
                    }
                }
            });
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bottom_sheet, parent, false));
        }

        /**
         * Sets the text that every later tap sends, and logs it.
         */
        public void setShareText(String text) {
            this.shareText = text;
            AppUtils.logMessage("shareimage", text);
        }

        public class ShareViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llClick;
            public TextView textView;
            public ImageView imageView;

            public ShareViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                textView = (TextView) itemView.findViewById(R.id.textView);
                llClick = (LinearLayout) itemView.findViewById(R.id.llClick);
            }
        }
    }

    /**
     * Gets the SEND activities that accept plain text and keeps those whose package is one of four
     * fixed names or the device's default SMS app; it logs the rest and drops them. An app that
     * offers several SEND activities is kept once per activity, so its package can appear more
     * than once. It then calls showShareSheet, which reads the resolveInfos field set here.
     */
    private void prepareShare(String shareText) {
        whiteListedPackages = new ArrayList<>();
        whiteListedPackages.add("com.whatsapp");
        whiteListedPackages.add("com.facebook.katana");
        whiteListedPackages.add("com.twitter.android");
        whiteListedPackages.add("com.android.mms");
        whiteListedPackages.add("com.facebook.orca");
        whiteListedPackages.add("com.google.android.apps.messaging");

        // This can be null, either on older devices without a match or from the platform call.
        // equals(null) is false, so in that case no entry matches through this name.
        String defaultSmsPackageName = getDefaultSmsPackage();
        AppUtils.logMessage("defaultSmsPackageName", defaultSmsPackageName + " ===");

        // This launcher Intent is built but not queried; the list below comes from sendIntent
        // only.
        Intent shareIntent = new Intent(Intent.ACTION_MAIN, null);

        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // The query needs the type and the text extra set first, because only activities that
        // accept "text/plain" SEND are returned.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> updatedResInfo = new ArrayList<>();
        packageNames = new ArrayList<>();


        for (ResolveInfo info : resInfo) {

            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.whatsapp")) {
                updatedResInfo.add(info);
                packageNames.add(info.activityInfo.packageName);

            } else if (packageName.equals("com.facebook.katana")) {
                updatedResInfo.add(info);
                packageNames.add(info.activityInfo.packageName);
            } else if (packageName.equals("com.twitter.android")) {
                updatedResInfo.add(info);
                packageNames.add(info.activityInfo.packageName);
            } else if (packageName.equals("com.google.android.apps.messaging")) {
                updatedResInfo.add(info);
                packageNames.add(info.activityInfo.packageName);
            } else if (packageName.equals(defaultSmsPackageName)) {
                updatedResInfo.add(info);
                packageNames.add(info.activityInfo.packageName);
            } else {
                AppUtils.logMessage("Package_name","" + packageName);
            }
        }

        // Both lists are rebuilt instead of appended to, so repeated shares never pile up stale
        // targets.
        shareTargetPackages = new ArrayList<>();
        resolveInfos = new ArrayList<>();
        shareTargetPackages.addAll(packageNames);
        resolveInfos.addAll(updatedResInfo);
        // proceed to code of showing the dialog of share options
        showShareSheet(shareText);
    }







    /**
     * Binds every view, reads the launch extras, and starts the first load. Extras are read in
     * this order: "share_url", then "open_like", then "id", then one of three branches:
     * notification, slug, or the default "movie_id"/"movie_name". The load uses movieId when it is
     * set, otherwise slug; if both are empty, the no-internet layout is shown with no request. It
     * must run after appContext, database and userSession are set in onCreate.
     */
    private void initViews() {

        // Toolbar Native View
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        detailLayout = (RelativeLayout) findViewById(R.id.rel_movie_detail_activity);
        genreText = (TextView) findViewById(R.id.txt_label_genre_movie_detail);
        dateText = (TextView) findViewById(R.id.txt_movie_date_movie_detail);
        titleText = (TextView) findViewById(R.id.txt_movie_title_movie_detail);
        productionText = (TextView) findViewById(R.id.txt_production_movie_detail);
        regionText = (TextView) findViewById(R.id.txt_region_movie_detail);
        productionLayout = (LinearLayout) findViewById(R.id.ll_production_movie_detail);
        shareButton = (ImageButton) findViewById(R.id.btn_share_movie_detail);
        wishlistButton = (ImageButton) findViewById(R.id.btn_wishlist_movie_detail);
        posterImage = (ImageView) findViewById(R.id.img_poster_movie_detail);
        studioImage = (ImageView) findViewById(R.id.img_studio_movie_detail);

        descriptionText = (TextView) findViewById(R.id.txt_description_movie_detail);
        descriptionLayout = (RelativeLayout) findViewById(R.id.rel_desc_movie_detail);
        productionContainer = (RelativeLayout) findViewById(R.id.rel_production);
        sectionRecycler = (RecyclerView) findViewById(R.id.recyclerview_movie_detail);
        descriptionRecyclerLayout = (RelativeLayout) findViewById(R.id.rel_desc_recycler_movie_detail);
        progressBar = (ProgressBar) findViewById(R.id.progresbar);
        tryAgainButton = (Button) findViewById(R.id.btn_tryagain);

        noInternetLayout = (RelativeLayout) findViewById(R.id.rel_nointernet);
        videoLikeLayout = (RelativeLayout) findViewById(R.id.rel_main_videolike);
        // The like overlay starts hidden; only showLikeOverlay makes it visible.
        videoLikeLayout.setVisibility(View.GONE);
        closeVideoImage = (ImageView) findViewById(R.id.img_close_video);
        likeImage = (ImageView) findViewById(R.id.img_like);
        shareImage = (ImageView) findViewById(R.id.img_share);
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetRecycler = (RecyclerView) findViewById(R.id.recyclerViewPackage);

        // The sheet behaviour needs bottomSheetView, so this must come after that view is found.
        setupBottomSheet();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // shareUrl is read before "open_like" because showLikeOverlay opens the overlay only
            // when shareUrl is not empty.
            if (bundle.get("share_url") != null) {
                shareUrl = bundle.getString("share_url");
                AppUtils.logMessage("share_url", shareUrl);
            }
            if (bundle.get("open_like") != null) {
                showLikeOverlay();
            }

            if (bundle.get("id") != null) {
                movieId = bundle.getString("id");
            }

            // A notification launch reads "id" again and forces the type to "movie"; the title is
            // set at once when a name came with it, before the load finishes.
            if (bundle.get("fromNoty") != null) {
                movieId = bundle.getString("id");
                movieName = bundle.getString("name");
                movieType = "movie";
                if (movieName != null && !movieName.equals("")) {
                    getSupportActionBar().setTitle(movieName);
                }
                AppUtils.logMessage("MovieDeteail_Notification", movieId + " ==" + movieName);
            } else if (bundle.get("fromSlug") != null) {
                slug = bundle.getString("slug");
                AppUtils.logMessage("MovieDetailActivity_Slug", slug);
                movieType = bundle.getString("slugtype");
                fromSlug = bundle.getBoolean("fromSlug");

                if (movieType.equalsIgnoreCase("promo")) {

                    Intent intent = new Intent(appContext, YoutubeVideoPlayer.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromSlug", fromSlug);
                    intent.putExtra("slugtype", movieType);
                    intent.putExtra("slug", slug);

                    startActivity(intent);

                }
            } else {
                // The default branch replaces any value read from "id" with "movie_id". A bundle
                // with only "id" and neither flag therefore ends with movieId null and falls
                // through to the slug check.
                movieType = "movie";
                movieId = bundle.getString("movie_id");
                movieName = bundle.getString("movie_name");
                AppUtils.logMessage("Movie_Name", movieName + " ==");

                if (movieName != null && !movieName.equals("")) {
                    AppUtils.logMessage("Movie_Name11", movieName + " ==");
                    getSupportActionBar().setTitle(movieName);
                }
            }
        }
        if (movieId != null && !movieId.equals("")) {
            // The stored notification for this movie is removed before loading, so opening the
            // screen clears it.
            database.deleteMovieNotification(movieId);
            loadMovie(movieId, true);
        } else if (slug != null && !slug.equals("")) {
            AppUtils.logMessage("MovieDetailActivity_Slug111", slug);
            loadMovie(slug, true);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the movieId field at tap time; after a slug load the field holds the
                // id from the server's answer.
                sendMovieEvent(movieId, "addtowatch", "movie");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMovieEvent(movieId, "share", "movie");
                // shareLink is the field filled by the last successful load, so tapping before the
                // first answer shares an empty string.
                shareMovie(shareLink);

            }

        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry prefers the id and uses the slug only when the id is null or empty, the
                // same rule as the first load.
                loadMovie(movieId != null && !movieId.equals("") ? movieId : slug, true);
            }
        });
    }


    /**
     * Builds a new dialog with a three-column grid of the targets prepared by prepareShare. With
     * five targets, for example, the grid shows two rows: three cells, then two. The sheet in the
     * layout is collapsed first if it is expanded, so the two never show open together.
     */
    private void showShareSheet(String shareText) {

        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewPackage);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        ShareAdapter adapter = new ShareAdapter(this, resolveInfos);
        recyclerView.setAdapter(adapter);
        adapter.setShareText(shareText);
        AppUtils.logMessage("ShareUrl", shareText);


        dialog.setContentView(view);
        dialog.show();

        // The listener clears the field, so the field is non-null only while a dialog is on
        // screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MovieDetailActivity.this.dialog = null;
            }
        });

    }
    /**
     * Posts an event of the given type for a movie id to the "updateevent" endpoint. The payload
     * is {"home":{...}} with sign, salt, package, id, type, data type, the optional user id and
     * the device id; it is Base64-encoded and then URL-encoded. On success, only "addtowatch"
     * changes the screen: it flips notInWatchlist, swaps the icon, shows a toast and sends an
     * analytics event. Failures and other statuses are only logged.
     */
    private void sendMovieEvent(String id, String type, String dataType) {
        String sign = "", salt, finalData = null;
        // request signature: hash of the key prefix and a random salt
        salt = AppUtils.randomNumber();
        // The signature is the MD5 of the fixed prefix plus the fresh salt, and both are sent, so
        // each request carries a different sign/salt pair.
        String signValue = "SIGN_KEY_PLACEHOLDER" + salt;
        sign = AppUtils.md5(signValue);
        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject jsonvalue = new JSONObject();
            jsonvalue.put("sign", sign);
            jsonvalue.put("salt", salt);
            jsonvalue.put("package", AppUtils.packageName);
            jsonvalue.put("mid", id);
            jsonvalue.put("type", type);
            jsonvalue.put("data_type", dataType);
            // A user id of 0 is treated as no logged-in user, and the "userid" key is left out.
            if (userSession.getUserId() != 0)
                jsonvalue.put("userid", userSession.getUserId());
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jsonvalue.put("udid", androidId);

            jsonObject.put("home", jsonvalue);

            finalData = jsonObject.toString();
            finalData = Base64Encoder.encodeBase64(finalData);
            finalData = URLEncoder.encode(finalData);
        } catch (Exception e) {

            AppUtils.logMessage(" MovieDetailActivity ", e.getMessage() + " -- ");
            finalData = null;
        }
        // A new client and Retrofit instance are built on every call, with 60-second connect and
        // read timeouts; logging is set to NONE, so request bodies are never logged.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), finalData);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client =
                new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .build();

        FirstKutAPIService service = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FirstKutAPIService.class);
        service.getSections1("updateevent", requestBody).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("GlobalApp_updateevent", "" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A null body, such as on an HTTP error status, is ignored without a log.
                if (response.body() != null) {

                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        if (type.equals("addtowatch")) {
                            HashMap<String, Object> hashMapData = new HashMap<>();
                            hashMapData.put("movie_name", movieName);
                            hashMapData.put("movie_id", id);
                            hashMapData.put("udid", "" + Settings.Secure.getString(MovieDetailActivity.this.getContentResolver(), "android_id"));
                            if (userSession.getUserId() != 0) {
                                hashMapData.put("user_id", userSession.getUserId());
                            }
                            analytics.pushEventWithData("Added To Watchlist", hashMapData);
                        }
                        // The toggle runs off the state the screen already shows, not off a value
                        // from the server. If notInWatchlist was true (add icon shown), the movie
                        // is now in the list, so the remove icon and the favourite message are
                        // shown.
                        if (type.equalsIgnoreCase("addtowatch")) {

                            if (notInWatchlist) {
                                notInWatchlist = false;
                                Toast.makeText(appContext, appContext.getResources().getString(R.string.favourite_message), Toast.LENGTH_SHORT).show();
                                wishlistButton.setImageResource(R.drawable.ic_remove_watchlist);
                            } else {
                                notInWatchlist = true;
                                wishlistButton.setImageResource(R.drawable.ic_watchlist);
                                Toast.makeText(appContext, appContext.getResources().getString(R.string.unfavourite_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                        AppUtils.logMessage("GlobalApp_updateevent", "success");
                    } else {
                        AppUtils.logMessage("GlobalApp_updateevent", status + " err");

                    }
                }
            }


        });
    }


    /**
     * Posts a promo event (like, share or view) with both a movie id and a promo id to
     * "updateevent", encoded and signed the same way as sendMovieEvent. Any answer or failure
     * dismisses the progress dialog that the like button opened. A successful "like" also pings
     * the static refresh handler, toggles likeStatus and its icon, and reloads the movie without
     * the progress bar. A successful "view" only pings the handler.
     */
    private void sendPromoEvent(String mid, String pid, String type, String dataType) {
        String sign = "", salt, finalData = null;
        salt = AppUtils.randomNumber();
        String signValue = "SIGN_KEY_PLACEHOLDER" + salt;
        sign = AppUtils.md5(signValue);
        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject jsonvalue = new JSONObject();
            jsonvalue.put("sign", sign);
            jsonvalue.put("salt", salt);
            jsonvalue.put("package", AppUtils.packageName);
            jsonvalue.put("mid", mid);
            jsonvalue.put("pid", pid);
            jsonvalue.put("type", type);

            // As in sendMovieEvent, user id 0 means no user, and the key is left out.
            if (userSession.getUserId() != 0)
                jsonvalue.put("userid", userSession.getUserId());
            jsonvalue.put("data_type", dataType);
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);


            jsonvalue.put("udid", androidId);

            jsonObject.put("home", jsonvalue);

            finalData = jsonObject.toString();
            finalData = Base64Encoder.encodeBase64(finalData);
            finalData = URLEncoder.encode(finalData);
        } catch (Exception e) {

            e.printStackTrace();
            finalData = null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), finalData);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client =
                new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .build();

        FirstKutAPIService service = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FirstKutAPIService.class);
        service.getSections1("updateevent", requestBody).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed request only closes the wait dialog; the like icon and likeStatus stay
                // as they were.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.logMessage("GlobalApp_updateevent", "" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {

                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {

                        if (type.equals("like")) {


                            // Whichever detail screen currently owns the static handler is asked
                            // to reload, which may not be this instance.
                            if (refreshHandler != null) {
                                refreshHandler.sendMessage(refreshHandler.obtainMessage(0, "Refresh"));
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Any value other than "yes" counts as not liked. For example, an
                            // empty likeStatus becomes "yes" and gets the liked icon, and "YES"
                            // becomes "no".
                            if (likeStatus != null && likeStatus.equalsIgnoreCase("yes")) {
                                likeStatus = "no";
                                likeImage.setImageResource(R.drawable.video_like_now);
                                AppUtils.logMessage("IS_LIKE_CALL", likeStatus);
                            } else {
                                likeStatus = "yes";
                                likeImage.setImageResource(R.drawable.video_liked_now);
                                AppUtils.logMessage("IS_LIKE_CALL_ELSE", likeStatus);
                            }
                            // movieId is the field here, so a screen opened by slug reloads by the
                            // id it learned from the first answer.
                            loadMovie(movieId, false);

                        } else if (type.equalsIgnoreCase("share")) {

                        } else if (type.equals("view")) {
                            if (refreshHandler != null) {
                                refreshHandler.sendMessage(refreshHandler.obtainMessage(0, "Refresh"));
                            }
                        }
                        AppUtils.logMessage("GlobalApp_updateevent", "success");
                    } else {
                        AppUtils.logMessage("GlobalApp_updateevent", status + " err");

                    }
                }
                // The dialog is closed again after every response, including a null body or a
                // non-success status, so the wait dialog never stays up after an answer.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


        });
    }


    /**
     * On API 19 and later the platform call answers directly. Before that, the first activity that
     * can view the mms-sms type is taken, and null is returned when none exists.
     */
    public String getDefaultSmsPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Get SMS Package name for API 19+
            return Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
        } else {
            // Get default SMS package before KITKAT
            Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms");

            List<ResolveInfo> appList = appContext.getPackageManager().queryIntentActivities(intent, 0);

            if (appList != null && !appList.isEmpty()) {
                return appList.get(0).activityInfo.packageName;
            }
            return null;
        }
    }



    /**
     * Any attempt to drag the sheet in the layout snaps it back to collapsed, so the user cannot
     * pull it open by hand.
     */
    void setupBottomSheet() {
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Requests one movie by id or slug from "getMoviesById" and fills the detail views. The
     * parameter is sent as "id" and the movieType field as "type", in the same signed and encoded
     * form as the event calls. With showProgressbar false, the current details stay visible while
     * the request runs. Failure, a null body or a non-"success" status (checked case-sensitively
     * here) shows the no-internet layout; a success with null data leaves the views as they are.
     */
    public void loadMovie(String movieId, boolean showProgressbar) {
        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String sign = "", salt, finalData = null;
        if (showProgressbar) {
            detailLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // The no-internet layout is hidden even on a silent reload, so a retry clears it at once.
        noInternetLayout.setVisibility(View.GONE);
        salt = AppUtils.randomNumber();
        String signValue = "SIGN_KEY_PLACEHOLDER" + salt;
        sign = AppUtils.md5(signValue);
        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject jsonvalue = new JSONObject();
            jsonvalue.put("sign", sign);
            jsonvalue.put("salt", salt);
            jsonvalue.put("package", AppUtils.packageName);
            if (userSession.getUserId() != 0)
                jsonvalue.put("userid", userSession.getUserId());
            jsonvalue.put("id", movieId);
            jsonvalue.put("udid", androidId);
            jsonvalue.put("type", movieType);


            jsonObject.put("getmovies", jsonvalue);

            finalData = jsonObject.toString();
            finalData = Base64Encoder.encodeBase64(finalData);
            finalData = URLEncoder.encode(finalData);
        } catch (Exception e) {
            e.printStackTrace();
            finalData = null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), finalData);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client =
                new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .build();
        FirstKutAPIService service = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FirstKutAPIService.class);
        service.getSections1("getMoviesById", requestBody).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                noInternetLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {

                    String status = response.body().getStatus();

                    if (status != null && status.equals("success")) {
                        HomeData movieDetails = response.body().getData();

                        if (movieDetails != null) {
                            // A load by slug learns the movie's id here; the events and reloads use it.
                            if (movieDetails.getId() != null && !movieDetails.getId().equals("")) {
                                MovieDetailActivity.this.movieId = AppUtils.decodeUrl(movieDetails.getId());
                            }

                            movieTitle = AppUtils.decodeUrl(movieDetails.getName());
                            String language = AppUtils.decodeUrl(movieDetails.getLanguage());
                            String posterUrl = AppUtils.decodeUrl(movieDetails.getPosterImage());
                            String date = AppUtils.decodeUrl(movieDetails.getReleaseDate());
                            String description = AppUtils.decodeUrl(movieDetails.getDescription());
                            String genre = AppUtils.decodeUrl(movieDetails.getGenre());
                            String favouriteStatus = AppUtils.decodeUrl(movieDetails.getAddToWatch());

                            // Only "yes", in any case, counts as already in the watchlist; a
                            // missing value gives the add icon.
                            if (favouriteStatus != null && favouriteStatus.equalsIgnoreCase("yes")) {
                                notInWatchlist = false;
                                wishlistButton.setImageResource(R.drawable.ic_remove_watchlist);
                            } else {

                                notInWatchlist = true;
                                wishlistButton.setImageResource(R.drawable.ic_watchlist);
                            }
                            if (movieDetails.getShareUrl() != null && !movieDetails.getShareUrl().equals("")) {
                                shareLink = AppUtils.decodeUrl(movieDetails.getShareUrl());


                            }
                            if (movieTitle != null && !movieTitle.equals("")) {

                                titleText.setText(movieTitle);
                                getSupportActionBar().setTitle(movieTitle);
                                toolbar.setTitle(movieTitle);
                            }

                            if (language != null && !language.equals("")) {
                                regionText.setText(language);
                            }
                            if (genre != null && !genre.equals("")) {
                                genreText.setText(genre);
                            } else {
                                genreText.setVisibility(View.GONE);
                            }
                            // The description is shown as HTML; when it is empty, both its
                            // container and its text are hidden.
                            if (description != null && !description.equals("")) {
                                descriptionText.setText(Html.fromHtml(description));
                            } else {
                                descriptionLayout.setVisibility(View.GONE);
                                descriptionText.setVisibility(View.GONE);
                            }
                            if (date != null && !date.equals("")) {
                                dateText.setText(date);
                            } else {
                                // INVISIBLE rather than GONE keeps the row's space in the layout
                                // when there is no release date.
                                productionLayout.setVisibility(View.INVISIBLE);
                            }
                            if (posterUrl != null && !posterUrl.equals("")) {
                                Picasso.get().load(posterUrl).placeholder(R.drawable.placeholder_144x214).into(posterImage);
                            } else {
                                Picasso.get().load(R.drawable.placeholder_144x214).into(posterImage);
                            }
                            final List<Section> sectionArrayList = movieDetails.getDataArr();
                            if (sectionArrayList != null && sectionArrayList.size() > 0) {
                                // movieId here is the loadMovie parameter, which is the id or slug
                                // that was sent, not the field set above, because the parameter
                                // hides the field inside this callback.
                                database.updateMovieSeenCount(movieId, sectionArrayList.size());
                                showSectionList(sectionArrayList);
                            } else {
                                descriptionRecyclerLayout.setVisibility(View.GONE);
                                sectionRecycler.setVisibility(View.GONE);
                            }
                            // The studio block is hidden when the image is null or empty. The
                            // check below hides it again only when both image and name are null.
                            if (movieDetails.getProductionImage() != null && !movieDetails.getProductionImage().equals("")) {
                                productionContainer.setVisibility(View.VISIBLE);
                                Picasso.get().load(AppUtils.decodeUrl(movieDetails.getProductionImage())).into(studioImage);
                            } else {
                                productionContainer.setVisibility(View.GONE);
                                studioImage.setVisibility(View.GONE);
                            }

                            if (movieDetails.getProductionName() != null && !movieDetails.getProductionName().equals("")) {
                                productionText.setText(AppUtils.decodeUrl(movieDetails.getProductionName()));
                            } else {
                                productionText.setVisibility(View.GONE);
                            }
                            if (movieDetails.getProductionImage() == null && movieDetails.getProductionName() == null) {
                                productionContainer.setVisibility(View.GONE);
                            }

                            detailLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * Shows the like/share overlay for the static promo ids, with the icon chosen from likeStatus.
     * It does nothing except log when shareUrl is empty. Each call attaches new click listeners,
     * which replace the ones from earlier calls.
     */
    public void showLikeOverlay() {

        openLikeOnResume = false;
        if (!shareUrl.equals("")) {
            if (likeStatus != null && likeStatus.equalsIgnoreCase("yes")) {
                likeImage.setImageResource(R.drawable.video_liked_now);
            } else {
                likeImage.setImageResource(R.drawable.video_like_now);
            }
            videoLikeLayout.setVisibility(View.VISIBLE);
            videoLikeLayout.setClickable(true);
            closeVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoLikeLayout.setVisibility(View.GONE);
                }
            });
            likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled by the user; sendPromoEvent closes it when
                    // the request ends.
                    progressDialog = new ProgressDialog(MovieDetailActivity.this, R.style.MyAlertDialogStyle);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                    sendPromoEvent(videoMid, videoPid, "like", "promo");
                }
            });
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share is checked again at tap time, since shareUrl is static and may change
                    // while the overlay is open.
                    if (shareUrl != null && !shareUrl.equals("")) {
                        MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.YOUTUBE_PLAYER_ACTIVITY_NAME, "Action - click", "video share click");
                        shareMovie(shareUrl);
                        sendPromoEvent(videoMid, videoPid, "share", "promo");
                    }
                }
            });
        } else {
            AppUtils.logMessage("Dialog_else", "true");
        }
    }

    /**
     * Shows the sections in a vertical list. Nested scrolling is turned off so that the list
     * scrolls with the page around it instead of on its own.
     */
    public void showSectionList(List<Section> sectionList) {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sectionRecycler.setLayoutManager(linearLayoutManager);
        // The adapter receives the movieId field, which a load by slug has just set from the answer.
        movieSectionAdapter = new VideoAdapter(appContext, activity, sectionList, movieId);
        sectionRecycler.setAdapter(movieSectionAdapter);
        sectionRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Every share goes through prepareShare, which rebuilds the target list and opens a new dialog
     * each time.
     */
    public void shareMovie(String shareLink) {
        prepareShare(shareLink);
    }

    @Override
    public void onBackPressed() {
        // An open like overlay takes the first back press; only the second one leaves the screen.
        if (videoLikeLayout.getVisibility() == View.VISIBLE) {
            videoLikeLayout.setVisibility(View.GONE);
        } else {

            finish();
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }


    /**
     * Sets up the context, analytics, database and session before initViews, then installs the
     * refresh handler. The handler is created after initViews, so a load started there cannot
     * trigger it before it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail);
        // appContext, database and userSession must be set before initViews, because
        // initViews can start loadMovie, which uses all three.
        appContext = getApplicationContext();
        activity = this;
        MyApplication.getInstance(appContext).trackScreenView("MovieDetail Screen");
        database = AppDatabaseHelper.getInstance(activity);
        analytics = new CleverTapTracker(getApplicationContext());
        analytics.initLocation();
        userSession = new PrefsStore(getApplicationContext());
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A Handler built with no looper argument uses the looper of the creating thread, here the
        // main thread. The message content is ignored: any message reloads by id, or by slug when
        // the id is null or empty, with the progress bar shown.
        refreshHandler = ownRefreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (movieId != null && !movieId.equals("")) {
                    loadMovie(movieId, true);
                } else {
                    loadMovie(slug, true);
                }
                super.handleMessage(msg);
            }
        };

    }


    @Override
    protected void onDestroy() {
        // The static handler lets go of this screen, unless a newer one has put its own there.
        if (refreshHandler == ownRefreshHandler) {
            refreshHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Returning true makes the search menu appear in the action bar.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button follows the same rule as back: it closes an open like overlay
        // first.
        if (id == android.R.id.home) {
            if (videoLikeLayout.getVisibility() == View.VISIBLE) {
                videoLikeLayout.setVisibility(View.GONE);
            } else
                onBackPressed();
        }

        // Search opens SearchActivity on top of this screen instead of finishing it.
        if (id == R.id.action_search) {
            MyApplication.getInstance(appContext).trackEvent(AppUtils.MOVIE_DETAIL_ACTIVITY_NAME, "Action - click", "Search click");
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {


        // The overlay opens on resume only while the static flag is true, and showLikeOverlay
        // clears it.
        if (openLikeOnResume) {
            showLikeOverlay();
        }
        super.onResume();
    }


}
