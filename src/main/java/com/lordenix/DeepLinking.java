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
        String action = intent.getAction();
        Uri data = intent.getData();
        AppUtils.logMessage("DATA : ","" + data.toString());
        if (data.toString().equals("http://links.trailerapp.example/") || data.toString().equals("http://links.trailerapp.example") || data.toString().equals("links.trailerapp.example"))
        {
            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            finish();
        } else
            {
            String scheme = data.getScheme();
            String path  = data.getEncodedPath();
            AppUtils.logMessage("DeepLinking Path : ","" + path);
            String Slug = path.replace("/", "");
            Slug = URLDecoder.decode(Slug);
            String slugType = "";
            // The movie id is the part of the path after the last '-'
            String movie_id = path.substring(path.lastIndexOf('-') + 1);
            movie_id = URLDecoder.decode(movie_id);
            AppUtils.logMessage("DeepLinking movie_id : ","" + movie_id);
            AppUtils.logMessage("DeepLinking Slug : ","" + Slug);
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
            if(!Slug.equals(""))
                {
                AppUtils.logMessage("DeepLinking","promo");
                Intent intent2 = new Intent(getApplicationContext(), SplashScreenActivity.class);
                intent2.putExtra("fromSlug",true);
                intent2.putExtra("slug",Slug);
                intent2.putExtra("slugtype",slugType);
                intent2.putExtra("movie_id",movie_id);
                startActivity(intent2);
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
