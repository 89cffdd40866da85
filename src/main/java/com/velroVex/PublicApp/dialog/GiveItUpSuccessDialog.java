/*
 * Shows the give-it-up reference number and, when OK is pressed, fetches the give-it-up history
 * for the first beneficiary. onClick calls sendGiveItUpHisRequest, which issues a GET with
 * SyncHandler as the reply target. The handler passes the message through processMessage to
 * getGiveItUpHistoryResponse, which switches on the status code. A zero status opens
 * GiveItUpHistoryActivity and finishes the host activity; listed codes go to showMessage and the
 * rest are looked up in ErrorCodeDescription. The spinner created in onCreate is used for the
 * request, and every reply path closes it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.GiveItUpActivity;
import com.velroVex.PublicApp.activity.GiveItUpHistoryActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.ServerErrorPageActivity;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class GiveItUpSuccessDialog extends Dialog implements android.view.View.OnClickListener {

	private final Activity context;
	NetworkConnection networkConnection;
	HttpClientWrapper httpConnection;
	CustomProgressDialog progressBar;

	private Button btn_dialog_ok;

	private TextView reference_number;

	/**
	 * Constructor to initialize the variables
	 * 
	 * @param context
	 *            parent activity context
	 */
	public GiveItUpSuccessDialog(Activity context) {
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

		// requestWindowFeature above must precede setContentView, because Android rejects window
		// features once content has been added.
		setContentView(R.layout.dialog_give_it_success);
		// The back key cannot close this dialog; only the OK button leaves it.
		setCancelable(false);
		networkConnection = new NetworkConnection(context);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(context);

		reference_number = (TextView) findViewById(R.id.reference_number_success);
		// The number comes from GiveItUpActivity's static field and is prefixed with a space; when
		// that field is null, the layout's own text stays.
		if (GiveItUpActivity.reference_number != null) {
			reference_number.setText(" " + GiveItUpActivity.reference_number);
		}

		btn_dialog_ok = (Button) findViewById(R.id.btn_dialog_ok);
		btn_dialog_ok.setOnClickListener(this);

	}/* onCreate */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			// Dismissed first, so the spinner and the history screen appear over the host
			// activity.
			dismiss();
			sendGiveItUpHisRequest();
			break;

		default:
			break;
		}
	}/* onClick */

	/* Request the give-it-up history of the first beneficiary */
	private void sendGiveItUpHisRequest() {

		try {
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String json = gson.toJson("");
				StringEntity se = new StringEntity(json, "UTF-8");
				// The id is taken from the first beneficiary in the dashboard's profile. If the
				// profile or its list is missing, the exception is thrown before the spinner is
				// shown, so only a log entry results.
				String URL = "/giveituprequest/view?beneficiaryid="
						+ DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId();
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// SyncHandler switches on the listener type passed here; any other type reaching
				// it takes the error route.
				httpConnection.sendRequest(URL, null, ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST, SyncHandler,
						RequestType.GET, se, context);
			} else {
				Util.messageBar(
						context,
						new Util().unicodeToLocalLanguage(context.getResources().getString(
								R.string.noConnectionAvailable)));

			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}

	}/* sendGiveItUpHisRequest */

	/* Handler for successful message while interaction with web service */
	protected final Handler SyncHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServiceListenerType serviceListenerType = (ServiceListenerType) msg.obj;
			switch (serviceListenerType) {
			case GIVE_IT_UP_CREATE_HIS_REQUEST:
				processMessage(msg.getData(), ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST);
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
		case GIVE_IT_UP_CREATE_HIS_REQUEST:
			getGiveItUpHistoryResponse(responseData);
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
	}/* processMessage */

	/* Get the response from giveItUpHisRequest */
	private void getGiveItUpHistoryResponse(Bundle responseData) {
		try {

			String response = responseData.getString("RESPONSE_DATA");
			Log.e("GiveItUpHisList", "" + response);
			// A missing or malformed payload makes the parse or getStatusCode throw, which ends in
			// the catch below.
			WrapperDto giveItUpHisDto = new GsonBuilder().create().fromJson(response, WrapperDto.class);
			switch (giveItUpHisDto.getStatusCode()) {
			case 0:
				// The whole reply is re-serialized and passed as the "response" extra, then the
				// host activity is finished.
				Intent i = new Intent(context, GiveItUpHistoryActivity.class);
				Gson gson1 = new Gson();
				i.putExtra("response", gson1.toJson(giveItUpHisDto));
				context.startActivity(i);
				context.finish();
				break;

			case 400:
			case 401:
			case 403:
			case 500:
			case 503:
				showMessage(giveItUpHisDto.getStatusCode());
				break;
			default:
				// The loop does not stop at the first match, so each entry with this code shows
				// its text, in Tamil when the language is "ta". A code that matches no entry
				// leaves flag false and shows internalError.
				boolean flag = false;
				for (ErrorCodeDescription errorcode : ErrorCodeDescription.values()) {
					if (errorcode.getErrorCode() == giveItUpHisDto.getStatusCode()) {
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
			// Unlike a network or server error, a failure here hides the spinner and shows the
			// internal error text.
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(
					context,
					new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}/* getGiveItUpHistoryResponse */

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

}/* GiveItUpSuccessDialog */
