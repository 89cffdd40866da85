/*
 * Confirms a successful address change. Both the OK button and back restart DashboardActivity as
 * the root of a new task, which clears the back stack, and pass DashboardActivity.mobileNo as
 * "mobile". The screen sends no requests, so processMessage does nothing.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;

public class ChangeAddressSuccessfulActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_address_successful);
		
		
		TextView tvMyPds = (TextView)this.findViewById(R.id.tvMyPds);
		Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		tvMyPds.setTypeface(bookAntiqua, Typeface.NORMAL);
		
		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ChangeAddressSuccessfulActivity.this,DashboardActivity.class);
				// NEW_TASK with CLEAR_TASK removes the change-address screens, so back from the
				// dashboard cannot return to them.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					    Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in.putExtra("mobile", DashboardActivity.mobileNo);
				startActivity(in);
				finish();
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {

		// Same navigation as btnOk, so back cannot reveal the confirmation screen.
		Intent in = new Intent(this,DashboardActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		in.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(in);
		finish();
	}

	@Override
	protected void processMessage(Bundle data, ServiceListenerType type) {
		
	}

}
