/*
 * Displays a beneficiary registration request in a non-cancelable popup so the user can check it.
 * The constructor stores the request in a public field, and onCreate copies its values into the
 * labels of dialog_beneficiary_confirmation. The back and confirm buttons both simply dismiss the
 * dialog.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.activity.R;

/**
 * BeneficiaryConfirmationDialog shows the entered registration details for confirmation.
 */
public class BeneficiaryConfirmationDialog extends Dialog implements android.view.View.OnClickListener {

    private final Activity context;
    /**
     * Public, so code holding the dialog can read the same request object after it closes.
     */
    public BenefRegReqDto benefRegistRequestDto;

    public BeneficiaryConfirmationDialog(Activity contex,BenefRegReqDto addMemberRequestDto) {
        super(contex);
        this.context=contex;
        this.benefRegistRequestDto=addMemberRequestDto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(
          Color.TRANSPARENT));
        setContentView(R.layout.dialog_beneficiary_confirmation);
        setCancelable(false);
        TextView tvMember = (TextView) findViewById(R.id.tvMobileno);
        TextView tvRationCardNo = (TextView) findViewById(R.id.tvRationCardNo);
        TextView tvRationCardType = (TextView) findViewById(R.id.tvRationCardType);
        TextView tvNoOfAdults = (TextView) findViewById(R.id.tvNoOfAdults);
        TextView tvNoOfChildren = (TextView) findViewById(R.id.tvNoOfChildren);
        TextView tvNoOfCylinder = (TextView) findViewById(R.id.tvNoOfCylinder);
        TextView tvFpsCode = (TextView) findViewById(R.id.tvfpsCode);


        // Concatenating with an empty string turns whatever the getter returns into text; a null
        // reference shows as the word null instead of throwing.
        tvMember.setText(""+ benefRegistRequestDto.getMobNum());
        tvRationCardNo.setText(benefRegistRequestDto.getOldRationCardNum());
        // String.valueOf converts the card type the same way, so a null card type also displays as
        // null.
        tvRationCardType.setText(String.valueOf(benefRegistRequestDto.getCardType()));
        tvNoOfAdults.setText("" + benefRegistRequestDto.getNumOfAdults());
        tvNoOfChildren.setText(""+ benefRegistRequestDto.getNumOfChild());
        tvNoOfCylinder.setText(""+ benefRegistRequestDto.getNumOfCylinder());
        tvFpsCode.setText(benefRegistRequestDto.getFpsCode());


        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                this.dismiss();
                break;
            // Confirm closes the dialog exactly as back does; any follow-up has to come from
            // whoever observes the dismissal.
            case R.id.btnConfirm:
                this.dismiss();
                break;
        }
    }
}
