/*
 * Keeps one private SharedPreferences file behind a static instance: init builds it, getInstance
 * returns it, and string reads and writes go through it.
 */
package zensavan.watercanedelivery.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one SharedPreferences file. AppController calls init at start.
 */
public class SharePreferenceUtils {

    private static SharePreferenceUtils instance;
    private SharedPreferences preferences;

    private SharePreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("watercanedelivery", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the instance holds no reference to the activity that
        // passed it in.
        instance = new SharePreferenceUtils(context.getApplicationContext());
    }

    public static SharePreferenceUtils getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key comes back as an empty string, which is the case AppUtilits.setLocale
        // checks for.
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
