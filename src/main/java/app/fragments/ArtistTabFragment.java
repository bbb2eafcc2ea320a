/*
 * Shows, in a grid, the movies the server lists for one tab of an artist's detail screen.
 * newInstance packs the tab list, the artist id and the tab position into the arguments.
 * onCreateView reads them back and calls initViews, which builds the grid and adapter over the
 * movies list and fires loadArtistDetail for the tab at tabPosition. The request is a signed JSON
 * object, Base64-encoded then URL-encoded and posted as plain text. Its callback hands the
 * returned data to the host ArtistDetailActivity and appends the first section's movies to the
 * grid.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;
import app.adapter.PortraitAdapter;
import app.model.ApiResponse;
import app.model.Artist;
import app.model.HomeData;
import app.model.Movie;
import app.util.AppUtils;
import app.util.Base64Encoder;

import com.google.gson.Gson;
import com.lordenix.ArtistDetailActivity;
import com.lordenix.R;
import com.lordenix.firstkutservice.FirstKutAPIService;

import java.io.Serializable;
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

public class ArtistTabFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context context;
    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private PortraitAdapter adapter;
    private ProgressBar progressBar;
    private ProgressBar bottomProgressBar;
    /**
     * Next page number; the callback advances it whenever the server reports that the current page
     * is not the last.
     */
    private int page = 1;
    private int tabPosition = 0;
    /**
     * Starts true, so more pages are assumed to exist only after a response sets it false.
     */
    private boolean endReached = true;
    private int itemsThreshold = 6;
    private String artistId = "";
    private TextView noResultText;
    private List<Artist> artistTabs = new ArrayList<>();
    /**
     * The adapter is built on this exact list and the callback appends to it in place, so it must
     * never be replaced by a new list.
     */
    private List<Movie> movies = new ArrayList<>();

    /**
     * The activity is set straight on the field, and onCreateView overwrites it with
     * getActivity(). The list must really implement Serializable or the cast throws, and
     * onCreateView later casts it back to ArrayList.
     */
    public static ArtistTabFragment newInstance(List<Artist> artistTabList, String artistId, int position, Activity activity){
        ArtistTabFragment fragment= new ArtistTabFragment();
        fragment.activity=activity;
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position",position);
        bundle.putString("artistId", artistId);
        bundle.putSerializable("artistTabList", (Serializable)artistTabList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends one getartistById request for the fragment's artistId and the given tab_id and returns
     * at once. The grid is filled later, in the Retrofit callback.
     */
    public void loadArtistDetail(String tab_id) {
        AppUtils.logMessage("InTheatersTabFragment","artist detail api call called and tab id is == >> "+tab_id);
        String sign = null, salt = null, postData = null;
        // A fresh salt is drawn for every request, and sign is AppUtils.md5 of the fixed key text
        // followed by that salt, so each request carries its own matching pair.
        salt = AppUtils.randomNumber();
        sign = AppUtils.md5("SIGN_KEY_PLACEHOLDER" + salt);

        try {
            JSONObject postobj = new JSONObject();
            JSONObject jsub = new JSONObject();
            jsub.put("sign",sign);
            jsub.put("salt", salt);
            jsub.put("package", AppUtils.packageName);
            jsub.put("artist_id", artistId);
            jsub.put("tab_id", tab_id);
            // All fields sit under the single "getartist" key; the action name travels separately
            // as the first argument to getSections1.
            postobj.put("getartist", jsub);
            String mesg = postobj.toString();
            // The JSON text is Base64-encoded and then URL-encoded, because Base64 output can
            // contain '+', '/' and '=', which would otherwise be altered in transit.
            String encoded_mesg = Base64Encoder.encodeBase64(mesg);
            postData = URLEncoder.encode(encoded_mesg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), postData);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A new client and Retrofit instance are built on each call, with 60-second connect and
        // read timeouts; logging level NONE makes the interceptor record nothing.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("getartistById",requestBody);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failure is only logged; the grid and the no-result text stay as they were.
                AppUtils.logMessage("InTheatersTabFragment","exception message is "+t.getMessage());
            }

            @Override
            public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
                if(response.body() != null) {
                    // The whole body is kept in the static AppUtils.lastResponse, where other code
                    // can read it.
                    AppUtils.lastResponse = response.body();
                    String status = response.body().getStatus();
                    if(status!=null && status.equals("success")) {
                        final HomeData homeData = response.body().getData();
                        // Every successful answer re-binds the artist header in the host, so the
                        // host must be an ArtistDetailActivity for the cast below to hold.
                        if(homeData!=null) {
                            ((ArtistDetailActivity) activity).bindArtist(homeData);
                            if (homeData.getDataArr() != null && homeData.getDataArr().size()>0) {
                                noResultText.setVisibility(View.GONE);
                                // Only the first section's content is shown, and it is appended
                                // rather than swapped in, so a second load for this tab adds its
                                // movies after the ones already shown.
                                movies.addAll(homeData.getDataArr().get(0).getContent());
                                adapter.notifyDataSetChanged();
                                AppUtils.logMessage("InTheatersTabFragment", new Gson().toJson(movies));
                            }
                            else {
                                // The message is shown only when it is present and non-empty; a
                                // success that has no sections and no message leaves the text
                                // unchanged.
                                if (homeData.getErrorMessage()!=null && !"".equals(homeData.getErrorMessage())) {
                                    noResultText.setVisibility(View.VISIBLE);
                                    noResultText.setText(AppUtils.decodeUrl(homeData.getErrorMessage()));
                                }
                            }

                            String last_page = AppUtils.decodeUrl(homeData.getLastPage());
                            // A last_page value other than "yes" clears endReached and advances
                            // page, so page 1 answering "no" becomes page 2. A value of "yes", or
                            // no last_page at all, sets endReached.
                            if (homeData.getLastPage()!=null && !last_page.equals("yes")) {
                                endReached = false;
                                page++;
                            } else {
                                endReached = true;
                            }
                        }
                    }
                }
            }
        });
    }

    public void initViews(View view){

        recyclerView = view.findViewById(R.id.recyclerArtistTab);
        progressBar= view.findViewById(R.id.progress_bar);
        bottomProgressBar=view.findViewById(R.id.progress_bar_bottom);
        noResultText = view.findViewById(R.id.txtNoResultFound);

        // Tablets get four columns and phones get three.
        if(AppUtils.isTablet(context)){
            gridLayoutManager= new GridLayoutManager(getActivity(),4);

        } else {
            gridLayoutManager= new GridLayoutManager(getActivity(),3);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new PortraitAdapter(getActivity(),activity,movies);
        recyclerView.setAdapter(adapter);

        // The tab's id comes from the Artist entry at tabPosition and is URL-decoded. It is sent
        // as tab_id, while the fragment's own artistId is sent as artist_id. tabPosition must be
        // within the list, or get throws.
        loadArtistDetail(AppUtils.decodeUrl(artistTabs.get(tabPosition).getArtistId()));


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_in_theaters_tab layout must contain every view id that initViews looks up.
        View v= inflater.inflate(R.layout.fragment_in_theaters_tab,container,false);
        context = getActivity();
        activity=getActivity();

        // Arguments are required here; a fragment made without newInstance has none, and the next
        // line would throw.
        Bundle bundle = getArguments();
        artistId = bundle.getString("artistId");
        tabPosition = bundle.getInt("tab_position");
        artistTabs = (ArrayList<Artist>) bundle.getSerializable("artistTabList");

        // This runs after the arguments are read, because initViews uses tabPosition and
        // artistTabs to pick the tab it loads.
        initViews(v);
        return v;

    }

}
