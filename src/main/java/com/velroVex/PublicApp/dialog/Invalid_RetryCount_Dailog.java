package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.R;

/**
 * This class is used for show message alert.
 */
public class Invalid_RetryCount_Dailog extends Dialog implements android.view.View.OnClickListener {

	private final Activity context;
	/**
	 * A null argument replaces this default, and the concatenation in onCreate then displays the
	 * text "null".
	 */
	String message = "";

	/**
	 * Constructor to initialize the variables
	 * 
	 * @param context
	 *            parent activity context
	 * @param message
	 *            message to display
	 */
	public Invalid_RetryCount_Dailog(Activity context, String message) {
		super(context);
		this.context = context;
		this.message = message;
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
		setContentView(R.layout.dialog_retry_count);
		setCancelable(false);
		TextView textViewNwmsg = (TextView) findViewById(R.id.textMsg1);
		textViewNwmsg.setText("" + message);
		TextView textViewMsg = (TextView) findViewById(R.id.textMsg);
		// The second line is always the fixed OTP-exceeded text, whatever message is passed in.
		textViewMsg.setText(context.getString(R.string.otp_exceed));
		Button buttonNwOk = (Button) findViewById(R.id.buttonNwOk);
		buttonNwOk.setOnClickListener(this);
	}

	/**
	 * The OK label is set again each time the dialog starts.
	 */
	protected void onStart() {
		super.onStart();
		Button buttonNwOk = (Button) findViewById(R.id.buttonNwOk);
		setTamilText(buttonNwOk, context.getResources().getString(R.string.ok));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonNwOk:
			// The dialog cannot be cancelled, so OK is the only way out. It returns to
			// EntryActivity and finishes the parent activity.
			context.startActivity(new Intent(context, EntryActivity.class));
			context.finish();

			dismiss();
			break;

		}
	}

	/**
	 * The overloads are picked by declared type. A Button argument uses the Button version, and an
	 * EditText gets a hint rather than text.
	 */
	public void setTamilText(TextView tv, String TamilText) {
		tv.setText(TamilText);
	}

	public void setTamilText(Button tv, String TamilText) {
		tv.setText(TamilText);
	}

	public void setTamilText(EditText tv, String tamilText) {
		tv.setHint(tamilText);
	}
}
