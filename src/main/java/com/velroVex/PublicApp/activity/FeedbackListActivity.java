/*
 * Shows the user's earlier feedbacks, received as a JSON FeedbackListDto in the "response" intent
 * extra that FeedbackActivity sets. onCreate parses the extra once. configureData then writes a
 * total count and clears the container before adding one inflated row per FeedbackDto through
 * returnView. Back returns to a new FeedbackActivity, and service callbacks are ignored.
 */
package com.velroVex.PublicApp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.FeedbackDto;
import com.velroVex.PublicApp.Dto.FeedbackListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class FeedbackListActivity extends BaseActivity{

	/**
	 * Raw JSON from the intent extra, kept after parsing.
	 */
	String response;
	List<FeedbackDto> listFeebackDto = null;
	int totalNumberOfFeedbacks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);

		// To set font type "Impact"
		TextView mTextView = (TextView) findViewById(R.id.tvMyPds);
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		mTextView.setTypeface(type, 0);
		
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		
		// getExtras() must be non-null, so this screen expects to be started with extras. Without
		// the response extra nothing is drawn and tvTotal is not set.
		if(getIntent().getExtras().getString("response") != null ){
			response = getIntent().getExtras().getString("response");
			Log.e("ListFeedbackResponse ", response.toString());
			FeedbackListDto feedbackListDto;
			feedbackListDto = new Gson().fromJson(response,FeedbackListDto.class);
			listFeebackDto = feedbackListDto.getFeedbacks();
			Log.e("FeedbackList",""+listFeebackDto);
			configureData(listFeebackDto);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(FeedbackListActivity.this).reportActivityStart(FeedbackListActivity.this);
	}
	
	/**
	 * Dismisses the dialog created in onCreate, writes the list size to tvTotal and rebuilds the
	 * container, so calling it again replaces rows rather than appending. A null list throws at
	 * toString and is only logged, leaving the screen empty.
	 */
	private void configureData(List<FeedbackDto> listFeebackDto){
		try{
			LinearLayout listLinearLayout = (LinearLayout) findViewById(R.id.listLinearLayout);
			Log.e("ListFeedback",listFeebackDto.toString());
			if (progressBar != null)
				progressBar.dismiss();
			totalNumberOfFeedbacks = listFeebackDto.size();
			((TextView) findViewById(R.id.tvTotal)).setText(""+totalNumberOfFeedbacks);
			listLinearLayout.removeAllViews();
			for(int i = 0; i < listFeebackDto.size(); i++){
				listLinearLayout.addView(returnView(LayoutInflater.from(FeedbackListActivity.this), listFeebackDto.get(i), i));
			}
		}catch(Exception e){
			Log.e("Error", e.toString());
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private View returnView(LayoutInflater inflater, FeedbackDto feedbackDto, int i){
		// Each row is inflated without a parent and fills only the fields that have values. The
		// email view is made visible only for a non-empty address; otherwise its visibility comes
		// from the layout.
		View view = inflater.inflate(R.layout.adapter_feedback_info, null);
		TextView name = (TextView) view.findViewById(R.id.tvFeedbackName);
		TextView mobileNo = (TextView) view.findViewById(R.id.tvFeedbackMobile);
		TextView email = (TextView) view.findViewById(R.id.tvFeedbackEmail);
		TextView date = (TextView) view.findViewById(R.id.tvFeedbackDate);
		EditText feedbackSummary = (EditText) view.findViewById(R.id.edtFeedbackSummary);
		
		if (feedbackDto.getName() != null) {
			name.setText(feedbackDto.getName().trim());
		}
		
		if (feedbackDto.getMobileNumber() != null) {
			mobileNo.setText(feedbackDto.getMobileNumber());
		}
		
		if (feedbackDto.getEmailId() !=null && StringUtils.isNotEmpty(feedbackDto.getEmailId())) {
			email.setVisibility(View.VISIBLE);
			email.setText(feedbackDto.getEmailId());
		}
		
		// The raw millisecond value set here is replaced by formatted text in the block below,
		// which tests the same condition.
		if (feedbackDto.getCreatedTime() !=null && feedbackDto.getCreatedTime() != 0) {
			date.setText(""+feedbackDto.getCreatedTime());
		}
		
		// A null or 0 createdTime is treated as absent. The date part uses the device locale and
		// the Asia/Calcutta zone. The time part is fixed to the Asia/Calcutta zone in hh:mm a form.
		if (feedbackDto.getCreatedTime() != null && feedbackDto.getCreatedTime() != 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
			dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String dateText = dateFormat.format(feedbackDto.getCreatedTime());
			// No locale is given, so the AM/PM marker follows the device default; a time of 13:05
			// in that zone prints as 01:05 PM.
			SimpleDateFormat dateFormat_hms = new SimpleDateFormat("hh:mm a");
			dateFormat_hms.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			date.setText(dateText+"  "+dateFormat_hms.format(new Date(feedbackDto.getCreatedTime())));
		}
		
		if(feedbackDto.getMessage() != null){
			feedbackSummary.setText(feedbackDto.getMessage().trim());
			// To enable scrolling in the view written in Edit Text feedback
			feedbackSummary.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {				
					if (v.getId() == R.id.edtFeedbackSummary ) {
						// Uses the same touch handling as the feedback field in FeedbackActivity:
						// the parent may not intercept until ACTION_UP, so a long message scrolls
						// inside its row.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
						}
					}
					return false;
				}
			});
		}
		return view;
	}
	
	public void clickBack(View view){
		onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(FeedbackListActivity.this).reportActivityStop(FeedbackListActivity.this);
	}
	
	@Override
	public void onBackPressed() {
		// Back starts a fresh FeedbackActivity and finishes this screen rather than returning
		// through the back stack.
		startActivity(new Intent(FeedbackListActivity.this, FeedbackActivity.class));
		finish();
	}
	
	/**
	 * Service callbacks are ignored on this screen.
	 */
	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType requestType) {
		
	}
	
}
