package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.ExitDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/*This class is used to check the details are correct and display that details
 * When the user clicks on the user confirms the details entered by user are correct and sends the details to the server
 * This activity is linked with activity_registration_confirmation.xml*/

public class RegistrationConfirmationActivity extends BaseActivity {

	// Details of the beneficiary
	BenefRegReqDto benefRegistRequestDto;
	// To check whether user clicked the confirm button
	boolean isConfirmed;

	// Initialize the controllers and assign the details entered by the users to them
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_confirmation);

		// Apply typeface Impact to the label of home page
		TextView tvMypds = (TextView) findViewById(R.id.tvMyPds);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		tvMypds.setTypeface(tf, Typeface.NORMAL);

		// Get the Registration details from the previous activity
		Bundle bundle = getIntent().getExtras();
		// The "request" extra carries the registration as BenefRegReqDto JSON. When it is absent,
		// the fields stay blank and the DTO stays null.
		String intent = bundle.getString("request");
		Log.e("BeneficiaryRegistrationActivity", "Intent " + intent);

		// intialize the connections
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);

		// Intialize the TextViews
		TextView tvRationCardNumber = (TextView) findViewById(R.id.tvRationCardNo);
		TextView tvMobileNumber = (TextView) findViewById(R.id.tvMobileno);
		TextView tvAadharNumber = (TextView) findViewById(R.id.tvAadharNumber);
		TextView tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		TextView tvTaluk = (TextView) findViewById(R.id.tvTaluk);
		TextView tvVillage = (TextView) findViewById(R.id.tvVillage);
		TextView tvFPSCode = (TextView) findViewById(R.id.tvFps);
		TextView tvCardType = (TextView) findViewById(R.id.tvRationCardType);
		TextView tvNoOfAdults = (TextView) findViewById(R.id.tvNoOfAdults);
		TextView tvNoOfChildren = (TextView) findViewById(R.id.tvNoOfChildren);
		TextView tvNoOfCylinder = (TextView) findViewById(R.id.tvNoOfCylinder);
		TextView tvARegisNumber = (TextView) findViewById(R.id.tvARegisterNumber);

		// If user enter the details then assign the details to the
		// TextViews
		if (intent != null) {

			// The DTO parsed here is the same object that is sent on confirm, so any change made
			// to it before sending also goes to the server.
			benefRegistRequestDto = new GsonBuilder().create().fromJson(intent, BenefRegReqDto.class);
			// The mobile number is shown with a "+91 - " prefix for display only. The DTO keeps
			// the bare number.
			tvMobileNumber.setText("+91 - " + benefRegistRequestDto.getMobNum());
			tvRationCardNumber.setText(setRationCardNumber(benefRegistRequestDto
					.getOldRationCardNum()));

			if (String.valueOf(benefRegistRequestDto.getCardType()) != null)
				tvCardType.setText(benefRegistRequestDto.getCardTypeDescription());
			tvNoOfAdults.setText(benefRegistRequestDto.getNumOfAdults() + "");
			tvNoOfChildren.setText(benefRegistRequestDto.getNumOfChild() + "");
			tvNoOfCylinder.setText(benefRegistRequestDto.getNumOfCylinder() + "");
			tvDistrict.setText(benefRegistRequestDto.getDistrict());
			tvTaluk.setText(benefRegistRequestDto.getTaluk());
			tvVillage.setText(benefRegistRequestDto.getVillage());
			tvFPSCode.setText(benefRegistRequestDto.getFpsCode());

			if (benefRegistRequestDto.getAregNumber() != null) {
				// Concatenating with "" turns the value into a String for setText.
				tvARegisNumber.setText(benefRegistRequestDto.getAregNumber() + "");
			}

			// Show the family head's aadhaar number
			tvAadharNumber.setText(setAadhaarNumber(benefRegistRequestDto
					.getFamilyHeadAadharNumber()));

		}

		// When user clicks the back button in this activity
		// then the Back function is performed
		ImageButton imgBack = (ImageButton) findViewById(R.id.btnBack);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// If user clicks the confirm button the send the request to register the details
		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before sending so that back navigation is blocked while the request is in
				// flight. Each failure path below sets it back to false.
				isConfirmed = true;
				// The FPS code is only for display. It is cleared before sending, and Gson's
				// default settings leave null fields out of the JSON, so it is not sent. The DTO
				// keeps this change if the user confirms again.
				benefRegistRequestDto.setFpsCode(null);
				getRequest(benefRegistRequestDto);
			}
		});

	}

	// Set the tamil text to the static TextViews
	@Override
	protected void onStart() {
		super.onStart();
		TextView tvPleaseWait = (TextView) findViewById(R.id.tvChecking);
		setTamilText(tvPleaseWait,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.verifyDetails)));
		TextView rationCardLabel = (TextView) findViewById(R.id.rationCardLabel);
		setTamilText(rationCardLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.rationCardNo)));
		TextView mobileNumberLabel = (TextView) findViewById(R.id.mobileNumberLabel);
		setTamilText(mobileNumberLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.rMobile)));

		// Set tamil text to fps label
		TextView fpsLabel = (TextView) findViewById(R.id.fpsLabel);
		setTamilText(fpsLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsCode)));

		TextView adharNumberLabel = (TextView) findViewById(R.id.aadharNumberLabel);
		setTamilText(adharNumberLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.aadharNo)));
		TextView districtLable = (TextView) findViewById(R.id.districtLabel);
		setTamilText(districtLable,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.district)));
		TextView talukLabel = (TextView) findViewById(R.id.talukLabel);
		setTamilText(talukLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.taluk)));
		TextView villageLabel = (TextView) findViewById(R.id.villageLabel);
		setTamilText(villageLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.village)));
		TextView cardTypeLabel = (TextView) findViewById(R.id.rationCardTypeLabel);
		setTamilText(cardTypeLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.cardType)));
		TextView noOfAdultsLabel = (TextView) findViewById(R.id.noOfAdultsLabel);
		setTamilText(noOfAdultsLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfAdults)));
		TextView noOfChildrenLabel = (TextView) findViewById(R.id.noOfChildrenLabel);
		setTamilText(
				noOfChildrenLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfChildren)));

		TextView tvNoOfCylinderLabel = (TextView) findViewById(R.id.noOfCylinderLabel);
		setTamilText(
				tvNoOfCylinderLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfCylinder)));

		TextView tvARegisterLabel = (TextView) findViewById(R.id.aRegisterLabel);
		setTamilText(
				tvARegisterLabel,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.aRegisterNumber)));

		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
		setTamilText(btnConfirm,
				new Util().unicodeToLocalLanguage(getResources().getString(R.string.confirm)));
		// report the android activity start
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	// Format the ration card number as XX/X/XXXXXXX
	private String setRationCardNumber(String cardNumber) {
		// Needs at least 10 characters, otherwise substring throws. Characters after the tenth are
		// dropped. For example, "1234567890" becomes "12/3/4567890".
		cardNumber = cardNumber.substring(0, 2) + "/"
				+ cardNumber.substring(2, 3) + "/"
				+ cardNumber.substring(3, 10);
		return cardNumber;
	}

	// Format the aadhaar number as three groups of four digits
	private String setAadhaarNumber(String aadharNumber) {
		// Needs at least 12 characters, otherwise substring throws. For example, "123456789012"
		// becomes "1234 5678 9012".
		aadharNumber = aadharNumber.substring(0, 4) + " "
				+ aadharNumber.substring(4, 8) + " "
				+ aadharNumber.substring(8, 12);
		return aadharNumber;
	}

	// Show the member aadhaar layout if there are family members
	private void createAadharMemberDetails(int noOfAddedMembers) {

		// The row count comes from the DTO's getFamilyMembers, not from the argument.
		if (benefRegistRequestDto.getFamilyMembers() > 0) {

			findViewById(R.id.aadharEntryOuterLayout).setVisibility(
					View.VISIBLE);
			Log.e("Adhar confirmation Adapter", "Working");
			configureAdharAdapter(benefRegistRequestDto);

		} else {
			findViewById(R.id.aadharEntryOuterLayout).setVisibility(View.GONE);
		}

	}

	// Add a row for each family member's aadhaar number
	private void configureAdharAdapter(BenefRegReqDto benefReqDto) {
		try {
			LinearLayout adharLayout = (LinearLayout) findViewById(R.id.aadhar_adapter_reg_confirmation);
			// Existing rows are cleared so that a repeat call does not add them twice.
			adharLayout.removeAllViews();
			// getMemberAadhaarNumber must have at least getFamilyMembers entries. If it has fewer,
			// the exception is logged and only the rows already built remain.
			for (int i = 0; i < benefReqDto.getFamilyMembers(); i++) {
				View view = returnView(LayoutInflater.from(this),
						benefReqDto.getMemberAadhaarNumber().get(i), i);
				adharLayout.addView(view);
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

	}

	// Create the row view for one family member
	private View returnView(LayoutInflater layoutInflater, String aadhaar,
			int memberNumber) {
		View view = layoutInflater.inflate(R.layout.adapter_aadhar_reg_confirmation, null);
		TextView tvAadharMemberLabel = (TextView) view
				.findViewById(R.id.aadharMemberLabel);
		TextView tvMemberAadharNumber = (TextView) view
				.findViewById(R.id.tvMemberAadharNumber);
		try {
			// Members are numbered from 1, so index 0 is labelled "member 1".
			tvAadharMemberLabel.setText(new Util()
					.unicodeToLocalLanguage(getResources().getString(
							R.string.member)) + " " + (memberNumber + 1));
			if (aadhaar != null) {
				tvMemberAadharNumber.setText(aadhaar);
			} else {
				tvMemberAadharNumber.setText("");
			}
		} catch (Exception e) {
			Log.e("Error", "Aadhar member Layout creation" + e.toString());
		}

		return view;

	}

	/*************************
	 * REQUEST AND RESPONSE
	 *******************************/

	// Form the request parameter as a JSON string
	// Send the registration request
	public void getRequest(BenefRegReqDto benRegRequest) {

		try {
			if (networkConnection.isNetworkAvailable()) { // Checking network is available
				Gson g = new Gson();
				String json = g.toJson(benRegRequest);
				Log.e("BenefRegRequest", "" + json);
				StringEntity se = new StringEntity(json, "UTF-8");
				// The dialog is shown only after the entity is built, so an encoding failure
				// leaves no dialog open.
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/beneficiary/publicapp/register",
						null, ServiceListenerType.BENEFICIARY_REGISTER_REQUEST, SyncHandler,
						RequestType.POST, se, this);
			} else {
				// if network is not available call else part
				isConfirmed = false;
				Util.messageBar(this,
						new Util().unicodeToLocalLanguage(getResources().getString(
								R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);

		}

	}

	@Override
	protected void processMessage(Bundle b, ServiceListenerType serviceListenerType) {
		switch (serviceListenerType) {
		case BENEFICIARY_REGISTER_REQUEST:
			getRegistrationResponse(b);
			break;
		default:

			// Any other listener type is treated as a failure to reach the server.
			isConfirmed = false;
			// not able to connect to server
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Intent serverError = new Intent(this, ServerErrorPageActivity.class);
			startActivity(serverError);
			break;

		}
	}

	// Received the server response and check whether the details are correct and display it
	// If the registration succeeded navigate to the success page
	// otherwise display the error message to the user
	private void getRegistrationResponse(Bundle b) {
		try {
			String jsonRegistResponse = b.getString("RESPONSE_DATA");
			Log.e("BeneficiaryResponse", "" + jsonRegistResponse);

			BenefRegReqDto benefRegistResponseDto = new GsonBuilder().create().fromJson(
					jsonRegistResponse, BenefRegReqDto.class);

			// If the status Code is equal to the 400,401,403,500,503
			// then show the status message to user by calling the showMessage() function
			if (benefRegistResponseDto.getStatusCode() == 400
					|| benefRegistResponseDto.getStatusCode() == 401
					|| benefRegistResponseDto.getStatusCode() == 403
					|| benefRegistResponseDto.getStatusCode() == 500
					|| benefRegistResponseDto.getStatusCode() == 503) {
				// Status 401 restarts at EntryActivity, 503 opens the server error page, and 400,
				// 403 and 500 show the no-connection message.
				showMessage(benefRegistResponseDto.getStatusCode());
			} else if (benefRegistResponseDto.getStatusCode() == 0
					|| benefRegistResponseDto.getStatusCode() == 473
					|| benefRegistResponseDto.getStatusCode() == 449
					|| benefRegistResponseDto.getStatusCode() == 30001
					|| benefRegistResponseDto.getStatusCode() == 30002) {

				// Status 449 and 30001 show the aadhaarAlready text and 30002 shows the
				// otherStateAadhaar text. The user stays on this screen and can confirm again.
				// These texts are raw resource strings and are not passed through
				// unicodeToLocalLanguage.
				if (benefRegistResponseDto.getStatusCode() == 449
						|| benefRegistResponseDto.getStatusCode() == 30001) {
					isConfirmed = false;
					Toast.makeText(this, getString(R.string.aadhaarAlready), Toast.LENGTH_SHORT).show();

				} else if (benefRegistResponseDto.getStatusCode() == 30002) {
					isConfirmed = false;
					Toast.makeText(this, getString(R.string.otherStateAadhaar), Toast.LENGTH_SHORT).show();
				}

				// Navigate to RegistrationSuccessfulActivity Screen
				// Display the Error Message To User
				else if (benefRegistResponseDto.getStatusCode() == 473) {
					// Status 473 still counts as registered. The server's errorMessage is passed
					// on, and the success screen shows it in its duplicate Aadhaar section.
					Intent intent = new Intent(this,
							RegistrationSuccessfulActivity.class);
					intent.putExtra("errorMessage", benefRegistResponseDto.getErrorMessage());
					startActivity(intent);
					// The activity finishes so that back from the success screen cannot return
					// here and send the request again.
					finish();
				} else {
					// Navigate to RegistrationSuccessfulActivity Screen
					Intent intent = new Intent(this,
							RegistrationSuccessfulActivity.class);
					// Status 0 sends the literal "success", which the success screen checks for to
					// hide the duplicate section.
					intent.putExtra("errorMessage", "success");
					startActivity(intent);
					finish();
				}

			} else {
				// Any other status is looked up in ErrorCodeDescription. If no entry matches, a
				// generic internal error is shown.
				isConfirmed = false;
				ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();
				boolean flag = false;

				/*
				 * Loop the ErrorCodeDescription Enum and check any status code matches with that
				 * particular enum If it get matches then display the error message to the user
				 * allow the user to correct the error
				 * If it didn't then display internal error message to user
				 */
				for (ErrorCodeDescription errorCodeDes : errorCodeDescription) {
					// There is no break, so every entry with a matching code shows its message.
					// The flag only records that at least one entry matched.
					if (errorCodeDes.getErrorCode() == benefRegistResponseDto.getStatusCode()) {
						Log.e("status_code", "" + errorCodeDes.getErrorCode());
						// GlobalAppState.language must be non-null here. Only "ta", in any case,
						// selects the Tamil description.
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(
									this,
									new Util()
											.unicodeToLocalLanguage(errorCodeDes.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(
									this,
									new Util()
											.unicodeToLocalLanguage(errorCodeDes.getErrorDescription()));
						}

						flag = true;
					}
				}

				if (!flag) {
					Util.messageBar(
							this,
							new Util().unicodeToLocalLanguage(getResources().getString(
									R.string.internalError)));
				}

			}

			// hide the progressDialog
			if (progressBar != null) {
				// Reached after every branch, including those that already started another
				// activity and finished this one.
				progressBar.dismiss();
			}

		} catch (Exception e) {
			// Also reached when the response is missing or cannot be parsed, because getStatusCode
			// is then called on null.
			isConfirmed = false;
			// if unable to parser the data
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}

	}

	// show the pop up menu to the user and go to the particular intent based on the user selection
	@Override
	public void showPopupMenu(View v) {
		List<MenuDataDto> list = new ArrayList<MenuDataDto>();
		list.add(new MenuDataDto("Exit", R.drawable.logout_icon, new Util()
				.unicodeToLocalLanguage(getResources().getString(R.string.exit))));
		popupWindow = new ListPopupWindow(this);
		MenuAdapter adapter = new MenuAdapter(this, list);
		popupWindow.setAnchorView(v);
		popupWindow.setAdapter(adapter);
		// The width is in pixels.
		popupWindow.setWidth(500);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();
	}

	// show the alert dialog to confirm the exit of the application
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

		popupWindow.dismiss();

		// The list holds only one entry, Exit, at position 0.
		if (position == 0) {
			ExitDialog dialogue = new ExitDialog(this);
			dialogue.show();

		}
	}

	/* Status Code display a flash message to the user */
	private void showMessage(int statusCode) {
		isConfirmed = false;
		// on 401 go to the entry page
		if (statusCode == 401) {
			// This toast is passed through unicodeToLocalLanguage, unlike the status toasts in
			// getRegistrationResponse.
			Toast.makeText(
					this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			Intent splashScreenIntent = new Intent(this, EntryActivity.class);
			startActivity(splashScreenIntent);
			finish();
		} else if (statusCode == 503) {
			// Unlike 401, this does not finish, so back returns here.
			Intent serverErrorPage = new Intent(this, ServerErrorPageActivity.class);
			startActivity(serverErrorPage);
		} else {
			// lostconnection
			Util.messageBar(
					this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.noConnectionAvailable)));
		}
	}

	/*
	 * MENU LEFT SIDE BUTTON BACK FUNCTIONALITIES
	 */
	@Override
	public void onBackPressed() {
		// if the user Clicks the Confirmation button
		// then it will not go to the previous Activity
		// else it goto the previous Activity
		if (!isConfirmed) {
			// While isConfirmed is true, both the system back key and the on-screen back button do
			// nothing.
			super.onBackPressed();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Report the android activity stops
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so it does not outlive its window. Any exception from dismiss is
		// ignored.
		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception ex) {
		}
	}
}
