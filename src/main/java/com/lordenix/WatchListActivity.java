/*
 * Shows the signed-in device's watch list as a paged grid of sections. Each onResume clears the
 * list, builds a fresh adapter and a 4-column (tablet) or 3-column grid, and requests page 1
 * through fetchWatchList. An endless-scroll listener requests further pages. fetchWatchList posts
 * an encoded JSON body to the "getfavourite" endpoint. Its callback advances pageNumber and
 * endReached, appends the returned sections to movies and passes them to cacheMovies. cacheMovies
 * stores their ids in the local database off the UI thread, then refreshes the adapter. movies,
 * pageNumber and endReached are shared between the callback, the scroll listener and the try-again
 * button.
 */
package com.lordenix;

import app.util.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;

import app.util.AppUtils;
import app.util.Base64Encoder;

import app.adapter.MovieAdapter;
import api.ApiUrls;
import app.ads.AppDatabaseHelper;
import app.listener.EndlessScrollListener;
import app.listener.GridSpacingItemDecoration;

import com.google.gson.Gson;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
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

public class WatchListActivity extends BaseActivity {
    /**
     * Made in onResume over movies; refreshed only from cacheMovies' onPostExecute.
     */
    private MovieAdapter adapter;
    /**
     * The same list the adapter displays: replaced on each onResume and appended to by
     * fetchWatchList's callback.
     */
    private List<Section> movies;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView homeButton;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set in onCreate; onResume uses it to pick 4 grid columns instead of 3.
     */
    private boolean isTablet = false;
    private Activity activity;
    private Context context;
    /**
     * How close to the last item the scroll listener must be before it asks for the next page.
     */
    private int visibleThreshold = 1;
    /**
     * Next page to request: reset to 1 on resume, incremented only when the server reports more
     * pages, and resent by the try-again button.
     */
    private int pageNumber = 1;
    /**
     * Starts true, so scrolling loads nothing until a response reports lastPage "no".
     */
    private boolean endReached = true;
    private AppDatabaseHelper database;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private Button tryAgainButton;
    private RelativeLayout noInternetLayout;
    private TextView noDataText;
    private PrefsStore userPrefs;

