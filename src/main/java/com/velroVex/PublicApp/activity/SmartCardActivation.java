/*
 * Smart card activation screen. onCreate parses a SmartCardActivationDto from the "response" extra
 * and fills the PIN field from it. Activate stamps that DTO with channel "PUBLIC_APP" and posts it
 * to /smartcard/activate, and the reply comes back through processMessage under
 * BENEFICIARY_SMART_CRD_ACTIVATION_RSL. Status 0 opens SmartCardActSuccess and closes this screen.
 * Cancel and the back control return to DashboardActivity with the stored mobile number.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.SmartCardActivationDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class SmartCardActivation extends BaseActivity {
    /**
     * Set only in onCreate. It stays null when the extra is absent or fails to parse, and then
     * Activate does nothing.
     */
    private SmartCardActivationDto publicAppResponseDto;
    @Override
    protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {
        switch (serviceListenerType) {
            case BENEFICIARY_SMART_CRD_ACTIVATION_RSL:
                getActivationResponse(msg);
                break;
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                // Unknown listener types show serviceNotAvailable inline, rather than opening the
                // error page as RevokeActivity does.
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.serviceNotAvailable)));
                break;
        }
    }

    /**
     * Same navigation as Cancel: opens DashboardActivity with the "mobile" extra and closes this
     * screen.
     */
    public void clickBack(View view) {
        Intent intent = new Intent(SmartCardActivation.this,
                DashboardActivity.class);
        intent.putExtra("mobile", DashboardActivity.mobileNo);
        startActivity(intent);
        finish();
    }

    private void getActivationResponse(Bundle msg) {
        try{
            String smtCardActResponse = msg.getString("RESPONSE_DATA");
            Log.e("SNT_Act_Response", "" + smtCardActResponse);
            Gson gson = new GsonBuilder().create();
            // A null or empty body makes Gson return null, so the status read throws and the catch
            // shows internalError.
            SmartCardActivationDto smartCardActDto = gson.fromJson(smtCardActResponse, SmartCardActivationDto.class);
            int statusCode = smartCardActDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403
                    || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                Intent intent = new Intent(SmartCardActivation.this, SmartCardActSuccess.class);
                startActivity(intent);
                finish();
            } else {
                boolean errorCode = false;
                // The loop does not break, so every matching ErrorCodeDescription shows a message;
                // errorCode records whether any matched.
                for (ErrorCodeDescription cs : ErrorCodeDescription.values()) {
                    if (cs.getErrorCode() == smartCardActDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(cs.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(cs.getErrorDescription()));
                        }
                        errorCode = true;
                    }
                }
                if (!errorCode){
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));

                }
            }
            // Runs on every branch, including after finish on success, so the dialog opened by
            // getSmartCardActivation is always closed here.
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }catch (Exception e){
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));

            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * 401 shows technicalFault, sends the user to EntryActivity and closes this screen. 503 opens
     * the error page and keeps this screen underneath. 400, 403 and 500 show
     * noConnectionAvailable.
     */
    private void showMessage(int statusCode) {
        if (statusCode == 401){
            Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, EntryActivity.class));
            finish();
        } else if (statusCode == 503){
            startActivity(new Intent(this, ServerErrorPageActivity.class));
        }else {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartcard_pin_actv);
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
        Typeface tfImpact = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        tvMyPds.setTypeface(tfImpact, Typeface.NORMAL);
        try {
            // getExtras returns null when the intent has no extras. The call then throws, the
            // catch only logs, and publicAppResponseDto stays null.
            if (getIntent().getExtras().getString("response") != null) {
                String entitlement = getIntent().getExtras().getString("response");
                publicAppResponseDto = new Gson().fromJson(entitlement, SmartCardActivationDto.class);
                Log.e("SNT_Act_Response", "" + publicAppResponseDto.toString());
                EditText pin_editText = (EditText) findViewById(R.id.pin_text);
                // Concatenating with an empty string turns the PIN into text for the field. Edits
                // made in the field are not read back into the DTO.
                pin_editText.setText(publicAppResponseDto.getPin()+"");
            }

        }catch (Exception e){
            Log.e("Exception SmartCardActivation ",e.toString());
        }
        Button actv_btn = (Button) findViewById(R.id.actv);
        actv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a parsed DTO there is nothing to send, so the click is ignored.
                if(publicAppResponseDto != null){
                    // The channel is set on each click, just before serialization, so the posted
                    // JSON always carries it.
                    publicAppResponseDto.setChannel("PUBLIC_APP");
                    getSmartCardActivation(publicAppResponseDto);
                }
            }
        });

        Button cncl_btn = (Button) findViewById(R.id.cncl);
        cncl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartCardActivation.this,
                        DashboardActivity.class);
                intent.putExtra("mobile", DashboardActivity.mobileNo);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Posts the DTO as UTF-8 JSON and shows a dialog that cannot be dismissed by an outside touch;
     * getActivationResponse closes it. While offline it only shows a message. Exceptions are only
     * logged.
     */
    public void getSmartCardActivation(SmartCardActivationDto smartCardActivationDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlement", smartCardActivationDto.toString());
                Gson gson = new Gson();
                String entitlementObject = gson.toJson(smartCardActivationDto);
                StringEntity strEntity = new StringEntity(entitlementObject, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/smartcard/activate", null,
                        ServiceListenerType.BENEFICIARY_SMART_CRD_ACTIVATION_RSL, SyncHandler, RequestType.POST,
                        strEntity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        }catch (Exception exception){
            Log.e("Error", exception.toString(), exception);
        }
    }

    @Override
    protected void onStart() {
        // Adds nothing to the default start behaviour.
        super.onStart();
    }
}
