/*
 * Shows the signed-in beneficiary's profile and family-head photo, and lets the user refresh the
 * profile, open the family screen, call the help desk, or pick and send a new photo. onCreate
 * parses a profile JSON passed in the launching intent, starts a photo fetch at once, and then
 * either draws the profile from that JSON or asks the server for it again. Every server call is a
 * POST through the inherited httpConnection, tagged with a ServiceListenerType. Replies come back
 * through processMessage, which routes each tag to its own response method; those methods parse
 * the reply, show the result and dismiss the progress dialog. Several public static fields (the
 * profile list, photo id, cached photo string and two flags) keep their values across instances of
 * this screen. onResume redraws the photo whenever photochanged has been set while the screen was
 * away.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto_Receive;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.FamilyHeadPhotoDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.BitmapDisplayer;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Uses progressBar, networkConnection, httpConnection, SyncHandler, setTamilTextHeader and the
 * processMessage hook without declaring them, so they come from the parent activity.
 */
public class MyProfileActivity extends BaseActivity {

	/**
	 * Request code for the camera capture; onActivityResult matches it to read the thumbnail
	 * bitmap from the result extras.
	 */
	public static final int IMAGE_CAPTURE_REQUEST_CODE = 1;
	/**
	 * Request code for the gallery chooser; onActivityResult matches it to look up the file path
	 * and decode a scaled-down bitmap.
	 */
	private static final int FILE_SELECT_CODE = 2;
	/**
	 * Base64 text of the last captured or picked image. It stays null until one succeeds, and
	 * onUpload refuses to send anything while it is null.
	 */
	String base64String;
	/**
	 * Parsed profile list. It is replaced by onCreate, by the profile refresh reply and by the
	 * family reply, and the upload checks read the active flag of its first entry.
	 */
	public static BeneficiaryResultListDto beneficiaryResultListDto;
	private SharedPreferences shared_pref;
	/**
	 * Server id of the family-head photo, also cached in shared preferences under "photo_id". The
	 * upload button opens the upload screen only when this is non-null or a photo fetch has
	 * finished.
	 */
	public static Long photoId;
	/**
	 * False while a photo fetch is in flight, and set true once the fetch reply carries status 0
	 * or 2000.
	 */
	private boolean photo_completed = false;
	/**
	 * Id of the last profile entry drawn by setProfileInfo. A value of 0 makes onUpload log
	 * instead of sending.
	 */
	long beneficiaryId;
	/**
	 * Base64 photo currently drawn. configurePhoto sets it for a non-null input and clears it for
	 * null, and onCreate and onResume redraw from it.
	 */
	public static String photoarray;
	/**
	 * When true, onResume redraws the photo from photoarray and resets the flag.
	 */
	public static boolean photochanged;
	/**
	 * When true, onCreate ignores the intent's profile and refetches it by mobile number, clearing
	 * the flag first.
	 */
	public static boolean refresh_by_photo;
	/**
	 * Spinner over the photo area. It is hidden when a photo is drawn or when any photo fetch
	 * reply arrives.
	 */
	private ProgressBar photo_progressbar;
	/**
	 * Adult and child counts of the last entry drawn by setProfileInfo.
	 */
	int adults;
	int children;

	/**
	 * Raw profile JSON from the intent, forwarded unchanged to the photo upload screen.
	 */
	String response;

