/*
 * Shows the ticket number from the "ticketNo" extra after a complaint and keeps the "response"
 * extra. Back is disabled, so the OK button is the only way out, and it opens TicketsActivity with
 * that response. Analytics start and stop are reported in onStart and onStop.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;

public class ComplaintSuccessMessageActivity extends BaseActivity {
String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_success_message);
		

        // The launching intent must carry extras; the number is shown only when "ticketNo" is
        // present.
        if(getIntent().getExtras().getString("ticketNo") != null){
		TextView tvComplaintNumber= (TextView)this.findViewById(R.id.tvComplaintNumber);
		tvComplaintNumber.setText(getIntent().getExtras().getString("ticketNo"));
		
			
		}
     
        if(getIntent().getExtras().getString("response")!= null){
			response = getIntent().getExtras().getString("response");
			
			Log.e("Response ComplaintSuccessMessageActivity", response.toString());
			}
	}
	
	/**
	 * Left empty so back does nothing, which keeps the user from returning to the submitted form.
	 */
	@Override
	public void onBackPressed() {		
	}
	
	public void onOk(View v){
		
		Intent in = new Intent(this,TicketsActivity.class);
		// String.valueOf logs "null" instead of throwing when no response was passed.
		Log.e("ComplaintSuccessActivity onOK", String.valueOf(response));
		in.putExtra("response", response);
		
		startActivity(in);
		finish();
	}

	@Override
	protected void processMessage(Bundle data, ServiceListenerType type) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
