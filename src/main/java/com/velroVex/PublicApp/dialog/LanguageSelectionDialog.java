/*
 * Shows a dialog for picking Tamil or English, with its radio buttons set from
 * GlobalAppState.language. OK dismisses the dialog, passes "ta" or "en" to Util.changeLanguage and
 * starts EntryActivity again; Cancel only dismisses.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

/**
 * Dialog to choose Tamil or English. OK applies the choice and opens the sign-in screen again
 * in that language; Cancel only closes the dialog.
 */
public class LanguageSelectionDialog extends Dialog implements android.view.View.OnClickListener {

	/** Holding the parent activity context */
	private final Activity context;

	/**
	 * Kept as a field because onClick reads only this button: unchecked means English is passed
	 * on.
	 */
	private RadioButton radioTamil;

	public LanguageSelectionDialog(Activity context) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_language_selection);
		radioTamil = (RadioButton) findViewById(R.id.radioTamil);
		RadioButton radioEnglish = (RadioButton) findViewById(R.id.radioEnglish);
		// Calling equalsIgnoreCase on the literal accepts a null language, which falls to the
		// English button like any value other than "ta".
		if ("ta".equalsIgnoreCase(GlobalAppState.language)) {
			radioTamil.setChecked(true);
		} else {
			radioEnglish.setChecked(true);
		}
		Button buttonOk = (Button) findViewById(R.id.buttonLanguageOk);
		buttonOk.setOnClickListener(this);
		Button buttonCancel = (Button) findViewById(R.id.buttonLanguageCancel);
		buttonCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonLanguageOk:
			dismiss();
			Util.changeLanguage(context, radioTamil.isChecked() ? "ta" : "en");
			Intent loginScreen = new Intent(context, EntryActivity.class);
			// NEW_TASK with CLEAR_TASK clears the existing task before EntryActivity starts, so
			// the sign-in screen is built fresh under the new language with no screens behind it.
			loginScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(loginScreen);
			break;
		case R.id.buttonLanguageCancel:
			dismiss();
			break;
		}
	}
}
