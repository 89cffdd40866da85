/*
 * Runs the dashboard for one beneficiary, identified by the mobile number passed in the launching
 * intent, and sends every tile tap either to another screen or to a server request. A tap first
 * restyles the tile grid. It then either reuses a reply cached in a static field, serialized back
 * to JSON as the next screen's "response" extra, or posts a Gson-encoded DTO through
 * httpConnection under a modal progress bar. Replies reach processMessage, which picks a handler
 * by listener type; each handler parses the RESPONSE_DATA JSON, sends HTTP-style status codes to
 * showMessage, treats 0 as success and maps other codes through ErrorCodeDescription. On success a
 * handler usually caches the reply, opens the next screen and finishes this one, and the static
 * caches let a later dashboard skip the network. The PDF path chains a permission check, a POST, a
 * Base64 file write and a notification.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressListDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.FpsInfoDto;
import com.velroVex.PublicApp.Dto.PdfDownloadResponseDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.SmartCardActivationDto;
import com.velroVex.PublicApp.Dto.TicketListDto;
import com.velroVex.PublicApp.Dto.TicketSerachDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.ChangeCardDialog;
import com.velroVex.PublicApp.dialog.LogoutDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

// Sets the text colours, selection states and background drawables of the dashboard menu items
// for each highlighted section.
/**
 * Dashboard screen. Each set...Bg/Layout method restyles the whole tile grid so that at most one
 * tile looks selected (white label and white icon) and every other tile shows the dashboard text
 * colour and its regular icon.
 * Dashboard screen. Each set*Background method marks one tab as selected: that tab gets white
 * text, a selected layout and its highlighted icon, and every other tab is reset. A tab added to
 * the layout must therefore be reset in each of these methods too. The get*Request methods share
 * one shape: when offline they only show a message; otherwise they serialize the DTO with Gson,
 * show a modal progress bar and post it.
 */
@SuppressWarnings({"unused", "RedundantThrows"})
public class DashboardActivity extends BaseActivity {
    // Set from the "mobile" extra in onCreate and copied into every request DTO; each tile handler
    // that needs it does nothing while it is null. Because it is static, a later dashboard sees
    // the last value until its own onCreate overwrites it.
    public static String mobileNo = "";
    // Stays true until setHeadBeneficiaryNameWelcome meets a member with no usable head name.
    // While it is false and benefName is empty, setPage shows the generic greeting instead of
    // asking the server again.
    public static boolean benefNameAvailability = true;
    // The family-head name last used in the greeting. A non-empty value lets setPage greet without
    // any request. An empty value makes setPage either request the name or, when
    // benefNameAvailability is false, show the generic greeting.
    public static String benefName = "";
    // Last successful entitlement reply, written by getEntitlementResponse and
    // getEntitlementProductListResponse only when its entitlement DTO is non-null. While it is
    // non-null, the entitlement tile opens EntitlementActivity straight from it with no request.
    public static PublicAppResponseDto entitlementDtoList;
    // Last successful stock reply, cached only when it carries a stock DTO; the stock tile reuses
    // it while it is non-null.
    public static PublicAppResponseDto fpsStockList;
    // Last successful working-hours reply; the hours tile reuses it while it is non-null and
    // requests it otherwise.
    public static FpsInfoDto fpsInfoDetails;
    // Last smart card status that opened the activation screen. It is stored only when the status
    // allows activation and the pin is positive.
    public static SmartCardActivationDto sm_card_dto;
    /**
     * Static, so it is shared by every instance of this screen. sendGiveItUpHisRequest reads the
     * first entry of its beneficiary list, so it must hold a non-empty list before that call.
     * Holds the last successful profile response. The give-it-up handler reads its first
     * beneficiary's card type, so that response must have arrived before a give-it-up reply is
     * handled.
     */
    public static BeneficiaryResultListDto profileDetails;
    // Address of the first beneficiary in the last successful profile reply, possibly null. The
    // "address" branch of getMyProfileInformationResponse picks its next screen by whether this is
    // null, and getPresentAddressResponse can overwrite it with a PRESENT_ADDRESS entry.
    public static BeneficiaryAddressDto beneficiaryAddressDto;
    // API level read once in onCreate. The styling methods compare it with 16 (JELLY_BEAN) because
    // setBackground exists only from that level; below it they use setBackgroundDrawable.
    int sdk_version;
    /**
     * Set back to 0 on every onResume.
     * Chooses where a "profile" response leads: 1 opens card-type change, 2 starts the PDF
     * download, and any other value opens My Profile.
     */
    private int isCardTypeChangeClick = 0;
    // Equals the literal request code that requestPermission passes and onRequestPermissionsResult
    // accepts.
    private final int PERMISSION_REQUEST_CODE = 100;

    // The helpers are created before setPage and before any request, because
    // getFamilyHeadNameRequest and the tile handlers use networkConnection, httpConnection and
    // progressBar.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_dashboard);

        // The Impact font is loaded from the assets folder and applied only to the tvMyPds
        // heading.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        TextView myPds = (TextView) findViewById(R.id.tvMyPds);
        myPds.setTypeface(typeFace, Typeface.NORMAL);

        // The launching intent must carry extras with a "mobile" string, since getExtras() returns
        // null for an intent without extras.
        mobileNo = getIntent().getExtras().getString("mobile");
        networkConnection = new NetworkConnection(DashboardActivity.this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);

        sdk_version = android.os.Build.VERSION.SDK_INT;

