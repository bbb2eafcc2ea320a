/*
 * Shows a horizontally snapping, centre-zoomed carousel of movie posters loaded page by page from
 * a remote API, with a detail panel below it that describes whichever poster is first visible.
 * Intent extras set the query fields once in onCreate. loadMovies turns those fields, the sort
 * order and a page number into an encoded request, and its callback appends results to the shared
 * movies list that the adapter renders, then advances page and isLastPage. Scrolling,
 * pull-to-refresh and the sort dialog all extend or reset that same list and page counter before
 * calling loadMovies again. The watchlist button sends an update for firstMovieId, then flips the
 * panel state and the matching list entry.
 */
package com.lordenix;

import app.util.PrefsStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ApiResponse;
import app.model.Filter;
import app.model.HomeData;
import app.model.Movie;
import app.model.WatchlistContent;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.CleverTapTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;
import com.lordenix.utils.CenterZoomLayoutManager;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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

import app.adapter.MoviePortraitAdapter;
import app.adapter.FilterAdapter;

import app.listener.EndlessScrollListener;
import app.listener.SpaceItemDecoration;

import app.ads.AppDatabaseHelper;

import api.ApiUrls;

public class AllPortraitNewActivity extends BaseActivity {


    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    private RelativeLayout noResultLayout;
    private ProgressBar progressBar;
    private ProgressBar bottomProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Dialog filterDialog;
    private PrefsStore prefs;
    /**
     * Next page to request. It starts at 1, the loadMovies callback increments it only when the
     * server reports more pages, and refresh and applySortOrder reset it to 1. onLoadMore passes
     * it, so the value sent is always the page after the last one received.
     */
    private int page = 1;
    /**
     * Starts true so onLoadMore requests nothing until the first response has decided whether more
     * pages exist.
     */
    private boolean isLastPage = true;
    /**
     * Prefetch distance for onLoadMore. With 20 items loaded and the last visible position at 14,
     * 14 + 6 = 20 >= 20 triggers a load. At position 12, 18 < 20 and nothing happens.
     */
    private int visibleThreshold = 6;
    /**
     * The same list object is handed to MoviePortraitAdapter, so every update clears or adds in
     * place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Movie> movies = new ArrayList<>();
    private MoviePortraitAdapter adapter;
    private AppDatabaseHelper database;
    /**
     * Filled from the "id" extra and sent as language_ids when non-empty.
     */
    private String languageIds = "";
    private String title = "";
    private String type = "";
    private String genreId = "";
    private String movieType = "";
    private String filterId = "";
    private ImageView homeImage, filterImage;
    private String tabId = "";
    /**
     * filterKey is used as the JSON field name in the request and filterId as its value, so both
     * come from the launching intent as a pair.
     */
    private String filterKey = "";
    /**
     * Sent as order_by only when non-empty. applySortOrder sets it and pull-to-refresh clears it.
     */
    private String orderBy = "";
    LinearLayout bottomDetailLayout;
    TextView movieNameText;
    LinearLayout platformLayout;
    Button platformButton;
    LinearLayout watchlistLayout;
    TextView genresText;
    TextView starcastText;
    TextView directorText;
    LinearLayout genresLayout;
    LinearLayout starcastLayout;
    LinearLayout directorLayout;
    /**
     * Replaced on every idle scroll with the RecyclerView's current manager, and read by
     * onLoadMore for the last visible position.
     */
    CenterZoomLayoutManager layoutManager;
    ImageView watchlistIcon;
    TextView watchlistText;
    /**
     * Mirrors the watchlist state shown in the panel for firstMovieId. updateWatchlistEvent flips
     * it from its current value when the server confirms an addtowatch call.
     */
    private boolean watchlisted = false;
    private boolean isTablet = false;
    private CleverTapTracker analytics = null;
    /**
     * Decoded id and name of the poster the panel describes. They are set from item 0 when page 1
     * arrives and from the first visible item whenever scrolling stops. The watchlist click needs
     * a non-empty id.
     */
    String firstMovieId = "", firstMovieName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_portrait_item_new);
        context = this;
        activity = this;

        MyApplication.getInstance(this).trackScreenView("MovieDetail Screen");

        analytics = new CleverTapTracker(getApplicationContext());
        analytics.initLocation();

        database = AppDatabaseHelper.getInstance(activity);
        prefs = new PrefsStore(context);
        // Each extra is copied only when present, so a missing key leaves the field at "" and
        // loadMovies then omits that field from the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("id") != null) {
                languageIds = bundle.getString("id", "");
            }
            if (bundle.getString("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.getString("tab_id") != null) {
                tabId = bundle.getString("tab_id", "");
            }

            if (bundle.getString("type") != null) {
                type = bundle.getString("type", "");
            }
            if (bundle.getString("movie_type") != null) {
                movieType = bundle.getString("movie_type", "");
            }

            if (bundle.getString("filter_key") != null) {
                filterKey = bundle.getString("filter_key", "");
            }

            if (bundle.getString("filter_id") != null) {
                filterId = bundle.getString("filter_id", "");
            }
        }
        // Must run after the extras are read, because initViews immediately calls loadMovies with
        // those fields.
        initViews();
    }

    public void initViews() {
        toolbarTitle = findViewById(R.id.txtToolbarTitle);
        toolbar = findViewById(R.id.toolbarList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(title);
        // Clears any stored sort order so a newly opened list starts unsorted, matching orderBy
        // being "" here.
        prefs.setListSortOrder("");
        swipeRefreshLayout = findViewById(R.id.swipeRefrshLayout);
        homeImage = findViewById(R.id.imgHeaderHome);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(context.getResources()
                .getColor(R.color.colorAccent));

        filterImage = findViewById(R.id.imgFilter);
        recyclerView = findViewById(R.id.recyclerPortraitNew);
        noResultLayout = findViewById(R.id.rel_no_result_found);
        progressBar = findViewById(R.id.progress_bar);
        bottomProgressBar = findViewById(R.id.progress_bar_bottom);
        bottomDetailLayout = findViewById(R.id.lin_bottom_detail_view);
        movieNameText = findViewById(R.id.txt_movie_name);
        platformLayout = findViewById(R.id.lin_platform);
        platformButton = findViewById(R.id.btn_platform);
        watchlistLayout = findViewById(R.id.lin_watchlist_view);
        watchlistIcon = findViewById(R.id.img_watchlist_icon);
        watchlistText = findViewById(R.id.txt_watchlist);
        genresText = findViewById(R.id.txt_genres);
        starcastText = findViewById(R.id.txt_starcast);
        directorText = findViewById(R.id.txt_director);
        genresLayout = findViewById(R.id.lin_genres);
        starcastLayout = findViewById(R.id.lin_starcast);
        directorLayout = findViewById(R.id.lin_director);

        isTablet = AppUtils.isTablet(context);

        // Does nothing until at least one movie is loaded and a poster has been chosen for the
        // panel.
        watchlistLayout.setOnClickListener(view -> {
            if (movies.size() > 0 && !firstMovieId.isEmpty()) {
                updateWatchlistEvent(firstMovieId, "addtowatch", "movie");
            }
        });

        // Horizontal, non-reversed carousel. The LinearSnapHelper attached below settles each
        // fling on the item nearest the centre.
        layoutManager = new CenterZoomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoviePortraitAdapter(context, activity, movies);
        recyclerView.setAdapter(adapter);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        // The initial page-1 request. A spinner is not set here, so progressBar is assumed visible
        // from the layout until the callback hides it.
        loadMovies(page);
        filterImage.setOnClickListener(v -> showFilterDialog());

        homeImage.setOnClickListener(view -> onBackPressed());
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Reads the manager back from the view and casts it, which only holds while
                    // the RecyclerView keeps the CenterZoomLayoutManager set above.
                    AllPortraitNewActivity.this.layoutManager = (CenterZoomLayoutManager) view.getLayoutManager();
                    // Returns -1 when nothing is laid out, hence the pos >= 0 guard. The position
                    // is used directly as an index into movies, and any mismatch is caught by the
                    // surrounding catch.
                    int pos = AllPortraitNewActivity.this.layoutManager.findFirstVisibleItemPosition();

                    if (pos >= 0) {
                        try {
                            if (movies.size() > 0) {
                                Movie movie = movies.get(pos);
                                firstMovieId = AppUtils.decodeUrl(movie.getMovieId());
                                firstMovieName = AppUtils.decodeUrl(movie.getName());
                                // A single animation instance is started on all six views, so they
                                // fade in together.
                                Animation animFadeIn = AnimationUtils.loadAnimation(AllPortraitNewActivity.this, R.anim.fadein_text);
                                platformLayout.startAnimation(animFadeIn);
                                watchlistLayout.startAnimation(animFadeIn);
                                genresText.startAnimation(animFadeIn);
                                starcastText.startAnimation(animFadeIn);
                                movieNameText.startAnimation(animFadeIn);
                                directorText.startAnimation(animFadeIn);

                                // Unlike the first-page path, an empty name leaves the previous
                                // title in place rather than hiding the text.
                                if (movie.getName() != null && !movie.getName().isEmpty()) {
                                    movieNameText.setText(AppUtils.decodeUrl(movie.getName()));
                                }
                                if (movie.getPlatform() != null && !movie.getPlatform().isEmpty()) {
                                    platformLayout.setVisibility(View.VISIBLE);
                                    platformButton.setText(AppUtils.decodeUrl(movie.getPlatform()));
                                } else {
                                    // INVISIBLE keeps the platform row's space so the panel does
                                    // not shift, whereas the rows below use GONE and collapse.
                                    platformLayout.setVisibility(View.INVISIBLE);
                                }
                                if (movie.getGenre() != null && !movie.getGenre().isEmpty()) {
                                    genresLayout.setVisibility(View.VISIBLE);
                                    genresText.setText(AppUtils.decodeUrl(movie.getGenre()));
                                } else {
                                    genresLayout.setVisibility(View.GONE);
                                }
                                if (movie.getStar() != null && !movie.getStar().isEmpty()) {
                                    starcastLayout.setVisibility(View.VISIBLE);
                                    starcastText.setText(AppUtils.decodeUrl(movie.getStar()));
                                } else {
                                    starcastLayout.setVisibility(View.GONE);
                                }
                                if (movie.getDirector() != null && !movie.getDirector().isEmpty()) {
                                    directorLayout.setVisibility(View.VISIBLE);
                                    directorText.setText(AppUtils.decodeUrl(movie.getDirector()));
                                } else {
                                    directorLayout.setVisibility(View.GONE);
                                }
                                // The flag is stored encoded, so it is decoded before comparing
                                // with "yes". updateWatchlistEvent writes it back in this same
                                // field after a toggle.
                                if (movie.getAddToWatch() != null && "yes".equals(AppUtils.decodeUrl(movie.getAddToWatch()))) {
                                    watchlistIcon.setImageResource(R.drawable.menu_watchlist);
                                    watchlistText.setTextColor(getResources().getColor(R.color.colorAccent));
                                    watchlisted = true;
                                    watchlistText.setText("Watchlisted");
                                } else {
                                    watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                                    watchlistText.setTextColor(getResources().getColor(R.color.white));
                                    watchlisted = false;
                                    watchlistText.setText("Watchlist");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                int lastItemPos = AllPortraitNewActivity.this.layoutManager.findLastVisibleItemPosition();
                // Both conditions are needed: isLastPage stops requests past the end, and the
                // threshold check delays them until the user nears the end of the loaded items.
                if (!isLastPage && (lastItemPos + AllPortraitNewActivity.this.visibleThreshold) >= totalItemsCount) {
                    // Skipped while the list is empty, for example just after a refresh clears it,
                    // so a scroll event cannot start a second request alongside the reload.
                    if (movies.size() > 0) {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        loadMovies(AllPortraitNewActivity.this.page);
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled until the response or failure callback re-enables it, which blocks a
                // second pull while a reload is pending.
                swipeRefreshLayout.setEnabled(false);
                // Only the in-memory sort is dropped. The value saved in prefs by applySortOrder
                // stays until the screen is opened again.
                orderBy = "";
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (movies != null) {
                    movies.clear();
                    page = 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadMovies(page);
            }
        });
    }


    /**
     * A new dialog is built on every tap and kept in filterDialog so applySortOrder can dismiss it
     * after a choice.
     */
    private void showFilterDialog() {
        filterDialog = new Dialog(this, R.style.WideDialog);
        filterDialog.setCancelable(true);
        filterDialog.setContentView(R.layout.dialog_filter);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtHeading = filterDialog.findViewById(R.id.txtHeading);
        TextView txtCancel = filterDialog.findViewById(R.id.txtCancel);
        RecyclerView recyclerViewFilter = filterDialog.findViewById(R.id.recycler_filter);
        // The filter options are a JSON array of Filter stored in prefs. An empty or missing value
        // gives an empty list and an empty dialog.
        String filtersJson = prefs.getValue(PrefsStore.FILTER_KEY, "");
        List<Filter> filters = new ArrayList<>();
        Gson gson = new Gson();
        if (filtersJson != null && !filtersJson.equals("")) {
            filters.addAll(gson.fromJson(filtersJson, new TypeToken<List<Filter>>() {
            }.getType()));
        }
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        recyclerViewFilter.addItemDecoration(new SpaceItemDecoration(10));
        recyclerViewFilter.setLayoutManager(linearlayoutManager);
        // The adapter receives this activity, which applySortOrder suits as a public callback for
        // a chosen sort option.
        recyclerViewFilter.setAdapter(new FilterAdapter(this, this, filters));
        txtCancel.setOnClickListener(v -> filterDialog.dismiss());
        // Showing a dialog on a finishing activity fails with a window token error, so it is
        // skipped then.
        if (!activity.isFinishing()) {
            filterDialog.show();
        }
    }

    /**
     * Saves the chosen order, closes the dialog, and restarts paging from page 1 with an empty
     * list. The detail panel is hidden and the full-screen spinner shown until the new first page
     * arrives.
     */
    public void applySortOrder(String sortOrder) {
        if (prefs != null) {
            prefs.setListSortOrder(sortOrder);
        }
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        orderBy = sortOrder;
        page = 1;
        movies.clear();
        bottomDetailLayout.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMovies(page);
    }

    /**
     * The page argument is both sent in the request and captured by the callback, which compares
     * it with the page field to drop stale answers. On success the callback appends the items,
     * fills the panel from item 0 on page 1, shows or hides the filter icon, and advances page.
     * Every path ends by restoring the refresh control and hiding both spinners.
     */
    public void loadMovies(int page) {
        String data = null;
        // requests are signed with an md5 of a shared secret and a random salt
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGNING_SECRET" + salt);
        try {
            JSONObject obj = new JSONObject();
            JSONObject moviesObj = new JSONObject();
            moviesObj.put("sign", sign);
            moviesObj.put("salt", salt);
            moviesObj.put("package", AppUtils.packageName);
            // Optional query fields are added only when non-empty, so unset extras are absent from
            // the payload rather than sent as empty strings.
            if (!"".equals(type)) {
                moviesObj.put("type", type);
            }
            if (!"".equals(movieType)) {
                moviesObj.put("movie_type", movieType);
            }
            if (!"".equals(languageIds)) {
                moviesObj.put("language_ids", languageIds);
            }
            if (!"".equals(genreId)) {
                moviesObj.put("genre_id", genreId);
            }
            if (!"".equals(tabId)) {
                moviesObj.put("tab_id", tabId);
            }
            if (!"".equals(filterKey)) {
                moviesObj.put(filterKey, filterId);
            }
            if (!"".equals(orderBy)) {
                moviesObj.put("order_by", orderBy);
            }
            // A user id of 0 means no logged-in user and is left out.
            if (prefs.getUserId() != 0) {
                moviesObj.put("userid", prefs.getUserId());
            }
            // The device's ANDROID_ID goes along as udid with every request.
            moviesObj.put("udid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            moviesObj.put("page", page);
            obj.put("getmovies", moviesObj);
            // The payload is {"getmovies": {...}} serialised, Base64-encoded via Base64Encoder,
            // then URL-encoded. If building it throws, data stays null and is still passed to the
            // request body below.
            data = URLEncoder.encode(Base64Encoder.encodeBase64(obj.toString()));
            AppUtils.logMessage("AllPortraitItemActivity", "data is " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), data);
        // A new OkHttp client and Retrofit instance are built for every call, with logging off and
        // 60-second connect and read timeouts.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);
        // The first argument selects the server action. The same service method with "updateevent"
        // is used by updateWatchlistEvent.
        Call<ApiResponse> call = apiService.getSections1("getMovies", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (page != AllPortraitNewActivity.this.page) {
                    return;
                }
                // A null body, as Retrofit gives for non-2xx responses, hides the panel but keeps
                // the current movies and page.
                if (response.body() != null) {
                    bottomDetailLayout.setVisibility(View.VISIBLE);
                    // Publishes the latest response through a static AppUtils field for other code
                    // to read.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        noResultLayout.setVisibility(View.GONE);
                        HomeData homeData = response.body().getData();
                        if (homeData != null) {
                            bottomDetailLayout.setVisibility(View.VISIBLE);
                            if (homeData.getContent() != null && homeData.getContent().size() > 0) {
                                movies.addAll(homeData.getContent());
                                // Reads the page field before it is incremented below, so only the
                                // response to a page-1 request fills the panel from item 0. Later
                                // pages leave the panel on the poster the user is viewing.
                                if (movies.size() > 0 && AllPortraitNewActivity.this.page == 1) {
                                    firstMovieId = AppUtils.decodeUrl(movies.get(0).getMovieId());
                                    firstMovieName = AppUtils.decodeUrl(movies.get(0).getName());
                                    if (movies.get(0).getName() != null && !movies.get(0).getName().isEmpty()) {
                                        movieNameText.setVisibility(View.VISIBLE);
                                        movieNameText.setText(AppUtils.decodeUrl(movies.get(0).getName()));
                                    } else {
                                        movieNameText.setVisibility(View.GONE);
                                    }
                                    if (movies.get(0).getPlatform() != null && !movies.get(0).getPlatform().isEmpty()) {
                                        platformLayout.setVisibility(View.VISIBLE);
                                        platformButton.setText(AppUtils.decodeUrl(movies.get(0).getPlatform()));
                                    } else {
                                        platformLayout.setVisibility(View.INVISIBLE);
                                    }
                                    if (movies.get(0).getGenre() != null && !movies.get(0).getGenre().isEmpty()) {
                                        genresLayout.setVisibility(View.VISIBLE);
                                        genresText.setText(AppUtils.decodeUrl(movies.get(0).getGenre()));
                                    } else {
                                        genresLayout.setVisibility(View.GONE);
                                    }
                                    if (movies.get(0).getStar() != null && !movies.get(0).getStar().isEmpty()) {
                                        starcastLayout.setVisibility(View.VISIBLE);
                                        starcastText.setText(AppUtils.decodeUrl(movies.get(0).getStar()));
                                    } else {
                                        starcastLayout.setVisibility(View.GONE);
                                    }
                                    if (movies.get(0).getDirector() != null && !movies.get(0).getDirector().isEmpty()) {
                                        directorLayout.setVisibility(View.VISIBLE);
                                        directorText.setText(AppUtils.decodeUrl(movies.get(0).getDirector()));
                                    } else {
                                        directorLayout.setVisibility(View.GONE);
                                    }
                                    if (movies.get(0).getAddToWatch() != null && "yes".equals(AppUtils.decodeUrl(movies.get(0).getAddToWatch()))) {
                                        watchlistIcon.setImageResource(R.drawable.menu_watchlist);
                                        watchlistText.setTextColor(getResources().getColor(R.color.colorAccent));
                                        watchlisted = true;
                                        watchlistText.setText("Watchlisted");
                                    } else {
                                        watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                                        watchlistText.setTextColor(getResources().getColor(R.color.white));
                                        watchlisted = false;
                                        watchlistText.setText("Watchlist");
                                    }
                                }
                                // A full rebind rather than a range insert, so existing posters
                                // are redrawn as well as the new ones.
                                adapter.notifyDataSetChanged();
                            }
                            // The server decides per response whether the filter icon is offered.
                            if (homeData.getShowFilter() != null && AppUtils.decodeUrl(homeData.getShowFilter()).equalsIgnoreCase("yes")) {
                                filterImage.setVisibility(View.VISIBLE);
                            } else {
                                filterImage.setVisibility(View.GONE);
                            }
                            String lastPage = AppUtils.decodeUrl(homeData.getLastPage());
                            // Any decoded value other than "yes" means more pages exist. For
                            // example, after page 1 with a value of "no", page becomes 2 and
                            // isLastPage false. A null value counts as last page.
                            if (homeData.getLastPage() != null && !lastPage.equals("yes")) {
                                isLastPage = false;
                                AllPortraitNewActivity.this.page = AllPortraitNewActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            bottomDetailLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                        bottomDetailLayout.setVisibility(View.GONE);
                    }
                } else {
                    bottomDetailLayout.setVisibility(View.GONE);
                }
                // Runs on every response path, including stale-free errors, so spinners never stay
                // up after a reply.
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Failure leaves movies and page unchanged, so the next load-more or refresh
                // retries the same page.
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                bottomDetailLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Not cancelable by back or outside touch; the cancel image is the only way to close it. Title
     * and message are replaced only when present, otherwise the layout's own text stays.
     */
    private void showWatchlistDialog(WatchlistContent content) {
        Dialog watchlistDialog = new Dialog(activity, R.style.WideDialog);
        watchlistDialog.setCancelable(false);
        watchlistDialog.setCanceledOnTouchOutside(false);
        watchlistDialog.setContentView(R.layout.dialog_added_to_watchlist);
        Objects.requireNonNull(watchlistDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = watchlistDialog.findViewById(R.id.img_cancel);
        TextView heading = watchlistDialog.findViewById(R.id.txtHeading);
        TextView contentText = watchlistDialog.findViewById(R.id.txtAddToWatchlistContent);
        if (content.getTitle() != null && !"".equals(content.getTitle())) {
            heading.setText(AppUtils.decodeUrl(content.getTitle()));
        }
        if (content.getMessage() != null && !"".equals(content.getMessage())) {
            contentText.setText(AppUtils.decodeUrl(content.getMessage()));
        }
        cancel.setOnClickListener(view -> watchlistDialog.dismiss());
        if (!activity.isFinishing()) {
            watchlistDialog.show();
        }
    }

    /**
     * Signs and encodes the request the same way as loadMovies, but under the root key "home" with
     * the movie id, event type and data type. Only "addtowatch" shows the spinner and, on success,
     * toggles the panel state, sends the analytics event and updates the matching list entries.
     */
    public void updateWatchlistEvent(final String movieID, final String type, final String data_type) {
        if (type.equals("addtowatch")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String data = null;
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGNING_SECRET" + salt);
        try {
            JSONObject obj = new JSONObject();
            JSONObject updateObj = new JSONObject();
            updateObj.put("sign", sign);
            updateObj.put("salt", salt);
            updateObj.put("package", AppUtils.packageName);
            updateObj.put("mid", movieID);
            updateObj.put("type", type);
            updateObj.put("data_type", data_type);
            if (prefs.getUserId() != 0) {
                updateObj.put("userid", prefs.getUserId());
            }
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            updateObj.put("udid", android_id);
            AppUtils.logMessage("AllPortraitItemActivity", "udid is == >> " + android_id);
            obj.put("home", updateObj);
            data = URLEncoder.encode(Base64Encoder.encodeBase64(obj.toString()));
        } catch (Exception ex) {
            AppUtils.logMessage("AllPortraitItemActivity", ex.getMessage() + " -- ");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), data);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = apiService.getSections1("updateevent", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            @SuppressLint("HardwareIds")
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        // Tracks whether the server's popup was shown, so the toast below is
                        // suppressed when the dialog already tells the user.
                        boolean isDialogNotShown = true;
                        // The popup appears only when watchlistPopup decodes to "1" and popup
                        // content is supplied.
                        if (response.body().getData() != null && response.body().getData().getWatchlistPopup() != null && AppUtils.decodeUrl
                                (response.body().getData().getWatchlistPopup()).equals("1") && response.body().getData().getWatchlistContent() != null) {
                            isDialogNotShown = false;
                            showWatchlistDialog(response.body().getData().getWatchlistContent());
                        }
                        if (type.equalsIgnoreCase("addtowatch")) {
                            // The event carries firstMovieName, which is the panel's current movie
                            // and matches movieID when called from the watchlist click.
                            HashMap<String, Object> eventData = new HashMap<>();
                            eventData.put("movie_name", firstMovieName);
                            eventData.put("movie_id", movieID);
                            eventData.put("udid", "" + Settings.Secure.getString(AllPortraitNewActivity.this.getContentResolver(),
                                    Settings.Secure.ANDROID_ID));
                            if (prefs.getUserId() != 0) {
                                eventData.put("user_id", prefs.getUserId());
                            }
                            analytics.pushEventWithData("Added To Watchlist", eventData);
                            // The new state comes from flipping the local flag, not from anything
                            // in the response, so it assumes the server toggled the same way.
                            if (watchlisted) {
                                watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                                watchlisted = false;
                                watchlistText.setTextColor(getResources().getColor(R.color.white));
                                watchlistText.setText("Watchlist");
                                if (isDialogNotShown) {
                                    Toast.makeText(context, context.getResources().getString(R.string.unfavourite_message),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                watchlistIcon.setImageResource(R.drawable.menu_watchlist);
                                watchlisted = true;
                                watchlistText.setText("Watchlisted");
                                watchlistText.setTextColor(getResources().getColor(R.color.colorAccent));
                                if (isDialogNotShown) {
                                    Toast.makeText(context, context.getResources().getString(R.string.favourite_message),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Writes the new state into every list entry with this id so the
                            // scroll listener shows it correctly when the poster comes back into
                            // view. The value is encoded with Base64Encoder, and that listener
                            // decodes it with AppUtils.decodeUrl before comparing.
                            for (Movie movie : movies) {
                                if (movieID.equals(AppUtils.decodeUrl(movie.getMovieId()))) {
                                    movie.setAddToWatch(Base64Encoder.encodeBase64(watchlisted ? "yes" : "no"));
                                }
                            }
                        }
                        AppUtils.logMessage("AllPortraitItemActivity", "update event of type " + type + " success");
                    } else {
                        AppUtils.logMessage("AllPortraitItemActivity", status + " add to watch call err");
                        AppUtils.logMessage("AllPortraitItemActivity", " && add to watch call error is" + response.body().getMessage());
                    }
                }
                // Hidden for every response, whether or not the body was null or the status
                // failed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("GlobalApp_updateevent", t.getMessage() + "");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds all rows on return to the screen so posters reflect any changes made elsewhere
        // while this activity was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
