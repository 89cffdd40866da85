/*
 * Prompts the user to install a newer app version, and opens the store listing for this package
 * when OK is tapped. onCreate inflates dialog_upgrade and fills in the message and the title.
 * onStart, which Android calls after onCreate, then sets the title and both button labels from
 * string resources. OK finishes the host activity as well as the dialog, while cancel only
 * dismisses. storeInLocal persists a server address taken from the layout's URL field.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import org.apache.commons.lang3.StringUtils;

/**
 * AutoUpgradeDialog asks the user to install a new version from the store.
 */
public class AutoUpgradeDialog extends Dialog implements View.OnClickListener {

    private final Activity context;
    private final String title;
    private final String msg;

    public AutoUpgradeDialog(Activity context, String title, String msg) {
        super(context);
        this.context = context;
        this.title = title;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        setContentView(R.layout.dialog_upgrade);
        setCancelable(false);
        ((TextView) findViewById(R.id.textMsg)).setText(msg);
        ((TextView) findViewById(R.id.textViewNwTitle)).setText(title);
        ((Button) findViewById(R.id.buttonNwOk)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonNwCancel)).setOnClickListener(this);

    }
    /**
     * Runs each time the dialog starts, so these resource texts replace the title passed to the
     * constructor.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //set the localized texts here
        setTamilText((TextView) findViewById(R.id.textViewNwTitle), context.getResources().getString(R.string.new_version_title));
        setTamilText((Button)findViewById(R.id.buttonNwCancel), context.getResources().getString(R.string.cancel));
        setTamilText((Button)findViewById(R.id.buttonNwOk), context.getResources().getString(R.string.ok));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonNwOk:{
                final  String appPackageName = context.getPackageName();
                try {
                    // The market scheme targets the store app; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the web listing for the
                    // same package id opens instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // The host activity is ended whichever of the two intents was started.
                context.finish();
                this.dismiss();
                break;
            }
            case R.id.buttonNwCancel: this.dismiss();break;
        }

    }



    private boolean storeInLocal() {
        boolean isCommitSuccess = false;
        String url = ((EditText) findViewById(R.id.editTextUrl)).getText().toString().trim();
        // The trimmed value must be non-empty and at least four characters long; otherwise nothing
        // is stored and false is returned. For example, "abc" is rejected while "http" passes.
        if(!StringUtils.isEmpty(url) && url.length() >= 4){
            SharedPreferences sharedPreferences = context.getSharedPreferences("FPS", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("serverUrl", url);
            editor.commit();
            // The flag reports that a value passed the check and was written. The static serverUrl
            // below is updated too, so later requests in this process use the new address without
            // rereading preferences.
            isCommitSuccess = true;
            //update global variable
            GlobalAppState.serverUrl = url;
        }

        return isCommitSuccess;
    }

    /**
     * set the given text.
     */
    public void setTamilText(TextView textView, String strText) {
        textView.setText(strText);
    }

    /**
     * set the given text.
     */
    public void setTamilText(Button button, String strText) {
        button.setText(strText);
    }
    /**
     * set the given text as hint.
     */
    public void setTamilText(EditText editText, String strText) {
        // Unlike the other overloads, this one sets the hint and leaves the field's content empty.
        // Java picks an overload by the argument's static type, which is why the calls in onStart
        // cast to Button.
        editText.setHint(strText);
    }


}
