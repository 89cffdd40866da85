/*
 * Collects a feedback message with name, registered mobile number and optional email, validates
 * it, and posts it as JSON to the feedback service. A link on the same screen requests the user's
 * earlier feedbacks instead. Both requests go through the inherited httpConnection with
 * SyncHandler, and replies come back through processMessage, which routes them by
 * ServiceListenerType to the matching response parser. Mobile number, beneficiary name and profile
 * are read from static fields of DashboardActivity, so that screen must have filled them first. A
 * zero status code means success and opens the next screen; listed HTTP codes go to showMessage,
 * and any other code is looked up in ErrorCodeDescription.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.FeedbackDto;
import com.velroVex.PublicApp.Dto.FeedbackListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class FeedbackActivity extends BaseActivity {

    /**
     * Input fields bound in onCreate; onSubmit reads their text only at submit time.
     */
    EditText name, mobileNoEdt, email, feedback;
    /**
     * Unmasked registered number copied from DashboardActivity.mobileNo. The field shows a masked
     * copy, so validation and the request use this value rather than the field text.
     */
    private String mobileNoUserEntered;
	String response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// These inherited helpers must exist before either request method runs, since both use all
		// three.
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);

		// To set font type "Impact"
		TextView mTextView = (TextView) findViewById(R.id.tvMyPds);
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		mTextView.setTypeface(type, 0);

		name = (EditText) findViewById(R.id.edtName);
		mobileNoEdt = (EditText) findViewById(R.id.edtRmn);
		email = (EditText) findViewById(R.id.edtEmail);
		feedback = (EditText) findViewById(R.id.edtFeedback);

		// When the dashboard has no number, the field stays empty and onSubmit stops at the
		// enterMobile message.
		if(DashboardActivity.mobileNo != null) {
			// Prefill the masked registered mobile number
			mobileNoEdt.setText(Util.maskString(DashboardActivity.mobileNo, 2, 8, '*'));
			mobileNoUserEntered = DashboardActivity.mobileNo;
		}
		
		// With the name prefilled, focus moves to the email field, the next one the user has to
		// fill.
		if(DashboardActivity.benefName != null ){
			((EditText) findViewById(R.id.edtName)).setText(DashboardActivity.benefName);
			((EditText) findViewById(R.id.edtEmail)).requestFocus();
		}
		
		// The anchor has an empty href, so Html.fromHtml only gives link styling; the click is
		// handled by the listener below, not by the link.
		final String feedbackListTag = "<a href=''>"+getString(R.string.viewYourFeedbacks)+"</a>";
		((TextView) findViewById(R.id.tvFeedbackList)).setText(Html.fromHtml(feedbackListTag));
		((TextView) findViewById(R.id.tvFeedbackList)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FeedbackDto feedbackDto = new FeedbackDto();
				feedbackDto.setMobileNumber(DashboardActivity.mobileNo);
				// The list request is keyed by the registered number and the id of the first
				// beneficiary in the dashboard profile.
				feedbackDto.setBeneficiaryId(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId());
				getFeedbackListRequest(feedbackDto);
			}
		});
		
		// To enable scrolling in the view written in Edit Text feedback
		((EditText) findViewById(R.id.edtFeedback)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				if (v.getId() == R.id.edtFeedback ) {
					// The enclosing container may not take the gesture while the finger is on the
					// field, so long text scrolls inside it; control is handed back on ACTION_UP.
					// Returning false keeps normal EditText handling.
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
	
	/**
	 * Checks mobile, name, email and message in that order, stops at the first failure with a
	 * message and focus on that field, and only builds and sends a FeedbackDto when all pass. Any
	 * exception, such as parseInt on a non-digit first character, is only logged and nothing is
	 * sent.
	 */
	public void onSubmit(View view) {
		try{
			// mobile number validation
			if (StringUtils.isEmpty(mobileNoUserEntered) || mobileNoUserEntered == null || StringUtils.length(mobileNoUserEntered) < 10 || Integer.parseInt(mobileNoUserEntered.substring(0, 1)) < 7) {
				// Reached when the number is empty, shorter than 10 characters or starts below 7;
				// for example 6123456789 fails on its first digit 6. Only the empty case gets the
				// enterMobile text.
				mobileNoEdt.requestFocus();
				if(StringUtils.isEmpty(mobileNoUserEntered)){
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterMobile)));
					return;
				}
				else {
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidMobile)));
					return;
				}
			}
			
			// Name validation
			if (StringUtils.isEmpty(name.getText().toString()) || name.getText().toString() == null  || StringUtils.length(name.getText().toString().trim()) < 4 ) {
				// A name of "Al " trims to 2 characters and gets the at-least-4 message; a
				// whitespace-only name is not empty here, so it also lands in the length branch.
				if(StringUtils.isEmpty(name.getText().toString())){
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterYourName)));
					name.requestFocus();
					return;
				}
				else if( StringUtils.length(name.getText().toString().trim()) < 4){
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAtleast4Characters)));
					name.requestFocus();
					return;
				}
			}
            // Email validation
            if (!TextUtils.isEmpty(email.getText().toString().trim()) && !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
                // Email is optional: a blank field passes, and only non-blank text must match the
                // platform email pattern.
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidEmail)));
                email.requestFocus();
                return;
            }
			// feedback field is empty or not
			if (StringUtils.isEmpty(feedback.getText().toString().trim()) || feedback.getText().toString() == null) {
				// The message is checked after trimming, so whitespace-only feedback is rejected.
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterFeedback)));
				feedback.requestFocus();
				return;
			}
            FeedbackDto feedbackDto = new FeedbackDto();
			// The name is sent as typed, untrimmed, while email and message are trimmed;
			// createdTime is the device clock in milliseconds.
			feedbackDto.setName(name.getText().toString());
            feedbackDto.setMobileNumber(mobileNoUserEntered);
			feedbackDto.setEmailId(email.getText().toString().trim());
			feedbackDto.setMessage(feedback.getText().toString().trim());
			feedbackDto.setCreatedTime(System.currentTimeMillis());
			getFeedbackRequest(feedbackDto);
		}catch(Exception e){
			Log.e("Exception", e.toString());
		}
	}
	
	/**
	 * Cancel takes the same route as Back, returning to the dashboard.
	 */
	public void onCancel(View view) {
		onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// GlobalAppState.language must be non-null here. Only for Tamil are the labels rewritten,
		// on every start, through unicodeToLocalLanguage.
		if (GlobalAppState.language.equals("ta")) {
			setTamilText((EditText) findViewById(R.id.edtName), new Util().unicodeToLocalLanguage(getResources().getString(R.string.name)));
			setTamilText((EditText) findViewById(R.id.edtRmn), new Util().unicodeToLocalLanguage(getResources().getString(R.string.mobileNumber)));
			setTamilText((EditText) findViewById(R.id.edtEmail), new Util().unicodeToLocalLanguage(getResources().getString(R.string.email)));
			setTamilText((Button) findViewById(R.id.btnCancel), new Util().unicodeToLocalLanguage(getResources().getString(R.string.cancel)));
			setTamilText((Button) findViewById(R.id.btnSubmit), new Util().unicodeToLocalLanguage(getResources().getString(R.string.submit)));
			setTamilText((TextView) findViewById(R.id.feedbackTitle), new Util().unicodeToLocalLanguage(getResources().getString(R.string.feedbackSuggestions)));
			
		}
		GoogleAnalytics.getInstance(FeedbackActivity.this).reportActivityStart(FeedbackActivity.this);
	}
	
	/**
	 * Serializes the DTO with Gson into a UTF-8 body and posts it to /feedback/create; the reply
	 * arrives later through processMessage as BENEFICIARY_FEEDBACK_REQUEST. When offline it shows
	 * a message and sends nothing.
	 */
	public void getFeedbackRequest(FeedbackDto feedbackDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestFeedback", feedbackDto.toString());
				String	request = new Gson().toJson(feedbackDto);
				StringEntity stringEntity = new StringEntity(request, "UTF-8");
				progressBar.show();
				// Touches outside do not close the dialog, so it stays until a response handler
				// dismisses it.
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/feedback/create", null,
						ServiceListenerType.BENEFICIARY_FEEDBACK_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);
			} else {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}
	
	/**
	 * Same flow as getFeedbackRequest, but posts to /feedback/getallbybeneficiary and tags the
	 * reply BENEFICIARY_FEEDBACK_LIST_REQUEST.
	 */
	public void getFeedbackListRequest(FeedbackDto feedbackDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				String	request = new Gson().toJson(feedbackDto);
				Log.e("requestFeedbackList", request);
				StringEntity stringEntity = new StringEntity(request, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/feedback/getallbybeneficiary", null,
						ServiceListenerType.BENEFICIARY_FEEDBACK_LIST_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);
			} else {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType type) {
		switch (type) {
		case BENEFICIARY_FEEDBACK_REQUEST:
			getFeedbackResponse(bundle);
			break;
		case BENEFICIARY_FEEDBACK_LIST_REQUEST:
			getFeedbackListResponse(bundle);
			break;
		// Any other callback type dismisses the dialog and opens the server error screen.
		default:
			if (progressBar != null)
				progressBar.dismiss();
			startActivity(new Intent(this, ServerErrorPageActivity.class));
			break;
		}
	}

	/**
	 * Parses RESPONSE_DATA as a FeedbackDto and branches on its statusCode. On 0, the raw response
	 * is handed to FeedbackSuccessMessageActivity and this screen finishes. A null or unparsable
	 * body fails before the branch and falls into the catch, which shows internalError.
	 */
	private void getFeedbackResponse(Bundle bundle) {
		try {
			String response = bundle.getString("RESPONSE_DATA");
			Log.e("GIVE IT UP RESPONSE ", "" + response);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson feedbackResponse = gsonBuilder.create();
			final FeedbackDto feedbackDto;
			feedbackDto = feedbackResponse.fromJson(response,FeedbackDto.class);
			int statusCode = feedbackDto.getStatusCode();
			// 400, 401, 403, 500 and 503 go to showMessage; for example 401 sends the user back to
			// EntryActivity.
			if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST|| statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
					|| statusCode == HttpURLConnection.HTTP_FORBIDDEN|| statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR||statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
				showMessage(statusCode);
			} else if (statusCode == 0) {
				Intent feedbackIntent = new Intent(FeedbackActivity.this, FeedbackSuccessMessageActivity.class);
				feedbackIntent.putExtra("response", response);
				startActivity(feedbackIntent);
				finish();
			} else {
				boolean flag = false;
				// Every ErrorCodeDescription entry whose code matches shows its Tamil or default
				// text. The flag records whether any matched, and without a match the generic
				// internalError text is shown.
				for (ErrorCodeDescription obj : ErrorCodeDescription.values()) {
					if (obj.getErrorCode() == feedbackDto.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(this, new Util().unicodeToLocalLanguage(obj.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(this, new Util().unicodeToLocalLanguage(obj.getErrorDescription()));
						}
						flag = true;
					}
				}
				if (!flag) {
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
			// The dialog is dismissed after whichever branch ran, including after finish() on
			// success.
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}
	
	/**
	 * Dismisses the dialog first, then parses RESPONSE_DATA as a FeedbackListDto with the same
	 * status handling as getFeedbackResponse. On 0 with a non-null list, the DTO is re-serialized
	 * into the response extra that FeedbackListActivity parses. On 0 with a null list nothing
	 * further happens and the user stays here.
	 */
	private void getFeedbackListResponse(Bundle bundle) {
		try {
			if (progressBar != null)
				progressBar.dismiss();
			String response = bundle.getString("RESPONSE_DATA");
			Log.e("FeedbackListResponse", "" + response);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson feedbackListResponse = gsonBuilder.create();
			final FeedbackListDto feedbackListDto;
			feedbackListDto = feedbackListResponse.fromJson(response,FeedbackListDto.class);
			int statusCode = feedbackListDto.getStatusCode();
			if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST|| statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
					|| statusCode == HttpURLConnection.HTTP_FORBIDDEN|| statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR || statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
				showMessage(statusCode);
			} else if (statusCode == 0) {
				if (feedbackListDto.getFeedbacks() != null) {
						Intent feedbackListIntent = new Intent(FeedbackActivity.this, FeedbackListActivity.class);
						feedbackListIntent.putExtra("response", new Gson().toJson(feedbackListDto));
						startActivity(feedbackListIntent);
						finish();
				}
			} else {
				boolean flag = false;
				for (ErrorCodeDescription obj : ErrorCodeDescription.values()) {
					if (obj.getErrorCode() == feedbackListDto.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(this, new Util().unicodeToLocalLanguage(obj.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(this, new Util().unicodeToLocalLanguage(obj.getErrorDescription()));
						}
						flag = true;
					}
				}
				if (!flag) {
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
		} catch (Exception e) {
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}
	
	/**
	 * Both overrides set the text directly, so callers pass text already run through
	 * unicodeToLocalLanguage.
	 */
	@Override
	public void setTamilTextHeader(TextView t, String s) {
		t.setText(s);
	}

	@Override
	public void setTamilText(TextView t, String s) {
		t.setText(s);
	}

	/**
	 * Shows a message or opens an error screen for the given status code
	 * 
	 * @param data
	 */
	private void showMessage(int data) {
		// 401 shows a short toast, opens EntryActivity and finishes; 503 opens the server error
		// screen without finishing. Any other code passed in, which from the response handlers is
		// 400, 403 or 500, shows the no-connection message.
		if (data == HttpURLConnection.HTTP_UNAUTHORIZED) {
			Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),Toast.LENGTH_SHORT).show();
			startActivity(new Intent(FeedbackActivity.this, EntryActivity.class));
			finish();
		}
		else if (data == HttpURLConnection.HTTP_UNAVAILABLE){
			startActivity(new Intent(FeedbackActivity.this, ServerErrorPageActivity.class));
		}
		else {
			Util.messageBar(FeedbackActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}

	
	public void clickBack(View view){
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// Back always starts a new DashboardActivity with the mobile number extra and finishes
		// this one instead of popping the back stack.
		Intent intent = new Intent(FeedbackActivity.this, DashboardActivity.class);
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(FeedbackActivity.this).reportActivityStop(FeedbackActivity.this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity window; any exception from
		// the dismissal is ignored.
		try {
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {

		}
	}

}
