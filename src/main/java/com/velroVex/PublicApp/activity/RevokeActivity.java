/*
 * Shows the product groups of a give-it-up request passed in the intent and lets the user revoke
 * it. Yes posts that request, marked as revoked and carrying the signed-in mobile number, to the
 * update endpoint. Responses come back through processMessage, keyed by ServiceListenerType. A
 * revoke with status 0, the No button and the back key all lead to sendGiveItUpHisRequest. A
 * history response with status 0 opens GiveItUpHistoryActivity with the response JSON and closes
 * this screen. Status codes 400, 401, 403, 500 and 503 go to showMessage, and any other nonzero
 * code is looked up in ErrorCodeDescription.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDetailDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * RevokeActivity lets the user revoke an earlier give it up request
 */
public class RevokeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request read from the "dto" extra. onCreate changes it in place and sendRevokeRequest posts
     * all of it as the body; getRevokeResponse parses into a local of the same name and leaves
     * this field untouched.
     */
    private GiveItUpRequestDto giveItUpRequestDto;
    private Button btnYes, btnNo;

    /*Initialize the activity, ui layout loading
        * and the request passed in the intent
        */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke);
        // These inherited helpers must exist before either send method runs, because both
        // dereference networkConnection, progressBar and httpConnection.
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);

        btnNo = (Button) findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);

        btnYes = (Button) findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);
        // The caller must put the request under "dto", since the next line dereferences it with no
        // null check.
        giveItUpRequestDto = (GiveItUpRequestDto) getIntent().getSerializableExtra("dto");
        // The revoke flag is set before any click, so the later POST to the update endpoint
        // carries it.
        giveItUpRequestDto.setRevokeStatus(true);
        // This replaces any beneficiary on the request with a new one holding only the mobile
        // number kept statically by EntryActivity.
        BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
        beneficiaryDto.setMobileNumber(EntryActivity.mobileNo);
        giveItUpRequestDto.setBeneficiaryDto(beneficiaryDto);
        // Only logged. Bundle.getInt returns 0 when "position" is absent, but getExtras itself
        // must not be null.
        Log.e("position",  getIntent().getExtras().getInt("position")+"");

        setProductList();
    }

    /**
     * Method to show the product groups of the give it up request
     */
    private void setProductList() {
        // With a null detail list, nothing is written and the TextView keeps the text from the
        // layout.
        if (giveItUpRequestDto.getGiveItUpRequestDetailDtoList() != null){
            StringBuilder productLevelGroupList = new StringBuilder();

            // A 1-based counter that serves both as the printed item number and as the test for
            // the last item.
            int matNoLkpSize =1;
            for (GiveItUpRequestDetailDto giveItUpRequestDetailDto : giveItUpRequestDto.getGiveItUpRequestDetailDtoList()){
                // Tamil prefers the localized group name and falls back to the plain name, while
                // other languages do the reverse. If both are null, nothing is appended for that
                // item, but the number still advances and the separator is still added.
                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                    if (giveItUpRequestDetailDto.getGroupDto().getLgroupName() != null)
                        productLevelGroupList.append(matNoLkpSize+"."+giveItUpRequestDetailDto.getGroupDto().getLgroupName());
                    else if ((giveItUpRequestDetailDto.getGroupDto().getName() != null))
                        productLevelGroupList.append(matNoLkpSize+"."+ giveItUpRequestDetailDto.getGroupDto().getName());
                }else {
                    if (giveItUpRequestDetailDto.getGroupDto().getName() != null)
                        productLevelGroupList.append(matNoLkpSize+"."+ giveItUpRequestDetailDto.getGroupDto().getName());
                    else if ((giveItUpRequestDetailDto.getGroupDto().getLgroupName() != null))
                        productLevelGroupList.append(matNoLkpSize+"."+ giveItUpRequestDetailDto.getGroupDto().getLgroupName());
                }
                // Example with three groups A, B, C: the text is "1.A," newline "2.B," newline
                // "3.C." The last item gets a period and ends the loop.
                if (giveItUpRequestDto.getGiveItUpRequestDetailDtoList().size() == matNoLkpSize){
                    productLevelGroupList.append(".");
                    break;
                }
                else
                    productLevelGroupList.append(","+System.getProperty("line.separator"));
                matNoLkpSize++;
            }
            TextView revoked_products = (TextView) findViewById(R.id.revoked_products);
            revoked_products.setText(productLevelGroupList.toString());
        }
    }


    /**
     * onclick event of back button in this page
     * @param view
     */
    public void clickBack(View view) {
        // Goes through onBackPressed, so this button also requests history instead of just
        // closing.
        onBackPressed();
    }

    /**
     * Back button pressed event in android phone, requests the give it up history
     **/
    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen. It requests the history, and only a
        // successful response opens GiveItUpHistoryActivity. When offline, back shows a message
        // and closes this screen.
        sendGiveItUpHisRequest();
    }

    /**
     * Processing server response for all requests in async mode
     * @param msg
     * @param serviceListenerType
     */
    protected void processMessage(Bundle msg, ServiceListenerType serviceListenerType) {
        // Each listener type set by a send method routes to its own parser. Any other type
        // dismisses the dialog and opens the server error page.
        switch (serviceListenerType) {
            case GIVE_IT_UP_CREATE_REQUEST:
                getRevokeResponse(msg);
                break;
            case GIVE_IT_UP_CREATE_HIS_REQUEST:
                getGiveItUpHistoryResponse(msg);
                break;
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                startActivity(new Intent(this, ServerErrorPageActivity.class));
                break;
        }
    }

    /**
     * onClick method to give button listener
     * @param view
     */
    @Override
    public void onClick(View view) {
        // No requests the history without revoking, while Yes sends the revoke.
        int id = view.getId();
        switch (id) {

            case R.id.btn_no:
                sendGiveItUpHisRequest();
                break;
            case R.id.btn_yes:
                sendRevokeRequest();
                break;
        }
    }

    /**
     * Posts the request as UTF-8 JSON under GIVE_IT_UP_CREATE_REQUEST, so the reply reaches
     * getRevokeResponse. While offline it only shows a message and the screen stays open.
     * Exceptions are only logged.
     */
    private void sendRevokeRequest() {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlementProuctList ", giveItUpRequestDto.toString());
                Gson gson = new Gson();
                String entitlementObject = gson.toJson(giveItUpRequestDto);
                StringEntity strEntity = new StringEntity(entitlementObject, HTTP.UTF_8);
                progressBar.show();
                // The dialog cannot be dismissed by touching outside it; the response handlers
                // close it.
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/giveituprequest/update", null,
                        ServiceListenerType.GIVE_IT_UP_CREATE_REQUEST, SyncHandler, RequestType.POST,
                        strEntity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        }catch (Exception exception){
            Log.e("Error", exception.toString(), exception);
        }
    }

    /**
     * processing revoke response, on success requests the give it up history
     * @param msg
     */
    private void getRevokeResponse(Bundle msg) {
        // The body under "RESPONSE_DATA" is parsed as a GiveItUpRequestDto. If the body is null or
        // empty, Gson returns null, the status read throws, and the catch shows internalError.
        try{
            String feedback_response = msg.getString("RESPONSE_DATA");
            Log.e("feedback", "" + feedback_response);
            Gson gson = new GsonBuilder().create();

            GiveItUpRequestDto giveItUpRequestDto = gson.fromJson(feedback_response, GiveItUpRequestDto.class);
            int statusCode = giveItUpRequestDto.getStatusCode();
            if (statusCode== 400 || statusCode == 401 || statusCode == 403
                    || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                Toast.makeText(this, R.string.revoked_success, Toast.LENGTH_LONG).show();
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                sendGiveItUpHisRequest();
                // Returning skips the dismiss below. That dismiss would otherwise hide the dialog
                // that sendGiveItUpHisRequest has just shown for the history call.
                return;
            } else {
                boolean errorCode = false;
                // The loop does not break, so every entry whose code matches shows its own toast;
                // errorCode records whether any matched.
                for (ErrorCodeDescription cs : ErrorCodeDescription.values()) {
                    if (cs.getErrorCode() == giveItUpRequestDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Toast.makeText(this, cs.getErrorDescriptionTamil(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, cs.getErrorDescription(), Toast.LENGTH_SHORT).show();
                        }
                        errorCode = true;
                    }
                }
                if (!errorCode){
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }
            // Runs after the error branches only, because the success branch returns early.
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
     * Sends a GET for the give-it-up history under GIVE_IT_UP_CREATE_HIS_REQUEST, so the reply
     * reaches getGiveItUpHistoryResponse. When offline it shows a message and closes this screen.
     */
    private void sendGiveItUpHisRequest() {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Gson gson = new Gson();
                // The JSON-serialized entity is handed to the wrapper along with the GET, the same
                // way as for the POST.
                String entitlementObject = gson.toJson("");
                StringEntity strEntity = new StringEntity(entitlementObject, HTTP.UTF_8);
                String urlParameters = "/giveituprequest/view?beneficiaryid=";
                // Needs DashboardActivity.profileDetails loaded with at least one beneficiary;
                // otherwise get(0) throws and the catch only logs. Example: first beneficiary id
                // 42 gives "/giveituprequest/view?beneficiaryid=42".
                urlParameters = urlParameters + DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId();
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest(urlParameters, null,
                        ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST, SyncHandler, RequestType.GET,
                        strEntity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
                finish();
            }
        }catch (Exception exception){
            Log.e("Error", exception.toString(), exception);
        }
    }

    /**
     * Parses the history reply as a WrapperDto and branches on its status code the same way as the
     * revoke reply.
     */
    private void getGiveItUpHistoryResponse(Bundle msg) {
        try{
            String feedback_response = msg.getString("RESPONSE_DATA");
            Log.e("GiveItUpHisList", "" + feedback_response);
            Gson gson = new GsonBuilder().create();
            WrapperDto wrapperDto = gson.fromJson(feedback_response, WrapperDto.class);
            int statusCode = wrapperDto.getStatusCode();
            if (statusCode== 400 || statusCode == 401 || statusCode == 403
                    || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                Intent intent = new Intent(RevokeActivity.this, GiveItUpHistoryActivity.class);
                // The parsed wrapper is serialized back to JSON and passed as the "response" extra
                // for the history screen to read.
                intent.putExtra("response", new Gson().toJson(wrapperDto));
                startActivity(intent);
                finish();
            } else {
                boolean errorCode = false;
                for (ErrorCodeDescription cs : ErrorCodeDescription.values()) {
                    if (cs.getErrorCode() == wrapperDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this,new Util().unicodeToLocalLanguage(cs.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this,new Util().unicodeToLocalLanguage(cs.getErrorDescription()));
                        }
                        errorCode = true;

                    }
                }
                if (!errorCode){
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }
            // Also runs after finish on the success path, which closes the dialog before the
            // activity goes away.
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
     * 401 shows technicalFault and returns to EntryActivity, closing this screen. 503 opens the
     * error page without finishing, so back returns here. 400, 403 and 500 show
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
}
