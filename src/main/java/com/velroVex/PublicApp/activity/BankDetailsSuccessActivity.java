/*
 * Confirms that the bank details were saved; both the dashboard button and clickBack open the
 * beneficiary list and finish this screen.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velroVex.PublicApp.R;

public class BankDetailsSuccessActivity  extends AppCompatActivity implements View.OnClickListener {

    private Button mButtonDashboard;
    private LinearLayout btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details_success);
        initView();
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btnBack);

        mButtonDashboard = (Button) findViewById(R.id.button_dashboard);
        mButtonDashboard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the dashboard button is handled; other views do nothing.
        switch (v.getId()) {
            case R.id.button_dashboard:
                moveToBenefList();
                break;
        }
    }

    /**
     * Navigate to beneficiary list screen
     */
    private void moveToBenefList() {
        // finish() keeps the confirmation screen off the back stack.
        Intent i = new Intent(this, BeneficiaryListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Back goes to the beneficiary list instead of the previous screen.
     */
    public void clickBack(View view) {
        moveToBenefList();
    }
}
