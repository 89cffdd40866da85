/*
 * Collects a username and password, posts them as JSON to the login validation endpoint, and opens
 * DashboardActivity when the server reports success. userLogin validates the input through
 * getUsernamePassword and sends it through authenticateUser. The reply returns via processMessage
 * to userLoginResponse, which updates the LoginResponce and SessionId singletons. The mobile
 * number arrives in the "mobile" extra and is passed on to the dashboard. mobileNo and userName
 * are public static, so other classes can read them.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.LoginCrentials;
import com.velroVex.PublicApp.Dto.LoginDto;
import com.velroVex.PublicApp.Dto.LoginResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.LoginResponce;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class LoginActivity extends BaseActivity {
	LoginCrentials loginCrential;
	LoginResponseDto loginResponse;
	EditText loginedt, passwordedt;
	public static String mobileNo="";
	public static String userName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The starting intent must carry extras, because getExtras() is dereferenced directly. A
		// missing "mobile" key leaves mobileNo null.
		mobileNo=getIntent().getExtras().getString("mobile");
		networkConnection = new NetworkConnection(LoginActivity.this);
		httpConnection = new HttpClientWrapper();
		networkConnection = new NetworkConnection(LoginActivity.this);
		httpConnection = new HttpClientWrapper();
		loginCrential = new LoginCrentials();
		loginResponse = new LoginResponseDto();
		loginedt=(EditText)findViewById(R.id.login_username);
		passwordedt=(EditText)findViewById(R.id.login_password);
		progressBar = new CustomProgressDialog(LoginActivity.this);
	}
	public void onClear(View v){
		try {
			loginedt.setText("");
			passwordedt.setText("");
		} catch (Exception e) {
			Log.e("LoginClear", e.toString(),e);
		}
	
	}
	/******************* To send user login request to server **********************/
	public void userLogin(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			LoginDto authenticationDto = getUsernamePassword();
			// A null result means a field was empty and a message has already been shown, so
			// nothing is sent.
			if (authenticationDto == null) return;
			authenticateUser(authenticationDto);
			// userName is set right after the request is sent, before any reply, so it keeps the
			// typed name even when login fails.
			if(authenticationDto.getUserName() != null)
			userName = authenticationDto.getUserName();
		} catch (Exception e) {
			if(progressBar!= null)progressBar.show();
			Log.e("LoginActivity_userLogin", e.toString(),e);
		} 
	}

	private void authenticateUser(LoginDto authenticationDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				String reqString = new Gson().toJson(authenticationDto);
				StringEntity entity = new StringEntity(reqString,"UTF-8");
				// Every path of userLoginResponse and the processMessage default branch dismisses
				// this dialog.
				progressBar.show();
				httpConnection.sendRequest("/login/validateuser",null,
						ServiceListenerType.LOGIN_USER,SyncHandler, RequestType.POST, entity,LoginActivity.this);
			} else {
				Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("LoginActivity_userLogin", e.toString(),e);
		}
	}

	private LoginDto getUsernamePassword() {
		LoginDto authenticationDto = new LoginDto();
		String userName = loginedt.getText().toString();
		String password = passwordedt.getText().toString();
		Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 
		// Fields are checked in order and the method stops at the first empty one. For example,
		// with both fields empty only the username message appears.
		if (TextUtils.isEmpty(userName)) {
			Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.loginUserNameEmpty)));
			return null;
		}
		if (TextUtils.isEmpty(password)) {
			Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.loginPasswordEmpty)));
			return null;
		}
		authenticationDto.setUserName(userName);
		authenticationDto.setPassword(password);
		loginCrential.setUserName(authenticationDto.getUserName());
		Log.e("LoginDto --",authenticationDto.toString());
		return authenticationDto;
	}

	/******************* To retrieve user login response from server **********************/
	@Override
	public void processMessage(Bundle data,ServiceListenerType requestType) {
		switch (requestType) {
			case LOGIN_USER:
				userLoginResponse(data);
				break;
			default:
				if(progressBar!=null)progressBar.dismiss();
				Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.serviceNotAvailable)));
				break;
		}
	}
	
	private void userLoginResponse(Bundle data) {
		try {
			String responseData = data.getString("RESPONSE_DATA");
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Date fields in the login reply are parsed with this pattern, e.g.
			// 2020-01-31T09:15:00+0530.
			gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			Gson gson = gsonBuilder.create();
			loginResponse = gson.fromJson(responseData,LoginResponseDto.class);
			Log.e("LoginActivity", "Response "+loginResponse.toString());
			// The shared LoginResponce is overwritten from every parsed reply before the status is
			// checked, so it also reflects failed attempts.
			LoginResponce.getInstance().setSessionid(loginResponse.getSessionid());
			LoginResponce.getInstance().setAuthenticationStatus(loginResponse.isAuthenticationStatus());
			LoginResponce.getInstance().setUserDetailDto(loginResponse.getUserDetailDto());
			// Status 0 only means the call succeeded. The user is admitted only when
			// authenticationStatus is also true; otherwise the incorrect-credentials message is
			// shown.
			if (loginResponse.getStatusCode() == 0) {
				if(progressBar!=null)progressBar.dismiss();
					if (loginResponse.isAuthenticationStatus()) {
						// The SessionId singleton is set only on a successful authentication, just
						// before navigating away.
						SessionId.getInstance().setSessionId(loginResponse.getSessionid());
						loginSuccess();
					} else {
						Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.inCorrectUnamePword)));
					}
			} else {
				if(progressBar!=null)progressBar.dismiss();
				boolean errorFlag = false;
				// Every enum constant whose code matches shows its text, in Tamil when the
				// language is "ta". If nothing matches, the generic internal-error bar is shown.
				for (ErrorCodeDescription errorCode : ErrorCodeDescription.values()) {
					if (errorCode.getErrorCode() == loginResponse.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(errorCode.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(errorCode.getErrorDescription()));
						}
						errorFlag = true;
					}
				}
				if (!errorFlag) {
					Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
		} catch (Exception e) {
			// Covers parse failures: a null RESPONSE_DATA becomes a null loginResponse, and
			// calling toString on it throws, which lands here.
			if(progressBar!=null)progressBar.dismiss();
			Util.messageBar(LoginActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}
	
	private void loginSuccess() {
		Intent entryIntent = new Intent(LoginActivity.this,DashboardActivity.class);
		entryIntent.putExtra("mobile", mobileNo);
		startActivity(entryIntent);
		finish();
	}
	/********************** Method for Header *************************/
	public void actionBarCreationLogin(){
		try {
			// If getActionBar returns null, the exception is logged by the catch and the header is
			// left unchanged.
			actionBar = getActionBar();
			actionBar.setTitle("");
			actionBar.setBackgroundDrawable(new ColorDrawable(
					Color.parseColor("#ffffff")));
			actionBar.setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			actionBar.setDisplayShowTitleEnabled(true);
			
			LayoutInflater mInflater = LayoutInflater.from(this);
			
			// The custom login layout replaces the empty title on a white bar, and the icon is
			// made transparent so it takes up no visible space.
			View mCustomView = mInflater.inflate(R.layout.actionbar_custom_login, null);
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);
		} catch (Exception exp) {
			Log.e("Error",exp.toString(),exp);
		}
	}
	@Override
	public void onBackPressed() {
		// EntryActivity opens on top without finishing this activity, so the login screen stays on
		// the back stack below it.
		startActivity(new Intent(LoginActivity.this, EntryActivity.class));
	}
	/************************** GOOGLE ANALYTICS *****************************/
	@Override
	protected void onStart() {
		super.onStart();
			// Paired with the onStop report, so GoogleAnalytics records when the login screen is
			// visible.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
