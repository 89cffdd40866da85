/*
 * Verifies a 7-digit OTP for the mobile number held in EntryActivity.mobileNo. A five-minute
 * countdown keeps the resend icon hidden until it expires. Login posts the OTP with the device's
 * ANDROID_ID to "/portal/validateOtp". The reply returns through the inherited SyncHandler to
 * processMessage, which routes it by ServiceListenerType. On success the session id and mobile
 * number are stored and DashboardActivity opens. Each rejected OTP advances a retry counter, and
 * once it reaches GlobalAppState.Otp_validation_Count a dialog is shown. networkConnection,
 * httpConnection, progressBar and SyncHandler are not declared here, so they come from
 * BaseActivity.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.PortalUserDto;
import com.velroVex.PublicApp.Dto.PortalUserResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.Invalid_RetryCount_Dailog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class OtpEntryActivity extends BaseActivity {

	EditText edtOtpNumber;
	public String unique_id;
	TextView tv_retry_count;
	TextView timer_count;
	/**
	 * The attempt number shown to the user starts at 1, not at 0.
	 */
	int mRetryAttempt = 1;
	/**
	 * This default is replaced in onCreate by GlobalAppState.Otp_validation_Count.
	 */
	int mTotalRetryAttempt = 3;
	/**
	 * Holds the last error text so the retry-limit dialog can repeat it.
	 */
	private String msg = "";
	/**
	 * Only one timer is kept; countdoun_timer cancels the old one before starting a new one.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp_entry);
		// Safe to start here because setContentView has already run and onTick looks up its views
		// on every tick.
		countdoun_timer();
		unique_id = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		mTotalRetryAttempt = GlobalAppState.Otp_validation_Count;
		edtOtpNumber = (EditText) findViewById(R.id.edtEnterOtp);

		tv_retry_count = (TextView) findViewById(R.id.txt_retry_count);
		edtOtpNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hide the keyboard once the full 7-digit OTP is entered
				String length = Integer.valueOf(edtOtpNumber.getText().length()).toString();
				// Hides the keyboard only when the length is exactly 7; shorter or longer input
				// keeps it open.
				if (Integer.valueOf(length) == 7) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtOtpNumber.getWindowToken(), 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// With the defaults this shows "(1 / 3)" after the RetryCount label.
		tv_retry_count.setText(getString(R.string.RetryCount) + " " + "(" + mRetryAttempt + " / " + mTotalRetryAttempt + ")" + " ");
		Button otpLogin = (Button)findViewById(R.id.btnOtpLogin);
		otpLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String otpNumber = edtOtpNumber.getText().toString().trim();
				if (otpNumber != null) {
					// Empty input and input shorter than 7 characters are rejected with different
					// messages. Longer input is not rejected here.
					if (StringUtils.isEmpty(otpNumber)) {
						Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterYoutOTP)));
						return;
					}
					if (StringUtils.length(otpNumber) < 7) {
						Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterOTPCorrect)));
						return;
					}
					PortalUserDto portalUserDto = new PortalUserDto();
					// Relies on EntryActivity having set its static mobileNo before this screen
					// opened.
					portalUserDto.setMobile(EntryActivity.mobileNo);
					portalUserDto.setDeviceNumber(unique_id);
					portalUserDto.setType("PublicApp");
					portalUserDto.setOtp(otpNumber);
					portalUserDto.setChannel("PUBLIC_APP");
					getMobileOTPAuthendicationRequest(portalUserDto);
				}
			}
		});

		ImageView resendOtp = (ImageView)findViewById(R.id.ivResendOtp);
		resendOtp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resending goes back to EntryActivity to request a fresh OTP, rather than sending
				// a request from this screen.
				Intent otpEntry = new Intent(OtpEntryActivity.this, EntryActivity.class);
				startActivity(otpEntry);
				finish();

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Only the Tamil locale rewrites the five labels; every other language keeps the layout
		// text and only changes the title font.
		if (GlobalAppState.language.equals("ta")) {
			TextView appName = (TextView)findViewById(R.id.tvTitle);
			setTamilText(appName, new Util().unicodeToLocalLanguage(getResources().getString(R.string.pds)));
			TextView title = (TextView)findViewById(R.id.tvEnterOtp);
			setTamilText(title, new Util().unicodeToLocalLanguage(getResources().getString(R.string.verifyMobileNum)));
			TextView getOtp = (TextView)findViewById(R.id.tvGetOtp);
			setTamilText(getOtp, new Util().unicodeToLocalLanguage(getResources().getString(R.string.getOtp)));
			TextView sucessMeg = (TextView)findViewById(R.id.tvClickResend);
			setTamilText(sucessMeg, new Util().unicodeToLocalLanguage(getResources().getString(R.string.clickResend)));
			Button login = (Button)findViewById(R.id.btnOtpLogin);
			setTamilText(login, new Util().unicodeToLocalLanguage(getResources().getString(R.string.login)));
		} else {
			TextView header = (TextView)findViewById(R.id.tvTitle);
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
			header.setTypeface(typeFace, Typeface.NORMAL);
		}

		GoogleAnalytics.getInstance(OtpEntryActivity.this).reportActivityStart(this);
	}

	/**
	 * Countdown for Otp entry page
	 */
	public void countdoun_timer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Runs for 300000 ms, which is five minutes, and ticks every second.
		countDownTimer = new CountDownTimer(300000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished;
				// Example: with 125000 ms left, 125000 / 60000 gives 2, so "02", and 125000 %
				// 60000 / 1000 gives 5, so "05". The label then reads "02:05".
				String hms = String.format("%02d", millis / 60000);
				int seconds = (int) (millis % 60000 / 1000);
				TextView tvCounttimer = (TextView)findViewById(R.id.timer1);
				String minutes = hms;
				String secounds = String.format("%02d", seconds);
				tvCounttimer.setText(minutes + ":" + secounds);
				ImageView resendOtp = (ImageView) findViewById(R.id.ivResendOtp);
				// The resend icon is hidden on every tick, so it stays hidden while the countdown
				// is running.
				resendOtp.setVisibility(View.GONE);

			}

			@Override
			public void onFinish() {
				TextView tvCounttimer = (TextView)findViewById(R.id.timer1);
				tvCounttimer.setText("00" + ":" + "00");
				ImageView resendOtp = (ImageView) findViewById(R.id.ivResendOtp);
				// Resend becomes available only once the countdown ends.
				resendOtp.setVisibility(View.VISIBLE);
			}
		}.start();
	}



	public void getMobileSendOTPRequest(PortalUserDto portalUserDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("OTPCheckMobile", portalUserDto.toString());
				Gson gson = new Gson();
				String request = gson.toJson(portalUserDto);
				StringEntity params = new StringEntity(request, "UTF-8");
				// A new dialog replaces the field each time, so processMessage and onDestroy
				// dismiss only the most recent one.
				progressBar = new CustomProgressDialog(this);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// The reply is tagged CHECK_MOBILE_SEND_OTP, and processMessage routes it to
				// getMobileOTPResponse.
				httpConnection.sendRequest("/portal/validateuser", null, ServiceListenerType.CHECK_MOBILE_SEND_OTP, SyncHandler, RequestType.POST, params, OtpEntryActivity.this);
			} else {
				Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	public void getMobileOTPAuthendicationRequest(PortalUserDto portalUserDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.d("OTPCheckMobile", "validateOtp request");
				Gson gson = new Gson();
				String request = gson.toJson(portalUserDto);
				StringEntity params = new StringEntity(request, "UTF-8");
				progressBar = new CustomProgressDialog(this);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// The reply is tagged CHECK_MOBILE_OTP_AUTHENDICATION_REQUEST, and processMessage
				// routes it to getMobileOTPAuthendicationResponse.
				httpConnection.sendRequest("/portal/validateOtp", null, ServiceListenerType.CHECK_MOBILE_OTP_AUTHENDICATION_REQUEST, SyncHandler, RequestType.POST, params, OtpEntryActivity.this);
			} else {
				Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	@Override
	protected void processMessage(Bundle message, ServiceListenerType type) {
		switch (type) {


		case CHECK_MOBILE_SEND_OTP:
			getMobileOTPResponse(message);
			break;

		case CHECK_MOBILE_OTP_AUTHENDICATION_REQUEST:
			getMobileOTPAuthendicationResponse(message);
			break;
		// Any unrecognized reply type closes the dialog and opens the server error screen without
		// finishing this one.
		default:
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Intent errorScreenIntent = new Intent(this, ServerErrorPageActivity.class);
			startActivity(errorScreenIntent);
			break;
		}

	}

	/**
	 * Process response for  check mobile otp
	 * 
	 * @param state
	 */

	private void getMobileOTPResponse(Bundle state) {
		try {
			String getMobileOTPResponce = state.getString("RESPONSE_DATA");
			Log.e("CheckMobileOTPResponse", "" + getMobileOTPResponce);
			Gson gson = new GsonBuilder().create();
			PortalUserResponseDto portalUserResponseDto = gson.fromJson(getMobileOTPResponce, PortalUserResponseDto.class);
			int statuscode = portalUserResponseDto.getStatusCode();
			// The codes 500, 401, 503, 403 and 400 go to showMessage. Status 0 clears the field
			// and restarts the countdown. Any other status changes nothing on screen.
			if (statuscode == 500 || statuscode == 401 || statuscode == 503 || statuscode == 403 || statuscode == 400) {
				showMessage(statuscode);
			} else if (statuscode == 0) {
				((EditText) findViewById(R.id.edtEnterOtp)).setText("");
				countdoun_timer();
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}

		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Log.e("Error", e.toString(), e);
		}
	}



	/**
	 * Process response for portal mobile otp authentication
	 * 
	 * @param state
	 */
	private void getMobileOTPAuthendicationResponse(Bundle state) {
		try {
			String getMobileOTPAuthendicationResponce = state.getString("RESPONSE_DATA");
			Log.d("MobileOTPAuthendication", "validateOtp response received");
			Gson gson = new GsonBuilder().create();
			PortalUserResponseDto portalUserResponseDto = gson.fromJson(getMobileOTPAuthendicationResponce, PortalUserResponseDto.class);
			int statuscode = portalUserResponseDto.getStatusCode();
			// These five codes are handled by showMessage and do not use up a retry attempt.
			if (statuscode == 500 || statuscode == 401 || statuscode == 503 || statuscode == 403 || statuscode == 400) {
				showMessage(statuscode);
			} else if (statuscode == 0) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				// A wrong OTP reported with status 0 shows invalidotp but does not advance the
				// retry counter.
				if (portalUserResponseDto.isAuthenticationStatus()) {
					SessionId.getInstance().setSessionId(portalUserResponseDto.getSessionid());
					loginSuccess();
				} else {
					Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidotp)));
				}
			}   else {
				boolean isError = false;
				// The error text is chosen by the current language. Every matching entry is shown,
				// and the last match stays in msg for the dialog.
				for (ErrorCodeDescription error : ErrorCodeDescription.values()) {
					if (error.getErrorCode() == portalUserResponseDto.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(error.getErrorDescriptionTamil()));
							msg = new Util().unicodeToLocalLanguage(error.getErrorDescriptionTamil());
						} else {
							Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(error.getErrorDescription()));
							msg = new Util().unicodeToLocalLanguage(error.getErrorDescription());
						}
						isError = true;
					}
				}
				if (!isError) {
					Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					msg = new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError));
				}
				((EditText) findViewById(R.id.edtEnterOtp)).setText("");

				// With a total of 3, the first two failures raise the counter to 2 and then to 3.
				// The third failure shows the dialog instead, and the counter stays at 3.
				if (mRetryAttempt < mTotalRetryAttempt) {
					mRetryAttempt++;
					tv_retry_count.setText(getString(R.string.RetryCount) + " " + "(" + mRetryAttempt + " / " + mTotalRetryAttempt + ")" + " ");
				} else {
					Invalid_RetryCount_Dailog dConnect = new Invalid_RetryCount_Dailog(OtpEntryActivity.this,msg);
					dConnect.show();
				}

			}
			// Dismisses the dialog on every path that reaches here, including the branches that
			// never dismissed it above.
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Log.e("Error", e.toString(), e);
		}
	}
	/**
	 * On login success
	 */
	private void loginSuccess() {
		// commit() writes synchronously, so the mobile number is stored under "mobile" in the
		// "FPS" preferences before the Dashboard starts.
		SharedPreferences sharedPreferences = getSharedPreferences("FPS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("mobile", EntryActivity.mobileNo);
		editor.commit();

		Intent intent = new Intent(OtpEntryActivity.this, DashboardActivity.class);
		intent.putExtra("mobile", EntryActivity.mobileNo);
		startActivity(intent);
		finish();

	}

	/**
	 * Response Failed
	 * @param statuscode
	 */
	private void showMessage(int statuscode) {
		// 401 shows a toast and returns to EntryActivity, finishing this screen. 503 opens the
		// error screen and leaves this one open. 500, 403 and 400 show the no-connection message.
		if (statuscode == 401) {
			Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			Intent entryIntent = new Intent(this, EntryActivity.class);
			startActivity(entryIntent);
			finish();
		} else if (statuscode == 503) {
			Intent errorScreenIntent = new Intent(this, ServerErrorPageActivity.class);
			startActivity(errorScreenIntent);
		} else {
			Util.messageBar(OtpEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}

	@Override
	public void onBackPressed() {
		// The base handler runs first, and then EntryActivity is started explicitly so the user
		// always lands on the number-entry screen.
		super.onBackPressed();
		Intent intent = new Intent(OtpEntryActivity.this, EntryActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(OtpEntryActivity.this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick from looking up views after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Any exception raised while dismissing the dialog here is deliberately ignored.
		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {

		}
	}
}
