/*
 * Screen flow: onCreate parses the "response" extra and asks the server for relationships.
 * processMessage fills the relation spinner, placing a prompt at position 0. onSubmit validates
 * the form and posts the request. processMessage then forwards a successful answer to
 * AddMemberSuccessActivity and routes every other status through showMessage. relationDtoList and
 * the spinner must stay aligned: spinner position p maps to list index p-1.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.RelationshipDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes a new member's name, relation, date of birth and gender and sends an ADD_FAMILY_MEMBER
 * change request. On success AddMemberSuccessActivity shows the reference number.
 */
public class AddMemberActivity extends BaseActivity {
	/**
	 * Kept as raw JSON so it can be passed on unchanged to the success screen.
	 */
	private String response;
	private BeneficiaryResultListDto beneficiaryResultListDto;
	/**
	 * Empty until the relationship reply replaces it; onSubmit indexes it by spinner position
	 * minus one.
	 */
	private List<RelationshipDto> relationDtoList = new ArrayList<RelationshipDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_member);
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);

		TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		tvMyPds.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf"), Typeface.NORMAL);

		response = getIntent().getStringExtra("response");
		// Parsed once here; onSubmit uses only the first beneficiary's id from it.
		beneficiaryResultListDto = new Gson().fromJson(response, BeneficiaryResultListDto.class);
		getRelationRequest();
	}

	private void getRelationRequest() {
		if (networkConnection.isNetworkAvailable()) {
			progressBar.show();
			// processMessage handles the reply under the GET_BENEFICIARY_RELATION type passed
			// here.
			httpConnection.sendRequest("/relationship/getallactive", null, ServiceListenerType.GET_BENEFICIARY_RELATION, SyncHandler, RequestType.GET, null, this);
		} else {
			// Offline, the spinner gets no adapter. Its selected position is then -1, so any later
			// submit stops at the relationship check.
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}

	public void onSubmit(View v) {
		String name = ((EditText) findViewById(R.id.edtName)).getText().toString().trim();
		int relation = ((Spinner) findViewById(R.id.spinnerRelation)).getSelectedItemPosition();
		Date dob = null;
		try {
			// Strict dd/MM/yyyy: with leniency off, "31/02/2020" fails instead of rolling into
			// March.
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			format.setLenient(false);
			dob = format.parse(((EditText) findViewById(R.id.edtDob)).getText().toString().trim());
		} catch (Exception e) {
			// A parse failure leaves dob null, which the date check below reports.
			Log.e("AddMemberActivity", e.toString());
		}
		boolean male = ((RadioButton) findViewById(R.id.rbMale)).isChecked();
		// Checks run in order and the first failure wins; for example, the name "Al" (2
		// characters) reports only the name message.
		int message = 0;
		if (name.length() < 3)
			message = R.string.enterMemberName;
		else if (relation <= 0)
			message = R.string.selectRelationship;
		else if (dob == null || dob.after(new Date()))
			message = R.string.enterValidDob;
		else if (!male && !((RadioButton) findViewById(R.id.rbFemale)).isChecked())
			message = R.string.selectGender;
		if (message != 0) {
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(message)));
			return;
		}
		BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
		// Only the id is set on the beneficiary sent with the request.
		beneficiaryDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getId());
		BeneficiaryChangeRequestDto request = new BeneficiaryChangeRequestDto();
		request.setBeneficiaryDto(beneficiaryDto);
		request.setName(name);
		// dob is non-null here because the validation above passed; the value is sent as epoch
		// milliseconds.
		request.setDob(dob.getTime());
		request.setGender(male ? 'M' : 'F');
		// Position 0 is the prompt, so position 2 picks relationDtoList index 1.
		request.setRelName(relationDtoList.get(relation - 1).getName());
		request.setLrelName(relationDtoList.get(relation - 1).getLname());
		request.setChannel("PUBLIC_APP");
		request.setRequestType("ADD_FAMILY_MEMBER");
		if (networkConnection.isNetworkAvailable()) {
			progressBar.show();
			// Keeps a stray touch from hiding the busy dialog while the request is posted.
			progressBar.setCanceledOnTouchOutside(false);
			// Encoded as UTF-8 so names outside ASCII keep their characters.
			httpConnection.sendRequest("/beneficiaryrequest/add", null, ServiceListenerType.BENEFICIARY_ADD_MEMBER, SyncHandler, RequestType.POST, new StringEntity(new Gson().toJson(request), "UTF-8"), this);
		} else {
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}

	public void onCancel(View v) {
		onBackPressed();
	}

	public void clickBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back always opens CardMutationActivity and finishes this screen, rather than returning
		// to whatever started it.
		startActivity(new Intent(this, CardMutationActivity.class));
		finish();
	}

	@Override
	protected void processMessage(Bundle data, ServiceListenerType type) {
		// Dismissed first, so every outcome below, errors included, clears the busy dialog.
		if (progressBar != null)
			progressBar.dismiss();
		String body = data.getString("RESPONSE_DATA");
		// A missing body or any other type opens ServerErrorPageActivity without finishing this
		// screen.
		if (body == null || (type != ServiceListenerType.GET_BENEFICIARY_RELATION && type != ServiceListenerType.BENEFICIARY_ADD_MEMBER)) {
			startActivity(new Intent(this, ServerErrorPageActivity.class));
			return;
		}
		try {
			int statusCode;
			if (type == ServiceListenerType.GET_BENEFICIARY_RELATION) {
				WrapperDto wrapperDto = new Gson().fromJson(body, WrapperDto.class);
				statusCode = wrapperDto.getStatusCode();
				// Status 0 means success; any other code falls through to showMessage below.
				if (statusCode == 0) {
					relationDtoList = wrapperDto.getRelationshipDtoList();
					List<String> names = new ArrayList<String>();
					names.add(getResources().getString(R.string.selectRelationship));
					// Uses the Tamil lname when the language is "ta" and lname is present,
					// otherwise name.
					for (RelationshipDto relationshipDto : relationDtoList)
						names.add(GlobalAppState.language.equals("ta") && relationshipDto.getLname() != null ? relationshipDto.getLname() : relationshipDto.getName());
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, names);
					adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
					((Spinner) findViewById(R.id.spinnerRelation)).setAdapter(adapter);
					return;
				}
			} else {
				BeneficiaryChangeRequestDto result = new Gson().fromJson(body, BeneficiaryChangeRequestDto.class);
				statusCode = result.getStatusCode();
				if (statusCode == 0) {
					Intent intent = new Intent(this, AddMemberSuccessActivity.class);
					// Passes the original beneficiary JSON along with the server's reference id.
					intent.putExtra("response", response);
					intent.putExtra("ref_id", result.getReferenceId());
					startActivity(intent);
					finish();
					return;
				}
			}
			showMessage(statusCode);
		} catch (Exception e) {
			// Malformed JSON or a null list ends here and shows the internalError text.
			Log.e("AddMemberActivity", e.toString(), e);
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
		}
	}

	private void showMessage(int statusCode) {
		// On 401 a toast is shown, EntryActivity opens and this screen finishes.
		if (statusCode == 401) {
			Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, EntryActivity.class));
			finish();
			return;
		} else if (statusCode == 503) {
			// On 503 ServerErrorPageActivity opens and this screen stays.
			startActivity(new Intent(this, ServerErrorPageActivity.class));
			return;
		}
		// Default text is noConnectionAvailable for 400, 403 and 500 and internalError otherwise.
		// Any matching ErrorCodeDescription entry replaces it, and since the loop never breaks,
		// the last match wins. The language test here ignores case, unlike the spinner's.
		String message = getResources().getString(statusCode == 400 || statusCode == 403 || statusCode == 500 ? R.string.noConnectionAvailable : R.string.internalError);
		for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
			if (errorCodeDescription.getErrorCode() == statusCode)
				message = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription.getErrorDescriptionTamil() : errorCodeDescription.getErrorDescription();
		}
		Util.messageBar(this, new Util().unicodeToLocalLanguage(message));
	}
}
