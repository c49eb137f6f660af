/*
 * Checks whether the device currently has a connected network.
 */
package zensavan.watercanedelivery.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the NetworkInfo is null, which counts as offline instead of
        // failing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
