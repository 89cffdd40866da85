package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.FpsInfoDto;
import com.velroVex.PublicApp.Dto.PdfDownloadResponseDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.SmartCardActivationDto;
import com.velroVex.PublicApp.Dto.TicketListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.LogoutDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

@SuppressWarnings({"unused", "RedundantThrows"})
public class DashboardActivity extends BaseActivity {

    // These static fields hold the last successful responses for the screens opened from here.
    // They outlive this activity and are replaced on each successful call.
    public static SmartCardActivationDto sm_card_dto;

    public static BeneficiaryResultListDto profileDetails;

    public static PublicAppResponseDto fpsStockList;

    public static PublicAppResponseDto entitlementDtoList;

    public static FpsInfoDto fpsInfoDetails;

    private void getFpsWorkingHoursResponse(Bundle message) {

        try {

            if (progressBar != null)
                progressBar.dismiss();

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");

            Log.e("fpsInfo", "" + strResonse);
            // Gson returns null for a null or empty string, so getStatusCode below throws. The
            // catch then only dismisses the dialog and logs.
            FpsInfoDto response = gson.fromJson(strResonse, FpsInfoDto.class);

            int statusCode = response.getStatusCode();

            // These codes are routed to showMessage. Any other non-zero code is looked up in
            // ErrorCodeDescription below.
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    if (response != null) {

                        fpsInfoDetails = response;
                        Log.e("FpsInfo", fpsInfoDetails.toString());

                        Intent intent = new Intent(this, FpsWorkingHoursActivity.class);
                        intent.putExtra("response", new Gson().toJson(response));
                        startActivity(intent);
                        finish();

                    }

                } else {
                    // After this screen is started with the raw code, execution continues into the
                    // lookup below, so a message bar may also be shown.
                    if (statusCode == 10000) {

                        Intent intent = new Intent(this, FpsWorkingHoursActivity.class);
                        intent.putExtra("response",""+statusCode);
                        startActivity(intent);
                        finish();

                    }
                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    // Every entry whose code matches shows its message, in Tamil when the language
                    // is "ta". If none match, the internal error text is shown.
                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == response.getStatusCode()) {
                            errorMessageRefresh = true;
                            String errorMessage = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription_.getErrorDescriptionTamil() : errorCodeDescription_.getErrorDescription();
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorMessage));
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }

                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }

    private void getEntitlementProductListResponse(Bundle message) {

        try {

            // Each handler reads the raw JSON from the "RESPONSE_DATA" key of the message bundle.
            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");

            Log.e("entitlementProductResponse", "" + strResonse);
            PublicAppResponseDto response = gson.fromJson(strResonse, PublicAppResponseDto.class);

            int statusCode = response.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    // With status 0 but no entitlement list, nothing is shown and the dashboard
                    // stays open.
                    if (response.getEntitlementDto() != null) {

                        // A static copy is kept for the next screen alongside the JSON extra.
                        entitlementDtoList = response;
                        Intent intent = new Intent(this, GiveItUpActivity.class);
                        intent.putExtra("response", new Gson().toJson(response));
                        startActivity(intent);
                        finish();

                    }

                } else {

                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == response.getStatusCode()) {
                            errorMessageRefresh = true;
                            String errorMessage = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription_.getErrorDescriptionTamil() : errorCodeDescription_.getErrorDescription();
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorMessage));
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }

                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    private void getTicketsInformationResponse(Bundle message) {

        try {

            // This handler dismisses the dialog before parsing and has no dismiss after a
            // successful result.
            if (progressBar != null)
                progressBar.dismiss();

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");
            Log.e("TicketsInfo", "" + strResonse);
            TicketListDto response = gson.fromJson(strResonse, TicketListDto.class);

            int statusCode = response.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    // With status 0 but no ticket list, nothing is shown and the dashboard stays
                    // open.
                    if (response.getTicketDtos() != null) {

                        Intent intent = new Intent(this, TicketsActivity.class);
                        intent.putExtra("response", new Gson().toJson(response));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == response.getStatusCode()) {
                            errorMessageRefresh = true;
                            String errorMessage = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription_.getErrorDescriptionTamil() : errorCodeDescription_.getErrorDescription();
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorMessage));
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    //Show Aadhar List server response
    private void getAadharListResponse(Bundle message) {

        try {

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");
            Log.e("AadharListRes", "" + strResonse);
            AadhaarListDto aadhaarList = gson.fromJson(strResonse, AadhaarListDto.class);

            final int statusCode = aadhaarList.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    // aadhaarList was already dereferenced above, so a null value reaches the
                    // catch rather than this check.
                    if ((aadhaarList != null)) {

                        Intent intent = new Intent(this, AadharNumberSeedingActivity.class);
                        intent.putExtra("response", new Gson().toJson(aadhaarList));
                        startActivity(intent);
                        finish();

                    }

                } else {

                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == aadhaarList.getStatusCode()) {
                            errorMessageRefresh = true;
                            String errorMessage = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription_.getErrorDescriptionTamil() : errorCodeDescription_.getErrorDescription();
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorMessage));
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    private void getFpsStockResponse(Bundle message) {

        try {

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");
            Log.e("FpsStockInfo", "" + strResonse);
            PublicAppResponseDto fpsStockResponse = gson.fromJson(strResonse, PublicAppResponseDto.class);

            int statusCode = fpsStockResponse.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    // With status 0 but no stock list, nothing is shown and the dashboard stays
                    // open.
                    if (fpsStockResponse.getFpsStockDto() != null) {

                        fpsStockList = fpsStockResponse;
                        Intent intent = new Intent(this, FPSStocksActivity.class);
                        intent.putExtra("response", new Gson().toJson(fpsStockResponse));
                        startActivity(intent);
                        finish();

                    }

                } else {
                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == fpsStockResponse.getStatusCode()) {
                            errorMessageRefresh = true;
                            String errorMessage = GlobalAppState.language.equalsIgnoreCase("ta") ? errorCodeDescription_.getErrorDescriptionTamil() : errorCodeDescription_.getErrorDescription();
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorMessage));
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            // Unlike most handlers, failures here are only logged, and no message bar is shown.
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }

    private void getSmartActivationResponse(Bundle message) {

        try {

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");
            Log.e("smartResponse", "" + strResonse);
            SmartCardActivationDto response = gson.fromJson(strResonse, SmartCardActivationDto.class);

            int statusCode = response.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    // With status code 0 but no status, no message is shown and only the progress
                    // dialog is dismissed below.
                    if (response.getStatus() != null) {

                        // Status arrives either as a name or as its numeric code, so each check
                        // accepts both. SENT_FOR_PRINT/1 and PRINTED/2 show card_not_printed.
                        // PIN_GENERATED/3 and SMS_SENT/4 open SmartCardActivation only with a
                        // positive PIN. ACTIVATED/5 opens SmartCardActivated. Any other value
                        // shows nothing.
                        if (!(response.getStatus().equals("SENT_FOR_PRINT")) && !(response.getStatus().equals("1"))) {

                            if (!(response.getStatus().equals("PRINTED")) && !(response.getStatus().equals("2"))) {

                                if (!(response.getStatus().equals("PIN_GENERATED")) && !(response.getStatus().equals("3"))) {

                                    if (!(response.getStatus().equals("ACTIVATED")) && !(response.getStatus().equals("5"))) {

                                        // Reached only when none of the four checks above matched,
                                        // so an unknown status falls through silently.
                                        if (response.getStatus().equals("SMS_SENT") || response.getStatus().equals("4")) {

                                            // A null or zero PIN is reported as card_not_printed,
                                            // even though the status is SMS_SENT.
                                            if (response.getPin() != null && response.getPin() > 0) {
                                                // Kept in a static field as well as passed as JSON,
                                                // so the next screen can read it after this activity
                                                // finishes.
                                                sm_card_dto = response;
                                                Intent intent = new Intent(this, SmartCardActivation.class);
                                                intent.putExtra("response", new Gson().toJson(response));
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.card_not_printed)));

                                            }
                                        }
                                    } else {

                                        // Unlike the activation branches, the dashboard is not
                                        // finished here, so going back returns to it.
                                        Intent intent = new Intent(this, SmartCardActivated.class);
                                        startActivity(intent);

                                    }
                                } else {

                                    if (response.getPin() != null && response.getPin() > 0) {
                                        sm_card_dto = response;
                                        Intent intent = new Intent(this, SmartCardActivation.class);
                                        intent.putExtra("response", new Gson().toJson(response));
                                        startActivity(intent);
                                        finish();
                                    } else {

                                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.card_not_printed)));

                                    }
                                }
                            } else {

                                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.card_not_printed)));
                            }
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.card_not_printed)));
                        }
                    }
                } else {
                    boolean errorMessageRefresh = false;
                    ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();

                    for (ErrorCodeDescription errorCodeDescription_ : errorCodeDescription) {
                        if (errorCodeDescription_.getErrorCode() == response.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                errorMessageRefresh = true;
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription_.getErrorDescriptionTamil()));
                            } else {
                                errorMessageRefresh = true;
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription_.getErrorDescription()));
                            }
                        }
                    }
                    if (!errorMessageRefresh) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    // 401 returns to EntryActivity and closes the dashboard. 503 opens the server error page on
    // top of the dashboard. 400, 403 and 500 show the no-connection message.
    private void showMessage(int statusCode) {
        if (statusCode == 401) {
            Toast.makeText(DashboardActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, EntryActivity.class));
            finish();
        } else if (statusCode == 503) {
            startActivity(new Intent(this, ServerErrorPageActivity.class));
        } else {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }
    }

    // Back opens the logout dialog instead of leaving the dashboard.
    @Override
    public void onBackPressed() {

        LogoutDialog logoutDialog = new LogoutDialog(DashboardActivity.this);
        logoutDialog.show();

    }

    // Click handler for a view, and it behaves exactly like the back key.
    public void clickBack(View view) {
        onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dismissing can throw once the window is gone, so errors are ignored during destroy.
        try {
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
        }

    }

    private void downloadPDF() {

        try {

            // Without a network, a message is shown and no request is sent.
            if (networkConnection.isNetworkAvailable()) {


                BeneficiaryResultDto beneficiaryResultDto = new BeneficiaryResultDto();
                if (profileDetails != null && profileDetails.getBeneficiaryList().size() > 0) {

                    beneficiaryResultDto = profileDetails.getBeneficiaryList().get(0);
                    // These fields are set only when a first beneficiary exists; otherwise an
                    // empty BeneficiaryResultDto is posted. The object set here is the one held
                    // inside profileDetails, so the fields stay on it.
                    beneficiaryResultDto.pdfCreationServiceUsername = "PDF_SERVICE_USERNAME";
                    beneficiaryResultDto.pdfCreationServicePassword = "PDF_SERVICE_PASSWORD";
                }
                String jsonInString = new Gson().toJson(beneficiaryResultDto);
                StringEntity sendPayload = new StringEntity(jsonInString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The reply comes back later through SyncHandler as PDF_DOWNLOAD. The progress
                // dialog stays up until that handler dismisses it.
                httpConnection.sendRequest("/publicapp/smartcardApplicationdownload", null, ServiceListenerType.PDF_DOWNLOAD, SyncHandler, RequestType.POST,
                        sendPayload, this);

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

    private void pdfDownloadedResponse(Bundle message) {

        try {


            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");
            Log.e("getRelationResponse", "" + strResonse);
            PdfDownloadResponseDto response = gson.fromJson(strResonse, PdfDownloadResponseDto.class);

            int statusCode = response.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                // Non-zero codes outside the list above reach no branch, so nothing is shown to
                // the user.
                if (statusCode == 0) {

                    // Needs profileDetails with at least one beneficiary, and the name comes from
                    // the first one's getUfc. Otherwise the exception is caught, and only the
                    // dialog is dismissed, with no message.
                    String path = Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + ".pdf";

                    // Pick the first "<ufc>(n).pdf" name that is not taken yet
                    File file = new File(path);
                    // The loop runs only if "<ufc>.pdf" already exists. For example, if
                    // "<ufc>.pdf" and "<ufc>(1).pdf" both exist, path becomes "<ufc>(2).pdf". The
                    // path is replaced only when a free name is found.
                    for (int i = 1; file.exists() && i < Integer.MAX_VALUE; i++) {
                        file = new File(Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + "(" + i + ").pdf");
                        if (!file.exists()) {
                            path = Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + "(" + i + ").pdf";
                            break;
                        }
                    }


                    try {
                        file = new File(path);

                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        FileOutputStream fos = new FileOutputStream(path);
                        // The response carries the file as Base64 text. Malformed text throws
                        // IllegalArgumentException, which the outer catch handles without a
                        // message.
                        byte[] bytes = Base64.decode(response.getInputStream(), Base64.DEFAULT);
                        fos.write(bytes);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                    }
                    downloaded(path);
                    Toast.makeText(this, getString(R.string.smart_card_downloaded), Toast.LENGTH_LONG).show();
                }
            }
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }

    private Uri getUriFromFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            // Must equal the authority of the FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            String authority = getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(this, authority, file);
        }
        return uri;

    }

    private void downloaded(String s) {
        File pdfFile = new File(s);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriFromFile(pdfFile), "application/pdf");
        // The read grant lets the PDF viewer open the content URI. NO_HISTORY keeps the viewer off
        // the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION); //Restricting new activity and attaching the file


        // Create a PendingIntent to launch an activity if the user selects this notification
        @SuppressLint("WrongConstant") PendingIntent contentIntent = PendingIntent.getActivity(DashboardActivity.this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        // Channel id "01" must equal the channel registered below. On O and later, a notification
        // posted to an unregistered channel is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DashboardActivity.this, "01")
                .setSmallIcon(R.drawable.icon_download_inactive)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.smart_card_downloaded))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) //here set importance
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            String description = getString(R.string.smart_card_downloaded);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel that already exists is allowed, so calling this on every download
            // does not fail.
            NotificationChannel mChannel = new NotificationChannel("01", name, importance); //here set importance
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
            // Notification id 1 is fixed, so each new download replaces the previous notification
            // instead of adding another.
            notificationManager.notify(1, mBuilder.build());

        } else {

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DashboardActivity.this);
            notificationManager.notify(1, mBuilder.build());
        }
    }

    private boolean checkPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int result = ContextCompat.checkSelfPermission(this, String.valueOf(permissions));
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, String.valueOf(permissions))) {
            // When a rationale applies, the user is sent to this app's settings screen instead of
            // being asked again.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            // Request code 100 is the one onRequestPermissionsResult handles. Only the write
            // permission is asked for here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array, which can happen when the request is interrupted, counts
                // as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPDF();
                } else {
                    Log.e("value", "Permission Denied, You cannot download PDF");
                    Toast.makeText(this, getString(R.string.pdf_write_permission_denied), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Any request code other than 100 throws, so a new permission request from this
                // activity needs its own case here.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    // Entry point for the smart card PDF download. It checks the runtime permission first on M and
    // later.
    private void startDownloadPDFFile() {
        // Before M, storage permissions are granted at install time, so the download starts
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                downloadPDF();
            } else {
                requestPermission();
            }
        } else {
            downloadPDF();
        }
    }

}
