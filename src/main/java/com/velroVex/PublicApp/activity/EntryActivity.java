/*
 * Runs the sign-in screen where a user enters a mobile number and a captcha. On start it restores
 * the saved language and server address, then asks the server whether a newer build exists; only
 * when none does is a captcha image fetched. Each network call goes out through httpConnection
 * tagged with a ServiceListenerType, and every reply comes back to processMessage, which routes it
 * to the matching response handler. The Register button checks the number and captcha and posts
 * them, together with the captcha id kept in value; the reply leads to the OTP screen, to a
 * session request that ends on the dashboard, to a fresh captcha, or to an error message. State
 * shared between these steps lives in the static mobileNo, the fields value, loginResponse and
 * progressBar, and GlobalAppState's language, server address and saved personal mobile.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.Dto.CaptchaImageDto;
import com.velroVex.PublicApp.Dto.LoginDto;
import com.velroVex.PublicApp.Dto.LoginResponseDto;
import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.PortalUserDto;
import com.velroVex.PublicApp.Dto.PortalUserResponseDto;
import com.velroVex.PublicApp.Dto.VersionUpgradeDto;
import com.velroVex.PublicApp.Dto.enumDto.ApplicationType;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.LoginResponce;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.AutoUpgradeDialog;
import com.velroVex.PublicApp.dialog.LanguageMenuAdapter;
import com.velroVex.PublicApp.dialog.LanguageSelectionDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * Server replies reach this class only through the processMessage override below, so any new
 * request type must be given a case there or the user is sent to the server error page.
 */
public class EntryActivity extends BaseActivity {
    public boolean cache_clear_flag = false;
    private String release_version;
    private int sdkVersion;
    /**
     * Device ANDROID_ID read in onCreate; every LoginDto built in this class sends it as the
     * device number.
     */
    public String unique_id;
    /**
     * Holds the last parsed reply of the upgrade check; checkData overwrites it on each reply.
     */
    private VersionUpgradeDto versionUpgradeDto;
    /**
     * Static, so a single value is shared by every instance of this screen and stays after the
     * screen finishes. It is set from the trimmed input on each Register tap and read later by the
     * response handlers and the dashboard intents.
     */
    public static String mobileNo="";
    EditText edtEnterCapthcha;
    /**
     * Set only by getAuthenticationResponse. authenticationSuccess and the upgrade dialog's OK
     * button read it, so they rely on that handler having run first.
     */
    private LoginResponseDto loginResponse;
    private Button btnNewCard;

