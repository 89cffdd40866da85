/*
 * The activity shows the Aadhaar number already on record for the family head or for one member,
 * split into three groups of four digits, and starts a QR scanner so a new number can be read.
 * onCreate reads "type", "response" and, for members, "position" from the intent before setPage
 * runs, because setPage branches on type and indexes FamilyInfoActivity.listBeneficiary by the
 * position. callCamera checks permissions and calls launchQRScanner; the scan comes back in
 * onActivityResult, which forwards the parsed record to FamilyHeadAadhaarNumberUpdateActivity.
 * Back navigation returns to the member list or the profile screen, depending on type.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.Util;

// Shows the current Aadhaar number of the family head or a member and launches the QR scanner
public class FamilyHeadAadhaarNumberScanningActivity extends BaseActivity {
	/**
	 * setPage treats any type other than "Head" as a member, while onBackPressed treats any type
	 * other than "Member" as the head; response is the raw JSON passed in, and it is handed on or
	 * back on leaving.
	 */
	String type,response;
	AadhaarSeedingDto beneMemberUpdate;
	/**
	 * This is only read from the intent for members; for the head it stays 0, and onActivityResult
	 * still forwards it.
	 */
	int selectedPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_family_head_aadhaar_number_scanning);

		type = getIntent().getExtras().getString("type");
		response = getIntent().getExtras().getString("response");
		if(type.equals("Member"))
			 selectedPosition = getIntent().getExtras().getInt("position");

		
		//Set the Impact font for the title
		TextView tv = (TextView) findViewById(R.id.tvMyPds);
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Impact.ttf");
		tv.setTypeface(tf, Typeface.NORMAL);
		setPage(response);
		
	}
	
	//Fill the old Aadhaar number
	private void setPage(String response){
		try{
			TextView part1OfOldAadhaar = (TextView)findViewById(R.id.tvAadhaarPart1);
			TextView part2OfOldAadhaar = (TextView)findViewById(R.id.tvAadhaarPart2);
			TextView part3OfOldAadhaar = (TextView)findViewById(R.id.tvAadhaarPart3);
			if(type.equals("Head")){
				Gson gson = new Gson();
				BeneficiaryResultListDto beneficiaryResultListDto = gson.fromJson(
						response, BeneficiaryResultListDto.class);
				// The head's number is taken from the first entry of the parsed beneficiary list.
				if(beneficiaryResultListDto.getBeneficiaryList().get(0).getFamilyHeadAadharNumber()!=null){
					LinearLayout currentAadhaarLayout = (LinearLayout)findViewById(R.id.currentAadhaarLayout);
					currentAadhaarLayout.setVisibility(View.VISIBLE);
					String oldAadhaar = beneficiaryResultListDto.getBeneficiaryList().get(0).getFamilyHeadAadharNumber();
					// A 12-character number is split into the ranges 0-4, 4-8 and 8-12, so
					// "123456789012" shows as 1234, 5678 and 9012; a shorter string makes
					// substring throw, and the catch below only logs it.
					part1OfOldAadhaar.setText(oldAadhaar.substring(0,4));
					part2OfOldAadhaar.setText(oldAadhaar.substring(4,8));
					part3OfOldAadhaar.setText(oldAadhaar.substring(8,12));
				}else{
					// With no number on record, the current-number layout stays hidden and only
					// the heading changes.
					TextView heading = (TextView) findViewById(R.id.tvHeading);
					heading.setText(getString(R.string.updateAadhaarNumber));
				}
			}else{
				// The member is looked up in the static list shared with FamilyInfoActivity, by
				// the position taken from the intent.
				String uid = FamilyInfoActivity.listBeneficiary.get(selectedPosition).getUid();
				if(uid!=null){
					LinearLayout currentAadhaarLayout = (LinearLayout)findViewById(R.id.currentAadhaarLayout);
					currentAadhaarLayout.setVisibility(View.VISIBLE);
					part1OfOldAadhaar.setText(uid.substring(0,4));
					part2OfOldAadhaar.setText(uid.substring(4,8));
					part3OfOldAadhaar.setText(uid.substring(8,12));
				}else{
					TextView heading = (TextView) findViewById(R.id.tvHeading);
					heading.setText(getString(R.string.updateAadhaarNumber));
				}
				
			}
		}catch(Exception e){
			Log.e("Exception set old aadhaar number ", e.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	private void launchQRScanner() {
		// The scanner is started only on devices that report an autofocus camera; other devices
		// get a message instead.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			Log.e("AadharSeedingScanning", "QR Scan Called");
			String packageName = getApplicationContext().getPackageName();
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			// setPackage limits the SCAN intent to activities inside this app, and request code 0
			// is the one onActivityResult checks for.
			intent.setPackage(packageName);
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			startActivityForResult(intent, 0);
		} else {
			Util.messageBar(FamilyHeadAadhaarNumberScanningActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.autoFocus)));
		}

	}
	/**
	 * The scanner hands back the Aadhaar QR's text under "SCAN_RESULT"; its record goes to the
	 * update screen as "aadhaar", with this screen's type, response and position.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			beneMemberUpdate = AadhaarSeedingDto.fromQrCode(data.getStringExtra("SCAN_RESULT"));
			// A scan that yields no uid leaves the user on this screen without a message.
			if (beneMemberUpdate.getUid() != null) {
				Intent update = new Intent(this, FamilyHeadAadhaarNumberUpdateActivity.class);
				update.putExtra("type", type);
				update.putExtra("response", response);
				update.putExtra("position", selectedPosition);
				update.putExtra("aadhaar", beneMemberUpdate);
				startActivity(update);
				finish();
			}
		}
	}

	public void callCamera(View v) {
		// Each tap resets the record before any scan, so an earlier result is not reused.
		beneMemberUpdate = new AadhaarSeedingDto();
		try {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				launchQRScanner();

			} else {
				// When either permission is missing, both are requested together with request code
				// 0.
				requestCameraPermission();
			}
		} catch (Exception e) {
			Log.e("FamilyHeadAadhaarScanningActivity Exception", e.toString());
		}
	}

	private void requestCameraPermission() {

		// Camera permission has not been granted yet. Request it directly.
		ActivityCompat.requestPermissions(this, new String[] {
				Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
		
	}
	public void clickBack(View view) {
		onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	/**
	 * Nothing is handled here, because this screen sends no server requests of its own.
	 */
	@Override
	protected void processMessage(Bundle data,
			ServiceListenerType serviceListenerType) {
		
	}
	@Override
	public void onBackPressed() {
		Intent intent= null;		
		if(type.equals("Member")){
			
			 intent = new Intent(FamilyHeadAadhaarNumberScanningActivity.this,FamilyInfoActivity.class);
		}else{
			
			intent = new Intent(FamilyHeadAadhaarNumberScanningActivity.this,MyProfileActivity.class);
		}
		// response is passed back so the previous screen can rebuild from the same data.
		intent.putExtra("response", response);
		startActivity(intent);
		finish();

	}
}
