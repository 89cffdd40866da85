/*
 * Shows a family member's existing and proposed date of birth with the age the new date gives, and
 * on confirmation posts the new date to the server. onCreate reads the intent extras into fields
 * and fills the views. onConfirm builds the request from those fields plus lists held by
 * DashboardActivity and FamilyInfoActivity, and getDateOfBirthUpdateRequest sends it with
 * SyncHandler as the callback. The reply returns through processMessage to getDOBUpdateResponse,
 * which on success writes the new date and age into FamilyInfoActivity.listBeneficiary at
 * selectedPosition and returns to that screen. selectedPosition, newDob and res must therefore be
 * set by onCreate before any confirm or back action.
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
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;

public class DateOfBirthUpdateActivity extends BaseActivity {
	/**
	 * Index into FamilyInfoActivity.listBeneficiary of the member being edited, taken from the
	 * "position" extra; it is used both to build the request and to update the list on success.
	 */
	int selectedPosition;
	/**
	 * newDob holds the proposed date as a dd/MM/yyyy string; res holds the "response" extra
	 * unchanged so it can be handed back to FamilyInfoActivity on both ways out of this screen.
	 */
	String newDob,res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_of_birth_update);

		try {
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			TextView tvMyPDS = (TextView) findViewById(R.id.tvMyPds);
			Typeface typeFace = Typeface.createFromAsset(getAssets(),
					"fonts/Impact.ttf");
			tvMyPDS.setTypeface(typeFace, Typeface.NORMAL);
			// getExtras() is dereferenced directly, so this activity expects to be started with
			// extras; any exception here or below is caught and only logged, which can leave the
			// views partly filled.
			res = getIntent().getExtras().getString("response");
			
			String dob=null;
			// A present "old" extra means an existing date is shown; without it the heading is
			// switched to the update_dob text and the existing-date row is not made visible.
			if (getIntent().getExtras().getString("old") != null) {
				dob = getIntent().getExtras().getString("old");
			} else
				tvHeading.setText(getResources()
						.getString(R.string.update_dob));
			Log.e("OldDob", "" + dob);
			newDob = getIntent().getExtras().getString("new");
			selectedPosition = getIntent().getExtras().getInt("position");
			Log.e("Pos", "" + selectedPosition);
			Log.e("newDob", "" + newDob);
			setOldDateOfBirth(dob);
			setNewDateOfBirth(newDob);
			// The age label is computed from the new date, not the old one.
			setage(newDob);
		} catch (Exception e) {
			Log.e("Exception set DateOfBirth ", e.toString());
		}
	}

	/**
	 * Expects dd/MM/yyyy. Age is the year difference, less one if today's month and day are before
	 * the birth month and day.
	 */
	private void setage(String newDob2) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date my_date = null;
		try {
			my_date = sdf.parse(newDob2);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(my_date);

		Calendar today = Calendar.getInstance();

		int curYear = today.get(Calendar.YEAR);
		int dobYear = cal.get(Calendar.YEAR);

		// Born 15/08/2000, viewed 01/03/2024: 2024 - 2000 = 24, and 1 March is before 15 August, so
		// the age shown is 23.
		int age = curYear - dobYear;

		// if today's month and day are before the birthday's
		// reduce age by 1
		int curDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
		// Month (0 to 11) times 100 plus day (1 to 31) yields a number that orders dates within a
		// year by month and then day, e.g. 15 August is 7*100+15 = 715 and 1 March is 2*100+1 =
		// 201.
		int dobDay = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);

		if (curDay < dobDay) {
			age--;
		}
		TextView tvAge = (TextView) findViewById(R.id.age_label);
		tvAge.setText(getResources().getString(R.string.age_label) + " : "
				+ age);

	}

	/**
	 * The existing-date row is made visible only when an old date was passed; otherwise it keeps
	 * the visibility the layout gives it.
	 */
	private void setOldDateOfBirth(String dob) {
		if (dob != null) {
			LinearLayout llOldDob = (LinearLayout) findViewById(R.id.currentDobLayout);
			llOldDob.setVisibility(View.VISIBLE);
			TextView tvDateOfBirth = (TextView) findViewById(R.id.tvDobExisting);
			tvDateOfBirth.setText(dob);
		}
	}

	private void setNewDateOfBirth(String dob) {
		TextView tvDateOfBirth = (TextView) findViewById(R.id.tvNewDob);
		tvDateOfBirth.setText(dob);
	}

	public void onCancel(View view) {
		onBackPressed();
	}

	/**
	 * The beneficiary ID is taken from the first entry of DashboardActivity.profileDetails'
	 * beneficiary list, while the member ID comes from FamilyInfoActivity.listBeneficiary at
	 * selectedPosition and is set on both the outer DTO and the nested member DTO.
	 */
	public void onConfirm(View view) {
		try {
			AadharDto aadharDto = new AadharDto();
			aadharDto.setBeneficiaryID(DashboardActivity.profileDetails
					.getBeneficiaryList().get(0).getId());
			aadharDto.setBeneficiaryMemberID(FamilyInfoActivity.listBeneficiary
					.get(selectedPosition).getId());

			BeneficiaryMemberDto beneficiaryMemberDto = new BeneficiaryMemberDto();
			// The date is sent as epoch milliseconds; an unparsable newDob gives 0 here rather
			// than an exception.
			long msDate = convertToMsDate(newDob);
			beneficiaryMemberDto.setDob(msDate);
			beneficiaryMemberDto
					.setId(FamilyInfoActivity.listBeneficiary.get(
							selectedPosition).getId());
			aadharDto.setBeneficiaryMemberDto(beneficiaryMemberDto);
			getDateOfBirthUpdateRequest(aadharDto);
		
		} catch (Exception e) {
			Log.e("Exception confirm ", e.toString());
		}
	}

	/**
	 * Converts a dd/MM/yyyy string to milliseconds since the epoch at midnight of that day in the
	 * device's default time zone; any failure is logged and 0 is returned, so a caller cannot tell
	 * an error apart from the epoch itself.
	 */
	private long convertToMsDate(String newDob2) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		long ms = 0;
		Date mDate;
		try {
			mDate = sdf.parse(newDob2);
			ms = mDate.getTime();
			Log.e("Ms...", "" + ms);
		} catch (Exception e) {
			Log.e("Exception ", " DateOfBirth to Ms " + e.toString());
		}
		return ms;
	}

	
	
	private void getDateOfBirthUpdateRequest(AadharDto aadharDto) {
		try {
			// Connection helper, HTTP wrapper and progress dialog are recreated on every send,
			// replacing whatever the shared BaseActivity fields held.
			networkConnection = new NetworkConnection(
					DateOfBirthUpdateActivity.this);
			httpConnection = new HttpClientWrapper();
			progressBar = new CustomProgressDialog(
					DateOfBirthUpdateActivity.this);
			// Without a network the request is not sent and only a message is shown; the progress
			// dialog is not shown on that path.
			if (networkConnection.isNetworkAvailable()) {
			Gson gson = new Gson();
			String request = gson.toJson(aadharDto);
			StringEntity entity;
				entity = new StringEntity(request, "UTF-8");
				Log.e("requestDOBUpdate", request);
				progressBar.show();
				// The reply is not returned here; it arrives later through SyncHandler and is
				// routed by processMessage under DOB_UPDATE_REQUEST.
				httpConnection.sendRequest("/aadhar/updatememberdob", null,
						ServiceListenerType.DOB_UPDATE_REQUEST, SyncHandler,
						RequestType.POST, entity, this);
			}
			else{
				String message = getResources().getString(R.string.noConnectionAvailable);
				Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(message));

			}
			
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	@Override
	protected void processMessage(Bundle data, ServiceListenerType serviceType) {
		// Only DOB_UPDATE_REQUEST replies are parsed; any other listener type dismisses the dialog
		// and opens the server error page.
		switch (serviceType) {
		case DOB_UPDATE_REQUEST:
			getDOBUpdateResponse(data);
			break;
		default:
			if (progressBar != null) {
				progressBar.dismiss();
			}
			startActivity(new Intent(DateOfBirthUpdateActivity.this,
					ServerErrorPageActivity.class));
			break;
		}
	}

	private void getDOBUpdateResponse(Bundle data) {
		try {
			String mRetryAttempt;

			String response = data.getString("RESPONSE_DATA");
			Log.e("DOB_Update_Response", "" + response);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			AadharDto dateOfBirthAadhaarDto = gson.fromJson(response,
					AadharDto.class);
			Log.e("DateOfBirthAadhaarDto Response",
					dateOfBirthAadhaarDto.toString());
			// 400, 401, 403, 500 and 503 go to showMessage; 0 means success; every other code is
			// looked up in ErrorCodeDescription.
			if (dateOfBirthAadhaarDto.getStatusCode() == 400
					|| dateOfBirthAadhaarDto.getStatusCode() == 401
					|| dateOfBirthAadhaarDto.getStatusCode() == 403
					|| dateOfBirthAadhaarDto.getStatusCode() == 500
					|| dateOfBirthAadhaarDto.getStatusCode() == 503) {
				showMessage(dateOfBirthAadhaarDto.getStatusCode());

			} else if (dateOfBirthAadhaarDto.getStatusCode() == 0) {
				// List.set returns the element it replaces, which is benDto itself because the
				// same object is put back, so both calls update benDto's date (as milliseconds)
				// and age in place.
				BeneficiaryDto benDto = FamilyInfoActivity.listBeneficiary
						.get(selectedPosition);
				FamilyInfoActivity.listBeneficiary.set(selectedPosition,
						benDto).setDob((convertToMsDate(newDob)));
				FamilyInfoActivity.listBeneficiary.set(selectedPosition,
						benDto).setAge((calculateAge(newDob)));
				Intent intent = new Intent(DateOfBirthUpdateActivity.this,
						FamilyInfoActivity.class);
				intent.putExtra("response", res);
				// The listBeneficiary flag is sent only on this success path; onBackPressed passes
				// only the response.
				intent.putExtra("listBeneficiary", true);
				Toast.makeText(this, getResources()
						.getString(R.string.updateDateOfBirth), Toast.LENGTH_SHORT).show();
				startActivity(intent);
				finish();
			} else {
				boolean found = false;
				// The loop does not stop at the first match, so if several entries share a code
				// each shows its message; found records whether any matched.
				for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription
						.values()) {
					if (errorCodeDescription.getErrorCode() == dateOfBirthAadhaarDto
							.getStatusCode()) {
						// The Tamil description is used when the language is "ta" in any letter
						// case, otherwise the default description.
						if (GlobalAppState.language
								.equalsIgnoreCase("ta")) {
							mRetryAttempt = errorCodeDescription
									.getErrorDescriptionTamil();
							
							Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(mRetryAttempt));

						} else {
							mRetryAttempt = errorCodeDescription
									.getErrorDescription();
							Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(mRetryAttempt));
							
						}
						found = true;
					}
				}
				if (!found) {
					String message = getResources().getString(R.string.internalError);
					Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(message));
				}
			}
			// The dialog is dismissed after every branch, including those that have already
			// started another screen.
			if (progressBar != null) {
				progressBar.dismiss();
			}
		
		} catch (Exception e) {
			// Any exception in parsing or handling, for example a null reply making fromJson
			// return null, ends here with the internal error message.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			String message = getResources().getString(R.string.internalError);
			Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(message));

			Log.e("Exception Update Aadhaar Card Details", e.toString(), e);
		}
	}

	/**
	 * Validates the Server response code and display corresponding error
	 * message in the UI.
	 */
	private void showMessage(int mStatusCode) {
		// 401 shows a toast, starts EntryActivity and finishes this screen; 503 opens the server
		// error page without finishing; 400, 403 and 500 show the no-connection message.
		if (mStatusCode == 401) {
			Toast.makeText(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(getResources().getString(
					R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(DateOfBirthUpdateActivity.this,
					EntryActivity.class));
			finish();
		} else if (mStatusCode == 503) {
			startActivity(new Intent(DateOfBirthUpdateActivity.this,
					ServerErrorPageActivity.class));
		} else {
			String message = getResources().getString(R.string.noConnectionAvailable);
			Util.messageBar(DateOfBirthUpdateActivity.this, (new Util()).unicodeToLocalLanguage(message));

		}
	}
	/**
	 * Calculate Age from Date of Birth
	 */
	public static int calculateAge(String mDob) {
		// Same rule as setage, but the value is returned instead of shown and is 0 when parsing
		// fails. Example: born 10/01/1990 and viewed 10/01/2024, both sides are 0*100+10 = 10, not
		// less, so the age is 34.
		int mAge = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			Date mDate = format.parse(mDob);
			Calendar cal = Calendar.getInstance();
			cal.setTime(mDate);
			Calendar todayCal = Calendar.getInstance();
			mAge = todayCal.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
			int dobDay = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
			int todayDay = todayCal.get(Calendar.MONTH) * 100 + todayCal.get(Calendar.DAY_OF_MONTH);
			if (todayDay < dobDay) {
				mAge--;
			}
		} catch (Exception e) {
			Log.e("Exception ", " Set Age "+e.toString());
		}
		return mAge;
	}
	public void clickBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back starts FamilyInfoActivity with the original response and finishes this screen
		// instead of returning through the back stack.
		Intent intent = new Intent(DateOfBirthUpdateActivity.this,FamilyInfoActivity.class);
		intent.putExtra("response", res);
		startActivity(intent);
		finish();
	}

}
