package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;

/**
 * Confirms a sent feedback. It is started with "response", the /feedback/create answer. OK is the
 * only way out, and it opens the dashboard, as the feedback screen's back does.
 */
public class FeedbackSuccessMessageActivity extends BaseActivity {
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_success_message);
		response = getIntent().getStringExtra("response");
		Log.e("Response FeedbackSuccessMessageActivity", String.valueOf(response));
	}

	@Override
	public void onBackPressed() {
	}

	public void onOk(View v) {
		Intent in = new Intent(this, DashboardActivity.class);
		in.putExtra("mobile", DashboardActivity.mobileNo);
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
