/*
 * Informational screen that shows the Impact-font title and an OK button. OK triggers the default
 * back behaviour, which closes the screen and returns to the activity that opened it. The network
 * helpers are created, but no request is ever sent from here.
 */
package com.velroVex.PublicApp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.service.HttpClientWrapper;

public class SmartCardActivated extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_crd_activated_ly);
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
        Typeface tfImpact = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        tvMyPds.setTypeface(tfImpact, Typeface.NORMAL);
        Button ok_button = (Button) findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed below only calls super, so OK behaves exactly like the device back
                // key.
                onBackPressed();
            }
        });
    }


    /**
     * Empty because this screen starts no requests that would deliver responses.
     */
    @Override
    protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