	/**
	 * Order matters here: the photo cache is checked before the views are wired, the photo fetch
	 * starts before the profile is drawn, and the cached photo is drawn last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		shared_pref = getSharedPreferences("FPS", Context.MODE_PRIVATE);
		// A stored id of 0 means no photo id has been cached yet.
		long id = shared_pref.getLong("photo_id", 0);
		// When the personal number differs from the dashboard's number, the cached photo string
		// and id belong to another account, so both are cleared before anything is drawn.
		if (GlobalAppState.mobileNumberPersonal != null && !GlobalAppState.mobileNumberPersonal.equals(DashboardActivity.mobileNo)) {
			photoarray = null;
			photoId = null;
		}
		// A cached id is restored only when both numbers match. A non-null photoId lets the upload
		// button open the upload screen before the fresh fetch returns.
		if (id != 0 && GlobalAppState.mobileNumberPersonal != null) {// other mobile no photo cache
			if (GlobalAppState.mobileNumberPersonal.equals(DashboardActivity.mobileNo))
				photoId = id;
		}
		// Reset so that onResume does not redraw right away; the photo is drawn at the end of
		// onCreate instead.
		photochanged = false;
		// To initialize progress bar
		progressBar = new CustomProgressDialog(this);
		// To get Loading button in personal profile
		photo_progressbar = (ProgressBar) findViewById(R.id.loading_progress);
		// to initialize Network connection
		networkConnection = new NetworkConnection(MyProfileActivity.this);
		// to initialize Http connection
		httpConnection = new HttpClientWrapper();

		// To change font of header
		TextView heading = (TextView) findViewById(R.id.tvMyPds);
		Typeface lucidaFont = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		heading.setTypeface(lucidaFont, Typeface.NORMAL);

		// If the intent has no extras, getExtras returns null and reading from it throws. The
		// catch only logs, so the screen then shows no profile until the user refreshes.
		try {
			Bundle bundle = getIntent().getExtras();
			String responseStr = bundle.getString("response");
			if (responseStr != null) {
				response = getIntent().getExtras().getString("response");
				Gson gsonMemberInfo = new Gson();
				beneficiaryResultListDto = gsonMemberInfo.fromJson(response,
						BeneficiaryResultListDto.class);
				Log.e("ListBeneficiaryFamily", beneficiaryResultListDto.toString());
				// The photo fetch runs in parallel with whichever profile path follows; its reply
				// is handled in getProfilePhotoResponse.
				getMyProfilePhotoRequest();
				// The passed JSON is drawn directly only when its relationship status is false and
				// no photo-triggered refresh is pending. Otherwise a fresh fetch by mobile number
				// is sent, and its reply is drawn by getMyProfileInformationResponse.
				if (!beneficiaryResultListDto.isRelationshipStatus() && ! refresh_by_photo) {
					setProfileInfo(beneficiaryResultListDto);
				}else{// relationship changed
					refresh_by_photo=false;
					Log.e(" MyProfileActivity Family Head Relationship updated in ", " Family info  page");
					BeneficiarySearchDto beneficiarySearchDto = new BeneficiarySearchDto();
					beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
					getMyProfileRequest(beneficiarySearchDto);
				}
			}
		} catch (Exception e) {
			Log.e("MyProfileActivity set Profile Information ", e.toString());
		}

		// setPage wires the click listeners. configurePhoto then draws any cached photoarray, or
		// leaves it null.
		setPage();
		configurePhoto(photoarray);
	}

	/**
	 * Wires the screen's buttons. Each listener reads DashboardActivity.mobileNo at click time,
	 * not when it is attached.
	 */
	public void setPage() {
		LinearLayout editLayout = (LinearLayout) findViewById(R.id.editLayout);
		// The listener is attached but does nothing, so taps on the edit area are consumed without
		// effect.
		editLayout.setOnClickListener(new OnClickListener() {

			@Override

			public void onClick(View arg0) {

			}
		});

		LinearLayout tollFreeIconLayout = (LinearLayout) findViewById(R.id.tollFreeIconLayout);
		tollFreeIconLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Permission is requested when either permission is missing. Otherwise
					// simState runs.
					if (ActivityCompat.checkSelfPermission(MyProfileActivity.this,
							Manifest.permission.READ_PHONE_STATE)
							!= PackageManager.PERMISSION_GRANTED || ActivityCompat
							.checkSelfPermission(MyProfileActivity.this,
									Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						// Both permissions are requested together with request code 0, and this
						// tap does not place the call.
						requestPhoneStatePermission();
					} else {
						simState();// Invoke permission SIM STATE CHECK
					}
				} catch (Exception e) {
					Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					Log.e("HelpDeskCall", e.toString());
				}

			}
		});

		LinearLayout familyIconLayout = (LinearLayout) findViewById(R.id.familyIconLayout);
		familyIconLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("LinearLayout", "FamilyLayout");
				// With no dashboard mobile number the tap does nothing. Otherwise the reply to
				// getFamilyRequest opens the family screen and finishes this one.
				if (DashboardActivity.mobileNo != null) {
					BeneficiarySearchDto beneficiarySearchDto = new BeneficiarySearchDto();
					beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
					getFamilyRequest(beneficiarySearchDto);
				}
			}

		});

		LinearLayout homeIconLayout = (LinearLayout) findViewById(R.id.homeIconLayout);
		homeIconLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Home starts the dashboard explicitly, carrying the mobile number, and finishes
				// this screen, the same as the back button.
				Intent intent = new Intent(MyProfileActivity.this, DashboardActivity.class);
				intent.putExtra("mobile", DashboardActivity.mobileNo);
				startActivity(intent);
				finish();
			}

		});
		ImageView ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
		ivRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Refresh sends both the profile fetch and the photo fetch. Their replies arrive
				// separately and in either order.
				BeneficiarySearchDto beneficiarySearchDto = new BeneficiarySearchDto();
				beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
				getMyProfileRequest(beneficiarySearchDto);
				getMyProfilePhotoRequest();
			}
		});
		LinearLayout upload = (LinearLayout) findViewById(R.id.uploadphoto);
		upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// An inactive first entry blocks uploads. A missing or empty list skips this check
				// and goes on to the photo check.
				if (beneficiaryResultListDto != null && beneficiaryResultListDto.getBeneficiaryList() != null
						&& !beneficiaryResultListDto.getBeneficiaryList().isEmpty()) {
					if (!beneficiaryResultListDto.getBeneficiaryList().get(0).getIsActive()) {
						Toast.makeText(MyProfileActivity.this, getString(R.string.photo_cardblock_alert), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The upload screen opens only once a photo id is known or a photo fetch has
				// completed; until then a wait message is shown.
				if (photoId == null && !photo_completed) {
					Toast.makeText(MyProfileActivity.this, getString(R.string.photo_wait_alert_), Toast.LENGTH_SHORT).show();

				} else {
					Intent intent = new Intent(MyProfileActivity.this, Photo_upload_activity.class);
					intent.putExtra("response", response);
					startActivity(intent);
				}
			}

		});

	}

	/**
	 * Replaces heading and label texts with localised strings when the language is "ta", and
	 * reports the start to analytics, which is paired with the stop report in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
		TextView tvRationCardNumber = (TextView) findViewById(R.id.tvRationCardTitle);
		TextView tvCardType = (TextView) findViewById(R.id.tvCardTypeTitle);
		TextView tvFpsCode = (TextView) findViewById(R.id.tvFpsCodeTitle);
		TextView tvAddress = (TextView) findViewById(R.id.tvAddressTitle);

		if (GlobalAppState.language.equals("ta")) {
			setTamilTextHeader(tvHeading, new Util().unicodeToLocalLanguage(getResources().getString(R.string.profile)));
			setTamilText(tvRationCardNumber, new Util().unicodeToLocalLanguage(getResources().getString(R.string.rationCardNumber)));
			setTamilText(tvCardType, new Util().unicodeToLocalLanguage(getResources().getString(R.string.cardTypeProfile)));
			setTamilText(tvFpsCode, new Util().unicodeToLocalLanguage(getResources().getString(R.string.associatedFps)));
			setTamilText(tvAddress, new Util().unicodeToLocalLanguage(getResources().getString(R.string.address)));
		}

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Draws every entry in turn into the same views, so the last entry in the list decides what is
	 * shown and which beneficiaryId is kept. For a list of two entries, configureData runs twice
	 * and the second entry's values stay on screen.
	 */
	private void setProfileInfo(BeneficiaryResultListDto beneficiaryResultListDto) {
		List<BeneficiaryResultDto> beneficiaryResultDtoList = beneficiaryResultListDto.getBeneficiaryList();
		for (BeneficiaryResultDto beneficiaryResultDto : beneficiaryResultDtoList) {

			String familyHead = beneficiaryResultDto.getFamilyHead();
			String lfamilyHead = beneficiaryResultDto.getLfamilyHead();
			String mobileNo = beneficiaryResultDto.getMobileNo();
			String fpsCode = beneficiaryResultDto.getFpsCode();
			String aregisterNumber = beneficiaryResultDto.getAregisterNumber();
			String familycardNumber = beneficiaryResultDto.getFamilycardNumber();
			// A non-empty ufc value takes the place of the family card number, so it is what
			// configureData formats and shows.
			if (!TextUtils.isEmpty(beneficiaryResultDto.getUfc()))
				familycardNumber = beneficiaryResultDto.getUfc();
			String nfsaCardType = beneficiaryResultDto.getNfsaCardType();
			String cardType = null;
			// Tamil uses the local card type text; other languages show getCardTypeId.
			if (GlobalAppState.language.equalsIgnoreCase("ta"))
				cardType = beneficiaryResultDto.getLocalCardType();
			else
				cardType = beneficiaryResultDto.getCardTypeId();
			String cardStatus = null;
			if (beneficiaryResultDto.getIsActive())
				cardStatus = getResources().getString(R.string.cardActive);
			else
				cardStatus = getResources().getString(R.string.cardInActive);

			adults = beneficiaryResultDto.getNoOfAdult();
			children = beneficiaryResultDto.getNoOfChild();
			int cylinderCount = beneficiaryResultDto.getNoOfCylinder();
			String address;
			// The address source is chosen in order: the dashboard's present address when it
			// exists, then the entry's own address when it has a family head, and otherwise the
			// first member in the list whose address lines are non-empty.
			if (DashboardActivity.beneficiaryAddressDto == null) {
				if (familyHead != null)
					address = setAddress(beneficiaryResultDto,GlobalAppState.language);
				else
					address = setAnyOneMemberAddress(beneficiaryResultDtoList,GlobalAppState.language) ;
			}else
			{
				address=setPresentAddress(DashboardActivity.beneficiaryAddressDto);
				Log.e("BenefPresentAddress",""+DashboardActivity.beneficiaryAddressDto);
			}

			String aadharNumber = beneficiaryResultDto.getFamilyHeadAadharNumber();
			beneficiaryId = beneficiaryResultDto.getId();
			 configureData(familyHead, lfamilyHead, mobileNo, fpsCode, aregisterNumber, familycardNumber, cardType, nfsaCardType, adults, children, cylinderCount, aadharNumber, address, beneficiaryId, cardStatus);
		}
	}
	/**
	 * Walks the members and stops at the first whose getAddress result is non-empty. If none has
	 * address lines, it builds village, taluk and district from the first entry, preferring local
	 * names in Tamil and English names otherwise. The first entry's pincode is always appended,
	 * even when the address came from a later member. For example, if member 0 has no lines and
	 * member 1 gives "5 Road\n", the result is "5 Road\n" followed by member 0's pincode. An empty
	 * list skips the loop and then fails on get(0).
	 */
	private String setAnyOneMemberAddress(List<BeneficiaryResultDto> beneficiaryResultDtoList, String language) {
		String address = "";
		for (int i = 0; i < beneficiaryResultDtoList.size(); i++) {
		if (beneficiaryResultDtoList != null) {
		address = getAddress(beneficiaryResultDtoList.get(i));
		Log.e("ADDDRESSSSSSSSSS", address);

		}
		if (!address.isEmpty()) break;
		}

		if (address.isEmpty() || address == null) {
		//Local language
		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
		// Each of the three parts takes the local name, else the English name, else nothing, and
		// each part that is present ends with a newline.
		if (beneficiaryResultDtoList.get(0).getLvillage() != null)
		address += beneficiaryResultDtoList.get(0).getLvillage() + "\n";
		else if (beneficiaryResultDtoList.get(0).getVillage() != null)
		address += beneficiaryResultDtoList.get(0).getVillage() + "\n";
		else address += "";

		if (beneficiaryResultDtoList.get(0).getLtaluk() != null)
		address += beneficiaryResultDtoList.get(0).getLtaluk() + "\n";
		else if (beneficiaryResultDtoList.get(0).getTaluk() != null)
		address += beneficiaryResultDtoList.get(0).getTaluk() + "\n";
		else address += "";

		if (beneficiaryResultDtoList.get(0).getLdistrict() != null)
		address += beneficiaryResultDtoList.get(0).getLdistrict() + "\n";
		else if (beneficiaryResultDtoList.get(0).getDistrict() != null)
		address += beneficiaryResultDtoList.get(0).getDistrict() + "\n";
		else address += "";
		}
		else {
		// Same three parts as above, with the English name tried first.
		if (beneficiaryResultDtoList.get(0).getVillage() != null)
		address += beneficiaryResultDtoList.get(0).getVillage() + "\n";
		else if (beneficiaryResultDtoList.get(0).getLvillage() != null)
		address += beneficiaryResultDtoList.get(0).getLvillage() + "\n";
		else address += "";

		if (beneficiaryResultDtoList.get(0).getTaluk() != null)
		address += beneficiaryResultDtoList.get(0).getTaluk() + "\n";
		else if (beneficiaryResultDtoList.get(0).getLtaluk() != null)
		address += beneficiaryResultDtoList.get(0).getLtaluk() + "\n";
		else address += "";

		if (beneficiaryResultDtoList.get(0).getDistrict() != null)
		address += beneficiaryResultDtoList.get(0).getDistrict() + "\n";
		else if (beneficiaryResultDtoList.get(0).getLdistrict() != null)
		address += beneficiaryResultDtoList.get(0).getLdistrict() + "\n";
		else address += "";
		}
		}
		// The pincode is appended outside the fallback block, so it follows either the member's
		// lines or the village, taluk and district parts.
		if (beneficiaryResultDtoList.get(0).getPincode() != null)
		address += beneficiaryResultDtoList.get(0).getPincode() + "\n";
		else address += "";

		return address;
		}

		/**
		 * Builds up to five address lines for one member, with no pincode. For each line, the
		 * preferred-language version is used when it is non-null and non-empty, otherwise the
		 * other version, otherwise the line is skipped. Each line used is trimmed and ends with a
		 * newline. For example, with language "ta", laddressLine1 null and addressLine1 " 5 Road
		 * ", the first line becomes "5 Road\n". An all-empty member returns "", which
		 * setAnyOneMemberAddress treats as "try the next member".
		 */
		private String getAddress(BeneficiaryResultDto beneficiaryResultDto) {
		String addressLine1, addressLine2, addressLine3, laddressLine1, laddressLine2, laddressLine3,addressLine4,
		laddressLine4,addressLine5,laddressLine5;
		addressLine1 = beneficiaryResultDto.getAddressLine1();
		addressLine2 = beneficiaryResultDto.getAddressLine2();
		addressLine3 = beneficiaryResultDto.getAddressLine3();
		laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		laddressLine2 = beneficiaryResultDto.getLaddressLine2();
		laddressLine3 = beneficiaryResultDto.getLaddressLine3();
			addressLine4=beneficiaryResultDto.getAddressLine4();
			addressLine5=beneficiaryResultDto.getAddressLine5();
			laddressLine4=beneficiaryResultDto.getLaddressLine4();
			laddressLine5=beneficiaryResultDto.getLaddressLine5();

		String address = "";

		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
		//Local language adding
		if (laddressLine1 != null && !laddressLine1.isEmpty()) address += laddressLine1.trim() + "\n";
		else if (addressLine1 != null && !addressLine1.isEmpty()) address += addressLine1.trim() + "\n";
		if (laddressLine2 != null && !laddressLine2.isEmpty()) address += laddressLine2.trim() + "\n";
		else if (addressLine2 != null && !addressLine2.isEmpty()) address += addressLine2.trim() + "\n";
		if (laddressLine3 != null && !laddressLine3.isEmpty()) address += laddressLine3.trim() + "\n";
		else if (addressLine3 != null && !addressLine3.isEmpty()) address += addressLine3.trim() + "\n";
		if (laddressLine4 != null && !laddressLine4.isEmpty()) address += laddressLine4.trim() + "\n";
		else if (addressLine4 != null && !addressLine4.isEmpty()) address += addressLine4.trim() + "\n";
			if (laddressLine5 != null && !laddressLine5.isEmpty()) address += laddressLine5.trim() + "\n";
			else if (addressLine5 != null && !addressLine5.isEmpty()) address += addressLine5.trim() + "\n";
		}
		else {
		if (addressLine1 != null && !addressLine1.isEmpty()) address += addressLine1.trim() + "\n";
		else if (laddressLine1 != null && !laddressLine1.isEmpty()) address += laddressLine1.trim() + "\n";
		if (addressLine2 != null && !addressLine2.isEmpty()) address += addressLine2.trim() + "\n";
		else if (laddressLine2 != null && !laddressLine2.isEmpty()) address += laddressLine2.trim() + "\n";
		if (addressLine3 != null && !addressLine3.isEmpty()) address += addressLine3.trim() + "\n";
		else if (laddressLine3 != null && !laddressLine3.isEmpty()) address += laddressLine3.trim() + "\n";
			if (addressLine4 != null && !addressLine4.isEmpty()) address += addressLine4.trim() + "\n";
			else if (laddressLine4 != null && !laddressLine4.isEmpty()) address += laddressLine4.trim() + "\n";
			if (addressLine5 != null && !addressLine5.isEmpty()) address += addressLine5.trim() + "\n";
			else if (laddressLine5 != null && !laddressLine5.isEmpty()) address += laddressLine5.trim() + "\n";
		}

		return address;
		}

	/**
	 * Same five-line rule as getAddress, but it takes the language from its parameter and appends
	 * the pincode plus a newline when it is present. For example, in English with addressLine1
	 * "A", laddressLine2 "B" only, and pincode "600001", the result is "A\nB\n600001\n".
	 */
	private String setAddress(BeneficiaryResultDto beneficiaryResultDto,String language) {
		String addressLine1, addressLine2, addressLine3, laddressLine1, laddressLine2, laddressLine3,addressLine4,
				laddressLine4,addressLine5,laddressLine5;
		addressLine1 = beneficiaryResultDto.getAddressLine1();
		addressLine2 = beneficiaryResultDto.getAddressLine2();
		addressLine3 = beneficiaryResultDto.getAddressLine3();
		laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		laddressLine2 = beneficiaryResultDto.getLaddressLine2();
		laddressLine3 = beneficiaryResultDto.getLaddressLine3();
		addressLine4=beneficiaryResultDto.getAddressLine4();
		addressLine5=beneficiaryResultDto.getAddressLine5();
		laddressLine4=beneficiaryResultDto.getLaddressLine4();
		laddressLine5=beneficiaryResultDto.getLaddressLine5();

		String address = "";

		if (language.equalsIgnoreCase("ta")) {
			if (laddressLine1 != null && !laddressLine1.isEmpty()) address += laddressLine1.trim() + "\n";
			else if (addressLine1 != null && !addressLine1.isEmpty()) address += addressLine1.trim() + "\n";
			if (laddressLine2 != null && !laddressLine2.isEmpty()) address += laddressLine2.trim() + "\n";
			else if (addressLine2 != null && !addressLine2.isEmpty()) address += addressLine2.trim() + "\n";
			if (laddressLine3 != null && !laddressLine3.isEmpty()) address += laddressLine3.trim() + "\n";
			else if (addressLine3 != null && !addressLine3.isEmpty()) address += addressLine3.trim() + "\n";
			if (laddressLine4 != null && !laddressLine4.isEmpty()) address += laddressLine4.trim() + "\n";
			else if (addressLine4 != null && !addressLine4.isEmpty()) address += addressLine4.trim() + "\n";
			if (laddressLine5 != null && !laddressLine5.isEmpty()) address += laddressLine5.trim() + "\n";
			else if (addressLine5 != null && !addressLine5.isEmpty()) address += addressLine5.trim() + "\n";
		}
		else {
			if (addressLine1 != null && !addressLine1.isEmpty()) address += addressLine1.trim() + "\n";
			else if (laddressLine1 != null && !laddressLine1.isEmpty()) address += laddressLine1.trim() + "\n";
			if (addressLine2 != null && !addressLine2.isEmpty()) address += addressLine2.trim() + "\n";
			else if (laddressLine2 != null && !laddressLine2.isEmpty()) address += laddressLine2.trim() + "\n";
			if (addressLine3 != null && !addressLine3.isEmpty()) address += addressLine3.trim() + "\n";
			else if (laddressLine3 != null && !laddressLine3.isEmpty()) address += laddressLine3.trim() + "\n";
			if (addressLine4 != null && !addressLine4.isEmpty()) address += addressLine4.trim() + "\n";
			else if (laddressLine4 != null && !laddressLine4.isEmpty()) address += laddressLine4.trim() + "\n";
			if (addressLine5 != null && !addressLine5.isEmpty()) address += addressLine5.trim() + "\n";
			else if (laddressLine5 != null && !laddressLine5.isEmpty()) address += laddressLine5.trim() + "\n";
		}
		if (beneficiaryResultDto.getPincode() != null) address += beneficiaryResultDto.getPincode() + "\n";
		else address += "";
		return address;
	}

	/**
	 * Builds the dashboard's present address from three lines, then the village, taluk and
	 * district names, then the pincode. Unlike getAddress, a line is used whenever it is non-null,
	 * so an empty string still adds a bare newline: in English, addressLine2 "" gives "A\n\n". The
	 * village, taluk and district names come only from the chosen language, with no fallback to
	 * the other one.
	 */
	private String setPresentAddress(BeneficiaryAddressDto beneficiaryResultDto) {
		String addressLine1, addressLine2, addressLine3, laddressLine1, laddressLine2, laddressLine3;
		addressLine1 = beneficiaryResultDto.getAddressLine1();
		addressLine2 = beneficiaryResultDto.getAddressLine2();
		addressLine3 = beneficiaryResultDto.getAddressLine3();
		laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		laddressLine2 = beneficiaryResultDto.getLaddressLine2();
		laddressLine3 = beneficiaryResultDto.getLaddressLine3();

		String address = "";

		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
			if (laddressLine1 != null) address += laddressLine1.trim() + "\n";
			else if (addressLine1 != null) address += addressLine1.trim() + "\n";
			if (laddressLine2 != null) address += laddressLine2.trim() + "\n";
			else if (addressLine2 != null) address += addressLine2.trim() + "\n";
			if (laddressLine3 != null) address += laddressLine3.trim() + "\n";
			else if (addressLine3 != null) address += addressLine3.trim() + "\n";
			if (beneficiaryResultDto.getLvillageName() != null)
				address += beneficiaryResultDto.getLvillageName() + "\n";
			else
				address += "";
			if (beneficiaryResultDto.getLtalukName() != null) address += beneficiaryResultDto.getLtalukName() + "\n";
			else address += "";
			if (beneficiaryResultDto.getLdistrictName() != null)
				address += beneficiaryResultDto.getLdistrictName() + "\n";
			else
				address += "";
		} else {
			if (addressLine1 != null) address += addressLine1.trim() + "\n";
			else if (laddressLine1 != null) address += laddressLine1.trim() + "\n";
			if (addressLine2 != null) address += addressLine2.trim() + "\n";
			else if (laddressLine2 != null) address += laddressLine2.trim() + "\n";
			if (addressLine3 != null) address += addressLine3.trim() + "\n";
			else if (laddressLine3 != null) address += laddressLine3.trim() + "\n";
			if (beneficiaryResultDto.getVillageName() != null) address += beneficiaryResultDto.getVillageName() + "\n";
			else address += "";
			if (beneficiaryResultDto.getTalukName() != null) address += beneficiaryResultDto.getTalukName() + "\n";
			else address += "";
			if (beneficiaryResultDto.getDistrictName() != null) address += beneficiaryResultDto.getDistrictName() + "\n";
			else address += "";
		}


		if (beneficiaryResultDto.getPincode() != null) address += beneficiaryResultDto.getPincode() + "\n";
		else address += "";
		return address;
	}

	/**
	 * Fills the profile views. In Tamil the name prefers lfamilyHead, and in other languages
	 * familyHead, each falling back to the other. If both are null the name view keeps its
	 * previous text.
	 */
	private void configureData(String familyHead,String lfamilyHead, String mobileNo, String fpsCode, String aregisterNumber, String rationCardNumber,
                               String cardType, String nfsaCardType, int noOfAdult, int noOfChild, int noOfCylinder, String aadharNumber, String address, long beneficiaryId, String cardStatus) {

		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
			if (lfamilyHead != null)
				((TextView) findViewById(R.id.tvPersonName)).setText(lfamilyHead);
			else if (familyHead != null)
				((TextView) findViewById(R.id.tvPersonName)).setText(familyHead);
		}else{
			if (familyHead != null)
				((TextView) findViewById(R.id.tvPersonName)).setText(familyHead);
			else if (lfamilyHead != null)
				((TextView) findViewById(R.id.tvPersonName)).setText(lfamilyHead);
		}
		((TextView) findViewById(R.id.tvMobile)).setText("+91 - " + Util.maskString(mobileNo, 2, 8, '*'));

		((TextView) findViewById(R.id.tvfpsCode)).setText(fpsCode);
		((TextView) findViewById(R.id.tvAregisterNumber)).setText(aregisterNumber);
		// Only card numbers of length 10 or 11 are reformatted; any other length is shown as it
		// is. For an 11-character number, setRationCardNumber keeps only the first ten characters.
		if (!TextUtils.isEmpty(rationCardNumber) && rationCardNumber.length() >= 10 &&
				rationCardNumber.length() < 12)
			((TextView) findViewById(R.id.tvRationCardNo)).setText(setRationCardNumber(rationCardNumber));
		else
			((TextView) findViewById(R.id.tvRationCardNo)).setText(rationCardNumber);
		((TextView) findViewById(R.id.tvCardType)).setText(cardType);
		((TextView) findViewById(R.id.tvNfsaCardType)).setText(nfsaCardType);
		((TextView) findViewById(R.id.tvCardStatus)).setText(cardStatus);
		((TextView) findViewById(R.id.tvNumberOfAdults)).setText("" + noOfAdult);
		((TextView) findViewById(R.id.tvNumberOfChildren)).setText("" + noOfChild);
		((TextView) findViewById(R.id.tvNumberOfCylinder)).setText("" + noOfCylinder);
		// Only characters 8 to 11 of the Aadhaar number are shown after two masked groups. A
		// non-null value shorter than 12 characters throws from substring, which reaches the
		// caller's catch. A null value leaves the three views unchanged.
		if (aadharNumber != null) {
			((TextView) findViewById(R.id.tvAadharNumberPart1)).setText("XXXX");
			((TextView) findViewById(R.id.tvAadharNumberPart2)).setText("XXXX");
			((TextView) findViewById(R.id.tvAadharNumberPart3)).setText(aadharNumber.substring(8, 12));
		}

		((TextView) findViewById(R.id.tvAddress)).setText(address);
	}

	/**
	 * Splits the first ten characters into groups of 2, 1 and 7, separated by slashes; for example
	 * "1234567890" becomes "12/3/4567890". Input shorter than ten characters throws.
	 */
	private String setRationCardNumber(String rationCardNo) {
		String rationCard = "";
		rationCard += rationCardNo.substring(0, 2);
		rationCard += "/" + rationCardNo.substring(2, 3);
		rationCard += "/" + rationCardNo.substring(3, 10);
		return rationCard;
	}

	/**
	 * Groups the first twelve characters as 4, 4 and 4, separated by spaces; for example
	 * "123456789012" becomes "1234 5678 9012". Input shorter than twelve characters throws.
	 */
	private String setAadhaarNumber(String aadhaarNo) {
		String aadhaar = "";
		aadhaar += aadhaarNo.substring(0, 4);
		aadhaar += " " + aadhaarNo.substring(4, 8);
		aadhaar += " " + aadhaarNo.substring(8, 12);
		return aadhaar;
	}

	/**
	 * Opens a chooser over the gallery pick action. The chosen image arrives in onActivityResult
	 * under FILE_SELECT_CODE.
	 */
	public void onAttachment(View view) {
		// Let the user pick an image from the gallery
		Intent pickPhoto = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickPhoto.setType("image/*");
		Intent chooserIntent = Intent.createChooser(pickPhoto, "Select a File to Upload");
		startActivityForResult(chooserIntent, FILE_SELECT_CODE);
	}


	//Capture photo
	public void onCamera(View view) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		this.startActivityForResult(cameraIntent, IMAGE_CAPTURE_REQUEST_CODE);
	}


	/**
	 * The result code is not consulted. A cancelled pick or capture that delivers null data makes
	 * the data access throw; the camera branch turns this into a toast and the gallery branch only
	 * logs it. Either branch replaces base64String only after a bitmap decodes successfully.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case IMAGE_CAPTURE_REQUEST_CODE:
				try {
					// The camera thumbnail is shown as it is and sent as JPEG at quality 100.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					if (bitmap != null) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
						ImageView imageView = (ImageView) findViewById(R.id.profileImageImageView);
						imageView.setVisibility(View.VISIBLE);
						// The rotation is reset because an earlier gallery pick may have left the
						// view rotated.
						imageView.setRotation(0);
						imageView.setImageBitmap(bitmap);
						base64String = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
					}
				} catch (Exception e) {
					Toast.makeText(MyProfileActivity.this, "Failed to load", Toast.LENGTH_SHORT).show();
					Log.e("Camera", e.toString());
				}

				break;
			case FILE_SELECT_CODE:
				try {
					Uri selectedImage = data.getData();
					// The file path comes from the media store's DATA column for the picked item,
					// and the cursor is closed in finally even if the column lookup throws.
					String[] filePath = {MediaStore.Images.Media.DATA};
					CursorLoader cursorLoader = new CursorLoader(this, selectedImage, filePath, null, null, null);
					Cursor c = cursorLoader.loadInBackground();
					String picPath;
					try {
						int columnIndex = c.getColumnIndexOrThrow(filePath[0]);
						c.moveToFirst();
						picPath = c.getString(columnIndex);
					} finally {
						if (c != null) c.close();
					}
					//Convert to bitmap
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode reads the width and height without allocating pixels,
					// so a large photo is never loaded at full size.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picPath, options);
					int photoWidth = options.outWidth;
					int photoHeight = options.outHeight;
					int scaleFactor = 1;
					// Worked example: bounds of 1600 by 1200 give scale 2 (800 and 600 are both at
					// least 200), then 4 (400 and 300), then stop because 150 is below 200.
					// Decoding then yields about 400 by 300.
					while ((photoHeight / scaleFactor / 2 >= 200) &&
							(photoWidth / scaleFactor / 2 >= 200)) {
						scaleFactor *= 2;
					}

					// The real decode uses the power-of-two sample size from the loop, so the
					// uploaded bytes come from the reduced bitmap, not the original file.
					options.inSampleSize = scaleFactor;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
					if (bitmap != null) {
						// The format is taken from the last path segment. A name containing ".jpg"
						// or ".jpeg" is written as JPEG and ".png" as PNG, both at quality 100.
						// Any other name shows a toast and returns, leaving base64String and the
						// view unchanged.
						String fileExtension[] = picPath.split("/");
						int extArraylength = fileExtension.length;
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						if (fileExtension[extArraylength - 1].toLowerCase().contains(".jpg")) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
							Log.e("PhotoImageType ", ".jpg");

						} else if (fileExtension[extArraylength - 1].toLowerCase().contains(".jpeg")) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
							Log.e("PhotoImageType ", ".jpeg");
						} else if (fileExtension[extArraylength - 1].toLowerCase().contains(".png")) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
							Log.e("PhotoImageType ", ".png");
						} else {
							Toast.makeText(MyProfileActivity.this, "Invalid File format", Toast.LENGTH_SHORT).show();
							return;
						}

						base64String = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
						Log.e("Attached Photo Base64: ", base64String);
						ImageView imageView = (ImageView) findViewById(R.id.profileImageImageView);
						imageView.setVisibility(View.VISIBLE);
						// The rotation follows the file's orientation tag and applies only to the
						// view. The encoded bytes keep the original orientation.
						int orientation = new ExifInterface(picPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						imageView.setRotation(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
								: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
								: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
						imageView.setImageBitmap(bitmap);
					}

				} catch (Exception e) {
					Log.e("Attachement", e.toString());
				}
				break;
			default:
				Log.e("Error", "Failed to load photo");
		}
	}

	/**
	 * Upload path: the first entry's active flag is checked, then a FamilyHeadPhotoDto is built
	 * from base64String and beneficiaryId, and the request goes out through
	 * getMyProfilePhotoUploadRequest. Its reply is handled by getProfilePhotoUploadResponse.
	 */
	public void onUpload(View view) {
		if (beneficiaryResultListDto != null) {
			if (!beneficiaryResultListDto.getBeneficiaryList().get(0).getIsActive()) {
				Toast.makeText(MyProfileActivity.this, getString(R.string.photo_cardblock_alert), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (base64String != null) {
			FamilyHeadPhotoDto familyHeadPhotoDto = new FamilyHeadPhotoDto();
			// A beneficiaryId of 0 becomes null, so the check below fails and only a log line is
			// written; no request is sent until setProfileInfo has set a real id.
			familyHeadPhotoDto.setBeneficiaryId(beneficiaryId != 0 ? beneficiaryId : null);
			familyHeadPhotoDto.setFamilyHeadPhoto(base64String);
			if (familyHeadPhotoDto.getFamilyHeadPhoto() != null && familyHeadPhotoDto.getBeneficiaryId() != null)
				getMyProfilePhotoUploadRequest(familyHeadPhotoDto);
			else
				Log.e("Head Photo ", base64String + "   BeneficiaryID " + beneficiaryId);
		} else {
			Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectCapture)));
		}


	}

	/**
	 * Writes the bitmap into the shared image store through MediaStore.Images.Media.insertImage
	 * with the title "Title", and turns the returned location string into a Uri.
	 */
	private Uri getImageUri(Context context, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
	 */
	private Bitmap ByteArrayToBitmap(byte[] byteArray) {
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(byteArray);
		Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
		return bitmap;
	}

	/**
	 * Queries every column for the content Uri and returns the DATA column of the first row as a
	 * file path.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}

	/**
	 * A non-null string is stored in photoarray, the spinner is hidden, and the decoded bitmap is
	 * drawn through BitmapDisplayer; run is called directly, so drawing happens on the calling
	 * thread. A null string only clears photoarray and leaves the spinner and view as they were.
	 */
	private void configurePhoto(String base64Array) {
		try {
			if (base64Array != null) {
				photoarray = base64Array;
				photo_progressbar.setVisibility(View.GONE);
				ImageView photo = (ImageView) findViewById(R.id.profileImageImageView);
				photo.setVisibility(View.VISIBLE);
				Bitmap bitmap = StringToBitMap(base64Array);
				BitmapDisplayer displayer = new BitmapDisplayer(bitmap, photo);
				displayer.run();
			} else {
				photoarray = null;
			}
		} catch (Exception e) {
			Log.e("Exception", " MyProfileActivity " + e.toString());
		}
	}

	/**
	 * Base64.decode throws on malformed text, which is caught here and gives null. Text that
	 * decodes to bytes that are not an image also gives null, from decodeByteArray.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		} catch (Exception e) {
			Log.e("Base64 to image Exception ", e.toString());
			return null;
		}
	}

	/**
	 * Encodes the bitmap as PNG at quality 100, then base64 with the DEFAULT flags, which insert
	 * line breaks.
	 */
	private String bitmapToString(Bitmap myImage) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		myImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		Log.e("base64", "-----" + Base64.encodeToString(byteArray, Base64.DEFAULT));
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}

	/**
	 * Requests the phone-state and call permissions together with request code 0. The tap that
	 * triggered this does not place the call.
	 */
	private void requestPhoneStatePermission() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
				0);
	}

	/**
	 * Only a ready SIM leads to a call. Unknown, absent, network-locked, PIN and PUK states each
	 * show their own message, and states not listed do nothing.
	 */
	private void simState() {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		switch (simState) {
			case TelephonyManager.SIM_STATE_UNKNOWN:
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.simStateUnknown)));
				break;
			case TelephonyManager.SIM_STATE_ABSENT:
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noSIM)));
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.simNetworkLocked)));
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.simPINrequired)));
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.simPUKrequired)));
				break;
			case TelephonyManager.SIM_STATE_READY:
				// CALL_PHONE is checked again right before ACTION_CALL, which needs that
				// permission; without it the method returns silently.
				if (ActivityCompat.checkSelfPermission(this,
						Manifest.permission.CALL_PHONE) !=
						PackageManager.PERMISSION_GRANTED) {
					return;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ getString(R.string.helpDeskNumber)));
				startActivity(callIntent);
				break;
		}
	}

	/**
	 * Sends the dashboard mobile number to the photo fetch endpoint. Its reply is routed by
	 * BENEFICIARY_PHOTO_REQUEST to getProfilePhotoResponse. Without a network only a message is
	 * shown, photo_completed keeps its value, and the photo spinner stays visible.
	 */
	public void getMyProfilePhotoRequest() {
		try {
			if (networkConnection.isNetworkAvailable()) {
				// Cleared before sending, so the upload button waits again until this fetch
				// succeeds, unless a photo id is already known.
				photo_completed = false;
				BeneficiaryPhotoDto beneficiaryPhotoDto = new BeneficiaryPhotoDto();
				beneficiaryPhotoDto.setMobileNumber(DashboardActivity.mobileNo);
				Gson gson = new Gson();
				String jsonRequest = gson.toJson(beneficiaryPhotoDto);
				StringEntity stringEntity = new StringEntity(jsonRequest, "UTF-8");
				httpConnection.sendRequest("/beneficiaryphoto/fetch", null,
						ServiceListenerType.BENEFICIARY_PHOTO_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);

			} else
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));

		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Posts the photo DTO as JSON and shows the modal progress dialog.
	 * getProfilePhotoUploadResponse dismisses that dialog, and any exception here is only logged.
	 */
	public void getMyProfilePhotoUploadRequest(FamilyHeadPhotoDto familyHeadPhotoDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String jsonRequest = gson.toJson(familyHeadPhotoDto);
				StringEntity stringEntity = new StringEntity(jsonRequest, "UTF-8");
				Log.e("requestBProfileUploadPhoto", jsonRequest);
				if (progressBar != null)
					progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/familyheadimage", null,
						ServiceListenerType.BENEFICIARY_PHOTO_UPLOAD_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);

			} else
				Util.messageBar(MyProfileActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));

		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Uses the same endpoint as getMyProfileRequest, but the BENEFICIARY_FAMILY_INFO_REQUEST tag
	 * sends the reply to getFamilyInformationResponse, which opens the family screen instead of
	 * redrawing this one.
	 */
	public void getFamilyRequest(BeneficiarySearchDto beneficiarySearchDto) {

		try {
			if (networkConnection.isNetworkAvailable()) {

				Log.e("requestBRegistration", beneficiarySearchDto.toString());
				Gson gson = new Gson();
				String jsonRequest = gson.toJson(beneficiarySearchDto);
				StringEntity stringEntity = new StringEntity(jsonRequest, "UTF-8");
				// A new dialog replaces the inherited one, so later dismiss calls act on this
				// instance.
				progressBar = new CustomProgressDialog(this);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo", null,
						ServiceListenerType.BENEFICIARY_FAMILY_INFO_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);
			} else
				Util.messageBar(MyProfileActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(MyProfileActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Sends the mobile number for a profile refresh. The dialog is shown only when one exists, and
	 * the reply redraws this screen through getMyProfileInformationResponse.
	 */
	public void getMyProfileRequest(BeneficiarySearchDto beneficiarySearchDto) {

		try {
			if (networkConnection.isNetworkAvailable()) {

				Log.e("requestBProfile", beneficiarySearchDto.toString());
				Gson gson = new Gson();
				String jsonRequest = gson.toJson(beneficiarySearchDto);
				StringEntity stringEntity = new StringEntity(jsonRequest, "UTF-8");
				if (progressBar != null) {
					progressBar.show();
					progressBar.setCanceledOnTouchOutside(false);
				}
				httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo", null,
						ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST, SyncHandler,
						RequestType.POST, stringEntity, this);
			} else
				Util.messageBar(MyProfileActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Routes each reply by its request tag to its handler. Any other tag dismisses the dialog and
	 * opens the server error page.
	 */
	@Override
	protected void processMessage(Bundle receivedData,
								  ServiceListenerType requestType) {


		switch (requestType) {
			case BENEFICIARY_MYROFILE_INFO_REQUEST:
				getMyProfileInformationResponse(receivedData);
				break;
			case BENEFICIARY_PHOTO_REQUEST:
				getProfilePhotoResponse(receivedData);
				break;
			case BENEFICIARY_PHOTO_UPLOAD_REQUEST:
				getProfilePhotoUploadResponse(receivedData);
				break;
			case BENEFICIARY_FAMILY_INFO_REQUEST:
				getFamilyInformationResponse(receivedData);
				break;
			default:
				if (progressBar != null) {
					progressBar.dismiss();
				}
				Intent intent = new Intent(this, ServerErrorPageActivity.class);
				startActivity(intent);
				break;
		}

	}

	/**
	 * Parses the profile reply. Codes 400, 401, 403, 500 and 503 go to showMessage. Code 0 shows a
	 * success message and, when the list is present, shares it with the dashboard, redraws the
	 * profile and updates the welcome name. Any other code is looked up in ErrorCodeDescription,
	 * and if no entry matches, a generic internal error is shown. A null reply makes fromJson
	 * return null, so the status read throws and the catch shows the internal error.
	 */
	private void getMyProfileInformationResponse(Bundle receivedData) {

		try {
			String response = receivedData.getString("RESPONSE_DATA");
			Log.e("DashboardActivity MyprofileInfo", "" + response);

			GsonBuilder gsonb = new GsonBuilder();
			// The two adapters make byte[] fields travel as base64 strings instead of Gson's
			// default JSON arrays of numbers.
			gsonb.registerTypeAdapter(byte[].class, new JsonSerializer<byte[]>() {
				@Override
				public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext
						context) {
					String base64Encoded = Base64.encodeToString(src, Base64.DEFAULT);
					return new JsonPrimitive(base64Encoded);
				}
			});

			gsonb.registerTypeAdapter(byte[].class, new JsonDeserializer<byte[]>() {
				@Override
				public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
						context) throws JsonParseException {
					// Each byte[] field is read as a JSON string and base64-decoded; a non-string
					// value throws from getAsString and the reply fails to parse.
					byte[] bytes = Base64.decode(json.getAsString(), Base64.DEFAULT);
					return bytes;
				}
			});

			Gson gson = gsonb.create();
			beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);

			if (beneficiaryResultListDto.getStatusCode() == 400 || beneficiaryResultListDto.getStatusCode() == 401
					|| beneficiaryResultListDto.getStatusCode() == 403
					|| beneficiaryResultListDto.getStatusCode() == 500 || beneficiaryResultListDto.getStatusCode() == 503) {

				showMessage(beneficiaryResultListDto.getStatusCode());
			} else {

				if (beneficiaryResultListDto.getStatusCode() == 0) {
					Util.messageBar(
							MyProfileActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(
									R.string.profileUpdated)));


					if (beneficiaryResultListDto.getBeneficiaryList() != null) {
						// The dashboard gets the same object, so later changes to either side's
						// fields are seen by both.
						DashboardActivity.profileDetails = beneficiaryResultListDto;
						setProfileInfo(beneficiaryResultListDto);
						setDashboardHeadBeneficiaryNameWelcome(beneficiaryResultListDto);
					}
				} else {
					boolean descriptionStatus = false;
					// Every matching entry shows its message, so several entries sharing one code
					// would show one message after another, with the last one left on screen.
					for (ErrorCodeDescription errorcodeDescription : ErrorCodeDescription
							.values()) {
						if (errorcodeDescription.getErrorCode() == beneficiaryResultListDto
								.getStatusCode()) {
							descriptionStatus = true;
							if (GlobalAppState.language
									.equalsIgnoreCase("ta"))

							{
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescriptionTamil()));
							} else
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescription()));
						}
					}
					if (!descriptionStatus) {
						Util.messageBar(
								MyProfileActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(
										R.string.internalError)));
					}

				}
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(
					MyProfileActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Runs over every entry, so the last entry with any name decides DashboardActivity.benefName.
	 * An entry with no name in either language sets benefNameAvailability to false; this method
	 * never sets it back to true.
	 */
	private void setDashboardHeadBeneficiaryNameWelcome(BeneficiaryResultListDto beneficiaryListDto) {
		for (BeneficiaryResultDto resultDto : beneficiaryListDto.getBeneficiaryList()) {
			if (GlobalAppState.language.equals("ta")) {
				if (resultDto.getLfamilyHead() != null)
					DashboardActivity.benefName = resultDto.getLfamilyHead();
				else if (resultDto.getFamilyHead() != null)
					DashboardActivity.benefName = resultDto.getFamilyHead();
				else
					DashboardActivity.benefNameAvailability = false;
			} else {
				if (resultDto.getFamilyHead() != null)
					DashboardActivity.benefName = resultDto.getFamilyHead();
				else if (resultDto.getLfamilyHead() != null)
					DashboardActivity.benefName = resultDto.getLfamilyHead();
				else
					DashboardActivity.benefNameAvailability = false;

			}
		}
	}

	/**
	 * Hides the photo spinner first, so it disappears whatever the outcome. Code 401 sends the
	 * user to the entry screen and finishes this one. Codes 400, 403 and 500 show the
	 * no-connection message. Codes 0 and 2000 count as success, and any other code is looked up in
	 * ErrorCodeDescription. A null reply does nothing beyond dismissing the dialog.
	 */
	private void getProfilePhotoResponse(Bundle receivedData) {

		try {
			photo_progressbar.setVisibility(View.GONE);
			String response = receivedData.getString("RESPONSE_DATA");
			Log.e("MyprofilePhotoInfo", "" + response);
			if (response != null) {
				GsonBuilder gsonb = new GsonBuilder();
				Gson gson = gsonb.create();
				BeneficiaryPhotoDto_Receive beneficiaryPhotoDto = gson.fromJson(response,
						BeneficiaryPhotoDto_Receive.class);

				if (beneficiaryPhotoDto.getStatusCode() == 400 || beneficiaryPhotoDto.getStatusCode() == 401
						|| beneficiaryPhotoDto.getStatusCode() == 403
						|| beneficiaryPhotoDto.getStatusCode() == 500) {
					if (beneficiaryPhotoDto.getStatusCode() == 401) {
						Toast.makeText(
								MyProfileActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
								Toast.LENGTH_SHORT).show();
						Intent entryPage = new Intent(this, EntryActivity.class);
						startActivity(entryPage);
						finish();
					} else
						Util.messageBar(
								MyProfileActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(
										R.string.noConnectionAvailable)));

				} else {

					if (beneficiaryPhotoDto.getStatusCode() == 0 || beneficiaryPhotoDto.getStatusCode() == 2000) {
						// The id is cached with commit, which writes synchronously, so the next
						// onCreate can restore it even if the process ends soon after.
						photoId = beneficiaryPhotoDto.getId();
						if (photoId != null)
							shared_pref.edit().putLong("photo_id", photoId).commit();
						photo_completed = true;
						// Both branches pass the same value to configurePhoto. A null photo clears
						// photoarray, while a non-null one is drawn and cached.
						if (beneficiaryPhotoDto.getFamilyHeadPhoto() != null) {// To Change the Photo On PhotoId Returned
							{
								configurePhoto(beneficiaryPhotoDto.getFamilyHeadPhoto());
							}
						} else {
							configurePhoto(beneficiaryPhotoDto.getFamilyHeadPhoto());
						}
					} else {
						boolean descriptionStatus = false;
						for (ErrorCodeDescription errorcodeDescription : ErrorCodeDescription
								.values()) {
							if (errorcodeDescription.getErrorCode() == beneficiaryPhotoDto
									.getStatusCode()) {
								descriptionStatus = true;
								if (GlobalAppState.language
										.equalsIgnoreCase("ta"))

								{
									Util.messageBar(
											MyProfileActivity.this,
											new Util().unicodeToLocalLanguage(errorcodeDescription
													.getErrorDescriptionTamil()));
								} else
									Util.messageBar(
											MyProfileActivity.this,
											new Util().unicodeToLocalLanguage(errorcodeDescription
													.getErrorDescription()));
							}
						}
						if (!descriptionStatus) {
							Util.messageBar(
									MyProfileActivity.this,
									new Util().unicodeToLocalLanguage(getResources().getString(
											R.string.internalError)));
						}
					}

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

	/**
	 * Dismisses the dialog up front and again at the end, which is harmless. Success shows a
	 * message only; the image view already shows the picked image from onActivityResult. Code 401
	 * sends the user to the entry screen and finishes this one, and the other failure codes mirror
	 * the photo fetch handler.
	 */
	private void getProfilePhotoUploadResponse(Bundle receivedData) {

		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			String response = receivedData.getString("RESPONSE_DATA");
			Log.e("MyprofileUploadPhotoInfo", "" + response);

			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			FamilyHeadPhotoDto familyHeadPhotoDto = gson.fromJson(response, FamilyHeadPhotoDto.class);

			if (familyHeadPhotoDto.getStatusCode() == 400 || familyHeadPhotoDto.getStatusCode() == 401
					|| familyHeadPhotoDto.getStatusCode() == 403
					|| familyHeadPhotoDto.getStatusCode() == 500) {
				if (familyHeadPhotoDto.getStatusCode() == 401) {
					Toast.makeText(
							MyProfileActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
							Toast.LENGTH_SHORT).show();
					Intent entryPage = new Intent(this, EntryActivity.class);
					startActivity(entryPage);
					finish();
				} else
					Util.messageBar(
							MyProfileActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(
									R.string.noConnectionAvailable)));

			} else {

				if (familyHeadPhotoDto.getStatusCode() == 0) {
					Util.messageBar(
							MyProfileActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(
									R.string.photoUploadSuccess)));
				} else {
					boolean descriptionStatus = false;
					for (ErrorCodeDescription errorcodeDescription : ErrorCodeDescription
							.values()) {
						if (errorcodeDescription.getErrorCode() == familyHeadPhotoDto
								.getStatusCode()) {
							descriptionStatus = true;
							if (GlobalAppState.language
									.equalsIgnoreCase("ta"))

							{
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescriptionTamil()));
							} else
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescription()));
						}
					}
					if (!descriptionStatus) {
						Util.messageBar(
								MyProfileActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(
										R.string.internalError)));
					}
				}
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(
					MyProfileActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.internalError)));
			Log.e("Upload Error", e.toString(), e);
		}
	}

	/**
	 * On code 0 with a list, the reply is serialized again with a plain Gson and passed as the
	 * "response" extra to FamilyInfoActivity, and this screen finishes. Failure codes follow the
	 * same rules as the profile reply. Exceptions only dismiss the dialog and log, without a user
	 * message.
	 */
	private void getFamilyInformationResponse(Bundle receivedData) {

		try {
			String response = receivedData.getString("RESPONSE_DATA");
			Log.e("FamilyInfo", response);

			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(byte[].class, new JsonSerializer<byte[]>() {
				@Override
				public JsonElement serialize(byte[] src, Type typeOfSrc,
											 JsonSerializationContext context) {
					String base64Encoded = Base64.encodeToString(src,
							Base64.DEFAULT);
					return new JsonPrimitive(base64Encoded);
				}
			});

			gsonb.registerTypeAdapter(byte[].class, new JsonDeserializer<byte[]>() {
				@Override
				public byte[] deserialize(JsonElement json, Type typeOfT,
										  JsonDeserializationContext context)
						throws JsonParseException {
					byte[] bytes = Base64.decode(json.getAsString(),
							Base64.DEFAULT);
					return bytes;
				}
			});
			Gson gson = gsonb.create();
			beneficiaryResultListDto = gson.fromJson(response,
					BeneficiaryResultListDto.class);

			if (beneficiaryResultListDto.getStatusCode() == 400
					|| beneficiaryResultListDto.getStatusCode() == 401
					|| beneficiaryResultListDto.getStatusCode() == 403
					|| beneficiaryResultListDto.getStatusCode() == 500
					|| beneficiaryResultListDto.getStatusCode() == 503) {

				showMessage(beneficiaryResultListDto.getStatusCode());
			} else {

				if (beneficiaryResultListDto.getStatusCode() == 0) {

					if (beneficiaryResultListDto.getBeneficiaryList() != null) {
						Intent familyInfoIntent = new Intent(this,
								FamilyInfoActivity.class);
						familyInfoIntent.putExtra("response", new Gson()
								.toJson(beneficiaryResultListDto));
						startActivity(familyInfoIntent);
						finish();
					}
				} else {
					boolean descriptionStatus = false;
					for (ErrorCodeDescription errorcodeDescription : ErrorCodeDescription
							.values()) {
						if (errorcodeDescription.getErrorCode() == beneficiaryResultListDto
								.getStatusCode()) {
							descriptionStatus = true;
							if (GlobalAppState.language
									.equalsIgnoreCase("ta"))

							{
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescriptionTamil()));
							} else
								Util.messageBar(
										MyProfileActivity.this,
										new Util().unicodeToLocalLanguage(errorcodeDescription
												.getErrorDescription()));
						}
					}
					if (!descriptionStatus) {
						Util.messageBar(
								MyProfileActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(
										R.string.internalError)));
					}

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

	/**
	 * Always starts the dashboard explicitly with the mobile number and finishes, so it does not
	 * depend on what is below this screen in the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MyProfileActivity.this, DashboardActivity.class);
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}

	/**
	 * Sets the text directly and so replaces the parent's handling; onStart uses this for its four
	 * labels and setTamilTextHeader for the heading.
	 */
	@Override
	public void setTamilText(TextView textView, String text) {
		textView.setText(text);
	}

	/**
	 * Click handler that behaves exactly like the system back button.
	 */
	public void clickBack(View v) {
		onBackPressed();
	}

	/**
	 * Closes the analytics visit opened in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Dismisses any dialog still showing so it does not outlive the window; any failure while
	 * dismissing is ignored.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Code 401 shows a technical-fault toast, opens the entry screen and finishes this one. Code
	 * 503 opens the server error page but keeps this screen. Every other code, which from its
	 * callers means 400, 403 or 500, shows the no-connection message.
	 */
	private void showMessage(int ErrorCodeValue) {
		if (ErrorCodeValue == 401) {
			Toast.makeText(MyProfileActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
					Toast.LENGTH_SHORT).show();
			Intent entryPage = new Intent(this, EntryActivity.class);
			startActivity(entryPage);
			finish();
		} else if (ErrorCodeValue == 503) {
			Intent intent = new Intent(this, ServerErrorPageActivity.class);
			startActivity(intent);
		} else
			Util.messageBar(MyProfileActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));

	}

	/**
	 * Redraws the photo only when photochanged was set while the screen was away. The flag is
	 * cleared before configurePhoto runs, so an exception there does not cause a repeat on every
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (photochanged) {
			photochanged = false;
			configurePhoto(photoarray);
		}

	}
}
