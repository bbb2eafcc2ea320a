/*
 * Runs the app's home screen: a five-page pager driven by a bottom navigation bar, a side drawer,
 * a toolbar whose filter and language actions change per page, and a server alert that is shown
 * once or on a repeat interval. onCreate first sends notification or slug launches to detail
 * screens. initViews then restores the stored tabs and gets home data, after which the pager,
 * bottom bar and drawer toggle are wired. Home data comes from a cached response or from a signed,
 * Base64-encoded POST, and bindHomeData checks a private preferences file to decide whether the
 * alert is due. Page switches, drawer picks and filter or language choices all update shared flags
 * and PrefsStore, and invalidateOptionsMenu makes onPrepareOptionsMenu read the flags again.
 */
package com.lordenix;

import app.util.PrefsStore;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.model.ApiResponse;
import app.model.DrawerItem;
import app.model.Filter;
import app.model.HomeData;
import app.model.Tab;
import app.model.AlertInfo;
import app.model.Language;
import app.adapter.DrawerAdapter;
import app.adapter.FilterAdapter;
import app.adapter.RegionAdapter;
import app.adapter.TabPagerAdapter;
import app.listener.SpaceItemDecoration;
import app.ads.AppDatabaseHelper;
import base.BaseActivity;
import api.ApiUrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lordenix.control.NonSwipeableViewPager;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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

public class MainActivity extends BaseActivity {
  /**
   * Returns whole days from startDate to endDate as a string, or "0" when startDate is empty or
   * either value fails to parse. The difference is truncated, not rounded: 129,600,000 ms (1.5 days)
   * / 86,400,000 gives 1. An endDate earlier than startDate gives a negative count.
   */
  public static String daysBetween(String startDate, String endDate) {
    // An empty start date means no alert date has been recorded yet. bindHomeData relies on the
    // "0" returned here to treat that case as due at once.
    if (!startDate.equals("")) {
      try {
        Date start = new Date(startDate);
        Date end = new Date(endDate);
        long diff = end.getTime() - start.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        return days + "";
      } catch (Exception e) {
        AppUtils.logMessage("MainActivity_calculateDays", e.getMessage() + " --");
        e.printStackTrace();
        return "0";
      }
    } else return "0";
  }

  private RecyclerView navMenuRecycler;
  private ProgressBar progressBar;
  private DrawerLayout drawerLayout;
  private Toolbar toolbar;
  private ImageView toolbarLogo;
  private NavigationView navView;
  private BottomNavigationView bottomNav;
  private ActionBarDrawerToggle drawerToggle;
  /**
   * Private preferences file for alert bookkeeping under the keys alert_id, date and repeat_days.
   * alertPrefsEditor is the one editor that every write in this class goes through.
   */
  private SharedPreferences alertPrefs;
  private NonSwipeableViewPager pager;
  private TabPagerAdapter pagerAdapter;
  /**
   * Holds tabs, filters, sort key, language ids and profile values. It is created in onCreate
   * before initViews, which reads it.
   */
  private PrefsStore prefs;
  /**
   * Supplies the language list for the region dialog and for the check in onOptionsItemSelected
   * that decides whether the dialog may open.
   */
  private AppDatabaseHelper languageStore;
  private Context context;
  private Activity activity;
  /**
   * Tab definitions parsed from stored JSON in initViews. Positions 0 to 2 feed the first three
   * pager pages and the titles set in updateToolbarForTab.
   */
  private List<Tab> tabs;
  private SharedPreferences.Editor alertPrefsEditor;

  /**
   * Decoded fields of the latest server alert. bindHomeData fills them, and its dialog button
   * handlers read them after it has returned.
   */
  private String alertTitle = "";
  private String alertUrl = "";
  private String alertPositiveText = "";
  private String alertNegativeText = "";
  private String alertId = "";
  private String alertIsRepeat = "";
  private String alertMinDays = "";
  private String alertMessage = "";
  /**
   * Today's date and the last shown date, both in the formatDate pattern, so equal strings mean
   * the same calendar day.
   */
  private String currentDate = "";
  private String lastAlertDate = "";
  // For push Notifications
  private boolean fromNotification = false;
  /**
   * Extras read from a notification launch in onCreate and passed unchanged to the detail screen.
   */
  private String notificationType = "";
  private String notificationId = "";
  private String notificationName = "";

