/*
 * Screen shown while the app upgrades. It keeps the display awake, shows a progress spinner, and
 * reads the "downloadPath" and "newVersion" extras along with the installed versionCode. It asks
 * for storage write permission when that permission is missing. A failure during this setup is
 * recorded through PublicDBHelper.insertTableUpgrade as a failed upgrade keyed by a timestamp
 * reference, and back leads to EntryActivity.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.PublicDBHelper;
import com.velroVex.PublicApp.Util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AutoUpgrationActivity extends BaseActivity {

	private ProgressBar progressBar;
	String downloadPath;
	private TextView tvUploadCount;
	String refId = "";
	String serverRefId = "";
	/**
	 * newVersion becomes 0 when the extra is absent. oldVersion stays null if setup throws before
	 * the package info is read, and that null is what the failure row records.
	 */
	Integer newVersion = null;
	Integer oldVersion = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_upgration);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		progressBar = (ProgressBar) findViewById(R.id.autoUpgradeprogressBar);
		progressBar.setVisibility(View.VISIBLE);
		
	
		Log.e("AutoUpgrationActivity", "Working zzz" );
		
		tvUploadCount = (TextView) findViewById(R.id.tvUploadCount);
		
		// The pattern gives 12 digits: day, month, two-digit year, then a 24-hour hour, so 02:00
		// and 14:00 print different hours.
		refId = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(new Date());
		// Null when the launching intent has no "downloadPath" extra.
		downloadPath = getIntent().getStringExtra("downloadPath");
		
		Log.e("downloadPath", downloadPath);
		newVersion = getIntent().getIntExtra("newVersion", 0);
		
		try {
			
			findViewById(R.id.menuLayout).setVisibility(View.GONE);
			// Read inside the try so the catch below can record the installed version. A failure
			// on the line above leaves it null.
			oldVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			
			// Only WRITE_EXTERNAL_STORAGE is checked. When it is already granted, onCreate does
			// nothing more after this point.
			if (ActivityCompat.checkSelfPermission(AutoUpgrationActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestAllPermissions();
			}
			
		} catch (Exception e) {
			Log.e("AutoUpgrade", e.toString(), e);
			
			// The failure row holds the old version, this message, the "fail" and "FAILURE" status
			// strings, the target version and both reference ids.
			String failReason = "Upgrade failed because:" + e.toString();
			PublicDBHelper.getInstance(this).insertTableUpgrade(oldVersion, failReason, "fail", "FAILURE", newVersion, refId, serverRefId);
			Util.messageBar(AutoUpgrationActivity.this, getString(R.string.internalError));
		}

	}

	/**
	 * Requesting permission
	 */
	private void requestAllPermissions() {
		// Uses request code 0. The user's answer arrives in onRequestPermissionsResult, which may
		// call this method again.
		ActivityCompat.requestPermissions(AutoUpgrationActivity.this,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, }, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Keep asking until storage permission is granted, while the system still shows the prompt
		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestAllPermissions();
		}

	}

	public void setTamilHeader(TextView textView, int resourceId) {
		// Loads the font from the assets on every call, then replaces the view's text with the
		// given string resource.
		Typeface myFont = Typeface.createFromAsset(this.getAssets(), "Impact.ttf");
		textView.setTypeface(myFont);
		textView.setText(getString(resourceId));
	}

	@Override
	public void onBackPressed() {
		// Back skips the default behaviour: it always opens EntryActivity and closes this screen.
		Intent entryIntent = new Intent(this, EntryActivity.class);
		startActivity(entryIntent);
		finish();
	}

	private void downloadStart() throws Exception {
	}

	private void getFutureFile(String uri) {
	}

	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType serviceListenerType) {
		
	}
}
