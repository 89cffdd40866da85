package com.velroVex.PublicApp.dialog;

import com.velroVex.PublicApp.activity.ComplaintFeedbackTabActivity;

/**
 * LogoutDialog for the complaints/feedback tab screen, which is a TabActivity and no BaseActivity:
 * it clears the same state and then ends in ComplaintFeedbackTabActivity.logOutSuccess().
 */
public class LogoutDialogTabActivity extends LogoutDialog {

	private final ComplaintFeedbackTabActivity tabActivity;

	public LogoutDialogTabActivity(ComplaintFeedbackTabActivity context) {
		super(context);
		this.tabActivity = context;
	}

	@Override
	protected void logOutSuccess() {
		tabActivity.logOutSuccess();
	}
}
