/*
 * Runs a keyword search against the remote API and shows the results in a three-column grid that
 * loads further pages as the user scrolls. search validates the text, resets paging to page 1 and
 * calls fetchResults, which builds an encoded request and passes the returned sections to
 * processResults. processResults stores each section id through AppDatabaseHelper off the main
 * thread, then appends the sections to the list given to MovieAdapter. The page and loading fields
 * are shared between the scroll listener and the network callback and decide whether another page
 * is requested.
 */
package com.lordenix;

import app.util.PrefsStore;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.adapter.MovieAdapter;
import app.listener.EndlessScrollListener;
import app.listener.GridSpacingItemDecoration;
import app.ads.AppDatabaseHelper;
import api.ApiUrls;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenix.control.CustomEditText;
import com.lordenix.control.DrawableClickListener;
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

public class SearchActivity extends BaseActivity {
    /*
    variables declaration
     */
    public static Handler handler;
    private RecyclerView resultsView;
    private MovieAdapter resultsAdapter;
    private GridLayoutManager gridLayoutManager;
    private Context context;
    private Activity activity;
    private CustomEditText searchEdit;
    private ProgressBar progressBar;
    private List<Section> results = new ArrayList<>();
    private LinearLayout progressLayout;
    /**
     * How many positions before the end the last visible item may be and still trigger the next
     * page.
     */
    private int visibleThreshold = 1;
    /**
     * Next page to request, 1-based. It is reset to 1 by search and advanced in the response
     * callback only when the server's last-page value is "no".
     */
    private int page = 1;
    /**
     * Starts true so scrolling requests nothing before the first response. It becomes false only
     * after a page whose last-page value decodes to "no".
     */
    private boolean loading = true;
    private Button retryButton;
    private RelativeLayout noInternetLayout;
    private AppDatabaseHelper dataStore;
    private Toolbar toolbar;
    private TextView notFoundText;
    private PrefsStore prefs;

