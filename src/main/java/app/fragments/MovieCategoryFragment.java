/*
 * Shows a grid of movies fetched page by page from the "getTopMovies" endpoint, filtered by the
 * order and language ids passed in the fragment arguments. onCreate reads those arguments, and
 * onCreateView builds the grid, binds the adapter to the shared movies list, requests the first
 * page and adds an endless scroll listener for later pages. Each answer appends to movies;
 * cacheMovies then records the section ids in the local database off the main thread before
 * refreshing the adapter. currentPage and endReached, set only from answers, decide whether the
 * scroll listener asks for another page and which one.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;
import app.ads.AppDatabaseHelper;
import app.adapter.MovieAdapter;
import app.listener.EndlessScrollListener;
import app.listener.GridSpacingItemDecoration;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import com.lordenix.R;
import com.lordenix.firstkutservice.FirstKutAPIService;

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

public class MovieCategoryFragment extends Fragment {
    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    private View rootView;
    private ProgressBar progressBar;
    private AppDatabaseHelper database;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayout loadingLayout;
    /**
     * Shared by reference with MovieAdapter, so new rows appear only after the list grows and the
     * adapter is notified.
     */
    private List<Section> movies = new ArrayList<>();
    private MovieAdapter adapter;
    private boolean isTablet;
    private TextView emptyText;
    private GridLayoutManager gridLayoutManager;
    private String language_ids = "", order_by = "";
    /**
     * How close to the end of the loaded items a further page is requested; with 1 and 20 items,
     * loading starts once position 19 is the last visible (19 + 1 >= 20), not at 18.
     */
    private int visibleThreshold = 1;
    /**
     * Next page to request; starts at 1 and is increased only when an answer reports further
     * pages.
     */
    private int currentPage = 1;
    /**
     * Starts true, so scrolling fetches nothing until the first answer reports more pages.
     */
    private boolean endReached = true;
    private PrefsStore session;

    /**
     * Builds the signed request for one page and sends it asynchronously; the page arrives as a
     * string, e.g. "2".
     */
    private void loadMovies(String order_by, String language_ids, String page) {
        // Hides a no-data message left by an earlier answer before the new request starts.
        emptyText.setVisibility(View.GONE);
        String requestData = null;

        // The request is signed with an MD5 of a shared key plus a random salt
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_KEY" + salt);

        try {
            JSONObject object = new JSONObject();
            JSONObject actionData = new JSONObject();
            actionData.put("sign", sign);
            actionData.put("salt", salt);
            actionData.put("page", page);
            // A user id of 0 is left out of the request.
            if (session.getUserId() != 0) {
                actionData.put("userid", session.getUserId());
            }

            actionData.put("package", AppUtils.packageName);
            // Null, empty and "0" all mean no language filter, so the language_id key is sent only
            // for a real value.
            if (language_ids != null && !language_ids.equals("") && !language_ids.equals("0")) {
                actionData.put("language_id", language_ids);
            }

            actionData.put("order_by", order_by);
            // The payload is nested under "getmovies", then Base64 encoded and URL encoded before
            // it becomes the plain-text body.
            object.put("getmovies", actionData);

            String encodedValue = Base64Encoder.encodeBase64(object.toString());
            requestData = URLEncoder.encode(encodedValue);
        } catch (Exception e) {
            requestData = null;
        }

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), requestData);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A new client and Retrofit instance are built on every call, with 60-second connect and
        // read timeouts and logging set to NONE.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
                .client(httpClient).addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);

        final Call<ApiResponse> call = apiService.getSections1("getTopMovies", body);

        // Retrofit delivers these callbacks on the Android main thread, so views and the movies
        // list are touched directly.
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        HomeData homeData = response.body().getData();
                        if (homeData != null) {

                            // Only a decoded lastPage of "no", in any letter case, means more
                            // pages: endReached becomes false and currentPage moves on, e.g. from
                            // 1 to 2. Any other value, or none, ends paging.
                            if (homeData.getLastPage() != null) {
                                String lastPage = AppUtils.decodeUrl(homeData.getLastPage());

                                if (lastPage.equalsIgnoreCase("no")) {
                                    endReached = false;
                                    currentPage++;
                                } else {
                                    endReached = true;
                                }
                            } else {
                                endReached = true;
                            }

                            if (homeData.getDataArr() != null && homeData.getDataArr().size() > 0) {
                                // Rows are appended here, but the adapter is notified only once
                                // cacheMovies finishes its background work.
                                movies.addAll(homeData.getDataArr());
                                cacheMovies(homeData.getDataArr());
                            }

                            // Hides the bottom loader that onLoadMore shows.
                            if (loadingLayout.getVisibility() == View.VISIBLE) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-success status and a null body both show the no-data text and stop
                        // the spinner.
                        emptyText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the URL-decoded id of each section to the local database in the background, skipping
     * null ids, then on the main thread refreshes the adapter and hides the progress bar.
     */
    private void cacheMovies(final List<Section> sections) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (int i = 0; i < sections.size(); i++) {
                    Section section = sections.get(i);
                    AppUtils.logMessage("SplashScreen_Data", "" + section.getName());
                    String sectionId = section.getSectionId();
                    if (sectionId != null) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        database = AppDatabaseHelper.getInstance(activity);
        session = new PrefsStore(context);
        // getArguments must be non-null, as newInstance ensures; getString with a default returns
        // "" for an absent key, so both fields stay non-null.
        if (getArguments().getString("order_by", "") != null) {
            order_by = getArguments().getString("order_by", "");
        }
        if (getArguments().getString("language_ids", "") != null) {
            language_ids = getArguments().getString("language_ids", "");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.movie_category_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_cat_fragment);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progresbar);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.lin_progressBar_category);
        emptyText = (TextView) rootView.findViewById(R.id.txt_data_not_found);
        isTablet = AppUtils.isTablet(context);

        // Column count: 4 on tablets in either orientation, 5 on phones in landscape, 3 on phones
        // in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (isTablet) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 0, true, 0));
                gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);

            } else {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true, 0));
                gridLayoutManager = new GridLayoutManager(context, 5);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        } else {
            if (isTablet) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 0, true, 0));
                gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);

            } else {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true, 0));
                gridLayoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }


        // The adapter must exist before loadMovies, because the answer path ends in
        // adapter.notifyDataSetChanged inside cacheMovies.
        adapter = new MovieAdapter(context, activity, movies);
        recyclerView.setAdapter(adapter);
        loadMovies(order_by, language_ids, "" + currentPage);
        // The listener tracks gridLayoutManager, whichever branch above created it.
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                MovieCategoryFragment.this.layoutManager = gridLayoutManager;
                // GridLayoutManager extends LinearLayoutManager, so this cast holds. A page is
                // requested only while more remain and the last visible row is within
                // visibleThreshold of the end; loadingLayout stays shown until a successful answer
                // hides it.
                int lastVisibleItemPosition = ((LinearLayoutManager) MovieCategoryFragment.this.layoutManager).findLastVisibleItemPosition();
                if (!endReached) {
                    if (lastVisibleItemPosition + visibleThreshold >= totalItemsCount) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadMovies(order_by, language_ids, "" + currentPage);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            AppUtils.logMessage("MovieCategoryFragment_refresh", "onresume == ");
            adapter = new MovieAdapter(context, activity, movies);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Creates a fragment carrying position, order_by and language_ids arguments, of which onCreate
     * reads the last two. Being an instance method, it needs an existing fragment to be called on.
     */
    public MovieCategoryFragment newInstance(int position, String language_ids, String order_by) {
        MovieCategoryFragment fragment = new MovieCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("order_by", order_by);
        args.putString("language_ids", language_ids);
        fragment.setArguments(args);

        return fragment;
    }
}
