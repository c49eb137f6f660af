/*
 * Holds the splash layout for a fixed delay, then starts HomeActivity and finishes itself, so Back
 * from the list does not come back here.
 */
package zensavan.watercanedelivery.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import zensavan.watercanedelivery.R;
import zensavan.watercanedelivery.home.HomeActivity;

/**
 * The launcher: shows the splash screen for a moment, then opens the customer list.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * In milliseconds, so one and a half seconds; the test idles two seconds to get past it.
     */
    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.start(SplashActivity.this);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
