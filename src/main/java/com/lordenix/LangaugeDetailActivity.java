/*
 * Shows the movies for one language. onCreate reads the "language_id" extra, and initViews sets up
 * the list and immediately starts loadMovies. The asynchronous response fills the header image and
 * toolbar title, then appends sections to the movies list, which the adapter shares. Finally the
 * progress bar is hidden and the scroll view is revealed with a circular animation.
 */
package com.lordenix;

import app.adapter.MainSectionAdapter;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.util.AppUtils;
import app.util.Base64Encoder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.squareup.picasso.Picasso;
import com.lordenix.firstkutservice.FirstKutAPIService;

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

import api.ApiUrls;

public class LangaugeDetailActivity extends BaseActivity
{

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView castImage, headerImage;
    private Context context;
    private Activity activity;
    private NestedScrollView scrollView;
    private String languageId = "";
    /**
     * Initialised here so the adapter receives a non-null list. The adapter keeps this same list,
     * and loadMovies appends to it before calling notifyDataSetChanged.
     */
    private List<Section> movies = new ArrayList<>();
    private MainSectionAdapter moviesAdapter;
    private ProgressBar progressBar;
    private RelativeLayout contentLayout;

    private void initViews()
    {
        context = this;
        activity = this;

        contentLayout = (RelativeLayout) findViewById(R.id.relMainView);
        progressBar = (ProgressBar) findViewById(R.id.pBarDetail);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScroll);

        castImage = (ImageView) findViewById(R.id.img_cast);
        headerImage = (ImageView) findViewById(R.id.imgHeaderHome);
        titleText = (TextView) findViewById(R.id.txtToolbarTitle);
        RecyclerView moviesView = (RecyclerView) findViewById(R.id.recyclerLanguageMovies);
        moviesView.setLayoutManager(new LinearLayoutManager(context));
        moviesAdapter = new MainSectionAdapter(context, activity, movies);
        moviesView.setAdapter(moviesAdapter);

        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The request starts only after the adapter and views exist, because its callback writes
        // to all of them.
        loadMovies(languageId);
        headerImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    // Circular reveal of viewRoot, centred on viewTrigger
    @SuppressLint("NewApi")
    public void revealView(View viewRoot, View viewTrigger)
    {
        // A circular reveal cannot start on a detached view, so an unattached view is simply made
        // visible with no animation.
        if (!ViewCompat.isAttachedToWindow(viewRoot))
        {
            viewRoot.setVisibility(View.VISIBLE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The centre is the trigger's midpoint in its parent's coordinates. For example, left
            // 0, right 1080, top 0 and bottom 1920 give a centre of (540, 960). The end radius is
            // then max(1080, 1920) = 1920.
            int centerX = (viewTrigger.getLeft() + viewTrigger.getRight()) / 2;
            int centerY = (viewTrigger.getTop() + viewTrigger.getBottom()) / 2;
            Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, centerX, centerY, 0, Math.max(viewTrigger.getWidth(), viewTrigger.getHeight()));
            viewRoot.setVisibility(View.VISIBLE);
            anim.start();
        } else
        {
            // Before Lollipop there is no circular reveal, so the view is just shown.
            viewRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langauge_detail);

        if (getIntent().getExtras() != null)
        {
            // If extras exist without "language_id", this becomes null and is placed into the
            // request as-is.
            languageId = getIntent().getStringExtra("language_id");
            AppUtils.logMessage("LangaugeDetailActivity", "language_id  == >> " + languageId);
        }
        initViews();
    }


    public void loadMovies(String languageIds)
    {
        // Request signature: md5 of the shared secret followed by a random salt
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + salt);
        String requestData = null;
        try
        {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("sign", sign);
            params.put("salt", salt);
            params.put("package", AppUtils.packageName);
            // Only the language filter is set; movie_type, genre_id and type are sent as empty
            // strings.
            params.put("language_ids", languageIds);
            params.put("movie_type", "");
            params.put("genre_id", "");
            params.put("type", "");

            json.put("getmovies", params);

            // The JSON is wrapped under "getmovies", Base64-encoded and then URL-encoded. If
            // anything above throws, requestData stays null.
            requestData = URLEncoder.encode(Base64Encoder.encodeBase64(json.toString()));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("text/plain"), requestData);

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("getMovies", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {

                    // The body is stored in the shared AppUtils.lastResponse before its status is
                    // checked, so even error responses overwrite it.
                    AppUtils.lastResponse = response.body();

                    String status = response.body().getStatus();
                    if (status != null && status.equals("success")) {

                        HomeData data = response.body().getData();

                        if (data != null) {
                            if (data.getImage() != null && !"".equals(data.getImage())) {
                                Picasso.get().load(AppUtils.decodeUrl(data.getImage())).into(castImage);
                            }

                            if (data.getName() != null && !"".equals(data.getName())) {
                                titleText.setText(AppUtils.decodeUrl(data.getName()));
                            }
                            // Sections are appended rather than replaced, so a second call to
                            // loadMovies would add them to the list again.
                            if (data.getDataArr() != null && data.getDataArr().size() > 0) {
                                movies.addAll(data.getDataArr());
                                moviesAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        AppUtils.logMessage("LangaugeDetailActivity", "status is error ");
                    }
                }
                // This runs for every response, including an empty body or an error status, so the
                // spinner never outlives a completed call.
                progressBar.setVisibility(View.GONE);

                // The reveal happens only while the scroll view is still INVISIBLE, so it animates
                // once. onFailure does not reveal it, so after a failure the content stays hidden.
                if (scrollView.getVisibility() == View.INVISIBLE)
                {
                    revealView(scrollView, contentLayout);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("LangaugeDetailActivity", "exc == " + t.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });

    }

}