    /**
     * Requests one page of the watch list; pageNum is sent as the "page" field and is compared
     * with "1" in the callback to decide whether an empty result shows the no-data text.
     */
    private void fetchWatchList(final String pageNum) {
        // Both message views are hidden first so a retry starts from a clean screen.
        noDataText.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        // The device's ANDROID_ID is sent as "udid".
        String udid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The request is signed with an MD5 of the key and a random salt
        String salt = AppUtils.randomNumber();
        String authkey = "YOUR_AUTH_KEY";
        String sign = AppUtils.md5(authkey + salt);

        String encodedData = null;
        try {
            JSONObject paramObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sign", sign);
            jsonObject.put("salt", salt);
            jsonObject.put("udid", udid);
            jsonObject.put("page", pageNum);
            // A user id of 0 is treated as no user, so the field is omitted.
            if (userPrefs.getUserId() != 0) {
                jsonObject.put("userid", userPrefs.getUserId());
            }
            jsonObject.put("package", AppUtils.packageName);
            paramObject.put("home", jsonObject);
            // The body is the JSON {"home": {...}}, Base64-encoded and then URL-encoded. If
            // building it throws, encodedData stays null.
            encodedData = URLEncoder.encode(Base64Encoder.encodeBase64(paramObject.toString()));
            AppUtils.logMessage("WatchListActivity", "data " + encodedData);

        } catch (Exception e) {
            AppUtils.logMessage("Exception", e.getMessage() + " ==");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), encodedData);
        // A new OkHttp client and Retrofit instance are built on every call, with 60-second
        // connect and read timeouts and logging switched off.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        FirstKutAPIService fkService = retrofit.create(FirstKutAPIService.class);
        // The action name "getfavourite" selects the server operation; the body carries the
        // parameters.
        Call<ApiResponse> call = fkService.getSections1("getfavourite", requestBody);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A missing body shows the no-data text whatever the page.
                if (response.body() != null) {
                    String status = response.body().getStatus();

                    if (status != null && status.equals("success")) {
                        HomeData homeData = response.body().getData();

                        if (homeData != null) {
                            // lastPage is URL-decoded and compared case-insensitively. A decoded
                            // "no" clears endReached and advances pageNumber; anything else,
                            // including null, sets it.
                            if (homeData.getLastPage() != null && AppUtils.decodeUrl(homeData.getLastPage()).equalsIgnoreCase("no")) {
                                endReached = false;
                                ++pageNumber;
                            } else {
                                endReached = true;
                            }

                            // A null or empty dataArr leaves movies unchanged and skips
                            // cacheMovies, so the adapter is not refreshed.
                            if (homeData.getDataArr() != null && homeData.getDataArr().size() > 0) {
                                AppUtils.logMessage("WatchListActivity", "dataArr size is " + homeData.getDataArr().size());
                                Gson gson = new Gson();
                                AppUtils.logMessage("WatchListActivity", "dataArr is " + gson.toJson(homeData.getDataArr()));
                                // New rows only appear once cacheMovies finishes and calls
                                // adapter.notifyDataSetChanged().
                                movies.addAll(homeData.getDataArr());
                                cacheMovies(homeData.getDataArr());
                            }
                        } else {
                            // No data on page 1 means an empty watch list; on later pages the text
                            // stays hidden so the rows already shown are not covered.
                            if (pageNum.equals("1")) {
                                noDataText.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A status other than "success" is handled like missing data: the message
                        // appears only on the first page.
                        if (pageNum.equals("1")) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Hides both indicators: progressLayout is the load-more indicator shown by the
                // scroll listener, and progressBar covers the first load and retries.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Any transport failure shows the no-internet layout with its try-again button,
                // instead of the no-data text.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds the views and sets the title. It needs activity to be set already, because the
     * database helper is obtained with it.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbarWatchList);
        titleText = findViewById(R.id.txtToolbarTitle);
        homeButton = findViewById(R.id.imgHeaderHome);
        titleText.setText("MY WATCHLIST");
        database = AppDatabaseHelper.getInstance(activity);
        recyclerView = findViewById(R.id.recyclerview_watchlist_movie);
        progressBar = findViewById(R.id.progresbar);
        progressLayout = findViewById(R.id.lin_progressBar_category);
        tryAgainButton = findViewById(R.id.btn_tryagain);
        noInternetLayout = findViewById(R.id.rel_nointernet);
        noDataText = findViewById(R.id.txt_datanotfound);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Retries with the current pageNumber. After a failed first load this is 1; after later
        // successes it is the next page.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                fetchWatchList(pageNumber + "");
            }
        });
    }

    /**
     * Stores each item's decoded section id in the local database on a background thread, skipping
     * null ids. The adapter refresh and progress-bar hide then run on the UI thread.
     */
    private void cacheMovies(final List<Section> sections) {
        // Raw AsyncTask: doInBackground runs the database writes on a worker thread, and
        // onPostExecute runs on the UI thread.
        new AsyncTask() {
            protected Object doInBackground(Object[] objects) {
                for (int i = 0; i < sections.size(); i++) {
                    Section section = sections.get(i);
                    AppUtils.logMessage("WatchListActivity", " name is - " + section.getName());
                    String sectionId = section.getSectionId();
                    if (sectionId != null) {
                        // The id is URL-decoded before it is stored, just as lastPage is decoded
                        // in fetchWatchList.
                        database.addMovie(AppUtils.decodeUrl(sectionId));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(o);
            }
        }.execute();
    }

    /**
     * Finishes this screen and plays the left_to_right / right_to_left transition.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * activity and context are assigned before initViews, which uses activity for the database
     * helper. userPrefs is created before any fetch can read the user id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist_movie);
        activity = this;
        context = getApplicationContext();
        userPrefs = new PrefsStore(context);
        MyApplication.getInstance(context).trackScreenView("MyWatchlist Screen");
        isTablet = AppUtils.isTablet(context);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Inflates the search menu, whose action_search item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    /**
     * Both ids are checked independently. Search records an analytics event and opens
     * SearchActivity with the enter/exit animation, and the superclass result is returned in every
     * case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_search) {
            MyApplication.getInstance(context).trackEvent(AppUtils.WATCHLIST_ACTIVITY_NAME, "Action - click", "search click");
            Intent searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
            this.overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to this screen, so the watch list is reloaded from page 1 each time
     * rather than kept.
     */
    @Override
    protected void onResume() {
        if (isTablet) {
            int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
            gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            // A decoration is added only when none exists, so repeated resumes do not stack the
            // spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, true, 0));
            }
        } else {
            int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
            gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, 0));
            }
        }

        // A new list and adapter discard the rows from any earlier resume before page 1 is
        // fetched.
        movies = new ArrayList<>();
        adapter = new MovieAdapter(context, activity, (ArrayList<Section>) movies);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
        // Resetting pageNumber here means a resume after paging starts again from the first page.
        pageNumber = 1;
        fetchWatchList(pageNumber + "");
        // The listener reads the layout manager it is made with, which this resume has replaced.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                layoutManager = gridLayoutManager;
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // With visibleThreshold 1, a request fires once lastVisibleItem + 1 reaches the
                // item count. For example, with 12 items, a last visible index of 11 gives 12 >=
                // 12. It only fires while endReached is false.
                if (!endReached && (lastVisibleItem + visibleThreshold) >= totalItemsCount) {
                    // Shows the bottom load-more indicator. The callback hides it when the page
                    // arrives or the request fails.
                    progressLayout.setVisibility(View.VISIBLE);
                    fetchWatchList(pageNumber + "");
                }
            }
        });
        // super.onResume is called last, after the grid and first request are set up.
        super.onResume();
    }
}
