/*
 * Builds a Retrofit client with a Gson converter, reading the base URL from the MyPref preferences
 * on every call so a changed value applies to the next client.
 */
package com.altarex.liveott.retrofit;

import android.content.Context;

import com.altarex.liveott.service.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    // The portal's API; MyPref "apiBaseUrl" points it elsewhere.
    public static final String BASE_URL = "http://portal.tvservice.example/";

    public static Retrofit getClient() {
        // Retrofit rejects a base URL that doesn't end in a slash.
        String baseUrl = AppController.getInstance().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("apiBaseUrl", BASE_URL);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
