/*
 * Screen for registering a help-desk complaint. It loads classifications from the server into a
 * spinner, checks the user's name, mobile number, email, chosen classification and description,
 * and posts them as a TicketDto. Both network calls go through HttpClientWrapper with SyncHandler,
 * and their results return through processMessage, which routes each by ServiceListenerType to a
 * parser. The classification reply fills listSubCategoryId in step with the spinner entries, so a
 * selection can only be submitted once that list has loaded. The ticket list JSON received in the
 * "response" extra is handed back to TicketsActivity on back, or merged with the new ticket for
 * the success screen.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.HDMasterDto;
import com.velroVex.PublicApp.Dto.HDTicketSubCategoryDto;
import com.velroVex.PublicApp.Dto.TicketDto;
import com.velroVex.PublicApp.Dto.TicketListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CategorySort;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class RegisterComplaintActivity extends BaseActivity {
	EditText feedback, name, mobileNoEdt, email;
	Spinner classificationSpinner;
	/**
	 * Set only by the spinner listener; onSubmit refuses to send while it is false, so choosing
	 * the placeholder entry at position 0 blocks submission.
	 */
	boolean classificationSpinnerIsSeleced = false;
	String classificationSelected = "";
	/**
	 * Id of the chosen classification, copied from listSubCategoryId at the selected position and
	 * sent as the ticket's sub-category.
	 */
	Long subCategoryId;
	/**
	 * Parallel to the spinner's entries: index 0 holds 0L for the placeholder, and each later
	 * index holds the id of the classification shown at that position.
	 */
	ArrayList<Long> listSubCategoryId;
	String categoryId = "";
	/**
	 * Number actually submitted. When DashboardActivity.mobileNo is known it holds that unmasked
	 * value, while the field shows only the masked form.
	 */
	private String mobileNoUserEntered;
	/**
	 * Ticket list JSON passed in by the caller; it is returned unchanged on back and is parsed
	 * again in setTicketListDto after a successful submit.
	 */
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_complaint);
		// Keeps the caller's ticket list JSON so this screen can restore it when leaving or extend
		// it with the new ticket.
		if (getIntent().getExtras().getString("response") != null) {
			response = getIntent().getExtras().getString("response");
			Log.e("Response RegisterComplaintActivity", response.toString());
		}
		networkConnection = new NetworkConnection(this);// Check for network
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		TextView txtmypds = (TextView) findViewById(R.id.tvMyPds);
		Typeface typeFaceImpact = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		txtmypds.setTypeface(typeFaceImpact, Typeface.NORMAL);
		name = (EditText) findViewById(R.id.edtName);
		mobileNoEdt = (EditText) findViewById(R.id.edtRmn);
		email = (EditText) findViewById(R.id.edtEmail);
		feedback = (EditText) findViewById(R.id.edtFeedback);
		// The field gets the value from Util.maskString for display, but the real number goes into
		// mobileNoUserEntered. Because DashboardActivity.mobileNo is non-null, onSubmit never
		// reads the masked text back from the field.
		if (DashboardActivity.mobileNo != null) {
			mobileNoEdt.setText(Util.maskString(DashboardActivity.mobileNo, 2, 8, '*'));
			mobileNoUserEntered = DashboardActivity.mobileNo;
		}
		classificationSpinner = (Spinner) findViewById(R.id.spinnerClassification);
		// Starts the asynchronous classification load; the spinner stays empty until
		// getClassificationResponse fills it.
		getClassificationTypeRequest();// Load category Type
		classificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "select" placeholder added by getClassificationResponse, so it
				// counts as no choice. subCategoryId keeps any earlier value, but the flag stops
				// it from being sent.
				if (position == 0) {
					classificationSpinnerIsSeleced = false;
				}
				if (position > 0) {
					classificationSpinnerIsSeleced = true;
					classificationSelected = String.valueOf(parent.getItemAtPosition(position));
					// Positions line up with listSubCategoryId; for example, position 2 takes the
					// id of the second classification after sorting.
					subCategoryId = listSubCategoryId.get(position);
					((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
					Log.e("classification", "" + classificationSelected);
					Log.e("SubcategoryId", "" + subCategoryId);
					// Changes the spinner text colour and the surrounding layout border to show
					// that a choice has been made.
					RelativeLayout layout = (RelativeLayout) findViewById(R.id.cylinderLayout);
					layout.setBackground(getResources().getDrawable(R.drawable.registration_border));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		// Pre-fills the name when it is already known and moves focus on to the email field.
		if (DashboardActivity.benefName != null) {
			((EditText) findViewById(R.id.edtName)).setText(DashboardActivity.benefName);
			((EditText) findViewById(R.id.edtEmail)).requestFocus();

		}
		((EditText) findViewById(R.id.edtFeedback)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from taking touch events while the user touches the
				// description box, so the box can scroll its own text. Interception is allowed
				// again on ACTION_UP.
				if (v.getId() == R.id.edtFeedback) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				// Returning false lets the EditText still handle the touch for cursor placement
				// and focus.
				return false;
			}
		});
	}

	/**
	 * Checks the fields in a fixed order, stopping with a message at the first failure, then
	 * builds the ticket and hands it to getComplaintRequest. Exceptions are only logged.
	 */
	public void onSubmit(View view) {
		try {
			/**
			 * Validation for name
			 */
			if (StringUtils.isEmpty(name.getText().toString()) || name.getText().toString() == null
					|| StringUtils.length(name.getText().toString().trim()) < 4) {
				// An empty name gets a message bar. A name whose trimmed length is below 4 gets a
				// toast instead; for example, "  Ab " trims to "Ab", length 2, and is rejected.
				if (StringUtils.isEmpty(name.getText().toString())) {
					Util.messageBar(RegisterComplaintActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterYourName)));
					name.requestFocus();
					return;
				} else if (StringUtils.length(name.getText().toString().trim()) < 4) {
					Toast.makeText(RegisterComplaintActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAtleast4Characters)),
							Toast.LENGTH_SHORT).show();
					name.requestFocus();
					return;
				}
			}
			/**
			 * Validation for Mobile No.
			 */
			if (DashboardActivity.mobileNo == null) {
				// The field is read back only when no dashboard number exists, because otherwise
				// it holds the masked display text.
				mobileNoUserEntered = mobileNoEdt.getText().toString().trim();
			}
			// Any number shorter than 10 characters is rejected; for example, "98765" has length 5
			// and gets the invalidMobile message.
			if (StringUtils.isEmpty(mobileNoUserEntered) || mobileNoUserEntered == null
					|| StringUtils.length(mobileNoUserEntered) < 10) {
				if (StringUtils.isEmpty(mobileNoUserEntered)) {
					Util.messageBar(RegisterComplaintActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterMobile)));
					return;
				} else {
					mobileNoEdt.requestFocus();
					if (StringUtils.length(mobileNoUserEntered) < 10) {
						Util.messageBar(RegisterComplaintActivity.this,
								new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidMobile)));
						return;
					}
				}
			}
			/**
			 * Validation for email
			 */
			if (StringUtils.isEmpty(email.getText().toString().trim()) || email.getText().toString().trim() == null) {

				// Email is required. The next branch rejects any trimmed value that the Android
				// EMAIL_ADDRESS pattern does not match.
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterEmail)));
				email.requestFocus();
				return;
			} else if (!(TextUtils.isEmpty(email.getText().toString().trim())
					|| (android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()))) {
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidEmail)));
				email.requestFocus();
				return;
			}

			/**
			 * Validation for classification
			 */

			if (!classificationSpinnerIsSeleced) {
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectClassification)));
				return;
			}
			/**
			 * Validation for feedback
			 */
			if (StringUtils.isEmpty(feedback.getText().toString().trim()) || feedback.getText().toString() == null) {
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterProblemDescription)));
				feedback.requestFocus();
				return;
			}
			// Only reached once every check has passed. The name is sent untrimmed, while email
			// and description are trimmed.
			TicketDto ticketDto = new TicketDto();

			ticketDto.setCallerName(name.getText().toString());
			ticketDto.setCallerMobileNo(mobileNoUserEntered);
			ticketDto.setCallerEmailId(email.getText().toString().trim());
			ticketDto.setIssueDescription(feedback.getText().toString().trim());
			ticketDto.setTicketSubCategory(subCategoryId); // categoryId
			ticketDto.setTicketStatus(1L); // new
			// Creation time in epoch milliseconds from the device clock.
			ticketDto.setCreatedDate(System.currentTimeMillis());
			getComplaintRequest(ticketDto);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Turns the labels into an array-backed adapter. The row layouts set how the closed spinner
	 * and its drop-down entries look.
	 */
	public void LoadClassificationTypeSpinner(List<String> spinnerList) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
				spinnerList.toArray(new String[spinnerList.size()]));
		adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
		classificationSpinner.setAdapter(adapter);
	}

	public void onCancel(View view) {
		onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// In the "ta" language mode, field labels and buttons are replaced with strings converted
		// through unicodeToLocalLanguage.
		if (GlobalAppState.language.equals("ta")) {

			setTamilText((EditText) findViewById(R.id.edtName),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.name)));
			setTamilText((EditText) findViewById(R.id.edtRmn),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.mobileNumber)));
			setTamilText((EditText) findViewById(R.id.edtEmail),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.email)));
			setTamilText((Button) findViewById(R.id.btnCancel),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.cancel)));
			setTamilText((Button) findViewById(R.id.btnSubmit),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.submit)));

			setTamilText((TextView) findViewById(R.id.feedbackTitle),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.problemDescription)));
		}
		GoogleAnalytics.getInstance(RegisterComplaintActivity.this).reportActivityStart(RegisterComplaintActivity.this);

	}

	/**
	 * Without a network connection it only shows a message. Otherwise it posts the ticket as UTF-8
	 * JSON, and the reply returns through processMessage as REGISTER_COMPLAINT_REQUEST.
	 */
	public void getComplaintRequest(TicketDto ticketDto) {
		try {

			if (networkConnection.isNetworkAvailable()) {

				TicketDto requestComplaint = ticketDto;
				Log.e("requestComplaint", requestComplaint.toString());
				String requestComplaintJson = new Gson().toJson(requestComplaint);
				StringEntity entity = new StringEntity(requestComplaintJson, "UTF-8");

				progressBar.show();
				// Keeps the progress dialog up until a response handler dismisses it, so the user
				// cannot submit twice by tapping outside it.
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/appticket", null, ServiceListenerType.REGISTER_COMPLAINT_REQUEST,
						SyncHandler, RequestType.POST, entity, RegisterComplaintActivity.this);
			} else {
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}

	}

	public void getClassificationTypeRequest() {

		try {

			if (networkConnection.isNetworkAvailable()) {

				// The body is whatever Gson produces for an empty string, a quoted JSON string
				// literal, passed along with a GET whose real input is the query string.
				String subCategoryRequest = "";
				String requestSubCategoryJson = new Gson().toJson(subCategoryRequest);
				StringEntity entity = new StringEntity(requestSubCategoryJson, "UTF-8");

				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/subcategory/?categoryid=3", null,
						ServiceListenerType.CLASSIFICATION_TYPE_REQUEST, SyncHandler, RequestType.GET, entity,
						RegisterComplaintActivity.this);
			} else {
				Util.messageBar(RegisterComplaintActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}

	}

	/**
	 * Called with the reply of either request. Any service type other than the two handled here
	 * counts as failure: it closes the dialog and opens the server error page.
	 */
	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType serviceType) {
		switch (serviceType) {
			case REGISTER_COMPLAINT_REQUEST:
				getComplaintResponse(bundle);
				break;
			case CLASSIFICATION_TYPE_REQUEST:
				getClassificationResponse(bundle);
				break;
			default:/* failure */
				if (progressBar != null) {
					progressBar.dismiss();
				}
				Intent intent = new Intent(RegisterComplaintActivity.this, ServerErrorPageActivity.class);
				startActivity(intent);
		}

	}

	private void getComplaintResponse(Bundle bundle) {
		try {
			String res = bundle.getString("RESPONSE_DATA");
			Log.e("RegisterComplaint", "" + res);
			Gson gsonp = new GsonBuilder().create();
			TicketDto response = gsonp.fromJson(res, TicketDto.class);
			int errorCode = response.getStatusCode();
			// These HTTP-style codes go to showMessage, status 0 means success, and any other code
			// is looked up in ErrorCodeDescription.
			if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503) {
				showMessage(errorCode);
			} else if (errorCode == 0) {
				// The success screen receives the new ticket number and the caller's list with the
				// new ticket prepended. This screen then finishes, so back does not return to the
				// filled form.
				TicketListDto ticketListDto = setTicketListDto(response);
				Intent intent = new Intent(RegisterComplaintActivity.this, ComplaintSuccessMessageActivity.class);
				intent.putExtra("ticketNo", response.getTicketNo());
				intent.putExtra("response", new Gson().toJson(ticketListDto));
				startActivity(intent);
				RegisterComplaintActivity.this.finish();

			} else {
				boolean loginData = false;
				// Shows the Tamil or default description of every enum entry whose code matches.
				// If none match, loginData stays false and a generic internal error is shown.
				for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
					if (errorCodeDescription.getErrorCode() == response.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta"))
							Util.messageBar(RegisterComplaintActivity.this, new Util()
									.unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
						else
							Util.messageBar(RegisterComplaintActivity.this, new Util()
									.unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
						loginData = true;

					}
				}
				if (!loginData) {
					Util.messageBar(RegisterComplaintActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
			// The dialog is closed on every path that does not throw; the catch block closes it
			// too, so a parse failure still releases the screen.
			if (progressBar != null) {
				progressBar.dismiss();
			}

		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(RegisterComplaintActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}

	}

	private void getClassificationResponse(Bundle bundle) {
		try {
			String res = bundle.getString("RESPONSE_DATA");
			Log.e("ClassificationResponse", "" + res);
			Gson gsonp = new GsonBuilder().create();
			HDMasterDto response = gsonp.fromJson(res, HDMasterDto.class);
			int errorCode = response.getStatusCode();
			if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503) {
				showMessage(errorCode);
			} else if (errorCode == 0) {
				// Sorts the classifications with CategorySort before building the spinner, so
				// spinner positions follow the sorted order.
				List<HDTicketSubCategoryDto> classificationList = new CategorySort()
						.arrayListSort(response.getSubCategoryDtoList());
				Log.e("ClassificationList", classificationList.toString());
				if (classificationList != null) {
					List<HDTicketSubCategoryDto> listClassificationType = new ArrayList<HDTicketSubCategoryDto>(
							classificationList);
					List<String> spinnerList = new ArrayList<String>();
					// Rebuilt on each reply, with the 0L placeholder first so indices match the
					// "select" entry added to spinnerList.
					listSubCategoryId = new ArrayList<Long>();
					spinnerList.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.select)));
					listSubCategoryId.add(0L);
					for (HDTicketSubCategoryDto hdTicketSubCategoryDto : listClassificationType) {
						// The "ta" language mode uses the local-language name of each
						// classification, and any other mode uses the default name. The ids are
						// the same in both cases.
						if (GlobalAppState.language.equals("ta")) {
							spinnerList.add(hdTicketSubCategoryDto.getLsubCategoryName());
						} else {
							spinnerList.add(hdTicketSubCategoryDto.getSubCategoryName());
						}
						listSubCategoryId.add(hdTicketSubCategoryDto.getId());
					}
					LoadClassificationTypeSpinner(spinnerList);
				}
			} else {
				boolean loginData = false;
				for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
					if (errorCodeDescription.getErrorCode() == response.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta"))
							Util.messageBar(RegisterComplaintActivity.this, new Util()
									.unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
						else
							Util.messageBar(RegisterComplaintActivity.this, new Util()
									.unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
						loginData = true;

					}
				}
				if (!loginData) {
					Util.messageBar(RegisterComplaintActivity.this,
							new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
				}
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}

		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(RegisterComplaintActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}

	}

	/**
	 * Parses the caller's list from the response field (not from the argument) and puts the new
	 * ticket, marked "New", ahead of the existing entries. Count and total records are each raised
	 * by one; for example, a count of 5 becomes 6. If anything throws, the error is logged and
	 * null is returned.
	 */
	private TicketListDto setTicketListDto(TicketDto ticketDto) {
		TicketListDto ticketListDto = null;
		try {
			TicketListDto ticketList = new Gson().fromJson(response, TicketListDto.class);
			List<TicketDto> ticketDtosList = new ArrayList<TicketDto>();
			ticketDto.setTicketStatusName("New");
			ticketDtosList.add(ticketDto);
			for (TicketDto tickeTemp : ticketList.getTicketDtos()) {
				ticketDtosList.add(tickeTemp);
			}
			ticketListDto = new TicketListDto();
			ticketListDto.setCount(ticketList.getCount() + 1);
			ticketListDto.setTicketDtos(ticketDtosList);
			ticketListDto.setTotalRecords(ticketList.getTotalRecords() + 1);
		} catch (Exception e) {
			Log.e("Exception RegisterComplaintActivity ", e.toString());
		}
		return ticketListDto;

	}

	@Override
	public void setTamilTextHeader(TextView v, String title) {
		v.setText(title);
	}

	@Override
	public void setTamilText(TextView v, String title) {
		v.setText(title);
	}

	/**
	 * A 401 shows a toast, opens EntryActivity and finishes this screen. A 503 opens the server
	 * error page but keeps this screen. The remaining codes routed here (400, 403, 500) show the
	 * no-connection message.
	 */
	private void showMessage(int errorCode) {
		if (errorCode == 401) {
			Toast.makeText(RegisterComplaintActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(RegisterComplaintActivity.this, EntryActivity.class);
			startActivity(intent);
			RegisterComplaintActivity.this.finish();
		} else if (errorCode == 503) {
			Intent intent = new Intent(RegisterComplaintActivity.this, ServerErrorPageActivity.class);
			startActivity(intent);
		} else {
			Util.messageBar(RegisterComplaintActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}

	public void clickBack(View v) {
		onBackPressed();

	}

	/**
	 * Back always opens TicketsActivity with the list JSON received at start, then finishes, so
	 * the ticket list is rebuilt rather than resumed from the stack.
	 */
	@Override
	public void onBackPressed() {
		Log.e("called", "RegisterComplaintActivityCalled");
		Intent ticketListIntent = new Intent(RegisterComplaintActivity.this, TicketsActivity.class);
		ticketListIntent.putExtra("response", response);
		startActivity(ticketListIntent);
		RegisterComplaintActivity.this.finish();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the reportActivityStart call in onStart.
		GoogleAnalytics.getInstance(RegisterComplaintActivity.this).reportActivityStop(RegisterComplaintActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open progress dialog so it does not outlive the activity window. Any
		// exception while closing it is ignored.
		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
		}

	}

}
