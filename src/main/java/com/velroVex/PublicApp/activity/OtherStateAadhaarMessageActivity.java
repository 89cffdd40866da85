/*
 * Shows one of three localized Aadhaar messages, chosen by the integer "statusCode" extra. The Ok
 * button then opens a screen chosen by the "type" extra and forwards the "response" extra to it.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.Util;

/**Shows an Aadhaar status message for the received status code
 * and returns to the calling screen on Ok.
 */
public class OtherStateAadhaarMessageActivity extends BaseActivity{
	
	String type,response;
	AadhaarSeedingDto beneMemberUpdate;
	AadhaarListDto aadhaarListDto;
	int selectedPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_state);
		Log.e("OtherStateMessageActivity", "");
		// Assumes the starting Intent carries extras; getExtras() is dereferenced without a check.
		type = getIntent().getExtras().getString("type");
		response = getIntent().getExtras().getString("response");
		int statusCode = getIntent().getExtras().getInt("statusCode");
		// Code 449 selects aadhaarAlready_present, 30001 selects aadhaarAlready and 30002 selects
		// otherStateAadhaar. Any other value, including the default 0 when the extra is absent,
		// leaves the layout's own text.
		if(statusCode == 30001 || statusCode == 449){
			if(statusCode == 449){
				TextView txtMessage = (TextView)findViewById(R.id.tvSuccessMessage);
				Util util = new Util();
				String msg = util.unicodeToLocalLanguage(getResources().getString(R.string.aadhaarAlready_present));
				txtMessage.setText(msg);
			}else{
				TextView txtMessage = (TextView)findViewById(R.id.tvSuccessMessage);
				Util util = new Util();
				String msg = util.unicodeToLocalLanguage(getResources().getString(R.string.aadhaarAlready));
				txtMessage.setText(msg);
			}
		}else if(getIntent().getExtras().getInt("statusCode") == 30002){
			Log.e("OtherStateMessageActivity", ""+getIntent().getExtras().getInt("statusCode"));
			TextView txtMessage = (TextView)findViewById(R.id.tvSuccessMessage);
			Util util = new Util();
			String msg = util.unicodeToLocalLanguage(getResources().getString(R.string.otherStateAadhaar));
			txtMessage.setText(msg);
		}
	}
	
	/**
	 * "NewMember" goes to AadharNumberSeedingActivity, "Member" goes to FamilyInfoActivity and any
	 * other type goes to MyProfileActivity. type must be non-null because equals is called on it.
	 */
	public void onOk(View view){
		Intent intent;
		if(type.equals("NewMember")){
			intent = new Intent(OtherStateAadhaarMessageActivity.this, AadharNumberSeedingActivity.class);			
		}else if(type.equals("Member")){
			intent = new Intent(OtherStateAadhaarMessageActivity.this, FamilyInfoActivity.class);			
		}else{
			intent = new Intent(OtherStateAadhaarMessageActivity.this, MyProfileActivity.class);				
		}
		intent.putExtra("response", response);
		startActivity(intent);
        finish();
	}
	
	/**
	 * This screen sends no requests, so there are no replies to handle.
	 */
	@Override
    protected void processMessage(Bundle message, ServiceListenerType type) {
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(OtherStateAadhaarMessageActivity.this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(OtherStateAadhaarMessageActivity.this).reportActivityStop(this);
	}

	/**
	 * Back is ignored, so Ok is the only way to leave the screen.
	 */
	@Override
	public void onBackPressed() {
    }
}
