/*
 * Asks the user to confirm a card type change and, on OK, sends the change request to the server
 * and reports the outcome in a result dialog. onClick builds the request from the first
 * beneficiary in the dashboard's profile details, dismisses this dialog and starts
 * Card_update_service. The task shows a progress dialog, posts the request as JSON through
 * requestType and reads the body with getresponseData. Back on the UI thread, it maps the returned
 * status code to a success or error message. The outer class and the task share the progressBar
 * field.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.CardTypeDto;
import com.velroVex.PublicApp.Dto.UserDetailDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class ChangeCardDialog extends Dialog implements View.OnClickListener {

    private final Activity context;
    private Button okButton;
    private UserDetailDto userDetailDto;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it is built on the activity context,
     * so it stays up after this dialog is dismissed.
     */
    CustomProgressDialog progressBar;
    private final NetworkConnection networkConnection;

    public ChangeCardDialog(Activity context) {
        super(context);
        this.context = context;
        networkConnection = new NetworkConnection(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        setContentView(R.layout.dialog_card_change_update);
        setCancelable(false);
        okButton = (Button) findViewById(R.id.buttonNwOk);
        okButton.setOnClickListener(this);
        TextView heading = (TextView) findViewById(R.id.textViewNwText);


        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the OK button is routed here; cancel has its own listener that just dismisses.
        switch (view.getId()) {
            case R.id.buttonNwOk:
                //send card type change request
                if (networkConnection.isNetworkAvailable()) {

                    BeneficiaryChangeRequestDto beneficiaryChangeRequestDto = new BeneficiaryChangeRequestDto();
                    // DashboardActivity.profileDetails must be loaded with at least one
                    // beneficiary that has at least one member, or these get(0) calls throw before
                    // any request is made.
                    beneficiaryChangeRequestDto.setId(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId());
                    beneficiaryChangeRequestDto.setRequestType("CARD_TYPE_CHANGE");
                    beneficiaryChangeRequestDto.setChannel("PUBLIC_APP");
                    beneficiaryChangeRequestDto.setStatus("WAITING_FOR_VERIFICATION");
                    BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
                    beneficiaryDto.setId(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId());
                    beneficiaryChangeRequestDto.setBeneficiaryDto(beneficiaryDto);
                    CardTypeDto cardTypeDto = new CardTypeDto();
                    // The new card type is sent only as an id, while the old type is copied whole
                    // from the first member.
                    cardTypeDto.setId(Long.valueOf("1"));
                    beneficiaryChangeRequestDto.setCardTypeDto(cardTypeDto);
                    beneficiaryChangeRequestDto.setOldCardTypeDto(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getMembers().get(0).getCardTypeDto());
                    // The dialog is dismissed before the task starts; the task reports through its
                    // own progress and result dialogs on the activity.
                    this.dismiss();
                    new Card_update_service().execute( beneficiaryChangeRequestDto);
                } else {
                    Toast.makeText(context, context.getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Builds a POST with a JSON content type and the current session id as a cookie, then runs it
     * synchronously on the client from Util.https_setup. It therefore has to run off the UI
     * thread, as it does in doInBackground.
     */
    private HttpResponse requestType(URI uri, StringEntity stringEntity) throws IOException {
        HttpClient client = Util.https_setup();
        HttpPost post = new HttpPost();
        post.setURI(uri);
        post.setHeader("Content-Type", "application/json");
        post.setHeader("Store_type", "fps");
        post.setHeader("Cookie", "JSESSIONID=" + SessionId.getInstance().getSessionId());
        post.setHeader("Cookie", "SESSION=" + SessionId.getInstance().getSessionId());
        post.setEntity(stringEntity);
        return client.execute(post);
    }

    /**
     * For HTTP 200 only, returns the whole body with each line followed by the platform line
     * separator. For any other status the entity is consumed and null is returned, which the
     * caller treats like a failed request.
     */
    private String getresponseData(HttpResponse response) {
        Log.e("status code", "" + response.getStatusLine().getStatusCode());
        String result = null;
        if (response != null && response.getStatusLine().getStatusCode() == 200) {
            StringBuffer stringBuffer = new StringBuffer("");
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                String line = "";
                String ls = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line + ls);
                }
                result = stringBuffer.toString();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (response != null && response.getEntity() != null) {
            try {
                // Consuming the unread body lets the connection be released even though its
                // content is discarded.
                response.getEntity().consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Runs the network call on a background thread and handles the response on the UI thread; only
     * the first request passed to execute is sent.
     */
    private class Card_update_service extends AsyncTask<BeneficiaryChangeRequestDto, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = new CustomProgressDialog(context);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(BeneficiaryChangeRequestDto... beneficiaryChangeRequestDto) {
            HttpResponse response;
            try {
                // The endpoint is appended to GlobalAppState.serverUrl as it stands each time the
                // task runs.
                String url = GlobalAppState.serverUrl + "/beneficiaryrequest/add";
                Log.e("url", url);
                final URI uri = new URI(url);
                Log.i("card change update", beneficiaryChangeRequestDto[0].toString());
                Gson gson = new Gson();
                String json = gson.toJson(beneficiaryChangeRequestDto[0]);
                StringEntity stringEntity = new StringEntity(json, "UTF-8");
                response = requestType(uri, stringEntity);
                String responseData = getresponseData(response);
                return responseData;

            } catch (Exception exception) {
                // Any failure, from a bad URI to a network error, is logged and becomes a null
                // result, which onPostExecute reports as an internal error.
                Log.e("Error in connection: ", exception.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String addMemberResponse) {

 
            // The progress dialog is closed before any outcome is shown, on every path including
            // the exception path below.
            if (progressBar != null)
                progressBar.dismiss();

            try {
                // A null response covers both transport failures and non-200 statuses; it is shown
                // as a message bar, not in the result dialog.
                if (addMemberResponse == null) {
                    Util.messageBar(context, new Util().unicodeToLocalLanguage(context.getResources().getString(R.string.internalError)));
                } else {
                    Log.e("addMemberResponse", "" + addMemberResponse);
                    Gson gson = new GsonBuilder().create();
                    BeneficiaryChangeRequestDto beneficiaryDto = gson.fromJson(addMemberResponse, BeneficiaryChangeRequestDto.class);

                    int opResultCode = beneficiaryDto.getStatusCode();
                    // Status code 0 means the server accepted the request; only in this case is
                    // the dialog shown with true as its third argument.
                    if (opResultCode == 0) {

                        //success on update card details
                        Util.cardType_Change_dialog(context.getString(R.string.title_cardTypeChange), context.getString(R.string.card_req_success), true, ChangeCardDialog.this.context);

                    } else {

                        boolean iserrorCodeExist = false;
                        // Every enum entry is checked, and each one whose code matches opens a
                        // dialog. The Tamil description is used when the language is "ta" in any
                        // letter case, and the English one otherwise.
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == beneficiaryDto.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")){

                                    Util.cardType_Change_dialog(context.getString(R.string.title_cardTypeChange), errorCodeDescription.getErrorDescriptionTamil(), false, ChangeCardDialog.this.context);
                                }else{
                                    Util.cardType_Change_dialog(context.getString(R.string.title_cardTypeChange), errorCodeDescription.getErrorDescription(), false, ChangeCardDialog.this.context);

                                }
                                iserrorCodeExist = true;
                            }
                        }
                        // If no entry matched, the raw code is shown with the internal error text;
                        // for example, a status of 512 gives "512 - " followed by that text.
                        if (iserrorCodeExist == false) {

                            Util.cardType_Change_dialog(context.getString(R.string.title_cardTypeChange),
                                    opResultCode +" - "+context.getResources().getString(R.string.internalError), false, ChangeCardDialog.this.context);
                        }
                    }
                }
            } catch (Exception e) {
                // JSON parse failures or a null language end up here. They are logged, and the
                // user sees the internal error text in a result dialog.
                Log.e("Error", e.toString(), e);
                Util.cardType_Change_dialog(context.getString(R.string.title_cardTypeChange),
                        context.getResources().getString(R.string.internalError), false, ChangeCardDialog.this.context);
            }
        }
    }


}
