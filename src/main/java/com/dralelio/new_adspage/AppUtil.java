/*
 * Static helpers: one shows a long toast, and one reports whether a mobile or Wi-Fi network is
 * connected.
 */
package com.dralelio.new_adspage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AppUtil
{
    public  static void ShowText(Context c,String msg)
    {
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when mobile or Wi-Fi reports CONNECTED; other network types and a missing
     * ConnectivityManager both give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Devices without a radio of a given type return null for it
            if (((mobile != null) && (mobile.getState() == NetworkInfo.State.CONNECTED))
                    || ((wifi != null) && (wifi.getState() == NetworkInfo.State.CONNECTED))) {
                return true;
            }
        }
        return false;
    }
}
