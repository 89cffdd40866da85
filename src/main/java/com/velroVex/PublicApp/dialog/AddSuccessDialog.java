/*
 * Shows a non-cancelable popup that reports a successful add with a reference number, and closes
 * only when its cancel button is tapped. The constructor stores the host activity, the message and
 * a result object, and onCreate builds the view from the dialog_add_success layout.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.R;

/**
 * AddSuccessDialog shows the reference number after a successful add.
 */
public class AddSuccessDialog extends Dialog implements android.view.View.OnClickListener {

    private final Activity context;
    private final String messageStr;
    private final BeneficiaryResultListDto mdto;

    public AddSuccessDialog(Activity contex,String messageStr,BeneficiaryResultListDto mdto) {
        super(contex);
        this.context=contex;
        this.messageStr=messageStr;
        this.mdto=mdto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects them; the
        // transparent background lets the layout draw its own frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(
          Color.TRANSPARENT));
        setContentView(R.layout.dialog_add_success);
        // Back presses and outside taps are ignored, so the button is the only way out. The text
        // view is set twice and keeps the last value, the reference line built from messageStr.
        setCancelable(false);
        ((TextView) findViewById(R.id.textViewNwText)).setText(new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.addSuccString)));
        ((TextView) findViewById(R.id.textViewNwText)).setText("Reference No : "+messageStr);
        ((Button) findViewById(R.id.buttonNwCancel)).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.buttonNwCancel:
                this.dismiss();
                break;

        }

    }
}