        // When GlobalAppState.mobileNumberPersonal is unset, the number is saved under "mobile" in
        // the private "FPS" preferences. commit writes synchronously, so the value is stored
        // before the dashboard goes on.
        if (GlobalAppState.mobileNumberPersonal == null) {
            SharedPreferences pref = getSharedPreferences("FPS", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("mobile", mobileNo);
            editor.commit();
        }

        // A "type" extra asks for the family head at once. Its reply takes the "head" branch,
        // which sets the greeting and fills the cached profile.
        if (getIntent().getExtras().getString("type") != null) {
            BeneficiarySearchDto benefDto = new BeneficiarySearchDto();
            benefDto.setMobileNumber(mobileNo);
            getFamilyHeadNameRequest(benefDto);
        }
        // setPage attaches every tile listener, so it must run before any tap.
        // enableChangeCardMenu can only use a profile already cached by an earlier dashboard,
        // because no reply has arrived yet.
        setPage();
        enableChangeCardMenu();
    }

    // Sets the greeting and attaches one click listener per tile. Greeting cases: an empty
    // benefName with benefNameAvailability true sends a family-head request and leaves the heading
    // until the reply. An empty benefName with availability false shows the generic greeting. A
    // cached name X gives "Hello X" in English, or the converted Tamil greeting plus " X" at text
    // size 22.
    public void setPage() {
        try {
            final BeneficiarySearchDto benefDto = new BeneficiarySearchDto();
            benefDto.setMobileNumber(mobileNo);

            // The request is sent only when no name is cached, so a later dashboard reuses
            // benefName without a network call.
            if (benefName.isEmpty()) {
                // A false flag means an earlier reply had no head name at all, so asking again
                // would give the same answer.
                if (!benefNameAvailability) {
                    // Both languages show the same converted text; Tamil mode also enlarges it to
                    // size 22.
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
                // A Tamil greeting goes through unicodeToLocalLanguage; other languages use a
                // fixed English prefix with no conversion.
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
                    // The tile is restyled before any network work, so its selected look shows
                    // under the progress bar and stays if the request fails.
                    setEntittlementBackground();
                    if (mobileNo != null) {
                        PublicAppRequestDto entitlementReqDto = new PublicAppRequestDto();
                        entitlementReqDto.setMobileNumber(mobileNo);
                        Log.e("Mobile", "" + mobileNo);
                        // A cached reply skips the server. It is serialized back to JSON because
                        // EntitlementActivity reads the same "response" extra that the network
                        // path fills.
                        if (entitlementDtoList == null) {
                            Log.e("EntitlementRequest ", "called");
                            getEntitlementRequest(entitlementReqDto);
                        } else {
                            Log.e("EntitlementResponse ", " static values used");
                            Intent intent = new Intent(DashboardActivity.this, EntitlementActivity.class);
                            Gson gson = new Gson();
                            String entitlementResponse = gson.toJson(entitlementDtoList);
                            intent.putExtra("response", entitlementResponse);
                            startActivity(intent);
                            // The dashboard is finished, so going back from the entitlement screen
                            // does not return to this instance.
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
                        // The status is fetched on every tap, and sm_card_dto is not consulted,
                        // because the reply decides which screen opens.
                        getSMartActivationRequest(beneficiaryDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.layoutAddBank)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setBankBackground();
                    if (mobileNo != null) {
                        // The beneficiary list opens directly with no request and no extras.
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
                        // The transaction screen opens directly with no request and no extras from
                        // here.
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
                        // Tickets are never cached, so every tap posts a new ticket search.
                        getTicketsRequest(ticSearchDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.myProfileLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setMyProfileBackground();
                    // Resetting to 0 makes the profile reply open My Profile, even if an earlier
                    // convert or PDF tap left 1 or 2.
                    isCardTypeChangeClick = 0;
                    if (mobileNo != null) {
                        BeneficiarySearchDto profileSearchDto = new BeneficiarySearchDto();
                        profileSearchDto.setMobileNumber(mobileNo);
                        // With a cached profile, My Profile opens at once from profileDetails and
                        // no request is sent.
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
                    // Set before the request, so getMyProfileInformationResponse sends the reply
                    // to the card-type screen; the cached path below does not read the flag.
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
                        // The hours reply is cached in fpsInfoDetails by
                        // getFpsWorkingHoursResponse, so only the first tap per process hits the
                        // server.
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
                        // The stock reply is cached in fpsStockList, but only when it carries a
                        // stock DTO, so an empty reply is requested again on the next tap.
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
                        // Aadhaar data are never cached, and each tap posts a fresh request with
                        // only the mobile number.
                        getAadharDetailsRequest(aadharDto);
                    }
                }
            });

            ((LinearLayout) findViewById(R.id.feedbackLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setFeedbackBackground();
                    // Feedback opens without a mobile-number check and without a request.
                    Intent intent = new Intent(DashboardActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            ((LinearLayout) findViewById(R.id.layoutGiveItup)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setGiveitupBackground();
                    // The request needs the first beneficiary of profileDetails. Its reply handler
                    // also checks that beneficiary's card type, so a profile must have been
                    // received before this tap gives a result.
                    sendGiveItUpHisRequest();
                }
            });
            ((LinearLayout) findViewById(R.id.layoutDownload_pdf)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // No tile is restyled for this tap. Without a cached profile, flag 2 makes the
                    // profile reply continue into startDownloadPDFFile, because downloadPDF reads
                    // the first beneficiary from profileDetails.
                    if (profileDetails == null) {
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
            // Any exception, for example a view missing from the layout, is only logged. Every
            // listener after the failing statement then stays unattached.
            Log.e("Exception ", "Dashboard page" + e.toString());
        }
    }

    // Resets every tile to the dashboard text colour, an unselected layout and its regular icon,
    // so no tile is highlighted. The entitlement, transaction, ticket and profile methods call it
    // first and then mark their own tile. A tile added to the grid therefore needs its reset here
    // as well.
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

        // The smart card icon uses setBackgroundDrawable in both branches; every other icon
        // follows the API split.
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

    /**
     * Highlights the entitlement, transaction, ticket or profile tile. setBankBackground first
     * resets every tile, which also gives this tile its own icon; then its label turns white and
     * its layout is selected.
     */
    private void setEntittlementBackground() {
        // The reset must come first: run after the two lines below, it would turn this label back
        // to the dashboard colour and clear the selection.
        setBankBackground();
        ((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(true);
    }

    private void setTransactionBackground() {
        setBankBackground();
        ((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(true);
    }

    private void setTicketBackground() {
        setBankBackground();
        ((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(true);
    }

    private void setMyProfileBackground() {
        setBankBackground();
        ((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(true);
    }

	// Marks the convert tile in a single pass rather than reset-then-mark. Every label and layout
	// is written once: the convert label turns white, its layout is selected and its icon becomes
	// icon_nc_white, while all other tiles get their regular look.
	private void setCovertCardTypeBackground() {
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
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
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(true);
		// 16 is JELLY_BEAN, the first level that has setBackground.
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc_white));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC))
			.setBackground(getResources().getDrawable(R.drawable.icon_nc_white));
		}
	}

	// Resets labels and icons of every tile, and the selected state of every layout except the
	// convert tile, whose selection is left as it was. No tile is highlighted.
	private void setCardMutationLayout() {
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);

		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc));
		} else {

			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

	// Asks for the give-it-up history of the first beneficiary in the cached profile, using a GET
	// with the beneficiary id in the query string. Precondition: profileDetails holds a non-empty
	// beneficiary list. Otherwise the id lookup throws before the progress bar shows, and the
	// catch only logs, so the user sees no message.
	private void sendGiveItUpHisRequest() {
		try {
			// Offline, only a message bar appears and nothing is sent; the tile keeps its
			// highlight.
			if (networkConnection.isNetworkAvailable() == true) {

				String json = new Gson().toJson("");
				StringEntity entity = new StringEntity(json, "UTF-8");

				// Example: a first beneficiary with id 42 gives
				// "/giveituprequest/view?beneficiaryid=42".
				String url = "/giveituprequest/view?beneficiaryid="
						+ profileDetails.getBeneficiaryList().get(0).getId();
				// The bar is shown only after the URL is built, so a failed id lookup leaves no
				// dialog open.
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				// The reply is dispatched under GIVE_IT_UP_CREATE_HIS_REQUEST to
				// getGiveItUpHistoryResponse, which also clears this tile's highlight.
				httpConnection.sendRequest(url, null, ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST, SyncHandler,
						RequestType.GET, entity, DashboardActivity.this);
			} else {
				Util.messageBar(DashboardActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception ioe) {
			Log.e("Error", ioe.toString(), ioe);
		}

	}

	// Defaults the language to "ta" when unset, so a first run shows Tamil labels. In Tamil mode
	// seven tile labels are replaced with converted strings, and the remaining tiles keep their
	// layout text. Analytics start is reported on every start.
	@Override
	protected void onStart() {
		super.onStart();
		// Later handlers call equals and equalsIgnoreCase on GlobalAppState.language, which needs
		// it non-null.
		if (GlobalAppState.language == null) {
			GlobalAppState.language = "ta";
		}
		if ((GlobalAppState.language.equals("ta"))) {
			setTamilText((TextView) findViewById(R.id.tvEntitlement),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.entitlement)));
			setTamilText((TextView) findViewById(R.id.tvSmartCardActv),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.smartcard_activation)));
			setTamilText((TextView) findViewById(R.id.tvTransaction),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.transaction)));
			setTamilText((TextView) findViewById(R.id.tvTicket),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.ticket)));
			setTamilText((TextView) findViewById(R.id.tvProfile),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.profile)));
			setTamilText((TextView) findViewById(R.id.tvFpsHour),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsWorkingHrs)));
			setTamilText((TextView) findViewById(R.id.tvfpsStocks),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsStocks)));
		}
		// Paired with reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Resets the card type click state and the smart card activation item to its unselected look.
	 */
	@Override
	protected void onResume() {
		// Returns the flag to 0, so a profile reply after coming back opens My Profile rather than
		// a card-type or PDF path. It also clears the smart card tile, which a tap can leave
		// highlighted when the dashboard stays open, as after the activated screen. Both SDK
		// branches make the same setBackgroundDrawable call.
		super.onResume();
		isCardTypeChangeClick = 0;

		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
		}

	}

	// Selects only the smart card tile in one pass: white label, selected FrameLayout and the
	// sca_iconwhite icon, with every other tile reset.
	private void setSmartCardBg() {
		((TextView) findViewById(R.id.tvSmartCardActv)).setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(true);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);

		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_iconwhite));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_iconwhite));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

	// Selects only the working-hours tile: white label, selected layout and the
	// fps_working_hours_whi icon, with every other tile reset.
	private void setFpsBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvAadharSeeding))
                .setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		// Below JELLY_BEAN setBackground does not exist, so every icon uses setBackgroundDrawable.
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hours_whi));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding))
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));

			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hours_whi));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

	// Selects only the stock tile: white label, selected layout and the fps_stocks_whi icon, with
	// every other tile reset.
	private void setStockBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));

        ((TextView) findViewById(R.id.tvAadharSeeding))
                .setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_whi));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding))
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_whi));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));

		}

	}

	// Selects only the Aadhaar tile: white label, selected layout and the aadhar_whi icon, with
	// every other tile reset.
	private void setAadhaarBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivAadharSeeding))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.aadhar_whi));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));

			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_whi));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));

		}

	}

	// Resets every tile without selecting any, written out in full rather than through
	// setBankBackground.
	private void setPresentAddressBackground() {
		((TextView) findViewById(R.id.tvAadharSeeding))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivAadharSeeding))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}

	}

    /**
     * setting the label text; the same text is shown for every language
     */
    @Override
    public void setTamilText(TextView txtview, String label) {
        // Callers such as onStart pass a label already converted with unicodeToLocalLanguage, so
        // this method only assigns it.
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

        // Same API split as the other styling methods, with feedback_white_icon marking the
        // feedback tile.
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
                    R.drawable.ic_give_it_up));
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

        // ic_give_it_up_clicked marks the give-it-up tile in both branches;
        // getGiveItUpHistoryResponse restores ic_give_it_up when the reply arrives.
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
        // The whole send sits in one try, and a failure here is only logged, with no message to
        // the user.
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlement", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                // Touches outside the bar do not cancel it; the matching response handler
                // dismisses it.
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // The reply is dispatched as BENEFICIARY_ENTITLEMENT_INFO_REQUEST to
                // getEntitlementResponse, which caches it and opens the entitlement screen.
                httpConnection.sendRequest("/publicapp/getentitlements", null,
                        ServiceListenerType.BENEFICIARY_ENTITLEMENT_INFO_REQUEST, SyncHandler,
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
                // The reply goes as BENEFICIARY_SMART_CRD_ACTIVATION to
                // getSmartActivationResponse, whose status ladder picks the next screen.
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
        // Posts to the same endpoint as getEntitlementRequest. Only the listener type differs, and
        // it routes the reply to getEntitlementProductListResponse, which opens the give-it-up
        // screen instead.
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlementProuctList ", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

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
        // Unlike most senders here, a failure dismisses the progress bar and shows the
        // internal-error message, besides logging.
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestWorkingHours", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                // The reply goes as BENEFICIARY_WORKING_HOURS_INFO_REQUEST to
                // getFpsWorkingHoursResponse.
                httpConnection.sendRequest("/publicapp/getfpsinfo", null,
                        ServiceListenerType.BENEFICIARY_WORKING_HOURS_INFO_REQUEST, SyncHandler,
                        RequestType.POST, params, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                        .getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            // The failure may come after show(), so the bar is dismissed here to keep the screen
            // usable.
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources()
                    .getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * RequestImpl for getting familyHeadName by mobile No
     */
    public void getFamilyHeadNameRequest(BeneficiarySearchDto req) {
        // Posts to /helpdesk/beneficiaryByMobileNo, the endpoint also used by getMyProfileRequest
        // and getAddressRequest. Only the listener type tells processMessage which branch (head,
        // profile or address) handles the reply.
        try {
            if (networkConnection.isNetworkAvailable()) {
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                // Here the JSON is logged, while most senders log the DTO's toString.
                Log.e("requestFamilyHeadName", jsonInString);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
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
                // The reply takes the "profile" branch, where isCardTypeChangeClick picks My
                // Profile, the card-type screen or the PDF download.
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
        // Same endpoint and DTO as the profile request. The reply takes the "address" branch,
        // which chooses between the two address-change screens.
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

                // Posts a BeneficiaryAddressDto to the address fetch endpoint under
                // PRESENT_ADDRESS_REQUEST.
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

            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestTickets", ticketSerachDto.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(ticketSerachDto);

                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The reply goes to getTicketsInformationResponse, which opens the tickets screen
                // without caching.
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
        // The reply goes to getFpsStockResponse, which caches it in fpsStockList. On failure the
        // bar is dismissed and the internal-error message shows.
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlement", req.toString());
                Gson gson = new Gson();
                String jsonInString = gson.toJson(req);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");

                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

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
                Log.e("requestAadharList", jsonInString);
                StringEntity params = new StringEntity(jsonInString, "UTF-8");
                /**
                 * code to show progressBar till the time activities invoke
                 */
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The reply goes to getAadharListResponse; the DTO carries only the mobile number
                // set by the tile handler.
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
        // The header text is assigned as given, with no language handling.
        txtview.setText(label);
    }

    // Routes each reply by the listener type its request was sent with. Three types share
    // getMyProfileInformationResponse and differ only in the type string passed to it. Any type
    // without a case dismisses the bar and opens the server-error page, so a new request type
    // needs its own case here.
    @Override
    protected void processMessage(Bundle data, ServiceListenerType taskCode) {

        switch (taskCode) {


            case BENEFICIARY_SMART_CRD_ACTIVATION:
                getSmartActivationResponse(data);
                break;

            // The profile, head and address requests hit one endpoint; the string argument keeps
            // their replies apart.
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
            // The PDF reply is written to storage and announced with a notification.
            case PDF_DOWNLOAD:
                pdfDownloadedResponse(data);
                break;

            case GIVE_IT_UP_CREATE_HIS_REQUEST:
                getGiveItUpHistoryResponse(data);
                break;

            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                startActivity(new Intent(this, ServerErrorPageActivity.class));

                break;
        }
    }

    // Clears the give-it-up highlight first, so the tile looks unselected whatever the outcome.
    // Status 0 opens the history with the reply, and 31014 opens it with a null extra. Both are
    // refused with a toast when the first cached beneficiary's card type is "No Commodity Card" or
    // "Tatkal Card".
    private void getGiveItUpHistoryResponse(Bundle data) {
        try {
            TextView tvGiveItup = (TextView) findViewById(R.id.tvGiveitup);
            tvGiveItup.setTextColor(getResources().getColor(R.color.textColorDashboard));
            LinearLayout layoutGiveItup = (LinearLayout) findViewById(R.id.layoutGiveItup);
            layoutGiveItup.setSelected(false);
            if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                ((ImageView) findViewById(R.id.ivGiveitup)).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
            } else {
                ((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
            }

            String response = data.getString("RESPONSE_DATA");
            Log.e("GiveItUpHisList", "" + response);
            Gson gson = new GsonBuilder().create();
            // Gson returns null for an empty reply; the next line then throws into the catch
            // block, which shows the internal-error message.
            WrapperDto wrapperDto = gson.fromJson(response, WrapperDto.class);
            int errorCode = wrapperDto.getStatusCode();
            // The five HTTP codes 400, 401, 403, 500 and 503 go to showMessage, which may leave
            // this screen.
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else {
                // 0: success, 31014: no give-it-up history
                if (errorCode == 0 || errorCode == 31014) {
                    // The card-type check reads profileDetails, not this reply, so a profile must
                    // already be cached; a null card type id throws into the catch.
                    if (!profileDetails.getBeneficiaryList().get(0).getCardTypeId().equals("No Commodity Card") && !profileDetails.getBeneficiaryList().get(0).getCardTypeId().equals("Tatkal Card")) {
                        if (errorCode == 0 && wrapperDto != null) {
                            Intent giveItUpIntent = new Intent(this, GiveItUpHistoryActivity.class);
                            giveItUpIntent.putExtra("response", new Gson().toJson(wrapperDto));
                            startActivity(giveItUpIntent);
                            finish();
                        }
                        // With 31014 the history screen starts with a null "response" extra
                        // instead of reply JSON.
                        if (errorCode == 31014) {
                            Intent giveItUpIntent = new Intent(this, GiveItUpHistoryActivity.class);
                            giveItUpIntent.putExtra("response", (String) null);
                            startActivity(giveItUpIntent);
                            finish();
                        }
                    } else {
                        // This path returns early, so the dialog is dismissed here rather than at
                        // the end.
                        progressBar.dismiss();
                        Toast.makeText(this, R.string.noCommodity, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // Every ErrorCodeDescription entry whose code matches shows its text in the
                    // current language. When none matches, errorFlag stays false and the generic
                    // internal-error text appears instead. Example: a status code absent from the
                    // enum shows only the internal-error text.
                    boolean errorFlag = false;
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
            // Reached by every path that does not throw, except the refused card types, which
            // return early.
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

    // Handles the three replies from /helpdesk/beneficiaryByMobileNo. On code 0 with a beneficiary
    // list, the reply is cached as profileDetails before the type string picks the action. "head"
    // sets the greeting, "address" opens an address screen, "profile" follows
    // isCardTypeChangeClick, and any other type opens card mutation.
    private void getMyProfileInformationResponse(Bundle data, String type) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("DashboardActivity MyprofileInfo", "" + response);
            // byte[] fields are carried as Base64 strings in the JSON
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (src, typeOfSrc, context) -> new JsonPrimitive(Base64.encodeToString(src, Base64.DEFAULT)))
                    .registerTypeAdapter(byte[].class, (JsonDeserializer<byte[]>) (json, typeOfT, context) -> Base64.decode(json.getAsString(), Base64.DEFAULT))
                    .create();

            // Gson returns null for an empty reply, and reading the status code then throws into
            // the catch, which shows the internal-error message.
            BeneficiaryResultListDto beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);
            int errorCode = beneficiaryResultListDto.getStatusCode();
            // Same five HTTP codes as the other handlers, all sent to showMessage.
            if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST || errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR || errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                showMessage(errorCode);
            } else if (errorCode == 0) {
                // With code 0 but no list, nothing opens; only the progress bar is dismissed
                // below.
                if (beneficiaryResultListDto.getBeneficiaryList() != null) {

                    // Caching here lets every tile that checks profileDetails skip the network
                    // later. enableChangeCardMenu can now show the change-card button.
                    profileDetails = beneficiaryResultListDto;
                    // get(0) throws on an empty list, so an empty list ends in the internal-error
                    // message.
                    beneficiaryAddressDto = beneficiaryResultListDto.getBeneficiaryList().get(0).getBeneficiaryAddressDto();
                    enableChangeCardMenu();

                    // A head reply never leaves the dashboard; it only updates the greeting.
                    if (type.equalsIgnoreCase("head")) {
                        setHeadBeneficiaryNameWelcome(profileDetails);
                    } else if (type.equalsIgnoreCase("address")) {

                        // A stored first-member address opens ChangeAddressActivity directly.
                        if (beneficiaryAddressDto != null) {
                            Intent intentListBeneficiary = new Intent(this, ChangeAddressActivity.class);
                            startActivity(intentListBeneficiary);
                            finish();
                        } else if (beneficiaryAddressDto == null) {

                            // Without a stored address, a head name on the first member or any
                            // member's address still counts as available. The editable screen
                            // opens with status "addressUnavailable" only when neither exists.
                            Boolean addressAvailable = setHeadBeneficiaryAddressAvailable(profileDetails);

                            if (addressAvailable) {

                                Log.e("PresentAddress", "FamilyHeadNameAvailable-aadhaar address available");
                                Intent i = new Intent(this, ChangeAddressActivity.class);
                                startActivity(i);
                                finish();
                            } else {

                                Log.e("PresentAddress", "FamilyHeadNameUnAvailable-aadhaar address Not fount");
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
                            if (progressBar != null)
                                progressBar.dismiss();
                            startDownloadPDFFile();
                            return;
                        } else {
                            // This branch does not finish here; the check below does it.
                            Intent intent = new Intent(this, MyProfileActivity.class);
                            intent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                            startActivity(intent);
                        }
                        // The dashboard closes on the two screen paths; it stays for the PDF download,
                        // whose reply it handles.
                        if (isCardTypeChangeClick != 2)
                            finish();
                    } else {
                        // processMessage passes only "profile", "head" and "address", so this
                        // branch runs only for other type strings.
                        Intent cardMutationIntent = new Intent(this, CardMutationActivity.class);
                        cardMutationIntent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                        startActivity(cardMutationIntent);
                        finish();
                    }
                }

            } else {
                // Same code-to-message lookup as in getGiveItUpHistoryResponse.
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

    // Shows the change-card button when the first cached beneficiary's card type contains "sugar"
    // in any letter case, such as "SUGAR". Nothing here hides it again. Runs from onCreate and
    // after each profile reply, so the button appears once a matching profile is cached. A null
    // card type id throws and is only printed.
    private void enableChangeCardMenu() {
        try {
            if (profileDetails != null) {
                if (profileDetails.getBeneficiaryList() != null && profileDetails.getBeneficiaryList().size() > 0) {
                    if (profileDetails.getBeneficiaryList().get(0).getCardTypeId().toLowerCase().contains("sugar")) {
                        ((FrameLayout) findViewById(R.id.changeCardType)).setVisibility(View.VISIBLE);
                        ((FrameLayout) findViewById(R.id.changeCardType)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap opens a new ChangeCardDialog bound to this activity.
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

    // Returns the first member whose getAddress text is non-empty, or null when no member has one.
    // Example: members whose texts are "" and "12 Main St\n" give the second member.
    private BeneficiaryResultDto getAnyOneMemberAddress(List<BeneficiaryResultDto> beneficiaryResultDtoList, String flag) {
        BeneficiaryResultDto beneficiaryResultDto = null;
        for (int i = 0; i < beneficiaryResultDtoList.size(); i++) {
            String address = getAddress(beneficiaryResultDtoList.get(i));
            Log.e("ADDDRESS ", " Dashboard " + address);
            // This checks emptiness, not blankness. A whitespace-only line trims to "" but still
            // adds "\n", so such a member counts as having an address.
            if (!address.isEmpty()) {
                beneficiaryResultDto = beneficiaryResultDtoList.get(i);
                break;
            }
        }
        return beneficiaryResultDto;
    }

    // Builds the address text, preferring the local-language lines in Tamil and the English lines otherwise
    private String getAddress(BeneficiaryResultDto beneficiaryResultDto) {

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
        // Each of the five lines contributes at most one version, trimmed and ended with "\n".
        // Example: in Tamil mode, laddressLine1 null and addressLine1 "12 Main St " with all other
        // lines null gives "12 Main St\n". All ten lines null or empty give "".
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

    // Keeps the last entry whose type is PRESENT_ADDRESS, ignoring case, as beneficiaryAddressDto,
    // and opens no screen. Entries of other types are skipped, and an entry with a null type
    // throws into the catch, which shows the internal-error message.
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
                        // A later matching entry overwrites an earlier one.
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

    // Walks every member and rewrites the heading for each, so the last member decides what is
    // shown. Example in English mode: the first member's head is X and the second has neither
    // name. The heading ends as the generic greeting with benefNameAvailability false, yet
    // benefName stays X, so the next setPage greets "Hello X". Tamil mode prefers the local head
    // name; English mode prefers the English one.
    private void setHeadBeneficiaryNameWelcome(BeneficiaryResultListDto beneficiaryResultDto) {
        for (BeneficiaryResultDto beneficiaryResultDtoflag : beneficiaryResultDto.getBeneficiaryList()) {

            if (GlobalAppState.language.equals("ta")) {

                if (beneficiaryResultDtoflag.getLfamilyHead() != null) {
                    ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUserTamil)) + " " + beneficiaryResultDtoflag.getLfamilyHead());
                    ((TextView) findViewById(R.id.tvHeading)).setTextSize(22);
                    benefName = beneficiaryResultDtoflag.getLfamilyHead();
                } else {
                    // Cleared as soon as the local head name is missing, even when the English
                    // name below fills the greeting.
                    benefNameAvailability = false;
                    // This fallback greeting is converted with unicodeToLocalLanguage, like the
                    // Tamil-name greeting above.
                    if (beneficiaryResultDtoflag.getFamilyHead() != null) {
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUserTamil)) + " " + beneficiaryResultDtoflag.getFamilyHead());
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
                        // In English mode the flag is cleared only when both names are missing.
                        benefNameAvailability = false;
                        ((TextView) findViewById(R.id.tvHeading)).setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.helloUser)));
                    }
                }
            }
        }
    }

    // Only the first beneficiary's head names are checked, then any member's address
    private boolean setHeadBeneficiaryAddressAvailable(BeneficiaryResultListDto beneficiaryResultDto) {
        // Example: a first member without head names and a third member with "5 North St" as an
        // address line gives true through getAnyOneMemberAddress. A list with no members gives
        // false.
        Iterator<BeneficiaryResultDto> iterator = beneficiaryResultDto.getBeneficiaryList().iterator();
        if (iterator.hasNext()) {
            BeneficiaryResultDto beneficiaryResultDtoflag = iterator.next();
            return beneficiaryResultDtoflag.getLfamilyHead() != null || beneficiaryResultDtoflag.getFamilyHead() != null
                    || getAnyOneMemberAddress(beneficiaryResultDto.getBeneficiaryList(), GlobalAppState.language) != null;
        }

        return false;
    }

    // Caches a successful reply in entitlementDtoList and opens the entitlement screen. Code 0
    // without an entitlement DTO opens nothing and only dismisses the bar. Other codes go through
    // the shared ErrorCodeDescription lookup.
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
                if (entitlementDto.getEntitlementDto() != null) {
                    // Caching before the screen opens lets the next entitlement tap skip the
                    // server.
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

    // Dismisses the bar at the start, so parsing and the next screen run without it. Status 10000
    // opens the hours screen with "10000" as the response extra. A failure here is only logged,
    // with no message.
    private void getFpsWorkingHoursResponse(Bundle message) {

        try {

            if (progressBar != null)
                progressBar.dismiss();

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");

            Log.e("fpsInfo", "" + strResonse);
            FpsInfoDto response = gson.fromJson(strResonse, FpsInfoDto.class);

            int statusCode = response.getStatusCode();

            // These literal codes equal the HttpURLConnection constants used by the other
            // handlers.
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
                    // After starting the screen, control goes on into the lookup below, so a
                    // message bar may also appear if 10000 is listed in ErrorCodeDescription.
                    if (statusCode == 10000) {

                        Intent intent = new Intent(this, FpsWorkingHoursActivity.class);
                        intent.putExtra("response",""+statusCode);
                        startActivity(intent);
                        finish();

                    }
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
            Log.e("Error", e.toString(), e);
        }
    }

    // Reads the same kind of entitlement reply as getEntitlementResponse but opens
    // GiveItUpActivity. It also refreshes entitlementDtoList, so the entitlement tile later reuses
    // this reply.
    private void getEntitlementProductListResponse(Bundle message) {

        try {

            Gson gson = new GsonBuilder().create();
            String strResonse = message.getString("RESPONSE_DATA");

            Log.e("entitlementProductResponse", "" + strResonse);
            PublicAppResponseDto response = gson.fromJson(strResonse, PublicAppResponseDto.class);

            int statusCode = response.getStatusCode();

            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else {

                if (statusCode == 0) {
                    if (response.getEntitlementDto() != null) {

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

    // Dismisses the bar first; ticket replies are not cached, and code 0 with a null ticket list
    // opens nothing.
    private void getTicketsInformationResponse(Bundle message) {

        try {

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

        // Code 0 opens the seeding screen with the whole reply, and the Aadhaar reply is not
        // cached.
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

        // Caches fpsStockList only when the reply has a stock DTO. On an exception the bar is
        // closed and the error is only logged.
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
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }

    private void getSmartActivationResponse(Bundle message) {

        // Picks the next screen from the card status, sent as a name or a digit. SENT_FOR_PRINT/1
        // or PRINTED/2 shows card_not_printed. PIN_GENERATED/3 or SMS_SENT/4 opens the activation
        // screen only with a positive pin, otherwise card_not_printed. ACTIVATED/5 opens the
        // activated screen without finishing the dashboard, and any other status shows nothing.
        // Example: status "4" with pin 0 shows card_not_printed.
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
                    if (response.getStatus() != null) {

                        if (!(response.getStatus().equals("SENT_FOR_PRINT")) && !(response.getStatus().equals("1"))) {

                            if (!(response.getStatus().equals("PRINTED")) && !(response.getStatus().equals("2"))) {

                                if (!(response.getStatus().equals("PIN_GENERATED")) && !(response.getStatus().equals("3"))) {

                                    // Reached only for a status that is none of 1, 2 or 3 or their
                                    // names.
                                    if (!(response.getStatus().equals("ACTIVATED")) && !(response.getStatus().equals("5"))) {

                                        // A status outside this ladder falls through with no
                                        // message and no screen.
                                        if (response.getStatus().equals("SMS_SENT") || response.getStatus().equals("4")) {

                                            // The pin must be present and positive; sm_card_dto is
                                            // cached only on the two pin paths.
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

                                        // The dashboard is not finished here, so it resumes on
                                        // return and onResume clears the smart card tile's
                                        // highlight.
                                        Intent intent = new Intent(this, SmartCardActivated.class);
                                        startActivity(intent);

                                    }
                                } else {

                                    // Same pin rule as the SMS_SENT branch.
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
                    // Same code-to-message lookup as the other handlers; both language branches
                    // set the flag.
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

    // Handles the five HTTP-style codes. 401 shows a toast, opens EntryActivity and finishes the
    // dashboard; 503 opens the server-error page while the dashboard stays; 400, 403 and 500 show
    // the no-connection message.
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

    // Back shows the logout dialog instead of closing the dashboard.
    @Override
    public void onBackPressed() {

        LogoutDialog logoutDialog = new LogoutDialog(DashboardActivity.this);
        logoutDialog.show();

    }

    // Has the View-parameter shape of an XML onClick handler and acts like the back key.
    public void clickBack(View view) {
        onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    // Dismissing here keeps the dialog window from outliving the activity; any exception from the
    // dismiss is ignored.
    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {
            if (progressBar != null)
                progressBar.dismiss();

        } catch (Exception e) {
        }

    }

    // Sends the first cached beneficiary to the PDF endpoint. That object is the one held in
    // profileDetails, so the two pdfCreationService fields set here stay on the cached profile.
    // Without a cached profile, an empty BeneficiaryResultDto is sent. The reply returns as
    // PDF_DOWNLOAD to pdfDownloadedResponse.
    private void downloadPDF() {

        try {

            if (networkConnection.isNetworkAvailable()) {


                BeneficiaryResultDto beneficiaryResultDto = new BeneficiaryResultDto();
                // A cached profile with a null list throws into the catch, which shows the
                // internal-error message.
                if (profileDetails != null && profileDetails.getBeneficiaryList().size() > 0) {

                    beneficiaryResultDto = profileDetails.getBeneficiaryList().get(0);
                    beneficiaryResultDto.pdfCreationServiceUsername = "PDF_SERVICE_USERNAME";
                    beneficiaryResultDto.pdfCreationServicePassword = "PDF_SERVICE_PASSWORD";
                }
                String jsonInString = new Gson().toJson(beneficiaryResultDto);
                StringEntity sendPayload = new StringEntity(jsonInString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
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

    // On code 0, writes the Base64-decoded PDF into the Download folder under the first
    // beneficiary's ufc, then posts a notification and a toast. A non-zero code other than the
    // five HTTP ones only dismisses the bar.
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

                if (statusCode == 0) {

                    // Reads profileDetails, so the profile that downloadPDF sent must still be
                    // cached when the reply arrives.
                    String path = Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + ".pdf";

                    // Pick the first "<ufc>(n).pdf" name that is not taken yet
                    File file = new File(path);
                    // Example: with ufc 123 and both 123.pdf and 123(1).pdf present, i = 1 finds
                    // 123(1).pdf taken, and i = 2 finds 123(2).pdf free and uses it. When 123.pdf
                    // is free, the loop body never runs.
                    for (int i = 1; file.exists() && i < Integer.MAX_VALUE; i++) {
                        file = new File(Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + "(" + i + ").pdf");
                        if (!file.exists()) {
                            path = Environment.getExternalStorageDirectory() + "/Download/" + profileDetails.getBeneficiaryList().get(0).getUfc() + "(" + i + ").pdf";
                            break;
                        }
                    }


                    try {
                        file = new File(path);

                        // createNewFile makes an empty file; the stream below then writes the
                        // bytes into it.
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        FileOutputStream fos = new FileOutputStream(path);
                        byte[] bytes = Base64.decode(response.getInputStream(), Base64.DEFAULT);
                        fos.write(bytes);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        // Only FileNotFoundException is caught here, and the notification and
                        // toast still follow it. Other I/O errors reach the outer catch, which
                        // only logs.
                        e.printStackTrace();

                    }
                    // The notification opens the file at the path just chosen.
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
            String authority = getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(this, authority, file);
        }
        return uri;

    }

    // Builds a notification whose tap opens the PDF in a viewer app, using channel id "01" and
    // notification id 1.
    private void downloaded(String s) {
        File pdfFile = new File(s);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriFromFile(pdfFile), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets it open the
        // content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION); //Restricting new activity and attaching the file


        // Create a PendingIntent to launch an activity if the user selects this notification
        @SuppressLint("WrongConstant") PendingIntent contentIntent = PendingIntent.getActivity(DashboardActivity.this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        // On API 26 and later this channel id must match the channel created below, or the
        // notification is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DashboardActivity.this, "01")
                .setSmallIcon(R.drawable.icon_download_inactive)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.smart_card_downloaded))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) //here set importance
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Channels exist only from API 26. Creating a channel that already exists changes nothing,
        // so repeating it on each download is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            String description = getString(R.string.smart_card_downloaded);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("01", name, importance); //here set importance
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
            // The id is fixed at 1, so a later download replaces the earlier notification.
            notificationManager.notify(1, mBuilder.build());

        } else {

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DashboardActivity.this);
            notificationManager.notify(1, mBuilder.build());
        }
    }

    // Returns true only when both read and write storage permissions are granted.
    private boolean checkPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    // When the system asks for a rationale, as after an earlier refusal, the app settings page
    // opens instead of the dialog. Otherwise only write storage is requested, with code 100.
    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    // Code 100 with a grant starts the download, and a denial shows a toast. Any other code throws
    // IllegalStateException.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPDF();
                } else {
                    Log.e("value", "Permission Denied, You cannot download PDF");
                    Toast.makeText(this, getString(R.string.pdf_write_permission_denied), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    // Below API 23 storage permission is granted at install, so the download starts at once. From
    // 23 a missing grant asks first, and the download then starts from onRequestPermissionsResult.
    private void startDownloadPDFFile() {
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
