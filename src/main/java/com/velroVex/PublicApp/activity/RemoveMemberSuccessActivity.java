/*
 * Shows which member is about to be removed and sends the removal request once the user confirms.
 * onCreate rebuilds the request DTO from the "remove_s" extra and displays the first member's name
 * in bold. The confirm button posts that DTO as JSON through httpConnection. The reply comes back
 * asynchronously through SyncHandler into processMessage, tagged BENEFICIARY_REMOVE_MEMBER.
 * rvMemberResponse then turns the reply's status code into a success route back to
 * CardMutationActivity or an error message, and dismisses the progress dialog.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;

public class RemoveMemberSuccessActivity extends BaseActivity {

    private TextView rReftext;
    private String ref_id;
    private String response;
    private String remove_s;
    private BeneficiaryResultListDto beneficiaryResultListDto;
    /**
     * Holds the request built on the previous screen. The confirm button sends this same object.
     */
    private BeneficiaryChangeRequestDto beneficiaryChangeResultListDto;

    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {
        // Only the remove-member reply is handled. Any other listener type closes the dialog and
        // opens the server error page.
        switch (serviceListenerType) {
            case BENEFICIARY_REMOVE_MEMBER:
                rvMemberResponse(data);
                break;
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                startActivity(new Intent(this, ServerErrorPageActivity.class));
                break;
        }
    }

    //Send remove member request
    public void removeMemeberRequest(BeneficiaryChangeRequestDto beneficiaryChangeRequestDto) {
        try {
            // Without a network, only a message is shown. The dialog is never opened, so nothing
            // is left to dismiss.
            if (networkConnection.isNetworkAvailable()) {
                Log.e("removeMemeberRequest", beneficiaryChangeRequestDto.toString());
                String requestBody = new Gson().toJson(beneficiaryChangeRequestDto);
                StringEntity entity = new StringEntity(requestBody, "UTF-8");
                // The dialog stays up until rvMemberResponse or the default branch of
                // processMessage dismisses it. It cannot be closed by touching outside.
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // Posts the JSON body as UTF-8. The result is not returned here but delivered
                // later to processMessage with the BENEFICIARY_REMOVE_MEMBER type.
                httpConnection.sendRequest("/beneficiaryrequest/add", null, ServiceListenerType.BENEFICIARY_REMOVE_MEMBER, SyncHandler, RequestType.POST, entity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    //Error messages
    private void showMessage(int statusCode) {
        // 401 returns the user to EntryActivity and closes this screen. 503 opens the server error
        // page. The other codes routed here (400, 403, 500) get the generic internal error
        // message.
        if (statusCode == 401) {
            Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, EntryActivity.class));
            finish();
        } else if (statusCode == 503) {
            startActivity(new Intent(this, ServerErrorPageActivity.class));
        } else {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
        }
    }

    //Set response messages to display to users
    private void rvMemberResponse(Bundle data) {
        try {
            String memberResponse = data.getString("RESPONSE_DATA");
            Log.e("MemberResponse", "" + memberResponse);
            BeneficiaryChangeRequestDto beneficiaryChangeRequestDto = new GsonBuilder().create().fromJson(memberResponse, BeneficiaryChangeRequestDto.class);
            int statusCode = beneficiaryChangeRequestDto.getStatusCode();
            // These five codes are treated as transport or server failures. All other values are
            // either success (0) or service error codes looked up below.
            if ((statusCode == 400) || (statusCode == 401) || (statusCode == 403) || (statusCode == 500) || (statusCode == 503)) {
                showMessage(statusCode);
            } else {
                //Other error or success msg
                boolean flag = false;
                // Status 0 means success. CardMutationActivity opens without a "response" extra.
                if (statusCode == 0) {
                    Toast.makeText(RemoveMemberSuccessActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.remove_member_success)), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(RemoveMemberSuccessActivity.this, CardMutationActivity.class));
                    finish();
                } else {
                    ErrorCodeDescription[] errorCodeDescriptionArray = ErrorCodeDescription.values();
                    // Scans every ErrorCodeDescription and shows the Tamil or English text of each
                    // entry with a matching code. It does not stop at the first match. flag
                    // records whether any entry matched.
                    for (ErrorCodeDescription errorCodeDescription : errorCodeDescriptionArray) {
                        if (errorCodeDescription.getErrorCode() == beneficiaryChangeRequestDto.getStatusCode()) {
                            flag = true;
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                        }
                    }
                    // An unknown nonzero code falls back to the generic internal error message.
                    if (!flag) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
            // Runs on every branch, including after finish(), so the dialog opened by
            // removeMemeberRequest is always closed.
            if (progressBar != null)
                progressBar.dismiss();
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    // google analytics page view
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mut_failure_ly);
        networkConnection = new NetworkConnection(this);

        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);

        TextView mypds_textView = (TextView) findViewById(R.id.tvMyPds);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        mypds_textView.setTypeface(face, Typeface.NORMAL);

        try {
            // Both extras are parsed only when "response" is present. The request DTO comes from
            // "remove_s".
            if (getIntent().getExtras().getString("response") != null) {
                response = getIntent().getExtras().getString("response");
                remove_s = getIntent().getExtras().getString("remove_s");
                beneficiaryResultListDto = new Gson().fromJson(response, BeneficiaryResultListDto.class);
                beneficiaryChangeResultListDto = new Gson().fromJson(remove_s, BeneficiaryChangeRequestDto.class);
                TextView rmvCard = (TextView) findViewById(R.id.textRmv);
                // Only the first member is shown, and the previous screen puts exactly one member
                // in the list. Both bold strings are built up front, but each is used only when
                // its field is non-null.
                String str_lname = "<b>" + beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getLname() + "</b>";
                String str_name = "<b>" + beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getName() + "</b>";

                // For "ta" the local name wins unless blank, then the English name. Other
                // languages reverse the order. If neither applies, the text view keeps its layout
                // text.
                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                    if (beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getLname() != null && !beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getLname().trim().isEmpty()) {
                        rmvCard.setText(Html.fromHtml(str_lname));
                    } else if (beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getName() != null) {
                        rmvCard.setText(Html.fromHtml(str_name));
                    }
                } else {
                    if (beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getName() != null && !beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getName().trim().isEmpty()) {
                        rmvCard.setText(Html.fromHtml(str_name));
                    } else if (beneficiaryChangeResultListDto.getBeneficiaryMemberDtoList().get(0).getLname() != null) {
                        rmvCard.setText(Html.fromHtml(str_lname));
                    }
                }
            }

        } catch (Exception e) {
            Log.e("MyProfileActivity set Profile Information ", e.toString());
            // Any parse or lookup failure skips wiring both buttons below, so confirm and cancel
            // do nothing.
            return;
        }

        Button cofim_card = (Button) findViewById(R.id.btnBack);
        cofim_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm sends the request carried over from the previous screen. The outcome is
                // handled in processMessage.
                removeMemeberRequest(beneficiaryChangeResultListDto);
            }
        });
        Button cancel_btn = (Button) findViewById(R.id.btnCNl);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel goes back to CardMutationActivity without a "response" extra and closes
                // this screen.
                Intent intent = new Intent(RemoveMemberSuccessActivity.this, CardMutationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void clickBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only the default Back behaviour runs here. Unlike the previous screen, no activity is
        // opened.
        super.onBackPressed();

    }
}
