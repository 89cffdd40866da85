package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.BaseActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.FpsWorkingHoursActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

/**
 * Dialog asking the user to confirm logout.
 */
public class LogoutDialog extends Dialog implements android.view.View.OnClickListener {

	/** Holding the parent activity context */
	private final Activity context;

	/**
	 * Constructor to initialize the variables
	 * 
	 * @param context
	 *            parent activity context
	 * 
	 */
	public LogoutDialog(Activity context) {
		super(context);
		this.context = context;
	}

	/**
	 * Set the screen content from a layout resource. The resource will be inflated, adding
	 * all top-level views to the screen and To display a dialog window at any time, you can
	 * call show() on your Dialog object.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove Dialog title Area
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_logout);
		// The dialog cannot be cancelled, so only OK or Cancel closes it.
		setCancelable(false);
		TextView textViewNwmsg = (TextView) findViewById(R.id.textViewNwText);
		textViewNwmsg.setText(new Util().unicodeToLocalLanguage(context.getResources().getString(
				R.string.logoutString)));
		Button buttonNwOk = (Button) findViewById(R.id.buttonNwOk);
		buttonNwOk.setOnClickListener(this);
		Button buttonNwCancel = (Button) findViewById(R.id.buttonNwCancel);
		buttonNwCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonNwOk:
			// All session state below is cleared before logOutSuccess runs, so the next screen
			// sees none of the previous user's data.
			dismiss();
			DashboardActivity.benefName = "";
			// reset the app state
			SharedPreferences prefs1 = context.getSharedPreferences("FPS", Context.MODE_PRIVATE);
			Editor prefEditors = prefs1.edit();
			// On Android, putting null is the same as removing the key. commit writes it
			// synchronously before the fields below are cleared.
			prefEditors.putString("mobile", null);
			prefEditors.commit();
			GlobalAppState.mobileNumberPersonal = null;
			// This flag is set back to true rather than cleared.
			DashboardActivity.benefNameAvailability = true;
			DashboardActivity.profileDetails = null;
			DashboardActivity.beneficiaryAddressDto = null;
			DashboardActivity.fpsInfoDetails = null;
			DashboardActivity.entitlementDtoList = null;
			DashboardActivity.fpsStockList = null;
			DashboardActivity.fpsStockList = null;
			FpsWorkingHoursActivity.weekOff = null;
			FpsWorkingHoursActivity.holidayList = null;
			FamilyInfoActivity.relationDtoList = null;
			logOutSuccess();
			Log.e("context", "" + context);

			break;
		case R.id.buttonNwCancel:
			dismiss();
			break;
		}

	}

	/** Ends the logout in the screen that showed this dialog. */
	protected void logOutSuccess() {
		((BaseActivity) context).logOutSuccess();
	}

}
