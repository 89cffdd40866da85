package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.FpsInfoDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.SmartCardActivationDto;
import com.velroVex.PublicApp.Dto.TicketSerachDto;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

public class DashboardActivity extends BaseActivity {
    /**
     * These static fields outlive this activity. Every tile calls finish(), so the next dashboard
     * instance still sees the cached responses and the greeting name.
     */
    public static String mobileNo = "";
    public static boolean benefNameAvailability = true;
    public static String benefName = "";
    public static PublicAppResponseDto entitlementDtoList;
    public static PublicAppResponseDto fpsStockList;
    public static FpsInfoDto fpsInfoDetails;
    public static SmartCardActivationDto sm_card_dto;
    public static BeneficiaryResultListDto profileDetails;
    public static BeneficiaryAddressDto beneficiaryAddressDto;
    int sdk_version;
    private int isCardTypeChangeClick = 0;
    private final int PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The font file must exist under assets/fonts, or createFromAsset fails while the activity
        // is still being created.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        TextView myPds = (TextView) findViewById(R.id.tvMyPds);
        myPds.setTypeface(typeFace, Typeface.NORMAL);

        // The launching Intent must carry extras, or this throws before the layout is usable. A
        // missing "mobile" key sets mobileNo to null, which overwrites the static value from any
        // earlier instance. The tile handlers then do nothing.
        mobileNo = getIntent().getExtras().getString("mobile");
        networkConnection = new NetworkConnection(DashboardActivity.this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);

        // The SDK level is read once here. The background setters compare against it instead of
        // querying Build each time.
        sdk_version = android.os.Build.VERSION.SDK_INT;

        // The mobile number goes to the "FPS" preferences only while
        // GlobalAppState.mobileNumberPersonal is null. commit() writes synchronously, so the value
        // is stored before the page is built.
        if (GlobalAppState.mobileNumberPersonal == null) {
            SharedPreferences pref = getSharedPreferences("FPS", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("mobile", mobileNo);
            editor.commit();
        }

        // A "type" extra adds a name request before setPage runs. setPage decides on its own, from
        // benefName and benefNameAvailability, whether to request again.
        if (getIntent().getExtras().getString("type") != null) {
            BeneficiarySearchDto benefDto = new BeneficiarySearchDto();
            benefDto.setMobileNumber(mobileNo);
            getFamilyHeadNameRequest(benefDto);
        }
        // setPage must run after mobileNo is read, because every handler it registers captures the
        // static mobileNo when clicked.
        setPage();
    }

