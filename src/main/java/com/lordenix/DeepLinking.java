/*
 * Handles incoming links. It sends a bare root link straight to SplashScreenActivity. Otherwise it
 * derives a slug, a type and an id from the path and passes them to the splash screen as extras.
 * Every branch finishes this activity, so it never stays on the back stack.
 */
package com.lordenix;

import app.util.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import base.BaseActivity;

import java.net.URLDecoder;

public class DeepLinking extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        AppUtils.logMessage("DATA : ","" + data.toString());
        // Only these three exact string forms count as the root link. Any trailing path, query or
        // other scheme falls through to parsing.
        if (data.toString().equals("http://links.trailerapp.example/") || data.toString().equals("http://links.trailerapp.example") || data.toString().equals("links.trailerapp.example"))
        {
            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            finish();
        } else
            {
            String path  = data.getEncodedPath();
            AppUtils.logMessage("DeepLinking Path : ","" + path);
            // Every '/' is removed. For example, "/movie/some-title-42" gives the slug
            // "moviesome-title-42", and the id taken below is "42".
            String slug = path.replace("/", "");
            slug = URLDecoder.decode(slug);
            String slugType = "";
            // The movie id is the part of the path after the last '-'
            String movieId = path.substring(path.lastIndexOf('-') + 1);
            movieId = URLDecoder.decode(movieId);
            AppUtils.logMessage("DeepLinking movie_id : ","" + movieId);
            AppUtils.logMessage("DeepLinking Slug : ","" + slug);
            // The whole URI is matched, checking movie, then promo, then artist; the first hit
            // wins. With no match, slugType stays "".
            if(data.toString().contains("/movie/")) {
                AppUtils.logMessage("DeepLinking","movie");
                slugType = "movie";

            }else if(data.toString().contains("/promo/")) {
                AppUtils.logMessage("DeepLinking","promo");
                slugType = "promo";
            }
            else if(data.toString().contains("/artist/")) {
                AppUtils.logMessage("DeepLinking","artist");
                slugType = "artist";
            }
            // The slug is empty when the path contains only slashes, such as "/". The splash
            // screen then opens with no extras, as for the root link.
            if(!slug.equals(""))
                {
                AppUtils.logMessage("DeepLinking","promo");
                Intent splashIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                splashIntent.putExtra("fromSlug",true);
                splashIntent.putExtra("slug",slug);
                splashIntent.putExtra("slugtype",slugType);
                splashIntent.putExtra("movie_id",movieId);
                startActivity(splashIntent);
                finish();
                }
            else
                {
                startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
                finish();
                }
        }
    }

}
