package com.velroVex.PublicApp.activity;

import android.content.Context;

import java.io.File;

/**
 * App-wide state shared by the screens: the chosen language, the server address, the signed-in
 * mobile number and the OTP attempt limit.
 */
public class GlobalAppState {

	/** "ta" or "en"; set from the "FPS" preference "lan" at start. */
	public static String language;
	public static String serverUrl;
	public static String mobileNumberPersonal;
	/** Wrong OTP entries allowed; the captcha reply may change it, 3 otherwise. */
	public static int Otp_validation_Count = 3;

	/**
	 * Deletes the files the app has cached (its cache directory), run once on first launch.
	 */
	public static void clearInternalData(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}
}