  // notifications send from slug.
  private boolean fromSlug = false;
  private String slugType = ""; // artist, movie etc.
  private String slug = "";
  /**
   * Set by the first back press and cleared by a 2000 ms timer. A second press while it is set
   * closes the activity.
   */
  boolean backPressedOnce = false;
  /**
   * Built anew on each showFilterDialog call. onFilterChanged dismisses it when a filter is
   * picked.
   */
  private Dialog filterDialog;
  /**
   * Visibility flags that onPrepareOptionsMenu reads. The defaults match the Home page, which
   * shows the language action but not the filter.
   */
  private boolean showFilterMenu = false;
  private boolean showLanguageMenu = true;

  /**
   * Index of the selected bottom-navigation page, 0 to 4, in the same order as the pager pages.
   */
  private int currentTab = 0;
  /**
   * Login entry id, read only in initViews. An empty or null value means a guest, which hides the
   * Profile drawer entry and selects the guest header.
   */
  private String userSession = "";

  /**
   * Binds the toolbar and drawer views, builds the drawer menu, restores tabs from preferences and
   * gets the home data. It needs prefs, context and activity to be set already.
   */
  private void initViews() {
    navMenuRecycler = findViewById(R.id.recyclerNavMenuItem);
    progressBar = findViewById(R.id.progresbar);
    drawerLayout = findViewById(R.id.drawer_layout);

    toolbar = findViewById(R.id.toolbar);
    toolbarLogo = findViewById(R.id.imgToolbrLogo);
    toolbar.setTitle("");
    setupToolbar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    navView = findViewById(R.id.nav_view);

    userSession = prefs.getEntryId();

    List<DrawerItem> drawerItems = new ArrayList<>();
    drawerItems.add(new DrawerItem("Home", R.drawable.menu_home, R.id.nav_home));
    drawerItems.add(new DrawerItem("In Theaters", R.drawable.menu_in_theaters, R.id.nav_in_theaters));
    drawerItems.add(new DrawerItem("On Web", R.drawable.ic_on_the_web, R.id.nav_on_the_web));
    // Profile is added only for a logged-in session, so guests see five drawer entries and
    // logged-in users see six.
    if (userSession != null && !userSession.equals("")) {
      drawerItems.add(new DrawerItem("Profile", R.drawable.user_avatar, R.id.nav_profile));
    }
    drawerItems.add(new DrawerItem("Settings", R.drawable.menu_setting, R.id.nav_setting));
    drawerItems.add(new DrawerItem("Share with friends", R.drawable.menu_share, R.id.nav_share_with_friends));

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    navMenuRecycler.setLayoutManager(layoutManager);

    DrawerAdapter adapter = new DrawerAdapter(context, activity, drawerItems);
    navMenuRecycler.setAdapter(adapter);

    // An empty or missing value leaves tabs empty. setupPagerAdapter and updateToolbarForTab need
    // at least three entries.
    String jsonTab = prefs.getValue(PrefsStore.TABS_KEY, "");
    tabs = new ArrayList<>();
    Gson gson = new Gson();
    if (jsonTab != null && !jsonTab.equals("")) {
      Type type = new TypeToken<List<Tab>>() {
      }.getType();
      tabs.addAll(gson.fromJson(jsonTab, type));
    }

    // A response cached on AppUtils is bound at once. Otherwise the request runs asynchronously
    // and binding happens in its callback, after onCreate has returned.
    if (AppUtils.preferencesResponse != null) {
      bindHomeData(AppUtils.preferencesResponse.getData());
    } else {
      loadHomePreferences();
    }
  }

