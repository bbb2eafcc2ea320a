/*
 * Loads home sections for one tab page by page: newInstance stores the tab id and order as
 * arguments, onCreateView reads them, and initViews wires the list, pull-to-refresh and scroll
 * paging. loadSections sends a signed, encoded request and appends each accepted answer to movies,
 * which HomeSectionAdapter displays. currentPage and endReached, changed by answers and reset by
 * refresh, decide which page comes next and whether scrolling may ask for one. Answers for the
 * awaited page and transport failures both end by re-enabling refresh and hiding the spinners.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.HomeSectionAdapter;
import app.listener.EndlessScrollListener;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import com.lordenix.MainActivity;
import api.ApiUrls;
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

/**
 * One tab of home sections, paged from the "getsections" endpoint. Pull to refresh restarts from
 * page 1. Each response also sets AppUtils.lastResponse and the filter visibility on
 * MainActivity.
 */
public class OnTheWebFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomeSectionAdapter adapter;
    private RelativeLayout noResultLayout;
    private ProgressBar progressBar, bottomProgressBar;
    private SwipeRefreshLayout swipeRefresh;
    private Activity activity;
    private PrefsStore session;
    /**
     * Next page to request; 1 after creation or refresh, and raised only when an answer says more
     * pages remain.
     */
    private int currentPage = 1;
    /**
     * True until the first answer reports further pages, so scrolling cannot page before then.
     */
    private boolean endReached = true;
    /**
     * With 6 and 20 loaded rows, more are requested once row 14 is the last visible, since 14 + 6
     * >= 20.
     */
    private int visibleThreshold = 6;
    /**
     * Shared with the adapter; answers append to it and refresh clears it.
     */
    private List<Section> movies = new ArrayList<>();
    private String tabId = "";
    private String orderBy = "";

    public static OnTheWebFragment newInstance(String tabId, String order_by) {
        OnTheWebFragment fragment = new OnTheWebFragment();
        Bundle args = new Bundle();
        args.putString("tabId", tabId);
        args.putString("order_by", order_by);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_on_the_web, container, false);
        context = getActivity();
        activity = getActivity();
        Bundle bundle = this.getArguments();
        // Without arguments, tabId and orderBy keep their empty defaults.
        if (bundle != null) {
            if (bundle.getString("tabId") != null) {
                tabId = bundle.getString("tabId", "0");
            }
            if (bundle.getString("order_by") != null) {
                orderBy = bundle.getString("order_by", "");
            }
        }
        // initViews depends on context being set above, since it reads resources and builds the
        // adapter and session from it.
        initViews(v);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds the rows to the current list when the fragment returns to the foreground.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page of sections for this tab; the callback captures page so an answer can be
     * matched against currentPage.
     */
    public void loadSections(final int page) {
        String requestData = null;

        // The request is signed with an MD5 of a shared key plus a random salt
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_KEY" + salt);

        try {
            JSONObject object = new JSONObject();
            JSONObject actionData = new JSONObject();
            actionData.put("sign", sign);
            actionData.put("salt", salt);
            actionData.put("package", AppUtils.packageName);
            // A user id of 0 and a null or empty language id are left out of the request.
            if (session.getUserId() != 0) {
                actionData.put("userid", session.getUserId());
            }

            if (session.getLanguageId() != null && !session.getLanguageId().equals("")) {
                actionData.put("language_ids", session.getLanguageId());
            }

            // order_by is sent only when not empty; tab_id and page are always sent, page as a
            // number.
            if (!"".equals(orderBy)) {
                actionData.put("order_by", orderBy);
            }
            actionData.put("tab_id", tabId);
            actionData.put("page", page);

            // Nested under "home", then Base64 and URL encoded into the plain-text body.
            object.put("home", actionData);

            String encodedValue = Base64Encoder.encodeBase64(object.toString());
            requestData = URLEncoder.encode(encodedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), requestData);


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // Each call builds its own client and Retrofit instance, with 60-second timeouts and
        // logging set to NONE.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);

        final Call<ApiResponse> call = apiService.getSections1("getsections", body);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(final Call<ApiResponse> call, final Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (page != currentPage) {
                    // For example, a scroll request for page 3 still running when refresh sets
                    // currentPage to 1 is ignored here, and the spinners are left for the page-1
                    // answer to reset.
                    return;
                }
                if (response.body() != null) {
                    // Stored for any non-null body, whatever its status.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {
                        HomeData homeData = response.body().getData();

                        if (homeData != null) {

                            // The answer may arrive after the fragment has left its activity, so
                            // the menu is updated only while attached; the host is cast to
                            // MainActivity.
                            if(getActivity()!=null){
                                if (homeData.getShowFilter() != null) {
                                    // Only a decoded "yes" turns the filter on; any other value,
                                    // or none, turns it off.
                                    String showFilter = AppUtils.decodeUrl(homeData.getShowFilter());
                                    if ("yes".equals(showFilter)) {
                                        ((MainActivity) getActivity()).updateMenuForOnTheWeb(true);

                                    } else {
                                        ((MainActivity) getActivity()).updateMenuForOnTheWeb(false);
                                    }

                                } else {
                                    ((MainActivity) getActivity()).updateMenuForOnTheWeb(false);
                                }
                            }

                            // A null or empty array adds nothing, but the paging state below is
                            // still updated.
                            if (homeData.getDataArr() != null && homeData.getDataArr().size() > 0) {
                                movies.addAll(homeData.getDataArr());
                                adapter.notifyDataSetChanged();
                            }

                            // Only a decoded "yes" ends paging; any other value means more pages
                            // and moves currentPage on, e.g. from 2 to 3. A missing value ends
                            // paging.
                            if (homeData.getLastPage() != null) {
                                String lastPage = AppUtils.decodeUrl(homeData.getLastPage());

                                if (lastPage.equals("yes")) {
                                    endReached = true;

                                } else {
                                    endReached = false;
                                    currentPage++;

                                }
                            } else {
                                endReached = true;
                            }


                        }
                    }
                }
                // Reached for every answer, a failed status or a null body included. onFailure
                // resets the same views after transport errors.
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport errors leave currentPage and endReached as they were, so the next load
                // asks for the same page again.
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public void initViews(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefrshLayout);
        // Reads the colour through context, which onCreateView sets before calling this method.
        swipeRefresh.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorAccent));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerOnWebSection);
        noResultLayout = (RelativeLayout) view.findViewById(R.id.rel_no_result_found);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        bottomProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the current page number as an int copy and the movies list by
        // reference.
        adapter = new HomeSectionAdapter(context, activity, movies, currentPage, tabId);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The session must exist before the first loadSections call below, which reads the user
        // and language ids from it.
        session = new PrefsStore(context);

        // Without a network only a toast is shown and no request is made.
        if (AppUtils.isNetworkConnected(context)) {
            loadSections(currentPage);
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Pages only while answers report more, the last visible row is within
                // visibleThreshold of the end, and at least one row is loaded; the bottom spinner
                // stays until an answer or a failure hides it.
                int lastVisibleItemPosition = OnTheWebFragment.this.layoutManager.findLastVisibleItemPosition();
                if (!endReached) {
                    if (lastVisibleItemPosition + visibleThreshold >= totalItemsCount) {
                        if (movies.size() > 0) {
                            bottomProgressBar.setVisibility(View.VISIBLE);
                            loadSections(currentPage);
                        }
                    }
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stays disabled until a response or failure re-enables it, so a second pull
                // cannot start another first-page load in the meantime.
                swipeRefresh.setEnabled(false);
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (movies != null) {
                    // Clearing the list and resetting currentPage to 1 makes loadSections drop any
                    // answer still due for a later page.
                    movies.clear();
                    currentPage = 1;
                }
                if (adapter != null) {
                    // Notifies first, so the emptied list is shown while page 1 loads.
                    adapter.notifyDataSetChanged();
                    loadSections(currentPage);
                }
            }
        });
    }
}