    /**
     * Base64 text of the captcha image last shown, or null after configurePhoto receives null.
     */
    private String photoarray;
    private TextView tv_language;
    private Button registerBtn;
    /**
     * Id of the current captcha, taken from the last create reply. It stays null until a reply
     * arrives, and the Register handler sends it only when it is above zero.
     */
    private Long value;
    private EditText mobileEdt;
    private LinearLayout capchalayout;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_captcha);

        Log.e("Check", "Build.flavourprod");
         // ADJUST_PAN shifts the window up when the keyboard opens instead of resizing the layout,
         // which keeps the focused field in view.
         this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
         // ANDROID_ID is a per-device value from the platform settings provider. It is captured
         // once here and reused for every LoginDto.
         unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        try {
            // Clear cached data once on first launch
            SharedPreferences prefs = this.getSharedPreferences("FPS", Context.MODE_PRIVATE);
            // The cache_flag key guards a one-time wipe. On the first launch the key is absent and
            // reads false, so internal data is cleared and the flag is stored; later launches skip
            // the wipe. commit writes synchronously, so the flag is saved before setup goes on.
            if (!prefs.getBoolean("cache_flag", false)) {
                GlobalAppState.clearInternalData(EntryActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("cache_flag", true);
                editor.commit();
            }
            release_version = Build.VERSION.RELEASE;
            sdkVersion = Build.VERSION.SDK_INT;
            try {
                SharedPreferences prefprofile = getSharedPreferences("FPS",Context.MODE_PRIVATE);
                // Language defaults to "ta" when nothing is saved under "lan". Util.changeLanguage
                // is called before any view text is set below.
                GlobalAppState.language = prefprofile.getString("lan", "ta");
                Util.changeLanguage(this, GlobalAppState.language);
                Log.e("languageSplashActivity", ""+GlobalAppState.language);
                // Only the Tamil setting swaps the banner image. Any other language keeps the
                // image given in the layout.
                if(GlobalAppState.language != null &&  GlobalAppState.language.equalsIgnoreCase("ta")){
                    ImageView imageView_azadi = (ImageView)findViewById(R.id.imageview_azadi);
                    imageView_azadi.setImageResource(R.mipmap.azadi_ka_amrit_mahotsav_ta);
                }
            }
            catch(Exception e){
                // A failure while reading the language is only logged, and the rest of onCreate
                // still runs.
                Log.e("Exception", " SplashActivity "+e.toString());
            }
            tv_language = (TextView)findViewById(R.id.tv_language);
                // The toggle label shows the language to switch to. With "ta" active it reads
                // "English"; otherwise it keeps its layout text. The click handler below decides
                // the direction from this exact text.
                if (GlobalAppState.language.equals("ta")) {
                    tv_language.setText("English");

                }
             // The network checker, HTTP wrapper and progress dialog must exist before
             // checkUserApk runs, because that call and every request method below use them.
             networkConnection = new NetworkConnection(EntryActivity.this);
            httpConnection = new HttpClientWrapper();
            progressBar = new CustomProgressDialog(EntryActivity.this);
            SharedPreferences prefs1 = this.getSharedPreferences("FPS", Context.MODE_PRIVATE);
            if (prefs1.getString("serverUrl", "") == null
                    && prefs1.getString("serverUrl", "").length() <= 0) {
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("serverUrl", "https://helpdeskservice.tnpds.gov.in");
                editor.commit();
            }
            // The server address comes from the saved "serverUrl" entry, with the built-in address
            // as the default when nothing is saved.
            GlobalAppState.serverUrl = prefs1.getString("serverUrl", "https://helpdeskservice.tnpds.gov.in");
            // Personal mobile saved under "mobile", or null. Response handlers compare it with the
            // entered number to choose between the session path and the OTP screen.
            GlobalAppState.mobileNumberPersonal = prefs1.getString("mobile", null);
            // Starts the chain. The reply goes to checkData, which shows an upgrade dialog when
            // the server version is newer than the installed one and otherwise requests the first
            // captcha.
            checkUserApk();
            mobileEdt = (EditText) findViewById(R.id.edtMobile);
             edtEnterCapthcha = (EditText) findViewById(R.id.edtEnterCapthcha);

            ImageView resend_capcha = (ImageView) findViewById(R.id.resend_captcha);

            // Tapping the refresh icon asks the server for a new captcha. The reply replaces both
            // the image and the id kept in value.
            resend_capcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    captchaRequest();
                }
            });

            mobileEdt.requestFocus();
            // Each change reads the full field length again. Any non-empty input fills the
            // country-code box with the fixed prefix. When the tenth character is typed, the
            // keyboard closes and focus moves to the captcha field; longer input does not trigger
            // this again.
            mobileEdt.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Integer textlength = mobileEdt.getText().length();
                    if(textlength > 0) {
                        EditText countryCodeET = (EditText) findViewById(R.id.edtCountryCode);
                        countryCodeET.setText("+91 - ");
                    }
                    if(textlength == 10){
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mobileEdt.getWindowToken(), 0);
                        edtEnterCapthcha.requestFocus();
                    }
                }
            });
            // Reaching exactly 6 characters only closes the keyboard. Submitting still needs a tap
            // on Register.
            edtEnterCapthcha.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Integer textlength2 = edtEnterCapthcha.getText().length();
                    if(textlength2 == 6){
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtEnterCapthcha.getWindowToken(), 0);
                    }
                }
            });
            btnNewCard = (Button) findViewById(R.id.btn_new_card);
            // Opens an external registration web page through a chooser, so the user picks which
            // app handles the link.
            btnNewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tnpds.gov.in/pages/registeracard/register-a-card.xhtml"));
                    Intent chooser = Intent.createChooser(browserIntent, "New Smart card Application");
                    startActivity(chooser);
                }
            });
            registerBtn = (Button) findViewById(R.id.btnRegister);
            // Validates the inputs, builds a CaptchaImageDto and sends it for validation. The
            // reply goes to getMobileCapthchaAuthendicationResponse.
            registerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                         String capthcha = edtEnterCapthcha.getText().toString().trim();
                         mobileNo = mobileEdt.getText().toString().trim();
                        if (capthcha != null && mobileNo != null) {
                            Log.e("CAPTHCHA", capthcha);
                            // Checks run in order and stop at the first failure: empty number,
                            // number shorter than 10, empty captcha, captcha shorter than 6. For
                            // example, a 9-digit number shows invalidMobile even when the captcha
                            // is also empty. Only lower bounds are tested, so a number of 10 or
                            // more characters passes.
                            if (StringUtils.isEmpty(mobileNo)) {
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                                        R.string.enterMobile)));

                            } else if (StringUtils.length(mobileNo) < 10) {
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                                        R.string.invalidMobile)));

                            } else if (StringUtils.isEmpty(capthcha)) {
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                                        R.string.enterYoutCapthcha)));
                                ;
                            }else if (StringUtils.length(capthcha) < 6){
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                                        R.string.enterCapthchaCorrect)));
                            }
                            else{
                                // A captcha id is attached only when a create reply has left a
                                // positive id in value. Apart from the id, both branches build the
                                // same DTO with the same application type and isAppId rule.
                                if (value != null&&value>0) {
                                    CaptchaImageDto getCaptchaImageDto = new CaptchaImageDto();
                                    getCaptchaImageDto.setMobileNumber(mobileNo);
                                    getCaptchaImageDto.setCaptcha(capthcha);
                                    getCaptchaImageDto.setId(value);
                                    getCaptchaImageDto.setApplicationType("PublicApp");

                                    // isAppId is sent as the string "true" only when a personal
                                    // number is saved and equals the entered number, ignoring
                                    // case. A different or missing saved number sends "false".
                                    if (GlobalAppState.mobileNumberPersonal != null) {
                                        boolean appId = GlobalAppState.mobileNumberPersonal.equalsIgnoreCase("" + mobileNo.toString().trim());
                                        if (appId == true) {
                                            Log.e("setAppId==true", "" + GlobalAppState.mobileNumberPersonal);
                                            getCaptchaImageDto.setIsAppId("true");
                                        } else {
                                            Log.e("setAppId==false", "False===>");
                                            getCaptchaImageDto.setIsAppId("false");
                                        }
                                    } else {
                                        Log.e("setAppId==false", "False===>");
                                        getCaptchaImageDto.setIsAppId("false");
                                    }
                                    getMobileCatchaAuthendicationRequest(getCaptchaImageDto);
                                }
                                else{
                                    CaptchaImageDto getCaptchaImageDto = new CaptchaImageDto();
                                    getCaptchaImageDto.setMobileNumber(mobileNo);
                                    getCaptchaImageDto.setCaptcha(capthcha);
                                    getCaptchaImageDto.setApplicationType("PublicApp");
                                    if (GlobalAppState.mobileNumberPersonal != null) {
                                        boolean appId = GlobalAppState.mobileNumberPersonal.equalsIgnoreCase("" + mobileNo.toString().trim());
                                        if (appId == true) {
                                            getCaptchaImageDto.setIsAppId("true");
                                        } else {
                                            getCaptchaImageDto.setIsAppId("false");
                                        }
                                    } else {
                                        getCaptchaImageDto.setIsAppId("false");
                                    }
                                    getMobileCatchaAuthendicationRequest(getCaptchaImageDto);
                                }
                             }
                        }
                    } catch (Exception exe) {
                        // Any exception while building or sending the request is only logged, and
                        // the user sees no message.
                        Log.e("EntryActivity", exe.toString(), exe);
                    }
                }
            });
            ImageView resend_captcha = (ImageView) findViewById(R.id.resend_captcha);
            // Setting a listener again on the same refresh icon replaces the one set earlier; both
            // call captchaRequest.
            resend_captcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   captchaRequest();
                }
            });
            tv_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The label text picks the target language: "English" switches to "en" and
                        // any other text switches to "ta".
                        if(tv_language.getText().toString().equals("English")){

                            Util.changeLanguage(EntryActivity.this, "en");
                            Log.e("lan", "en");

                        }else{
                            Util.changeLanguage(EntryActivity.this, "ta");
                            Log.e("lan", "ta");
                        }
                    Intent loginScreen = new Intent(EntryActivity.this, EntryActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack and starts this screen
                    // again, so onCreate and onStart rebuild every label.
                    loginScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(loginScreen);
                }
            });

        } catch (Exception exception) {
            // Any exception during setup lands here and is only logged. Listeners set after the
            // failing step are then never attached.
            Log.e("Error in DB Creation", exception.toString(), exception);
        }
    }


    /**
     * Serialises the DTO with Gson into a UTF-8 JSON body and posts it to the captcha validate
     * endpoint. The reply comes to processMessage tagged
     * CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST. When there is no network, only a message bar is
     * shown and nothing is sent.
     */
    public void getMobileCatchaAuthendicationRequest(CaptchaImageDto captchaCatchDto) {
        try {

            if (networkConnection.isNetworkAvailable()) {
                Log.e("CAPTHCHA_CheckMobile", captchaCatchDto.toString());
                Gson gson = new Gson();
                String requestString = gson.toJson(captchaCatchDto);
                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                 Log.e("CAPTHCHA_CheckMobile",""+ requestString);
               // A new progress dialog is built and shown for this call. Outside touches cannot
               // cancel it, and it stays up until processMessage calls dismissProgress when the
               // reply arrives.
               progressBar = new CustomProgressDialog(EntryActivity.this);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/captcha/new/validate", null,
                        ServiceListenerType.CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(),e);
        }
    }

    /**
     * An empty CaptchaImageDto asks the server for a new captcha. getMobileCapthchaResponse then
     * stores the returned id and shows the image.
     */
    private void captchaRequest(){
            CaptchaImageDto getCaptchaImageDto = new CaptchaImageDto();
            getMobileCatchaRequest(getCaptchaImageDto);
    }

    /**
     * Posts to the captcha create endpoint tagged CHECK_MOBILE_CATCHA, using the same body
     * building and offline handling as the validate request.
     */
    public void getMobileCatchaRequest(CaptchaImageDto captchaCatchDto) {
        try {

            if (networkConnection.isNetworkAvailable()) {
                Log.e("CAPTHCHA_CheckMobile", captchaCatchDto.toString());
                Gson gson = new Gson();
                String requestString = gson.toJson(captchaCatchDto);
                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                Log.e("getMobileCatchaRequest",""+ se);
                progressBar = new CustomProgressDialog(EntryActivity.this);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/captcha/new/create", null,
                        ServiceListenerType.CHECK_MOBILE_CATCHA, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(),e);
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including after the language toggle relaunches the screen, so
        // labels always match GlobalAppState.language.
        super.onStart();
        // In Tamil, each label, button and hint is set through setTamilText with its resource
        // string passed through unicodeToLocalLanguage. In any other language, only the title gets
        // the Impact font from assets.
        if (GlobalAppState.language.equals("ta")) {
            setTamilText((TextView) findViewById(R.id.tvTitle),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.pds)));
            setTamilText((Button) findViewById(R.id.btnRegister),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.register)));
            setTamilText((Button) findViewById(R.id.btn_new_card),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.apply_new_card)));
            setTamilText((EditText) findViewById(R.id.edtMobile),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.rMobile)));
            setTamilText((EditText) findViewById(R.id.edtEnterCapthcha),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.captcha_hint)));
            setTamilText((TextView) findViewById(R.id.tvEnterOtp),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.capthca_label)));
            setTamilText((TextView) findViewById(R.id.tvCpcd),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.cscp)));
            setTamilText((TextView) findViewById(R.id.tvCpcdTN),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.govtn)));



        }else{
            ((TextView) findViewById(R.id.tvTitle)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Impact.ttf"),Typeface.NORMAL);
        }
        // Reports the start to the app's analytics helper; onStop reports the matching stop.
        GoogleAnalytics.getInstance(EntryActivity.this).reportActivityStart(this);
    }

    /**
     * Posts the login DTO to the public-app login endpoint tagged INITIAL_AUTHENTICATION. It shows
     * the progress dialog built in onCreate rather than a new one, so onCreate must have run
     * first.
     */
    private void getAuthenticateUserRequest(LoginDto loginDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Gson gson = new Gson();
                String requestString = gson.toJson(loginDto);
                Log.e("authenticate--", "authenticate");

                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/login/publicappuser", null,
                        ServiceListenerType.INITIAL_AUTHENTICATION, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("EntryWitcap_userLogin", e.toString(),e);
        }
    }




    /**
     * Posts the mobile number to the beneficiary check endpoint tagged LOGIN_USER.
     * getLoginResponse reads the reply.
     */
    public void getRequest(BenefRegReqDto requestDto) {
        try {

            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestBRegistration", requestDto.toString());
                Gson gson = new Gson();
                String requestString = gson.toJson(requestDto);
                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);

                httpConnection.sendRequest("/beneficiary/checkmobile", null,
                        ServiceListenerType.LOGIN_USER, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(),e);
        }
    }
    /**
     * Asks for a session for a known device. The body carries the mobile number, the device id and
     * the credentials from string resources. getMobileAuthSessionResponse stores the session and
     * opens the dashboard when the reply succeeds.
     */
    public void getMobileAuthSessionRequest(LoginDto loginDto) {
        try {

            if (networkConnection.isNetworkAvailable()) {
                Log.e("MobileReAuthentication", loginDto.toString());
                Gson gson = new Gson();
                String requestString = gson.toJson(loginDto);
                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/login/validatepublicappuser", null,
                        ServiceListenerType.CHECK_MOBILE_NEW_SESSION, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(),e);
        }
    }

    /**
     * Posts the portal user to the validate endpoint tagged CHECK_MOBILE_SEND_OTP. When the reply
     * succeeds, getMobileSendOTPResponse moves to the OTP screen.
     */
    public void getMobileSendOTPRequest(PortalUserDto portalUserDto) {
        try {

            if (networkConnection.isNetworkAvailable()) {
                Log.e("OTPCheckMobile", portalUserDto.toString());
                Gson gson = new Gson();
                String requestString = gson.toJson(portalUserDto);
                StringEntity se = new StringEntity(requestString, HTTP.UTF_8);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/portal/validateuser", null,
                        ServiceListenerType.CHECK_MOBILE_SEND_OTP, SyncHandler,
                        RequestType.POST, se, EntryActivity.this);
            } else {
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(
                        R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(),e);
        }
    }

    @Override
    protected void processMessage(Bundle resultData, ServiceListenerType serviceType) {
        // The dialog is closed before dispatch, so every handler starts with it hidden, including
        // handlers that return early.
        dismissProgress();
        switch (serviceType) {
            case INITIAL_AUTHENTICATION:
                getAuthenticationResponse(resultData);
                break;
            case LOGIN_USER:
                getLoginResponse(resultData);
                break;
            case CHECK_MOBILE_SEND_OTP:
                getMobileSendOTPResponse(resultData);
                break;
            case CHECK_MOBILE_NEW_SESSION:
                getMobileAuthSessionResponse(resultData);
                break;
            case CHECKVERSION:
                checkData(resultData);
                break;
            case CHECK_MOBILE_CATCHA:
                getMobileCapthchaResponse(resultData);
                break;
            case CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST:
                getMobileCapthchaAuthendicationResponse(resultData);
                break;

            // Any tag without its own case opens the server error page and keeps this screen on
            // the back stack.
            default:
                dismissProgress();
                Intent i = new Intent(EntryActivity.this, ServerErrorPageActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Acts on the captcha validation reply. Code 0 goes to the OTP screen, 41010 goes to a session
     * request or the OTP screen depending on the saved number, 41008 refreshes the captcha, and
     * 60009 or unknown codes show a message.
     */
    private void getMobileCapthchaAuthendicationResponse(Bundle resultData) {
        try {
            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("CapthchaAuthendication", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            PortalUserResponseDto getPortalUserResponseDto = gson.fromJson(jsonValue,
                    PortalUserResponseDto.class);
            int errorCode = getPortalUserResponseDto.getStatusCode();

            // HTTP status codes 400, 401, 403, 500 and 503 go to showMessage. Every other value,
            // including 0, is handled by the switch below.
            if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503)
                showMessage(errorCode);
            else {
                switch (errorCode) {
                    // Shows the server's own text for 7000 ms. It uses message in Tamil and
                    // errorDescription otherwise, and falls back to the generic error text when
                    // that field is empty.
                    case 60009:
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            if (!TextUtils.isEmpty(getPortalUserResponseDto.getMessage())) {
                                Util.messageBar(EntryActivity.this, getPortalUserResponseDto.getMessage(), 7000);
                            } else {
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(ErrorCodeDescription.ERROR_GENERIC.getErrorDescriptionTamil()));
                            }
                        } else {
                            if (!TextUtils.isEmpty(getPortalUserResponseDto.getErrorDescription())) {
                                Util.messageBar(EntryActivity.this, getPortalUserResponseDto.getErrorDescription(), 7000);
                            } else {
                                Util.messageBar(EntryActivity.this,new Util().unicodeToLocalLanguage(ErrorCodeDescription.ERROR_GENERIC.getErrorDescription()));
                            }
                        }
                        break;
                    case 41010:
                        // With a saved personal number that matches the entered one (ignoring
                        // case), a session request is sent with the device id and the resource
                        // credentials, and its reply leads to the dashboard. A different or
                        // missing saved number goes straight to the OTP screen.
                        if (GlobalAppState.mobileNumberPersonal != null) {
                            Log.e("GlobalAppState", ""+GlobalAppState.mobileNumberPersonal.toString());
                            boolean appId = GlobalAppState.mobileNumberPersonal.equalsIgnoreCase(""+mobileNo.toString().trim());
                            String helpDeskUsername = getString(R.string.helpDeskUsername);
                            String helpDeskPassword = getString(R.string.helpDeskPassword);
                            if (appId == true) {
                                LoginDto loginDtos = new LoginDto();
                                loginDtos.setMobileNumber(mobileNo);
                                loginDtos.setDeviceNumber(unique_id);
                                loginDtos.setUserName(helpDeskUsername);
                                loginDtos.setPassword(helpDeskPassword);
                                loginDtos.setApplicationType("PUBLIC_APP");
                                getMobileAuthSessionRequest(loginDtos);
                            } else {
                                loginSuccess();
                            }
                    } else {
                        loginSuccess();
                    }
                      break;
                    case 0:
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Success goes to the OTP screen, and this screen finishes so Back does
                        // not return to it.
                        NextOTPScreen();

                        break;
                    case 41008:
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // The wrong captcha is cleared and a new one is requested, so the next
                        // attempt uses a new image and id.
                        Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidcapthcha)));
                        EditText edtEnterCapthcha = (EditText) findViewById(R.id.edtEnterCapthcha);
                        edtEnterCapthcha.setText("");
                        captchaRequest();
                        break;
                    default:
                        // Shows the description of every ErrorCodeDescription entry whose code
                        // equals the status, in Tamil or English. If no entry matches, flagCheck
                        // stays false and the internal-error text is shown. For example, an
                        // unlisted code such as 12345 gives internalError.
                        boolean flagCheck = false;
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == getPortalUserResponseDto.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                                } else {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                                }
                                flagCheck = true;
                            }
                        }
                        if (flagCheck == false) {
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                        }
                        break;
                }
            }
            // The dialog is closed again after every branch and also in the catch below, so a
            // parsing failure does not leave it on screen.
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();

        }
            Log.e("Error", e.toString(),e);
        }
    }

    /**
     * Builds a LoginDto from the resource credentials, the entered number, the installed
     * versionCode, the SDK level and the device id, then posts it through
     * getAuthenticateUserRequest. getAuthenticationResponse handles the reply.
     */
    private void Logincheck(){
        PackageInfo pInfo = null;
        PackageManager myPackageMgr = getPackageManager();
        try {
            // Reads this app's own package info to get the versionCode that the login body
            // carries.
            pInfo = myPackageMgr.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String helpDeskUsername = getString(R.string.helpDeskUsername);
        String helpDeskPassword = getString(R.string.helpDeskPassword);
        LoginDto loginDtos = new LoginDto();
        loginDtos.setUserName(helpDeskUsername);
        loginDtos.setPassword(helpDeskPassword);
        loginDtos.setMobileNumber(mobileNo);
        loginDtos.setApplicationType("PUBLIC_APP");
        loginDtos.setCurrentPublicAppVersion(pInfo.versionCode);
        loginDtos.setOsVersion(sdkVersion);
        loginDtos.setDeviceNumber(unique_id);

        getAuthenticateUserRequest(loginDtos);
    }
    /**
     * Opens the OTP screen and finishes this one, so Back from the OTP screen does not return
     * here.
     */
    private void NextOTPScreen(){
        Intent otpScreen = new Intent(EntryActivity.this, OtpEntryActivity.class);

        startActivity(otpScreen);

        EntryActivity.this.finish();
    }
    /**
     * Passes the entered number to the dashboard as the "mobile" extra, then finishes this screen.
     */
    private void NextDashboardScreen(){
        Intent dashBoardScreen = new Intent(EntryActivity.this, DashboardActivity.class);
        dashBoardScreen.putExtra("mobile", mobileNo);
        startActivity(dashBoardScreen);

        EntryActivity.this.finish();
    }
    /**
     * Acts on the captcha create reply. On status 0 it clears the captcha field, sets the OTP
     * attempt limit and shows the new image.
     */
    private void getMobileCapthchaResponse(Bundle resultData) {
        try {
           String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("CheckCapthchaResponse", "" + jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            CaptchaImageDto captchaImageDto = gson.fromJson(jsonValue,
                    CaptchaImageDto.class);
            try {
                String captchaImage = captchaImageDto.getCaptchaImage();
                // value is read before the status check, so any parsed reply replaces the previous
                // captcha id, even one whose status is not 0.
                value = captchaImageDto.getId();
                int errorCode = captchaImageDto.getStatusCode();
                // The HTTP status codes listed go to showMessage, code 0 is handled below, and
                // every other code is ignored without a message.
                if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503)
                    showMessage(errorCode);
                else {
                    switch (errorCode) {
                        case 0:
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            EditText edtEnterCapthcha = (EditText) findViewById(R.id.edtEnterCapthcha);
                            edtEnterCapthcha.setText("");

                            // A limit from the server that is present and not zero is stored for
                            // the OTP screen; null or 0 falls back to 3. For example, a limit of 5
                            // stores 5, and a missing limit stores 3.
                            if(captchaImageDto!=null&&captchaImageDto.getInvalidOtpAttemptLimit()!=null&&captchaImageDto.getInvalidOtpAttemptLimit()!=0){
                                GlobalAppState.Otp_validation_Count = captchaImageDto.getInvalidOtpAttemptLimit();
                            }else{
                                GlobalAppState.Otp_validation_Count = 3;
                            }
                            // A reply without an image triggers another create request at once.
                            // This repeats for as long as replies arrive without an image.
                            if (captchaImage != null && captchaImage.length() > 0) {
                                configurePhoto(captchaImage);

                            } else {
                                captchaRequest();
                            }


                            break;
                        default:
                            break;


                    }
                }
            }catch(Exception e){
                // Failures while reading the reply are only printed, and the dialog is still
                // closed on the next line.
                e.printStackTrace();
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
             Log.e("Error", e.toString(),e);
        }
    }
    /**
     * Keeps the Base64 text in photoarray and shows the decoded bitmap in the captcha view. A
     * decode failure inside StringToBitMap yields null, which leaves the view without an image.
     */
    private void configurePhoto(String photo) {
        try {
                if (photo !=null) {
                    photoarray= photo;
                    ImageView image = (ImageView) findViewById(R.id.captch_img);
                    Bitmap bitmap = StringToBitMap(photo);
                    image.setImageBitmap(bitmap);
                }else{
                    photoarray=null;
                }
             } catch (Exception msg) {
            Log.e("Exception", " MyProfileActivity "+msg.toString());
        }
    }
    /**
     * Decodes with Base64.DEFAULT and hands the bytes to BitmapFactory. Invalid Base64 throws and
     * returns null here, and BitmapFactory itself returns null when the bytes are not a decodable
     * image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            Log.e("Base64 ", e.toString());
            return null;
        }
    }
    /**
     * Acts on the INITIAL_AUTHENTICATION reply. It stores the session data, handles the upgrade
     * prompt, and re-runs the version check when the user is authenticated.
     */
    private void getAuthenticationResponse(Bundle resultData) {
        try {
            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("HelpDeskResponse", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // This pattern lets Gson parse date fields in LoginResponseDto that carry a numeric
            // zone offset.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            final Gson gson = gsonBuilder.create();
            loginResponse = gson.fromJson(jsonValue,
                    LoginResponseDto.class);
            // The LoginResponce singleton is filled before the status check, so any parsed reply,
            // including a failed one, replaces the stored session id, status and user details.
            LoginResponce.getInstance().setSessionid(loginResponse.getSessionid());
            LoginResponce.getInstance().setAuthenticationStatus(loginResponse.isAuthenticationStatus());
            LoginResponce.getInstance().setUserDetailDto(loginResponse.getUserDetailDto());
            int errorCode = loginResponse.getStatusCode();
             // This list adds 456 to the HTTP status codes, and showMessage sends it to the server
             // error page.
             if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503 || errorCode == 456)
                showMessage(errorCode);
            else {
                switch (errorCode) {
                    case 0:
                        dismissProgress();
                        // When the server marks a newer version, the user is shown an upgrade
                        // prompt and authentication goes no further in this reply.
                        if(loginResponse.isVersionHigher()){
                            Log.i("print", "if -> "+loginResponse.isVersionHigher());
                            // Without a download URL, an AutoUpgradeDialog is shown. Tamil prefers
                            // the localized alert and falls back to the plain one; English does
                            // the reverse. With any other language setting no dialog appears.
                            if(loginResponse.getVersionUpgradeUrl() == null) {
                                String titleMessage =  getResources().getString(R.string.new_version_title);
                                Log.i("print", "if");

                                if(GlobalAppState.language.equalsIgnoreCase("ta")){
                                    if(loginResponse.getLalertMessage()!=null &&loginResponse.getLalertMessage().length()>0) new AutoUpgradeDialog(EntryActivity.this,titleMessage,loginResponse.getLalertMessage()).show();
                                    else new AutoUpgradeDialog(EntryActivity.this,titleMessage,loginResponse.getAlertMessage()).show();
                                }
                                else if(GlobalAppState.language.equalsIgnoreCase("en")){
                                    if(loginResponse.getAlertMessage()!=null && loginResponse.getAlertMessage().length()>0) new AutoUpgradeDialog(EntryActivity.this,titleMessage,loginResponse.getAlertMessage()).show();
                                    else new AutoUpgradeDialog(EntryActivity.this,titleMessage,loginResponse.getLalertMessage()).show();
                                }

                            }else{
                                Log.i("print", "else");
                                // With a download URL, a cancelable custom dialog shows the alert
                                // picked by the same language rule. OK opens AutoUpgrationActivity
                                // with the URL and the version as extras and finishes this screen;
                                // Cancel only closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(EntryActivity.this);
                                LayoutInflater factory = getLayoutInflater();
                                final View view = factory.inflate(R.layout.dialog_upgrade, null);
                                builder.setView(view);
                                builder.setCancelable(true);
                                TextView textViewNwTitle = ((TextView) view.findViewById(R.id.textViewNwTitle));
                                textViewNwTitle.setText(R.string.new_version_title);
                                TextView textMsg = ((TextView) view.findViewById(R.id.textMsg));
                                if(GlobalAppState.language.equalsIgnoreCase("ta")){
                                    if(loginResponse.getLalertMessage()!=null && loginResponse.getLalertMessage().length()>0) textMsg.setText(loginResponse.getLalertMessage());
                                    else textMsg.setText(loginResponse.getAlertMessage());
                                }
                                else if(GlobalAppState.language.equalsIgnoreCase("en")){
                                    if(loginResponse.getAlertMessage()!=null && loginResponse.getAlertMessage().length()>0) textMsg.setText(loginResponse.getAlertMessage());
                                    else textMsg.setText(loginResponse.getLalertMessage());
                                }
                                final AlertDialog alert = builder.create();
                                alert.show();

                                Button buttonNwOk = (Button) view.findViewById(R.id.buttonNwOk);
                                buttonNwOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent loginScreen = new Intent(EntryActivity.this, AutoUpgrationActivity.class);
                                        loginScreen.putExtra("downloadPath", loginResponse.getVersionUpgradeUrl());
                                        loginScreen.putExtra("newVersion", loginResponse.getVersion());
                                        startActivity(loginScreen);
                                        EntryActivity.this.finish();
                                    }
                                });

                                Button buttonNwCancel = (Button) view.findViewById(R.id.buttonNwCancel);
                                buttonNwCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                            }
                        }
                        else {
                            Log.i("print", "else -> "+loginResponse.isVersionHigher());
                            // When the version is current and the user is authenticated, the
                            // upgrade check runs again; its reply leads to a captcha request.
                            // Otherwise authorisationFailed is shown.
                            if(loginResponse.isAuthenticationStatus()){
                                checkUserApk();
                                Log.e("CheckAPK", "check");
                            }else{
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.authorisationFailed)));
                            }
                        }
                        break;
                    case 50005:
                        // Code 50005 shows the alert text chosen by the same Tamil/English
                        // fallback rule as the upgrade dialogs. Any other language shows nothing.
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            if(loginResponse.getLalertMessage()!=null &&loginResponse.getLalertMessage().length()>0) Util.messageBar(EntryActivity.this, loginResponse.getLalertMessage());
                            else Util.messageBar(EntryActivity.this, loginResponse.getAlertMessage());
                        } else if (GlobalAppState.language.equalsIgnoreCase("en")) {
                            if(loginResponse.getAlertMessage()!=null && loginResponse.getAlertMessage().length()>0) Util.messageBar(EntryActivity.this, loginResponse.getAlertMessage());
                            else Util.messageBar(EntryActivity.this, loginResponse.getLalertMessage());
                        }
                        break;
                    default:
                        boolean flagCheck;
                        flagCheck = false;
                        // The same ErrorCodeDescription lookup as the other handlers: one message
                        // for each matching entry, or internalError when none matches.
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == loginResponse.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                                } else {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                                }
                                flagCheck = true;
                            }
                        }
                        if (flagCheck == false) {
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                        }
                        break;
                }
            }


        }catch (Exception exe) {
            Log.e("Error", exe.toString(),exe);
        }

    }



    /**
     * Posts a VersionUpgradeDto that carries only the PUBLIC_APP type, tagged CHECKVERSION, and
     * checkData handles the reply. No progress dialog is shown for this call. Offline, it shows
     * connectionError; any exception while building the request shows inCorrectUnamePword.
     */
    private void checkUserApk() {
        Log.e("checkUserApk", "=========>");
        try {
            if(networkConnection.isNetworkAvailable()){
                Log.e("connection","connection Available");
                VersionUpgradeDto versionUpgradeDto = new VersionUpgradeDto();
                versionUpgradeDto.setAppType(ApplicationType.PUBLIC_APP);

                Gson gson = new Gson();
                String deviceStr  = gson.toJson(versionUpgradeDto);
                StringEntity se = new StringEntity(deviceStr, HTTP.UTF_8);
                Log.e("checkUserApk", "se" + se);
                Log.e("EntryActivity", "Device Register VersionChecking version of apk in device");
                httpConnection.sendRequest("/publicapp/upgrade", null,ServiceListenerType.CHECKVERSION, SyncHandler, RequestType.POST,se,EntryActivity.this);
            }else{
                dismissProgress();
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
            }
        }catch(Exception e){
            dismissProgress();
            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.inCorrectUnamePword)));
        }
    }

    /**
     * Closes the dialog only when it exists and is showing. Any exception from dismissing is
     * ignored, so response handlers can call this freely, even several times for one reply.
     */
    private void dismissProgress() {
        try {
            if(progressBar !=null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }catch (Exception e){

        }
    }

    /**
     * Acts on the beneficiary check reply and decides whether the number may go on to the OTP
     * screen or to a direct session.
     */
    private void getLoginResponse(Bundle resultData) {
        try {

            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("LoginResponse", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            BenefRegReqDto loginResponseDto = gson.fromJson(jsonValue,
                    BenefRegReqDto.class);
            int errorCode = loginResponseDto.getStatusCode();
            if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503  || errorCode == 456 )
                showMessage(errorCode);
            else {
                switch (errorCode) {
                    case 10018:
                        // Code 10018 only shows the surrendered-card message. No further request
                        // is made.
                        Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.benefCardSurrendered)));

                        break;
                    case 10019:
                        Log.e("Card Blocked","Yes");
                        // Code 10019 continues only when the reply carries a mobile number. A
                        // saved personal number equal to the entered one (exact, case-sensitive
                        // match) leads to a session request; otherwise the OTP screen opens. With
                        // no number in the reply nothing happens.
                        if(loginResponseDto.getMobNum()!=null){
                            PortalUserDto portalUserDto = new PortalUserDto();
                            portalUserDto.setMobile(mobileNo);
                            portalUserDto.setType("PublicApp");
                            portalUserDto.setChannel("PUBLIC_APP");
                            if(GlobalAppState.mobileNumberPersonal !=null){
                               boolean appId = GlobalAppState.mobileNumberPersonal.equals(""+mobileNo);
                                if(appId ==true){
                                    String helpDeskUsername = getString(R.string.helpDeskUsername);
                                    String helpDeskPassword = getString(R.string.helpDeskPassword);
                                    LoginDto loginDtos = new LoginDto();
                                    loginDtos.setMobileNumber(mobileNo);
                                    loginDtos.setDeviceNumber(unique_id);
                                    loginDtos.setUserName(helpDeskUsername);
                                    loginDtos.setPassword(helpDeskPassword);
                                    loginDtos.setApplicationType("PUBLIC_APP");
                                    getMobileAuthSessionRequest(loginDtos);
                                }else {
                                    loginSuccess();
                                }
                            } else {
                                loginSuccess();

                            }
                        }

                        break;
                    case 0:
                        // A null status shows mobileNotReg as a toast and returns. This skips the
                        // dismissProgress below, but processMessage has already closed the dialog.
                        if (loginResponseDto.getStatus() == null) {
                            Toast.makeText(this, R.string.mobileNotReg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(loginResponseDto.getStatus()!=null ){
                            // The two status checks are independent. INACTIVE shows a message,
                            // ACTIVE with a mobile number goes on, and any other status shows
                            // nothing.
                            if(loginResponseDto.getStatus().equalsIgnoreCase("INACTIVE")){
                                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.beneficiaryInactive)));
                            }
                            if(loginResponseDto.getStatus().equalsIgnoreCase("ACTIVE")){
                                if(loginResponseDto.getMobNum()!=null){

                                    PortalUserDto portalUserDto = new PortalUserDto();
                                    portalUserDto.setMobile(mobileNo);
                                    portalUserDto.setType("PublicApp");
                                    portalUserDto.setChannel("PUBLIC_APP");
                                    // With no saved personal number the OTP screen opens. An
                                    // exactly equal saved number asks for a session with the
                                    // device id and resource credentials. A different saved number
                                    // also opens the OTP screen.
                                    if(GlobalAppState.mobileNumberPersonal ==null){
                                         loginSuccess();

                                    }else if(GlobalAppState.mobileNumberPersonal.equals(""+mobileNo)){
                                        String helpDeskUsername = getString(R.string.helpDeskUsername);
                                        String helpDeskPassword = getString(R.string.helpDeskPassword);
                                        LoginDto loginDtos = new LoginDto();
                                        loginDtos.setMobileNumber(mobileNo);
                                        loginDtos.setDeviceNumber(unique_id);
                                        loginDtos.setUserName(helpDeskUsername);
                                        loginDtos.setPassword(helpDeskPassword);
                                        loginDtos.setApplicationType("PUBLIC_APP");
                                        getMobileAuthSessionRequest(loginDtos);
                                    }else {
                                       loginSuccess();
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        boolean flagCheck = false;
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == loginResponseDto.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                                } else {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                                }
                                flagCheck = true;
                            }
                        }
                        if (flagCheck == false) {
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                        }
                        break;
                }
            }
            dismissProgress();
        } catch (Exception e) {
            dismissProgress();
            Log.e("Error", e.toString(),e);
        }
    }
    /**
     * Same move as NextOTPScreen: it opens the OTP screen and finishes this one.
     */
    private void loginSuccess(){
        Intent otpScreen = new Intent(EntryActivity.this, OtpEntryActivity.class);
        startActivity(otpScreen);

        EntryActivity.this.finish();
    }
    /**
     * Posts captchaRequest to the main thread, so it can be called from a thread that may not
     * touch views.
     */
    private void callCapthcaActivity(){
        runOnUiThread(new Runnable() {
            public void run() {
                captchaRequest();
            }
        });
    }
    /**
     * Acts on the upgrade-check reply. A newer server version shows a blocking upgrade dialog;
     * otherwise the first captcha is requested.
     */
    private void checkData(Bundle resultData) {
        Log.e("checkData", "===>");
        try {
            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("Login response", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            versionUpgradeDto = gson.fromJson(jsonValue,
                    VersionUpgradeDto.class);
            Log.e("CheckAUpgradeData", "" + versionUpgradeDto.toString());
            // The reply is used only when its version is not zero and its location is not empty.
            // Anything else, including a null parse result, shows errorUpgrade and requests no
            // captcha.
            if (versionUpgradeDto != null && versionUpgradeDto.getVersion() != 0 && !StringUtils.isEmpty(versionUpgradeDto.getLocation())) {
                int errorCode = versionUpgradeDto.getStatusCode();
                if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503 || errorCode == 456)
                    showMessage(errorCode);
                else {
                    switch (errorCode) {
                        case 0:
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            Log.e("NewVersion", "" + packageInfo.versionCode);
                            Log.e("oldVersion", "" + versionUpgradeDto.getVersion());
                            // The server version is compared with the installed versionCode. For
                            // example, server 25 against installed 24 shows the dialog, while 24
                            // against 24 requests a captcha.
                            if (versionUpgradeDto.getVersion() > packageInfo.versionCode ) {
                                Log.e("Move to Autoupgradation", "Working ");
                                dismissProgress();
                                final AlertDialog.Builder builder = new AlertDialog.Builder(EntryActivity.this);
                                LayoutInflater factory = getLayoutInflater();
                                final View view = factory.inflate(R.layout.dialog_upgrade, null);
                                builder.setView(view);
                                // The dialog cannot be closed by Back or by touching outside it.
                                // OK opens the app's store listing through ACTION_VIEW and leaves
                                // the dialog open; Cancel only closes it. Neither button requests
                                // a captcha, so the captcha area stays empty until the refresh
                                // icon is tapped.
                                builder.setCancelable(false);
                                TextView textViewNwTitle = ((TextView) view.findViewById(R.id.textViewNwTitle));
                                textViewNwTitle.setText(R.string.new_version_title);
                                ((TextView) view.findViewById(R.id.textMsg)).setText(getString(R.string.update_app));
                                final AlertDialog alert = builder.create();
                                alert.show();

                                Button buttonNwOk = (Button) view.findViewById(R.id.buttonNwOk);
                                buttonNwOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velroVex.PublicApp.activity"));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            // If no app can open the store link, startActivity
                                            // throws and this toast is shown instead.
                                            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                Button buttonNwCancel = (Button) view.findViewById(R.id.buttonNwCancel);
                                buttonNwCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                            }
                            else{
                                // Requests the first captcha on the main thread once the version
                                // is known to be current.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        captchaRequest();
                                    }
                                });
                            }

                            break;
                        default:
                            // A non-zero status that is not in the HTTP list shows errorUpgrade.
                            dismissProgress();
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.errorUpgrade)));

                            break;


                    }
                }
            } else {
                dismissProgress();
                Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.errorUpgrade)));
            }
        } catch (Exception e) {
            // Parse failures and a failed lookup of this app's own package info both end here: the
            // dialog is closed and errorUpgrade is shown.
            dismissProgress();
            Log.e("EntryActivity" + "Login Request Error", e.toString());
            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.errorUpgrade)));
            Log.e("EntryActivity", e.toString(), e);
        }
    }


    /**
     * Copies the session id from loginResponse into the SessionId singleton, then sends the
     * entered number to the beneficiary check. It depends on getAuthenticationResponse having set
     * loginResponse.
     */
    private void authenticationSuccess() {
         SessionId.getInstance().setSessionId(loginResponse.getSessionid());
        BenefRegReqDto benefRegReqDto = new BenefRegReqDto();

        benefRegReqDto.setMobNum(mobileNo);

        getRequest(benefRegReqDto);
    }

    /**
     * Acts on the send-OTP reply. Status 0 opens the OTP screen and finishes this one; other codes
     * show their described message or internalError.
     */
    private void getMobileSendOTPResponse(Bundle resultData) {
        try {
            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("CheckMobileResponse", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            PortalUserResponseDto getPortalResponseDto = gson.fromJson(jsonValue,PortalUserResponseDto.class);
            int errorCode = getPortalResponseDto.getStatusCode();
            if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503 || errorCode == 456)
                showMessage(errorCode);
            else {
                switch (errorCode) {
                    case 0:
                        Intent i = new Intent(EntryActivity.this, OtpEntryActivity.class);
                        startActivity(i);
                        EntryActivity.this.finish();
                        break;
                    default:
                        boolean flagCheck = false;
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == getPortalResponseDto.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                                } else {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                                }
                                flagCheck = true;
                            }
                        }
                        if (flagCheck == false) {
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                        }
                        break;
                }
            }
            dismissProgress();
        } catch (Exception e) {
            // A reply that cannot be parsed closes the dialog and shows internalError instead of
            // failing without a message.
            dismissProgress();
            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(),e);
        }
    }
    /**
     * Acts on the session reply. Status 0 stores the new session and opens the dashboard; 50005
     * and the remaining codes show messages.
     */
    private void getMobileAuthSessionResponse(Bundle resultData) {
        try {
            String jsonValue = resultData.getString("RESPONSE_DATA");
            Log.e("ReAuth_Response", jsonValue);
            final GsonBuilder gsonBuilder = new GsonBuilder();
            final Gson gson = gsonBuilder.create();
            LoginResponseDto loginResponseDto =  gson.fromJson(jsonValue,
                    LoginResponseDto.class);
            int errorCode = loginResponseDto.getStatusCode();
            if (errorCode == 400 || errorCode == 401 || errorCode == 403 || errorCode == 500 || errorCode == 503 || errorCode == 456)
                showMessage(errorCode);
            else {
                switch (errorCode) {
                    case 0:
                        // The session id is stored in the SessionId singleton before the dashboard
                        // starts, so it is already set when the dashboard opens.
                        SessionId.getInstance().setSessionId(loginResponseDto.getSessionid());
                        Intent mainActivityIntent = new Intent(EntryActivity.this, DashboardActivity.class);
                        mainActivityIntent.putExtra("mobile", mobileNo);
                        startActivity(mainActivityIntent);
                        EntryActivity.this.finish();
                        break;
                    case 50005:
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                           if(loginResponseDto.getLalertMessage()!=null &&loginResponseDto.getLalertMessage().length()>0) Util.messageBar(EntryActivity.this, loginResponseDto.getLalertMessage());
                            else Util.messageBar(EntryActivity.this, loginResponseDto.getAlertMessage());
                        } else if (GlobalAppState.language.equalsIgnoreCase("en")) {
                            if(loginResponseDto.getAlertMessage()!=null && loginResponseDto.getAlertMessage().length()>0) Util.messageBar(EntryActivity.this, loginResponseDto.getAlertMessage());
                            else Util.messageBar(EntryActivity.this, loginResponseDto.getLalertMessage());
                        }
                        break;
                    default:
                        boolean flagCheck = false;
                        for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                            if (errorCodeDescription.getErrorCode() == loginResponseDto.getStatusCode()) {
                                if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                                } else {
                                    Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                                }
                                flagCheck = true;
                            }
                        }
                        if (flagCheck == false) {
                            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                        }
                        break;
                }
            }
            dismissProgress();
        } catch (Exception e) {
            dismissProgress();
            Util.messageBar(EntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(),e);
        }
    }
    /**
     * Builds a two-item menu: language selection and the installed version name. It is anchored to
     * the tapped view, and this activity handles item clicks in onItemClick.
     */
    @Override
    public void showPopupMenu(View v) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Log.e("PackageName", packageInfo.toString());
            List<MenuDataDto> lstmenu = new ArrayList<MenuDataDto>();
            lstmenu.add(new MenuDataDto("Language", R.drawable.icon_language, new Util().unicodeToLocalLanguage(getResources().getString(R.string.languageSelection))));
            lstmenu.add(new MenuDataDto("Version  " + packageInfo.versionName, R.drawable.icon_server, new Util().unicodeToLocalLanguage(getResources().getString(R.string.version)) + "  " + packageInfo.versionName));


            popupWindow = new ListPopupWindow(EntryActivity.this);
            LanguageMenuAdapter lMenuAdapter = new LanguageMenuAdapter(EntryActivity.this, lstmenu);
            popupWindow.setAnchorView(v);
            popupWindow.setAdapter(lMenuAdapter);

            // The width is a raw pixel value, so the popup's size on screen varies with display
            // density.
            popupWindow.setWidth(400);
            popupWindow.setOnItemClickListener(this);
            popupWindow.show();
        } catch (Exception e) {
            Log.e("EntryActivity", e.toString(), e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item click closes the popup. Only the first item, language, opens a dialog; the
        // version item only closes the menu.
        popupWindow.dismiss();
        if (position == 0) {
            LanguageSelectionDialog languageSelectionDialog = new LanguageSelectionDialog(this);
            languageSelectionDialog.show();
        }
    }


    /**
     * 401 shows a toast and starts this screen again, finishing the current one. 503 and 456 open
     * the server error page while this screen stays. Every other code passed in, here 400, 403 or
     * 500, shows the no-connection message.
     */
    private void showMessage(int errorCode) {

        if (errorCode == 401) {
            Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
                    Toast.LENGTH_SHORT).show();
            Intent mainActivityIntent = new Intent(this, EntryActivity.class);
            startActivity(mainActivityIntent);
            EntryActivity.this.finish();

        } else if (errorCode == 503 || errorCode == 456) {
            Intent i = new Intent(EntryActivity.this, ServerErrorPageActivity.class);
            startActivity(i);
        } else {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }


    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }

    @Override
    protected void onStop() {

        // Ends the analytics report opened in onStart.
        super.onStop();
        GoogleAnalytics.getInstance(EntryActivity.this).reportActivityStop(this);

    }

    @Override
    protected void onDestroy() {
        // Closes the popup if it is still open, since a popup left showing after its activity is
        // destroyed would leak its window. Any error while dismissing it is ignored.
        super.onDestroy();
        try {
          if(popupWindow !=null) popupWindow.dismiss();
        }catch(Exception e){

        }
    }

}
