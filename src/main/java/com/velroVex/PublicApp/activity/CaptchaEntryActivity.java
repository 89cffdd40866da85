/*
 * Shows a captcha image issued by the server for the mobile number held in EntryActivity.mobileNo
 * and submits the user's answer for validation. onCreate asks for the first captcha, and the
 * refresh icon, an empty image and a rejected answer each ask for another. Both requests post JSON
 * through httpConnection, and processMessage routes each reply by listener type to a parser that
 * branches on the status code. A successful create shows the Base64 image and stores its id in
 * value, which the next submission sends back; a successful validation moves on to
 * OtpEntryActivity. The shared progressBar is replaced on every request and dismissed by the reply
 * parsers, the error paths and onDestroy.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.CaptchaImageDto;
import com.velroVex.PublicApp.Dto.PortalUserResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class CaptchaEntryActivity extends BaseActivity {
    /**
     * Holds the device's Settings.Secure.ANDROID_ID, read once in onCreate.
     */
    public String unique_id;
    EditText edtEnterCapthcha;
    /**
     * The Base64 string last passed to configurePhoto, or null when that call received null.
     */
    private String photoarray;
    TextView timer_count;
    /**
     * Captcha id from the latest create reply. It is null until the first reply is parsed, and it
     * is sent with the answer only when it is positive.
     */
    public Long value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha_ly);
        unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // These helpers must exist before captchaRequest runs, because getMobileCatchaRequest uses
        // networkConnection and httpConnection straight away.
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once. The first
        // captcha is therefore requested before the input field and buttons below are wired.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                captchaRequest();
            }
        });
        edtEnterCapthcha = (EditText) findViewById(R.id.edtEnterCapthcha);
        edtEnterCapthcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Measures the whole field, not just the change. The keyboard hides as soon as the
                // sixth character is typed, and deleting back to five does not show it again.
                int textlength = Integer.valueOf(edtEnterCapthcha.getText().length());
                if (textlength == 6) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(edtEnterCapthcha.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btnOtpLogin = (Button) findViewById(R.id.btnOtpLogin);

        btnOtpLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed answer is checked for empty first, then for length. For example,
                // "ab12" has length 4 and gets the enterCapthchaCorrect message, while any answer
                // of six or more characters is sent.
                String mCatcha = edtEnterCapthcha.getText().toString().trim();
                if (mCatcha != null) {
                    Log.e("CAPTHCHA", mCatcha);
                    if (StringUtils.isEmpty(mCatcha)) {
                        Util.messageBar(CaptchaEntryActivity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterYoutCapthcha)));
                        return;
                    } else if (StringUtils.length(mCatcha) < 6) {
                        Util.messageBar(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterCapthchaCorrect)));
                        return;
                    }
                    // The id is attached only when an earlier create reply gave a positive one. If
                    // no reply has been parsed yet, value is null and the answer goes without an
                    // id.
                    if (value != null && value > 0) {
                        CaptchaImageDto captchaImageDto = new CaptchaImageDto();
                        captchaImageDto.setMobileNumber(EntryActivity.mobileNo);
                        captchaImageDto.setCaptcha(mCatcha);
                        captchaImageDto.setId(value);
                        getMobileCatchaAuthendicationRequest(captchaImageDto);
                    } else {
                        CaptchaImageDto captchaImageDto = new CaptchaImageDto();
                        captchaImageDto.setMobileNumber(EntryActivity.mobileNo);
                        captchaImageDto.setCaptcha(mCatcha);
                        getMobileCatchaAuthendicationRequest(captchaImageDto);
                    }


                }
            }

        });

        // The refresh icon sends a fresh create request, and its reply replaces the shown image
        // and value.
        ImageView resendCaptcha = (ImageView) findViewById(R.id.resend_captcha);
        resendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaRequest();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A create request carries only the mobile number. The server's reply supplies the image, the
     * id and the status.
     */
    private void captchaRequest() {
        CaptchaImageDto captchaImageDto = new CaptchaImageDto();
        captchaImageDto.setMobileNumber(EntryActivity.mobileNo);
        getMobileCatchaRequest(captchaImageDto);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // When the language is "ta", the title, label and button get localized text through
        // setTamilText. Otherwise only the title gets the Impact font from the app's assets.
        if (GlobalAppState.language.equals("ta")) {
            setTamilText((TextView) findViewById(R.id.tvTitle),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.pds)));
            setTamilText((TextView) findViewById(R.id.tvEnterOtp),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.capthca_label)));
            setTamilText((Button)findViewById(R.id.btnOtpLogin),
                    new Util().unicodeToLocalLanguage(getResources().getString(R.string.submit)));
        } else {
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
            ((TextView) findViewById(R.id.tvTitle)).setTypeface(font1, Typeface.NORMAL);
        }
        // The analytics start reported here is paired with the stop reported in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }



    /**
     * Counts down five minutes (300000 ms) in one-second ticks, writes mm:ss into timer1, and asks
     * for a new captcha when it reaches zero.
     */
    public void countdoun_timer() {
        new CountDownTimer(300000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: with 125000 ms left, minutes is 125000/60000 = 2, giving "02", and
                // seconds is (125000 % 60000)/1000 = 5, so the text is "02:05".
                String minutes = String.format("%02d", millisUntilFinished / 60000);
                int seconds = (int) ((millisUntilFinished % 60000) / 1000);
                ((TextView) findViewById(R.id.timer1)).setText(minutes + ":" + String.format("%02d", seconds));
            }

            public void onFinish() {
                ((TextView) findViewById(R.id.timer1)).setText("00:00");
                captchaRequest();
            }

        }.start();
    }


    /**
     * Posts the DTO as UTF-8 JSON to /captcha/create, tagged CHECK_MOBILE_CATCHA so that
     * processMessage routes the reply to getMobileCapthchaResponse. With no network it only shows
     * a message bar, and any exception is only logged.
     */
    public void getMobileCatchaRequest(CaptchaImageDto aadhar) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("CAPTHCHA_CheckMobile", aadhar.toString());
                String serverJson = new Gson().toJson(aadhar);
                StringEntity messageEntity = new StringEntity(serverJson, "UTF-8");

                // Each call replaces the field, so later dismiss calls act on the newest dialog.
                // It cannot be closed by tapping outside it while the request is pending.
                progressBar = new CustomProgressDialog(this);
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/captcha/create", null, ServiceListenerType.CHECK_MOBILE_CATCHA, SyncHandler, RequestType.POST, messageEntity, this);
            }
            else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Same flow as getMobileCatchaRequest, but it posts the answer, and optionally the id, to
     * /captcha/validate under the authentication listener type.
     */
    public void getMobileCatchaAuthendicationRequest(CaptchaImageDto aadhar) {
        try {
           if (networkConnection.isNetworkAvailable()) {
               Log.e("CAPTHCHA_CheckMobile", aadhar.toString());
               String serverJson = new Gson().toJson(aadhar);
               StringEntity messageEntity = new StringEntity(serverJson, "UTF-8");

               progressBar = new CustomProgressDialog(this);
               progressBar.show();
               progressBar.setCanceledOnTouchOutside(false);
               httpConnection.sendRequest("/captcha/validate", null, ServiceListenerType.CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST, SyncHandler, RequestType.POST, messageEntity, this);
           } else {
               Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
           }

       } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }


    /**
     * Routes replies by the listener type given to sendRequest. Any other type closes the dialog
     * and opens ServerErrorPageActivity.
     */
    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {
        switch (serviceListenerType) {
            case CHECK_MOBILE_CATCHA:
                getMobileCapthchaResponse(data);
                break;
            case CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST:
                getMobileCapthchaAuthendicationResponse(data);
                break;
            default:
                if (progressBar != null)
                    progressBar.dismiss();
                Intent intent = new Intent(CaptchaEntryActivity.this, ServerErrorPageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Parses a create reply. Status codes 400, 401, 403, 500 and 503 go to showMessage, 0 shows
     * the image, and any other code shows nothing but still closes the dialog.
     */
    private void getMobileCapthchaResponse(Bundle data) {

        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("CheckMobileCapthchaResponse", response + "");
            Gson gson = new GsonBuilder().create();
            CaptchaImageDto captchaImageDto = gson.fromJson(response, CaptchaImageDto.class);
            try {
                String captchaImage = captchaImageDto.getCaptchaImage();
                // value is overwritten before the status is checked, so an error reply also
                // replaces the stored id.
                value = captchaImageDto.getId();
                int statusCode = captchaImageDto.getStatusCode();
                switch (statusCode) {
                    case 400:// Invalid request parameters
                        showMessage(statusCode);
                        break;
                    case 401:// Authentication failure
                        showMessage(statusCode);
                        break;
                    case 403:// Request forbidden
                        showMessage(statusCode);
                        break;
                    case 500:// Technical fault
                        showMessage(statusCode);
                        break;
                    case 503:// Service unavailability
                        showMessage(statusCode);
                        break;
                    case 0:
                        if (progressBar != null)
                            progressBar.dismiss();

                        EditText edtEnterCapthcha=(EditText)findViewById(R.id.edtEnterCapthcha);
                        edtEnterCapthcha.setText("");
                        // If a successful reply has no image, another captcha is requested at
                        // once. The return skips the final dismiss because the dialog was already
                        // closed above.
                        if (captchaImage != null && captchaImage.length() > 0) {
                            configurePhoto(captchaImage);
                        } else {
                            captchaRequest();
                            return;
                        }
                        break; // success
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressBar != null)
                progressBar.dismiss();
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Keeps the string and shows its decoded bitmap in captch_img. Decoding errors are caught
     * inside StringToBitMap, which returns null instead.
     */
    private void configurePhoto(String photoarray) {
        try {
            if (photoarray != null) {
                this.photoarray = photoarray;
                ((ImageView) findViewById(R.id.captch_img)).setImageBitmap(StringToBitMap(photoarray));
            } else {
                this.photoarray = null;
            }
        } catch (Exception e) {
            Log.e("Exception", " MyProfileActivity " + e.toString());
        }
    }

    /**
     * Decodes the text with Base64.DEFAULT. Invalid Base64 throws and returns null here, and
     * BitmapFactory also returns null when the bytes are not a decodable image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            Log.e("Base64 to image Exception ", e.toString());
            return null;
        }
    }

    /**
     * Compresses the input with Deflater at BEST_COMPRESSION, producing zlib-wrapped output
     * because the default Deflater constructor is used.
     */
    public byte[] compressByteArray(byte[] input) {
        Deflater deflater = new Deflater();
        deflater.setLevel(Deflater.BEST_COMPRESSION);
        deflater.setInput(input);
        deflater.finish();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4 * 1024];
        try {
            // Each deflate call writes at most 4096 bytes. Output that compresses to 5 KB, for
            // example, needs two passes before finished() turns true.
            while (!deflater.finished()) {
                int size = deflater.deflate(buffer);
                outStream.write(buffer, 0, size);
            }
        } catch (Exception e) {

        } finally {
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
        // Any error during the loop is swallowed, so the returned array holds whatever was written
        // before the failure.
        return outStream.toByteArray();
    }

    /**
     * Parses a validation reply. Status 0 logs in, 41008 means a wrong answer, the listed HTTP
     * codes go to showMessage, and any other code is looked up in ErrorCodeDescription.
     */
    private void getMobileCapthchaAuthendicationResponse(Bundle data) {

        try {
            String response = data.getString("RESPONSE_DATA");
            Log.e("MobileCapthchaAuthendication", response);
            Gson gson = new GsonBuilder().create();
            PortalUserResponseDto captchaAuthendication = gson.fromJson(response, PortalUserResponseDto.class);
            int statusCode = captchaAuthendication.getStatusCode();
            switch (statusCode) {
                case 400:// Invalid request parameters
                    showMessage(statusCode);
                    break;
                case 401:// Authentication failure
                    showMessage(statusCode);
                    break;
                case 403:// Request forbidden
                    showMessage(statusCode);
                    break;
                case 500:// Technical fault
                    showMessage(statusCode);
                    break;
                case 503:// Service unavailability
                    showMessage(statusCode);
                    break;
                case 0:
                    if (progressBar != null)
                        progressBar.dismiss();
                    loginSuccess();
                    break; // success
                // Wrong answer: the field is cleared and a new captcha is requested. The return
                // skips the final dismiss because the dialog was already closed here.
                case 41008:
                    if (progressBar != null)
                        progressBar.dismiss();

                    Util.messageBar(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidcapthcha)));
                    EditText edtEnterCapthcha=(EditText)findViewById(R.id.edtEnterCapthcha);
                    edtEnterCapthcha.setText("");
                    captchaRequest();
                    return;
                default:
                    // The loop does not break, so every enum entry whose code matches shows its
                    // message. If none matches, the internalError message is shown.
                    ErrorCodeDescription[] values = ErrorCodeDescription.values();
                    boolean indicator = false;
                    for (ErrorCodeDescription element : values) {
                        if (element.getErrorCode() == captchaAuthendication.getStatusCode()) {
                            // The Tamil description is used when the language equals "ta" in any
                            // letter case.
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(element.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(element.getErrorDescription()));
                            }
                            indicator = true;
                        }
                    }
                    if (!indicator) {
                        Util.messageBar(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                    break;
            }
            if (progressBar != null)
                progressBar.dismiss();
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Log.e("Error", e.toString(), e);
        }
    }


    /**
     * Finishing after the start keeps the captcha screen out of the back stack once the answer is
     * accepted.
     */
    private void loginSuccess() {
        Intent intent = new Intent(CaptchaEntryActivity.this,
                OtpEntryActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Status 401 shows a toast and returns to EntryActivity, closing this screen. Status 503 opens
     * the server error page on top, so back returns here. Any other code, for example 403, shows
     * the noConnectionAvailable message bar.
     */
    private void showMessage(int statusCode) {
        if (statusCode == 401) {
            Toast.makeText(CaptchaEntryActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CaptchaEntryActivity.this, EntryActivity.class);
            startActivity(intent);
            finish();
        } else if (statusCode == 503) {
            Intent intent = new Intent(CaptchaEntryActivity.this, ServerErrorPageActivity.class);
            startActivity(intent);
        } else {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }
    }

    /**
     * EntryActivity is started explicitly and this screen is finished, so back always leads to the
     * entry screen and not to whatever lies below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(CaptchaEntryActivity.this, EntryActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Closes any dialog still showing. Exceptions from dismiss are ignored because the activity is
     * already being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
