/*
 * Shows the Aadhaar numbers already recorded for a family and lets the user add one more, either
 * by typing twelve digits into three boxes or by scanning the card's QR code. The list arrives as
 * JSON in the "response" extra, is parsed into aadhaarListDto and drawn by configureData. A typed
 * number must pass the checks in onSubmit before getAadharAddRequest posts it. The reply comes
 * back through processMessage to getAadharAddResponse, which appends the new record and redraws
 * the list, or sends status codes to messages and other screens. A scan goes from callCamera to
 * launchQRScanner and then onActivityResult, which hands off to the confirmation screen.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.AadhaarVerhoeffAlgorithm;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class AadharNumberSeedingActivity extends BaseActivity {

	/**
	 * The three boxes hold the four-digit groups of the number, and onSubmit joins them in this
	 * order.
	 */
	private EditText aadharNumberPartOneEdt, aadharNumberPartTwoEdt, aadharNumberPartThreeEdt;
	/**
	 * Parsed from the "response" extra and updated in place after each successful addition, then
	 * drawn again. It stays null if the extra was absent.
	 */
	AadhaarListDto aadhaarListDto;
	boolean isEditable;
	/**
	 * Each callCamera call resets this to an empty record, and a successful scan replaces it.
	 * onSubmit attaches whatever it holds at that moment to the outgoing request.
	 */
	AadhaarSeedingDto beneMemberUpdate;
	/**
	 * returnView overwrites this for every row it builds, so after a redraw it holds the index of
	 * the last row.
	 */
	int selectedMemberPosition;
	/**
	 * Kept as the raw JSON received so it can be passed unchanged to the confirmation screen. It
	 * is not refreshed after an addition.
	 */
	String response;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aadhar_number_seeding);
		// These base-class helpers must be set before any request is sent or any response is
		// handled below.
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		tvMyPds.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf"), 0);
		aadharNumberPartOneEdt = (EditText) findViewById(R.id.edtAadharNumberPartOne);
		aadharNumberPartTwoEdt = (EditText) findViewById(R.id.edtAadharNumberPartTwo);
		aadharNumberPartThreeEdt = (EditText) findViewById(R.id.edtAadharNumberPartThree);

		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		// Without "response", nothing is drawn and aadhaarListDto stays null.
		if(getIntent().getExtras().getString("response")!=null)
		{
			response = getIntent().getExtras().getString("response");
			aadhaarListDto = new Gson().fromJson(response, AadhaarListDto.class);
			Log.e("AadhaarSeedingList",""+aadhaarListDto.toString());
			configureData(aadhaarListDto);
		}

		// A press on any box resets beneMemberUpdate and asks for permissions if they are missing.
		// Returning false lets the EditText still take focus and typing.
		aadharNumberPartOneEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					callCamera();
				}
				return false;
			}
		});
		aadharNumberPartTwoEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					callCamera();
				}
				return false;
			}
		});

		aadharNumberPartThreeEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					callCamera();
				}
				return false;
			}
		});

		ImageView ivScan = (ImageView)findViewById(R.id.ivScan);
		ivScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// callCamera runs first to reset and request permissions. The scanner opens only
				// if the camera is already granted, so on a first tap that triggers the permission
				// prompt the user has to tap again.
				callCamera();
				if (ActivityCompat.checkSelfPermission(AadharNumberSeedingActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
					launchQRScanner();
			}


		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the Tamil setting replaces the heading text; any other language keeps the layout's
		// text.
		if(GlobalAppState.language.equals("ta"))
		{
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			setTamilText(tvHeading,new Util().unicodeToLocalLanguage(getResources().getString(R.string.aadharEntry)));
		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	public void clickBack(View view){
		onBackPressed();
	}

	private void launchQRScanner() {
		// Scanning needs an autofocus camera. The SCAN intent is pinned to this app's own package,
		// so the scanner activity must live inside this app. Request code 0 is the one
		// onActivityResult checks.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			Log.e("AadharSeedingScanning","QR Scan Called");
			String packageName = getApplicationContext().getPackageName();
			Intent intent = new Intent(
					"com.google.zxing.client.android.SCAN");
			intent.setPackage(packageName);
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			startActivityForResult(intent, 0);
		} else {
			Util.messageBar(AadharNumberSeedingActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.autoFocus)));
		}

	}

	/**
	 * The scanner hands back the Aadhaar QR's text under "SCAN_RESULT"; its record goes to the
	 * confirmation screen as "result", with this screen's list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan that yields no uid leaves the user on this screen with no message. finish() keeps
		// Back from returning here after the hand-off.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			beneMemberUpdate = AadhaarSeedingDto.fromQrCode(data.getStringExtra("SCAN_RESULT"));
			if (beneMemberUpdate.getUid() != null) {
				Intent confirmation = new Intent(this, AadharSeedingConfirmationActiivty.class);
				confirmation.putExtra("result", beneMemberUpdate);
				confirmation.putExtra("response", response);
				startActivity(confirmation);
				finish();
			}
		}
	}

	private void callCamera() {
		beneMemberUpdate = new AadhaarSeedingDto();
		try {

			// If either permission is missing, both are requested together under request code 0.
			if ((ActivityCompat.checkSelfPermission(AadharNumberSeedingActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					||ActivityCompat.checkSelfPermission(AadharNumberSeedingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
			{
				requestCameraPermission();
			}
		} catch(Exception e) {
			Log.e("AadhaarSeedingActivity Exception", e.toString());
		}
	}


	private void requestCameraPermission() {
		ActivityCompat.requestPermissions(AadharNumberSeedingActivity.this,
				new String[] {
						Manifest.permission.CAMERA ,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, 0);
	}

	public void onCancel(View v) {
		onBackPressed();
	}

	public void onSubmit(View view) {
		try {
			String aadharNumberPart1 = "";
			String aadharNumberPart2 = "";
			String aadharNumberPart3 = "";

			if(aadharNumberPartOneEdt.getText().toString()!=null)
				aadharNumberPart1 = aadharNumberPartOneEdt.getText().toString();
			if(aadharNumberPartTwoEdt.getText().toString()!=null)
				aadharNumberPart2 = aadharNumberPartTwoEdt.getText().toString();
			if(aadharNumberPartThreeEdt.getText().toString()!=null)
				aadharNumberPart3 = aadharNumberPartThreeEdt.getText().toString();
			// Example: boxes "2345", "6789" and "0123" join to "234567890123".
			String aadharNumber = aadharNumberPart1 + aadharNumberPart2 + aadharNumberPart3;
			// If all three boxes are empty, the user is asked for a number and focus goes to the
			// first box.
			if (!StringUtils.isNotEmpty(aadharNumber)) {
				Util.messageBar(AadharNumberSeedingActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.entryAadharNumber)));
				aadharNumberPartOneEdt.requestFocus();
				return;

			}else if (aadharNumberPart1.length() <= 4){
				if(aadharNumberPart1.length() <= 3 ){
					Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
					aadharNumberPartOneEdt.requestFocus();
					return;
				}else if(aadharNumberPart1.length() == 4 && (aadharNumberPart1.substring(0, 1).equals("0") || aadharNumberPart1.substring(0, 1).equals("1"))){
					Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
					aadharNumberPartOneEdt.requestFocus();
					return;
				}
			}
			// Groups two and three are rejected when shorter than four characters, with group two
			// checked first. Longer input is not rejected here.
			if (aadharNumberPart2.length() < 4) {
				Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
				aadharNumberPartTwoEdt.requestFocus();
				return;
			}else if (aadharNumberPart3.length() < 4) {
				Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
				aadharNumberPartThreeEdt.requestFocus();
				return;
			}

			// The Verhoeff check runs over the full joined string. On failure, focus goes to the
			// third box, which holds the trailing check digit.
			AadhaarVerhoeffAlgorithm aVA = new AadhaarVerhoeffAlgorithm();
			Boolean isValidAadharNumber = aVA.validateVerhoeff(aadharNumber);
			if (!isValidAadharNumber) {
				Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.checksumValidationFail)));
				aadharNumberPartThreeEdt.requestFocus();
				return;
			}
			AadharDto aadhaarDto = new AadharDto();
			aadhaarDto.setAadhaarNum(aadharNumber);
			aadhaarDto.setMobileNumber(DashboardActivity.mobileNo);
			// The channel is fixed. The mobile number comes from DashboardActivity's static field,
			// so it reflects whatever that screen last stored.
			aadhaarDto.setChannel("PUBLIC_APP");
			aadhaarDto.setAadhaarSeedingDto(beneMemberUpdate);
			// Sending is asynchronous, and the outcome returns later through processMessage.
			getAadharAddRequest(aadhaarDto);
			Log.e("AadharDtoValues",""+aadhaarDto);
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Sends the Aadhaar number addition request to the server
	 * 
	 * @param aadhaarDto
	 */
	public void getAadharAddRequest(AadharDto aadhaarDto) {
		try {
			// Without a network, only a message is shown; the progress dialog is never opened.
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String aadhaarDtoString = gson.toJson(aadhaarDto);
				Log.e("requestAadharAddition", aadhaarDtoString);
				final StringEntity input = new StringEntity(aadhaarDtoString,
						HTTP.UTF_8);
				// The dialog stays open until getAadharAddResponse, or processMessage's default
				// branch, dismisses it.
				progressBar.show();
				httpConnection.sendRequest("/aadhar/app",
						null, ServiceListenerType.AADHAR_ADD_REQUEST,
						SyncHandler, RequestType.POST, input, this);

			} else {
				Util.messageBar(AadharNumberSeedingActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}


	@Override
	protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {
		// Only AADHAR_ADD_REQUEST is handled. Any other listener type is treated as a server
		// failure.
		switch (serviceListenerType) {

			case AADHAR_ADD_REQUEST:

				getAadharAddResponse(msg);
				break;

			default:
				if(progressBar != null)
					progressBar.dismiss();
				Intent serverError = new Intent(this, ServerErrorPageActivity.class);
				startActivity(serverError);
				break;
		}
	}

	private void getAadharAddResponse(Bundle msg) {
		try {
			String responseData = msg.getString("RESPONSE_DATA");
			Log.e("AadharUpdate", "" + responseData);
			Gson gsonBuilder = new GsonBuilder().create();
			AadharDto aadharAddDto = gsonBuilder.fromJson(responseData, AadharDto.class);
			Log.e("Aadhar Update Response", aadharAddDto.toString());

			// The branch is chosen by the statusCode field in the JSON body.
			int statusCode = aadharAddDto.getStatusCode();
			switch (statusCode) {

				// These codes go to showMessage: 401 returns to the entry screen, 503 opens the
				// server error page, and 400, 403 and 500 show the no-connection message.
				case 400:
				case 401:
				case 403:
				case 500:
				case 503:
					showMessage(statusCode);
					break;

				// Code 0 is success. The record is added locally only when its serial number is
				// non-zero. Example: a list of 2 entries with count 2 becomes 3 entries with count
				// 3, then configureData clears the boxes and redraws.
				case 0:

					if(aadharAddDto != null)
					{
						Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.aadharNumberUpdated)));
					if(aadharAddDto.getSerialNum() != 0)	{
					List<AadharDto> responseList = new ArrayList<AadharDto>();
					if(aadhaarListDto.getAadharList() != null)
					{
						for(AadharDto aadharListDto: aadhaarListDto.getAadharList()  )
						{
							responseList.add(aadharListDto);
						}
					}
					responseList.add(aadharAddDto);
					Log.e("AadharAddedListEdit",""+responseList.toString());
					aadhaarListDto.setAadharList(responseList);
					aadhaarListDto.setNoOfAadharUpdated(aadhaarListDto.getNoOfAadharUpdated()+1);
					aadhaarListDto.setNoOfFAmilyMember(aadhaarListDto.getNoOfFAmilyMember());
					configureData(aadhaarListDto); }}
					break;

				// These codes open the other-state message screen, passing the code, the type
				// "NewMember" and the current list as JSON, then close this screen.
				case 449:
				case 30001:
				case 30002:
				{
					Intent OtherState = new Intent(this, OtherStateAadhaarMessageActivity.class);
					OtherState.putExtra("statusCode", statusCode);
					OtherState.putExtra("type", "NewMember");
					OtherState.putExtra("response",new Gson().toJson(aadhaarListDto));
					startActivity(OtherState);
					finish();
					break;
				}
				// Each ErrorCodeDescription whose code matches shows its text, in Tamil when the
				// language is "ta" in any case. If none match, an internal error message is shown.
				default:
					boolean isErrorDescriptionFound = false;
					for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values())
					{

						if (errorCodeDescription.getErrorCode() == aadharAddDto.getStatusCode())
						{
							isErrorDescriptionFound = true;
							if (GlobalAppState.language
									.equalsIgnoreCase("ta")) {
								Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription
										.getErrorDescriptionTamil()));
							} else {
								Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription
										.getErrorDescription()));
							}
						}
					}
					if (!isErrorDescriptionFound){
						Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
					break;
			}
			// The dialog is dismissed after every branch, including those that have already
			// started another screen.
			if(progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {
			// A body that Gson parses to null makes getStatusCode throw. That case, and any other
			// failure while handling the reply, ends here with an internal error message.
			if(progressBar != null)
				progressBar.dismiss();
			Util.messageBar(AadharNumberSeedingActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Exception Update Aadhaar Card Details", e.toString(), e);
		}
	}

	/**
	 * Refreshes the counters, empties the three boxes and rebuilds every row from the given list.
	 */
	private void configureData(AadhaarListDto aadhaarListDto2) {

		try {

			 LinearLayout mainLayout = (LinearLayout) findViewById(R.id.aadhar_adapter);
			 LinearLayout linearLayoutNoRecords = (LinearLayout) findViewById(R.id.linearLayoutNoRecords);
			((TextView) findViewById(R.id.tvNoOfFamily)).setText(""+aadhaarListDto2.getNoOfFAmilyMember());
			((TextView) findViewById(R.id.tvNoOfAadhar)).setText(""+aadhaarListDto2.getNoOfAadharUpdated());
			aadharNumberPartOneEdt.setText("");
			aadharNumberPartTwoEdt.setText("");
			aadharNumberPartThreeEdt.setText("");

			// Example: with 4 family members and 4 updated, the entry section is hidden. Nothing
			// here makes it visible again.
			if(aadhaarListDto2.getNoOfFAmilyMember() == aadhaarListDto2.getNoOfAadharUpdated())
			{
				findViewById(R.id.aadharNumberEntryLayout).setVisibility(View.GONE);
			}
			// A null list and an empty list both show the no-records panel and clear any old rows.
			if(aadhaarListDto2.getAadharList() == null )
			{
				linearLayoutNoRecords.setVisibility(View.VISIBLE);
				mainLayout.removeAllViews();
				return ;
			}
			else
			{
				Log.e("ListAadhar",""+aadhaarListDto2.getAadharList().toString());
				int listSize = aadhaarListDto2.getAadharList().size();
				Log.e("LASize",""+listSize);
				if(listSize == 0)
				{
					linearLayoutNoRecords.setVisibility(View.VISIBLE);
					Log.e("ListSize",""+listSize);
					mainLayout.removeAllViews();
					return ;
				}
				else
				{
					linearLayoutNoRecords.setVisibility(View.GONE);
					// Old rows are removed first so that a redraw after an addition does not
					// repeat earlier entries.
					mainLayout.removeAllViews();
					for(int i=0; i<aadhaarListDto2.getAadharList().size(); i++)
					{

						// inflate view
						LayoutInflater inflater = LayoutInflater.from(this);

						View view2 = returnView(inflater, aadhaarListDto2.getAadharList().get(i), i);
						mainLayout.addView(view2);
					}
				}
			}
		}catch(Exception e) {
			Log.e("Error", e.toString());
		}
	}




	/**
	 * Builds one row: the serial is position + 1, and the number is split into three groups by
	 * substring. Example: "234567890123" gives "2345", "6789" and "0123". A number shorter than
	 * twelve characters throws inside the try, leaving the row partly filled.
	 */
	private View returnView(LayoutInflater inflater,final AadharDto aadharDto, int position) {
		View view = inflater.inflate(R.layout.adapter_aadhar, null);
		TextView tvTextSno = (TextView)view.findViewById(R.id.tvSerial);
		TextView tvPartOne = (TextView)view.findViewById(R.id.tvAadharPart1);
		TextView tvPartTwo = (TextView)view.findViewById(R.id.tvAadharPart2);
		TextView tvPartThree = (TextView)view.findViewById(R.id.tvAadharPart3);
		TextView tvMemberName = (TextView)view.findViewById(R.id.tvAadharMName);
		ImageView ivEdit = (ImageView)view.findViewById(R.id.ivEdit);

		try {
			tvTextSno.setText("" + (position + 1));
			if(aadharDto.getAadhaarNum() != null)
			{
			tvPartOne.setText("" +String.valueOf(aadharDto.getAadhaarNum()).substring(0, 4));
			tvPartTwo.setText("" +String.valueOf(aadharDto.getAadhaarNum()).substring(4, 8));
			tvPartThree.setText("" +String.valueOf(aadharDto.getAadhaarNum()).substring(8, 12));
		}
			// The edit icon's view id is set to the row index.
			ivEdit.setId(position);
			selectedMemberPosition = position;
			// The name from the seeding record is preferred. The record's own name is used only
			// when no seeding record is attached.
			if(aadharDto.getAadhaarSeedingDto()!=null && aadharDto.getAadhaarSeedingDto().getName() != null)
				tvMemberName.setText(aadharDto.getAadhaarSeedingDto().getName());
			else if(aadharDto.getAadhaarSeedingDto()==null && aadharDto.getName() != null)
				tvMemberName.setText(aadharDto.getName());

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		return view;

	
	}

	private void showMessage(int statusCode) {

		switch (statusCode) {

			// 401 shows a toast, returns to the entry screen and closes this one.
			case 401:
				Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, EntryActivity.class);
				startActivity(intent);
				finish();
				break;

			// 503 opens the server error page but leaves this screen open.
			case 503:
				Intent serverError = new Intent(this, ServerErrorPageActivity.class);
				startActivity(serverError);
				break;
			default:
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent DashboardIntent = new Intent(AadharNumberSeedingActivity.this, DashboardActivity.class);
		DashboardIntent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(DashboardIntent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		 // This pairs with the reportActivityStart call in onStart.
		 GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The dialog is dismissed so it does not outlive the activity's window. Any error
			// during dismissal is ignored.
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch(Exception e) {}
	}
}
