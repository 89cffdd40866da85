package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressListDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.ChangeCardDialog;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

public class DashboardActivity extends BaseActivity {

    /**
     * These statics outlive the activity and are shared by every instance. The name fields are
     * written only when the "head" profile response arrives.
     */
    public static String benefName = "";
    public static boolean benefNameAvailability = true;

    /**
     * Holds the last successful profile response. The give-it-up handler reads its first
     * beneficiary's card type, so that response must have arrived before a give-it-up reply is
     * handled.
     */
    public static BeneficiaryResultListDto profileDetails;
    public static BeneficiaryAddressDto beneficiaryAddressDto;
    public static PublicAppResponseDto entitlementDtoList;

    int sdk_version;
    /**
     * Chooses where a "profile" response leads: 1 opens card-type change, 2 starts the PDF
     * download, and any other value opens My Profile.
     */
    private int isCardTypeChangeClick = 0;

    /**
     * Sends each service reply to its handler. Every task code not listed here dismisses the
     * progress dialog and opens the server error page.
     */
    @Override
    protected void processMessage(Bundle data, ServiceListenerType taskCode) {

        switch (taskCode) {


            case BENEFICIARY_SMART_CRD_ACTIVATION:
                getSmartActivationResponse(data);
                break;

            case BENEFICIARY_MYROFILE_INFO_REQUEST:
                getMyProfileInformationResponse(data, "profile");
                break;

            case BENEFICIARY_FAMILY_HEAD_INFO_REQUEST:
                getMyProfileInformationResponse(data, "head");
                break;

            case BENEFICIARY_ADDRESS_REQUEST:
                getMyProfileInformationResponse(data, "address");
                break;

            case BENEFICIARY_ENTITLEMENT_INFO_REQUEST:
                getEntitlementResponse(data);
                break;
            case BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST:
                getEntitlementProductListResponse(data);
                break;

            case BENEFICIARY_TICKETS_INFO_REQUEST:
                getTicketsInformationResponse(data);
                break;

            case BENEFICIARY_STOCK_INFO_REQUEST:
                getFpsStockResponse(data);
                break;

            case BENEFICIARY_WORKING_HOURS_INFO_REQUEST:
                getFpsWorkingHoursResponse(data);
                break;
            case AADHAR_INFO_REQUEST:
                getAadharListResponse(data);
                break;
            case PDF_DOWNLOAD:
                pdfDownloadedResponse(data);
                break;

            case GIVE_IT_UP_CREATE_HIS_REQUEST:
                getGiveItUpHistoryResponse(data);
                break;

            // This covers any task code without its own case, so a new request type needs a case
            // here or its replies land on the error page.
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                startActivity(new Intent(this, ServerErrorPageActivity.class));

                break;
        }
    }

