/*
 * Retrofit interface that posts to a relative action path; two calls send a raw body and one sends
 * a multipart form.
 */
package com.lordenix.firstkutservice;

import app.model.ApiResponse;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The app's web API: each call posts its payload to the action named by its first argument.
 */
public interface FirstKutAPIService {

    /**
     * The action string replaces {action} and is resolved against the Retrofit base URL.
     */
    @POST("{action}")
    Call<ApiResponse> getSections1(@Path("action") String action, @Body RequestBody data);

    @POST("{action}")
    Call<ApiResponse> getData1(@Path("action") String action, @Body RequestBody data);

    /**
     * The form holds a part named data plus the image part, whose name comes from the part itself.
     */
    @Multipart
    @POST("{action}")
    Call<ApiResponse> updateprofile(@Path("action") String action, @Part("data") RequestBody data, @Part MultipartBody.Part image);
}
