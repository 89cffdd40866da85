/*
 * Confirmation screen shown after a member is added. It displays the "ref_id" extra and, when a
 * "response" extra is present, parses it into a BeneficiaryResultListDto that is only logged. The
 * on-screen back button opens CardMutationActivity and closes this screen, while clickBack and
 * system back use the default back behaviour. No requests are sent, so processMessage does
 * nothing.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;

public class AddMemberSuccessActivity extends BaseActivity{
	private String ref_id;
	private BeneficiaryResultListDto beneficiaryResultListDto;
	private TextView rReftext;
	private String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_mut_success_ly);
		
		TextView headerText = ((TextView) findViewById(R.id.tvMyPds));
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		headerText.setTypeface(myFont, Typeface.NORMAL);
		// Get Intent data
		try {
			// ref_id is read only when "response" is present. If it is absent, or the intent has
			// no extras and the call throws, ref_id stays null and rReftext shows no text.
			if (getIntent().getExtras().getString("response") != null) {
				response = getIntent().getExtras().getString("response");
				ref_id = getIntent().getExtras().getString("ref_id");
				Gson gson = new Gson();
				beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);
				Log.e("ListBeneficiaryFamily", beneficiaryResultListDto.toString());
			}
		} catch (Exception e) {
			Log.e("AddMemeber Success Page ", e.toString());
		}
		rReftext = (TextView) findViewById(R.id.rReftext);
		rReftext.setText(ref_id);
		((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddMemberSuccessActivity.this,CardMutationActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	
	public void clickBack(View v) {
		onBackPressed();
	}
	
	/**
	 * Defers to the default handling, so unlike the btnBack button it does not open
	 * CardMutationActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	
   @Override
	protected void processMessage(Bundle bundle, ServiceListenerType serviceListenerType) {
	}
	
	
}
