/*
 * Prepares process-wide state at start-up, in an order that matters: init must come before
 * setLocale, because setLocale reads the saved language through getInstance, which stays null
 * until init runs. The application then registers itself for activity lifecycle callbacks, and of
 * these only onActivityCreated does any work.
 */
package zensavan.watercanedelivery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import zensavan.watercanedelivery.Utility.AppUtilits;
import zensavan.watercanedelivery.Utility.SharePreferenceUtils;

/**
 * Hands the saved values their Context and applies the saved language to every screen as it is
 * created, before it sets its layout.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.init(this);
        // Applies the language to the application's own resources as well, for code that reads
        // strings without an activity.
        AppUtilits.setLocale(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppUtilits.setLocale(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
