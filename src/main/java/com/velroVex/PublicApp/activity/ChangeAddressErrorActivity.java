package com.velroVex.PublicApp.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * End screen after a refused change request. It shows the refusal on the successful screen's
 * layout; OK and back both go to the dashboard.
 */
public class ChangeAddressErrorActivity extends ChangeAddressSuccessfulActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tvMessage)).setText(R.string.changeAddressRefused);
	}

}
