/*
 * Confirmation screen shown after a smart card activation succeeds. Its OK button opens
 * DashboardActivity with the mobile number passed as the "mobile" extra, and then closes this
 * screen. It creates the network helpers shared with other screens but never sends a request, so
 * processMessage is left empty.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.service.HttpClientWrapper;

public class SmartCardActSuccess extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_actv_success);
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
        Typeface tfImpact = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        tvMyPds.setTypeface(tfImpact, Typeface.NORMAL);

        Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartCardActSuccess.this,
                        DashboardActivity.class);
                // Passes the mobile number held statically by DashboardActivity back to it under
                // "mobile".
                intent.putExtra("mobile", DashboardActivity.mobileNo);
                startActivity(intent);
                // Finishing keeps this confirmation screen from being returned to with back.
                finish();
            }
        });
    }

    @Override
    protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {

    }
}
