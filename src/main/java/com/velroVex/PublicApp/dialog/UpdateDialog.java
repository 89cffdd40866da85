/*
 * Shows a confirmation after an Aadhaar number or relationship update and, when OK is pressed,
 * decides which screen comes next. For an "update" it first re-fetches the user's profile.
 * getMyProfileRequest posts through HttpClientWrapper, the reply comes back to SyncHandler, and
 * processMessage hands it to getMyProfileInformationResponse. That method stores the result in
 * DashboardActivity's static fields before opening the profile or family screen. For a
 * relationship update it goes straight to the photo upload or family list screen, and each success
 * route finishes the host activity.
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
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.MyProfileActivity;
import com.velroVex.PublicApp.activity.Photo_upload_activity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.ServerErrorPageActivity;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener{
	private final Activity context;
	/**
	 * response is the JSON handed on unchanged as the "response" extra; type "update" (any case)
	 * selects the Aadhaar flow, and any other value selects the relationship flow.
	 */
	private String response,type;
	private BeneficiaryMemberDto beneficiaryMemberDto;
	private Intent intent;
	NetworkConnection	networkConnection;
	CustomProgressDialog progressBar;
	HttpClientWrapper httpConnection;
	/**
	 * Compared with "Member" after a profile refresh: members go back to the family list, anyone
	 * else to their own profile.
	 */
	private final String head_family_type;
	public UpdateDialog(Activity context,String response,String type,BeneficiaryMemberDto beneficiaryMemberDto,String head_family_type){
		super(context);
		this.context=context;
		this.response=response;
		this.type=type;
		this.beneficiaryMemberDto=beneficiaryMemberDto;
		this.head_family_type=head_family_type;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_update);
		// Not cancelable, so Back and outside taps do not close it and the OK button handles the
		// exit and the navigation that follows.
		setCancelable(false);
		networkConnection=new NetworkConnection(context);
		httpConnection=new HttpClientWrapper();
		progressBar = new CustomProgressDialog(context);
		TextView updateMessage=(TextView) findViewById(R.id.tvUpdateMessage);
		if(type.equalsIgnoreCase("update"))
			updateMessage.setText(context.getString(R.string.aadharNumberUpdated));
		else{
			updateMessage.setText(context.getString(R.string.relationUpdateSucc));
			// Same test as in onClick: a Family Head was picked at a position other than the
			// stored head position, so an extra line asks for the old head's relation to be
			// updated.
			if(beneficiaryMemberDto.getRelName().equalsIgnoreCase("Family Head")&&beneficiaryMemberDto.getFamilyHeadPosition()!=null&&beneficiaryMemberDto.getFamilyHeadPosition()!=beneficiaryMemberDto.getSelectedPosition()){
				setColor();	
			}
		}
		Button ok=(Button) findViewById(R.id.buttonUpdateOk);
		ok.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.buttonUpdateOk:
		{	
			dismiss();
			if(type.equalsIgnoreCase("update")){
				BeneficiarySearchDto myProfileDto = new BeneficiarySearchDto();
				myProfileDto.setMobileNumber(DashboardActivity.mobileNo);
				getMyProfileRequest(myProfileDto);
			}
			else{
				if(beneficiaryMemberDto.getRelName().equalsIgnoreCase("Family Head")){
					if(beneficiaryMemberDto.getFamilyHeadPosition()!=null&&beneficiaryMemberDto.getFamilyHeadPosition()!=beneficiaryMemberDto.getSelectedPosition()){
						// Clears any photo held in MyProfileActivity's static array before the
						// upload screen opens.
						if(MyProfileActivity.photoarray!=null)
							MyProfileActivity.photoarray=null;
						// A new head replacing an old one goes to photo upload with the new head's
						// first and last name and the response JSON.
						intent=new Intent(context,Photo_upload_activity.class);
						intent.putExtra("name",beneficiaryMemberDto.getName());
						intent.putExtra("lName",beneficiaryMemberDto.getLname());
						intent.putExtra("response",response);
						context.startActivity(intent);
						context.finish();
					}
					else{
						// Family Head re-selected at its own position, or no stored head position:
						// back to the family list, flagged to show the beneficiary list.
						intent=new Intent(context,FamilyInfoActivity.class);
						intent.putExtra("response",response);
						intent.putExtra("listBeneficiary", true);
						context.startActivity(intent);
						context.finish();
					}
				}
				else{
					intent=new Intent(context,FamilyInfoActivity.class);
					intent.putExtra("response",response);
					intent.putExtra("listBeneficiary", true);
					context.startActivity(intent);
					context.finish();
				}
			}
		}
	}
	}

	//Method to change the text in the message
	private void setColor() {
		TextView updateOld=(TextView) findViewById(R.id.tvUpdateOldHead);
		updateOld.setVisibility(View.VISIBLE);
		String updateMsg;
		// The old head's name is read from FamilyInfoActivity's static list at the stored head
		// position, so that list must still hold the family when this runs; the name is orange and
		// the surrounding text green.
		String oldHeadName=getColoredSpanned(FamilyInfoActivity.listBeneficiary.get(beneficiaryMemberDto.getFamilyHeadPosition()).getName(),"#fc830a");
		// The Tamil message places the orange name between two green phrases; the English one is a
		// green prefix followed by the name.
		if(GlobalAppState.language.equalsIgnoreCase("ta")){
			updateMsg="";
					updateMsg+=getColoredSpanned("தயவு செய்து ","#4aa02c");
					updateMsg+=oldHeadName;
					updateMsg+=getColoredSpanned("க்கான உறவு முறை பதிவுசெய்யவும்","#4aa02c");
					Spanned spannedText = Html.fromHtml(updateMsg);
					updateOld.setText(spannedText,BufferType.SPANNABLE);
		}
		else{
			updateMsg="";
			updateMsg+=getColoredSpanned("Please update the relationship for the ","#4aa02c");
			updateMsg+=oldHeadName;
			updateOld.setText(Html.fromHtml(updateMsg),BufferType.SPANNABLE);
		}	
	}
	//Method to change the text color for a given string
	private String getColoredSpanned(String text, String color) {
		  // For example, text "A" and color "#4aa02c" give <font color=#4aa02c>A</font>, which
		  // Html.fromHtml turns into a colored span.
		  String input = "<font color=" + color + ">" + text + "</font>";
		return input ;
	}
	/**
	 * Sends the profile lookup keyed by the dashboard's mobile number as a UTF-8 JSON POST; the
	 * progress bar stays up until the reply is processed. Without a network only a message bar is
	 * shown and nothing is sent; exceptions are only logged.
	 */
	public void getMyProfileRequest(BeneficiarySearchDto myProfileDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestBProfile",myProfileDto.toString()) ;
				String profileRequest = new Gson().toJson(myProfileDto);
				StringEntity data = new StringEntity(profileRequest, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/beneficiary", null,ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST ,SyncHandler,RequestType.POST,data,context);
			} else {

				Util.messageBar(context,new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.noConnectionAvailable)));
			}

		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
		}
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the dialog, and the worker's result is handled there rather than on the network thread.
	 */
	protected final Handler SyncHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj carries the listener type set by HttpClientWrapper; it is ERROR_MSG after
			// empty bodies and exceptions, which falls to the default case.
			ServiceListenerType response=(ServiceListenerType) msg.obj;
			switch (response) {
				case BENEFICIARY_MYROFILE_INFO_REQUEST:// call processMessage code for beneficiary Profile
				processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST, "profile");
				break;
			default:
				processMessage(msg.getData(),ServiceListenerType.ERROR_MSG,"profile");
				break;
			}
		}
	};
	protected void processMessage(Bundle data,ServiceListenerType type,String from) {
		switch (type) {
			case BENEFICIARY_MYROFILE_INFO_REQUEST:// call processMessage code for beneficiary Profile
				getMyProfileInformationResponse(data, "profile");
				break;
			default:
				if (progressBar != null)
					progressBar.dismiss();
				// Any non-profile message type ends on the server error page; the host activity is
				// not finished here.
				context.startActivity(new Intent(context, ServerErrorPageActivity.class));
				break;
		}	
	}
	/*****
	 * Method for getting My Profile Information from the http response and
	 * pass those values into the my profile dto
	 * @param bundle
	 *            objects from the handler
	 *****/
	private void getMyProfileInformationResponse(Bundle bundle, String from) {
		try {
			// RESPONSE_DATA holds either the server body or the BaseDto JSON that
			// HttpClientWrapper builds for HTTP error codes, so the same parse reads the status
			// code from both.
			String response = bundle.getString("RESPONSE_DATA");
			Log.e("DashboardActivity MyprofileInfo", "" + response);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			BeneficiaryResultListDto profileResult = gson.fromJson(response,BeneficiaryResultListDto.class);

			int statusCode=profileResult.getStatusCode();
			// The five HTTP codes HttpClientWrapper converts, plus the 401 it uses for bodies
			// containing "timestamp" and "exception", are handled by showMessage.
			if (statusCode==400||statusCode==401||statusCode==403||statusCode==500||statusCode==503){
				showMessage(statusCode);
			}else if(statusCode==0) {
				if(profileResult.getBeneficiaryList()!=null){
					DashboardActivity.profileDetails=profileResult;
					DashboardActivity.beneficiaryAddressDto=profileResult.getBeneficiaryList().get(0).getBeneficiaryAddressDto();
					if(head_family_type.equalsIgnoreCase("Member"))
						intent=new Intent(context,FamilyInfoActivity.class);
					else
						intent=new Intent(context,MyProfileActivity.class);
					intent.putExtra("response",response);
					intent.putExtra("mobile",DashboardActivity.mobileNo);
					intent.putExtra("type","update");
					context.startActivity(intent);
					context.finish();
				}		
			}else {
				ErrorCodeDescription[] errorCodeDescriptionDtos = ErrorCodeDescription
						.values();
				boolean hasErrorcode = false;
				// Every enum entry whose code equals the status shows its message, in Tamil when
				// the app language is "ta"; with no match the generic internal error text is
				// shown.
				for ( ErrorCodeDescription codeDescriptionDto : errorCodeDescriptionDtos) {
					if (codeDescriptionDto.getErrorCode() == profileResult
							.getStatusCode()) {
						if(GlobalAppState.language.equalsIgnoreCase("ta")){
							Util.messageBar(context,new Util().unicodeToLocalLanguage(codeDescriptionDto.getErrorDescriptionTamil()));
						}else{
						Util.messageBar(context,new Util().unicodeToLocalLanguage(codeDescriptionDto.getErrorDescription()));
						}
						hasErrorcode = true;
					}
				}
				if (!hasErrorcode) {
				Util.messageBar(context,new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));}
				}
			// Dismissed here on every path that returns normally, and again in the catch for
			// failures.
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(context,new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
			}
		}
	/**
	 * 401 shows a toast, opens EntryActivity and finishes the host; 503 opens the server error
	 * page; 400, 403 and 500 show the no-connection message.
	 */
	private void showMessage(int statusCode) {
		if(statusCode==401){
			Toast.makeText(context, new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			context.startActivity(new Intent(context,EntryActivity.class));
			context.finish();
		} else if (statusCode==503){
			context.startActivity(new Intent(context,ServerErrorPageActivity.class));
		} else {
			Util.messageBar(context,new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.noConnectionAvailable)));
		}
		}}
