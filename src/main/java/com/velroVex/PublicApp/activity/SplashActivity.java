/*
 * Start-up screen with no layout. onCreate reads the saved language, key "lan" with default "ta",
 * from the private "FPS" preferences into GlobalAppState.language and applies it through
 * Util.changeLanguage. onStart then launches EntryActivity and closes itself. Start and stop are
 * reported to GoogleAnalytics.
 */
package com.velroVex.PublicApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.Util;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is only logged; GlobalAppState.language then keeps whatever value it
            // already had.
            SharedPreferences sharedpreferences = getSharedPreferences("FPS", Context.MODE_PRIVATE);
            GlobalAppState.language = sharedpreferences.getString("lan", "ta");
            Util.changeLanguage(SplashActivity.this , GlobalAppState.language);
            Log.e("languageSplashActivity", GlobalAppState.language+"");
        } catch (Exception e) {
            Log.e("Exception", " SplashActivity "+e.toString());

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the language is applied before EntryActivity is created.
        startActivity(new Intent(this, EntryActivity.class));
        finish();
        // Still runs after finish, because finish only schedules the close, so the start is
        // reported for this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start report made in onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