    public void setPage() {
        try {
            final BeneficiarySearchDto benefDto = new BeneficiarySearchDto();
            benefDto.setMobileNumber(mobileNo);

            // There are three greeting cases. An empty name with availability false shows the
            // generic greeting. An empty name with availability true asks for the family head
            // name. A known name is shown after the greeting.
            if (benefName.isEmpty()) {
                if (!benefNameAvailability) {
                    // Only the "ta" branch changes the text size. Both branches set the same
                    // converted text.
                    if (GlobalAppState.language.equals("ta")) {
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().
                                getString(R.string.helloUser)));
                        ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                    } else {
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().
                                getString(R.string.helloUser)));
                    }
                } else {
                    Log.e("family Head Name Request ", "called");
                    getFamilyHeadNameRequest(benefDto);
                }
            } else {
                // For "ta" the greeting resource is converted and enlarged to 22. Any other
                // language gets a plain "Hello " prefix.
                if (GlobalAppState.language.equals("ta")) {
                    ((TextView) findViewById(R.id.tvHeading)).setText(new Util()
                            .unicodeToLocalLanguage(getResources().getString(R.string.helloUserTamil)) + " " + benefName);
                    ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                } else
                    ((TextView) findViewById(R.id.tvHeading)).setText("Hello " + benefName);
            }

            ((LinearLayout) findViewById(R.id.entitlementLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setEntittlementBackground();
                    // Each request tile checks mobileNo first, so a launch without "mobile" makes
                    // the click change colours only.
                    if (mobileNo != null) {
                        PublicAppRequestDto entitlementReqDto = new PublicAppRequestDto();
                        entitlementReqDto.setMobileNumber(mobileNo);
                        Log.e("Mobile", "" + mobileNo);
                        // A non-null cache is serialized and passed on directly with no request. A
                        // null cache triggers a request through getEntitlementRequest.
                        if (entitlementDtoList == null) {
                            Log.e("EntitlementRequest ", "called");
                            getEntitlementRequest(entitlementReqDto);
                        } else {
                            Log.e("EntitlementResponse ", " static values used");
                            Intent intent = new Intent(DashboardActivity.this, EntitlementActivity.class);
                            Gson gson = new Gson();
                            // The response object travels as a JSON string under the "response"
                            // extra, so the target activity must read that key and parse the same
                            // type.
                            String entitlementResponse = gson.toJson(entitlementDtoList);
                            intent.putExtra("response", entitlementResponse);
                            startActivity(intent);
                            // Each tile finishes the dashboard, so it is not kept on the back
                            // stack. Coming back means a fresh onCreate, which again needs the
                            // "mobile" extra.
                            finish();
                        }
                    }
                }
            });

            ((FrameLayout) findViewById(R.id.smartCardAct)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setSmartCardBg();
                    if (mobileNo != null) {
                        BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
                        beneficiaryDto.setMobileNumber(mobileNo);
                        Log.e("SmartCardActivation ", "called");
                        // Smart card activation has no cache, so every click sends a request.
                        getSMartActivationRequest(beneficiaryDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.layoutAddBank)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setBankBackground();
                    if (mobileNo != null) {
                        Intent intent = new Intent(DashboardActivity.this, BeneficiaryListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.transactionLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setTransactionBackground();
                    if (mobileNo != null) {
                        Intent intent = new Intent(DashboardActivity.this, TransactionInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.ticketLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setTicketBackground();
                    if (mobileNo != null) {
                        TicketSerachDto ticSearchDto = new TicketSerachDto();
                        ticSearchDto.setMobileNumber(mobileNo);
                        // Tickets are fetched on every click and are not cached here.
                        getTicketsRequest(ticSearchDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.myProfileLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setMyProfileBackground();
                    // isCardTypeChangeClick records which tile started a profile lookup: 0 for
                    // profile, 1 for card type change, 2 for PDF download. It must be set before
                    // getMyProfileRequest is called.
                    isCardTypeChangeClick = 0;
                    if (mobileNo != null) {
                        BeneficiarySearchDto profileSearchDto = new BeneficiarySearchDto();
                        profileSearchDto.setMobileNumber(mobileNo);
                        // Profile data is cached the same way as the entitlement data. Only a null
                        // profileDetails makes a network lookup.
                        if (profileDetails == null) {
                            Log.e("My Profile request ", "called");
                            getMyProfileRequest(profileSearchDto);
                        } else {
                            Log.e("My Profile", " static values is used");
                            Intent intent = new Intent(DashboardActivity.this, MyProfileActivity.class);
                            Gson gson = new Gson();
                            String profDetails = gson.toJson(profileDetails);
                            intent.putExtra("response", profDetails);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.layoutCovertNC)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setCovertCardTypeBackground();
                    // This uses the same profile lookup as the profile tile, but the flag is 1 and
                    // the cached branch opens CardTypeChangeActivity instead of MyProfileActivity.
                    isCardTypeChangeClick = 1;
                    if (mobileNo != null) {
                        BeneficiarySearchDto profileSearchDto = new BeneficiarySearchDto();
                        profileSearchDto.setMobileNumber(mobileNo);
                        if (profileDetails == null) {
                            Log.e("My Profile request ", "called");
                            getMyProfileRequest(profileSearchDto);
                        } else {
                            Log.e("My Profile", " static values is used");
                            Intent intent = new Intent(DashboardActivity.this, CardTypeChangeActivity.class);
                            Gson gson = new Gson();
                            String profDetails = gson.toJson(profileDetails);
                            intent.putExtra("response", profDetails);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.fpsHourLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setFpsBackground();
                    if (mobileNo != null) {
                        PublicAppRequestDto fpsInfoReqDto = new PublicAppRequestDto();
                        fpsInfoReqDto.setMobileNumber(mobileNo);
                        // A non-null fpsInfoDetails is reused as is. A new lookup happens only
                        // while it is null.
                        if (fpsInfoDetails == null) {
                            Log.e("FpsHourInfoRequest ", "called");
                            getFpsWorkingHoursRequest(fpsInfoReqDto);
                        } else {
                            Log.e("FpsHourInfoStatic ", "used");
                            Intent intent = new Intent(DashboardActivity.this, FpsWorkingHoursActivity.class);
                            Gson gson = new Gson();
                            String fpsInfoResponse = gson.toJson(fpsInfoDetails);
                            intent.putExtra("response", fpsInfoResponse);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.fpsStockLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setStockBackground();
                    if (mobileNo != null) {
                        PublicAppRequestDto fpsStockInfoReqDto = new PublicAppRequestDto();
                        fpsStockInfoReqDto.setMobileNumber(mobileNo);
                        Log.e("Mobile", "" + mobileNo);
                        // The stock list is cached like the others. Once set, it is never
                        // refreshed from this handler.
                        if (fpsStockList == null) {
                            Log.e("FpsStockInfoRequest ", "called");
                            getFpsStockRequest(fpsStockInfoReqDto);
                        } else {
                            Log.e("FpsStockInfo static values ", " used");
                            Intent intent = new Intent(DashboardActivity.this, FPSStocksActivity.class);
                            Gson gson = new Gson();
                            String fpsStockResponse = gson.toJson(fpsStockList);
                            intent.putExtra("response", fpsStockResponse);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setAadhaarBackground();
                    if (mobileNo != null) {
                        AadharDto aadharDto = new AadharDto();
                        aadharDto.setMobileNumber(mobileNo);
                        Log.e("Mobile", mobileNo);
                        // Aadhaar details are requested on every click and are not cached.
                        getAadharDetailsRequest(aadharDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.feedbackLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setFeedbackBackground();
                    // Feedback opens without checking mobileNo, unlike the request tiles.
                    Intent intent = new Intent(DashboardActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            ((LinearLayout) findViewById(R.id.layoutGiveItup)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setGiveitupBackground();
                    // Give-it-up sends its request without a mobileNo check.
                    sendGiveItUpHisRequest();
                }
            });
            ((LinearLayout) findViewById(R.id.layoutDownload_pdf)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (profileDetails == null) {
                        // The value 2 is set only when a request is needed. With cached
                        // profileDetails the download starts at once and the flag is left as it
                        // was.
                        isCardTypeChangeClick = 2;
                        BeneficiarySearchDto profileSearchDto = new BeneficiarySearchDto();
                        profileSearchDto.setMobileNumber(mobileNo);
                        getMyProfileRequest(profileSearchDto);
                    } else {
                        startDownloadPDFFile();
                    }

                }
            });
        } catch (Exception e) {
            // Any exception in setPage lands here, so every listener after the failing line stays
            // unregistered and the failure is only logged. For example, a null
            // GlobalAppState.language fails at the language check before any tile gets a click
            // handler.
            Log.e("Exception ", "Dashboard page" + e.toString());
        }
    }

    /**
     * Resets every listed tile to the unselected state: default text colour, setSelected(false)
     * and the default icon. Each tile handler calls one of these setters before acting.
     */
    private void setBankBackground() {
        ((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvAadharSeeding)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvSmartCardActv)).setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
        ((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
        ((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);

        // View.setBackground exists only from API 16 (JELLY_BEAN). Older devices must use the
        // deprecated setBackgroundDrawable, so the two calls cannot be merged.
        if (sdk_version < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivTicket)).setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc));
        } else {
            ((ImageView) findViewById(R.id.ivSmartCard_Actv)).setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
            ((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
            ((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
            ((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
            ((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
            ((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
            ((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
        }
    }

}
