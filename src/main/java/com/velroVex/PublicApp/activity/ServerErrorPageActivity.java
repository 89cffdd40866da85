/*
 * Static server-error screen with the title drawn in the Impact font from assets and a back button
 * that performs the default back action. It sends no requests, so processMessage has nothing to
 * handle.
 */
package com.velroVex.PublicApp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;

public class ServerErrorPageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error_page);
        TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
        // Loads the font from the app's assets on each creation; the file must exist under
        // assets/fonts.
        Typeface tfImpact = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        tvMyPds.setTypeface(tfImpact, Typeface.NORMAL);

         /* back Button */
        Button btnBack = (Button) findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default back handling, which closes this screen and returns to whichever
                // activity opened it.
                onBackPressed();
            }
        });
    }



    @Override
    protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {

    }

    @Override
    public void onBackPressed() {
         super.onBackPressed();
    }
}
