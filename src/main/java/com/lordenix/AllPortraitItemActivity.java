package com.lordenix;

import app.adapter.ArtistAdapter;
import app.adapter.FilterAdapter;
import app.adapter.PortraitAdapter;
import api.ApiUrls;
import app.listener.EndlessScrollListener;
import app.listener.SpaceItemDecoration;
import app.model.ApiResponse;
import app.model.Filter;
import app.model.HomeData;
import app.model.Movie;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordenix.firstkutservice.FirstKutAPIService;

import base.BaseActivity;

import java.lang.reflect.Type;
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

/**
 * Display all items of specified type like artist, movies in portrait layout(vertical)
 */

public class AllPortraitItemActivity extends BaseActivity {

    //initialize all views and REST API calls and other methods in this class
    private RecyclerView recyclerView;//list type recyclerview to show all items
    private GridLayoutManager gridLayoutManager;//to define the view of list items
    private Context context;//context for current activity
    private Activity activity;//activity for the current class
    private PortraitAdapter portraitAdapter;//adapter of all item list
    private ArtistAdapter itemAdapter;//artist adapter of all item list
    private PrefsStore prefs;//to get saved values from shared preference
    private SwipeRefreshLayout swipeRefresh;//to refresh items list
    private int page = 1;//default page number to load items using pagination
    /**
     * Starting at true means scrolling cannot trigger a load until a response reports that more
     * pages exist.
     */
    private boolean isLastPage = true;//to check currently loading items are in last page or not
    /**
     * Used in the scroll listener: the next page loads once the last visible position is within
     * this many items of the total.
     */
    private int visibleThreshold = 6;//number of remaining items at which the next page is loaded
    //all items of selected item type stored as a list
    private List<Movie> itemList = new ArrayList<>();
    private String languageIds = "";//to get item ids
    private String title = "";//to get toolbar title
    private String type = "";//to get item type like movie, artist, language etc
    private String genreId = "";//to get current genre id which is using at the time of genre wise search
    private String movieType = "";//to check item type is movie type or not
    private String filterId = "";//to get current filter id which is applied on item list
    private String tabId = "";//to get tab id of current items like English movie tab id
    private String filterKey = "";//to get filter key for current item list
    private ImageView filterButton;//ImageView view which works as button and provide filter option on item list
    private RelativeLayout noResultLayout;//show layout when there are no items in server
    private ProgressBar progressBar;//progressbar view to show progress at the time of loading page first time
    private ProgressBar bottomProgressBar;//progressbar to show loading indicator while loading next items
    private Toolbar toolbar;//toolbar to show the title of the page and it contains other views inside it
    private TextView titleText;//text view to show title of activity
    private String orderBy = "";//to get current order type by which items are arranged on list
    private ImageView homeButton;//image view as button to go back on previous page
    private Dialog filterDialog;//dialog to show filter layout
    private boolean isTablet = false;//to check current device is tablet or not

