package com.velroVex.PublicApp.activity;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.TicketSerachDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.Util;

import org.apache.http.entity.StringEntity;

/**
 * Dashboard screen. Each set*Background method marks one tab as selected: that tab gets white
 * text, a selected layout and its highlighted icon, and every other tab is reset. A tab added to
 * the layout must therefore be reset in each of these methods too. The get*Request methods share
 * one shape: when offline they only show a message; otherwise they serialize the DTO with Gson,
 * show a modal progress bar and post it.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Compared against 16 to choose between setBackgroundDrawable and setBackground. As an int
     * field it reads 0 until assigned, which selects the older branch.
     */
    int sdk_version;

    /**
     * setting the label text; the same text is shown for every language
     */
    @Override
    public void setTamilText(TextView txtview, String label) {
        if (GlobalAppState.language.equals("ta")) {
            txtview.setText(label);
        } else
            txtview.setText(label);
    }

    /**
     * setting feedback tab as selected
     */
    private void setFeedbackBackground() {
        ((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tvAadharSeeding)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvSmartCardActv)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
        ((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(true);
        ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);

        // View.setBackground exists only from API level 16, so older devices need
        // setBackgroundDrawable. The smart-card icon uses setBackgroundDrawable in both branches,
        // which still works on newer levels.
        if (sdk_version < 16) {
            // for smartCard
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.feedback_white_icon));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivTicket)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.icon_nc));
        } else {
            // for smartCard
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(
                    R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(
                    R.drawable.feedback_white_icon));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(
                    R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(
                    R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(
                    R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(
                    R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(
                    R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(
                    R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(
                    R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(
                    R.drawable.icon_nc));
        }
    }

    /**
     * setting giveItUp tab as selected
     */
    private void setGiveitupBackground() {
        ((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvAadharSeeding)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvSmartCardActv)).setTextColor(getResources().getColor(
                R.color.textColorDashboard));
        ((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(true);
        ((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);

        // Same API 16 split as the feedback tab. Here the give-it-up icon gets its clicked
        // drawable and the feedback icon goes back to its normal one.
        if (sdk_version < 16) {
            // for smartCard
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.ic_give_it_up_clicked));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivTicket)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.icon_nc));
        } else {
            // for smartCard
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(
                    R.drawable.ic_give_it_up_clicked));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(
                    R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(
                    R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(
                    R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(
                    R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(
                    R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(
                    R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(
                    R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(
                    R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(
                    R.drawable.icon_nc));
        }
    }

    /**
     * RequestImpl for Entitlement
     *
     */

    public void getEntitlementRequest(PublicAppRequestDto req) {
        try {
            // When offline, no request is sent and no progress bar is shown; the user only sees
            // the no-connection message.
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlement", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                // UTF-8 is passed explicitly because StringEntity otherwise encodes with
                // ISO-8859-1, which would corrupt non-Latin text in the JSON.
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                // Stops a tap outside the dialog from dismissing it while the request is in
                // flight.
                progressBar.setCanceledOnTouchOutside(false);

                // Posts to the same path as getEntitlementProductListRequest. Only the listener
                // type differs, and it is what lets SyncHandler tell the two responses apart.
                httpConnection.sendRequest("/publicapp/getentitlements", null,
                        ServiceListenerType.BENEFICIARY_ENTITLEMENT_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            // Any exception from serialization, the entity or the send ends up here and is only
            // logged.
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl to check Beneficiary Smart Card Activation
     *
     */
    public void getSMartActivationRequest(BeneficiaryDto searchDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestSmrtActivation", searchDto.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(searchDto);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");
                /**
                 * code to show progressBar till the time activities invoke
                 */
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // This request sends a BeneficiaryDto rather than a search DTO, and its reply is
                // tagged BENEFICIARY_SMART_CRD_ACTIVATION.
                httpConnection.sendRequest("/smartcard/getstatus", null,
                        ServiceListenerType.BENEFICIARY_SMART_CRD_ACTIVATION, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }
    /**
     * RequestImpl for Entitlement Product List
     *
     */

    public void getEntitlementProductListRequest(PublicAppRequestDto req) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlementProuctList ", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // Same endpoint as getEntitlementRequest. The
                // BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST type is what routes this reply to
                // the product-list handling.
                httpConnection.sendRequest("/publicapp/getentitlements", null,
                        ServiceListenerType.BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl for fps working hours
     *
     */

    public void getFpsWorkingHoursRequest(PublicAppRequestDto req) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestWorkingHours", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // Working hours come from the FPS info endpoint, not from an entitlement or stock
                // path.
                httpConnection.sendRequest("/publicapp/getfpsinfo", null,
                        ServiceListenerType.BENEFICIARY_WORKING_HOURS_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            // If progressBar is null, the show() call above throws a NullPointerException that
            // lands here. The check keeps the catch block from throwing a second one.
            if (progressBar != null)
                progressBar.dismiss();
            // Unlike most requests in this class, a failure here is also reported to the user with
            // the internal-error message.
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                    .getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl for getting familyHeadName by mobile No
     */
    public void getFamilyHeadNameRequest(BeneficiarySearchDto req) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                // Logs the serialized JSON rather than toString(), so the log shows exactly the
                // body being sent.
                Log.e("requestFamilyHeadName", jsonInString);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // Family-head, profile and address lookups all post to
                // /helpdesk/beneficiaryByMobileNo. Only their listener types distinguish the
                // replies.
                httpConnection
                        .sendRequest("/helpdesk/beneficiaryByMobileNo", null,
                                ServiceListenerType.BENEFICIARY_FAMILY_HEAD_INFO_REQUEST,
                                SyncHandler, RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl for getting my profile
     */
    public void getMyProfileRequest(BeneficiarySearchDto searchDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestBProfile", searchDto.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(searchDto);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");
                /**
                 * code to show progressBar till the time activities invoke
                 */
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // Same endpoint as the family-head and address lookups;
                // BENEFICIARY_MYROFILE_INFO_REQUEST marks this reply as the profile.
                httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo", null,
                        ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl for Get Address Entry
     */
    public void getAddressRequest(BeneficiarySearchDto searchDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestBProfile", searchDto.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(searchDto);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");
                /**
                 * code to show progressBar till the time activities invoke
                 */
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // Same mobile-number lookup as the profile request; BENEFICIARY_ADDRESS_REQUEST
                // marks the reply as address data.
                httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo", null,
                        ServiceListenerType.BENEFICIARY_ADDRESS_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl to fetchAddress
     */
    public void getPresentAddressRequest(BeneficiaryAddressDto req) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestPresentAddress ", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // Takes a BeneficiaryAddressDto and uses its own endpoint, unlike
                // getAddressRequest, which goes through the mobile-number lookup.
                httpConnection.sendRequest("/beneficiary/address/fetch", null,
                        ServiceListenerType.PRESENT_ADDRESS_REQUEST, SyncHandler, RequestType.POST,
                        params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /*********************************************************************************************
     * RequestImpl for getting tickets
     ********************************************************************************************/
    public void getTicketsRequest(TicketSerachDto ticketSerachDto) {
        try {

            // The same offline rule applies: the ticket list is only requested when a connection
            // is available.
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestTickets", ticketSerachDto.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(ticketSerachDto);

                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The reply is tagged BENEFICIARY_TICKETS_INFO_REQUEST.
                httpConnection.sendRequest("/helpdesk/getTicketList", null,
                        ServiceListenerType.BENEFICIARY_TICKETS_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * Fps Stock Details
     */

    public void getFpsStockRequest(PublicAppRequestDto req) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlement", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // Stock is requested from its own endpoint with the same PublicAppRequestDto type
                // used for entitlements and working hours.
                httpConnection.sendRequest("/publicapp/getfpsstock", null,
                        ServiceListenerType.BENEFICIARY_STOCK_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            // hide progressBar
            if (progressBar != null)
                progressBar.dismiss();
            // As with working hours, a failure is reported to the user as well as logged.
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                    .getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * Aadhar Details Request
     */
    public void getAadharDetailsRequest(AadharDto aadharDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Gson gson = new Gson();
                String jsonInString = gson.toJson(aadharDto);
                // The serialized JSON is logged before it is wrapped, so the log matches the
                // request body.
                Log.e("requestAadharList", jsonInString);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");
                /**
                 * code to show progressBar till the time activities invoke
                 */
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The reply is tagged AADHAR_INFO_REQUEST.
                httpConnection.sendRequest("/aadhar/get", null,
                        ServiceListenerType.AADHAR_INFO_REQUEST, SyncHandler, RequestType.POST,
                        params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * setting the header text
     */
    @Override
    public void setTamilTextHeader(TextView txtview, String label) {
        // The header label is set exactly as given, whatever the current language.
        txtview.setText(label);
    }

}
