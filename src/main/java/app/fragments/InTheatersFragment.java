/*
 * Lists in-theaters sections for one tab, page by page from the getsections endpoint, with an
 * optional sort order. onCreateView reads tabId and order_by, then initViews builds a vertical
 * list over the sections list, loads page 1 when online, and hooks up endless scrolling and
 * pull-to-refresh. loadPage posts a signed JSON body that also carries the device's ANDROID_ID as
 * udid. Its callback lets the host MainActivity switch its theaters menu by the show_filter flag,
 * appends the new sections, and moves page and endReached forward. A stale answer is dropped when
 * the page it was requested for no longer matches the current page, which a refresh resets to 1.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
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

import com.facebook.FacebookSdk;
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

public class InTheatersFragment extends Fragment {

    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private HomeSectionAdapter adapter;
    private RelativeLayout noResultLayout;
    private ProgressBar progressBar,bottomProgressBar;
    private SwipeRefreshLayout swipeRefresh;
    private Activity activity;
    private PrefsStore session;

    /**
     * Holds the next page to request. The callback increments it while more pages remain, and a
     * refresh sets it back to 1.
     */
    private int page=1;
    /**
     * Starts true, so scrolling requests nothing until a response reports that another page
     * exists.
     */
    private boolean endReached = true;
    /**
     * A further page is requested once the last visible index plus 6 reaches the item count; with
     * 12 items, index 6 triggers a load and index 5 does not.
     */
    private int itemsThreshold = 6;
    /**
     * The adapter was built on this list, and it is only ever cleared or appended in place so the
     * adapter keeps seeing it.
     */
    private List<Section> sections = new ArrayList<>();
    private String tabId="";
    /**
     * Empty means no order_by key is sent. The value is fixed at creation and kept across
     * refreshes.
     */
    private String orderBy="";

    public static InTheatersFragment newInstance(String tabId,String orderBy) {
        InTheatersFragment fragment = new InTheatersFragment();
        Bundle args = new Bundle();
        args.putString("tabId",tabId);
        args.putString("order_by", orderBy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_in_theaters, container, false);
        context = getActivity();
        activity = getActivity();
        Bundle bundle = getArguments();
        // Each argument is read only when present; otherwise tabId and orderBy keep their
        // empty-string defaults.
        if (bundle!=null) {
            if (bundle.getString("tabId")!=null) {
                tabId = bundle.getString("tabId","0");
            }
            if (bundle.getString("order_by") != null) {
                orderBy = bundle.getString("order_by", "");
            }
        }
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        // Rebinds the rows each time the fragment resumes; nothing is fetched here.
        super.onResume();
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pageNo is captured for the callback's stale-answer check against the page field. This needs
     * session, which initViews creates before its first call.
     */
    public void loadPage(final int pageNo) {

        String sign = null, salt = null, postData = null;
        salt = AppUtils.randomNumber();
        // A fresh salt is drawn for each request, and sign is AppUtils.md5 of the fixed key text
        // followed by that salt.
        sign = AppUtils.md5("SIGN_KEY_PLACEHOLDER" + salt);

        try {
            JSONObject postobj = new JSONObject();
            JSONObject jsub = new JSONObject();
            jsub.put("sign",sign);
            jsub.put("salt", salt);
            jsub.put("package", AppUtils.packageName);
            // Optional fields: userid only for a non-zero stored id, language_ids only for a
            // non-empty stored value, and order_by only when orderBy is not empty.
            if(session.getUserId()!=0){
                jsub.put("userid", session.getUserId());
            }
            if(session.getLanguageId()!=null && !session.getLanguageId().equals("")){
                jsub.put("language_ids",session.getLanguageId());
            }
            if (!"".equals(orderBy)) {
                jsub.put("order_by",orderBy);
            }
            jsub.put("tab_id", tabId);
            jsub.put("page",pageNo);
            // The device's ANDROID_ID is read through FacebookSdk's application context and sent
            // as udid with every page request.
            String android_id = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jsub.put("udid",android_id);


            postobj.put("home", jsub);
            String mesg = postobj.toString();
            String encoded_mesg = Base64Encoder.encodeBase64(mesg);
            // The JSON text is Base64-encoded and then URL-encoded, because Base64 can produce
            // '+', '/' and '='.
            postData = URLEncoder.encode(encoded_mesg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), postData);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A new client and Retrofit instance are built for each page load, with 60-second connect
        // and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("getsections",requestBody);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Re-enables pull-to-refresh and hides both spinners. page and endReached are
                // unchanged, so the same page is asked for again on the next scroll if more pages
                // were expected.
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                // An answer for a page other than the one now awaited came before a refresh; it is dropped.
                if (pageNo != page) {
                    return;
                }

                if(response.body() != null) {
                    // The whole body is kept in the static AppUtils.lastResponse, where other code
                    // can read it.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();

                    if(status!=null && status.equals("success")) {
                        final HomeData homeData = response.body().getData();
                        if(homeData!=null) {

                            // The answer may arrive after the fragment has left its activity. The
                            // menu update is then skipped, but the list below is still updated.
                            // When an activity is present, it must be a MainActivity.
                            if (getActivity()!=null) {
                                // Only a decoded show_filter of exactly "yes" turns the theaters
                                // menu option on; "no", any other value, or a missing field turns
                                // it off.
                                if (homeData.getShowFilter()!=null && "yes".equals(AppUtils.decodeUrl(homeData.getShowFilter()))) {
                                    ((MainActivity)getActivity()).updateMenuForTheaters(true);
                                }
                                else {
                                    ((MainActivity)getActivity()).updateMenuForTheaters(false);
                                }
                            }
                            if ( homeData.getDataArr() != null && homeData.getDataArr().size()>0) {
                                // Appended after the sections of earlier pages, so page 2
                                // continues below page 1.
                                sections.addAll(homeData.getDataArr());
                                adapter.notifyDataSetChanged();
                            }
                            // endReached false means another page can be fetched. It is set when
                            // last_page is present and not "yes", and page then advances. A null
                            // last_page keeps endReached true and stops paging.
                            if (homeData.getLastPage()!=null && !AppUtils.decodeUrl(homeData.getLastPage()).equals("yes")) {
                                endReached = false;
                                page++;
                            } else {
                                endReached = true;
                            }
                        }
                    }
                }
                // These run for every answer that was not dropped, including a null body or a
                // non-success status, so the spinners are always cleared then.
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);

            }
        });
    }

    public void initViews(View view){

        swipeRefresh = view.findViewById(R.id.swipeRefrshLayout);
        swipeRefresh.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorAccent));
        recyclerView = view.findViewById(R.id.recyclerInTheaterSection);
        noResultLayout = view.findViewById(R.id.rel_no_result_found);
        progressBar= view.findViewById(R.id.progress_bar);
        bottomProgressBar=view.findViewById(R.id.progress_bar_bottom);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // page is copied as its current value, which is 1; the adapter does not see later
        // increments.
        adapter= new HomeSectionAdapter(context, activity,sections, page, tabId);
        //set adapter to recycler
        recyclerView.setAdapter(adapter);

        // make recyclerview independent of scrollview
        recyclerView.setNestedScrollingEnabled(false);
        // Created before the first loadPage, which reads the user id and language from it.
        session= new PrefsStore(context);
        // check for Internet connectivity
        if (AppUtils.isNetworkConnected(context)) {
            // When offline, only a toast is shown; a later pull-to-refresh is the way to try
            // again.
            loadPage(page);
        }
        else {
            // display toast message
            Toast.makeText(context,getResources().getString(R.string.no_internet) , Toast.LENGTH_SHORT).show();
        }

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument passed to onLoadMore is ignored; the request below uses the
                // fragment's own page field.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Check if we've reached the end and there are more items to load
                if (!endReached && (lastVisibleItem + itemsThreshold) >= totalItemsCount) {
                    // After a refresh empties the list, endReached can still be false from before.
                    // The size check stops a second request until the new page 1 has arrived.
                    if (sections.size()>0) {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        loadPage(InTheatersFragment.this.page);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled until the callback or onFailure re-enables it, so a refresh cannot
                // start twice.
                swipeRefresh.setEnabled(false);
                if (noResultLayout.getVisibility()==View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (sections != null) {
                    sections.clear();
                    // Resetting page to 1 makes any answer still in flight for an older page fail
                    // the pageNo check. A late page-2 answer is then ignored rather than mixed
                    // into the refreshed list.
                    page = 1;
                }
                if (adapter!=null) {
                    // The list is cleared on screen first, then page 1 is requested with the same
                    // tabId and orderBy.
                    adapter.notifyDataSetChanged();
                    loadPage(page);
                }
            }
        });
    }

}
