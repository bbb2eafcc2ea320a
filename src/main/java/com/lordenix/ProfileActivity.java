/*
 * Shows and edits the signed-in user's profile: name, birth date, gender and a country, state and
 * city chain. The screen is pre-filled from the PrefsStore session and saved back through the API.
 * onCreate builds the session and default date, then initViews fills the fields and wires the
 * click handlers. Clicking a region field calls fetchRegionData, whose response opens
 * showRegionDialog with a RegionAdapter list; picking a row writes the shared countryId, stateId
 * and cityId fields. updateProfile sends the name, birth date, gender and those ids, and on
 * success copies the values into the session.
 */
package com.lordenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.core.view.ViewCompat;

import api.ApiUrls;

import app.model.ApiResponse;
import app.model.City;
import app.model.Country;
import app.model.HomeData;
import app.model.State;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialedittext.MaterialEditText;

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

public class ProfileActivity extends BaseActivity {

    private Context context;
    private Toolbar toolbar;
    private Dialog regionDialog;
    private List<Country> countries;
    private List<State> states;
    private List<City> cities;
    private ImageView backgroundImage, profileImage;
    private TextView toolbarTitle, userNameText, emailText;
    private Activity activity;
    private Spinner genderSpinner;
    private MaterialEditText firstNameField, birthDateField, genderField, countryField, stateField, cityField;
    private RegionAdapter regionAdapter;
    /**
     * Request code passed to showDialog by the birth date field and matched in onCreateDialog to
     * build the date picker.
     */
    private static final int dialogId = 1111;
    /**
     * Date the picker opens on, seeded with today in onCreate and overwritten by each pick; month
     * is zero-based as Calendar and DatePicker use it.
     */
    private int year, month, day;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private PrefsStore session;
    /**
     * Ids of the chosen regions; an empty string means nothing is chosen, and null means initViews
     * found no stored value. They gate which region fields may be opened and which ids go into
     * requests.
     */
    private String countryId, stateId, cityId;
    private Button updateButton;
    /**
     * Receives the picked date from the dialog built in onCreateDialog and stores it, so a
     * reopened picker starts on the last choice.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;

                    // Writes day/month/year with the month shifted to one-based and a trailing
                    // space; picking 5 March 2021 (month index 2) gives "5/3/2021 ".
                    birthDateField.setText(new StringBuilder().append(day)
                            .append("/").append(month + 1).append("/").append(year).append(" "));

                }
            };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for the region list named by type and shows it in a dialog; the modal
     * progress dialog blocks the screen until the callback dismisses it.
     */
    private void fetchRegionData(String type) {

        final ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this,
                R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        String sign, salt, encodeData = null;
        String securty_sign = "YOUR_SIGN_SECRET";

        // A fresh salt per request; the sign field is the AppUtils.md5 hash of a fixed string
        // concatenated with this salt, and both are sent so the server can recompute it.
        salt = AppUtils.randomNumber();

        sign = securty_sign + salt;
        String sig = AppUtils.md5(sign);

        try {
            JSONObject jsonObj = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("sign", sig);
            params.put("salt", salt);
            params.put("type", type);
            // The parent ids narrow the list on the server side; they are added only when a
            // selection exists, so a country request made after a reset carries neither.
            if (countryId != null && !countryId.equals("")) {
                params.put("country_id", countryId);
            }

            if (stateId != null && !stateId.equals("")) {
                params.put("state_id", stateId);
            }

            if (session.getUserId() != 0) {
                params.put("userid", session.getUserId());
            }

            params.put("package", AppUtils.packageName);

            // The parameters travel nested under the "getusers" key, the same envelope
            // updateProfile uses.
            jsonObj.put("getusers", params);

            // The JSON is Base64-encoded and then URL-encoded, and the result is sent as a plain
            // text body rather than as JSON.
            encodeData = URLEncoder.encode(Base64Encoder.encodeBase64(jsonObj.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), encodeData);
        // Logging level NONE keeps request and response bodies out of the log even though the
        // interceptor is installed.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);
        // "getregiondata" selects the server action; the type parameter decides whether countries,
        // states or cities come back.
        Call<ApiResponse> call = apiService.getSections1("getregiondata", requestBody);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();

                    if (status != null) {
                        if (status.equalsIgnoreCase("success")) {
                            HomeData homeData = response.body().getData();
                            if (homeData != null) {
                                // Each non-empty list in the response replaces the stored list and
                                // opens its own dialog, checked in the order states, countries,
                                // cities. regionDialog ends up pointing at the last one opened.
                                if (homeData.getStates() != null && homeData.getStates().size() > 0) {
                                    states = homeData.getStates();
                                    showRegionDialog("state");
                                }
                                if (homeData.getCountries() != null && homeData.getCountries().size() > 0) {
                                    countries = homeData.getCountries();
                                    showRegionDialog("country");
                                }

                                if (homeData.getCities() != null && homeData.getCities().size() > 0) {
                                    cities = homeData.getCities();
                                    showRegionDialog("city");
                                }
                            }
                        }
                    }
                }
                // Dismissed for every response, including a null body or a non-success status,
                // which leave the lists unchanged and show no dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Appending "" makes a null failure message log as the text "null" instead of
                // passing null to the logger.
                AppUtils.logMessage("ProfileActivity_getRegion_err", t.getMessage() + "");
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Binds the views, copies the stored profile from the session into them and installs every
     * listener; onCreate calls it only after session is created, since almost every step reads it.
     */
    private void initViews() {
        appBar = findViewById(R.id.app_bar_profile);
        profileImage = findViewById(R.id.img_profileimage);
        backgroundImage = findViewById(R.id.img_profilebgimage);
        userNameText = findViewById(R.id.txt_userName);
        emailText = findViewById(R.id.txt_email);
        updateButton = findViewById(R.id.btn_update_profile);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        firstNameField = findViewById(R.id.ed_firstname);
        birthDateField = findViewById(R.id.ed_birthdate);
        genderField = findViewById(R.id.ed_gender);
        countryField = findViewById(R.id.ed_country);
        stateField = findViewById(R.id.ed_state);
        cityField = findViewById(R.id.ed_city);
        toolbarTitle = findViewById(R.id.txt_restaurant_detail_toolbar_title);
        // Entry 0 is a prompt, not a value; the item listener ignores position 0 for that reason.
        String[] genders = {"Select Gender", "Male", "Female", "Others"};
        ArrayAdapter<String> genderAdapter;
        genderAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.gender_layout, R.id.textView2, genders);
        genderSpinner = findViewById(R.id.spinner_gender);
        genderSpinner.setAdapter(genderAdapter);

        if (!session.getFullName().equals("")) {
            userNameText.setText(session.getFullName());
            firstNameField.setText(session.getFullName());
            // Moves the cursor to the end of the pre-filled name so typing appends rather than
            // inserting at the start.
            Selection.setSelection(firstNameField.getText(), firstNameField.getText().toString().length());
        }

        if (!session.getEmail().equals("")) {
            emailText.setText(session.getEmail());
        }

        if (!session.getImage().equals("")) {
            Picasso.get().load(session.getImage()).placeholder(R.drawable.drawer_profile_head).into(profileImage);
            Picasso.get().load(session.getImage()).into(backgroundImage);
        }

        if (!session.getGender().equals("")) {
            String gender = session.getGender();
            // Normalises the stored gender to a capital first letter and lower-case rest, so
            // "MALE" or "male" both show as "Male"; the empty check above keeps substring from
            // failing on an empty string.
            String displayedGender = gender.substring(0, 1).toUpperCase() + gender.substring(1).toLowerCase();
            genderField.setText(displayedGender);
        }

        if (!session.getDateOfBirth().equals("")) {
            birthDateField.setText(session.getDateOfBirth());
        }

        if (!session.getCountry().equals("")) {
            countryField.setText(session.getCountry());
            // The stored id is restored along with the name, so later state and city clicks pass
            // their guards without reselecting the country.
            countryId = session.getCountryId();
        }

        if (!session.getState().equals("")) {
            stateField.setText(session.getState());
            stateId = session.getStateId();
        }

        if (!session.getCity().equals("")) {
            cityField.setText("" + session.getCity());
            cityId = session.getCityId();
        }

        // The gender text field stands in for the spinner: tapping it opens the spinner's list,
        // and the chosen item is copied back into the field.
        genderField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderSpinner.performClick();
            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A spinner reports its initial selection of position 0 when first laid out;
                // skipping it keeps the prompt text from overwriting a stored gender.
                if (position != 0) {
                    String selectedGender = genderSpinner.getSelectedItem().toString();
                    genderField.setText(selectedGender);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        birthDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(dialogId);
            }
        });

        countryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fetchRegionData builds its request before the ids below are cleared, so the
                // country request still carries the previous country and state ids. The dialog
                // appears later, when the response arrives, and all three fields start empty.
                fetchRegionData("country");
                countryId = "";
                countryField.setText("");
                cityField.setText("");
                stateField.setText("");

                countryId = "";
                stateId = "";
                cityId = "";
            }
        });

        stateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A state list needs a chosen country; choosing a state clears the city too, since
                // a city belongs to one state.
                if (countryId != null && !countryId.equals("")) {
                    fetchRegionData("state");
                    cityField.setText("");
                    stateField.setText("");
                    stateId = "";
                    cityId = "";
                } else {
                    Toast.makeText(context, "Please select County", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cityField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the city is reset here; the state id is kept because the request needs it
                // to narrow the list.
                if (stateId != null && !stateId.equals("")) {
                    cityId = "";
                    cityField.setText("");
                    fetchRegionData("city");
                } else {
                    Toast.makeText(context, "Please select state", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Drives the collapsing header title from the scroll offset, which runs from 0 when fully
        // expanded down to minus the total scroll range.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean collapsed = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The scroll range is read once, on the first callback, after layout has measured
                // it.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // With a range of 300 and an offset of -285 the remainder is 15, at most 20, so
                // the bar counts as collapsed.
                if (scrollRange + offset <= 20) {
                    collapsed = true;
                } else if (collapsed) {
                    collapsed = false;
                }
                // Fade the title in once the toolbar is close to its collapsed height
                if ((collapsingToolbar.getHeight() + offset) < (2 * ViewCompat.getMinimumHeight(collapsingToolbar))) {
                    // With a toolbar 400 high, a minimum height of 112 and an offset of -200, 200
                    // is under 224, so "Profile" fades in over 350 ms; otherwise the text becomes
                    // a space and fades out.
                    toolbarTitle.setText("Profile");
                    toolbarTitle.animate().alpha(1f).setDuration(350);
                } else {
                    toolbarTitle.setText(" ");
                    toolbarTitle.animate().alpha(0f).setDuration(350);
                }

            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is sent only when a network is available and the trimmed name is
                // non-empty; birth date and gender are sent as whatever text their fields hold,
                // empty included.
                if (AppUtils.isNetworkConnected(context)) {
                    if (firstNameField.getText().toString().trim().length() > 0) {

                        // The user type comes unchanged from the session; it is sent and then
                        // stored back on success.
                        updateProfile(firstNameField.getText().toString().trim(), session.getUserType(),
                                birthDateField.getText().toString(), genderField.getText().toString());

                    } else {
                        Toast.makeText(context, "Please enter your name", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the edited profile to the server and, on a success status, copies the same values into
     * the session and the visible views.
     */
    private void updateProfile(final String name, final String userType, final String dob, final String gender) {

        final ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this,
                R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The device's ANDROID_ID is sent as the "udid" field alongside the profile data.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String salt = AppUtils.randomNumber();
        String sign = "YOUR_SIGN_SECRET" + salt;
        String sig = AppUtils.md5(sign);
        String encoded_data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject serverData = new JSONObject();

            serverData.put("sign", sig);
            serverData.put("salt", salt);
            serverData.put("package", AppUtils.packageName);
            serverData.put("type", userType);
            serverData.put("name", name);
            serverData.put("gender", gender);
            serverData.put("dob", dob);
            serverData.put("udid", android_id);
            // "action": "update" asks the "getuserssocialinfo" endpoint to write the profile
            // rather than read it.
            serverData.put("action", "update");

            if (session.getUserId() != 0) {
                // The user id goes as a string here, while fetchRegionData sends it as a number.
                serverData.put("userid", "" + session.getUserId());
            }

            // Region ids are included only when chosen, so a cleared field leaves that key out of
            // the request instead of sending an empty value.
            if (countryId != null && !countryId.equals("")) {
                serverData.put("country", countryId);
                AppUtils.logMessage("Profile_country", countryId + " == " + countryField.getText().toString());
            }
            if (stateId != null && !stateId.equals("")) {
                serverData.put("state", stateId);
                AppUtils.logMessage("Profile_state", stateId + " == " + stateField.getText().toString().trim());
            }

            if (cityId != null && !cityId.equals("")) {
                serverData.put("city", cityId);
                AppUtils.logMessage("Profile_city", cityId + " == " + cityField.getText().toString().trim());
            }

            // Location fields come from the session, not from this screen, and are omitted when
            // empty.
            if (!session.getLongitude().equals("")) {
                serverData.put("longitude", session.getLongitude());
            }

            if (!session.getLatitude().equals("")) {
                serverData.put("latitude", session.getLatitude());
            }

            jsonObject.put("getusers", serverData);

            encoded_data = URLEncoder.encode(
                    Base64Encoder.encodeBase64(jsonObject.toString()));

        } catch (Exception ex) {
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse(
                        "text/plain"),
                encoded_data);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService apiService =
                retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call =
                apiService.getData1("getuserssocialinfo", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        // Compared case-sensitively here, unlike the case-insensitive check in
                        // fetchRegionData; any other status changes nothing and shows no message.
                        if (status.equals("success")) {
                            session.setUserType(userType);
                            session.setFullName(name);
                            session.setDateOfBirth(dob);
                            session.setGender(gender);
                            userNameText.setText(name);
                            firstNameField.setText(name);
                            genderField.setText(gender);
                            birthDateField.setText(dob);

                            // The region names saved to the session are read from the fields when
                            // the response arrives, not when the request was sent, and only for
                            // regions that have an id.
                            if (countryId != null && !countryId.equals("")) {
                                session.setCountry(countryField.getText().toString().trim());
                                session.setCountryId(countryId);
                            }

                            if (stateId != null && !stateId.equals("")) {
                                session.setState(stateField.getText().toString().trim());
                                session.setStateId(stateId);
                            }

                            if (cityId != null && !cityId.equals("")) {
                                session.setCity(cityField.getText().toString().trim());
                                session.setCityId(cityId);
                            }

                            Toast.makeText(getApplicationContext(), "Profile updated", Toast.LENGTH_SHORT).show();
                            overridePendingTransition(R.anim.enter, R.anim.exit);


                        }
                    }
                }

                // The isShowing check guards against dismissing a dialog that is no longer
                // showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Logs the failure under a fixed tag; the session and views are left unchanged.
                AppUtils.logMessage("SocialLoginActivity_", t.getMessage());
            }

        });

    }


    /**
     * List adapter for the region dialog: exactly one of the three lists is passed non-null and
     * that list decides what rows show and what a tap sets. It reads and writes the activity's id
     * fields and text fields directly.
     */
    class RegionAdapter extends BaseAdapter {

        List<Country> countries;
        List<State> states;
        List<City> cities;
        ViewHolder holder = null;
        int placeholderIndex = 1;
        View placeholderView = null;

        RegionAdapter(List<Country> countries, List<State> states, List<City> cities) {
            this.countries = countries;
            this.states = states;
            this.cities = cities;
        }

        /**
         * Countries win over states, and states over cities; with all three null the list is
         * empty.
         */
        @Override
        public int getCount() {
            if (countries != null) {
                return countries.size();
            } else if (states != null) {
                return states.size();
            } else if (cities != null) {
                return cities.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (countries != null) {
                return countries.get(position);
            } else if (states != null) {
                return states.get(position);
            } else if (cities != null) {
                return cities.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across filtering.
            return position;
        }

        @SuppressLint({"NewApi", "ViewHolder"})
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) ProfileActivity.this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused and only its text and click listener are replaced.
            if (view == null) {
                view = inflater.inflate(R.layout.country_item, null);
            }

            holder = new RegionAdapter.ViewHolder();

            holder.nameView = view.findViewById(R.id.txt_country_name);


            if (countries != null) {
                String countryName = countries.get(position).getName();
                if (countryName != null) {
                    // The name is run through AppUtils.decodeUrl and then parsed as HTML, so
                    // markup and entities in the name render as formatted text.
                    holder.nameView.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + countryName)));
                }
            } else if (states != null) {
                String stateName = states.get(position).getName();
                if (stateName != null) {
                    holder.nameView.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + stateName)));
                }
            } else if (cities != null) {
                String cityName = cities.get(position).getName();
                if (cityName != null) {
                    holder.nameView.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + cityName)));
                }

            }


            // The listener captures this row's position, so a tap selects the item at that index
            // in this adapter's own list, which may be a filtered list.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (countries != null) {
                        if (countryId != null && !countryId.equals("")) {
                            // Choosing a different country clears the state and city below it;
                            // picking the same country again keeps them. The stored id is compared
                            // with the item's id as returned, before decodeUrl is applied.
                            if (!countryId.equals(countries.get(position).getCountryId())) {
                                cityId = "";
                                stateId = "";
                                cityField.setText("");
                                stateField.setText("");
                            }
                        }

                        // The stored id is the decoded form, which is what updateProfile and
                        // fetchRegionData later send.
                        countryId = AppUtils.decodeUrl(countries.get(position).getCountryId());
                        countryField.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + countries.get(position).getName())));
                    } else if (states != null) {

                        if (stateId != null && !stateId.equals("")) {
                            if (!stateId.equals(states.get(position).getStateId())) {
                                cityId = "";
                                cityField.setText("");
                            }

                        }

                        // The same pattern one level down: a different state clears only the city.
                        stateId = AppUtils.decodeUrl(states.get(position).getStateId());
                        stateField.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + states.get(position).getName())));
                    } else if (cities != null) {
                        cityId = AppUtils.decodeUrl(cities.get(position).getCityId());
                        cityField.setText(android.text.Html.fromHtml(AppUtils.decodeUrl("" + cities.get(position).getName())));
                    }

                    // Closes the dialog held in regionDialog, which is the one showRegionDialog
                    // created most recently.
                    regionDialog.dismiss();
                }
            });


            return view;
        }

        private class ViewHolder {
            TextView nameView;
        }
    }


    /**
     * Builds a full-width, centred list dialog for the given type, with a search box that filters
     * the list as the user types. type must be "country", "state" or "city", and the matching list
     * field must already be filled.
     */
    public void showRegionDialog(String type) {

        // Keeps the soft keyboard hidden on the activity window while the dialog takes over.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        regionDialog = new Dialog(ProfileActivity.this);
        regionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regionDialog.setContentView(R.layout.profile_region_dialogue);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(); //layout params to set

        // Copies the dialog window's current attributes first, so only width, height and gravity
        // change and the rest keeps its defaults.
        layoutParams.copyFrom(regionDialog.getWindow().getAttributes()); // get old attributes


        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //Set new width

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //set height

        layoutParams.gravity = Gravity.CENTER; // set where to show your dialog (CENTER,TOP,BOTTOM, etc.)

        regionDialog.getWindow().setAttributes(layoutParams); // set modified attibutes to the dialog

        EditText searchField = regionDialog.findViewById(R.id.ed_search);
        ListView listSearch = regionDialog.findViewById(R.id.list_search);


        // Any other type leaves regionAdapter as it was from the previous dialog.
        if (type.equals("country")) {
            regionAdapter = new RegionAdapter(countries, null, null);
        } else if (type.equals("state")) {
            regionAdapter = new RegionAdapter(null, states, null);
        } else if (type.equals("city")) {
            regionAdapter = new RegionAdapter(null, null, cities);
        }


        listSearch.setAdapter(regionAdapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Each keystroke rebuilds the filtered list from the full stored list, so deleting
                // characters widens the match again. Matching is a case-insensitive substring test
                // on the decoded name: typing "in" keeps "India" and "Finland" but not "Peru".
                if (type.equalsIgnoreCase("country")) {

                    List<Country> filterCountryList = new ArrayList<>();
                    for (Country country : countries) {

                        String countryName = AppUtils.decodeUrl(country.getName()).toLowerCase();

                        if (countryName.contains(charSequence.toString().toLowerCase())) {
                            filterCountryList.add(country);
                        }
                        regionAdapter = new RegionAdapter(filterCountryList, null, null);
                        listSearch.setAdapter(regionAdapter);
                    }
                } else if (type.equalsIgnoreCase("state")) {

                    List<State> filterStateList = new ArrayList<>();
                    for (State state : states) {
                        String searchedText = AppUtils.decodeUrl(state.getName()).toLowerCase();

                        if (searchedText.contains(charSequence.toString().toLowerCase())) {
                            filterStateList.add(state);
                        }
                        regionAdapter = new RegionAdapter(null, filterStateList, null);
                        listSearch.setAdapter(regionAdapter);
                    }

                } else if (type.equalsIgnoreCase("city")) {

                    List<City> filterCityList = new ArrayList<>();
                    for (City city : cities) {
                        String searchedText = AppUtils.decodeUrl(city.getName()).toLowerCase();

                        if (searchedText.contains(charSequence.toString().toLowerCase())) {
                            filterCityList.add(city);
                        }
                        regionAdapter = new RegionAdapter(null, null, filterCityList);
                        listSearch.setAdapter(regionAdapter);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Shown after the adapter and search listener are in place, so the first frame already
        // lists every item.
        regionDialog.show();
    }

    /**
     * Closes the screen and plays the left-to-right exit animation; the toolbar's home button
     * routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * session must exist before initViews runs, because initViews reads every stored value from
     * it; context is the application context, used for toasts and preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_actitity_temp);
        activity = this;
        context = getApplicationContext();
        MyApplication.getInstance(context)
                .trackScreenView("Profile Screen");
        session = new PrefsStore(context);

        // Today's date becomes the picker's start date until the user picks one.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        day = calendar.get(Calendar.DAY_OF_MONTH);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        // The toolbar becomes the action bar so the home arrow and the search menu item reach
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case dialogId:
                return new DatePickerDialog(this, R.style.datepicker,
                        dateSetListener, year, month, day);

        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_search) {
            Intent searchIntent = new Intent(ProfileActivity.this, SearchActivity.class);
            startActivity(searchIntent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return super.onOptionsItemSelected(item);
    }

}
