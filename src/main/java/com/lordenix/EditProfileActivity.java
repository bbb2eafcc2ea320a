/*
 * Lets the signed-in user edit their name, gender, birth date, region and profile picture, then
 * sends the changes to the server and mirrors them into PrefsStore. Setup happens only after the
 * camera and storage permissions are granted: initViews fills the fields from PrefsStore and wires
 * the click listeners. Country, state and city are chosen through a cascade: fetchRegions asks the
 * server for a list, showRegionDialog shows it in a searchable dialog, and RegionAdapter writes
 * the picked name and id back into the shared countryId, stateId and cityId fields. A gallery or
 * camera image ends in mFile, and updateProfile sends it as a multipart part beside the encoded
 * text payload.
 */
package com.lordenix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import app.model.ApiResponse;
import app.model.City;
import app.model.Country;
import app.model.HomeData;
import app.model.State;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import com.squareup.picasso.Picasso;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import permission.PermissionCallback;
import permission.PermissionRequest;

import api.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialedittext.MaterialEditText;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EditProfileActivity extends BaseActivity {
    private Activity activity;
    private Context context;
    private Button btnSave;
    private PrefsStore mPrefsStore;
    private MaterialEditText mEdtName, mEdtCity, mEdtCountry, mEdtState, mEdtGender, mEdtBirthDate;
    private ImageView ivProfile, ivHeaderBack;
    private Spinner spinnerGender;
    private Toolbar mToolBar;
    private TextView txtTitle;
    private PermissionCallback permissionCallback;
    /**
     * Image file to upload with the profile; it is null until a picked or captured image resolves
     * to a local path, and while it is null updateProfile sends no image part.
     */
    private File mFile;
    /**
     * Last picked image as a URI string (gallery) or a file path (camera); it is used only to find
     * the local file for mFile.
     */
    private String str_img_profile;
    /**
     * Adapter currently bound to the region list; showRegionDialog and the search watcher replace
     * it with a new one each time.
     */
    private RegionAdapter mAdapter;
    /**
     * Region dialog most recently shown; a row click in RegionAdapter dismisses this instance.
     */
    private Dialog dialogRegion;
    /**
     * Latest server lists for each region level; fetchRegions overwrites them, and
     * showRegionDialog and its search filter read them.
     */
    private List<Country> mCountries;
    private List<State> mStates;
    private List<City> mCities;
    /**
     * Server ids of the chosen regions; an empty or null value means that level is unset, so
     * updateProfile and fetchRegions leave it out of their requests.
     */
    private String countryId, stateId, cityId;
    /**
     * Year, zero-based month and day used to open the date picker; they start at today and then
     * keep the last picked date.
     */
    private int mYear, mMonth, mDay;

    /**
     * Called only from the permission granted callback, so no listeners exist until CAMERA and
     * WRITE_EXTERNAL_STORAGE are granted.
     */
    private void initViews() {
        mToolBar = findViewById(R.id.toolbar_edit);
        mEdtName = findViewById(R.id.ed_firstname);
        mEdtGender = findViewById(R.id.ed_gender);
        mEdtBirthDate = findViewById(R.id.ed_birthdate);
        mEdtCountry = findViewById(R.id.ed_country);
        mEdtState = findViewById(R.id.ed_state);
        mEdtCity = findViewById(R.id.ed_city);
        ivHeaderBack = findViewById(R.id.imgHeaderHome);

        setSupportActionBar(mToolBar);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.colorAccent));

        ivProfile = findViewById(R.id.img_profile);
        btnSave = findViewById(R.id.btn_save);
        txtTitle = findViewById(R.id.txt_edit);

        MyApplication.getInstance(context).trackScreenView("Edit Profile Screen");

        // PrefsStore must exist before the prefill checks below, which all read from it.
        mPrefsStore = new PrefsStore(context);

        // Seed the date picker with today; showDatePicker later reuses these fields so it reopens
        // on the last chosen date.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Index 0 is a prompt and not a real gender; the selection listener ignores it.
        String[] genderList = {"Select Gender", "Male", "Female", "Others"};


        ArrayAdapter genderAdapter = new ArrayAdapter(getApplicationContext(), R.layout.gender_layout, R.id.textView2, genderList);
        spinnerGender = findViewById(R.id.spinner_gender);
        spinnerGender.setAdapter(genderAdapter);

        // Each prefill runs only when the stored value is non-empty, so fields the user never set
        // keep their hint.
        if (!mPrefsStore.getImage().equals("")) {
            Picasso.get().load(mPrefsStore.getImage()).placeholder(R.drawable.drawer_profile_head).into(ivProfile);
        }
        if (!mPrefsStore.getFullName().equals("")) {
            mEdtName.setText(mPrefsStore.getFullName());
            // Puts the cursor after the last character of the prefilled name.
            Selection.setSelection(mEdtName.getText(), mEdtName.getText().toString().length());
        }
        if (!mPrefsStore.getGender().equals("")) {
            String genderDbString = mPrefsStore.getGender();

            // Stored gender is shown with only its first letter in capitals, e.g. "MALE" becomes
            // "M" + "ale" = "Male"; the empty check above keeps substring(0, 1) from throwing on
            // an empty value.
            String spinnerGenderString = genderDbString.substring(0, 1).toUpperCase() + genderDbString.substring(1).toLowerCase();

            mEdtGender.setText(spinnerGenderString);
        }
        if (!mPrefsStore.getDateOfBirth().equals("")) {
            mEdtBirthDate.setText(mPrefsStore.getDateOfBirth());
        }
        if (!mPrefsStore.getCountry().equals("")) {
            mEdtCountry.setText(mPrefsStore.getCountry());
            // The stored ids are restored together with the names, so a save with no region
            // changes still sends the same country, state and city.
            countryId = mPrefsStore.getCountryId();
        }
        if (!mPrefsStore.getState().equals("")) {
            mEdtState.setText(mPrefsStore.getState());
            stateId = mPrefsStore.getStateId();
        }
        if (!mPrefsStore.getCity().equals("")) {
            mEdtCity.setText("" + mPrefsStore.getCity());
            cityId = mPrefsStore.getCityId();
        }
        //Apply header  Back button listener
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Apply Gender Listener
        mEdtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gender text field only opens the hidden spinner; the spinner listener writes
                // the choice back.
                spinnerGender.performClick();
            }
        });

        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Select Gender" prompt, so it never overwrites the shown
                // gender, including the call the spinner makes when its adapter is first set.
                if (position != 0) {
                    String selectedGender = spinnerGender.getSelectedItem().toString();
                    mEdtGender.setText(selectedGender);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Apply Date Picker for  Birthdate
        mEdtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker();
            }
        });


        //Apply Country Name
        mEdtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // fetchRegions builds its request at once, so this call still carries the old
                // country and state ids; the fields and all three ids are cleared only after that,
                // and the list that comes back refills them.
                fetchRegions("country");
                countryId = "";
                mEdtCountry.setText("");
                mEdtCity.setText("");
                mEdtState.setText("");
                countryId = "";
                stateId = "";
                cityId = "";

            }
        });


        //Apply State Name
        mEdtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A state list needs a chosen country; the current stateId still goes out in this
                // request and is cleared right after.
                if (countryId != null && !countryId.equals("")) {
                    fetchRegions("state");
                    mEdtCity.setText("");
                    mEdtState.setText("");
                    stateId = "";
                    cityId = "";
                } else {
                    Toast.makeText(getApplicationContext(), "Please select County", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //Apply City name
        mEdtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cityId is cleared before the fetch, but the city request still carries countryId
                // and stateId, which narrow the list the server returns.
                if (stateId != null && !stateId.equals("")) {
                    cityId = "";
                    mEdtCity.setText("");
                    fetchRegions("city");
                } else {
                    Toast.makeText(getApplicationContext(), "Please select state", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Apply save listener
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and upload happen in validateAndSubmit; the button itself only hands
                // off.
                validateAndSubmit();
            }
        });

        //Edit textview listener
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title opens the Gallery or Camera chooser.
                showImageSourceDialog();
            }
        });
    }
    /*-----------------------------------------------------------------------------------------
   /* OPEN GALLERY OR CAMERA ()
    -----------------------------------------------------------------------------------------*/
    // 0 = gallery, otherwise camera
    private int image_source;

    /**
     * Request code 1 is the gallery and 2 is the camera; onActivityResult tells the two results
     * apart by these codes.
     */
    private void openImagePicker() {
        if (image_source == 0) {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1);
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera intent is sent only when some app can handle it; otherwise the tap does
            // nothing.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(cameraIntent, 2);
            }
        }
    }

    //******* Method to save captured picture from camera **********
    private void saveCapturedBitmap(Bitmap bitmap) throws IOException {
        // Create name of the image(Time stamp)
        String imagename = "Pic_" + System.currentTimeMillis() + ".jpg";
        //Create an instance of media storage directory
        File outputDir = new File(Environment.getExternalStorageDirectory(), "ExampleApp");
        // The folder is created on first use; the timestamped file name keeps each capture from
        // overwriting an earlier one.
        if (!outputDir.exists()) {
            outputDir.delete();
            outputDir.mkdirs();
        }
        File outputFile = new File(outputDir, imagename);
        // The stream is opened before compress and closed in finally, so the file handle is
        // released even if compression throws.
        OutputStream outStream = new FileOutputStream(outputFile);
        Uri uri = Uri.fromFile(outputFile);
        // The plain file path is kept so mFile can be built from it once the file is written.
        str_img_profile = outputFile.toString();

        try {
            // Quality 100 writes the JPEG with the least compression the encoder allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } finally {
            outStream.close();
        }

        // The saved file, not the in-memory bitmap, is what is shown, scaled to 120 by 120 pixels.
        Picasso.get()
                .load(uri)
                .resize(120, 120)
                .placeholder(R.drawable.user_avatar)
                .into(ivProfile);
        // resolveImagePath returns the path only when the resolver query gives no cursor;
        // otherwise it returns null.
        mFile = new File(resolveImagePath(Uri.parse(str_img_profile)));
    }

    /*-----------------------------------------------------------------------------------------
    /* DATE PICKER DIALOGUE *
    -----------------------------------------------------------------------------------------*/
    private void showDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The picked values are stored so the next opening of the dialog starts on this
                // date.
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;

                // The month from the picker is zero-based, so 1 is added: day 3 of month index 0
                // shows as "3/1/" then the year and a trailing space, and that text is sent as dob
                // unchanged.
                mEdtBirthDate.setText(mDay + "/" + (mMonth + 1) + "/" + mYear + " ");

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * The index of the tapped item (0 for Gallery, 1 for Camera) becomes image_source before
     * openImagePicker reads it.
     */
    private void showImageSourceDialog() {
        String[] listitems = {"Gallery", "Camera"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("Choose Picture..");
        mBuilder.setItems(listitems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                image_source = which;
                openImagePicker();
            }
        });
        mBuilder.create().show();
    }

    /*-------------------------------------------------------------------------------------------
    /* UPDATE PROFILE INFO *
    ---------------------------------------------------------------------------------------------*/
    private void updateProfile(final String name, final String userType, final String dob, final String gender) {
        // Stays null unless mFile is set, in which case it holds the image form part.
        MultipartBody.Part part = null;

        // The non-cancelable dialog blocks input until one of the callbacks below dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

        // The device's ANDROID_ID goes out as udid with every update.
        final String udid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A fresh random salt per request; sign is the md5 of a fixed prefix plus this salt, so
        // salt and sign are always sent together.
        final String salt = AppUtils.randomNumber();
        final String signature = AppUtils.md5("SIGNING_SECRET" + salt);
        RequestBody requestFile;
        String data = "";
        try {
            JSONObject requestJson = new JSONObject();
            JSONObject params = new JSONObject();

            params.put("sign", signature);
            params.put("salt", salt);
            params.put("package", AppUtils.packageName);

            params.put("name", name);
            params.put("gender", gender);
            params.put("dob", dob);
            params.put("udid", udid);
            params.put("action", "update");


            // A user id of 0 means no stored user, and the key is then left out; here the id goes
            // out as a string, while fetchRegions puts it as a number.
            if (mPrefsStore.getUserId() != 0)
                params.put("userid", "" + mPrefsStore.getUserId());

            // Only regions with a non-empty id are sent, so an unset level is left out of the
            // request rather than sent empty.
            if (countryId != null && !countryId.equals("")) {
                params.put("country", countryId);
                AppUtils.logMessage("Profile_country", "" + countryId + " == " + mEdtCountry.getText().toString());
            }
            if (stateId != null && !stateId.equals("")) {
                params.put("state", stateId);
                AppUtils.logMessage("Profile_state", "" + stateId + " == " + mEdtState.getText().toString().trim());

            }
            if (cityId != null && !cityId.equals("")) {
                params.put("city", cityId);
                AppUtils.logMessage("Profile_city", "" + cityId + " == " + mEdtCity.getText().toString().trim());

            }
            // Location fields are added only when PrefsStore holds non-empty coordinates.
            if (!mPrefsStore.getLongitude().equals(""))
                params.put("longitude", mPrefsStore.getLongitude());
            if (!mPrefsStore.getLatitude().equals(""))
                params.put("latitude", mPrefsStore.getLatitude());

            // All parameters sit under one "getusers" key, and the whole JSON text is Base64
            // encoded and then URL encoded into data.
            requestJson.put("getusers", params);
            data = URLEncoder.encode(Base64Encoder.encodeBase64(requestJson.toString()));

        } catch (Exception e) {

        }
        // The encoded text goes out as a plain-text body; the server gets no raw JSON.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);

        // Logging level NONE means the interceptor records nothing, and each timeout is 60
        // seconds.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
        AppUtils.logMessage("EditProfileActivity", "updateProfile data is " + data);
        final FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> updateCall;
        // Without an image the plain body goes through getData1; with one, updateprofile sends the
        // same body plus a multipart part.
        if (mFile == null) {
            updateCall = apiService.getData1("updateProfile", body);
        } else {
            // The part is named "image" and carries the file's own name, so the server sees the
            // original file name.
            requestFile = RequestBody.create(MediaType.parse("image/*"), mFile);
            // MultipartBody.Part is used to send also the actual file name
            part = MultipartBody.Part.createFormData("image", mFile.getName(), requestFile);
            updateCall = apiService.updateprofile("updateProfile", body, part);
        }
        // The callback runs on the main thread, so it can touch views and PrefsStore directly.
        updateCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A null body ends in no toast at all; only the progress dialog is closed below.
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    // Success is matched case-sensitively here, unlike the equalsIgnoreCase check
                    // in fetchRegions.
                    if (status != null && status.equals("success")) {
                        if (response.body().getData() != null) {
                            HomeData homeData = response.body().getData();

                            // A returned image URL is stored URL-decoded, so the next Picasso load
                            // in initViews reads the updated picture.
                            if (homeData.getImage() != null && !"".equals(homeData.getImage()))
                                mPrefsStore.setImage(AppUtils.decodeUrl(homeData.getImage()));

                        }

                        // Local copies are updated only after the server reports success, so a
                        // failed request leaves PrefsStore as it was.
                        mPrefsStore.setUserType(userType);
                        mPrefsStore.setFullName(name);
                        mPrefsStore.setDateOfBirth(dob);
                        mPrefsStore.setGender(gender);

                        mEdtName.setText(name);
                        mEdtGender.setText(gender);
                        mEdtBirthDate.setText(dob);

                        // Region names are read back from the text fields and saved only when
                        // their ids are set, so a cleared level keeps its earlier stored name and
                        // id.
                        if (countryId != null && !countryId.equals("")) {
                            mPrefsStore.setCountry(mEdtCountry.getText().toString().trim());
                            mPrefsStore.setCountryId(countryId);
                        }
                        if (stateId != null && !stateId.equals("")) {
                            mPrefsStore.setState(mEdtState.getText().toString().trim());
                            mPrefsStore.setStateId(stateId);
                        }
                        if (cityId != null && !cityId.equals("")) {
                            mPrefsStore.setCity(mEdtCity.getText().toString().trim());
                            mPrefsStore.setCityId(cityId);
                        }

                        Toast.makeText(getApplicationContext(), "Profile updated", Toast.LENGTH_SHORT).show();

                        // The activity closes once the profile is saved.
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                }

                // The dialog is dismissed on every response path, success or not.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                // On a network failure the dialog is closed and the message logged, with no toast.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                AppUtils.logMessage("SocialLoginActivity_", t.getMessage());

            }
        });
    }

    //Method to validate data entered  by user and submit the profile update.
    private void validateAndSubmit() {

        // Nothing is sent without a network connection; a toast explains why.
        if (AppUtils.isNetworkConnected(context)) {

            if (mEdtName.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
            } else {
                // Only the name is trimmed; dob and gender go as shown, and the user type is
                // passed through unchanged from PrefsStore.
                updateProfile(mEdtName.getText().toString().trim(), mPrefsStore.getUserType(), mEdtBirthDate.getText().toString(), mEdtGender.getText().toString());

            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Must run before PermissionRequest.check in onCreate, because the request takes this
     * callback; denial of any permission closes the activity.
     */
    public void initPermissions() {
        permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                initViews();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                finish();
            }
        };
    }

    /**
     * Lists exactly one region level: the constructor is given one non-null list, and every method
     * checks countries, then states, then cities, using the first list that is not null.
     */
    class RegionAdapter extends BaseAdapter {

        int viewType = 1;
        /**
         * The holder is rebuilt on every getView call and is never kept on the row view.
         */
        ViewHolder holder = null;
        View itemView = null;
        List<Country> mCountries;
        List<State> mStates;
        List<City> mCities;

        RegionAdapter(List<Country> countries, List<State> states, List<City> cities) {
            this.mCountries = countries;
            this.mStates = states;
            this.mCities = cities;

        }

        @Override
        public int getCount() {
            // Returns the size of the first non-null list, or 0 when all three are null.
            int size = 0;
            if (mCountries != null) {
                size = mCountries.size();
            } else if (mStates != null) {
                size = mStates.size();
            } else if (mCities != null) {
                size = mCities.size();
            } else {
                size = 0;
            }
            return size;

        }

        @Override
        public Object getItem(int position) {

            // Returns null only when all lists are null; otherwise the item comes from the same
            // list getCount measured.
            Object object = null;
            if (mCountries != null) {
                object = mCountries.get(position);
            } else if (mStates != null) {
                object = mStates.get(position);
            } else if (mCities != null) {
                object = mCities.get(position);
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position alone; the region id comes from the list item.
            return position;
        }

        @SuppressLint({"NewApi", "ViewHolder"})
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row is reused, but its text and click listener are always set again
            // below, so an old row never keeps a stale region.
            if (view == null) {
                view = inflater.inflate(
                        R.layout.country_item, null);
            }

            holder = new ViewHolder();
            holder.countryName = view.findViewById(R.id.txt_country_name);

            if (mCountries != null) {
                String regionName = mCountries.get(position).getName();
                if (regionName != null) {
                    // Names are URL-decoded and then read as HTML, so encoded entities show as
                    // plain characters.
                    holder.countryName.setText(Html.fromHtml(AppUtils.decodeUrl("" + regionName)));
                }
            } else if (mStates != null) {
                String regionName = mStates.get(position).getName();
                if (regionName != null) {
                    holder.countryName.setText(Html.fromHtml(AppUtils.decodeUrl("" + regionName)));
                }
            } else if (mCities != null) {
                String regionName = mCities.get(position).getName();
                if (regionName != null) {
                    holder.countryName.setText(Html.fromHtml(AppUtils.decodeUrl("" + regionName)));
                }
            }


            // The whole row text is clickable; the listener writes the chosen region into the
            // activity's shared fields.
            holder.countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCountries != null) {

                        // Choosing a different country clears state and city, since they belong to
                        // the old country; picking the same country again keeps them.
                        if (countryId != null && !countryId.equals("") && !countryId.equals(mCountries.get(position).getCountryId())) {

                            cityId = "";
                            stateId = "";
                            mEdtCity.setText("");
                            mEdtState.setText("");

                        }
                        // The id is stored URL-decoded, the form that later requests and
                        // PrefsStore receive.
                        countryId = AppUtils.decodeUrl(mCountries.get(position).getCountryId());
                        mEdtCountry.setText(Html.fromHtml(AppUtils.decodeUrl("" + mCountries.get(position).getName())));

                    } else if (mStates != null) {
                        // Choosing a different state clears only the city; the country stays.
                        if (stateId != null && !stateId.equals("") && !stateId.equals(mStates.get(position).getStateId())) {

                            cityId = "";
                            mEdtCity.setText("");

                        }

                        stateId = AppUtils.decodeUrl(mStates.get(position).getStateId());
                        mEdtState.setText(Html.fromHtml(AppUtils.decodeUrl("" + mStates.get(position).getName())));

                    } else if (mCities != null) {
                        // A city is the last level, so nothing below it needs clearing.
                        cityId = AppUtils.decodeUrl(mCities.get(position).getCityId());
                        mEdtCity.setText(Html.fromHtml(AppUtils.decodeUrl("" + mCities.get(position).getName())));

                    }

                    // Closes the dialog that showRegionDialog most recently opened.
                    dialogRegion.dismiss();

                }
            });

            return view;
        }

        private class ViewHolder {
            TextView countryName;
        }

    }

    /**
     * type is "country", "state" or "city"; the server reply decides which list comes back, and
     * each non-empty list opens its own dialog.
     */
    private void fetchRegions(String type) {

        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

        String signature = "";
        String salt = "";
        String data = "";

        // Signed the same way as updateProfile: a new random salt and an md5 sign built from it.
        salt = AppUtils.randomNumber();
        signature = AppUtils.md5("SIGNING_SECRET" + salt);

        try {
            JSONObject requestJson = new JSONObject();
            JSONObject params = new JSONObject();

            params.put("sign", signature);
            params.put("salt", salt);
            params.put("type", type);

            // Sending the current country and state ids lets the server return states of that
            // country or cities of that state.
            if (countryId != null && !countryId.equals(""))
                params.put("country_id", countryId);
            if (stateId != null && !stateId.equals(""))
                params.put("state_id", stateId);

            if (mPrefsStore.getUserId() != 0)
                params.put("userid", mPrefsStore.getUserId());

            params.put("package", AppUtils.packageName);
            requestJson.put("getusers", params);
            // Same envelope as updateProfile: JSON under "getusers", Base64 then URL encoded.
            data = URLEncoder.encode(Base64Encoder.encodeBase64(requestJson.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
        final FirstKutAPIService apiService = retrofit.create(FirstKutAPIService.class);

        // Uses the "getregiondata" action, whatever the type; the type travels inside the payload.
        Call<ApiResponse> getRegion = apiService.getSections1("getregiondata", body);
        getRegion.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        // Status is matched without regard to case.
                        if (status.equalsIgnoreCase("success")) {
                            HomeData homeData = response.body().getData();

                            if (homeData != null) {
                                // Each non-empty list replaces the stored one and opens its
                                // dialog; an empty or missing list leaves the old list in place
                                // and opens nothing.
                                if (homeData.getStates() != null && homeData.getStates().size() > 0) {
                                    mStates = homeData.getStates();
                                    showRegionDialog("state");
                                }
                                if (homeData.getCountries() != null && homeData.getCountries().size() > 0) {
                                    mCountries = homeData.getCountries();
                                    showRegionDialog("country");
                                }
                                if (homeData.getCities() != null && homeData.getCities().size() > 0) {
                                    mCities = homeData.getCities();
                                    showRegionDialog("city");
                                }

                            }
                        }
                    }
                }
                // The dialog is dismissed whatever the response held, including a null body.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                // On failure only a log line and dismissal happen; the cleared fields stay empty.
                AppUtils.logMessage("ProfileActivity_getRegion_err", "" + t.getMessage());
                pDialog.dismiss();
            }
        });

    }

    /**
     * Builds a fresh dialog each call and assigns it to dialogRegion so row clicks can dismiss it.
     */
    public void showRegionDialog(final String type) {
        // Keeps the soft keyboard hidden when the dialog first appears, until the search box is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialogRegion = new Dialog(this);
        dialogRegion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRegion.setContentView(R.layout.profile_region_dialogue);


        // Full width, content height, centered; the attributes are copied first so only these
        // three change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogRegion.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogRegion.getWindow().setAttributes(lp);

        EditText edSearch = dialogRegion.findViewById(R.id.ed_search);
        final ListView listSearch = dialogRegion.findViewById(R.id.list_search);


        // type chooses which single list the adapter gets; any other value leaves the previous
        // mAdapter bound.
        if (type.equals("country")) {
            mAdapter = new RegionAdapter(mCountries, null, null);
        } else if (type.equals("state")) {
            mAdapter = new RegionAdapter(null, mStates, null);
        } else if (type.equals("city")) {
            mAdapter = new RegionAdapter(null, null, mCities);
        }
        listSearch.setAdapter(mAdapter);

        // Each keystroke rebuilds the list from the full stored list, so clearing the search
        // brings every entry back.
        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type.equalsIgnoreCase("country")) {
                    List<Country> mFilterCountry = new ArrayList<>();
                    for (Country mCountry : mCountries) {
                        // Filtering is a case-insensitive substring match on the URL-decoded name,
                        // e.g. typing "in" keeps any name containing "in" or "IN".
                        if (AppUtils.decodeUrl(mCountry.getName()).toLowerCase().contains(s.toString().toLowerCase())) {
                            mFilterCountry.add(mCountry);
                        }
                        mAdapter = new RegionAdapter(mFilterCountry, null, null);
                        listSearch.setAdapter(mAdapter);
                    }
                } else if (type.equalsIgnoreCase("state")) {
                    List<State> mFilterState = new ArrayList<>();
                    for (State mState : mStates) {
                        if (AppUtils.decodeUrl(mState.getName()).toLowerCase().contains(s.toString().toLowerCase())) {
                            mFilterState.add(mState);
                        }
                        mAdapter = new RegionAdapter(null, mFilterState, null);
                        listSearch.setAdapter(mAdapter);
                    }
                } else if (type.equalsIgnoreCase("city")) {
                    List<City> mFilterCities = new ArrayList<>();
                    for (City mCity : mCities) {
                        if (AppUtils.decodeUrl(mCity.getName()).toLowerCase().contains(s.toString().toLowerCase())) {
                            mFilterCities.add(mCity);
                        }
                        mAdapter = new RegionAdapter(null, null, mFilterCities);
                        listSearch.setAdapter(mAdapter);
                    }
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialogRegion.show();
    }

    /*-----------------------------------------------------------------------------------------
    /* GET IMAGE URL FROM Intent data */
    private String resolveMediaPath(Uri selectedImage) {
        // Returns the media file path for a picked URI, or an empty string if it cannot be found.
        String filePath = "";
        final Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        // With no cursor the URI's own path is used as the file path.
        if (cursor == null) {
            filePath = selectedImage.getPath();
        } else {
            // Column 0 of the first row is taken as the document id.
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            // Only the part after the last colon is kept, e.g. "image:42" becomes "42"; with no
            // colon, lastIndexOf gives -1 and the whole string stays.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            // The id is then looked up in the external images table to read its DATA column.
            Cursor cursor_new = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null
                    , MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            // The path is read only when a row exists and the DATA column is present; otherwise
            // the empty string is returned.
            if (cursor_new != null && cursor_new.moveToFirst() && cursor_new.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
                filePath = cursor_new.getString(cursor_new.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            if (cursor_new != null) {
                cursor_new.close();
            }
        }
        return filePath;
    }

    /*-----------------------------------------------------------------------------------------
    /* GET IMAGE URL FROM Intent data */

    private String resolveImagePath(Uri selectedImage) {
        // The path comes back only when the resolver gives no cursor for the URI.
        String filePath = "";

        Cursor cursor = getContentResolver().query(selectedImage,
                null, null, null, null);
        if (cursor == null) {
            filePath = selectedImage.getPath();
            AppUtils.logMessage("EditProfileActivity", "getImagePath:path1: " + filePath);

        } else {
            // Any cursor from the resolver makes this method return null.
            filePath = null;
        }

        return filePath;
    }

    /*-----------------------------------------------------------------------------------------
    /* GET PICKED OR CAPTURED IMAGE *
    //-----------------------------------------------------------------------------------------*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used; a cancel is logged and the current image stays.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Gallery result: data.getData() holds the picked content URI.
            if (requestCode == 1) {
                Uri selectedImageUri = data.getData();
                str_img_profile = selectedImageUri.toString();
                AppUtils.logMessage("EditProfileActivity", "str_img_profile:" + str_img_profile);

                // The preview loads straight from the URI, so it shows even when no file path is
                // found.
                Picasso.get()
                        .load(selectedImageUri)
                        .resize(150, 150)
                        .placeholder(R.drawable.user_avatar)
                        .into(ivProfile);
                String filePath = resolveMediaPath(Uri.parse(str_img_profile));
                // An empty or null path leaves mFile null, so the update then goes without an
                // image part.
                mFile = filePath == null || filePath.equals("") ? null : new File(filePath);

            }
            // Camera result: with no output URI set, the camera returns a small bitmap under the
            // "data" extra.
            if (requestCode == 2) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        if (bitmap != null) {
                            try {
                                // An IOException while writing the file shows a toast and leaves
                                // mFile unchanged.
                                saveCapturedBitmap(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

        } else {
            AppUtils.logMessage("EditProfileActivity", "onActivityResult:RESULT_OK cancel ");

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // context and activity point at this instance; initViews and validateAndSubmit read
        // context.
        context = this;
        activity = this;

        // Builds permissionCallback first, because the request below reads it.
        initPermissions();

        // Asks for camera and storage access together; initViews runs only on grant and the
        // activity closes on denial.
        PermissionRequest.with(this)
                .callback(permissionCallback)
                .rationale(getResources().getString(R.string.permission_msg))
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    }


    /**
     * Only calls the superclass; nothing is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

}
