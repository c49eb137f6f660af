/*
 * Tints the status bar with the app's dark primary colour; setStatusBarColor exists only from
 * Lollipop on, so older devices are left unchanged.
 */
package zensavan.watercanedelivery.Utility;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import zensavan.watercanedelivery.R;

public class Tools {

    public static void setSystemBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
