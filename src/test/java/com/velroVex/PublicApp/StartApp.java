package com.velroVex.PublicApp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velroVex.PublicApp.activity.EntryActivity;

import org.junit.Test;

/**
 * The README's start: the app from its launcher (SplashActivity) under Robolectric, against the stand-in
 * server (the one at -Dstandin.url, else one started in-process); prints the screen it reaches.
 * With -Dmobile=<number> it also signs in (captcha and OTP as the stand-in prints them) and prints the dashboard.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        String url = System.getProperty("standin.url", "");
        String mobile = System.getProperty("mobile", "");
        if (url.isEmpty()) {
            print(mobile.isEmpty() ? openEntry() : signIn(mobile));
            return;
        }
        // a stand-in started by the README's server command: its captcha and OTP go to its own console
        app.getSharedPreferences("FPS", Context.MODE_PRIVATE).edit().putString("serverUrl", url).commit();
        org.robolectric.Robolectric.buildActivity(com.velroVex.PublicApp.activity.SplashActivity.class).setup();
        EntryActivity entry = follow(EntryActivity.class);
        until("the captcha", () -> ((android.widget.ImageView) entry.findViewById(com.velroVex.PublicApp.activity.R.id.captch_img)).getDrawable() != null);
        print(entry);
    }

    private static void print(Activity screen) {
        System.out.println("== Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
