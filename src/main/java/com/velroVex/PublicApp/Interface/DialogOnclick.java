package com.velroVex.PublicApp.Interface;

/**
 * Lets a dialog or list row hand a choice back to its screen: an action code and two values.
 */
public interface DialogOnclick {

	void onDialog_click(int action, String value1, String value2);
}
