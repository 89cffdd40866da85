/*
 * Shows a non-cancelable dialog in which the user picks a relationship for one family member from
 * a spinner, then posts the member to the relation update service and applies the reply to the
 * shared FamilyInfoActivity.listBeneficiary. onCreate fills the spinner through
 * setRelationshipList and LoadRelationshipSpinner, onClick checks the pick against age rules and
 * calls getRelationshipUpdateRequest, and the reply comes back through SyncHandler to
 * processMessage and getRelationshipUpdateResponse. Spinner position p maps to relationDtoList
 * index p-1 because position 0 holds a prompt, so the name list, the id list and relationDtoList
 * must stay aligned.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.RelationshipDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.ServerErrorPageActivity;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class RelationshipDialog extends Dialog implements View.OnClickListener {

	private final Activity context;
	BeneficiaryMemberDto beneficiaryMemberDto;
	HttpClientWrapper httpConnection;
	Spinner relationTypeSpinner;
	private List<String> listRelationName;
	/**
	 * Ids kept parallel to listRelationName, with 0 at index 0 for the prompt; spinner position 2
	 * gives listRelationId.get(2) and relationDtoList.get(1).
	 */
	private List<Long> listRelationId;
	private Long relationSelectedId;
	private String relationSelectedName;
	/**
	 * False while the prompt at position 0 is chosen, which blocks submit in onClick.
	 */
	private boolean relationSpinnerIsSeleced = false;
	NetworkConnection networkConnection;
	CustomProgressDialog progressBar;
	 /**
	  * JSON of a BeneficiaryResultListDto; on success it is parsed, marked with relationship
	  * status true, serialized again and handed to UpdateDialog.
	  */
	 String res;
	 List<RelationshipDto> relationDtoList;
	/**
	 * Last spinner position above 0; onClick reads relationDtoList at this value minus one.
	 */
	int relationSelectedPostion;
	/**
	 * Age a member must have to become Family Head; 0, as the first constructor sets it, turns
	 * that check off.
	 */
	public int maxAge;

	/**
	 * Receives the result of sendRequest: msg.obj carries the ServiceListenerType and
	 * msg.getData() the response bundle; any other type is routed as ERROR_MSG, which opens the
	 * server error page.
	 */
	protected final Handler SyncHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ServiceListenerType serviceListenerType = (ServiceListenerType) msg.obj;
			switch (serviceListenerType) {
			case RELATIONSHIP_UPDATE_REQUEST:
				processMessage(msg.getData(),
						ServiceListenerType.RELATIONSHIP_UPDATE_REQUEST);
				break;

			default:
				processMessage(msg.getData(), ServiceListenerType.ERROR_MSG);
				break;
			}
		}
	};

	public RelationshipDialog(Activity context,
			BeneficiaryMemberDto beneficiaryMemberDto, String res,
			 List<RelationshipDto>relationDtoList) {
		super(context);
		this.context = context;
		this.beneficiaryMemberDto = beneficiaryMemberDto;
		this.res = res;
		this.relationDtoList=relationDtoList;
		this.maxAge = 0;
	}
	public RelationshipDialog(Activity context, int maxAge,
			BeneficiaryMemberDto beneficiaryMemberDto, String res,
			 List<RelationshipDto>relationDtoList) {
		super(context);
		this.context = context;
		this.beneficiaryMemberDto = beneficiaryMemberDto;
		this.res = res;
		this.relationDtoList=relationDtoList;
		this.maxAge = maxAge;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_relationship);
		// Back and outside taps don't close the dialog; it closes through btnCancel or the submit
		// path, both of which call dismiss.
		setCancelable(false);
		networkConnection = new NetworkConnection(context);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(context);
		relationTypeSpinner = (Spinner) findViewById(R.id.spinnerRelationship);
		// Must run after the spinner is found, because it sets the spinner's adapter.
		setRelationshipList();
		relationTypeSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) 
			{
				// Picking the prompt again clears the flag but leaves relationSelectedPostion at
				// the earlier pick, so the flag alone guards submit.
				if (position == 0) {
					relationSpinnerIsSeleced = false;
				}
				if (position > 0) {
					relationSpinnerIsSeleced = true;
					relationSelectedPostion = position;
					Object objectName = parent.getItemAtPosition(position);
					// The adapter is built from listRelationName, so this match holds and the id
					// and name are read from the same position.
					if (String.valueOf(objectName).equalsIgnoreCase(listRelationName.get(position))) {
						relationSelectedId = listRelationId.get(position);
						relationSelectedName = listRelationName.get(position);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);


	}
	private void setRelationshipList() {
		listRelationName = new ArrayList<String>();
		listRelationId = new ArrayList<Long>();
		// The prompt sits at index 0 of both lists, which shifts every relation up by one
		// position.
		listRelationName.add(new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.selectRelationshipType)));
		listRelationId.add((long) 0);
		// "Family Head" leaves relationDtoList too when the names below leave it out, so that the
		// names, the ids and relationDtoList keep the same positions.
		relationDtoList = new ArrayList<RelationshipDto>(relationDtoList);
		if (beneficiaryMemberDto.getFamilyHeadPosition() != null && beneficiaryMemberDto.getSelectedPosition() == beneficiaryMemberDto.getFamilyHeadPosition().intValue())
			relationDtoList.removeIf(relation -> relation.getName().equalsIgnoreCase("Family Head"));
		for (RelationshipDto relationDto : relationDtoList) {
			// Tamil ("ta") shows getLname and other languages getName; with Family Head already
			// removed when needed, each relation adds one name and one id, so the lists stay
			// aligned.
			if (GlobalAppState.language.equalsIgnoreCase("ta")) {
				if (beneficiaryMemberDto.getFamilyHeadPosition() == null) {
					listRelationName.add(relationDto.getLname());
				} else {
					if (beneficiaryMemberDto.getSelectedPosition() == beneficiaryMemberDto.getFamilyHeadPosition().intValue()) {
						if (!relationDto.getName().equalsIgnoreCase("Family Head")) {
							listRelationName.add(relationDto.getLname());
						}
					} else {
						listRelationName.add(relationDto.getLname());
					}
				}
			} else {
				if (beneficiaryMemberDto.getFamilyHeadPosition() == null) {
					listRelationName.add(relationDto.getName());
				} else {
					if (beneficiaryMemberDto.getSelectedPosition() == beneficiaryMemberDto.getFamilyHeadPosition().intValue()) {
						if (!relationDto.getName().equalsIgnoreCase("Family Head")) {
							listRelationName.add(relationDto.getName());
						}
					} else {
						listRelationName.add(relationDto.getName());
					}
				}
			}
			listRelationId.add(relationDto.getId());
		}
		LoadRelationshipSpinner();

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSubmit:
			if (!relationSpinnerIsSeleced) 
			{
				Util.messageBar(context, new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.selectRelationshipType)));
				return;
			}
			else{
				// Family Head needs a current age of 18 or more; a negative age is not checked
				// here.
				if(relationDtoList.get(relationSelectedPostion-1).getName().equalsIgnoreCase("Family Head")&&(beneficiaryMemberDto.getCurrentAge()>=0)&&(beneficiaryMemberDto.getCurrentAge()<18)){
					Toast.makeText(context,context.getString(R.string.age_restriction) ,Toast.LENGTH_SHORT).show();
				}else if(relationDtoList.get(relationSelectedPostion-1).getName().equalsIgnoreCase("Family Head")&&(beneficiaryMemberDto.getCurrentAge()>=0)&&(beneficiaryMemberDto.getCurrentAge()<18)){
					Toast.makeText(context,context.getString(R.string.age_restriction) ,Toast.LENGTH_SHORT).show();
				}else{
					if(maxAge>0){
						// With a maximum age set, only the member of that age may become family head
						if(relationDtoList.get(relationSelectedPostion-1).getName().equalsIgnoreCase("Family Head")&&beneficiaryMemberDto.getCurrentAge()!=maxAge){
							Toast.makeText(context,context.getString(R.string.age_restriction) ,Toast.LENGTH_SHORT).show();
						}else if(relationDtoList.get(relationSelectedPostion-1).getName().equalsIgnoreCase("Family Head")&&beneficiaryMemberDto.getCurrentAge()==maxAge){
							// The dialog closes before the request, and the English and local
							// relation names are copied onto the member so the posted JSON carries
							// the new relation.
							dismiss();
							beneficiaryMemberDto.setRelName(relationDtoList.get(relationSelectedPostion-1).getName());
							beneficiaryMemberDto.setLrelName(relationDtoList.get(relationSelectedPostion-1).getLname());
							getRelationshipUpdateRequest(beneficiaryMemberDto);
						}
					}else{
						dismiss();
						beneficiaryMemberDto.setRelName(relationDtoList.get(relationSelectedPostion-1).getName());
						beneficiaryMemberDto.setLrelName(relationDtoList.get(relationSelectedPostion-1).getLname());
						getRelationshipUpdateRequest(beneficiaryMemberDto);
					}
				}
			}

			break;
		case R.id.btnCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void getRelationshipUpdateRequest(
			BeneficiaryMemberDto beneficiaryMemberDto) {
		try {
			// Without a network only a message is shown; the dialog is already dismissed at this
			// point, so the choice is not sent.
			if (networkConnection.isNetworkAvailable()) {

				Gson gson = new Gson();

				String jsonStringBeneficiaryDto = gson
						.toJson(beneficiaryMemberDto);

				Log.e("BeneficiaryRelationshipUpate",""+jsonStringBeneficiaryDto);
				StringEntity stringEntityBenDto = new StringEntity(
						jsonStringBeneficiaryDto, HTTP.UTF_8);

				// The progress dialog stays up until processMessage or
				// getRelationshipUpdateResponse dismisses it.
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);

				// Posts the member JSON; the reply reaches SyncHandler tagged
				// RELATIONSHIP_UPDATE_REQUEST.
				httpConnection.sendRequest("/beneficiary/member/relation/update", null, ServiceListenerType.RELATIONSHIP_UPDATE_REQUEST, SyncHandler, RequestType.POST, stringEntityBenDto, context);

			} else {
				Util.messageBar(context, new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.noConnectionAvailable)));// noConnectionAvailable
			}
		} catch (Exception e) {
			// A failure while building the request is only logged; nothing is shown to the user.
			Log.e("Error", e.toString(), e);
		}

	}

	protected void processMessage(Bundle data,
			ServiceListenerType serviceListenerType) {
		switch (serviceListenerType) {
		case RELATIONSHIP_UPDATE_REQUEST: {
			getRelationshipUpdateResponse(data);
			break;
		}
		default:
			if (progressBar != null)
				progressBar.dismiss();

			context.startActivity(new Intent(context, ServerErrorPageActivity.class));
			break;
		}
	}

	private void getRelationshipUpdateResponse(Bundle data) {

		try {
			String response = data.getString("RESPONSE_DATA");
			if (progressBar != null)
				progressBar.dismiss();
			// A missing RESPONSE_DATA ends here silently, after the progress dialog is closed.
			if (response == null) {
				return;
			}
			Log.e("RelationShip Update Response",""+response);
			

			Gson gson = new GsonBuilder().create();
			BeneficiaryMemberDto beneficiaryMemberDto1 = gson.fromJson(
					response, BeneficiaryMemberDto.class);
			// statusCode picks the path: the five codes below go to showMessage, 0 means success,
			// and any other code is looked up in ErrorCodeDescription.
			int status = beneficiaryMemberDto1.getStatusCode();
			if (status == 400 || status == 401 || status == 403
					|| status == 500 || status == 503) {
				showMessage(status);
			} else if (status == 0) {
				Log.e("FamilyHeadPos",""+beneficiaryMemberDto.getFamilyHeadPosition());
				Log.e("selectedPos",""+beneficiaryMemberDto.getSelectedPosition());
				// List.set returns the element it replaced, which is beneficiaryDto itself, so
				// each set call writes the same object back and the setter then updates it in
				// place.
				BeneficiaryDto beneficiaryDto = FamilyInfoActivity.listBeneficiary.get(beneficiaryMemberDto.getSelectedPosition());
				FamilyInfoActivity.listBeneficiary.set(beneficiaryMemberDto.getSelectedPosition(),
						beneficiaryDto).setRelations(beneficiaryMemberDto.getRelName());
				FamilyInfoActivity.listBeneficiary.set(beneficiaryMemberDto.getSelectedPosition(),
						beneficiaryDto).setLrelations(beneficiaryMemberDto.getLrelName());
				
				
				BeneficiaryResultListDto beneficiaryResultListDto=new Gson().fromJson(res, BeneficiaryResultListDto.class);
				beneficiaryResultListDto.setRelationshipStatus(true);
				// A new family head clears the relation of the previous one
				if(beneficiaryMemberDto.getRelName().equalsIgnoreCase("Family Head")){
					// Only when another member held the head role: with the head at position 0 and
					// member 2 promoted, the relations at index 0 are cleared.
					if(beneficiaryMemberDto.getFamilyHeadPosition()!=null&&beneficiaryMemberDto.getFamilyHeadPosition()!=beneficiaryMemberDto.getSelectedPosition()){
						BeneficiaryDto tempBeneficiaryDto = FamilyInfoActivity.listBeneficiary.get(beneficiaryMemberDto
								.getFamilyHeadPosition());
						FamilyInfoActivity.listBeneficiary.set(beneficiaryMemberDto.getFamilyHeadPosition(),
								tempBeneficiaryDto).setRelations(null);
						FamilyInfoActivity.listBeneficiary.set(beneficiaryMemberDto.getFamilyHeadPosition(),
								tempBeneficiaryDto).setLrelations(null);
						
					}
				}
				// The updated result JSON is kept in res and passed to UpdateDialog with the tag
				// "relation".
				res=new Gson().toJson(beneficiaryResultListDto);
				UpdateDialog  customDialog = new UpdateDialog(context,
						res,"relation",beneficiaryMemberDto,null);
				customDialog.show();
			} else {

				int selectedPosition = beneficiaryMemberDto.getSelectedPosition();
				boolean msgbar = false;
				for (ErrorCodeDescription eachError : ErrorCodeDescription
						.values()) {
					// Each entry whose code matches shows its message; msgbar records whether any
					// matched.
					if (eachError.getErrorCode() == status) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(context, new Util().
							unicodeToLocalLanguage(eachError
									.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(context, new Util().
							unicodeToLocalLanguage(eachError.getErrorDescription()));
						}
						msgbar = true;
					}
				}
				if (!msgbar) {
					Util.messageBar(
							context,
							new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));// internalError
				}

			}
		} catch (Exception e) {
			// Any exception while parsing the reply or updating the list shows internalError and
			// logs the cause.
			Util.messageBar(context,
					new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}

	}

	// Method for loading data into relationship spinner
		private void LoadRelationshipSpinner() {
			// The adapter is backed by listRelationName, so spinner positions match the name and
			// id lists.
			ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, listRelationName);
			adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
			relationTypeSpinner.setAdapter(adapter);
		}
		
		/**
		 * Handles the five codes passed from getRelationshipUpdateResponse: 401 shows
		 * technicalFault, opens EntryActivity and finishes the host activity; 503 opens the server
		 * error page; 400, 403 and 500 show noConnectionAvailable.
		 */
		private void showMessage(int status) {
			if (status == 401) {
				Toast.makeText(context,new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.technicalFault)),Toast.LENGTH_SHORT).show();
				context.startActivity(new Intent(context, EntryActivity.class));
				context.finish();
			} else if (status == 503) {
				context.startActivity(new Intent(context,ServerErrorPageActivity.class));
			} else {
				Util.messageBar(context,
						new Util()
								.unicodeToLocalLanguage(context.getResources()
										.getString(R.string.noConnectionAvailable)));// noConnectionAvailable
			}

		}

		

}
