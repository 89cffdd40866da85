/*
 * Shows a family head's or a member's current Aadhaar number beside a newly scanned one, checks
 * the new number, and posts it to the server as an update. The intent extras "type", "response",
 * "aadhaar" and, for "Member", "position" drive the screen: onCreate splits both numbers into
 * three four-digit views, and onContinue joins the new views back together, validates them and
 * builds an AadharDto. getAadharUpdateRequest posts that DTO, and the reply comes back through
 * processMessage to getAadharUpdateResponse, which branches on the returned status code. The
 * static data in DashboardActivity and FamilyInfoActivity must already be filled before this
 * screen opens.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.AadhaarVerhoeffAlgorithm;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.UpdateDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class FamilyHeadAadhaarNumberUpdateActivity extends BaseActivity {

	/**
	 * The new-number views are fields rather than locals because onContinue reads their text back
	 * to rebuild the number.
	 */
	private TextView aadharNumberPartOneNewTv;
	private TextView aadharNumberPartTwoNewTv;
	private TextView aadharNumberPartThreeNewTv;
	/**
	 * type is compared only with "Head" and "Member". response is the JSON from the previous
	 * screen, and it is passed on again when going back or to the other-state screen.
	 */
	String type, response;
	AadhaarSeedingDto beneMemberUpdate;
	/**
	 * Index into FamilyInfoActivity.listBeneficiary. It is read only when type is "Member" and
	 * otherwise stays 0.
	 */
	int selectedPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_family_head_aadhaar_number_update);
		// type must be supplied, because several later equals calls on it have no null check.
		type = getIntent().getExtras().getString("type");
		response = getIntent().getExtras().getString("response");
		beneMemberUpdate = (AadhaarSeedingDto) getIntent().getSerializableExtra(
				"aadhaar");
		if (type.equals("Member")) {
			selectedPosition = getIntent().getExtras().getInt("position");
		}
		// The network check, HTTP client and progress dialog must exist before any submit, since
		// getAadharUpdateRequest and the response handler use all three.
		networkConnection = new NetworkConnection(this);
		this.httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		// set font to heading
		TextView headingTV = (TextView) findViewById(R.id.tvMyPds);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf");
		headingTV.setTypeface(typeFace, Typeface.NORMAL);
		// setNewAadhaar must run here, because it binds the fields that onContinue later reads.
		setOldAadhaar(response);
		setNewAadhaar(beneMemberUpdate);
	}

	/**
	 * Splits a 12-character number at 0-4, 4-8 and 8-12, so "123456789012" shows as "1234",
	 * "5678", "9012". Any exception, including one from a number shorter than 12 characters, is
	 * logged and the remaining views are left as they are.
	 */
	private void setOldAadhaar(String response) {
		try {
			TextView aadharNumberPartOneTv = (TextView) findViewById(R.id.tvAadhaarPart1);
			TextView aadharNumberPartTwoTv = (TextView) findViewById(R.id.tvAadhaarPart2);
			TextView aadharNumberPartThreeTv = (TextView) findViewById(R.id.tvAadhaarPart3);
			String familyHeadAadharNumber;
			if (type.equals("Head")) {
				Gson gson = new Gson();
				// For a head, the number comes from parsing response, and only the first entry of
				// the beneficiary list is consulted.
				BeneficiaryResultListDto beneList = gson.fromJson(response,
						BeneficiaryResultListDto.class);
				if (beneList.getBeneficiaryList().get(0).getFamilyHeadAadharNumber() != null) {
					LinearLayout currentAadhaar = (LinearLayout) findViewById(R.id.currentAadhaarLayout);
					currentAadhaar.setVisibility(View.VISIBLE);
					familyHeadAadharNumber = beneList.getBeneficiaryList()
							.get(0).getFamilyHeadAadharNumber();
					aadharNumberPartOneTv.setText(familyHeadAadharNumber
							.substring(0, 4));
					aadharNumberPartTwoTv.setText(familyHeadAadharNumber
							.substring(4, 8));
					aadharNumberPartThreeTv.setText(familyHeadAadharNumber
							.substring(8, 12));
				} else {
					// With no current number, the current-number layout stays hidden and the
					// heading switches to the plain "update" wording.
					TextView heading = (TextView) findViewById(R.id.tvHeading);
					String update = getString(R.string.updateAadhaarNumber);
					heading.setText(update);
				}
			} else {
				// For a member, the number is the uid of the list entry at selectedPosition, taken
				// from the static list filled by FamilyInfoActivity.
				familyHeadAadharNumber = FamilyInfoActivity.listBeneficiary
						.get(selectedPosition).getUid();
				if (familyHeadAadharNumber != null) {
					LinearLayout currentAadhaar = (LinearLayout) findViewById(R.id.currentAadhaarLayout);
					currentAadhaar.setVisibility(View.VISIBLE);
					aadharNumberPartOneTv.setText(familyHeadAadharNumber
							.substring(0, 4));
					aadharNumberPartTwoTv.setText(familyHeadAadharNumber
							.substring(4, 8));
					aadharNumberPartThreeTv.setText(familyHeadAadharNumber
							.substring(8, 12));
				} else {
					aadharNumberPartOneTv.setText(familyHeadAadharNumber
							.substring(0, 4));
					aadharNumberPartTwoTv.setText(familyHeadAadharNumber
							.substring(4, 8));
					aadharNumberPartThreeTv.setText(familyHeadAadharNumber
							.substring(8, 12));
				}
			}
		} catch (Exception e) {
			Log.e("Exception set old aadhaar number ", e.toString());
		}
	}

	/**
	 * No exception handling here, so the scanned uid must have at least 12 characters or onCreate
	 * fails.
	 */
	private void setNewAadhaar(AadhaarSeedingDto beneMemberUpdate2) {
		aadharNumberPartOneNewTv = (TextView) findViewById(R.id.tvNewAadhaarPart1);
		aadharNumberPartTwoNewTv = (TextView) findViewById(R.id.tvNewAadhaarPart2);
		aadharNumberPartThreeNewTv = (TextView) findViewById(R.id.tvNewAadhaarPart3);
		String newFamilyHeadAadharNumber = beneMemberUpdate2.getUid();
		aadharNumberPartOneNewTv.setText(newFamilyHeadAadharNumber.substring(0,
				4));
		aadharNumberPartTwoNewTv.setText(newFamilyHeadAadharNumber.substring(4,
				8));
		aadharNumberPartThreeNewTv.setText(newFamilyHeadAadharNumber.substring(
				8, 12));
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	public void onCancel(View v) {
		onBackPressed();
	}

	/**
	 * Runs the checks in a fixed order, and each failure shows a message bar, focuses the
	 * offending part and returns before any request is built. For example, a first part of "0123"
	 * is rejected for its leading digit, while "2345" passes on to the part-two check.
	 */
	public void onContinue(View v) {
		try {
			String aadharPartOneNumber = "";
			if (aadharNumberPartOneNewTv.getText().toString() != null) {
				aadharPartOneNumber = aadharNumberPartOneNewTv.getText()
						.toString();
			}

			String aadharPartTwoNumber = "";
			if (aadharNumberPartTwoNewTv.getText().toString() != null) {
				aadharPartTwoNumber = aadharNumberPartTwoNewTv.getText()
						.toString();
			}

			String aahdaharNumberPartThree = "";
			if (aadharNumberPartThreeNewTv.getText().toString() != null) {
				aahdaharNumberPartThree = aadharNumberPartThreeNewTv.getText()
						.toString();
			}

			String aadharNumber = aadharPartOneNumber + aadharPartTwoNumber
					+ aahdaharNumberPartThree;
			
			// The entryAadharNumber message appears only when all three parts are empty together.
			if (!StringUtils.isNotEmpty(aadharNumber)) {

				Util.messageBar(this, new Util().
						unicodeToLocalLanguage(getResources().getString(R.string.entryAadharNumber)));
				aadharNumberPartOneNewTv.requestFocus();
				return;
			}

			// An empty first part skips this block entirely. A first part of one to three
			// characters is rejected, and a four-character part starting with 0 or 1 is rejected.
			if (StringUtils.isNotEmpty(aadharPartOneNumber) && aadharPartOneNumber.length() <= 4) {

				if (aadharPartOneNumber.length() <= 3) {
					Util.messageBar(this, new Util().
							unicodeToLocalLanguage(getResources().
									getString(R.string.enterAadharNumber)));

					aadharNumberPartOneNewTv.requestFocus();
					return;
				} else if (aadharPartOneNumber.length() == 4) {
					if (aadharPartOneNumber.substring(0, 1).equals("0") || aadharPartOneNumber.substring(0, 1).equals("1")) {
						Util.messageBar(this, new Util().
								unicodeToLocalLanguage(getResources().
										getString(R.string.enterAadharNumber)));
						
						aadharNumberPartOneNewTv.requestFocus();
						return;
						
					}
				}
				
			} 
			// Parts two and three are checked only for a minimum length of four.
			if (aadharPartTwoNumber.length() < 4) {

				Util.messageBar(this, new Util().
						unicodeToLocalLanguage(getResources().
								getString(R.string.enterAadharNumber)));

				aadharNumberPartTwoNewTv.requestFocus();
				return;
			}

			if (aahdaharNumberPartThree.length() < 4) {

				Util.messageBar(this, new Util().
						unicodeToLocalLanguage(getResources().
								getString(R.string.enterAadharNumber)));
				aadharNumberPartThreeNewTv.requestFocus();

				return;
			}

			new AadhaarVerhoeffAlgorithm();
			 // Checksum over the whole joined number. When it fails, focus moves to the last part.
			 Boolean verhoeffStatus = AadhaarVerhoeffAlgorithm.validateVerhoeff(aadharNumber);
			if (!verhoeffStatus) {

				Util.messageBar(this, new Util().
						unicodeToLocalLanguage(getResources().
								getString(R.string.checksumValidationFail)));
				aadharNumberPartThreeNewTv.requestFocus();
				return;
			}
			
			AadharDto aadharRequest = new AadharDto();

			aadharRequest.setAadhaarNum(aadharNumber);
			// The mobile number is read from DashboardActivity's static field, and the channel is
			// always "PUBLIC_APP".
			aadharRequest.setMobileNumber(DashboardActivity.mobileNo);
			aadharRequest.setChannel("PUBLIC_APP");
			aadharRequest.setAadhaarSeedingDto(beneMemberUpdate );
			
			
			if (type.equals("Member")) {
				// The beneficiary ID is always that of the first beneficiary in the dashboard
				// profile. Only the member ID depends on type.
				aadharRequest.setBeneficiaryID(DashboardActivity.profileDetails
						.getBeneficiaryList().get(0).getId());
				aadharRequest
				.setBeneficiaryMemberID(FamilyInfoActivity.listBeneficiary
						.get(selectedPosition).getId());
		
			} else {
				aadharRequest.setBeneficiaryID(DashboardActivity.profileDetails
						.getBeneficiaryList().get(0).getId());
				// Scans the profile's members for the relation "Family Head", ignoring case. If
				// several match, the last one wins, and if none match, the member ID is sent as
				// null. If the scan throws, the error is logged and the request still goes out
				// with the member ID unset.
				try {
					Long familyHeadMemberId = null;
					List<BeneficiaryDto> members = DashboardActivity.profileDetails
							.getBeneficiaryList().get(0).getMembers();
					if (members != null) {
						for (BeneficiaryDto beneficiaryMemberDetails : members) {
							if (beneficiaryMemberDetails.getRelations() != null &&
									beneficiaryMemberDetails.getRelations().
											equalsIgnoreCase("Family Head")) {
								familyHeadMemberId = beneficiaryMemberDetails
										.getId();
							}
						}
					}
					aadharRequest.setBeneficiaryMemberID(familyHeadMemberId);
				} catch (Exception exception) {
					Log.e("Exception Family Aadhaar Head update submit Head Member id "
							, exception.toString());
				}

			}
			
			Log.e("AadharDtoValues", ""+aadharRequest);
			getAadharUpdateRequest(aadharRequest);

		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * When offline, only a message is shown, with no progress dialog and no request. Otherwise the
	 * DTO is serialised to UTF-8 JSON and sent as a POST tagged AADHAR_UPDATE_REQUEST, so the
	 * reply is routed back through SyncHandler to processMessage.
	 */
	public void getAadharUpdateRequest(AadharDto aadharRequest) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Gson gson = new Gson();
				String requestAadharUpdate = gson.toJson(aadharRequest);
				Log.e("requestAadharUpdate", requestAadharUpdate);
				StringEntity stringEntity = new StringEntity(requestAadharUpdate,
						"UTF-8");
				progressBar.show();
				httpConnection.sendRequest("/aadhar/updatememberaadhaar", null,
						ServiceListenerType.AADHAR_UPDATE_REQUEST,
						SyncHandler, RequestType.POST, stringEntity, this);

			} else {
				Util.messageBar(this, new Util().
						unicodeToLocalLanguage(getResources().
								getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Only the update tag is handled. Any other tag dismisses the progress dialog and opens the
	 * server error page.
	 */
	@Override
	protected void processMessage(Bundle msg, ServiceListenerType requestType) {
		switch (requestType) {

		case AADHAR_UPDATE_REQUEST:
			getAadharUpdateResponse(msg);
			break;
		default:
			if (progressBar != null)
				progressBar.dismiss();
			Intent i = new Intent(this, ServerErrorPageActivity.class);
			this.startActivity(i);
		}

	}

	/**
	 * Status 0 opens UpdateDialog with the raw reply, "update" and type. Statuses 449, 30001 and
	 * 30002 hand off to OtherStateAadhaarMessageActivity with the status, type and original
	 * response, then close this screen. Statuses 400, 401, 403, 500 and 503 go to showMessage.
	 */
	private void getAadharUpdateResponse(Bundle msg) {
		try {
			String responseData = msg.getString("RESPONSE_DATA");
			Log.e("AadharUpdate", ""+responseData);
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			AadharDto aadharResponse = gson.fromJson(responseData,
					AadharDto.class);
			Log.e("Aadhar Update Response", aadharResponse.toString());

			int statusCode = aadharResponse.getStatusCode();
			switch (statusCode) {
			case 401:
			case 403:
			case 503:
				showMessage(statusCode);
				break;

			case 400:
			case 500:
				showMessage(statusCode);
				break;

			case 0:
				if (aadharResponse != null) {
					UpdateDialog mUpdateDialog = new UpdateDialog(this, responseData,
							"update", null, type);
					mUpdateDialog.show();	
				}
				break;
				
			case 449:
			case 30001:
			case 30002:
				Intent otherStateIntent = new Intent(this, OtherStateAadhaarMessageActivity.class);
				otherStateIntent.putExtra("statusCode", statusCode);
				otherStateIntent.putExtra("type", type);
				otherStateIntent.putExtra("response", response);
				startActivity(otherStateIntent);
				finish();
				break;
			default:
				boolean errorCodeStatus = false;
				// Looks up the code in ErrorCodeDescription, using the Tamil text when the app
				// language is "ta". The loop does not stop at a match, so every constant with that
				// code shows a message bar.
				for (ErrorCodeDescription o : ErrorCodeDescription.values()) {
					if (o.getErrorCode() == aadharResponse.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(this, 
									new Util().
									unicodeToLocalLanguage(o.
											getErrorDescriptionTamil()));
						} else {
							Util.messageBar(this, new Util().
									unicodeToLocalLanguage(o.getErrorDescription()));
						}
						errorCodeStatus = true;
					}
				}

				// A code with no matching constant falls back to the generic internal-error
				// message.
				if (!errorCodeStatus) {

					Util.messageBar(this, new Util().
							unicodeToLocalLanguage(getResources().
									getString(R.string.internalError)));
				}
			}
			// The progress dialog is dismissed after every branch, including those that have
			// already started another activity.
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {

			// A reply that cannot be parsed or read ends here, with the dialog dismissed and the
			// internal-error message shown.
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(this, new Util().
					unicodeToLocalLanguage(getResources().
							getString(R.string.internalError)));

			Log.e("Exception Update Aadhaar Card Details", e.toString(), e);

		}

	}

	/**
	 * Status 401 shows a toast, returns to EntryActivity and finishes this screen. Status 503
	 * opens the server error page without finishing. Any other status shows the no-connection
	 * message.
	 */
	private void showMessage(int stastusCode) {
		if (stastusCode == 401) {
			Toast.makeText(this,
					new Util().unicodeToLocalLanguage(getResources().
							getString(R.string.technicalFault)),
					Toast.LENGTH_SHORT).show();
			Intent i = new Intent(FamilyHeadAadhaarNumberUpdateActivity.this,
					EntryActivity.class);
			startActivity(i);
			finish();
		} else if (stastusCode == 503) {
			Intent i = new Intent(this, ServerErrorPageActivity.class);
			this.startActivity(i);
		} else {
			Util.messageBar(this, new Util().
					unicodeToLocalLanguage(getResources().
							getString(R.string.noConnectionAvailable)));
		}
	}

	public void clickBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Instead of popping the back stack, this starts the scanning screen again with the same type,
	 * response and, for members, position, then finishes this screen. onCancel and clickBack
	 * follow the same path.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, FamilyHeadAadhaarNumberScanningActivity.class);
		i.putExtra("type", type);
		i.putExtra("response", response);
		if (type.equals("Member")) {
			i.putExtra("position", selectedPosition);
		}
		startActivity(i);
		finish();
	}
}
