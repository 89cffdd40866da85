package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.ExitDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

//This class is used to display the successful page or duplicate aadhaar number message to user
//During the registration
//If the user have any duplicate Aadhaar number then display those messages
//This activity is linked activity_registration_successful.xml
public class RegistrationSuccessfulActivity extends BaseActivity {

	// initalize the controllers and displays the page accordingly
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_successful);

		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();

		// Apply typeface to the label of home page
		TextView tvMypds = (TextView) findViewById(R.id.tvMyPds);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
		tvMypds.setTypeface(tf, Typeface.NORMAL);

		// get the error Message from the previous Activity
		String errorMessage = getIntent().getExtras().getString("errorMessage");

		/*
		 * If errorMessage is equal to success then do nothing
		 * else Display the Error Message to the user
		 */
		if (!"success".equalsIgnoreCase(errorMessage)) {
			// Any value other than "success" (in any case), null included, opens the duplicate
			// Aadhaar notice.
			LinearLayout duplicateMessage = (LinearLayout) findViewById(R.id.duplicateAadharSummaryLayout);
			duplicateMessage.setVisibility(View.VISIBLE);
			TextView tvAadhaarDuplicate = (TextView) findViewById(R.id.tvAadhaarDuplicate);
			tvAadhaarDuplicate.setText(errorMessage);
		}

		/* On click of the message navigate to EntryActivity */
		TextView tvMessage2 = (TextView) findViewById(R.id.tvMessage2);
		tvMessage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent putintent = new Intent(RegistrationSuccessfulActivity.this,
						EntryActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the task, so EntryActivity becomes the
				// root and back cannot reach the registration screens.
				putintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(putintent);
				finish();
			}
		});

	}

	// set tamil text to the particular static array
	@Override
	protected void onStart() {

		super.onStart();

		TextView tvRegisSuccess = (TextView) findViewById(R.id.rSuccessTitle);
		setTamilText(tvRegisSuccess,
				new Util().unicodeToLocalLanguage(getResources().getString(
						R.string.regissuccessful)));

		// Report the android activity start
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	// show the pop up menu to the use
	@Override
	public void showPopupMenu(View v) {
		List<MenuDataDto> list = new ArrayList<MenuDataDto>();
		list.add(new MenuDataDto("Exit", R.drawable.logout_icon, new Util()
				.unicodeToLocalLanguage(getResources().getString(R.string.exit))));
		popupWindow = new ListPopupWindow(this);
		MenuAdapter adapter = new MenuAdapter(this, list);
		popupWindow.setAnchorView(v);
		popupWindow.setAdapter(adapter);
		popupWindow.setWidth(500);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();
	}

	// Give the options for the pop up menu and get the user
	// selected action
	@Override
	public void onItemClick(AdapterView<?> parent,final View arg1,
			int position, long arg3) {
		popupWindow.dismiss();

		// Exit is the only menu entry, at position 0.
		if (position == 0) {

			ExitDialog dialogue = new ExitDialog(this);
			dialogue.show();

		}
	}

	/*
	 * MENU LEFT SIDE BUTTON BACK FUNCTIONALITIES
	 */
	@Override
	public void onBackPressed() {
		// Go to the entry page
		Intent putintent = new Intent(this, EntryActivity.class);
		// Back always restarts at EntryActivity with a cleared task instead of returning to the
		// previous screen.
		putintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(putintent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Report the android activity stops
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Nothing on this screen sends a request, so any message delivered here is ignored.
	 */
	@Override
	protected void processMessage(Bundle b,
			ServiceListenerType serviceListenerType) {

	}
}