    /**
     * filter dialog is displayed on screen
     * show all available filter
     * user will be able to arrange items according filter
     */
    private void showFilterDialog() {
        filterDialog = new Dialog(this, R.style.WideDialog);
        filterDialog.setCancelable(true);
        filterDialog.setContentView(R.layout.dialog_filter);
        // A transparent window background lets the dialog layout's own shape show through.
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView headingText = (TextView) filterDialog.findViewById(R.id.txtHeading);
        TextView cancelText = (TextView) filterDialog.findViewById(R.id.txtCancel);
        RecyclerView filterRecycler = (RecyclerView) filterDialog.findViewById(R.id.recycler_filter);

        String data = prefs.getValue(PrefsStore.FILTER_KEY, "");
        List<Filter> listFilters = new ArrayList<>();
        Gson gson = new Gson();
        // A missing or empty saved filter list leaves the dialog with no rows, but it is still
        // shown.
        if (data != null && !data.equals("")) {
            Type listType = new TypeToken<List<Filter>>() {
            }.getType();
            listFilters.addAll(gson.fromJson(data, listType));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        filterRecycler.addItemDecoration(new SpaceItemDecoration(10));
        filterRecycler.setLayoutManager(layoutManager);
        FilterAdapter filterAdapter = new FilterAdapter(AllPortraitItemActivity.this, AllPortraitItemActivity.this, listFilters);
        filterRecycler.setAdapter(filterAdapter);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        // The dialog is not shown once the activity is finishing, because showing a dialog on a
        // closing window can throw.
        if (!activity.isFinishing()) {
            filterDialog.show();
        }
    }

    /**
     * the order picked in the filter dialog: the list loads again from its first page in that order
     */
    public void applySortOrder(String sortOrder) {
        filterDialog.dismiss();
        orderBy = sortOrder;
        page = 1;
        itemList.clear();
        if (type.equalsIgnoreCase("Artist")) {
            itemAdapter.notifyDataSetChanged();
            loadArtists(page);
        } else if (type.equalsIgnoreCase("Language")) {
            itemAdapter.notifyDataSetChanged();
            loadLanguages(page);
        } else {
            portraitAdapter.notifyDataSetChanged();
            loadMovies(page);
        }
    }

    /**
     * to get list of artists as items
     *
     * @param page next page to get next items
     */
    public void loadArtists(int page) {
        // A fresh salt is made for each call, so sign and salt must come from the same call to
        // match.
        String salt = AppUtils.randomNumber();
        String signature = AppUtils.md5("YOUR_API_SECRET" + salt);
        String data = null;
        try {
            JSONObject details = new JSONObject();
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("sign", signature);
            mainJsonObject.put("salt", salt);
            mainJsonObject.put("package", AppUtils.packageName);
            mainJsonObject.put("page", page);
            // order_by is left out when empty, so the request carries no sort unless one was
            // chosen.
            if (!"".equals(orderBy)) {
                mainJsonObject.put("order_by", orderBy);
            }
            details.put("getartist", mainJsonObject);

            // The body is built in three steps: JSON text, then Base64, then URL encoding.
            // Changing the order changes what is sent.
            data = details.toString();
            data = Base64Encoder.encodeBase64(data);
            data = URLEncoder.encode(data);
            AppUtils.logMessage("AllPortraitItemActivity", "data is " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody postData = RequestBody.create(MediaType.parse("text/plain"), data);

        // At level NONE this interceptor logs nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        //Interceptor is API class which is used to log response in console
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService userService = retrofit.create(FirstKutAPIService.class);
        // Each list type passes its own endpoint name as given: "getartists", "getMovies" or
        // "getlanguages".
        Call<ApiResponse> call = userService.getSections1("getartists", postData);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (page != AllPortraitItemActivity.this.page) {
                    return;
                }
                if (response.body() != null) {
                    // Every non-null response body replaces the shared AppUtils.lastResponse,
                    // whichever list type made the request.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        noResultLayout.setVisibility(View.GONE);
                        HomeData homeData = response.body().getData();
                        if (homeData != null) {
                            // Items of every type arrive under getContent. A null or empty page
                            // adds nothing, but the flags below are still updated from the
                            // response.
                            if (homeData.getContent() != null && homeData.getContent().size() > 0) {
                                itemList.addAll(homeData.getContent());
                                itemAdapter.notifyDataSetChanged();
                            }

                            // Each response decides the filter button's visibility again. The
                            // value is URL-decoded and compared to "yes" without regard to case.
                            if (homeData.getShowFilter() != null && AppUtils.decodeUrl(homeData.getShowFilter()).equalsIgnoreCase("yes")) {
                                filterButton.setVisibility(View.VISIBLE);
                            } else {
                                filterButton.setVisibility(View.GONE);
                            }

                            String lastPage = AppUtils.decodeUrl(homeData.getLastPage());
                            // A missing last-page flag counts as the last page and stops further
                            // loads. The page counter only moves forward here, after a successful
                            // response. For example, page 1 answered with anything but "yes" sets
                            // page to 2 and reopens scroll loading.
                            if (homeData.getLastPage() != null && !lastPage.equals("yes")) {
                                isLastPage = false;
                                AllPortraitItemActivity.this.page = AllPortraitItemActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }
                        }
                    } else {
                        // Any status other than "success", including a missing status, shows the
                        // no-result layout even when earlier pages are already listed.
                        noResultLayout.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On failure, page and isLastPage stay as they were, so the next scroll asks for
                // the same page again.
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * to get the movies in vertical rows
     *
     * @param page next page to get next items
     */
    public void loadMovies(int page) {
        String salt = AppUtils.randomNumber();
        String signature = AppUtils.md5("YOUR_API_SECRET" + salt);
        String data = null;
        try {
            JSONObject details = new JSONObject();
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("sign", signature);
            mainJsonObject.put("salt", salt);
            mainJsonObject.put("package", AppUtils.packageName);
            if (!"".equals(type)) {
                mainJsonObject.put("type", type);
            }

            if (!"".equals(movieType)) {
                mainJsonObject.put("movie_type", movieType);
            }

            if (!"".equals(languageIds)) {
                mainJsonObject.put("language_ids", languageIds);
            }

            if (!"".equals(genreId)) {
                mainJsonObject.put("genre_id", genreId);
            }

            if (!"".equals(tabId)) {
                mainJsonObject.put("tab_id", tabId);
            }

            if (!"".equals(filterKey)) {
                // The intent supplies both the key name and its value. If filter_key is absent,
                // filter_id is never sent.
                mainJsonObject.put(filterKey, filterId);
            }

            if (!"".equals(orderBy)) {
                mainJsonObject.put("order_by", orderBy);
            }

            mainJsonObject.put("page", page);
            details.put("getmovies", mainJsonObject);

            data = details.toString();
            data = Base64Encoder.encodeBase64(data);
            data = URLEncoder.encode(data);
            AppUtils.logMessage("AllPortraitItemActivity", "data is " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody postData = RequestBody.create(MediaType.parse("text/plain"), data);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        //Interceptor is API class which is used to log response in console
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService userService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = userService.getSections1("getMovies", postData);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (page != AllPortraitItemActivity.this.page) {
                    return;
                }
                if (response.body() != null) {
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        noResultLayout.setVisibility(View.GONE);
                        HomeData homeData = response.body().getData();
                        if (homeData != null) {
                            if (homeData.getContent() != null && homeData.getContent().size() > 0) {
                                itemList.addAll(homeData.getContent());
                                portraitAdapter.notifyDataSetChanged();
                            }

                            if (homeData.getShowFilter() != null && AppUtils.decodeUrl(homeData.getShowFilter()).equalsIgnoreCase("yes")) {
                                filterButton.setVisibility(View.VISIBLE);
                            } else {
                                filterButton.setVisibility(View.GONE);
                            }

                            String lastPage = AppUtils.decodeUrl(homeData.getLastPage());
                            if (homeData.getLastPage() != null && !lastPage.equals("yes")) {
                                isLastPage = false;
                                AllPortraitItemActivity.this.page = AllPortraitItemActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }
                        }
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * to get the list items of language in vertical views
     *
     * @param page next page to get next items
     */
    public void loadLanguages(int page) {
        String salt = AppUtils.randomNumber();
        String signature = AppUtils.md5("YOUR_API_SECRET" + salt);
        String data = null;
        try {
            JSONObject details = new JSONObject();
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("sign", signature);
            mainJsonObject.put("salt", salt);
            mainJsonObject.put("package", AppUtils.packageName);
            mainJsonObject.put("page", page);

            if (!"".equals(orderBy)) {
                mainJsonObject.put("order_by", orderBy);
            }

            // Language requests wrap their fields under "home" instead of a language-specific key.
            details.put("home", mainJsonObject);

            data = details.toString();
            data = Base64Encoder.encodeBase64(data);
            data = URLEncoder.encode(data);
            AppUtils.logMessage("AllPortraitItemActivity", "data is " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody postData = RequestBody.create(MediaType.parse("text/plain"), data);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        //Interceptor is API class which is used to log response in console
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService userService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = userService.getSections1("getlanguages", postData);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (page != AllPortraitItemActivity.this.page) {
                    return;
                }
                if (response.body() != null) {
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        noResultLayout.setVisibility(View.GONE);
                        HomeData homeData = response.body().getData();
                        if (homeData != null) {
                            if (homeData.getContent() != null && homeData.getContent().size() > 0) {
                                itemList.addAll(homeData.getContent());
                                itemAdapter.notifyDataSetChanged();
                            }

                            if (homeData.getShowFilter() != null && AppUtils.decodeUrl(homeData.getShowFilter()).equalsIgnoreCase("yes")) {
                                filterButton.setVisibility(View.VISIBLE);
                            } else {
                                filterButton.setVisibility(View.GONE);
                            }

                            String lastPage = AppUtils.decodeUrl(homeData.getLastPage());
                            if (homeData.getLastPage() != null && !lastPage.equals("yes")) {
                                isLastPage = false;
                                AllPortraitItemActivity.this.page = AllPortraitItemActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }
                        }
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * initialize all views of the page
     * and clear the saved order by value
     */
    public void initViews() {
        titleText = (TextView) findViewById(R.id.txtToolbarTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbarList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText.setText(title);
        //to delete already saved order by value
        prefs.setListSortOrder("");

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefrshLayout);
        homeButton = (ImageView) findViewById(R.id.imgHeaderHome);

        //add light colour to show refresh animation
        swipeRefresh.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorAccent));
        filterButton = (ImageView) findViewById(R.id.imgFilter);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerPortrait);
        noResultLayout = (RelativeLayout) findViewById(R.id.rel_no_result_found);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bottomProgressBar = (ProgressBar) findViewById(R.id.progress_bar_bottom);
        // Tablets get 4 columns and phones 3. Language lists override this with 6 and 4.
        isTablet = AppUtils.isTablet(context);
        if (isTablet) {
            gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        //if there is artist type it shows artists list and their movies in portrait form
        if (type.equalsIgnoreCase("Artist")) {
            itemAdapter = new ArtistAdapter(context, activity, itemList, type, true);
            recyclerView.addItemDecoration(new SpaceItemDecoration(15));
            recyclerView.setAdapter(itemAdapter);
            // The first load starts before the click, scroll and refresh listeners are attached.
            // Retrofit hands its callbacks to the main thread, so no callback can run before this
            // method returns.
            loadArtists(page);
        }
        //if there is language type it shows the items of language as portrait form
        else if (type.equalsIgnoreCase("Language")) {
            if (isTablet) {
                // The Language branch replaces the grid manager chosen above, and the scroll
                // listener below is built only after this choice, so it reads positions from the
                // layout the list actually uses. Moving the listener above this block would track
                // a manager the list no longer has.
                gridLayoutManager = new GridLayoutManager(context, 6);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            itemAdapter = new ArtistAdapter(context, activity, itemList, type, true);
            recyclerView.addItemDecoration(new SpaceItemDecoration(15));
            recyclerView.setAdapter(itemAdapter);
            loadLanguages(page);
        }
        //in all other case it shows movies as portrait view
        else {
            portraitAdapter = new PortraitAdapter(context, activity, itemList);
            if (isTablet) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(5));
            } else {
                recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            }
            recyclerView.setAdapter(portraitAdapter);
            loadMovies(page);
        }

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //to add features to update items list on scrolling
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentpage, int totalItemsCount) {
                int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                //load the next page only when close to the end of the list
                if (!isLastPage && lastVisiblePosition + visibleThreshold >= totalItemsCount && itemList.size() > 0) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    if (type.equalsIgnoreCase("Artist")) {
                        // The field page is passed here, not onLoadMore's own counter, so the
                        // request follows what the last response advanced it to.
                        loadArtists(page);
                    }//if there is language type it shows the items of language as portrait form
                    else if (type.equalsIgnoreCase("Language")) {
                        //load languages
                        loadLanguages(page);
                    }//in all other case it shows movies as portrait view
                    else {
                        loadMovies(page);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh stays disabled until a callback re-enables it. This stops a second
                // refresh from clearing the list while a load is still running.
                swipeRefresh.setEnabled(false);//disable refresh item until current refresh not finished
                // The sort order is dropped on refresh, so the reloaded list comes back in the
                // server's default order.
                orderBy = "";
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }

                if (itemList != null) {
                    // The list and the page counter are reset together, so a refresh always starts
                    // again from page 1.
                    itemList.clear();
                    page = 1;
                }
                //if there is artist type it shows artists list and their movies in portrait form
                if (type.equalsIgnoreCase("Artist")) {
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                    loadArtists(page);
                }
                //if there is language type it shows the items of language as portrait form
                else if (type.equalsIgnoreCase("Language")) {
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                    loadLanguages(page);
                }//in all other case it shows movies as portrait view
                else {
                    if (portraitAdapter != null) {
                        portraitAdapter.notifyDataSetChanged();
                    }
                    loadMovies(page);
                }
            }
        });
    }

    /**
     * to initialize variables and views
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_portrait_item);
        // context, activity and prefs must be set before initViews, which uses all three.
        context = this;
        activity = this;
        prefs = new PrefsStore(context);

        Bundle extras = getIntent().getExtras();
        // An extra is read only when present, so a missing key keeps the "" default and adds no
        // field to the request. "id" is stored as languageIds.
        if (extras != null) {
            if (extras.getString("id") != null) {
                languageIds = extras.getString("id", "");
            }

            if (extras.getString("title") != null) {
                title = extras.getString("title", "");
            }

            if (extras.getString("tab_id") != null) {
                tabId = extras.getString("tab_id", "");
            }

            if (extras.getString("type") != null) {
                // type is compared without regard to case. "Artist" and "Language" get their own
                // loaders, and any other value, including empty, loads movies.
                type = extras.getString("type", "");
            }

            if (extras.getString("movie_type") != null) {
                movieType = extras.getString("movie_type", "");
            }

            if (extras.getString("filter_key") != null) {
                filterKey = extras.getString("filter_key", "");
            }

            if (extras.getString("filter_id") != null) {
                filterId = extras.getString("filter_id", "");
            }
        }

        //make initialization
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //update list
        if (portraitAdapter != null) {
            portraitAdapter.notifyDataSetChanged();
        }
    }
}