  /**
   * Posts device and user identifiers to the loadPreferences endpoint and binds the returned home
   * data when the status is success. The payload is {"home":{...}} serialized to text, then
   * Base64-encoded, then URL-encoded, and sent as a text/plain body.
   */
  private void loadHomePreferences() {
    String salt = AppUtils.randomNumber();
    // The signature is the MD5 of the fixed prefix plus a fresh random salt. The salt travels
    // alongside it in the payload.
    String signature = "firstkut" + salt;
    signature = AppUtils.md5(signature);
    String deviceId = "";
    String cleverTapId = prefs.getClevertapId();
    String fcmId = prefs.getFcmToken();
    int versionCode = prefs.getVersionCode(this);

    String encodedData = null;

    try {
      JSONObject requestJson = new JSONObject();
      JSONObject homeJson = new JSONObject();
      homeJson.put("sign", signature);
      homeJson.put("salt", salt);
      homeJson.put("package", AppUtils.packageName);
      // ANDROID_ID is read from the secure settings and sent under the key udid.
      deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      homeJson.put("udid", deviceId);
      homeJson.put("version_code", versionCode);

      // A user id of 0 means no logged-in user, so the key is left out rather than sent as 0.
      if (prefs.getUserId() != 0) {
        homeJson.put("userid", prefs.getUserId());
      }

      // The two optional ids below are sent only when they are stored and non-empty.
      if (cleverTapId != null && !cleverTapId.equals("")) {
        homeJson.put("clevertap_id", cleverTapId);
      }

      if (fcmId != null && !fcmId.equals("")) {
        homeJson.put("register_id", fcmId);
      }

      requestJson.put("home", homeJson);

      // Base64 encoding comes before URL encoding, so the +, / and = characters of the Base64 text
      // arrive percent-escaped.
      encodedData = URLEncoder.encode(Base64Encoder.encodeBase64(requestJson.toString()));
    } catch (Exception e) {
      AppUtils.logMessage("load_pref_Exception", e.getMessage() + "  =====");
    }

    RequestBody dataRequestBody = RequestBody.create(MediaType.parse("text/plain"), encodedData);
    // A new client and a new Retrofit instance are built for every call. Logging level NONE
    // records nothing, and both timeouts allow 60 seconds.
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
    FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
    Call<ApiResponse> call = service.getSections1("loadPreferences", dataRequestBody);
    // On Android, Retrofit delivers these callbacks on the main thread, so bindHomeData can build
    // dialogs directly.
    call.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // A null body, a status other than success, or a network failure below are all ignored. In
        // those cases no alert is shown and nothing is retried.
        if (response.body() != null) {
          String status = response.body().getStatus();
          if (status != null && status.equals("success")) {
            HomeData data = response.body().getData();
            bindHomeData(data);
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
      }
    });
  }

  /**
   * Builds a new filter dialog on each call from the filter list stored as JSON. An empty value
   * shows an empty list. The dialog is kept in filterDialog so onFilterChanged can close it.
   */
  private void showFilterDialog() {
    filterDialog = new Dialog(this, R.style.WideDialog);
    filterDialog.setCancelable(true);
    filterDialog.setContentView(R.layout.dialog_filter);
    filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView textView_cancel = filterDialog.findViewById(R.id.txtCancel);
    RecyclerView recyclerView_filter = filterDialog.findViewById(R.id.recycler_filter);
    String jsonFilter = prefs.getValue(PrefsStore.FILTER_KEY, "");
    List<Filter> filters = new ArrayList<>();
    Gson gson = new Gson();
    if (jsonFilter != null && !jsonFilter.equals("")) {
      Type type = new TypeToken<List<Filter>>() {
      }.getType();
      filters.addAll(gson.fromJson(jsonFilter, type));
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // The decoration is added to a newly inflated RecyclerView, so it is applied once per dialog
    // and does not pile up.
    recyclerView_filter.addItemDecoration(new SpaceItemDecoration(10));
    recyclerView_filter.setLayoutManager(layoutManager);
    FilterAdapter filterAdapter = new FilterAdapter(this, this, filters);
    recyclerView_filter.setAdapter(filterAdapter);

    textView_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        filterDialog.dismiss();
      }
    });

    // Showing a dialog for an activity that is finishing fails with a window error, so the dialog
    // is shown only while the activity is still running.
    if (!activity.isFinishing()) {
      filterDialog.show();
    }
  }

  private void setupBottomNavigation() {
    // For each page, the two menu flags are set before invalidateOptionsMenu so
    // onPrepareOptionsMenu sees the new values. The code then records currentTab, moves the pager
    // and updates the toolbar. The action bar is hidden on pages 0 to 3 and shown only for Search.
    bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_home:
            showFilterMenu = false;
            showLanguageMenu = true;
            invalidateOptionsMenu();
            currentTab = 0;
            getSupportActionBar().hide();
            pager.setCurrentItem(0, true);
            updateToolbarForTab(currentTab);
            return true;
          case R.id.action_in_theaters:
            showFilterMenu = true;
            showLanguageMenu = true;
            invalidateOptionsMenu();
            currentTab = 1;
            getSupportActionBar().hide();
            pager.setCurrentItem(1, true);
            updateToolbarForTab(currentTab);
            return true;
          case R.id.action_on_the_web:
            showFilterMenu = true;
            showLanguageMenu = true;
            invalidateOptionsMenu();
            currentTab = 2;
            getSupportActionBar().hide();
            pager.setCurrentItem(2, true);
            updateToolbarForTab(currentTab);
            return true;
          case R.id.action_watchlist:
            showFilterMenu = false;
            showLanguageMenu = false;
            invalidateOptionsMenu();
            currentTab = 3;
            getSupportActionBar().hide();
            pager.setCurrentItem(3, true);
            updateToolbarForTab(currentTab);
            return true;
          case R.id.action_search:
            showFilterMenu = false;
            showLanguageMenu = false;
            invalidateOptionsMenu();
            currentTab = 4;
            getSupportActionBar().show();
            pager.setCurrentItem(4, true);
            updateToolbarForTab(currentTab);
            return true;
        }
        // Any other item id returns false, which leaves the bottom bar's selection unchanged.
        return false;
      }
    });
  }

  /**
   * The page order here must match the indices used by the bottom bar and by updateToolbarForTab.
   * Pages 0 to 2 come from tabs, page 3 is Watch List and page 4 is Search, and the last two have
   * an empty tab id.
   */
  private void setupPagerAdapter() {
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addTab(AppUtils.decodeUrl(tabs.get(0).getName()), AppUtils.decodeUrl(tabs.get(0).getTabId()));
    pagerAdapter.addTab(AppUtils.decodeUrl(tabs.get(1).getName()), AppUtils.decodeUrl(tabs.get(1).getTabId()));
    pagerAdapter.addTab(AppUtils.decodeUrl(tabs.get(2).getName()), AppUtils.decodeUrl(tabs.get(2).getTabId()));
    // Add Watchlist and Search tabs
    pagerAdapter.addTab("Watch List", "");
    pagerAdapter.addTab("Search", "");
    pager.setAdapter(pagerAdapter);
    // With the limit equal to the page count of 5, all pages stay attached, so switching pages
    // does not rebuild them.
    pager.setOffscreenPageLimit(pagerAdapter.getCount());
  }

  /**
   * Reads the server alert and decides whether to show it. A changed alert id wipes the alert
   * preferences and stores the new id, so the new alert starts as never shown. Flag "0" shows the
   * alert until a button records a date. Any other flag shows it again once alertMinDays whole
   * days have passed since the recorded date. A null data or null alert does nothing.
   */
  private void bindHomeData(HomeData data) {
    if (data != null) {
      AlertInfo alert = data.getAlert();
      if (alert != null) {
        alertId = AppUtils.decodeUrl(alert.getAlertId());
        alertTitle = AppUtils.decodeUrl(alert.getTitle());
        // alertIsRepeat holds the is-repeat flag and alertMinDays the repeat interval.
        alertIsRepeat = AppUtils.decodeUrl(alert.getIsRepeat());
        alertMessage = AppUtils.decodeUrl(alert.getDescription());
        alertMinDays = AppUtils.decodeUrl(alert.getRepeatDays());
        alertPositiveText = AppUtils.decodeUrl(alert.getButton1());
        alertNegativeText = AppUtils.decodeUrl(alert.getButton2());
        alertUrl = AppUtils.decodeUrl(alert.getUrl());

        // Check for alert_id
        // if changes then reset date field to ""
        String storedAlertId = alertPrefs.getString("alert_id", "");
        String storedDate = alertPrefs.getString("date", "");
        // clear() and the first commit empty the file before the new id is written. storedDate is
        // also reset locally, so the checks below treat the alert as not yet shown.
        if (!alertId.equals(storedAlertId)) {
          alertPrefsEditor.clear();
          alertPrefsEditor.commit();
          alertPrefsEditor.putString("alert_id", alertId);
          alertPrefsEditor.commit();
          storedDate = "";
        }
        // One-time path: the dialog appears only while no date is stored. Only the button handlers
        // write a date, and the dialog cannot be cancelled, so tapping a button is what stops it
        // coming back.
        if (alertIsRepeat.equals("0") && storedDate.equals("")) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
          builder.setCancelable(false);
          builder.setTitle("" + alertTitle);
          builder.setMessage("" + alertMessage);

          if (!alertPositiveText.trim().equals("")) {
            builder.setPositiveButton(alertPositiveText, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (!alertUrl.startsWith("http://") && !alertUrl.startsWith("https://")) alertUrl = "http://" + alertUrl;
                // repeat_days is stored as "0" for the one-time alert. Only the stored date is
                // checked on the next launch.
                alertPrefsEditor.putString("repeat_days", "0");
                alertPrefsEditor.putString("date", formatDate(new Date()));
                alertPrefsEditor.putString("alert_id", alertId);
                alertPrefsEditor.commit();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alertUrl));
                startActivity(intent);
              }
            });
          }

          if (!alertNegativeText.trim().equals("")) {
            builder.setNegativeButton(alertNegativeText, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                alertPrefsEditor.putString("repeat_days", "0");
                alertPrefsEditor.putString("date", formatDate(new Date()));
                alertPrefsEditor.putString("alert_id", alertId);
                alertPrefsEditor.commit();
              }
            });
          }
          builder.show();

        } else if (!alertIsRepeat.equals("0")) {
          // Reached for any flag other than "0".
          try {
            lastAlertDate = storedDate;
            currentDate = formatDate(new Date());
            String result = daysBetween(lastAlertDate, currentDate);

            // check repeat interval and dates
            if (!lastAlertDate.equals(currentDate)) {
              int days = Integer.parseInt(result);
              // A non-numeric alertMinDays throws NumberFormatException, which the catch below
              // absorbs, so no dialog appears.
              if (days >= Integer.parseInt(alertMinDays) || days == 0) {
                // Show Dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle("" + alertTitle);
                builder.setCancelable(false);
                builder.setCancelable(false);
                builder.setMessage("" + alertMessage);

                if (!alertPositiveText.trim().equals("")) {
                  builder.setPositiveButton(alertPositiveText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                      if (!alertUrl.startsWith("http://") && !alertUrl.startsWith("https://")) alertUrl = "http://" + alertUrl;
                      // The handlers store currentDate as it was captured before the dialog was
                      // built, not the moment of the tap. The next interval counts from that date.
                      alertPrefsEditor.putString("repeat_days", alertMinDays);
                      alertPrefsEditor.putString("date", currentDate);
                      alertPrefsEditor.putString("alert_id", alertId);
                      alertPrefsEditor.commit();
                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alertUrl));
                      startActivity(intent);
                    }
                  });
                }

                if (!alertNegativeText.trim().equals("")) {
                  builder.setNegativeButton(alertNegativeText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                      alertPrefsEditor.putString("repeat_days", alertMinDays);
                      alertPrefsEditor.putString("date", currentDate);
                      alertPrefsEditor.putString("alert_id", alertId);
                      alertPrefsEditor.commit();
                    }
                  });
                }
                builder.show();
              }
            }

          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Uses English month abbreviations whatever the device locale, so stored dates compare as plain
   * strings across locale changes. If formatting fails, it returns "0".
   */
  public String formatDate(Date date) {
    String formatted = "0";
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
      formatted = sdf.format(date);
    } catch (Exception e) {
      AppUtils.logMessage("MainActivity_DateFormate", e.getMessage() + " --");
      e.printStackTrace();
    }
    return formatted;
  }

  /**
   * Saves the chosen sort key, closes the filter dialog if it is open, and passes the key to the
   * pages through the pager adapter. The key is saved even when the adapter is null; in that case
   * only a toast appears.
   */
  public void onFilterChanged(String filterKey) {
    if (prefs != null) prefs.setMainSortKey(filterKey);
    if (filterDialog != null && filterDialog.isShowing()) filterDialog.dismiss();

    if (pagerAdapter != null) {
      pagerAdapter.setSortKey(filterKey);
      pagerAdapter.notifyDataSetChanged();
    } else {
      Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Handles a drawer selection by its id. The three content entries move the pager and then click
   * the matching bottom-bar view, so the bottom-bar listener runs its full update of menu, toolbar
   * and currentTab. The other entries log the click and open another screen. The drawer closes in
   * every case, including ids that match no branch.
   */
  public void onNavItemSelected(int itemId) {

    if (itemId == R.id.nav_watchlist) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_DRAWER_ACTIVITY_NAME, "action-click", "My Watchlist click");
      startActivity(new Intent(this, WatchListActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
    } else if (itemId == R.id.nav_setting) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_DRAWER_ACTIVITY_NAME, "action-click", "Settings click");
      startActivity(new Intent(this, SettingsActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
    } else if (itemId == R.id.nav_home) {
      showFilterMenu = false;
      showLanguageMenu = true;
      pager.setCurrentItem(0, true);
      View homeView = bottomNav.findViewById(R.id.action_home);
      // If the bottom bar has no view for this id, only the flags and the pager change. The menu
      // and toolbar are then not refreshed.
      if (homeView != null) {
        homeView.performClick();
      }
    } else if (itemId == R.id.nav_in_theaters) {
      showFilterMenu = true;
      showLanguageMenu = true;
      pager.setCurrentItem(1, true);
      View theaterView = bottomNav.findViewById(R.id.action_in_theaters);
      if (theaterView != null) {
        theaterView.performClick();
      }
    } else if (itemId == R.id.nav_on_the_web) {
      showFilterMenu = true;
      showLanguageMenu = true;
      pager.setCurrentItem(2, true);
      View onTheWebMenu = bottomNav.findViewById(R.id.action_on_the_web);
      if (onTheWebMenu != null) {
        onTheWebMenu.performClick();
      }
    } else if (itemId == R.id.nav_profile) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_DRAWER_ACTIVITY_NAME, "action-click", "Profile click");
      startActivity(new Intent(this, EditProfileActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
    } else if (itemId == R.id.nav_notification) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_DRAWER_ACTIVITY_NAME, "action-click", "Notification click");
      startActivity(new Intent(this, NotificationTabActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
    } else if (itemId == R.id.nav_share_with_friends) {
      showFilterMenu = false;
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_DRAWER_ACTIVITY_NAME, "action-click", "Share with friends click");
      // A plain-text ACTION_SEND lets the user pick any app that accepts shared text.
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.lordenix");
      intent.setType("text/plain");
      startActivity(intent);
      overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    drawerLayout.closeDrawer(Gravity.START);
  }

  /**
   * Picks the logged-in or guest drawer header from userSession, which is set only in initViews,
   * so that choice reflects the session at creation. Name, email and image are read again from
   * prefs on every call, and onResume calls this each time the screen returns.
   */
  public void updateLoginHeader() {
    TextView userEmail = findViewById(R.id.txt_user_email);
    TextView userName = findViewById(R.id.txt_user_name);
    ImageView userImage = findViewById(R.id.img_user_profile);
    RelativeLayout userNavHeader = findViewById(R.id.rel_login_header);
    LinearLayout guestNavHeader = findViewById(R.id.lin_login_header);
    Button btnLogin = findViewById(R.id.btn_login);

    if (userSession != null && !userSession.equals("")) {
      userNavHeader.setVisibility(View.VISIBLE);
      guestNavHeader.setVisibility(View.GONE);

      String user_email = prefs.getEmail();
      String user_name = prefs.getFullName();
      String user_image = prefs.getImage();

      // A non-empty name gets a trailing space. A null or empty name leaves the text view
      // unchanged, and so does an empty email below.
      if (user_name == null) {
        user_name = "";
      } else if (user_name.equals("")) {
        user_name = "";
      } else {
        user_name = user_name + " ";
      }

      if (!user_name.equals("")) {
        userName.setText(user_name);
      }
      if (user_email != null && !user_email.equals("")) {
        userEmail.setText(user_email);
      }
      // The avatar view is made visible in both branches. Without an image URL it keeps its
      // current drawable, and with one the placeholder shows until the image loads.
      if (user_image != null && !user_image.equals("")) {
        userImage.setVisibility(View.VISIBLE);
        Picasso.get()
          .load(user_image)
          .placeholder(R.drawable.user_avatar)
          .into(userImage);
      } else {
        userImage.setVisibility(View.VISIBLE);
      }
    } else {
      userNavHeader.setVisibility(View.GONE);
      guestNavHeader.setVisibility(View.VISIBLE);

      // Guests get a login button that opens the social login screen.
      btnLogin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(MainActivity.this, SocialLoginActivity.class);
          startActivity(intent);
          overridePendingTransition(R.anim.enter, R.anim.exit);
        }
      });
    }
  }

  /**
   * Changes the filter flag only while the pager shows page 1. A call made for a page that is not
   * visible cannot change the menu of the current page, and a null pager makes the call do
   * nothing.
   */
  public void updateMenuForTheaters(boolean show) {
    if (pager == null) {
      return;
    }

    int currentPosition = pager.getCurrentItem();
    if (currentPosition == 1) {
      showFilterMenu = show;
      invalidateOptionsMenu();
    }
  }

  /**
   * Same rule as updateMenuForTheaters, applied to page 2.
   */
  public void updateMenuForOnTheWeb(boolean show) {
    if (pager == null) {
      return;
    }

    int currentPosition = pager.getCurrentItem();
    if (currentPosition == 2) {
      showFilterMenu = show;
      invalidateOptionsMenu();
    }
  }

  /**
   * Updates toolbar logo/title based on the selected tab.
   */
  public void updateToolbarForTab(int tabIndex) {
    // Indexes outside 0–4 leave the toolbar unchanged. Cases 1 and 2 need the matching entries in
    // tabs.
    switch (tabIndex) {
      case 0: // Home
        toolbar.setTitle("");
        toolbarLogo.setVisibility(View.VISIBLE);
        toolbarLogo.setImageResource(R.drawable.toolbar_logo);
        break;
      case 1: // In Theaters
        toolbar.setTitle(AppUtils.decodeUrl(tabs.get(1).getName()));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbarLogo.setVisibility(View.GONE);
        break;
      case 2: // On Web
        toolbar.setTitle(AppUtils.decodeUrl(tabs.get(2).getName()));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbarLogo.setVisibility(View.GONE);
        break;
      case 3: // Watchlist
        toolbar.setTitle("Watchlist");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbarLogo.setVisibility(View.GONE);
        break;
      case 4: // Search
        toolbar.setTitle("");
        toolbarLogo.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Shows a checklist of the stored languages without the first entry. Languages whose ids appear
   * in the comma-separated saved value start checked. OK saves the checked ids back as a
   * comma-separated string and refreshes the pages.
   */
  public void showRegionDialog() {
    final List<Language> languages = languageStore.getLanguages();
    View dialogView = LayoutInflater.from(context).inflate(R.layout.region_dialogue, null, false);
    if (languages != null && languages.size() > 0) {
      // Dropping the first entry shifts every adapter position one below its place in the store.
      // All lookups below, including the one in the OK handler, use this shortened list.
      languages.remove(0);
    }
    RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerview_region_dialogue);
    final CheckBox checkBox_select_all = dialogView.findViewById(R.id.checkbox_region_all);
    final TextView btn_ok = dialogView.findViewById(R.id.btn_ok_region);
    final TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel_region);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    final RegionAdapter adapter = new RegionAdapter(activity, context, languages, checkBox_select_all);
    recyclerView.setAdapter(adapter);

    // Show Selected
    String selectedIds = prefs.getLanguageId();
    if (selectedIds != null && !selectedIds.equals("")) {

      // Matching ignores case, and the break ensures each language is selected at most once, even
      // if its id is saved twice.
      String savedIds[] = selectedIds.split(",");
      AppUtils.logMessage("MainActivity_select", "" + Arrays.toString(savedIds));
      for (int i = 0; i < languages.size(); i++) {
        for (String savedId : savedIds) {
          if (savedId.equalsIgnoreCase(languages.get(i).getLanguageId())) {
            adapter.select(i);
            break;
          }
        }
      }
    }

    // The attributes are applied after show(), once the dialog window exists. This makes the
    // dialog full width and centered.
    final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).setView(dialogView).create();
    dialog.setContentView(dialogView);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    dialog.show();
    dialog.getWindow().setAttributes(layoutParams);

    // Checking the box selects all. Unchecking clears all only when every language was selected;
    // if only some were, the box just stays unchecked and the selection is kept. Calling
    // setChecked with the box's current state does not fire this listener again.
    checkBox_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
          if (adapter.getSelectedCount() == languages.size()) {
            checkBox_select_all.setChecked(false);
            adapter.deselectAll();
          } else if (adapter.getSelectedCount() > 0) {
            checkBox_select_all.setChecked(false);
          }
        } else {
          checkBox_select_all.setChecked(true);
          adapter.selectAll();
        }
      }
    });

    btn_cancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    btn_ok.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        String finalIds = "";
        // Ids are joined in the order getSelectedPositions returns them, with commas only between
        // items. Positions [0, 2] with ids a and c give "a,c", and no selection saves an empty
        // string.
        for (int i = 0; i < selectedPositions.size(); i++) {
          int position = selectedPositions.get(i);
          Language language = languages.get(position);
          String id = language.getLanguageId();
          if (i == selectedPositions.size() - 1) {
            finalIds = finalIds + id;
          } else {
            finalIds = finalIds + id + ",";
          }
        }
        AppUtils.logMessage("MainActivity_selected_array", finalIds + "..");
        prefs.setLanguageId(finalIds);
        pagerAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // An open drawer is closed first. Otherwise the first press shows a toast, and a second press
    // within 2000 ms runs the normal back action.
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      // Ask for a second press before closing
      if (!backPressedOnce) {
        this.backPressedOnce = true;
        Toast.makeText(this, "Press again to close FirstKut", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there too and never
        // overlaps a back press.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            backPressedOnce = false;
          }
        }, 2000);
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Setup order: preferences and alert storage first, then the launch extras, then the views,
    // then the bottom bar and pager, and finally the drawer toggle.
    super.onCreate(savedInstanceState);
    context = this;
    activity = this;

    setContentView(R.layout.activity_main);
    MyApplication.getInstance(context).trackScreenView("HomeScreen");
    languageStore = AppDatabaseHelper.getInstance(activity);
    alertPrefs = getSharedPreferences("alertPrefrence", Context.MODE_PRIVATE);
    alertPrefsEditor = alertPrefs.edit();
    prefs = new PrefsStore(context);
    // The sort key is cleared on every creation, so pages start with an empty key rather than the
    // last chosen filter.
    prefs.setMainSortKey("");

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A notification launch wins over a slug launch when both extras are present. The detail
      // screen starts on top while this activity finishes its own setup below.
      if (bundle.get("fromNoty") != null) {
        fromNotification = bundle.getBoolean("fromNoty");
        notificationType = bundle.getString("type");
        notificationId = bundle.getString("id");
        notificationName = bundle.getString("name");
        // Both movie and promo open the movie detail screen; promo carries no name. Any other type
        // stays on the home screen.
        if (notificationType != null) {
          if (notificationType.equalsIgnoreCase("movie")) {
            Intent intent = new Intent(activity, MovieWebDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", notificationId);
            intent.putExtra("type", notificationType);
            intent.putExtra("fromNoty", fromNotification);
            intent.putExtra("name", notificationName);
            startActivity(intent);
          } else if (notificationType.equalsIgnoreCase("promo")) {
            Intent intent = new Intent(context, MovieWebDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", notificationId);
            intent.putExtra("type", notificationType);
            intent.putExtra("fromNoty", fromNotification);
            startActivity(intent);
          }
        }
      } else if (bundle.get("fromSlug") != null) {
        fromSlug = bundle.getBoolean("fromSlug");
        slugType = bundle.getString("slugtype");
        slug = bundle.getString("slug");
        notificationId = bundle.getString("movie_id");

        // Each slug type starts its own detail screen with the id under the key that screen reads:
        // movie_id for movie and promo, artist_id for artist.
        if (slugType.equalsIgnoreCase("movie")) {
          Intent intent = new Intent(activity, MovieWebDetailActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("fromSlug", fromSlug);
          intent.putExtra("slugtype", slugType);
          intent.putExtra("slug", slug);
          intent.putExtra("movie_id", notificationId);
          startActivity(intent);
        } else if (slugType.equalsIgnoreCase("artist")) {
          Intent intent = new Intent(activity, ArtistDetailActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("fromSlug", fromSlug);
          intent.putExtra("slugtype", slugType);
          intent.putExtra("slug", slug);
          intent.putExtra("artist_id", notificationId);
          startActivity(intent);
        } else if (slugType.equalsIgnoreCase("promo")) {
          Intent intent = new Intent(activity, MovieWebDetailActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("fromSlug", fromSlug);
          intent.putExtra("slugtype", slugType);
          intent.putExtra("slug", slug);
          intent.putExtra("movie_id", notificationId); // set movieId
          startActivity(intent);
        }
      }
    } else {
      AppUtils.logMessage("MainActivity_Bundle", "null -- ");
    }

    // initViews needs prefs, context and activity, all set above. The pager adapter needs
    // tabs, which initViews fills, so setupPagerAdapter must come after it.
    initViews();

    bottomNav = findViewById(R.id.bottom_navigation);
    pager = findViewById(R.id.pagerHome);

    setupBottomNavigation();
    setupPagerAdapter();

    // The built-in drawer indicator is turned off and replaced by a custom icon, so the navigation
    // click listener has to open the drawer itself.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerToggle.setDrawerIndicatorEnabled(false);
    drawerToggle.setHomeAsUpIndicator(R.drawable.humburger);
    drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        drawerLayout.openDrawer(Gravity.START);
      }
    });
    drawerLayout.addDrawerListener(drawerToggle);
    // syncState matches the toggle's icon to the drawer's current open or closed state.
    drawerToggle.syncState();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Each item has one id, so at most one of the branches below runs. The item is then always
    // passed to super, whose result is returned.
    int id = item.getItemId();

    if (id == R.id.action_search) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "action-click", "Search click");
      startActivity(new Intent(this, SearchActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    if (id == R.id.action_filter) {
      showFilterDialog();
    }

    if (id == R.id.action_language) {
      MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "action-click", "Language select dialog click");
      // The language dialog opens only when the store returns at least one language; otherwise a
      // toast is shown instead.
      if (languageStore.getLanguages() != null && languageStore.getLanguages().size() > 0) {
        showRegionDialog();
      } else {
        Toast.makeText(context, "Language not found", Toast.LENGTH_SHORT).show();
      }
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Both items must exist in R.menu.main. Their visibility comes from the flags set by page
    // changes and by the updateMenuFor methods.
    MenuItem filterItem = menu.findItem(R.id.action_filter);
    MenuItem languageItem = menu.findItem(R.id.action_language);

    filterItem.setVisible(showFilterMenu);
    languageItem.setVisible(showLanguageMenu);

    return true;
  }

  @Override
  protected void onResume() {
    // Refreshes the drawer header on every resume, so edits to name, email or image made on other
    // screens show up when the user returns.
    updateLoginHeader();
    super.onResume();
  }
}