    private void getGiveItUpHistoryResponse(Bundle data) {
        try {
            // The give-it-up tab is set back to its unselected look before the reply is examined,
            // so it is reset even when the reply is an error.
            TextView tvGiveItup = (TextView) findViewById(R.id.tvGiveitup);
            tvGiveItup.setTextColor(getResources().getColor(R.color.textColorDashboard));
            LinearLayout layoutGiveItup = (LinearLayout) findViewById(R.id.layoutGiveItup);
            layoutGiveItup.setSelected(false);
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices take the
            // older call. If sdk_version is never assigned, it stays 0 and this branch is taken.
            if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                ((ImageView) findViewById(R.id.ivGiveitup)).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
            } else {
                ((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
            }

            String response = data.getString("RESPONSE_DATA");
            Log.e("GiveItUpHisList", "" + response);
            Gson gson = new GsonBuilder().create();
            WrapperDto wrapperDto = gson.fromJson(response, WrapperDto.class);
            int errorCode = wrapperDto.getStatusCode();
            // These five HTTP codes (400, 401, 403, 500, 503) go to showMessage. Other nonzero
            // codes are looked up in ErrorCodeDescription.
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else {
                // 0: success, 31014: no give-it-up history
                if (errorCode == 0 || errorCode == 31014) {
                    // Card type comes from the first beneficiary of the stored profile. "No
                    // Commodity Card" and "Tatkal Card" holders get a toast and stay on the
                    // dashboard.
                    if (!profileDetails.getBeneficiaryList().get(0).getCardTypeId().equals("No Commodity Card") && !profileDetails.getBeneficiaryList().get(0).getCardTypeId().equals("Tatkal Card")) {
                        if (errorCode == 0 && wrapperDto != null) {
                            Intent giveItUpIntent = new Intent(this, GiveItUpHistoryActivity.class);
                            giveItUpIntent.putExtra("response", new Gson().toJson(wrapperDto));
                            startActivity(giveItUpIntent);
                            finish();
                        }
                        if (errorCode == 31014) {
                            Intent giveItUpIntent = new Intent(this, GiveItUpHistoryActivity.class);
                            // A null extra tells the history screen there is nothing to list (code
                            // 31014).
                            giveItUpIntent.putExtra("response", (String) null);
                            startActivity(giveItUpIntent);
                            finish();
                        }
                    } else {
                        progressBar.dismiss();
                        Toast.makeText(this, R.string.noCommodity, Toast.LENGTH_LONG).show();
                        // Returning here skips the progress-dialog check at the end, which is why
                        // the dialog is dismissed just above.
                        return;
                    }
                } else {
                    boolean errorFlag = false;
                    // The loop does not break, so every enum entry with a matching code shows its
                    // message in turn.
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == wrapperDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            errorFlag = true;
                        }
                    }
                    if (!errorFlag) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);

        }
    }