    // set Edit text listener and  Drawable listener
    private void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        searchEdit.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onDrawableClick(DrawableClickListener.DrawablePosition target) {
                search();
            }

        });
    }

    private void setupRecyclerView() {
        // The 3 columns here and the span count of 3 passed to GridSpacingItemDecoration are kept
        // equal.
        gridLayoutManager = new GridLayoutManager(context, 3);
        resultsView.setLayoutManager(gridLayoutManager);
        int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen._2sdp);
        resultsView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, 0));
        // The adapter is built over the results list, which processResults later extends before
        // calling notifyDataSetChanged.
        resultsAdapter = new MovieAdapter(context, activity, results);
        resultsView.setAdapter(resultsAdapter);
        resultsView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                // The listener's current_page is not used; the page number comes from the page
                // field, which the response callback advances.
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                // Example: with 30 items loaded and last visible position 29, 29 + 1 >= 30. If
                // loading is false, the footer spinner is shown and the current page is fetched.
                // At position 28 the sum is 29, so nothing happens.
                if (!loading && (lastVisibleItem + visibleThreshold) >= totalItemsCount) {
                    progressLayout.setVisibility(View.VISIBLE);
                    fetchResults("" + page);
                }
            }
        });
    }

    /**
     * Persists each section id, then shows the sections. The database writes run in doInBackground
     * on a background thread. The list update and adapter notification run in onPostExecute on the
     * main thread, after all writes finish.
     */
    private void processResults(final List<Section> datas) {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (int i = 0; i < datas.size(); i++) {
                    Section section = datas.get(i);
                    AppUtils.logMessage("SplashScreen_Data", ""+section.getSectionId());
                    String movieId = section.getSectionId();
                    // Sections without an id are still shown but are not stored.
                    if (movieId != null) {
                        dataStore.addMovie(AppUtils.decodeUrl(movieId));
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Appends rather than replaces, so each later page extends the grid; search clears
                // the list before page 1 is requested.
                results.addAll(datas);
                resultsAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(o);
            }
        }.execute();
    }

    /**
     * The String parameter page shadows the int field of the same name. Inside this method and its
     * callback, page is the requested page text and SearchActivity.this.page is the counter.
     */
    private void fetchResults(final String page) {
        // Both message views are hidden before each request so a new attempt starts without a
        // leftover not-found or no-internet message.
        notFoundText.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        String sign = "";
        String salt = "";
        String encSearch = null;
        // The request is signed with a fresh random salt and the MD5 digest of a fixed prefix
        // followed by that salt; both values are sent in the body.
        salt = AppUtils.randomNumber();
        sign = AppUtils.md5("SIGN_KEY_PLACEHOLDER" + salt);
        try {
            JSONObject requestJson = new JSONObject();
            JSONObject searchParams = new JSONObject();
            searchParams.put("sign", sign);
            searchParams.put("salt", salt);
            searchParams.put("package", AppUtils.packageName);
            searchParams.put("page", page);
            // The userid field is omitted when the stored id is 0.
            if(prefs.getUserId() != 0)
            {
                searchParams.put("userid", prefs.getUserId());
            }

            // The keywords are read from the edit box at call time, so a retry or a
            // scroll-triggered load uses whatever text is there now, not the text of the first
            // search.
            searchParams.put("keywords", searchEdit.getText().toString());

            searchParams.put("udid", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // The parameters are nested under the key getsearch. The whole JSON is then
            // Base64-encoded and URL-encoded, and that text becomes the plain-text body.
            requestJson.put("getsearch", searchParams);
            encSearch = Base64Encoder.encodeBase64(requestJson.toString());
            encSearch = URLEncoder.encode(encSearch);
        } catch (Exception e) {

        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), encSearch);
        // A new OkHttp client and Retrofit instance are built for every call, each with 60-second
        // connect and read timeouts and request logging turned off.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        // getsearchbykeyword is passed as the action name to the shared getSections1 call, with
        // the encoded body.
        Call<ApiResponse> call = service.getSections1("getsearchbykeyword", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        if(status.equals("success")) {
                            HomeData data = response.body().getData();

                            if (data != null) {

                                // The last-page value is URL-decoded, and only "no" (any case)
                                // unlocks further scrolling and advances the counter. Any other
                                // value, or a missing one, keeps loading true and stops paging.
                                // Example: page 1 answers "no", so page becomes 2 and loading
                                // becomes false.
                                if (data.getLastPage() != null) {
                                    String last_page = AppUtils.decodeUrl(data.getLastPage());
                                    if (last_page.equalsIgnoreCase("no")) {
                                        loading = false;
                                        SearchActivity.this.page++;
                                    } else {
                                        loading = true;
                                    }
                                } else {
                                    loading = true;
                                }
                                List<Section> datas = data.getDataArr();

                                if (datas != null) {
                                    // A missing or empty list adds nothing and shows no message.
                                    if (datas.size() > 0) {
                                        processResults(datas);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Not-found is shown only for the first page, so a failed later page
                            // leaves the results already in the grid without a message.
                            if(page.trim().equalsIgnoreCase("1"))
                                notFoundText.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        if(page.trim().equalsIgnoreCase("1"))
                        notFoundText.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if(page.trim().equalsIgnoreCase("1"))
                    notFoundText.setVisibility(View.VISIBLE);
                }
                // Runs for every response, so both the footer spinner from onLoadMore and the main
                // progress bar are hidden once the call ends.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("SearchActivity", t.getMessage());
                progressBar.setVisibility(View.GONE);
                if (progressLayout.getVisibility() == View.VISIBLE)
                    progressLayout.setVisibility(View.GONE);
                if(page.trim().equalsIgnoreCase("1")) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts a new search from page 1. It hides the keyboard, then requires trimmed text of at
     * least three characters and a connection before clearing old results and requesting page 1.
     * Example: "ab " trims to "ab", length 2, so a toast is shown and nothing is sent.
     */
    public void search() {
        // Track event
        MyApplication.getTracker(context).trackEvent(AppUtils.SEARCH_ACTIVITY_NAME, "action-click", "Seach click");

        // Reset before validation, so even a rejected search makes the next retry ask for page 1.
        page = 1;
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (!searchEdit.getText().toString().trim().equals("")) {

            if (searchEdit.getText().toString().trim().length() >= 3) {
                if (AppUtils.isNetworkConnected(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Clearing and notifying before the request empties the grid at once, removing
                    // the previous keyword's results before new ones arrive.
                    results.clear();
                    resultsAdapter.notifyDataSetChanged();
                    fetchResults("" + page);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please type at least three characters to search.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Enter a keyword to search.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back applies the slide-out animation pair; the toolbar up item is routed here as well.
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = getApplicationContext();
        activity = this;
        MyApplication.getTracker(context).trackScreenView("Search Screen");
        // dataStore and prefs must exist before any fetch, since processResults and fetchResults
        // use them.
        dataStore = AppDatabaseHelper.getInstance(activity);
        prefs = new PrefsStore(context);
        searchEdit = (CustomEditText) findViewById(R.id.edtSearch);
        progressBar = (ProgressBar) findViewById(R.id.pgrs_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        resultsView = (RecyclerView) findViewById(R.id.recyclerview_search);
        progressLayout = (LinearLayout) findViewById(R.id.lin_progressBar_category);
        // The toolbar becomes the action bar so its up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        retryButton = (Button) findViewById(R.id.btn_tryagain);
        noInternetLayout = (RelativeLayout) findViewById(R.id.rel_nointernet);
        notFoundText = (TextView) findViewById(R.id.txt_data_not_found);
        setupRecyclerView();

        initListeners();

        // The message's obj is cast to String and logged before the grid is redrawn, so senders
        // must put a String or null there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = (String) msg.obj;
                AppUtils.logMessage("SearchActivity", ""+message);
                resultsAdapter.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests the current page counter again, using the keywords currently in
                // the edit box.
                fetchResults(""+page);
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
