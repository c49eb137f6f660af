package zensavan.watercanedelivery.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.Locale;

import zensavan.watercanedelivery.R;

public class AppUtilits {

    private static final String LANGUAGE = "language";
    /**
     * The languages the app ships strings for (values, values-ta), each in its own script.
     */
    private static final String[] LANGUAGE_NAMES = {"English", "தமிழ்"};
    private static final String[] LANGUAGE_CODES = {"en", "ta"};

    public static void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets the user pick a language; the choice is saved and the screen is shown again in it.
     */
    public static void setLanguageDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.language)
                .setItems(LANGUAGE_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceUtils.getInstance().saveString(LANGUAGE, LANGUAGE_CODES[which]);
                        setLocale(context.getApplicationContext());
                        if (context instanceof Activity) {
                            ((Activity) context).recreate();
                        }
                    }
                })
                .show();
    }

    /**
     * Applies the saved language, if any, to the resources of the given context.
     */
    public static void setLocale(Context context) {
        String language = SharePreferenceUtils.getInstance().getString(LANGUAGE);
        if (language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
