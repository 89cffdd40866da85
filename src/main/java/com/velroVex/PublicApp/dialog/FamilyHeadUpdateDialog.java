/*
 * Asks the user to confirm a family head update, then posts the dashboard's mobile number to
 * "/helpdesk/beneficiary" and acts on the reply. onClick builds the search DTO and
 * getFamilyRequest sends it with SyncHandler as the reply target. The handler passes the message
 * through processMessage to getFamilyInformationResponse, which switches on the status code. A
 * zero status with a beneficiary list opens FamilyInfoActivity and finishes the host activity;
 * listed codes go to showMessage and the others are looked up in ErrorCodeDescription.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.ServerErrorPageActivity;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

/**
 * Dialog confirming the family head update; on confirmation it loads the family information.
 */
public class FamilyHeadUpdateDialog extends Dialog implements android.view.View.OnClickListener {

	private final Activity context;
	NetworkConnection networkConnection;
	HttpClientWrapper httpConnection;
	CustomProgressDialog progressBar;

	/**
	 * Constructor to initialize the variables
	 * 
	 * @param context
	 *            parent activity context
	 */
	public FamilyHeadUpdateDialog(Activity context) {
		super(context);
		this.context = context;
	}

	/**
	 * Set the screen content from a layout resource. The resource will be inflated, adding
	 * all top-level views to the screen and To display a dialog window at any time, you can
	 * call show() on your Dialog object.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove Dialog title Area
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// requestWindowFeature above must run before setContentView, because Android rejects
		// window features once content has been added.
		setContentView(R.layout.dialog_family_head_relationship);
		// Not cancelable, so the back key cannot close the dialog; only the Cancel or OK button
		// dismisses it.
		setCancelable(false);
		networkConnection = new NetworkConnection(context);
		httpConnection = new HttpClientWrapper();
		// Gives the error paths a spinner to dismiss before any request is sent; getFamilyRequest
		// swaps in a fresh one for each send.
		progressBar = new CustomProgressDialog(context);
		Button buttonNoCancel = (Button) findViewById(R.id.btnCancel);
		buttonNoCancel.setOnClickListener(this);
		Button buttonNoOk = (Button) findViewById(R.id.btnOk);
		buttonNoOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			break;

		case R.id.btnOk:
			// The dialog closes before the request, so the spinner and any result screen appear
			// over the host activity.
			dismiss();
			BeneficiarySearchDto beneficiarySearchDto = new BeneficiarySearchDto();
			beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
			getFamilyRequest(beneficiarySearchDto);
			break;
		}

	}

	/* Handler for successful message while interaction with web service */
	protected final Handler SyncHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to the ServiceListenerType handed to sendRequest; only the family
			// info type keeps its own route, and every other type takes the error route.
			ServiceListenerType serviceListenerType = (ServiceListenerType) msg.obj;
			switch (serviceListenerType) {
			case BENEFICIARY_FAMILY_INFO_REQUEST:
				processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_FAMILY_INFO_REQUEST);
				break;
			default:
				processMessage(msg.getData(), ServiceListenerType.ERROR_MSG);
				break;
			}
		}
	};

	/* Process the result according to serviceListenerType */
	protected void processMessage(Bundle responseData, ServiceListenerType serviceListenerType) {
		switch (serviceListenerType) {
		case BENEFICIARY_FAMILY_INFO_REQUEST:
			getFamilyInformationResponse(responseData);
			break;
		default:
			// Error route: stops the spinner and opens the server error page on top of the host
			// activity, which is not finished.
			if (progressBar != null)
				progressBar.dismiss();
			Intent intretrypage = new Intent(context, ServerErrorPageActivity.class);
			context.startActivity(intretrypage);
			break;
		}

	}

	/**
	 * Sends the DTO as a UTF-8 JSON POST body. With no network it only shows the offline message
	 * and no spinner appears; an exception while building or sending hides the spinner and shows
	 * the internal error text.
	 */
	public void getFamilyRequest(BeneficiarySearchDto beneficiaryRequestDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestBRegistration", beneficiaryRequestDto.toString());
				Gson gson = new Gson();
				String json = gson.toJson(beneficiaryRequestDto);
				StringEntity se = new StringEntity(json, "UTF-8");
				progressBar = new CustomProgressDialog(context);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// SyncHandler switches on the listener type passed here to route the reply.
				httpConnection.sendRequest("/helpdesk/beneficiary", null,
						ServiceListenerType.BENEFICIARY_FAMILY_INFO_REQUEST, SyncHandler, RequestType.POST, se, context);
			} else {
				Util.messageBar(
						context,
						new Util().unicodeToLocalLanguage(context.getResources().getString(
								R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(context,
					new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}

	/* Get the response from the family information request */
	private void getFamilyInformationResponse(Bundle responseData) {
		try {

			// A missing or malformed payload makes the parse or getStatusCode throw, which the
			// catch below turns into a dismiss and a log entry only.
			String response = responseData.getString("RESPONSE_DATA");
			Log.e("FamilyInfo", response);
			BeneficiaryResultListDto beneficiaryResultListDto = new GsonBuilder().create().fromJson(response,
					BeneficiaryResultListDto.class);
			switch (beneficiaryResultListDto.getStatusCode()) {
			case 0:
				// A zero status with a null list does nothing except close the spinner below.
				if (beneficiaryResultListDto.getBeneficiaryList() != null) {
					Intent i = new Intent(context, FamilyInfoActivity.class);
					Gson gson1 = new Gson();
					i.putExtra("response", gson1.toJson(beneficiaryResultListDto));
					context.startActivity(i);
					context.finish();
				}

				break;
			case 400:
			case 401:
			case 403:
			case 500:
			case 503:
				showMessage(beneficiaryResultListDto.getStatusCode());
				break;
			default:
				// The loop does not stop at the first match, so each entry with this code shows
				// its text. Tamil text is chosen when the language is "ta" in any case. A code
				// that matches no entry leaves flag false and shows internalError.
				boolean flag = false;
				for (ErrorCodeDescription errorcode : ErrorCodeDescription.values()) {
					if (errorcode.getErrorCode() == beneficiaryResultListDto.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta"))
							Util.messageBar(
									context,
									new Util().unicodeToLocalLanguage(errorcode.getErrorDescriptionTamil()));
						else
							Util.messageBar(context,
									new Util().unicodeToLocalLanguage(errorcode.getErrorDescription()));
						flag = true;
					}
				}
				if (!flag)
					Util.messageBar(
							context,
							new Util()
									.unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
				break;
			}
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {
			if (progressBar != null)
				progressBar.dismiss();
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Example: 401 shows the technical fault toast, opens EntryActivity and finishes the host; 503
	 * opens the server error page; 400, 403 and 500 show the no-connection message.
	 */
	private void showMessage(int statusCode) {
		if (statusCode == 401) {
			Toast.makeText(
					context,
					new Util()
							.unicodeToLocalLanguage(context.getResources().getString(R.string.technicalFault)),
					Toast.LENGTH_SHORT).show();
			context.startActivity(new Intent(context, EntryActivity.class));
			context.finish();
		} else if (statusCode == 503) {
			Intent intermediate = new Intent(context, ServerErrorPageActivity.class);
			context.startActivity(intermediate);
		} else
			Util.messageBar(
					context,
					new Util().unicodeToLocalLanguage(context.getResources().getString(
							R.string.noConnectionAvailable)));
	}

}
