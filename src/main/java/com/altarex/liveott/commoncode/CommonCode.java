/*
 * Wraps a Context for two helpers: a connectivity check through ConnectivityManager and a long
 * toast of the no_internet string.
 */
package com.altarex.liveott.commoncode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.altarex.liveott.R;

public class CommonCode {
    private Context context;

    public CommonCode(Context context) {
        this.context = context;
    }

    public boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null with no network, which reads as offline instead of
        // throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNoInternetConnection() {
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
    }
}
