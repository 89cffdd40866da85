/*
 * Two-button dialog with no title on a transparent window, cancelable only through its buttons.
 * Its message comes from exitString, passed through unicodeToLocalLanguage. OK dismisses the
 * dialog and calls finishAffinity on the activity that owns it; Cancel only dismisses.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.R;

/**
 * Dialog asking the user to confirm leaving the app. OK closes every screen of the app.
 */
public class ExitDialog extends Dialog implements android.view.View.OnClickListener {

	/** Holding the parent activity context */
	private final Activity context;

	/**
	 * The activity is kept because OK finishes it and its message is read from its resources.
	 */
	public ExitDialog(Activity context) {
		super(context);
		this.context = context;
	}

	/**
	 * Overrides Dialog.onCreate, which runs the first time the dialog is shown.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove Dialog title Area
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_logout);
		// Back and outside touches do nothing, so one of the two buttons must be pressed.
		setCancelable(false);
		TextView textViewNwmsg = (TextView) findViewById(R.id.textViewNwText);
		textViewNwmsg.setText(new Util().unicodeToLocalLanguage(context.getResources().getString(
				R.string.exitString)));
		Button buttonNwOk = (Button) findViewById(R.id.buttonNwOk);
		buttonNwOk.setOnClickListener(this);
		Button buttonNwCancel = (Button) findViewById(R.id.buttonNwCancel);
		buttonNwCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonNwOk:
			dismiss();
			// finishAffinity finishes this activity and those below it in the current task that
			// share its affinity.
			context.finishAffinity();
			break;
		case R.id.buttonNwCancel:
			dismiss();
			break;
		}
	}
}
