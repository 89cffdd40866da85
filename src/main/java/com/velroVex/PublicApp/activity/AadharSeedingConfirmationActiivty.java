/*
 * Shows the Aadhaar seeding record passed in the "result" extra as label/value rows. It also
 * pre-fills the record's 12-digit number into three four-digit boxes and fills the spinner with
 * districts fetched by a GET to /district/getall. On submit, the three boxes are joined and
 * checked for length, first digit and checksum. The number is then wrapped with the dashboard
 * mobile number and the original record and POSTed to /aadhar/app. Both server replies come back
 * through processMessage, which routes on ServiceListenerType to a parser that turns the status
 * code into a message, a restart at EntryActivity, or a hand-off to another screen.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.DistrictDto;
import com.velroVex.PublicApp.Dto.DistrictListDto;
import com.velroVex.PublicApp.Dto.MemberDto;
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

public class AadharSeedingConfirmationActiivty extends BaseActivity{
	private EditText aadharNumberPartThreeEdt;
	private EditText aadharNumberPartOneEdt;
	private EditText aadharNumberPartTwoEdt;

	/**
	 * The record received in onCreate, kept so onSubmit can send it back inside the AadharDto
	 * alongside the number typed by the user.
	 */
	AadhaarSeedingDto beneMemberUpdate;
	private Spinner relationSpinner;
	/**
	 * Parallel lists filled together in getRelationshipResponse. Index 0 holds the localized
	 * "select district" prompt with id 0, and each later index pairs a district name with its id.
	 * listDistrictName backs the spinner adapter.
	 */
	private List<Long> listDistrictId;
	private List<String> listDistrictName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aadhar_seeding_confirmation_actiivty);
		
		// The extra must be present and carry a uid of at least 12 characters. Otherwise the log
		// line or the substring calls below throw, and onCreate has no catch around them.
		AadhaarSeedingDto seedingResult = beneMemberUpdate = (AadhaarSeedingDto) getIntent().getSerializableExtra("result");
		Log.e("aadharSeedingss", ""+seedingResult.getUid());

		TextView headerText = ((TextView) findViewById(R.id.tvMyPds));
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		headerText.setTypeface(myFont, Typeface.NORMAL);
		aadharNumberPartOneEdt = (EditText) findViewById(R.id.edtAadharNumberPartOne);
		aadharNumberPartTwoEdt = (EditText) findViewById(R.id.edtAadharNumberPartTwo);
		aadharNumberPartThreeEdt = (EditText) findViewById(R.id.edtAadharNumberPartThree);
		relationSpinner = (Spinner) findViewById(R.id.relationSpinner);
		
		String uidNumber = seedingResult.getUid();
		// Splits the uid at 0-3, 4-7 and 8-11, so "234567890123" gives "2345", "6789" and "0123".
		// Characters past the twelfth are not shown.
		aadharNumberPartOneEdt.setText(uidNumber.substring(0, 4));
		aadharNumberPartTwoEdt.setText(uidNumber.substring(4, 8));
		aadharNumberPartThreeEdt.setText(uidNumber.substring(8, 12));

		// Both must exist before the request on the next lines, which reads networkConnection and
		// sends through httpConnection.
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		// Only starts the district fetch. The reply arrives later through processMessage, so the
		// spinner stays empty until getRelationshipResponse fills it.
		getRelationshipRequest();
		List<MemberDto> memberListDetail = createMemberList(seedingResult);
		configureData(memberListDetail);
	}

	/**
	 * Reads listDistrictName, so it runs only after the success branch of getRelationshipResponse
	 * has built that list.
	 */
	private void LoadRelationSpinner() {
		ArrayAdapter<String> adapterDistrict = new ArrayAdapter<String>(this,R.layout.spinner_item, listDistrictName);
		adapterDistrict.setDropDownViewResource(R.layout.simple_selectable_list_item);
		relationSpinner.setAdapter(adapterDistrict);
	}

	/**
	 * Builds sixteen rows in a fixed display order, each a label and the matching field of the
	 * record. The Date Of Birth and Year Of Birth rows get a label but no value. Gender is turned
	 * to text with +"", so a null gender shows as "null". If anything throws, the method returns
	 * null instead of a partial list.
	 */
	private List<MemberDto> createMemberList(AadhaarSeedingDto beneMember) {
		List<MemberDto> myMembers = new ArrayList<MemberDto>();
		try {
			MemberDto memberDto;
			
				memberDto = new MemberDto();
				memberDto.setLabel("Name");
				memberDto.setValue(beneMember.getName());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Gender");
				memberDto.setValue(beneMember.getGender()+"");
				myMembers.add(memberDto);

				memberDto = new MemberDto();
				memberDto.setLabel("Date Of Birth");
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Year Of Birth");
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("UID");
				memberDto.setValue(beneMember.getUid());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("C/O");
				memberDto.setValue(beneMember.getCo());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("House");
				memberDto.setValue(beneMember.getHouse());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Street");
				memberDto.setValue(beneMember.getStreet());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Land Mark");
				memberDto.setValue(beneMember.getLm());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Locality");
				memberDto.setValue(beneMember.getLoc());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Village/Town/City");
				memberDto.setValue(beneMember.getVtc());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Post");
				memberDto.setValue(beneMember.getPo());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("District");
				memberDto.setValue(beneMember.getDist());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Sub District");
				memberDto.setValue(beneMember.getSubdist());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("State");
				memberDto.setValue(beneMember.getState());
				myMembers.add(memberDto);
				
				memberDto = new MemberDto();
				memberDto.setLabel("Pincode");
				memberDto.setValue(beneMember.getPc());
				myMembers.add(memberDto);
		} catch (Exception e) {
			Log.e("Member Details", e.toString());
             return null;
		}
		return myMembers;
	}

	/**
	 * configure the list
	 * 
	 * @param list
	 */
	private void configureData(List<MemberDto> list) {
		// Clears the container before adding, so a second call replaces the rows instead of
		// appending. An empty list shows the no-records layout instead. A null list fails at
		// size() and is only logged, leaving the screen unchanged.
		try {
			LinearLayout linearLayoutList = ((LinearLayout) findViewById(R.id.member_list));
			LinearLayout linearLayoutNoRecord = ((LinearLayout) findViewById(R.id.linearLayoutNoRecords));
			int listSize = list.size();
			Log.e("LSize", ""+listSize);
			if (listSize == 0) {
				linearLayoutNoRecord.setVisibility(View.VISIBLE);
				Log.e("ListSize", ""+listSize);
				linearLayoutList.removeAllViews();
			} else {
				linearLayoutNoRecord.setVisibility(View.GONE);
				linearLayoutList.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(this);
				Log.e("ListMemberDetails", "" + list.toString());
				// Adds one inflated row per entry in list order. The index is passed along, but
				// returnView does not use it.
				for (int index = 0; index < list.size(); index++) {
					linearLayoutList.addView(returnView(inflater, list.get(index), index));
				}
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

	}
	
	/**
	 * View Binder
	 * 
	 * @param inflater
	 * @param memberDetailDto
	 * @param index
	 * @return
	 */
	private View returnView(LayoutInflater inflater, MemberDto memberDetailDto, int index) {
		View view = inflater.inflate(R.layout.member_details_adapter, null);
		TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
		TextView tvValue = (TextView) view.findViewById(R.id.tvValue);

		// A null label or value leaves that TextView with whatever text the row layout gives it.
		if (memberDetailDto.getLabel() != null) {
			tvLabel.setText(memberDetailDto.getLabel());
		}
		if (memberDetailDto.getValue() != null) {
			tvValue.setText(memberDetailDto.getValue());
		}
		return view;
	}
	
	/**
	 * Despite the name, this requests the district list: a GET to /district/getall. No progress
	 * dialog is opened here, although the response handler dismisses one if it exists. When
	 * offline, only a message bar is shown and the spinner stays empty.
	 */
	private void getRelationshipRequest() {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String jsonString = gson.toJson("");
				StringEntity entity = new StringEntity(jsonString, HTTP.UTF_8);
				String URL = "/district/getall";
				// Passing SyncHandler, this and DISTRICT_REQUEST is what routes the reply back
				// into processMessage and then to getRelationshipResponse.
				httpConnection.sendRequest(URL, null, ServiceListenerType.DISTRICT_REQUEST, SyncHandler, RequestType.GET,
						entity,this);
			}
			else{
				Util.messageBar(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}
	
	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType serviceListenerType) {
		// Receives the reply bundle together with the type given when the request was sent. Any
		// type other than the two handled here dismisses the dialog and shows the "service not
		// available" message.
		switch (serviceListenerType) {
		
		case DISTRICT_REQUEST:
			getRelationshipResponse(bundle);
			break;

		case AADHAR_UPDATE_REQUEST:
			getAadharUpdateResponse(bundle);
			break;

		default:
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(AadharSeedingConfirmationActiivty.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.serviceNotAvailable)));
		}
	}
	
	/**
	 * Reads RESPONSE_DATA, parses it as DistrictListDto and branches on its status code. A null
	 * reply only dismisses the dialog and returns, leaving the spinner empty.
	 */
	private void getRelationshipResponse(Bundle bundle) {
		try {
			String response = bundle.getString("RESPONSE_DATA");
			if (progressBar != null) {progressBar.dismiss();}
			if (response == null) {
				return;
			}
			Log.e("DistrictResponse", response);
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			DistrictListDto objResponse = gson.fromJson(response, DistrictListDto.class);
			// A 401 sends the user to EntryActivity and closes this screen. 400, 403 and 500 show
			// the no-connection message, and 0 fills the district lists. Any other code is looked
			// up in ErrorCodeDescription.
			switch (objResponse.getStatusCode()) {
			case 400:
			case 401:
			case 403:
			case 500:
				if (objResponse.getStatusCode() == 401) {
					Toast.makeText(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
					Intent entryIntent = new Intent(AadharSeedingConfirmationActiivty.this, EntryActivity.class);
					startActivity(entryIntent);
					finish();
					break;
				} 
				else {
					Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					break;
				}
			case 0:
				if (objResponse.getDistrictList() != null) {
					
					List<DistrictDto> districtDto = objResponse.getDistrictList();
					listDistrictName = new ArrayList<String>();
					listDistrictId=new ArrayList<Long>();
					// The prompt takes index 0 with id 0, so spinner position p matches
					// listDistrictId index p. For example, with two districts, position 2 maps to
					// the second district's id.
					listDistrictName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
					listDistrictId.add((long) 0);
					for (DistrictDto district : districtDto) {
						// When GlobalAppState.language is "ta" in any letter case, the
						// local-language district name is shown. Otherwise the plain name field is
						// used.
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							listDistrictName.add(district.getLdistrictName());
						}else{
							listDistrictName.add(district.getName());
						}
						listDistrictId.add(district.getId());
					}
					LoadRelationSpinner();
				}
				break;
			default:
				ErrorCodeDescription[] status = ErrorCodeDescription.values();
				boolean isErrorCodeFound = false;
				// The loop does not stop at the first match, so every enum entry with this code
				// posts its message. If none match, the generic internal error is shown instead.
				for (ErrorCodeDescription ErrorCodeDescription : status) {
					if (ErrorCodeDescription.getErrorCode() == objResponse.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(AadharSeedingConfirmationActiivty.this,  new Util().unicodeToLocalLanguage(ErrorCodeDescription.getErrorDescriptionTamil()));
						} 
						else {
							Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(ErrorCodeDescription.getErrorDescription()));
						}
						isErrorCodeFound = true;
					}
				}
				if (!isErrorCodeFound) {
					Util.messageBar(AadharSeedingConfirmationActiivty.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}

			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			// Any parse or resource failure, such as a reply that is not valid JSON, ends here
			// with the internal error message.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}
	
	/**
	 * Bound from the layout. It goes through onBackPressed, so Cancel and the system back key lead
	 * to the same screen.
	 */
	public void onCancel(View view) {
		onBackPressed();
	}
	
	/**
	 * Checks run in this order: all empty, part one length and first digit, part two length, part
	 * three length, then checksum. The first failure shows a message, focuses the matching box and
	 * returns without sending.
	 */
	public void onSubmit(View view) {
		try {
			
			String beneAadhaarForId1 = aadharNumberPartOneEdt.getText().toString()!= null? aadharNumberPartOneEdt.getText().toString() : "";
			String beneAadhaarForId2 = aadharNumberPartTwoEdt.getText().toString() != null?aadharNumberPartTwoEdt.getText().toString() : "";
			String beneAadhaarForId3 = aadharNumberPartThreeEdt.getText().toString() != null ? aadharNumberPartThreeEdt.getText().toString() : "";
			String aadharNumber = beneAadhaarForId1 + beneAadhaarForId2 + beneAadhaarForId3;
			
			// True only when all three boxes are empty at once. A partly filled number falls
			// through to the per-part checks.
			if (!StringUtils.isNotEmpty(aadharNumber)) {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.entryAadharNumber)));
				aadharNumberPartOneEdt.requestFocus();
				return;
			}
			else if (beneAadhaarForId1.length() <= 4) {
				// A part one of zero to three characters is rejected here and focus goes back to
				// the first box.
				if (beneAadhaarForId1.length() <= 3) {
					Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
					aadharNumberPartOneEdt.requestFocus();
					return;
				}
				else if (beneAadhaarForId1.length() == 4) {
					// A four-digit first part starting with 0 or 1 is rejected, for example "0456"
					// or "1987", while "2456" passes on to part two.
					if (beneAadhaarForId1.substring(0, 1).equals("0") || beneAadhaarForId1.substring(0, 1).equals("1")) {
						Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
						aadharNumberPartOneEdt.requestFocus();
						return;
					}
				}
			}
			// Parts two and three each need at least four characters. Part two is checked first,
			// so only one of them is reported at a time.
			if (beneAadhaarForId2.length() < 4) {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
				aadharNumberPartTwoEdt.requestFocus();
				return;
			}
			else if (beneAadhaarForId3.length() < 4) {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
				aadharNumberPartThreeEdt.requestFocus();
				return;
			}
			// validateVerhoeff receives the joined string. A false result shows the checksum
			// failure message and focuses the last box.
			AadhaarVerhoeffAlgorithm avc = new AadhaarVerhoeffAlgorithm();
			Boolean isAadhaarValid = avc.validateVerhoeff(aadharNumber);
			if (!isAadhaarValid) {
				Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.checksumValidationFail)));
				aadharNumberPartThreeEdt.requestFocus();
				return;
			}	
				
			
			// The request carries the joined number, the static DashboardActivity.mobileNo, the
			// channel "PUBLIC_APP" and the record received in onCreate.
			AadharDto aadharDto = new AadharDto();
			aadharDto.setAadhaarNum(aadharNumber);
			aadharDto.setMobileNumber(DashboardActivity.mobileNo);
			aadharDto.setChannel("PUBLIC_APP");
			aadharDto.setAadhaarSeedingDto(beneMemberUpdate);
			getAadharUpdateRequest(aadharDto);
			Log.e("AadharDtoValues", ""+aadharDto);
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}	
	}
	
	/**
	 * Opens a progress dialog before sending, and getAadharUpdateResponse dismisses it. When
	 * offline, only a message is shown and nothing is sent. The POST reply comes back tagged
	 * AADHAR_UPDATE_REQUEST.
	 */
	public void getAadharUpdateRequest(AadharDto aadharDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestAadharUpdate", aadharDto.toString());
				Gson gson = new Gson();
				String jsonString = gson.toJson(aadharDto);
				StringEntity entity = new StringEntity(jsonString, HTTP.UTF_8);
				String URL = "/aadhar/app";
				// Overwrites the shared progressBar field on each call, so the response handlers
				// dismiss whichever dialog was opened last.
				progressBar = new CustomProgressDialog(this);
				progressBar.show();
				httpConnection.sendRequest(URL, null, ServiceListenerType.AADHAR_UPDATE_REQUEST, SyncHandler, RequestType.POST,entity,this);
			}
			else{
				Util.messageBar(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception exception) {
			Log.e("Error", exception.toString(), exception);
		}
	}
	/**
	 * Reads RESPONSE_DATA, parses it as AadharDto and branches on its status code. Any exception
	 * along the way, including a reply that cannot be parsed, ends in the catch with the internal
	 * error message.
	 */
	private void getAadharUpdateResponse(Bundle bundle) {
		try {
			String response = bundle.getString("RESPONSE_DATA");
			
			Log.e("AadharUpdate", response);
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			AadharDto objResponse = gson.fromJson(response, AadharDto.class);
			Log.e("Aadhar Update Response", objResponse.toString());
			// A 401 restarts at EntryActivity. 400, 403 and 500 show the no-connection message,
			// and 0 shows the "updated" message and stays on this screen. 449, 30001 and 30002
			// hand off to another screen, and other codes use the ErrorCodeDescription lookup.
			switch (objResponse.getStatusCode()) {

			case 400:
			case 401:
			case 403:
			case 500:
				if (objResponse.getStatusCode() == 401) {
					Toast.makeText(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
					Intent entryIntent = new Intent(AadharSeedingConfirmationActiivty.this, EntryActivity.class);
					startActivity(entryIntent);
					finish();
					break;
				} else {
					Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					break;
				}

			case 0:
				if (objResponse != null) {
					Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.aadharNumberUpdated)));
				}
				break;
			
			case 449 :
			case 30001 :
			case 30002 :
				// Sends the status code, the type "NewMember" and this screen's own "response"
				// string extra, which is null if absent, to OtherStateAadhaarMessageActivity, then
				// closes this screen.
				Intent intent = new Intent(this,OtherStateAadhaarMessageActivity.class);
				intent.putExtra("statusCode", objResponse.getStatusCode());
				intent.putExtra("type", "NewMember");
				intent.putExtra("response", getIntent().getStringExtra("response"));
				startActivity(intent);
				finish();
				break;
			
			default:
				ErrorCodeDescription[] status = ErrorCodeDescription.values();
				boolean isErrorCodeFound = false;
				for (ErrorCodeDescription ErrorCodeDescription : status) {
					if (ErrorCodeDescription.getErrorCode() == objResponse.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(ErrorCodeDescription.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(ErrorCodeDescription.getErrorDescription()));
						}
						isErrorCodeFound = true;
					}
				}
				if (!isErrorCodeFound) {
					Util.messageBar(AadharSeedingConfirmationActiivty.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}

			// Closes the dialog opened in getAadharUpdateRequest on every path that does not
			// throw, including the ones that have just started another activity.
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(AadharSeedingConfirmationActiivty.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));

			Log.e("Exception Update Aadhaar Card Details", e.toString(), e);
		}
	}

	@Override
	public void onBackPressed() {
		
		// The default back behaviour is never invoked. Back always opens
		// AadharNumberSeedingActivity, passing the static mobile number as "mobile", and finishes
		// this screen.
		Intent intent = new Intent(this, AadharNumberSeedingActivity.class);
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}
	
	public void clickBack(View v) {
		onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reports the stop to GoogleAnalytics after the framework's own onStop has run.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
