/*
 * Lets a beneficiary submit a card type change request and then fetches the updated profile and a
 * smart card PDF. submit posts the change request, and every server reply comes back through
 * processMessage, which routes it by listener type. A status 0 reply to the change request sets
 * isSuccess and starts a profile lookup by mobile number. A status 0 profile reply replaces the
 * shared static beneficiary data and starts the PDF download after a storage permission check. The
 * PDF reply is Base64 decoded into the Download folder and announced by a notification.
 */
package com.velroVex.PublicApp.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.CardTypeChangeResponseDto;
import com.velroVex.PublicApp.Dto.CardTypeDto;
import com.velroVex.PublicApp.Dto.DistrictDto;
import com.velroVex.PublicApp.Dto.PdfDownloadResponseDto;
import com.velroVex.PublicApp.Dto.TalukDto;
import com.velroVex.PublicApp.Dto.VillageDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Interface.DialogOnclick;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.CardTypeConvertSuccessDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

public class CardTypeChangeActivity extends BaseActivity implements DialogOnclick {

	/**
	 * Static, so it outlives this activity instance; it is filled from the "response" extra in
	 * onCreate and replaced by getMyProfileInformationResponse, and the change request and PDF
	 * download read its first beneficiary.
	 */
	public static BeneficiaryResultListDto beneficiaryResultListDto;
	// Card type names mapped to their server ids
	HashMap<String,Integer> map = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_card_type_change);
		networkConnection = new NetworkConnection(this);
		progressBar = new CustomProgressDialog(this);
		httpConnection = new HttpClientWrapper();

		Typeface customFont= Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf" );
		TextView mytextview = (TextView) findViewById(R.id.tvMyPds);
		mytextview.setTypeface(customFont, Typeface.NORMAL);

		// If the intent has no extras, getExtras returns null and the call throws, so the catch
		// leaves beneficiaryResultListDto holding whatever static value it already had.
		try {

			Bundle extras = getIntent().getExtras();
			if (extras.getString("response") != null) {
				response = getIntent().getExtras().getString("response");
				Gson gson = new Gson();
				beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);
			}
		} catch (Exception c) {

		}

		// Ids 1 to 14 except 4; the change request looks up the beneficiary's card type name here
		// to fill the old card type id.
		map.put("Rice Card",1);
		map.put("Sugar Card",2);
		map.put("AAY Card",3);
		map.put("No Commodity Card",5);
		map.put("Police Card",6);
		map.put("Forest Card",7);
		map.put("Tatkal Card",8);
		map.put("Prison Card",9);
		map.put("LOF Rice Card",10);
		map.put("LOF Sugar Card",11);
		map.put("LOF AAY Card",12);
		map.put("OAP Card",13);
		map.put("ANP Card",14);

	}

	@Override
	protected void onStart() {
		super.onStart();


		// The two message views get a 16sp text size only when the app language is "ta".
		if (GlobalAppState.language.equals("ta")) {
			TextView textView7 = findViewById(R.id.tv_message_one);
			textView7.setTextSize(16);

			TextView textView8 = findViewById(R.id.tv_message_two);
			textView8.setTextSize(16);
		}
		// Paired with reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	/**
	 * Set only when the change request returns status 0, so later failures in the profile step
	 * still end in the success dialog rather than an error page.
	 */
	private boolean isSuccess = false;
	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType serviceListenerType) {

		// Each listener type has its own parser; any other type dismisses the progress dialog and
		// falls into the default branch.
		switch (serviceListenerType) {

			case CARD_TYPE_UPDATE_REQUEST:

				getCardTypeUpdateResponse(bundle);
				break;

			case BENEFICIARY_MYROFILE_INFO_REQUEST:
				getMyProfileInformationResponse(bundle);
				break;

			case PDF_DOWNLOAD:
				pdfDownloadedResponse(bundle);
				break;

			default:
				if (progressBar != null) {
					progressBar.dismiss();
				}
				// Once the card change has succeeded, an unexpected reply still shows the success
				// dialog; before that, it opens the server error page.
				if (isSuccess){
					showSuccessDialog();

				}else{
					startActivity(new Intent(CardTypeChangeActivity.this, ServerErrorPageActivity.class));
				}
				break;
		}

	}

	private void showMessage(int statusCode) {
		// A 401 sends the user to EntryActivity and closes this screen, a 503 opens the server
		// error page, and 400, 403 and 500 only show the no-connection message bar.
		if (statusCode == 401) {
			Toast.makeText(CardTypeChangeActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
					Toast.LENGTH_SHORT).show();

			startActivity(new Intent(CardTypeChangeActivity.this, EntryActivity.class));
			finish();
		} else if (statusCode == 503) {
			startActivity(new Intent(CardTypeChangeActivity.this, ServerErrorPageActivity.class));
		} else {
			Util.messageBar(CardTypeChangeActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}
	// Back goes to the dashboard
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(CardTypeChangeActivity.this, DashboardActivity.class);
		// Passes the static mobile number as the "mobile" extra, the same way onDialog_click
		// returns to the dashboard.
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}

	public void clickBack(View v) {
		onBackPressed();
	}

	public void submit(View v) {
		// Starts the chain described in processMessage; nothing else in this activity sends the
		// change request.
		updateCardTypeRequest();
	}

	public void setTamilTextViewMap(TextView et, String data) {
		et.setText(data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void getCardTypeUpdateResponse(Bundle bundle) {
		try {
			String result = bundle.getString("RESPONSE_DATA");
			Log.e("getRelationResponse", "" + result);
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			CardTypeChangeResponseDto cardTypeChangeResponseDto = gson.fromJson(result, CardTypeChangeResponseDto.class);
			int statusCode = cardTypeChangeResponseDto.getStatusCode();
			// These five codes share showMessage; status 0 means success, and any other code is
			// looked up in ErrorCodeDescription.
			if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
				showMessage(statusCode);
			} else if (statusCode == 0) {
				isSuccess = true;
				// The profile request runs after success so the static profile data picks up the
				// new card type before the PDF is fetched.
				getProfileData();
			} else {
				boolean isServerError = false;
				// error list
				for (ErrorCodeDescription errDesc : ErrorCodeDescription.values()) {
					if (errDesc.getErrorCode() == cardTypeChangeResponseDto.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(CardTypeChangeActivity.this,
									new Util().unicodeToLocalLanguage(errDesc.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(CardTypeChangeActivity.this,
									new Util().unicodeToLocalLanguage(errDesc.getErrorDescription()));
						}
						isServerError = true;
					}
				}
				// With no enum match, the server's own error description is shown if present,
				// otherwise the generic internal error text.
				if (!isServerError) {
					if (cardTypeChangeResponseDto != null
							&& !TextUtils.isEmpty(cardTypeChangeResponseDto.getErrorDescription()))
						Util.messageBar(CardTypeChangeActivity.this,
								new Util().unicodeToLocalLanguage(cardTypeChangeResponseDto.getErrorDescription()));
					else
						Util.messageBar(CardTypeChangeActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
			// Dismissed here for every non-exception path, since the request was sent with the
			// dialog showing.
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

	public void updateCardTypeRequest() {
		try {
			if (networkConnection.isNetworkAvailable()) {
				BeneficiaryChangeRequestDto requestDto = new BeneficiaryChangeRequestDto();
				requestDto.setRequestType("CARD_TYPE_CHANGE");
				requestDto.setChannel("PUBLIC_APP");



				// With no stored beneficiary data, or an empty list, the request is still posted
				// but carries only the request type and channel.
				if(beneficiaryResultListDto != null) {

					if(beneficiaryResultListDto.getBeneficiaryList().size() > 0 ) {

						BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
						beneficiaryDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getId());
						requestDto.setBeneficiaryDto(beneficiaryDto);


						DistrictDto districtDto = new DistrictDto();
						districtDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getDistrictId());
						requestDto.setDistrictDto(districtDto);

						TalukDto talukDto = new TalukDto();
						talukDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getTalukId());
						requestDto.setTalukDto(talukDto);

						VillageDto villageDto = new VillageDto();
						villageDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getVillageId());
						requestDto.setVillageDto(villageDto);

						CardTypeDto cardTypeDto = new CardTypeDto();
						// getCardTypeId returns the card type name used as a key, so "Sugar Card"
						// sends 2. A name missing from map gives null, and intValue then throws
						// into the catch below, which shows the internal error message.
						cardTypeDto.setId(map.get(beneficiaryResultListDto.getBeneficiaryList().get(0).getCardTypeId()).intValue());
						requestDto.setOldCardTypeDto(cardTypeDto);

					}
				}

				Gson gson = new Gson();
				String loginRequestString = gson.toJson(requestDto);
				StringEntity loginRequestEntity = new StringEntity(loginRequestString, "UTF-8");
				// Shown before sending so it covers the whole round trip; the response handler
				// dismisses it.
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/beneficiaryrequest/add", null,
						ServiceListenerType.CARD_TYPE_UPDATE_REQUEST, SyncHandler, RequestType.POST,
						loginRequestEntity, CardTypeChangeActivity.this);

			} else {
				Util.messageBar(CardTypeChangeActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(CardTypeChangeActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Raw JSON from the launching intent, set only in onCreate.
	 */
	String response;

	private void showSuccessDialog() {

		// The activity passes itself as the DialogOnclick listener, so the dialog's button comes
		// back through onDialog_click.
		CardTypeConvertSuccessDialog cardTypeConvertSuccessDialog = new CardTypeConvertSuccessDialog(CardTypeChangeActivity.this, this);

		cardTypeConvertSuccessDialog.show();

	}

	@Override
	public void onDialog_click(int i, String value1, String value2) {
		// Only action 0 is handled: it returns to the dashboard and finishes. Other values are
		// ignored.
		switch (i) {
			case 0: {
				Intent intent = new Intent(CardTypeChangeActivity.this, DashboardActivity.class);
				intent.putExtra("mobile", DashboardActivity.mobileNo);
				startActivity(intent);
				finish();
				break;
			}


		}
	}

	private void startDownloadPDFFile() {

		// Runtime storage permission exists from API 23, so older devices download directly.
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkPermission()) {
				downloadPDF();
			} else {
				requestPermission();
			}
		} else {
			downloadPDF();
		}

	}

	private void downloadPDF() {

		try {
			if (networkConnection.isNetworkAvailable()) {
				BeneficiaryResultDto beneficiaryResultDto = new BeneficiaryResultDto();

				// The first beneficiary record itself is the request body, with the two service
				// fields set on that same object.
				if(beneficiaryResultListDto != null) {

					if(beneficiaryResultListDto.getBeneficiaryList().size() > 0 ) {
						beneficiaryResultDto = beneficiaryResultListDto.getBeneficiaryList().get(0);
						beneficiaryResultDto.pdfCreationServiceUsername = "<pdf-service-username>";
						beneficiaryResultDto.pdfCreationServicePassword = "<pdf-service-password>";
					}
				}

				Gson gson = new Gson();
				String loginRequestString = gson.toJson(beneficiaryResultDto);
				StringEntity loginRequestEntity = new StringEntity(loginRequestString, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/publicapp/smartcardApplicationdownload", null,
						ServiceListenerType.PDF_DOWNLOAD, SyncHandler, RequestType.POST, loginRequestEntity,
						this);
			} else {
				// When offline or on an exception, the PDF step is skipped and the user still sees
				// that the card change succeeded.
				showSuccessDialog();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			showSuccessDialog();
		}


	}

	private void pdfDownloadedResponse(Bundle bundle) {

		// Shown before parsing, so the success dialog appears whatever status the PDF reply
		// carries.
		showSuccessDialog();

		try {
			String result = bundle.getString("RESPONSE_DATA");
			Log.e("getRelationResponse", "" + result);
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			PdfDownloadResponseDto pdfDownloadResponseDto = gson.fromJson(result, PdfDownloadResponseDto.class);
			int statusCode = pdfDownloadResponseDto.getStatusCode();
			// Same status handling as the change reply; non-zero codes outside this list fall
			// through with no message.
			if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {

				showMessage(statusCode);

			} else if (statusCode == 0) {

				// A ufc of 1234 gives <external storage>/Download/1234.pdf, so a second download
				// for the same card overwrites the file.
				String filePath =  Environment.getExternalStorageDirectory() + "/Download/"
						+ beneficiaryResultListDto.getBeneficiaryList().get(0).getUfc() + ".pdf";

				try {
					File smFile = new File(filePath);

					if (!smFile.exists()) {
						smFile.createNewFile();
					}

					// try-with-resources closes the stream before downloaded() hands the path to a
					// viewer.
					try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
						// The server sends the PDF as a Base64 string.
						outputStream.write(Base64.decode(pdfDownloadResponseDto.getInputStream(), Base64.DEFAULT));
					}
					downloaded(filePath);
				} catch (FileNotFoundException e) {
					Log.e("Error", e.toString(), e);
				}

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

	private Uri getUriFromFile(File fileName) {
		Uri cameraImageURI;
		// Below API 24 a plain file URI is used; from 24 on a content URI from FileProvider is
		// needed, and its authority must match a provider declared as packageName + ".provider".
		if (Build.VERSION.SDK_INT < 24) {
			cameraImageURI = Uri.fromFile(fileName);
		} else {
			String authority = getApplicationContext().getPackageName() + ".provider";
			cameraImageURI = FileProvider.getUriForFile(this, authority, fileName);
		}
		return cameraImageURI;
	}

	private void downloaded(String filePath) {

		// A fixed id means each new download notification replaces the previous one.
		final int NOTIFICATION_ID = 1;
		File file = new File(filePath);
		Intent showPDFIntent = new Intent(Intent.ACTION_VIEW);
		showPDFIntent.setDataAndType(getUriFromFile(file), "application/pdf");

		// The read grant lets the PDF viewer open the content URI; NO_HISTORY keeps the viewer out
		// of the back stack.
		showPDFIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);

		PendingIntent pendingIntent;

		// Android requires a mutability flag on PendingIntents; the intent is not changed
		// afterwards, so it is immutable.
		pendingIntent =
				PendingIntent.getActivity(
						this, 1, showPDFIntent, PendingIntent.FLAG_IMMUTABLE);

		// Channel id "01" must match the channel created below for the notification to show on API
		// 26 and above.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "01")
				.setSmallIcon(R.drawable.icon_download_inactive)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.smart_card_downloaded))
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			CharSequence name = getString(R.string.app_name);
			String description = getString(R.string.smart_card_downloaded);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel("01", name, importance);
			channel.setDescription(description);

			NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
			// Creating a channel that already exists with the same id does not add a second one,
			// so calling this on every download is harmless.
			mNotificationManager.createNotificationChannel(channel);
			mNotificationManager.notify(NOTIFICATION_ID, builder.build());
		} else {

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			notificationManager.notify(NOTIFICATION_ID, builder.build());
		}

	}

	private boolean checkPermission() {

		// Both permissions must be granted, while requestPermission asks only for write.
		return ContextCompat.checkSelfPermission(CardTypeChangeActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(CardTypeChangeActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

	}

	private final int PERMISSION_REQUEST_CODE = 100;

	private void requestPermission() {

		// When Android suggests showing a rationale, no request is made; the user just gets the
		// success dialog and no PDF.
		if (ActivityCompat.shouldShowRequestPermissionRationale(CardTypeChangeActivity.this,
				WRITE_EXTERNAL_STORAGE)) {

			showSuccessDialog();

		} else {

			ActivityCompat.requestPermissions(CardTypeChangeActivity.this,
					new String[]{WRITE_EXTERNAL_STORAGE},
					PERMISSION_REQUEST_CODE);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:

				// Only the first result is checked, which matches the single permission asked for
				// in requestPermission.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					downloadPDF();

				} else {

					Log.e("value", "Permission Denied, You cannot download PDF");
					showSuccessDialog();
					Toast.makeText(CardTypeChangeActivity.this, getString(R.string.pdf_write_permission_denied), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				// Any other request code reaching this activity throws.
				throw new IllegalStateException("Unexpected value: " + requestCode);
		}
	}

	private void getProfileData() {

		BeneficiarySearchDto searchDto = new BeneficiarySearchDto();
		// Looks up the profile by the dashboard's static mobile number, not by the beneficiary id
		// used in the change request.
		searchDto.setMobileNumber(DashboardActivity.mobileNo);

		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestBProfile", "" +  searchDto.toString());
				Gson gsonCard= new Gson();
				String requestString = gsonCard.toJson(searchDto);
				StringEntity entity = new StringEntity(requestString, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo", null,
						ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST, SyncHandler, RequestType.POST, entity,
						this);
			} else {
				Util.messageBar(CardTypeChangeActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	private void getMyProfileInformationResponse(Bundle bundle) {
		try {
			String result = bundle.getString("RESPONSE_DATA");
			GsonBuilder builder = new GsonBuilder();
			// These adapters make byte arrays in the JSON travel as Base64 strings; only the
			// deserializer is used for this fromJson call.
			builder.registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (src, typeOfSrc, context) -> new JsonPrimitive(
					android.util.Base64.encodeToString(src, android.util.Base64.DEFAULT)));
			builder.registerTypeAdapter(byte[].class, (JsonDeserializer<byte[]>)
					(json, typeOfT, context) -> android.util.Base64.decode(json.getAsString(), android.util.Base64.DEFAULT));
			Gson gson = builder.create();
			// This local shadows the static field, so the static is assigned explicitly a few
			// lines below.
			BeneficiaryResultListDto beneficiaryResultListDto = gson.fromJson(result, BeneficiaryResultListDto.class);
			int statusCode = beneficiaryResultListDto.getStatusCode();
			if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
				showMessage(statusCode);
			} else if (statusCode == 0) {
				// A null list skips the update and the PDF step entirely, leaving only the
				// progress dialog to be dismissed.
				if (beneficiaryResultListDto.getBeneficiaryList() != null) {
					DashboardActivity.profileDetails = beneficiaryResultListDto;
					CardTypeChangeActivity.beneficiaryResultListDto = beneficiaryResultListDto;

					// Takes the address from the first beneficiary only; an empty list throws into
					// the catch and shows the internal error.
					DashboardActivity.beneficiaryAddressDto = CardTypeChangeActivity.beneficiaryResultListDto.getBeneficiaryList().get(0).getBeneficiaryAddressDto();


					// Continues to the permission check and PDF download; the success dialog is
					// shown later from that path.
					startDownloadPDFFile();

				}

			} else {
				if (isSuccess){

					showSuccessDialog();
				}
				// Clears the dashboard's cached profile so it is not shown stale after a failed
				// lookup.
				DashboardActivity.profileDetails = null;

			}
			if (progressBar != null) {
				progressBar.dismiss();
			}

		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(CardTypeChangeActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);

		}
	}
}
