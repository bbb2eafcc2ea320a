/*
 * Shows a paged, vertically scrolling list of sections from a search endpoint, and sends any tap
 * on the search bar to a separate search activity. initViews wires the views and requests page 1.
 * The scroll listener then asks for the next page while more remain, and pull-to-refresh clears
 * the list and starts again from page 1. Each fetch builds a signed JSON request, Base64- and
 * URL-encodes it, posts it as plain text, and on success appends the returned sections to the
 * movies list the adapter shows. The fields page, endReached, isLoading and pendingCall carry
 * paging state between the fetch, its callbacks and the listeners.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MainSectionAdapter;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.listener.EndlessScrollListener;
import app.util.AppUtils;
import app.util.Base64Encoder;

import api.ApiUrls;
import com.lordenix.R;
import com.lordenix.SearchActivity;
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

public class SearchFragment extends Fragment {

    private EditText edtSearch;
    private RelativeLayout rel_no_result_found, toolbarSearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so items are added or cleared here and the adapter is then
     * notified; the field is never reassigned.
     */
    private List<Section> movies = new ArrayList<>();
    private MainSectionAdapter adapter;
    private ProgressBar progresbar, progresbar_bottom;
    /**
     * The next page to request: it starts at 1, rises only after a success response says more
     * pages follow, and is reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Starts true so no scroll-triggered load can happen until the first response reports that a
     * later page exists.
     */
    private boolean endReached = true;
    private LinearLayoutManager mLayoutManager;
    /**
     * More is loaded once the last visible position plus this value reaches the item count: with
     * 20 items, when position 14 is visible.
     */
    private int visibleThreshold = 6 ;
    /**
     * Set just before a request is enqueued and cleared by either callback or by a refresh, so
     * only one fetch runs at a time.
     */
    private boolean isLoading = false;
    /**
     * The most recently enqueued call; callbacks for any other call are ignored.
     */
    private Call<ApiResponse> pendingCall;


    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Must be set before initViews, which uses it for resources, the layout manager and
        // starting the search activity.
        context = getActivity();
        initViews(rootView);
        return rootView;
    }

    /**
     * The argument is what goes into the request; the page field is advanced separately in the
     * callback. Returns at once while another fetch is in flight.
     */
    public void fetchSearchResults(int page) {
        if(isLoading){
            return;
        }
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusedView = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, so a new unattached View is used to
        // have something to ask for a window token.
        if (focusedView == null) {
            focusedView = new View(getActivity());
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        isLoading = true;

        progresbar.setVisibility(View.VISIBLE);
        // The request is signed with an MD5 of a passphrase plus a random salt
        String randomNum = AppUtils.randomNumber();
        // The salt is sent with the request, so the other side has what it needs to recompute the
        // same digest.
        String md5String = AppUtils.md5("SIGN_PASSPHRASE" + randomNum);
        JSONObject searchJobj = null;
        String json = null;
        try {
            searchJobj = new JSONObject();
            JSONObject request = new JSONObject();

            request.put("sign", md5String);
            request.put("salt", randomNum);
            request.put("package", AppUtils.packageName);
            request.put("keywords", "");
            request.put("page", page);
            // The request sits under the key "getsearch"; the whole object is serialized,
            // Base64-encoded and then URL-encoded to form the body.
            searchJobj.put("getsearch", request);
            json = URLEncoder.encode(Base64Encoder.encodeBase64(searchJobj.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logMessage("SearchFragment", "exc == " + e.getMessage());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), json);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A new client and Retrofit instance are built for every fetch, with 60-second connect and
        // read timeouts; the interceptor at NONE logs nothing.
        OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("getSearchByKeyword", requestBody);
        // Recorded before enqueue so the callbacks can tell whether they belong to the latest
        // request.
        pendingCall = call;
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer to a request a refresh has replaced is dropped.
                if (call != pendingCall) {
                    return;
                }
                if (response.body() != null) {
                    // Keeps the body in a static field of AppUtils, where other code can read the
                    // last answer.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    // Only the status "success" shows the list; any other status hides it and
                    // shows the no-result view. A null body changes neither and only resets the
                    // loading state below.
                    if (status != null && status.equals("success")) {
                        rel_no_result_found.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        HomeData data = response.body().getData();
                        if (data != null) {
                            if (data.getDataArr() != null && data.getDataArr().size() > 0) {
                                movies.addAll(data.getDataArr());
                                adapter.notifyDataSetChanged();
                            }
                            // The decoded lastPage must be exactly "yes" to end paging: after page
                            // 1 with lastPage "no", endReached becomes false and page becomes 2. A
                            // null lastPage also ends paging.
                            if (data.getLastPage() != null && !(AppUtils.decodeUrl(data.getLastPage())).equals("yes")) {
                                endReached = false;
                                SearchFragment.this.page++;
                            } else {
                                endReached = true;
                            }
                        }

                    } else {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        rel_no_result_found.setVisibility(View.VISIBLE);
                    }
                }

                // Runs for every response to the current call, whatever its status, so the
                // spinners stop, refresh works again and the next fetch is allowed.
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                progresbar.setVisibility(View.GONE);
                progresbar_bottom.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failure leaves the list and the result views as they were and only resets the
                // loading state.
                if (call != pendingCall) {
                    return;
                }
                isLoading = false;
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                progresbar.setVisibility(View.GONE);
                progresbar_bottom.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View root) {
        toolbarSearch = root.findViewById(R.id.toolbarSearch);
        edtSearch = root.findViewById(R.id.edtSearch);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefrshLayout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorAccent));
        recyclerView = root.findViewById(R.id.recyclerViewMain);
        rel_no_result_found = (RelativeLayout) root.findViewById(R.id.rel_no_result_found);
        progresbar = (ProgressBar) root.findViewById(R.id.progress_bar);
        progresbar_bottom = (ProgressBar) root.findViewById(R.id.progress_bar_bottom);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MainSectionAdapter(getActivity(), getActivity(), movies);
        recyclerView.setAdapter(adapter);

        // The first page is requested only after the adapter is attached, since the callback
        // notifies it.
        fetchSearchResults(page);
        toolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                context.startActivity(intent);
            }
        });
        // Forwards to the toolbar's click, so both open the search activity; the text is not typed
        // here.
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarSearch.performClick();
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The listener's own page argument is ignored in favour of the field. Loading
                // needs paging not to be finished, a non-empty list, and the last visible position
                // within the threshold; repeated scroll events are stopped from stacking by the
                // isLoading check.
                if (!endReached && lastVisibleItem + visibleThreshold >= totalItemsCount && (movies.size() > 0)) {
                    progresbar_bottom.setVisibility(View.VISIBLE);
                    fetchSearchResults(SearchFragment.this.page);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh stays disabled until a callback turns it back on, so repeated pulls
                // cannot start new fetches meanwhile.
                swipeRefreshLayout.setEnabled(false);
                if (rel_no_result_found.getVisibility() == View.VISIBLE) {
                    rel_no_result_found.setVisibility(View.GONE);
                }
                if (movies != null) {
                    movies.clear();
                    page = 1;
                }
                // A page still loading is replaced by the refresh's first page.
                isLoading = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    fetchSearchResults(SearchFragment.this.page);
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 5 px of space on its left and top and none on its right or
                // bottom.
                outRect.set(5, 5, 0, 0);
            }
        });
    }
}