    /**
     * The type argument picks the outcome. "head" only refreshes the greeting and stays here,
     * "address" opens an address screen, and "profile" follows isCardTypeChangeClick.
     */
    private void getMyProfileInformationResponse(Bundle data, String type) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("DashboardActivity MyprofileInfo", "" + response);
            // byte[] fields are carried as Base64 strings in the JSON
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (src, typeOfSrc, context) -> new JsonPrimitive(Base64.encodeToString(src, Base64.DEFAULT)))
                    .registerTypeAdapter(byte[].class, (JsonDeserializer<byte[]>) (json, typeOfT, context) -> Base64.decode(json.getAsString(), Base64.DEFAULT))
                    .create();

            BeneficiaryResultListDto beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);
            int errorCode = beneficiaryResultListDto.getStatusCode();
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else if (errorCode == 0) {
                // A null list leaves the stored profile and address untouched and only dismisses
                // the progress dialog.
                if (beneficiaryResultListDto.getBeneficiaryList() != null) {

                    profileDetails = beneficiaryResultListDto;
                    // The address comes from the first beneficiary only. An empty list throws here
                    // and ends in the internal-error message.
                    beneficiaryAddressDto = beneficiaryResultListDto.getBeneficiaryList().get(0).getBeneficiaryAddressDto();

                    if (type.equalsIgnoreCase("head")) {
                        setHeadBeneficiaryNameWelcome(profileDetails);
                    } else if (type.equalsIgnoreCase("address")) {

                        if (beneficiaryAddressDto != null) {
                            Intent intentListBeneficiary = new Intent(this, ChangeAddressActivity.class);
                            startActivity(intentListBeneficiary);
                            finish();
                        } else if (beneficiaryAddressDto == null) {

                            // With no address object on the first beneficiary, a head name in
                            // either language or any member's non-empty address text still counts
                            // as available.
                            Boolean addressAvailable = setHeadBeneficiaryAddressAvailable(profileDetails);

                            if (addressAvailable) {

                                Log.e("PresentAddress", "FamilyHeadNameAvailable-aadhaar address available");
                                Intent i = new Intent(this, ChangeAddressActivity.class);
                                startActivity(i);
                                finish();
                            } else {

                                Log.e("PresentAddress", "FamilyHeadNameUnAvailable-aadhaar address Not fount");
                                // The editable screen is opened with status "addressUnavailable"
                                // when neither a head name nor any member address exists.
                                Intent intent = new Intent(this, ChangeAddresEditableActivity.class);
                                intent.putExtra("status", "addressUnavailable");
                                startActivity(intent);
                                finish();
                            }
                        }


                    } else if (type.equalsIgnoreCase("profile")) {

                        if (isCardTypeChangeClick == 1) {
                            Intent cardIntent = new Intent(this, CardTypeChangeActivity.class);
                            cardIntent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                            startActivity(cardIntent);
                            finish();
                        } else if (isCardTypeChangeClick == 2) {
                            startDownloadPDFFile();
                        } else {
                            Intent intent = new Intent(this, MyProfileActivity.class);
                            intent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                            startActivity(intent);
                        }
                        // The dashboard closes on all three profile paths, including after
                        // starting the PDF download.
                        finish();
                    } else {
                        Intent cardMutationIntent = new Intent(this, CardMutationActivity.class);
                        cardMutationIntent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                        startActivity(cardMutationIntent);
                        finish();
                    }
                }

            } else {
                boolean errorFlag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == beneficiaryResultListDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                        errorFlag = true;
                    }
                }
                if (!errorFlag) {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }

        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);

        }
    }

    /**
     * The change-card entry is shown only when the first beneficiary's card type contains "sugar"
     * in any case. It is never hidden here, and errors such as a null card type are only printed.
     */
    private void enableChangeCardMenu() {
        try {
            if (profileDetails != null) {
                if (profileDetails.getBeneficiaryList() != null && profileDetails.getBeneficiaryList().size() > 0) {
                    if (profileDetails.getBeneficiaryList().get(0).getCardTypeId().toLowerCase().contains("sugar")) {
                        ((FrameLayout) findViewById(R.id.changeCardType)).setVisibility(View.VISIBLE);
                        ((FrameLayout) findViewById(R.id.changeCardType)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ChangeCardDialog(DashboardActivity.this).show();
                            }
                        });
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first member whose built address text is non-empty, or null when there is none.
     * An empty list also gives null.
     */
    private BeneficiaryResultDto getAnyOneMemberAddress(List<BeneficiaryResultDto> beneficiaryResultDtoList, String flag) {
        BeneficiaryResultDto beneficiaryResultDto = null;
        for (int i = 0; i < beneficiaryResultDtoList.size(); i++) {
            String address = getAddress(beneficiaryResultDtoList.get(i));
            Log.e("ADDDRESS ", " Dashboard " + address);
            if (!address.isEmpty()) {
                beneficiaryResultDto = beneficiaryResultDtoList.get(i);
                break;
            }
        }
        return beneficiaryResultDto;
    }

    // Builds the address text, preferring the local-language lines in Tamil and the English lines otherwise
    private String getAddress(BeneficiaryResultDto beneficiaryResultDto) {

        // Each of the five lines is taken from the preferred language, or from the other one when
        // the preferred line is null or empty. The chosen line is trimmed and followed by "\n".
        // For example, in Tamil with laddressLine1 null and addressLine1 "  12 Main St ", the text
        // starts "12 Main St\n".
        String addressLine1 = beneficiaryResultDto.getAddressLine1();
        String addressLine2 = beneficiaryResultDto.getAddressLine2();
        String addressLine3 = beneficiaryResultDto.getAddressLine3();
        String laddressLine1 = beneficiaryResultDto.getLaddressLine1();
        String laddressLine2 = beneficiaryResultDto.getLaddressLine2();
        String laddressLine3 = beneficiaryResultDto.getLaddressLine3();
        String addressLine4 = beneficiaryResultDto.getAddressLine4();
        String addressLine5 = beneficiaryResultDto.getAddressLine5();
        String laddressLine4 = beneficiaryResultDto.getLaddressLine4();
        String laddressLine5 = beneficiaryResultDto.getLaddressLine5();
        // The result is "" only when all ten fields are null or empty. A whitespace-only field
        // still adds a bare "\n", so it counts as an address.
        String changeAddress = "";
        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
            if (laddressLine1 != null && !laddressLine1.isEmpty()) {
                changeAddress = laddressLine1.trim() + "\n";
            } else if (addressLine1 != null && !addressLine1.isEmpty()) {
                changeAddress = addressLine1.trim() + "\n";
            }
            if (laddressLine2 != null && !laddressLine2.isEmpty()) {
                changeAddress = changeAddress + laddressLine2.trim() + "\n";
            } else if (addressLine2 != null && !addressLine2.isEmpty()) {
                changeAddress = changeAddress + addressLine2.trim() + "\n";
            }
            if (laddressLine3 != null && !laddressLine3.isEmpty()) {
                changeAddress = changeAddress + laddressLine3.trim() + "\n";
            } else if (addressLine3 != null && !addressLine3.isEmpty()) {
                changeAddress = changeAddress + addressLine3.trim() + "\n";
            }
            if (laddressLine4 != null && !laddressLine4.isEmpty()) {
                changeAddress = changeAddress + laddressLine4.trim() + "\n";
            } else if (addressLine4 != null && !addressLine4.isEmpty()) {
                changeAddress = changeAddress + addressLine4.trim() + "\n";
            }
            if (laddressLine5 != null && !laddressLine5.isEmpty()) {
                changeAddress = changeAddress + laddressLine5.trim() + "\n";
            } else if (addressLine5 != null && !addressLine5.isEmpty()) {
                changeAddress = changeAddress + addressLine5.trim() + "\n";
            }
        } else {
            if (addressLine1 != null && !addressLine1.isEmpty()) {
                changeAddress = addressLine1.trim() + "\n";
            } else if (laddressLine1 != null && !laddressLine1.isEmpty()) {
                changeAddress = laddressLine1.trim() + "\n";
            }
            if (addressLine2 != null && !addressLine2.isEmpty()) {
                changeAddress = changeAddress + addressLine2.trim() + "\n";
            } else if (laddressLine2 != null && !laddressLine2.isEmpty()) {
                changeAddress = changeAddress + laddressLine2.trim() + "\n";
            }
            if (addressLine3 != null && !addressLine3.isEmpty()) {
                changeAddress = changeAddress + addressLine3.trim() + "\n";
            } else if (laddressLine3 != null && !laddressLine3.isEmpty()) {
                changeAddress = changeAddress + laddressLine3.trim() + "\n";
            }
            if (addressLine4 != null && !addressLine4.isEmpty()) {
                changeAddress = changeAddress + addressLine4.trim() + "\n";
            } else if (laddressLine4 != null && !laddressLine4.isEmpty()) {
                changeAddress = changeAddress + laddressLine4.trim() + "\n";
            }
            if (addressLine5 != null && !addressLine5.isEmpty()) {
                changeAddress = changeAddress + addressLine5.trim() + "\n";
            } else if (laddressLine5 != null && !laddressLine5.isEmpty()) {
                changeAddress = changeAddress + laddressLine5.trim() + "\n";
            }
        }
        return changeAddress;
    }

    /**
     * Keeps the last entry whose type is PRESENT_ADDRESS. If there is none, the stored address is
     * left as it was. A null address type throws and ends in the internal-error message.
     */
    private void getPresentAddressResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("PresentAddressResponse", "" + response);
            Gson gson = new GsonBuilder().create();
            BeneficiaryAddressListDto beneficiaryAddressListDto = gson.fromJson(response, BeneficiaryAddressListDto.class);
            int errorCode = beneficiaryAddressListDto.getStatusCode();
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else if (errorCode == 0) {
                if (beneficiaryAddressListDto.getBeneficiaryAddressDtoList() != null) {
                    for (BeneficiaryAddressDto addressDto : beneficiaryAddressListDto.getBeneficiaryAddressDtoList()) {
                        if (addressDto.getAddressType().equalsIgnoreCase("PRESENT_ADDRESS"))
                            beneficiaryAddressDto = addressDto;
                    }

                }
            } else {
                boolean errorFlag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == beneficiaryAddressListDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                        errorFlag = true;
                    }
                }
                if (!errorFlag) {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Runs for every beneficiary, so the heading and benefName end with the last beneficiary's
     * values.
     */
    private void setHeadBeneficiaryNameWelcome(BeneficiaryResultListDto beneficiaryResultDto) {
        for (BeneficiaryResultDto beneficiaryResultDtoflag : beneficiaryResultDto.getBeneficiaryList()) {

            // In Tamil, a missing Tamil head name clears benefNameAvailability even when an
            // English name is shown. In English, it is cleared only when both names are missing.
            // Nothing here sets it back to true.
            if (GlobalAppState.language.equals("ta")) {

                if (beneficiaryResultDtoflag.getLfamilyHead() != null) {
                    ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUserTamil)) + " " + beneficiaryResultDtoflag.getLfamilyHead());
                    ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                    benefName = beneficiaryResultDtoflag.getLfamilyHead();
                } else {
                    benefNameAvailability = false;
                    // This fallback greeting is used without unicodeToLocalLanguage, unlike the
                    // Tamil-name greeting above.
                    if (beneficiaryResultDtoflag.getFamilyHead() != null) {
                        ((TextView) findViewById(R.id.tvHeading)).setText(getResources().getString(R.string.helloUserTamil) + " " + beneficiaryResultDtoflag.getFamilyHead());
                        ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                        benefName = beneficiaryResultDtoflag.getFamilyHead();
                    } else {
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUser)));
                        ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                    }

                }
            } else {

                if (beneficiaryResultDtoflag.getFamilyHead() != null) {
                    ((TextView) findViewById(R.id.tvHeading)).setText("Hello " + beneficiaryResultDtoflag.getFamilyHead());
                    benefName = beneficiaryResultDtoflag.getFamilyHead();
                } else {
                    if (beneficiaryResultDtoflag.getLfamilyHead() != null) {
                        ((TextView) findViewById(R.id.tvHeading)).setText("Hello " + beneficiaryResultDtoflag.getLfamilyHead());
                        ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                        benefName = beneficiaryResultDtoflag.getLfamilyHead();
                    } else {
                        benefNameAvailability = false;
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUser)));
                    }
                }
            }
        }
    }

    // Only the first beneficiary's head names are checked, then any member's address
    private boolean setHeadBeneficiaryAddressAvailable(BeneficiaryResultListDto beneficiaryResultDto) {
        // An empty beneficiary list gives false.
        Iterator<BeneficiaryResultDto> iterator = beneficiaryResultDto.getBeneficiaryList().iterator();
        if (iterator.hasNext()) {
            BeneficiaryResultDto beneficiaryResultDtoflag = iterator.next();
            // The member-address scan runs only when both head names of the first beneficiary are
            // null.
            return beneficiaryResultDtoflag.getLfamilyHead() != null || beneficiaryResultDtoflag.getFamilyHead() != null
                    || getAnyOneMemberAddress(beneficiaryResultDto.getBeneficiaryList(), GlobalAppState.language) != null;
        }

        return false;
    }

    /**
     * On success, the response is stored in entitlementDtoList and also passed as JSON to the
     * entitlement screen. A null entitlement leaves the user on the dashboard with only the
     * progress dialog dismissed.
     */
    private void getEntitlementResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("entitlementResponse", "" + response);
            Gson gson = new GsonBuilder().create();
            PublicAppResponseDto entitlementDto = gson.fromJson(response, PublicAppResponseDto.class);
            int errorCode = entitlementDto.getStatusCode();
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else if (errorCode == 0) {
                // Without entitlement data nothing opens, and no message is shown.
                if (entitlementDto.getEntitlementDto() != null) {
                    entitlementDtoList = entitlementDto;
                    Intent entitlement = new Intent(this, EntitlementActivity.class);
                    entitlement.putExtra("response", new Gson().toJson(entitlementDto));
                    startActivity(entitlement);
                    finish();
                }
            } else {
                boolean errorFlag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == entitlementDto.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                        errorFlag = true;
                    }
                }
                if (!errorFlag) {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);

        }
    }


}
