/*
 * Shows one web page inside a WebView, with its address chosen by the "header" intent extra.
 * onCreate reads the "header" and "title" extras for the toolbar text and maps the header to the
 * stored privacy-policy, terms or about URL. It loads that page when the network is up, and
 * otherwise shows a no-internet layout whose try-again button reloads. The WebView stays hidden
 * until a page finishes, and the progress bar reappears whenever a link is followed.
 */
package com.lordenix;

import app.util.PrefsStore;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.lordenix.global.MyApplication;

import base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * header and title default to "", so the equalsIgnoreCase checks run even without extras. url
     * is assigned only when header matches one of the three pages.
     */
    private String header = "", url, title = "";
    private Bundle extras;
    private TextView titleText;
    private ImageView homeButton;
    private Context context;
    private Button tryAgainButton;
    private RelativeLayout noInternetLayout;
    private PrefsStore userPrefs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        MyApplication.getInstance(getApplicationContext()).trackScreenView("Webview Screen");
        userPrefs = new PrefsStore(getApplicationContext());
        // Must run first: it sets context, used by the connectivity checks, and the webView and
        // button fields used below.
        initViews();
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("header") != null)
                header = extras.getString("header");
        }
        titleText = findViewById(R.id.txtToolbarTitle);
        homeButton = findViewById(R.id.imgHeaderHome);
        if (header != null && !header.equals("")) {
            titleText.setText(header.toUpperCase());
        }

        // The title extra is applied after the header, so when both are given the toolbar shows
        // the title.
        if (extras != null) {
            if (extras.getString("title") != null) {
                title = extras.getString("title");
                titleText.setText(title.toUpperCase());
            }
        }
        // Matching ignores case; for example, "Privacy Policy" selects the privacy-policy URL from
        // PrefsStore.
        if (header.equalsIgnoreCase("PRIVACY POLICY")) {
            url = userPrefs.getPrivacyPolicy();
            AppUtils.logMessage("WebViewActivity_privacy", url + " ===");
        } else if(header.equalsIgnoreCase("TERMS OF USE")){
            url = userPrefs.getTerms();
            AppUtils.logMessage("WebViewActivity_terms", url + " ==");
        } else if (header.equalsIgnoreCase("ABOUT US")) {
            url = userPrefs.getAbout();
            AppUtils.logMessage("WebViewActivity_about", url + " ==");
        }
        if (AppUtils.isNetworkConnected(context)) {
            loadPage();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When still offline, the click does nothing and the no-internet layout stays visible.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(context)) {
                    noInternetLayout.setVisibility(View.GONE);
                    loadPage();
                }
            }
        });

        // onPageFinished reveals the WebView and hides the progress bar. shouldOverrideUrlLoading
        // only shows the bar and returns the default result, so the WebView still handles the
        // navigation itself.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the views and hides the WebView until onPageFinished reveals it.
     */
    public void initViews() {
        context = this;
        webView = findViewById(R.id.webView1);
        webView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar2);
        noInternetLayout = findViewById(R.id.rel_nointernet);
        tryAgainButton = findViewById(R.id.btn_tryagain);
    }

    /**
     * Checks connectivity again, so it can be called both from onCreate and from the try-again
     * button.
     */
    public void loadPage() {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                webView.loadUrl(url);
            }
    }
}
