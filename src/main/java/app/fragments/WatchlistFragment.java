/*
 * Shows the user's saved items in a grid. It requests pages from a favourites endpoint, appends
 * them to a shared list, and writes each item's decoded section id to a local database. initViews
 * picks 4 columns on tablets and 3 otherwise, requests page 1, and wires endless scrolling,
 * pull-to-refresh and a retry button to fetchWatchlist. Each request is signed and carries a salt,
 * device id, page, and the user id when one is set. The response callback advances page and
 * endReached and drops answers for any page other than the one now expected; a failure shows the
 * no-internet panel, from which retry asks for the same page again.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import api.ApiUrls;
import com.lordenix.R;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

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

public class WatchlistFragment extends Fragment {

    private RecyclerView recyclerView;
    private MovieAdapter adapter;
    private RelativeLayout rel_nointernet;
    private LinearLayout lin_progress_category;
    private Button btn_tryagain;
    private ProgressBar progresbar;
    private TextView txt_datanotfound;
    private Context context;
    private Activity activity;
    private boolean isTablet = false;
    private GridLayoutManager gridLayoutManager;
    private PrefsStore session;
    /**
     * Created in initViews and given to the adapter as the same list, so items added here appear
     * once the adapter is notified.
     */
    private List<Section> watchlist;
    /**
     * Set to the grid manager in the scroll listener; GridLayoutManager extends
     * LinearLayoutManager, so the cast there holds.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * With 1, more is loaded once the last visible position plus one reaches the item count, that
     * is, when the final item is on screen.
     */
    private int visibleThreshold = 1 ;
    /**
     * The next page to request, sent as a string; callbacks compare their requested page against
     * it to spot stale answers.
     */
    private int page = 1;
    /**
     * True until a response reports lastPage "no", so scrolling does nothing before the first page
     * arrives.
     */
    private boolean endReached = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppDatabaseHelper database;

    public WatchlistFragment() {
        // Required empty public constructor
    }

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_watchlist, container, false);
        // Both are set before initViews, which needs them for resources, the database and the
        // adapter.
        context = getActivity();
        activity = getActivity();
        session = new PrefsStore(context);
        MyApplication.getInstance(context).trackScreenView("MyWatchlist Screen");
        // Decides in initViews between a 4-column and a 3-column grid.
        isTablet = AppUtils.isTablet(context);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the shown items each time the fragment resumes; the adapter is created in
        // initViews, so it is null only if that has not run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        database = AppDatabaseHelper.getInstance(activity);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefrshLayout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorAccent));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_watchlist_movie);
        progresbar = (ProgressBar) view.findViewById(R.id.progresbar);
        lin_progress_category = (LinearLayout) view.findViewById(R.id.lin_progressBar_category);
        rel_nointernet = (RelativeLayout) view.findViewById(R.id.rel_nointernet);
        txt_datanotfound = (TextView) view.findViewById(R.id.txt_datanotfound);
        btn_tryagain = (Button) view.findViewById(R.id.btn_tryagain);
        session = new PrefsStore(context);
        // The branches differ only in span count; both use the _3sdp dimension as spacing, with
        // includeEdge true and 0 as the last argument.
        if (isTablet) {
            int spanCount = 4;
            int spacing = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
            boolean includeEdge = true;
            gridLayoutManager = new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge, 0));
        } else {
            int spanCount = 3;
            int spacing = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
            boolean includeEdge = true;
            gridLayoutManager = new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge, 0));
        }
        watchlist = new ArrayList<>();
        adapter = new MovieAdapter(context, activity, watchlist);
        recyclerView.setAdapter(adapter);
        // The main spinner is hidden again by either callback or by cacheMovies once the first
        // page is handled.
        progresbar.setVisibility(View.VISIBLE);
        fetchWatchlist(page + "");
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                layoutManager = gridLayoutManager;
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // The listener's page argument is ignored; the field page is sent as a string, and
                // loading starts only while paging is not finished and the last item is visible.
                if (!endReached && lastVisibleItem + visibleThreshold >= totalItemsCount) {
                    lin_progress_category.setVisibility(View.VISIBLE);
                    fetchWatchlist(WatchlistFragment.this.page + "");
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setEnabled(false);
                if (txt_datanotfound.getVisibility() == View.VISIBLE) {
                    txt_datanotfound.setVisibility(View.GONE);
                }
                // Resetting page to 1 also makes any answer still arriving for a later page fail
                // the page check in onResponse, so it is dropped.
                if (watchlist != null) {
                    watchlist.clear();
                    page = 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    fetchWatchlist(WatchlistFragment.this.page + "");
                }
            }
        });
        // A failed call does not advance page, so retry asks for the same page that failed.
        btn_tryagain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progresbar.setVisibility(View.VISIBLE);
                fetchWatchlist(page + "");
            }
        });
    }

    /**
     * paramPage is the page as a string, such as "1"; the callbacks compare it with the field to
     * keep only the answer for the page now awaited.
     */
    private void fetchWatchlist(final String paramPage) {
        String randomNum = "";
        String md5String = "";
        String json = null;
        JSONObject payload = null;
        // Both message views are hidden before each request and shown again only by the callback
        // that needs them.
        txt_datanotfound.setVisibility(View.GONE);
        rel_nointernet.setVisibility(View.GONE);
        // The platform's ANDROID_ID value for this device is sent as "udid".
        String deviceID = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The request is signed with an MD5 of a passphrase plus a random salt
        randomNum = AppUtils.randomNumber();
        md5String = AppUtils.md5("SIGN_PASSPHRASE" + randomNum);
        try {


            payload = new JSONObject();
            JSONObject request = new JSONObject();

            request.put("sign", md5String);
            request.put("salt", randomNum);
            request.put("udid", deviceID);
            request.put("page", paramPage);
            // A user id of 0 counts as not set, and the "userid" key is then left out of the
            // request.
            if (session.getUserId() != 0) {
                request.put("userid", session.getUserId());
            }
            request.put("package", AppUtils.packageName);
            // The request sits under the key "home", then is serialized, Base64-encoded and
            // URL-encoded to form the body.
            payload.put("home", request);
            json = URLEncoder.encode(Base64Encoder.encodeBase64(payload.toString()));

        } catch (Exception e) {

            AppUtils.logMessage("Exception", e.getMessage() + " ==");
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), json);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A new client and Retrofit instance are built for every fetch, with 60-second connect and
        // read timeouts and logging at NONE.
        OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);

        Call<ApiResponse> call = service.getSections1("getfavourite",
                requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (!paramPage.equals(page + "")) {
                    return;
                }

                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        HomeData data = response.body().getData();
                        if (data != null) {
                            // The decoded lastPage must equal "no", in any case, for more pages to
                            // follow; any other value or null ends paging. Page is advanced before
                            // the items are appended: after page "1" with "no", page becomes 2.
                            if (data.getLastPage() != null && AppUtils.decodeUrl(data.getLastPage()).equalsIgnoreCase("no")) {
                                endReached = false;
                                page++;
                            } else {
                                endReached = true;
                            }
                            if (data.getDataArr() != null && data.getDataArr().size() > 0) {
                                watchlist.addAll(data.getDataArr());
                                // The adapter is not notified here; cacheMovies notifies it after
                                // its database writes finish, so new items show up then.
                                cacheMovies(data.getDataArr());

                            }

                        } else {
                            // With no data object, the not-found text shows only for the first
                            // page; a later empty page leaves the existing list as it is.
                            if (paramPage.equals("1")) {
                                txt_datanotfound.setVisibility(View.VISIBLE);
                            } else {
                                txt_datanotfound.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (paramPage.equals("1")) {
                            txt_datanotfound.setVisibility(View.VISIBLE);
                        } else {
                            txt_datanotfound.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null body shows the not-found text for any page.
                    txt_datanotfound.setVisibility(View.VISIBLE);
                }
                // Runs for every accepted response, hiding the footer and main spinners and
                // letting refresh be used again.
                if (lin_progress_category.getVisibility() == View.VISIBLE) {
                    lin_progress_category.setVisibility(View.GONE);
                }
                progresbar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Failures are not checked against the current page; the list is kept and the
                // no-internet panel with its retry button is shown.
                if (lin_progress_category.getVisibility() == View.VISIBLE) {
                    lin_progress_category.setVisibility(View.GONE);
                }
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                progresbar.setVisibility(View.GONE);
                txt_datanotfound.setVisibility(View.GONE);
                rel_nointernet.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The passed list is the page just received, not the whole watchlist. doInBackground writes
     * each non-null section id, URL-decoded, to the database off the UI thread. onPostExecute then
     * runs on the UI thread, notifies the adapter so the appended items appear, and hides the main
     * spinner.
     */
    private void cacheMovies(List<Section> movies) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (int i = 0; i < movies.size(); i++) {
                    String sectionId = movies.get(i).getSectionId();
                    if (sectionId != null) {
                        database.addMovie(AppUtils.decodeUrl(sectionId));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                adapter.notifyDataSetChanged();
                progresbar.setVisibility(View.GONE);
                super.onPostExecute(object);
            }
        }.execute();
    }
}
