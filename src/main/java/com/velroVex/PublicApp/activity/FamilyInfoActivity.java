/*
 * Shows the members of a family from the beneficiary JSON passed in the "response" extra, adding
 * one inflated row per member to a vertical layout, and opens RelationshipDialog when a member's
 * relationship area is tapped. onCreate parses the JSON and takes the family head's ID number from
 * the first result. It then renders either the static listBeneficiary, when the "listBeneficiary"
 * extra is true, or the parsed members. Relationship options come from
 * "/relationship/getallactive" through httpConnection, return through processMessage and are kept
 * in the static relationDtoList. isRelationshipListLoaded separates a fetch that only fills that
 * list from one started by a tap, which also opens the dialog.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.RelationshipDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.RelationshipDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class FamilyInfoActivity extends BaseActivity {
	/**
	 * Parsed form of the "response" extra; onCreate reads the first result's family-head number
	 * and member lists from it.
	 */
	private BeneficiaryResultListDto beneficiaryResultListDto;
	/**
	 * Raw JSON from the launching intent, kept so onBackPressed and RelationshipDialog receive the
	 * same text this screen was built from.
	 */
	String response;
	/**
	 * Set from the first result in onCreate; returnView shows it masked in the family-head row
	 * when that member carries no uid of its own.
	 */
	private String familhead_aadhaar_number ="";
	/**
	 * Static, so it outlives this instance: configureData overwrites it with each result's
	 * members, and a launch with the "listBeneficiary" extra set to true renders whatever it holds
	 * at that moment.
	 */
	public static List<BeneficiaryDto> listBeneficiary;
	/**
	 * Rebuilt on every relationship tap and passed to RelationshipDialog once the relationship
	 * list arrives.
	 */
	BeneficiaryMemberDto beneficiaryMemberDto;
	/**
	 * Row index whose relation reads "Family Head", recorded while rows are built; it stays null
	 * until such a row has been inflated.
	 */
	Integer familyHeadPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_info);
		Typeface Mytypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf");
		TextView tvMainHeading = (TextView) findViewById(R.id.tvMyPds);
		tvMainHeading.setTypeface(Mytypeface, 0);

		// Initialized Common Global Variable in base activity
		networkConnection = new NetworkConnection(FamilyInfoActivity.this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		// getExtras() must be non-null and hold "response"; every later step works from this
		// parsed JSON.
		response = getIntent().getExtras().getString("response");
		beneficiaryResultListDto = new Gson().fromJson(response,
				BeneficiaryResultListDto.class);
		Log.e("ListBeneficiaryFamily", "" + beneficiaryResultListDto.toString());
		List<BeneficiaryResultDto> listBeneficiaryResultDto = beneficiaryResultListDto
				.getBeneficiaryList();
		// get(0) needs at least one result in the beneficiary list.
		familhead_aadhaar_number = listBeneficiaryResultDto.get(0).getFamilyHeadAadharNumber();
		Log.e("ListMem", "" + listBeneficiaryResultDto.toString());

		// getBoolean returns false when the extra is absent, so the parsed members are shown by
		// default.
		boolean isList = getIntent().getExtras().getBoolean("listBeneficiary");
		if (isList) {
			configureUpdatedDob(listBeneficiary);
		} else {
			configureData(listBeneficiaryResultDto);
		}
		// relationDtoList is static, so a list fetched earlier in the process skips this fetch;
		// isRelationshipListLoaded is still false here, so the reply only fills the list and opens
		// no dialog.
		if(relationDtoList == null)
			getRelationshipRequest();

	}

	// code for Data Configuration
	private void configureData(List<BeneficiaryResultDto> listBeneficiaryResultDto) {
		// Each result's members replace the static list and rebuild the rows, so with several
		// results only the last one stays on screen. A null or empty member list shows a toast and
		// stops; any exception is only logged.
		try {

			LinearLayout listLayout = (LinearLayout) findViewById(R.id.listLinearLayout);
			Log.e("ListBRD", "" + listBeneficiaryResultDto.toString());
			for (BeneficiaryResultDto beneficiaryResultDto : listBeneficiaryResultDto) {
				listBeneficiary = beneficiaryResultDto.getMembers();
				Integer countMember = listBeneficiary == null ? 0 : listBeneficiary.size();
				if (listBeneficiary == null || countMember == 0) {
					Toast.makeText(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.memberDetailsProgress)),Toast.LENGTH_SHORT).show();
					return;
				}

				((LinearLayout) findViewById(R.id.familyDetailsLayout))
						.setVisibility(View.VISIBLE);

				if (countMember != null)
					((TextView) findViewById(R.id.tvTotal)).setText(""
							+ countMember);
				Log.e("ListBDto", "" + listBeneficiary.toString());
				Log.e("Mobile", "" + beneficiaryResultDto.getMobileNo());

				// Clearing first keeps rows from one result from stacking under the previous
				// result's rows.
				listLayout.removeAllViews();
				for (int j = 0; j < listBeneficiary.size(); j++) {
					listLayout.addView(returnView(LayoutInflater.from(this), listBeneficiary.get(j), j));
				}

			}

		} catch (Exception e) {
			Log.e("Error", "" + e.toString());
		}
	}

	// code for Update Data Configuration
	private void configureUpdatedDob(List<BeneficiaryDto> listBen) {
		// Renders a ready member list the same way as configureData, without reading the parsed
		// results. A null list ends in the catch block, which only logs.
		try {

			LinearLayout listLayout = (LinearLayout) findViewById(R.id.listLinearLayout);
			Integer countMember = listBen.size();
			if (listBen == null || countMember == 0) {
				Toast.makeText(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.memberDetailsProgress)),Toast.LENGTH_SHORT).show();
				return;
			}

			((LinearLayout) findViewById(R.id.familyDetailsLayout))
					.setVisibility(View.VISIBLE);

			if (countMember != null)
				((TextView) findViewById(R.id.tvTotal)).setText("" + countMember);
			Log.e("ListBDto", "" + listBen.toString());

			listLayout.removeAllViews();
			for (int j = 0; j < listBen.size(); j++) {
				listLayout.addView(returnView(LayoutInflater.from(this),listBen.get(j), j));
			}

		} catch (Exception e) {
			Log.e("Error", "" + e.toString());
		}
	}

	// Computes the age in years from a dd/MM/yyyy date string
	private int getage(String date) {

		/* Convert to Date format from String */
		Date convertedDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		 try {
			// A parse failure is only printed, leaving convertedDate null when it reaches setTime
			// below.
			convertedDate = sdf.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		

		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();


		dob.setTime(convertedDate);

		// The year difference is reduced by one when today's month and day are still before the
		// birthday's. For example, 24 years apart with today on 10 March and the birthday on 15
		// August gives 23.
		int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		// Encoding month times 100 plus day orders dates within a year; MONTH is zero-based, so 10
		// March is 2*100+10=210 and 15 August is 7*100+15=715.
		if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)) {
			year--;
		}
		return year;

	
	}

	// code to return layout view
	private View returnView(LayoutInflater mInflater, final BeneficiaryDto holder,
			final int pos) {
		// Inflates one row for the member at pos and fills it with name, relation, masked ID,
		// birth date, age and gender icon. It also wires the relationship tap. The three editable
		// areas get ids pos, pos+100 and pos+200, so row 3 gets 3, 103 and 203.
		View convertView = mInflater.inflate(R.layout.adapter_family_info, null);
		LinearLayout adpLayout = (LinearLayout) convertView
				.findViewById(R.id.adapterLayout);
		TextView tvName = (TextView) convertView
				.findViewById(R.id.tvMemberName);
		TextView tvRelation = (TextView) convertView
				.findViewById(R.id.tvRelation);
		TextView tvAadhaar = (TextView) convertView
				.findViewById(R.id.tvAadhaar);
		TextView tvDob = (TextView) convertView.findViewById(R.id.tvDob);
		TextView tvAge = (TextView) convertView.findViewById(R.id.tvAge);
		ImageView iv_member_icon = (ImageView) convertView
				.findViewById(R.id.imageMember);
		ImageView cropImage = (ImageView) convertView
				.findViewById(R.id.ivEditAadhaar);

		// For Editing Dob
		LinearLayout layoutDob = (LinearLayout) convertView
				.findViewById(R.id.linearLayoutEditDob);
		layoutDob.setId(pos);

		// For Editing Relationship
		LinearLayout layoutRelation = (LinearLayout) convertView
				.findViewById(R.id.layoutRelationship);
		layoutRelation.setId(pos + 100);

		// For Editing Aadhaar
		LinearLayout layoutAadhaar = (LinearLayout) convertView
				.findViewById(R.id.layoutAadhaar);
		layoutAadhaar.setId(pos + 200);

		Log.e("SelectedPos", ""+pos );
		
		// This runs before the ID block below, so the head's own row already sees
		// familyHeadPosition set.
		if(holder.getRelations() != null && holder.getRelations().equalsIgnoreCase("Family Head")){
			familyHeadPosition = pos;
		}

		// Setting Data
		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
			
			// Tamil prefers the local name, falling back to the plain name when the local one is
			// blank, and shows only the local relation text; the other branch mirrors this with
			// the plain name first.
			if (holder.getLocalName() != null && !holder.getLocalName().trim().isEmpty()) 
				tvName.setText(holder.getLocalName());
			else if (holder.getName() != null)
				tvName.setText(holder.getName());

			if (holder.getLrelations() != null)
				tvRelation.setText(holder.getLrelations());

		} else {
			if (holder.getName() != null && !holder.getName().trim().isEmpty())
				tvName.setText(holder.getName());
			else if (holder.getLocalName() != null)
				tvName.setText(holder.getLocalName());

			if (holder.getRelations() != null)
				tvRelation.setText(holder.getRelations());
		}

		try
		{
			
		if(holder.getUid() != null)
		{
			// The member's own uid is masked with '*' over the range 0 to 8 through
			// Util.maskString.
			tvAadhaar.setText(Util.maskString(holder.getUid(), 0, 8, '*'));
		}
		else
		{
			// Comparing with the Integer unboxes it, so a row built while familyHeadPosition is
			// still null throws here and the catch below leaves the ID text empty.
			if(pos == familyHeadPosition)
			{
				tvAadhaar.setText(Util.maskString(familhead_aadhaar_number, 0, 8, '*'));
			}
		}
		}

		catch (Exception e) {
			e.printStackTrace();

		}
		
		

		// Birth date is shown as dd/MM/yyyy; age is shown only when it is present and not zero.
		if (holder.getDob() != null) {
			SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");
			tvDob.setText("" + simpl.format(holder.getDob()));
		}

		if (holder.getAge() != null && holder.getAge() != 0) {
			tvAge.setText("" + holder.getAge());
		}

		// Only 'M' gets the male icon; every other gender value gets the female one.
		if (holder.getGender() == 'M')
			iv_member_icon.setBackgroundResource(R.drawable.male);
		else
			iv_member_icon.setBackgroundResource(R.drawable.female);

		layoutDob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		

		layoutRelation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tapped member goes to RelationshipDialog, which getRelationshipResponse opens
				// once the relationships have been fetched.
				beneficiaryMemberDto = new BeneficiaryMemberDto();
				beneficiaryMemberDto.setId(holder.getId());
				beneficiaryMemberDto.setName(holder.getName());
				beneficiaryMemberDto.setLname(holder.getLocalName());
				// -1 marks an unknown age when the member has none.
				beneficiaryMemberDto.setCurrentAge(holder.getAge() != null ? holder.getAge() : -1);
				beneficiaryMemberDto.setFamilyHeadPosition(familyHeadPosition);
				beneficiaryMemberDto.setSelectedPosition(pos);
				// Setting the flag before the request makes getRelationshipResponse open the
				// dialog. It is never reset, so every later successful fetch in this instance
				// opens it too.
				isRelationshipListLoaded = true;
				getRelationshipRequest();
			}
		});
		

		// Members without an age lose the ID-area click handler and the crop icon.
		if (holder.getAge() == null) {

			layoutAadhaar.setOnClickListener(null);
			cropImage.setVisibility(View.GONE);
			Log.e("Family INfo Activity Age ", ""+holder.getAge());
		}



		return convertView;
	}
	
	private void getRelationshipRequest() {
		try {
			// Offline, only a message bar is shown and no request is sent. Otherwise the progress
			// dialog stays up until getRelationshipResponse or the default branch of
			// processMessage dismisses it.
			if (networkConnection.isNetworkAvailable()) {

				String strJson = null;
				strJson = new Gson().toJson("");
				StringEntity stringEntity = null;
				stringEntity = new StringEntity(strJson, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				
				// The reply comes back through SyncHandler into processMessage, tagged
				// RELATIONSHIP_REQUEST.
				httpConnection.sendRequest("/relationship/getallactive",
						null, ServiceListenerType.RELATIONSHIP_REQUEST,
						SyncHandler, RequestType.GET, stringEntity, FamilyInfoActivity.this);
			} else {
				Util.messageBar(
						FamilyInfoActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(
								R.string.noConnectionAvailable)));

			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}

	}

	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType type) {
		// Only the relationship reply is handled; any other listener type dismisses progress and
		// opens the server error page.
		switch (type) {
		case RELATIONSHIP_REQUEST:
			getRelationshipResponse(bundle);
			break;

		default:

			if (progressBar != null)progressBar.dismiss();
			startActivity(new Intent(FamilyInfoActivity.this,ServerErrorPageActivity.class));

			break;
		}

	}
	
	public static List<RelationshipDto> relationDtoList;
	boolean isRelationshipListLoaded;

	private void getRelationshipResponse(Bundle bundle) {
		try {

			// Status 0 stores the list and opens the dialog for a tap-triggered fetch. 400, 401,
			// 403, 500 and 503 go to showMessage. Other codes are looked up in
			// ErrorCodeDescription, with internalError as the fallback. Null response data only
			// dismisses the progress dialog.
			String strResponse = bundle.getString("RESPONSE_DATA");
			if (progressBar != null)progressBar.dismiss();

			if (strResponse != null) {
				Log.e("RelationShip Response",""+strResponse);
				WrapperDto response = new GsonBuilder().create().fromJson(strResponse,WrapperDto.class);
				int responseCode = response.getStatusCode();
				if (responseCode == 400 || responseCode == 401
						|| responseCode == 403 || responseCode == 500
						||responseCode == 503) {
					showMessage(responseCode);

				} else if (responseCode == 0){
					relationDtoList = response.getRelationshipDtoList();
					if(isRelationshipListLoaded && relationDtoList != null)
						new RelationshipDialog(FamilyInfoActivity.this,beneficiaryMemberDto,FamilyInfoActivity.this.response,relationDtoList).show();
				}
				
				else {
					boolean isCodeFound = false;
					// The loop does not stop at a match, so each enum entry with this code shows
					// its message; isCodeFound only decides the fallback.
					for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription
							.values()) {
						if (errorCodeDescription.getErrorCode() == response
								.getStatusCode()) {
							if (GlobalAppState.language.equalsIgnoreCase("ta"))
								Util.messageBar(
										FamilyInfoActivity.this,
										new Util().unicodeToLocalLanguage(errorCodeDescription
												.getErrorDescriptionTamil()));
							else
								Util.messageBar(
										FamilyInfoActivity.this,
										new Util().unicodeToLocalLanguage(errorCodeDescription
												.getErrorDescription()));
							isCodeFound = true;
						}
					}
					if (!isCodeFound){
						Util.messageBar(
								FamilyInfoActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(
										R.string.internalError)));
					}
				}
			}

		} catch (Exception e) {
			Util.messageBar(
					FamilyInfoActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.internalError)));
			Log.e("Error", e.toString(), e);

		}

	}

	/**
	 * This method is used for checking responseCode and performing operations
	 * accordingly
	 * 
	 * @param responseCode
	 */
	private void showMessage(int responseCode) {
		// 401 shows a toast, returns to EntryActivity and closes this screen. 503 opens the server
		// error page. 400, 403 and 500 show the no-connection message.
		if (responseCode == 401) {
			Toast.makeText(FamilyInfoActivity.this,new Util().unicodeToLocalLanguage( getResources().getString(
					R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(FamilyInfoActivity.this,
					EntryActivity.class));
			finish();
		} else if (responseCode == 503)
			startActivity(new Intent(FamilyInfoActivity.this,
					ServerErrorPageActivity.class));
		else
			Util.messageBar(
					FamilyInfoActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.noConnectionAvailable)));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tamil replaces the heading and the total-members label. Each onStart report to the
		// analytics helper is paired with the stop report in onStop.
		if (GlobalAppState.language.equals("ta")) {
			setTamilTextHeader(
					(TextView) findViewById(R.id.tvHeading),
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.familyInfo)));
			setTamilText(
					(TextView) findViewById(R.id.tvtotalMembers),
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.totalMembers)));
			
		}
		GoogleAnalytics.getInstance(FamilyInfoActivity.this).reportActivityStart(FamilyInfoActivity.this);
	}

	@Override
	public void onBackPressed() {
		// Back rebuilds the profile screen from the same JSON and the mobile number held
		// statically in DashboardActivity, then finishes this screen.
		Intent in = new Intent(FamilyInfoActivity.this, MyProfileActivity.class);
		in.putExtra("response", response);
		in.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(in);
		finish();

	}

	@Override
	public void setTamilTextHeader(TextView textView, String tamilString) {
		textView.setText(tamilString);

	}

	@Override
	public void setTamilText(TextView textView, String tamilString) {
		// Tamil body labels are set to 18sp; setTamilTextHeader keeps the header's size.
		textView.setTextSize(18f);
		textView.setText(tamilString);
	}

	public void clickBack(View v) {
		onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(FamilyInfoActivity.this).reportActivityStop(FamilyInfoActivity.this);
	}
}
