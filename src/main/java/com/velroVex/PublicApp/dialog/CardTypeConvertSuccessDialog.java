/*
 * Single-button dialog with no title on a transparent window that cannot be dismissed by back or
 * an outside touch. OK closes it, then reports action 0 with null values to the DialogOnclick the
 * caller supplied.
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

import com.velroVex.PublicApp.Interface.DialogOnclick;
import com.velroVex.PublicApp.activity.R;

/**
 * Tells the user that the card type change request was taken. OK hands action 0 back to the
 * screen.
 */
public class CardTypeConvertSuccessDialog extends Dialog implements android.view.View.OnClickListener {

    private final DialogOnclick dialogOnclick;

    public CardTypeConvertSuccessDialog(Activity context, DialogOnclick dialogOnclick) {
        super(context);
        this.dialogOnclick = dialogOnclick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_card_type_convert_success);
        // Back and outside touches are ignored, so OK is the only way out and the callback always
        // runs.
        setCancelable(false);
        ((Button) findViewById(R.id.btn_dialog_ok)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_ok) {
            // Dismissed before the callback, so the screen's handler runs with the dialog already
            // gone.
            dismiss();
            dialogOnclick.onDialog_click(0, null, null);
        }
    }
}
