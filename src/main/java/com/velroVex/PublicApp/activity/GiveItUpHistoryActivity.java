/*
 * Shows the beneficiary's give-it-up request history passed in by the starting intent, and lets
 * the user start a new request. onCreate stores the "response" extra in the static res, and
 * initView parses it with Gson into a WrapperDto and binds its request list to the RecyclerView.
 * Tapping the new-request button posts the dashboard mobile number to the entitlement endpoint;
 * the reply comes back through SyncHandler into processMessage, which routes it by
 * ServiceListenerType to a response handler. A successful entitlement reply is stored in
 * DashboardActivity.entitlementDtoList, sent as JSON to GiveItUpActivity, and this screen
 * finishes. The code expects DashboardActivity's static profileDetails and mobileNo to be filled
 * before this screen starts.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.adapter.GiveItUpHistoryListAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class GiveItUpHistoryActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout btnNewRequest;
	private RecyclerView list_view_history;
	/**
	 * Static, so GiveItUpActivity can read the history JSON. Each start sets it from the "response"
	 * extra, which is null when there is no history.
	 */
	public static String res;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_givet_it_up_history);
		// These three inherited fields must be set before any request is sent, because the request
		// methods and the response handlers use them.
		networkConnection = new NetworkConnection(GiveItUpHistoryActivity.this);
		httpConnection 	  = new HttpClientWrapper();
		progressBar		  = new CustomProgressDialog(GiveItUpHistoryActivity.this);
		try{
			// With no "response" extra, res becomes null and initView leaves the list without a
			// layout manager or adapter, so the list shows nothing.
			res = getIntent().getStringExtra("response");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		initView();
	}

	private void initView() {
		btnNewRequest = (LinearLayout) findViewById(R.id.btnNewRequest);
		btnNewRequest.setOnClickListener(this);
		// Expects the profile to hold at least one beneficiary. Only the first beneficiary's
		// active flag decides whether the new-request button stays visible.
		if(!(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getIsActive())){
			btnNewRequest.setVisibility(View.GONE);
		}
		if(res != null){
			list_view_history = (RecyclerView) findViewById(R.id.list_history);
			list_view_history.setLayoutManager(new LinearLayoutManager(GiveItUpHistoryActivity.this));
			WrapperDto wrapperResponse=new Gson().fromJson(res, WrapperDto.class);
			// The adapter is only attached when the parsed wrapper actually carries a request
			// list.
			if(wrapperResponse.getGiveItUpRequestDtoList() != null){
				GiveItUpHistoryListAdapter adapter = new GiveItUpHistoryListAdapter(GiveItUpHistoryActivity.this, wrapperResponse.getGiveItUpRequestDtoList());
				list_view_history.setAdapter(adapter);			
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The new-request button is the only view that registers this listener, so every other id
		// falls to the empty default.
		case R.id.btnNewRequest:
			PublicAppRequestDto publicappRequestDto = new PublicAppRequestDto();
			publicappRequestDto.setMobileNumber(DashboardActivity.mobileNo);
			getEntitlementProductListRequest(publicappRequestDto);
			break;
		default:
			break;
		}
	}

	/************************** To Send entitlement product list request to server ***************************/

		public void getEntitlementProductListRequest(PublicAppRequestDto publicappRequestDto) {
			try {
				// Without a connection, no dialog is shown and no request is sent; the user only
				// sees the no-connection message bar.
				if (networkConnection.isNetworkAvailable()) {
					Log.e("requestEntitlementProuctList ", publicappRequestDto.toString());
					String requestString = new Gson().toJson(publicappRequestDto);				
					StringEntity entity = new StringEntity(requestString,"UTF-8");
					// The dialog stays up until a response handler or the processMessage default
					// branch dismisses it. Touches outside it are ignored, so the user cannot act
					// while the request is in flight.
					progressBar.show();
					progressBar.setCanceledOnTouchOutside(false);
					// The listener type passed here is the tag that processMessage switches on
					// when the reply arrives.
					httpConnection.sendRequest("/giveituprequest/getentitlement",
							null, ServiceListenerType.BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST,SyncHandler, RequestType.POST, entity,GiveItUpHistoryActivity.this);
				} else {
					Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
				}
			} 
			catch (Exception e) {
				Log.e("Error", e.toString(), e);
			}
		}


		private void sendGiveItUpHisRequest() {
			try {
				if (networkConnection.isNetworkAvailable()) {
					String  requestString="";
					requestString = new Gson().toJson(requestString);			
					StringEntity entity = new StringEntity(requestString,"UTF-8");
					// Builds a GET for the history of the first beneficiary, using its id as the
					// beneficiaryid query parameter. The reply is tagged
					// GIVE_IT_UP_CREATE_HIS_REQUEST, so getGiveItUpHistoryResponse handles it.
					String url = "/giveituprequest/view?beneficiaryid="+DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId();
					progressBar.show();
					progressBar.setCanceledOnTouchOutside(false);
					httpConnection.sendRequest(url,null, ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST,SyncHandler, RequestType.GET, entity,GiveItUpHistoryActivity.this);
				} else {
					Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
				}
			} 
			catch (Exception e) {
				Log.e("Error", e.toString(), e);
			}
		}

		@Override
		protected void processMessage(Bundle bundle,ServiceListenerType requestType) {
			// An unrecognised reply tag closes the dialog and opens the server error page instead
			// of being ignored.
			switch (requestType) {
			case GIVE_IT_UP_CREATE_HIS_REQUEST:
				getGiveItUpHistoryResponse(bundle);
				break;
				
			case BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST:
				getEntitlementProductListResponse(bundle);
				break;
				
			default:
				if(progressBar != null) progressBar.dismiss();
				startActivity(new Intent(GiveItUpHistoryActivity.this, ServerErrorPageActivity.class));
				break;
			}
		}

		private void getGiveItUpHistoryResponse(Bundle bundle) {
			WrapperDto wrapperResponse;
			try {
				String response = bundle.getString("RESPONSE_DATA");
				Log.e("GiveItUpHisList",""+response);
				GsonBuilder gsonBuilder = new GsonBuilder();
				Gson gson = gsonBuilder.create(); 
				wrapperResponse = gson.fromJson(response, WrapperDto.class);	
				// Statuses are handled in three bands: the five HTTP-style codes go to
				// showMessage, 0 means success, and anything else is looked up in
				// ErrorCodeDescription. For example, 403 reaches showMessage, which shows the
				// no-connection bar.
				if (wrapperResponse.getStatusCode() == 400 
					|| wrapperResponse.getStatusCode() == 401
					|| wrapperResponse.getStatusCode() ==  403 
					|| wrapperResponse.getStatusCode() == 500
					|| wrapperResponse.getStatusCode() == 503) {
					showMessage(wrapperResponse.getStatusCode());
				}else if (wrapperResponse.getStatusCode() == 0) {
					list_view_history = (RecyclerView) findViewById(R.id.list_history);
					list_view_history.setLayoutManager(new LinearLayoutManager(GiveItUpHistoryActivity.this));
					// On success, a fresh adapter replaces whatever initView bound from the intent
					// extra.
					GiveItUpHistoryListAdapter adapter = new GiveItUpHistoryListAdapter(GiveItUpHistoryActivity.this, wrapperResponse.getGiveItUpRequestDtoList());
					list_view_history.setAdapter(adapter);	
				}else {
					boolean errorFlag = false;
					// The loop does not break, so every enum constant with a matching code shows a
					// toast. The language "ta" selects the Tamil text. If nothing matches,
					// errorFlag stays false and the generic internal-error bar is shown instead.
					for (ErrorCodeDescription errorCode : ErrorCodeDescription.values()) {
						if (errorCode.getErrorCode() ==wrapperResponse.getStatusCode()){
							if ( GlobalAppState.language.equalsIgnoreCase("ta")) {
								Toast.makeText(GiveItUpHistoryActivity.this, errorCode.getErrorDescriptionTamil(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(GiveItUpHistoryActivity.this, errorCode.getErrorDescription(), Toast.LENGTH_SHORT).show();
							}
							errorFlag = true;
						}
					}
					if (!errorFlag) {
						Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
				}
				// Dismissed after every branch. The catch also dismisses it, so a reply that fails
				// to parse, such as a null response that Gson turns into a null wrapper, still
				// closes the dialog.
				if(progressBar != null) progressBar.dismiss();
			} catch (Exception e) {
				if(progressBar != null) progressBar.dismiss();
				Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				Log.e("Error", e.toString(), e);
			}
		}
		
		private void getEntitlementProductListResponse(Bundle bundle) {
			PublicAppResponseDto wrapperResponse;
			try {
				String response = bundle.getString("RESPONSE_DATA");
				Log.e("entitlementProductResponse",""+response);
				GsonBuilder gsonBuilder = new GsonBuilder();
				Gson gson = gsonBuilder.create(); 
				wrapperResponse = gson.fromJson(response, PublicAppResponseDto.class);	
				if (wrapperResponse.getStatusCode() == 400 
					|| wrapperResponse.getStatusCode() == 401
					|| wrapperResponse.getStatusCode() ==  403 
					|| wrapperResponse.getStatusCode() == 500 
					|| wrapperResponse.getStatusCode() == 503) {
					showMessage(wrapperResponse.getStatusCode());
				} else if (wrapperResponse.getStatusCode() == 0) {
					// A success status with no entitlement only closes the dialog, and the user
					// stays on the history screen.
					if(wrapperResponse.getEntitlementDto() != null){
						// The reply is both kept in a static field and passed as a JSON extra.
						// Finishing removes this screen from the back stack.
						DashboardActivity.entitlementDtoList = wrapperResponse;
						Intent intent = new Intent(GiveItUpHistoryActivity.this,GiveItUpActivity.class);
						intent.putExtra("response", new Gson().toJson(wrapperResponse));
						startActivity(intent);
						finish();
					}
				} else {
					boolean errorFlag = false;
					for (ErrorCodeDescription errorCode : ErrorCodeDescription.values()) {
						if (errorCode.getErrorCode() == wrapperResponse.getStatusCode()) {
							if (GlobalAppState.language.equalsIgnoreCase("ta")) {
								// Unlike the history handler, which uses toasts, this handler
								// shows matched errors in the message bar.
								Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(errorCode.getErrorDescriptionTamil()));
							} else {
								Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(errorCode.getErrorDescription()));
							}
							errorFlag = true;
						}
					}
					if (!errorFlag) {
						Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
				}
				if(progressBar != null) progressBar.dismiss();
			} catch (Exception e) {
				if(progressBar != null) progressBar.dismiss();
				Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				Log.e("Error", e.toString(), e);
			}
		}

		/**
		 * A 401 shows a technical-fault toast, returns to EntryActivity and finishes this screen.
		 * A 503 opens the server error page over it. Codes 400, 403 and 500 show the no-connection
		 * bar.
		 */
		private void showMessage(int statusCode) {
			if(statusCode == 401) {
				Toast.makeText(GiveItUpHistoryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
				startActivity(new Intent(GiveItUpHistoryActivity.this, EntryActivity.class));
				finish();
			} else if(statusCode == 503) {
				startActivity(new Intent(GiveItUpHistoryActivity.this, ServerErrorPageActivity.class));
			} else {
				Util.messageBar(GiveItUpHistoryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		}
		
		@Override
		public void onBackPressed() {
			// Back always opens a new DashboardActivity carrying the mobile number and finishes
			// this screen, instead of popping the back stack.
			Intent intent = new Intent(GiveItUpHistoryActivity.this, DashboardActivity.class);
			intent.putExtra("mobile", DashboardActivity.mobileNo);
			startActivity(intent);
			finish();
		}
		
		public void clickBack(View v) {
			// The on-screen back control gets the same navigation as the system back key.
			onBackPressed();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			try{
				// Closes a dialog still showing when the activity ends, so no window outlives it.
				// Any failure while dismissing is swallowed.
				if(progressBar != null) progressBar.dismiss();
			}catch(Exception e){}
		}
}
