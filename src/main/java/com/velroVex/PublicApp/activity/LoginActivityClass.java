/*
 * Logs in with credentials read from string resources and then opens
 * BeneficiaryRegistrationActivity for the stored mobile number. loginProcess creates the network
 * helpers and calls userLogin. userLogin builds the request through getUsernamePassword and
 * authenticateUser, which posts it as JSON to "/login/others" with SyncHandler as the reply
 * target. The reply arrives on SyncHandler, goes through processMessage and is parsed in
 * userLoginResponse. That method copies the session data into the LoginResponce and SessionId
 * singletons and either navigates or shows a message on the hosting Activity.
 */
package com.velroVex.PublicApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.LoginCrentials;
import com.velroVex.PublicApp.Dto.LoginDto;
import com.velroVex.PublicApp.Dto.LoginResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.LoginResponce;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class LoginActivityClass {
	LoginCrentials loginCrential;
	LoginResponseDto loginResponse;
	HttpClientWrapper httpConnection;
	NetworkConnection networkConnection;
	CustomProgressDialog progressBar;
	Activity context;
	String fpsid;
	/**
	 * Static, so every instance shares these values; the constructor overwrites mobileNo and
	 * userLogin overwrites userName, and the last writer wins.
	 */
	public static String userName="",mobileNo="";
	
	/**
	 * Receives the asynchronous reply; msg.obj must hold the ServiceListenerType the request was
	 * sent with, and msg.getData() carries the reply Bundle.
	 */
	protected final Handler SyncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServiceListenerType type = (ServiceListenerType) msg.obj;
			switch (type) {
			case LOGIN_USER:
				processMessage(msg.getData(),
						ServiceListenerType.LOGIN_USER);
				break;
			default:
				Log.e("Error", "Error");
			}
		};
	};
	
	/**
	 * The mobile number goes into the static field, so creating a second instance changes it for
	 * the first as well.
	 */
	public LoginActivityClass(Activity context,CustomProgressDialog progressBar,String mobileNo){
		this.context=context;
		this.progressBar=progressBar;
		LoginActivityClass.mobileNo=mobileNo;
	}
	
	/**
	 * Call this instead of userLogin directly, because it creates the connection helpers and
	 * loginCrential that later steps dereference.
	 */
	public void loginProcess(){
		networkConnection = new NetworkConnection(context);
		httpConnection = new HttpClientWrapper();
		loginCrential = new LoginCrentials();
		loginResponse = new LoginResponseDto();
		userLogin();
	}
	
	/**
	 * authenticate userName and password
	 */
	public void userLogin() {
		try {
			LoginDto loginDto = getUsernamePassword();
			// A null result means a validation message has already been shown, so nothing is sent.
			if (loginDto == null) {
				return;
			}
			authenticateUser(loginDto);
			// Runs right after the request is queued, before any reply, so userName is set whether
			// or not authentication later succeeds.
			if (loginDto.getUserName() != null) {
				userName = loginDto.getUserName();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.show();
			}
			Log.e("LoginActivity_userLogin", e.toString(), e);
		}
	}

	/**
	 * Send request to server for authentication
	 * @param loginDto
	 */
	private void authenticateUser(LoginDto loginDto) {
		try {
			// With no network only a message is shown and the dialog is never opened.
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String request = gson.toJson(loginDto);
				StringEntity params = new StringEntity(request, "UTF-8");
				// The dialog is shown before sending. userLoginResponse dismisses it when the reply
				// is handled.
				progressBar.show();
				// The reply comes back later on SyncHandler tagged LOGIN_USER, which routes it to
				// userLoginResponse.
				httpConnection.sendRequest("/login/others", null,
						ServiceListenerType.LOGIN_USER, SyncHandler,
						RequestType.POST, params, context);

			} else {
				Util.messageBar(context,
						context.getString(R.string.noConnection));
			}
		} catch (Exception e) {
			Log.e("LoginActivity_userLogin", e.toString(), e);
		}
	}

	/**
	 * set username and password
	 * @return the login details, or null when username or password is empty
	 */
	private LoginDto getUsernamePassword() {
		LoginDto loginDto = new LoginDto();
		// Both values come from string resources, not from user input, so the empty checks below
		// guard the resource contents.
		String username = context.getString(R.string.helpDeskUsername);
		String password = context.getString(R.string.helpDeskPassword);
		Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(username)) {
			Util.messageBar(context,
					context.getString(R.string.loginUserNameEmpty));
			return null;
		}
		 if (TextUtils.isEmpty(password)) {
			Util.messageBar(context,
					context.getString(R.string.loginPasswordEmpty));
			return null;
		}
		loginDto.setUserName(username);
		loginDto.setPassword(password);
		// Requires loginCrential to have been created by loginProcess.
		loginCrential.setUserName(loginDto.getUserName());
		Log.e("LoginDto --", loginDto.toString());
		return loginDto;
	}

	/**
	 * process message for receiving message from server
	 * 
	 * @param state
	 * @param serviceListenerType
	 */
	public void processMessage(Bundle state, ServiceListenerType serviceListenerType) {
		switch (serviceListenerType) {

		case LOGIN_USER:
			userLoginResponse(state);
			break;
			
		default:
			// Any type other than LOGIN_USER closes the dialog and shows a generic retry message.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(context, "Service Error.Please Try again");
			break;
		}

	}

	/**
	 * Response from server for authenticate userName and password
	 * 
	 * @param message
	 */
	private void userLoginResponse(Bundle message) {
		try {
			String loginResponseJson = message.getString("RESPONSE_DATA");
			Log.e("HelpDeskResponse", loginResponseJson);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			// If RESPONSE_DATA is missing, Gson returns null and the getter calls below throw; the
			// catch then shows the generic service error.
			loginResponse = gson.fromJson(loginResponseJson,LoginResponseDto.class);
			// The singleton is updated before the status code is checked, so a failed reply also
			// overwrites the stored session fields.
			LoginResponce.getInstance().setSessionid(loginResponse.getSessionid());
			LoginResponce.getInstance().setAuthenticationStatus(loginResponse.isAuthenticationStatus());
			LoginResponce.getInstance().setUserDetailDto(loginResponse.getUserDetailDto());
			// Status 0 means the server answered, and the authentication flag then chooses between
			// navigating and an incorrect-credentials message.
			if (loginResponse.getStatusCode() == 0) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				if (loginResponse.isAuthenticationStatus()) {
					SessionId.getInstance().setSessionId(loginResponse.getSessionid());
					loginSuccess();
				} else {
					Util.messageBar(context,
							context.getString(R.string.inCorrectUnamePword));
				}
			} else {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				boolean isError = false;
				// Every enum entry whose code equals the status is shown; when no entry matches,
				// "Internal error" is shown instead.
				for (ErrorCodeDescription error : ErrorCodeDescription.values()) {
					if (error.getErrorCode() == loginResponse.getStatusCode()) {
						Util.messageBar(context,
								error.getErrorDescription());
						isError = true;
					}
				}
				if (!isError) {
					Util.messageBar(context, "Internal error");
				}
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(context, "Service Error.Please Try again");
		}
	}
	
	private void loginSuccess() {
		Intent intent = new Intent(context, BeneficiaryRegistrationActivity.class);
		intent.putExtra("mobile", mobileNo);
		context.startActivity(intent);
		// Finishing the hosting Activity keeps Back from returning to the login screen.
		context.finish();
	}
}
