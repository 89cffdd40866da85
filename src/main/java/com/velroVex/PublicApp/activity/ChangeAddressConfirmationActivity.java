/*
 * Shows a BeneficiaryAddressDto as multi-line text for the user to confirm, then posts that same
 * DTO to the server and routes the user by the status code in the reply. onCreate reads the DTO
 * from the intent extra "data". setAddress picks one of three layouts from statusYesNo and
 * GlobalAppState.language, and each layout writes its text into edtAddress. onSubmit serializes
 * the DTO with Gson and sends it through HttpClientWrapper. processMessage hands the
 * CHANGE_ADDRESS_REQUEST reply to getChangeAddressResponse, which opens the success screen or an
 * error screen, or shows a message and stays here.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class ChangeAddressConfirmationActivity extends BaseActivity {

	/**
	 * Set once in onCreate and used three ways: rendering, the request body, and the value handed
	 * to DashboardActivity on success.
	 */
	BeneficiaryAddressDto beneficiaryAddressDto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_address_confirmation);
		
		
		// The caller must put a BeneficiaryAddressDto under "data", because setAddress reads it
		// outside any try block.
		beneficiaryAddressDto = (BeneficiaryAddressDto) getIntent().getSerializableExtra("data");
		
		// These inherited helpers must exist before onSubmit, which uses all three, and before the
		// reply arrives, since the handlers dismiss progressBar.
		networkConnection = new NetworkConnection(ChangeAddressConfirmationActivity.this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(ChangeAddressConfirmationActivity.this);
		
		TextView tvMyPds = (TextView)this.findViewById(R.id.tvMyPds);
		Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		tvMyPds.setTypeface(bookAntiqua, Typeface.NORMAL);
		
		setPage(beneficiaryAddressDto); 
		Log.e("BenefAddressDetails", ""+beneficiaryAddressDto.toString());
		
	}
	
	private void setPage(BeneficiaryAddressDto beneficiaryAddressDto) {

		setAddress(beneficiaryAddressDto);
	}
	
	private void setAddress(BeneficiaryAddressDto beneficiaryAddressDto){
		// getStatusYesNo must be non-null. "Yes" in any case picks the language-dependent layout,
		// and every other value picks setAddressNo.
		if(beneficiaryAddressDto.getStatusYesNo().equalsIgnoreCase("Yes"))
			setAddressYes(beneficiaryAddressDto);	
		else
		setAddressNo(beneficiaryAddressDto);
	}
	
	private void setAddressYes(BeneficiaryAddressDto beneficiaryAddressDto){
		// A language of "ta" in any case picks the L-prefixed fields; any other value picks the
		// plain fields.
		if(GlobalAppState.language.equalsIgnoreCase("ta"))
			setAddressTamil(beneficiaryAddressDto);
		else
			setAddressEnglish(beneficiaryAddressDto);
	}
	
	/**
	 * For the head name and each address line, the L-prefixed value is used when it is non-null
	 * and non-empty, else the plain value when it is non-null, else the line is skipped. For
	 * example, LaddressLine2 "" with addressLine2 set prints the plain line. Village, taluk and
	 * district are L-prefixed only, appended in that order without checks.
	 */
	private void setAddressTamil(BeneficiaryAddressDto beneficiaryAddressDto){
		
		try {
			String tempAddressline1=beneficiaryAddressDto.getAddressLine1();
			String tempAddressline2=beneficiaryAddressDto.getAddressLine2();
		 	String tempAddressline3=beneficiaryAddressDto.getAddressLine3();
			
			String laddressline1=beneficiaryAddressDto.getLaddressLine1();
			String laddressline2=beneficiaryAddressDto.getLaddressLine2();
			String laddressline3=beneficiaryAddressDto.getLaddressLine3();
			
			StringBuffer addressBuffer = new StringBuffer();
			
			if(beneficiaryAddressDto.getLfamilyHeadName()!=null&&
					!beneficiaryAddressDto.getLfamilyHeadName().isEmpty())
			addressBuffer.append(beneficiaryAddressDto.getLfamilyHeadName()+"\n");
			else if(beneficiaryAddressDto.getFamilyHeadName()!=null)
				addressBuffer.append(beneficiaryAddressDto.getFamilyHeadName()+"\n");
			
			// The relationship line is always written, in the form "<relationShip> :
			// <fatherOrSpouseName>".
			addressBuffer.append(beneficiaryAddressDto.getRelationShip()+ " : ");
			addressBuffer.append(beneficiaryAddressDto.getFatherOrSpouseName()+ "\n");
			
			if(laddressline1!=null && !laddressline1.isEmpty())
				addressBuffer.append(laddressline1 + "\n");
			else if(tempAddressline1!=null)
				addressBuffer.append(tempAddressline1+"\n");
			
			if(laddressline2!=null && !laddressline2.isEmpty())
				addressBuffer.append(laddressline2+ "\n");
			else if(tempAddressline2!=null)
				addressBuffer.append(tempAddressline2+"\n");
			
			if(laddressline3!=null && !laddressline3.isEmpty())
				addressBuffer.append(laddressline3 + "\n");
			else if(tempAddressline3!=null)
				addressBuffer.append(tempAddressline3+"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getLvillageName() +"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getLtalukName() +"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getLdistrictName()+ "\n");
			
			// Pincode is the one trailing field that is skipped when null. The ""+ prefix turns it
			// into text whatever its type.
			if(beneficiaryAddressDto.getPincode() != null)
				addressBuffer.append(""+beneficiaryAddressDto.getPincode() +"\n");
			
			((EditText) this.findViewById(R.id.edtAddress)).setText(addressBuffer.toString());
		} catch (Exception e) {
			// Any exception leaves edtAddress as it was; the error is only logged.
			Log.e("Exception ", e.toString());
		}
	}
	
	/**
	 * Uses plain fields only. A null head name or address line is skipped, and village, taluk and
	 * district follow in that order.
	 */
	private void setAddressEnglish(BeneficiaryAddressDto beneficiaryAddressDto){
		try {
			StringBuffer addressBuffer = new StringBuffer();
		
			String addressline1=beneficiaryAddressDto.getAddressLine1();
			String addressline2=beneficiaryAddressDto.getAddressLine2();
			String addressline3=beneficiaryAddressDto.getAddressLine3();
			if(beneficiaryAddressDto.getFamilyHeadName()!=null)
				addressBuffer.append(beneficiaryAddressDto.getFamilyHeadName()+"\n");
			
			addressBuffer.append(beneficiaryAddressDto.getRelationShip()+ " : ");
			addressBuffer.append(beneficiaryAddressDto.getFatherOrSpouseName()+ "\n");
			
			if(addressline1!=null)
				addressBuffer.append(addressline1+"\n");
			if(addressline2!=null)
			addressBuffer.append(addressline2+"\n");
			if(addressline3!=null)
			addressBuffer.append(addressline3+"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getVillageName() +"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getTalukName() +"\n");
			
				addressBuffer.append(beneficiaryAddressDto.getDistrictName()+ "\n");
			
			if(beneficiaryAddressDto.getPincode() != null)
				addressBuffer.append(""+beneficiaryAddressDto.getPincode() +"\n");
			
			((EditText) this.findViewById(R.id.edtAddress)).setText(addressBuffer.toString());
			
		} catch (Exception e) {
			Log.e("Exception ", e.toString());
		}
		
	}
	
/**
 * Address lines always come from the plain fields, and only the place names follow the language.
 * Those names are written district, then taluk, then village, the reverse of the order in the
 * "Yes" layouts.
 */
private void setAddressNo(BeneficiaryAddressDto beneficiaryAddressDto){
		
		try {
			
			StringBuffer addressBuffer = new StringBuffer();
			
			String addressline1=beneficiaryAddressDto.getAddressLine1();
			String addressline2=beneficiaryAddressDto.getAddressLine2();
			String addressline3=beneficiaryAddressDto.getAddressLine3();
			if(beneficiaryAddressDto.getFamilyHeadName()!=null)
				addressBuffer.append(beneficiaryAddressDto.getFamilyHeadName()+"\n");
			
			addressBuffer.append(beneficiaryAddressDto.getRelationShip()+ " : ");
			addressBuffer.append(beneficiaryAddressDto.getFatherOrSpouseName()+ "\n");
			
			if(addressline1!=null)
				addressBuffer.append(addressline1+"\n");
			if(addressline2!=null)
			addressBuffer.append(addressline2+"\n");
			if(addressline3!=null)
			addressBuffer.append(addressline3+"\n");
			
			if(GlobalAppState.language.equalsIgnoreCase("ta")){
				addressBuffer.append(beneficiaryAddressDto.getLdistrictName()+ "\n");
				addressBuffer.append(beneficiaryAddressDto.getLtalukName() +"\n");
				addressBuffer.append(beneficiaryAddressDto.getLvillageName() +"\n");
			}
			else{
				addressBuffer.append(beneficiaryAddressDto.getDistrictName()+ "\n");
				addressBuffer.append(beneficiaryAddressDto.getTalukName() +"\n");
				addressBuffer.append(beneficiaryAddressDto.getVillageName() +"\n");
			}

			if(beneficiaryAddressDto.getPincode() != null)
				addressBuffer.append(""+beneficiaryAddressDto.getPincode() +"\n");
			
			((EditText) this.findViewById(R.id.edtAddress)).setText(addressBuffer.toString());
			
		} catch (Exception e) {
			Log.e("Exception ", e.toString());
		}
		
	}
	
	/**
	 * Sends the DTO as it was received. Text typed into edtAddress is never read, so edits there
	 * are not submitted.
	 */
	public void onSubmit(View v) {
		getAddressRequest(beneficiaryAddressDto);
	}

	/**
	 * With no network, the user gets only the noConnectionAvailable message bar and nothing is
	 * sent. Otherwise the progress dialog stays up until processMessage or
	 * getChangeAddressResponse dismisses it.
	 */
	private void getAddressRequest(BeneficiaryAddressDto  beneficiaryAddressDto) {
		try{
			if(networkConnection.isNetworkAvailable()){
				Gson gson = new Gson();
				String json = gson.toJson(beneficiaryAddressDto);
				// The body is the full Gson JSON of the DTO, encoded as UTF-8.
				StringEntity se = new StringEntity(json,"UTF-8");  
				
				Log.e("AddressRequest", json);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// The CHANGE_ADDRESS_REQUEST tag is the case processMessage matches to reach
				// getChangeAddressResponse.
				httpConnection.sendRequest("/beneficiary/address/change/request", null, ServiceListenerType.CHANGE_ADDRESS_REQUEST, SyncHandler, RequestType.POST,se,this);								
			}
			else {
				Util.messageBar(ChangeAddressConfirmationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		}catch (Exception e) {
			Log.e("Error",e.toString(),e);
		}
		
	}
	
	@Override
	protected void processMessage(Bundle data, ServiceListenerType type) {
		// Any other type dismisses the dialog and opens ServerErrorPageActivity. This activity is
		// not finished, so back returns here.
		switch (type) {
		case CHANGE_ADDRESS_REQUEST:
			getChangeAddressResponse(data);
			break;

		default:
			if (progressBar != null) {
				progressBar.dismiss();
			}
			startActivity(new Intent(ChangeAddressConfirmationActivity.this, ServerErrorPageActivity.class));
			break;
		}
	}
	/**
	 * Dismisses the dialog first, so every later path, including the early return, leaves it
	 * closed.
	 */
	private void getChangeAddressResponse(Bundle data) {
		try {
			
			String responseData = data.getString("RESPONSE_DATA");
			if (progressBar != null) 
				progressBar.dismiss();
			// A missing RESPONSE_DATA leaves the user on this screen with no message.
			if (responseData == null)
				return;
			
			Log.e("ChangeAddress Response", ""+responseData);
			
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			BeneficiaryAddressDto beneficiaryAddressDto = gson.fromJson(responseData,BeneficiaryAddressDto.class);
		
			int statusCode = beneficiaryAddressDto.getStatusCode();
			
			// These codes are handled by showErrorMessage, without parsing anything further.
			if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode==500 || statusCode==503){
				showErrorMessage(statusCode);
			}
			else if (statusCode == 0 || statusCode == 15000|| statusCode == 15001||statusCode==15002 || statusCode==15003 || statusCode==15004) {
				if (statusCode == 0) {
					
					// the submitted address, not the server response
					DashboardActivity.beneficiaryAddressDto=this.beneficiaryAddressDto;
					startActivity(new Intent(ChangeAddressConfirmationActivity.this,ChangeAddressSuccessfulActivity.class));                                                                                                                                           
					finish();
				}
				else {
					Log.e("ChangeAddressConfirmationActivity StatusCode", ""+statusCode);
					startActivity(new Intent(ChangeAddressConfirmationActivity.this, ChangeAddressErrorActivity.class));
					finish();
				}
			}
			else {
				 
				// Any other code is looked up in ErrorCodeDescription. The loop does not break, so
				// every constant with that code shows its message, and the user stays here to
				// retry. A code with no match, for example 1234, opens ChangeAddressErrorActivity
				// instead.
				ErrorCodeDescription errorCode[] = ErrorCodeDescription.values();
				int length = errorCode.length;
				boolean status = false;
				for (int i = 0; i < length; i++) {
					if(errorCode[i].getErrorCode() == beneficiaryAddressDto.getStatusCode()){
						if(GlobalAppState.language.equalsIgnoreCase("ta")){
							Util.messageBar(ChangeAddressConfirmationActivity.this,new Util().unicodeToLocalLanguage(errorCode[i].getErrorDescriptionTamil()));
						}else{
						Util.messageBar(ChangeAddressConfirmationActivity.this,new Util().unicodeToLocalLanguage(errorCode[i].getErrorDescription()));
						}
						status =true;
					}
				}
				if(!status){
				startActivity(new Intent(ChangeAddressConfirmationActivity.this, ChangeAddressErrorActivity.class));
				finish();
				}
			}

		} catch (Exception e) {
			// Any exception, including JSON that Gson cannot parse, ends on the error screen.
			startActivity(new Intent(ChangeAddressConfirmationActivity.this, ChangeAddressErrorActivity.class));
			finish();
			Log.e("Error",e.toString(),e);
		}
}
	
	/**
	 * 401 shows a toast, returns to EntryActivity and closes this screen. 503 opens
	 * ServerErrorPageActivity on top of this screen. 400, 403 and 500 only show the
	 * noConnectionAvailable message.
	 */
	private void showErrorMessage(int statusCode) {
		if (statusCode == 401) {
			Toast.makeText(ChangeAddressConfirmationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(ChangeAddressConfirmationActivity.this, EntryActivity.class));
			finish();
		} else if(statusCode==503){
			startActivity(new Intent(ChangeAddressConfirmationActivity.this,ServerErrorPageActivity.class));
		}
		else {
			Util.messageBar(ChangeAddressConfirmationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}
	
	public void clickBack(View v) {
		onBackPressed();
	}
	
	/**
	 * Editing means going back to the previous screen in the stack. No edit happens here.
	 */
	public void onEdit(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();
	}

}
