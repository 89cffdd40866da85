/*
 * Collects a household's registration details on one screen and passes them as JSON to
 * RegistrationConfirmationActivity. The district, taluk, village and shop spinners cascade.
 * Picking an entry in one resets the lower ones and asks the server for the next list. Each reply
 * rebuilds a pair of parallel name and id lists whose index 0 is a prompt entry with id 0. Card
 * types also come from the server, while the adult, child and cylinder counts come from fixed
 * arrays. Chosen ids, names, counts and per-spinner flags are kept in fields, and onComplete reads
 * them after validating the ration card, mobile and family-head Aadhaar inputs in a fixed order.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.AadhaarSeedingDto;
import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.Dto.CardTypeDto;
import com.velroVex.PublicApp.Dto.DistrictDto;
import com.velroVex.PublicApp.Dto.DistrictListDto;
import com.velroVex.PublicApp.Dto.FPSStoreDto;
import com.velroVex.PublicApp.Dto.FpsStoreListDto;
import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.TalukDto;
import com.velroVex.PublicApp.Dto.TalukListDto;
import com.velroVex.PublicApp.Dto.VillageDto;
import com.velroVex.PublicApp.Dto.VillageListDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.AadhaarVerhoeffAlgorithm;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.ExitDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.dialog.ShopKeeperDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

/**
 * Extends BaseActivity, which supplies networkConnection, httpConnection, progressBar, popupWindow
 * and SyncHandler. The server replies come back through the processMessage override, keyed by the
 * ServiceListenerType given to each request.
 */
public class BeneficiaryRegistrationActivity extends BaseActivity {

    /**
     * Labels for the card type spinner, built in getCardTypeResponse. Index 0 holds the prompt
     * text, and index i lines up with listCardTypeChar at index i. It stays null until a
     * successful card type reply arrives.
     */
    private List<String> listCardTypeDescription;
    /**
     * Each selected id below is copied from the id list at the same position as the chosen label.
     * It stays null until the user picks a non-prompt entry.
     */
    private Long fpsSelectedId;
    private Long talukSelectedId;
    private Long villageSelectedId;
    private Long districtSelectedId;
    /**
     * Holds the full spinner label of the chosen shop. That label is built by getFpsGeneratedCode
     * from the code, name and address lines, so it is more than the bare code. onComplete
     * upper-cases it into the request.
     */
    private String fpsSelectedCode;
    /**
     * Display names of the chosen district, taluk and village, taken from the same lists the
     * spinners show. They are sent in the request as plain text.
     */
    private String districtName, talukName, villageName;
    /**
     * The ration card number is typed in three boxes: a two-digit prefix, a letter part and a
     * seven-digit part. The family head's Aadhaar number is typed in three four-digit boxes. Text
     * watchers move focus from box to box.
     */
    private EditText rationCardEdtNum, rationCardEdtAlpha, rationCardEdtDigits, mobileNoEdt, aRegisterNoEdt, aadharNumberPartOneEdt, aadharNumberPartTwoEdt, aadharNumberPartThreeEdt;
    private Spinner districtSpinner, talukSpinner, villageSpinner, fpsSpinner, cardTypeSpinner, adultsSpinner, childrenSpinner, cylinderSpinner;
    /**
     * Labels shown by the cascading spinners. In every list, index 0 is a localized prompt, and
     * the entry at index i belongs to the id at index i of the matching list in listDistrictId and
     * the rest.
     */
    private List<String> listDistrictName, listTalukName, listVillageName, listFpsCode;
    /**
     * Server ids paired by index with the name lists above. Index 0 is 0L for the prompt row, so a
     * spinner position can be used directly as an index into both lists.
     */
    private List<Long> listDistrictId, listTalukId, listVillageId, listFpsId;
    /**
     * Type character of the chosen card, copied from listCardTypeChar at the selected position.
     */
    private char cardTypeSelected;
    private String cardTypeDescription;
    /**
     * Number of family members other than the head, computed in createAadharMemberDetails as
     * adults plus children minus one. Example: 2 adults and 2 children give 3. It is reset to 0
     * when the total is 1 or less.
     */
    private int totalNumberOfMembersFamily;
    /**
     * Card type characters paired by index with listCardTypeDescription. Index 0 holds the
     * character 'T' only to keep the two lists aligned with the prompt row.
     */
    private List<Character> listCardTypeChar;
    /**
     * Each flag becomes true only when its spinner moves past the prompt at position 0. onComplete
     * refuses to submit while any flag is false. Choosing a higher-level location clears the flags
     * of every level below it.
     */
    private boolean districtSpinnerIsSeleced, talukSpinnerIsSeleced, villageSpinnerIsSeleced, fpsSpinnerIsSeleced, cardTypeSpinnerIsSeleced, adultsSpinnerIsSeleced, childrenSpinnerIsSeleced, cylinderSpinnerIsSeleced;
    /**
     * The selected spinner labels are stored as text and later turned into ints with
     * Integer.parseInt, both in createAadharMemberDetails and when the request is built.
     */
    private String noOfCylinderSelected = "";
    private String noOfChildrenSelected = "", noOfAdultsSelected = "";
    /**
     * Shops from the last successful shop reply, in the same order as listFpsCode minus its prompt
     * row. A spinner position p therefore maps to element p - 1.
     */
    List<FPSStoreDto> fpsDtoArray;
    /**
     * Replaced with a new, empty AadhaarSeedingDto each time callCamera runs, and attached to the
     * request as-is. It stays null if the scanner was never triggered.
     */
    AadhaarSeedingDto beneMemberUpdate;
    /**
     * Pre-filled from the static EntryActivity.mobileNo, so it reflects whatever number that
     * screen stored.
     */
    private String mobileNo = "";
    /**
     * The children adapter is kept in a field, while the adult and cylinder adapters are only
     * local variables.
     */
    private ArrayAdapter<String> childrenAdapter;

    /**
     * Cached API level. Every highlight change compares it against JELLY_BEAN (API 16), because
     * View.setBackground only exists from that level. Older devices use the deprecated
     * setBackgroundDrawable.
     */
    int sdk_version;

    /**
     * Builds the form, fills the fixed-count spinners and starts the district and card type
     * requests. It also gives the taluk, village and shop spinners a prompt-only list, so they
     * have content before any location is chosen. Finally it attaches every touch, text and
     * selection listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_registration);
        TextView tvMyPds = findViewById(R.id.tvMyPds);
        // Loads the Impact font from the app's assets for the title text view. If the asset is
        // missing, createFromAsset throws and onCreate fails.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        tvMyPds.setTypeface(typeFace, Typeface.NORMAL);
        // These three fields are inherited, and every request and response helper here uses them.
        // They must be set before getDistrictRequest and getCardTypeRequest run below.
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        sdk_version = Build.VERSION.SDK_INT;

        rationCardEdtNum = (EditText) findViewById(R.id.edtRationCardNumeric);
        rationCardEdtAlpha = (EditText) findViewById(R.id.edtRationCardAlpha);
        rationCardEdtDigits = (EditText) findViewById(R.id.edtRationCardDigits);
        mobileNoEdt = (EditText) findViewById(R.id.edtRmn);
        aRegisterNoEdt = (EditText) findViewById(R.id.edtARegisterNumber);
        cardTypeSpinner = (Spinner) findViewById(R.id.spinnerCardType);
        adultsSpinner = (Spinner) findViewById(R.id.spinnerAdults);
        childrenSpinner = (Spinner) findViewById(R.id.spinnerChildren);
        cylinderSpinner = (Spinner) findViewById(R.id.spinnerCylinder);

        districtSpinner = (Spinner) findViewById(R.id.spinnerDistrict);
        talukSpinner = (Spinner) findViewById(R.id.spinnerTaluk);
        villageSpinner = (Spinner) findViewById(R.id.spinnerVillage);
        fpsSpinner = (Spinner) findViewById(R.id.spinnerFps);

        aadharNumberPartOneEdt = (EditText) findViewById(R.id.edtAadharNumberPartOne);
        aadharNumberPartTwoEdt = (EditText) findViewById(R.id.edtAadharNumberPartTwo);
        aadharNumberPartThreeEdt = (EditText) findViewById(R.id.edtAadharNumberPartThree);

        // The mobile number carried over from EntryActivity becomes the initial text of the mobile
        // field. The user can still edit it before submitting.
        mobileNo = EntryActivity.mobileNo;
        mobileNoEdt.setText(mobileNo);

        // The local count spinners are filled first. The two network requests that follow both
        // show the same progress dialog, and each reply dismisses it.
        LoadCylinderSpinner();
        LoadAdultsSpinner();
        LoadChildrenSpinner();
        getDistrictRequest();
        getCardTypeRequest();

        // The taluk list starts with only its prompt. getTalukResponse later clears and refills
        // this same list object rather than replacing it.
        listTalukName = new ArrayList<String>();
        listTalukName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
        LoadTalukSpinner();

        listVillageName = new ArrayList<String>();
        listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
        LoadVillageSpinner();

        listFpsCode = new ArrayList<String>();
        listFpsCode.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsCode)));
        LoadFpsSpinner();

        // Entry starts on the two-digit prefix of the ration card number, where the focus chain of
        // the text watchers begins.
        rationCardEdtNum.requestFocus();

        // Each touch listener moves the highlighted border to its own section and returns false.
        // Returning false leaves the event unconsumed, so the view still takes focus or opens its
        // dropdown as usual.
        mobileNoEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setMobileBackground();
                return false;
            }
        });

        fpsSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setFpsBackground();
                return false;
            }
        });

        // Besides the highlight, touching the register-number box shows the numbers-only hint
        // every time it is touched.
        aRegisterNoEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAregisterBackground();
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedNumbersOnly)));
                return false;
            }
        });

        // The prefix box shows the 01-to-33 hint on each touch. The same range is enforced by its
        // text watcher and again in onComplete.
        rationCardEdtNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRationcardBackground();
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowednumbers01to33)));
                return false;
            }
        });

        // The letter part of the ration card shows the capital-letters hint when touched. Its
        // watcher does not check the case; onComplete upper-cases the letter when it builds the
        // old card number.
        rationCardEdtAlpha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRationcardBackground();
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedCapitalLetters)));
                return false;
            }
        });

        rationCardEdtDigits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRationcardBackground();
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedNumbersOnly)));
                return false;
            }
        });

        // The spinner touch handlers below only move the highlight. Loading data and resetting
        // lower levels happen in the selection listeners further down.
        districtSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setDistrictBackground();
                return false;
            }
        });

        talukSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTalukBackground();
                return false;
            }
        });

        villageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setVillageBackground();
                return false;
            }
        });

        cardTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setCardtypeBackground();
                return false;
            }
        });

        adultsSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAdultBackground();
                return false;
            }
        });

        childrenSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setChildrenBackground();
                return false;
            }
        });

        cylinderSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setCylinderBackground();
                return false;
            }
        });

        // The scanner launch is limited to ACTION_DOWN, so a single tap starts it once instead of
        // again on every move and up event of the same gesture. Focus that arrives by code, as
        // from the ration card watcher, does not start the camera.
        aadharNumberPartOneEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAadharBackground();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callCamera();
                }
                return false;
            }
        });

        aadharNumberPartTwoEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAadharBackground();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callCamera();
                }
                return false;
            }
        });

        aadharNumberPartThreeEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAadharBackground();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callCamera();
                }
                return false;
            }
        });

        // The scan icon offers a second way to start the same camera flow as touching the Aadhaar
        // boxes.
        ImageView imageView = (ImageView) findViewById(R.id.ivScan);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCamera();
            }
        });

        // Once the register number reaches five or more characters, the watcher shows the
        // numbers-only hint on every further change. It then moves the highlight back from the
        // register section to the ration card section.
        aRegisterNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the field itself rather than from the CharSequence
                // parameter. Inside onTextChanged both hold the same new text.
                Integer register = aRegisterNoEdt.getText().length();
                if (register >= 5) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedNumbersOnly)));
                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the prefix reaches two characters, its value decides the next step. Example: "07"
        // parses to 7, inside 1 to 33, so focus moves to the letter box. "34" or "00" only show
        // the range hint. Clearing the box makes parseInt throw on the empty text, and the catch
        // only logs it.
        rationCardEdtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (rationCardEdtNum.getText().toString() != null) {
                        Integer ed1 = rationCardEdtNum.getText().toString().length();
                        Integer ratVal = Integer.parseInt(rationCardEdtNum.getText().toString());
                        // One-character values such as "7" are left alone, so focus moves on only
                        // after a full two-digit entry.
                        if (ed1 == 2) {
                            if (ratVal < 1 || ratVal > 33) {
                                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowednumbers01to33)));
                            } else {
                                rationCardEdtAlpha.requestFocus();
                                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedCapitalLetters)));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception:Ration Card No: ", e.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Any non-empty letter part sends focus straight on to the seven-digit box. Holding more
        // than one letter depends on limits set in the layout.
        rationCardEdtAlpha.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer ed2 = rationCardEdtAlpha.getText().length();
                if (ed2 >= 1) {
                    rationCardEdtDigits.requestFocus();
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.allowedNumbersOnly)));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // At exactly seven digits, the highlight passes from the ration card section to the
        // Aadhaar section, the keyboard is hidden and the first Aadhaar box gains focus. Gaining
        // focus this way does not start the scanner.
        rationCardEdtDigits.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer ed3 = rationCardEdtDigits.getText().length();
                if (ed3 == 7) {

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }

                    // Hides the soft keyboard using this box's window token. The Aadhaar box then
                    // has focus without the keyboard shown until the user taps it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rationCardEdtDigits.getWindowToken(), 0);
                    aadharNumberPartOneEdt.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each of the first two Aadhaar boxes hands focus to the next as soon as it holds four
        // characters, so the twelve digits can be typed as one run.
        aadharNumberPartOneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer ed3 = aadharNumberPartOneEdt.getText().length();
                if (ed3 == 4) {
                    aadharNumberPartTwoEdt.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        aadharNumberPartTwoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer ed3 = aadharNumberPartTwoEdt.getText().length();
                if (ed3 == 4) {
                    aadharNumberPartThreeEdt.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Filling the last Aadhaar box ends the chain: the Aadhaar highlight goes back to the
        // plain border and the keyboard is hidden, but no other section is highlighted.
        aadharNumberPartThreeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer ed3 = aadharNumberPartThreeEdt.getText().length();

                if (ed3 == 4) {
                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(aadharNumberPartThreeEdt.getWindowToken(), 0);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Position 0 is the prompt and marks the cylinder count as unchosen. Any later position
        // stores its label, which is a count from "0" to "2", and moves the highlight on to the
        // register-number section.
        cylinderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    cylinderSpinnerIsSeleced = false;
                }

                if (position > 0) {
                    cylinderSpinnerIsSeleced = true;
                    noOfCylinderSelected = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    Log.e("noOfCylinder", "" + noOfCylinderSelected);
                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                        ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                    } else {
                        ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                        ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing the prompt marks the adult count as unchosen and hides the section for the
        // other members' Aadhaar numbers. A real count is stored, the member rows are rebuilt and
        // the highlight moves to the children section.
        adultsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    adultsSpinnerIsSeleced = false;

                    if (!childrenSpinnerIsSeleced || !adultsSpinnerIsSeleced) {
                        findViewById(R.id.aadharEntryOuterLayout).setVisibility(View.GONE);
                    }
                }

                if (position > 0) {
                    adultsSpinnerIsSeleced = true;
                    noOfAdultsSelected = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    Log.e("Adults", "" + noOfAdultsSelected);
                    // Has an effect only once both adults and children are chosen. Until then,
                    // picking one count leaves the member section as it was.
                    createAadharMemberDetails();
                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Works like the adult spinner: position 0 hides the member section. Real counts,
        // including the "0 children" entry at position 1, rebuild the member rows and move the
        // highlight to the cylinder section.
        childrenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    childrenSpinnerIsSeleced = false;
                    if (!childrenSpinnerIsSeleced || !adultsSpinnerIsSeleced) {
                        findViewById(R.id.aadharEntryOuterLayout).setVisibility(View.GONE);
                    }
                }

                if (position > 0) {
                    childrenSpinnerIsSeleced = true;
                    noOfChildrenSelected = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    Log.e("Children", "" + noOfChildrenSelected);
                    createAadharMemberDetails();

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A real district choice clears the taluk, village and shop flags and returns those
        // spinners to their prompt rows, so no choice from an older district survives. It records
        // the id and name from the lists at the same index, then asks for that district's taluks.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {

                if (pos == 0) {
                    districtSpinnerIsSeleced = false;
                }

                if (pos > 0) {
                    districtSpinnerIsSeleced = true;
                    talukSpinnerIsSeleced = false;
                    villageSpinnerIsSeleced = false;
                    fpsSpinnerIsSeleced = false;

                    talukSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    fpsSpinner.setSelection(0);

                    String selection = String.valueOf(parent.getItemAtPosition(pos));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    // Because the adapter was built from listDistrictName, the label at pos
                    // normally equals the list entry. The id and name update only when the two
                    // match, ignoring case.
                    if (selection.equalsIgnoreCase(listDistrictName.get(pos))) {
                        districtSelectedId = listDistrictId.get(pos);
                        districtName = listDistrictName.get(pos);
                    }
                    Log.e("districtId", "" + listDistrictId.get(pos));
                    Log.e("districtName", "" + listDistrictName.get(pos));

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }

                    // The Long id is unboxed to the long parameter. A taluk reply later replaces
                    // the taluk spinner's adapter and leaves it on its prompt row.
                    getTalukRequest(districtSelectedId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // A real taluk choice clears the village and shop levels, records the taluk id and name,
        // moves the highlight to the village section and requests the villages of that taluk.
        talukSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == 0) {
                    talukSpinnerIsSeleced = false;
                }

                if (pos > 0) {
                    talukSpinnerIsSeleced = true;
                    villageSpinnerIsSeleced = false;
                    fpsSpinnerIsSeleced = false;
                    villageSpinner.setSelection(0);
                    fpsSpinner.setSelection(0);

                    String selection = String.valueOf(parent.getItemAtPosition(pos));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (selection.equalsIgnoreCase(listTalukName.get(pos))) {
                        talukSelectedId = listTalukId.get(pos);
                        talukName = listTalukName.get(pos);
                    }
                    Log.e("talukId", "" + listTalukId.get(pos));
                    Log.e("talukName", listTalukName.get(pos));

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }

                    getVillageRequest(talukSelectedId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // A real village choice clears only the shop level, records the village id and name, moves
        // the highlight to the shop section and requests that village's shops.
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == 0) {
                    villageSpinnerIsSeleced = false;
                }

                if (pos > 0) {
                    villageSpinnerIsSeleced = true;
                    fpsSpinnerIsSeleced = false;
                    fpsSpinner.setSelection(0);

                    String selection = String.valueOf(parent.getItemAtPosition(pos));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (selection.equalsIgnoreCase(listVillageName.get(pos))) {
                        villageSelectedId = listVillageId.get(pos);
                        villageName = listVillageName.get(pos);
                    }
                    Log.e("villageId", "" + listVillageId.get(pos));
                    Log.e("villageName", listVillageName.get(pos));

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }

                    getFpsStoreRequest(villageSelectedId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // A real shop choice records its id and label and opens ShopKeeperDialog for the chosen
        // shop. It then moves the highlight to the card type section.
        fpsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                if (pos == 0) {
                    fpsSpinnerIsSeleced = false;
                }

                if (pos > 0) {
                    fpsSpinnerIsSeleced = true;

                    String selection = String.valueOf(parent.getItemAtPosition(pos));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (selection.equalsIgnoreCase(listFpsCode.get(pos))) {
                        fpsSelectedId = listFpsId.get(pos);
                        fpsSelectedCode = listFpsCode.get(pos);
                        Log.e("fpsId", "" + listFpsId.get(pos));
                        Log.e("fpsCode", "" + listFpsCode.get(pos));
                        // fpsDtoArray has no prompt row, so spinner position p maps to element p -
                        // 1. Example: the first shop, at position 1, is fpsDtoArray.get(0). The
                        // array is only set by a successful shop reply.
                        if (fpsDtoArray != null) {
                            if (fpsDtoArray.get(pos - 1) != null)
                                new ShopKeeperDialog(BeneficiaryRegistrationActivity.this, fpsDtoArray.get(pos - 1)).show();
                        }
                    }

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // A real card type choice stores its character and localized description from the two
        // parallel lists at the same index, then moves the highlight to the adults section.
        cardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {

                if (pos == 0) {
                    cardTypeSpinnerIsSeleced = false;
                }

                if (pos > 0) {
                    cardTypeSpinnerIsSeleced = true;
                    String selection = String.valueOf(parent.getItemAtPosition(pos));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (selection.equalsIgnoreCase(listCardTypeDescription.get(pos))) {
                        cardTypeSelected = listCardTypeChar.get(pos);
                        cardTypeDescription = listCardTypeDescription.get(pos);
                    }

                    Log.e("cardTypeChar", "" + listCardTypeChar.get(pos));
                    Log.e("cardTypeString", listCardTypeDescription.get(pos));

                    if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                        ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                    } else {
                        ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
                        ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Shows one Aadhaar row for each member besides the head. Example: 2 adults and 1 child give a
     * total of 3, so two rows are built and totalNumberOfMembersFamily becomes 2. With 1 adult and
     * 0 children the total is 1, so the section is hidden and the count is 0.
     */
    private void createAadharMemberDetails() {
        if (childrenSpinnerIsSeleced && adultsSpinnerIsSeleced) {
            int numOfAdults = Integer.parseInt(noOfAdultsSelected);
            int numOfChildren = Integer.parseInt(noOfChildrenSelected);
            int totalNumberOfMember = numOfAdults + numOfChildren;
            if (totalNumberOfMember > 1) {
                findViewById(R.id.aadharEntryOuterLayout).setVisibility(View.VISIBLE);
                Log.e("Adhar Adapter", "Working");
                totalNumberOfMembersFamily = totalNumberOfMember - 1;
                configureAdharAdapter(totalNumberOfMembersFamily);
            } else {
                findViewById(R.id.aadharEntryOuterLayout).setVisibility(View.GONE);
                totalNumberOfMembersFamily = 0;
            }
        }
    }

    /**
     * Every set*Background helper follows the same pattern. It gives one section the focus border
     * and the other eleven the plain border, so exactly one section looks active. Here the Aadhaar
     * section is the active one.
     */
    private void setAadharBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Starts a fresh AadhaarSeedingDto on every call, so an earlier scan result held in
     * beneMemberUpdate is dropped. The scanner launches only when both camera and external-storage
     * permissions are already granted; otherwise both are requested and this call ends there.
     */
    private void callCamera() {
        beneMemberUpdate = new AadhaarSeedingDto();
        try {
            if (ActivityCompat.checkSelfPermission(BeneficiaryRegistrationActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(BeneficiaryRegistrationActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                launchQRScanner();
            }
        } catch (Exception e) {
            Log.e("BeneficiaryRegistrationActivity Exception", e.toString());
        }
    }

    private void requestCameraPermission() {
        String[] cameraPermission = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Asks for both permissions together with request code 0.
        ActivityCompat.requestPermissions(BeneficiaryRegistrationActivity.this, cameraPermission, 0);
    }

    /**
     * Position 0 is the prompt, so position p stands for p - 1 cylinders. Example: position 3
     * shows "2".
     */
    private void LoadCylinderSpinner() {
        String str[] = {new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfCylinder)), "0", "1", "2"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, str);
        adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        cylinderSpinner.setAdapter(adapter);
    }

    /**
     * There is no zero entry for adults, so position p stands for p adults, from 1 to 10.
     */
    private void LoadAdultsSpinner() {
        String str[] = {new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfAdults)), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, str);
        adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        adultsSpinner.setAdapter(adapter);
    }

    /**
     * Children start at "0", so position p stands for p - 1 children. Example: position 1 means
     * none.
     */
    private void LoadChildrenSpinner() {
        String str[] = {new Util().unicodeToLocalLanguage(getResources().getString(R.string.numberOfChildren)), "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        childrenAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, str);
        childrenAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        childrenSpinner.setAdapter(childrenAdapter);
    }

    /**
     * Clears the member container before inflating, so changing a count replaces the rows instead
     * of adding to them. Example: with 3 members it builds rows for positions 0, 1 and 2. Any
     * failure while inflating is only logged, and the rows built so far stay.
     */
    private void configureAdharAdapter(final int noOfFamilyMembers) {
        try {
            LinearLayout parentLayout = (LinearLayout) findViewById(R.id.aadhar_adapter_reg);
            parentLayout.removeAllViews();
            for (int i = 0; i < noOfFamilyMembers; i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                final int position = i;
                final View view = returnView(inflater, noOfFamilyMembers, position);
                parentLayout.addView(view);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Inflates one member row and assigns ids from its position, so the row's watchers can look
     * each other up. Example: position 2 gives the layout id 2, label 102, and boxes 202, 302 and
     * 402. The label reads the localized "member" text plus position + 1.
     */
    private View returnView(final LayoutInflater inflater, final int noOfFamilyMembers, final int position) {
        final View itemView = inflater.inflate(R.layout.adapter_aadhar_reg, null);
        LinearLayout memberLayout = (LinearLayout) itemView.findViewById(R.id.memberAadharLayout);
        TextView memberLabel = (TextView) itemView.findViewById(R.id.aadharMemberLabel);
        EditText aadharMemberNumPart1EditText = (EditText) itemView.findViewById(R.id.edtAadharMemberNumberPartOne);
        EditText aadharMemberNumPart2EditText = (EditText) itemView.findViewById(R.id.edtAadharMemberNumberPartTwo);
        EditText aadharMemberNumPart3EditText = (EditText) itemView.findViewById(R.id.edtAadharMemberNumberPartThree);

        try {
            // Member views get ids derived from their position so they can be found later
            memberLayout.setId(position);
            memberLabel.setId(position + 100);
            // Rows are numbered from 1 on screen while positions start at 0.
            memberLabel.setText(new Util().unicodeToLocalLanguage(getResources().getString(R.string.member)) + " " + (position + 1));
            aadharMemberNumPart1EditText.setId(position + 200);
            aadharMemberNumPart2EditText.setId(position + 300);
            aadharMemberNumPart3EditText.setId(position + 400);

            // Each watcher finds its box through the activity by the derived id rather than using
            // the captured reference. So it depends on the rows staying attached to the member
            // container.
            aadharMemberNumPart1EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // At four characters, focus moves from the first box of this row to the second
                    // box, whose id is position + 300.
                    Integer textlength1 = ((EditText) findViewById(position + 200)).getText().length();
                    if (textlength1 == 4) {
                        ((EditText) findViewById(position + 300)).requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            aadharMemberNumPart2EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Second box full: focus moves to the third box of the same row, whose id is
                    // position + 400.
                    Integer textlength1 = ((EditText) findViewById(position + 300)).getText().length();
                    if (textlength1 == 4) {
                        ((EditText) findViewById(position + 400)).requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            aadharMemberNumPart3EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Third box full: the main Aadhaar section returns to the plain border. Then
                    // the chain either ends or moves on to the next member's first box.
                    Integer textlength1 = ((EditText) findViewById(position + 400)).getText().length();
                    if (textlength1 == 4) {

                        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
                            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
                        } else {
                            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
                        }

                        // Only the last row hides the keyboard. Otherwise focus goes to id
                        // position + 201, which is the first box of the next row. Example:
                        // position 0 jumps to 201, the first box of row 1. With 3 members,
                        // position 2 is last.
                        if ((noOfFamilyMembers - 1) == position) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(((EditText) findViewById(position + 400)).getWindowToken(), 0);
                        } else {
                            // first part of the next member
                            ((EditText) findViewById(position + 201)).requestFocus();
                        }

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            Log.e("Error", "Aadhar member Layout creation" + e.toString());
        }
        return itemView;
    }

    /**
     * Copies the description list into an array for the adapter, so later changes to the list do
     * not reach this adapter until it is rebuilt.
     */
    private void LoadCardTypeSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listCardTypeDescription.toArray(new String[listCardTypeDescription.size()]));
        adapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        cardTypeSpinner.setAdapter(adapter);
    }

    /**
     * The adapter wraps listDistrictName directly. getDistrictResponse replaces that list with a
     * new object and then calls this again.
     */
    private void LoadDistrictSpinner() {
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, listDistrictName);
        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(R.layout.simple_selectable_list_item);
        // attaching data adapter to spinner
        districtSpinner.setAdapter(dataAdapter);
    }

    /**
     * Called once from onCreate with the prompt-only list and again after each taluk reply, which
     * refills the same list. Setting a new adapter returns the spinner to position 0.
     */
    private void LoadTalukSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listTalukName);
        dataAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        talukSpinner.setAdapter(dataAdapter);
    }

    private void LoadVillageSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listVillageName);
        dataAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        villageSpinner.setAdapter(dataAdapter);
    }

    /**
     * Shows the shop labels built by getFpsGeneratedCode. Index 0 is the shop-code prompt.
     */
    private void LoadFpsSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listFpsCode);
        dataAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        fpsSpinner.setAdapter(dataAdapter);
    }

    /**
     * Devices without camera autofocus only get a message. Otherwise the ZXing scan action is
     * started in QR-code mode with request code 0. setPackage limits the intent to activities
     * inside this application's own package.
     */
    private void launchQRScanner() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            Log.e("AadharSeedingScanning", "QR Scan Called");
            String packageForQrScanner = getApplicationContext().getPackageName();
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.setPackage(packageForQrScanner);
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            startActivityForResult(intent, 0);
        } else {
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.autoFocus)));
        }
    }

    /**
     * Highlights the mobile section and gives the other eleven sections the plain border, choosing
     * the setter by API level as the other helpers do.
     */
    private void setMobileBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the shop section. It runs when the shop spinner is touched, before the selection
     * listener moves the highlight on to the card type section.
     */
    private void setFpsBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the register-number section. Its text watcher can later hand the highlight back
     * to the ration card section.
     */
    private void setAregisterBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the ration card section. All three ration card boxes share this helper.
     */
    private void setRationcardBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the district section on touch. The district selection listener then passes the
     * highlight to the taluk section.
     */
    private void setDistrictBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the taluk section on touch. Choosing a taluk passes the highlight to the village
     * section.
     */
    private void setTalukBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the village section on touch. Choosing a village passes the highlight to the shop
     * section.
     */
    private void setVillageBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the card type section on touch. Choosing a card type passes the highlight to the
     * adults section.
     */
    private void setCardtypeBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the adults section on touch. Choosing an adult count passes the highlight to the
     * children section.
     */
    private void setAdultBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the children section on touch. Choosing a child count passes the highlight to the
     * cylinder section.
     */
    private void setChildrenBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Highlights the cylinder section on touch. Choosing a cylinder count passes the highlight to
     * the register-number section.
     */
    private void setCylinderBackground() {
        if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackgroundDrawable(getResources().getDrawable(R.drawable.registration_border));
        } else {
            ((RelativeLayout) findViewById(R.id.aadharLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.cylinderLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border_focus));
            ((RelativeLayout) findViewById(R.id.fpsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.districtLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.talukLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.villageLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.mobileLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.rationCardTypeLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.adultsLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.childrenLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
            ((RelativeLayout) findViewById(R.id.aRegisterLayout)).setBackground(getResources().getDrawable(R.drawable.registration_border));
        }
    }

    /**
     * Public with a View parameter, so it can serve as a layout onClick handler. Checks run in
     * this order: ration card, mobile, Aadhaar, the eight spinners, then the register number. The
     * first failure shows a message and returns. Only a fully valid form builds the request and
     * opens the confirmation screen. Any exception, such as a non-numeric parse, is only logged.
     */
    public void onComplete(View view) {
        try {
            // Runs when any ration card part is empty or short. If all three are empty, a single
            // prompt is shown. Otherwise each short part shows the same message and requests
            // focus. Example: "12", "" and "1234567" focus the letter box. When several parts are
            // short, the last one checked keeps the focus.
            if (StringUtils.isEmpty(rationCardEdtNum.getText().toString()) || StringUtils.length(rationCardEdtNum.getText().toString()) < 2 || StringUtils.isEmpty(rationCardEdtAlpha.getText().toString()) || StringUtils.length(rationCardEdtAlpha.getText().toString()) < 1 || StringUtils.isEmpty(rationCardEdtDigits.getText().toString()) || StringUtils.length(rationCardEdtDigits.getText().toString()) < 7) {
                if (StringUtils.isEmpty(rationCardEdtNum.getText().toString()) && StringUtils.isEmpty(rationCardEdtAlpha.getText().toString()) && StringUtils.isEmpty(rationCardEdtDigits.getText().toString())) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcard)));
                    return;
                }
                if (StringUtils.isEmpty(rationCardEdtNum.getText().toString()) || StringUtils.length(rationCardEdtNum.getText().toString()) < 2) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                    rationCardEdtNum.requestFocus();
                }

                if (StringUtils.isEmpty(rationCardEdtAlpha.getText().toString()) || StringUtils.length(rationCardEdtAlpha.getText().toString()) < 1) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                    rationCardEdtAlpha.requestFocus();
                }

                if (StringUtils.isEmpty(rationCardEdtDigits.getText().toString()) || StringUtils.length(rationCardEdtDigits.getText().toString()) < 7) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                    rationCardEdtDigits.requestFocus();
                }
                return;
            }

            // Repeats the watcher's range rule at submit time. Example: "34" or "00" is refused
            // with focus on the prefix, while "07" passes.
            Integer rationNum = Integer.parseInt(rationCardEdtNum.getText().toString());
            Integer ed1 = rationCardEdtNum.getText().length();

            if (ed1 == 2) {
                if (rationNum < 1 || rationNum > 33) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                    rationCardEdtNum.requestFocus();
                    return;
                } else {
                    if (rationNum == 0) {
                        Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                        rationCardEdtNum.requestFocus();
                        return;
                    }
                }
            }

            // A seven-digit part made only of zeros, "0000000", parses to 0 and is refused.
            Integer rationDigits = Integer.parseInt(rationCardEdtDigits.getText().toString());
            Integer rationSeven = rationCardEdtDigits.getText().length();

            if (rationSeven == 7 && rationDigits == 0) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterRationcardNumber)));
                rationCardEdtDigits.requestFocus();
                return;
            }

            // An empty number shows the enter-mobile message. One with fewer than 10 characters
            // gets focus and the invalid-mobile message. Longer input passes, depending on any
            // layout limit.
            String mobileNumber = mobileNoEdt.getText().toString();
            if (StringUtils.isEmpty(mobileNumber) || mobileNumber == null || StringUtils.length(mobileNumber) < 10) {

                if (StringUtils.isEmpty(mobileNumber)) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterMobile)));
                    return;
                } else {
                    mobileNoEdt.requestFocus();
                }

                if (StringUtils.length(mobileNumber) < 10) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidMobile)));
                    return;
                }
            }

            // The three Aadhaar parts are joined in order. With four digits in each, the result is
            // the twelve-digit number used for the checksum and the request.
            String oneTextPart;
            if (aadharNumberPartOneEdt.getText().toString() != null)
                oneTextPart = aadharNumberPartOneEdt.getText().toString();
            else
                oneTextPart = "";

            String twoTextPart;
            if (aadharNumberPartTwoEdt.getText().toString() != null)
                twoTextPart = aadharNumberPartTwoEdt.getText().toString();
            else
                twoTextPart = "";

            String threeTextPart;
            if (aadharNumberPartThreeEdt.getText().toString() != null)
                threeTextPart = aadharNumberPartThreeEdt.getText().toString();
            else
                threeTextPart = "";

            final String aadharText = oneTextPart + twoTextPart + threeTextPart;

            // All three boxes empty is reported with its own message before the length checks
            // below run.
            if (!StringUtils.isNotEmpty(aadharText)) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.entryAadharNumber)));
                aadharNumberPartOneEdt.requestFocus();
                return;
            }

            // The first part needs four digits and may not start with 0 or 1. For example, "1234"
            // is refused and "2345" goes on.
            if (oneTextPart.length() <= 4) {

                if (oneTextPart.length() <= 3) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
                    aadharNumberPartOneEdt.requestFocus();
                    return;
                } else if (oneTextPart.length() == 4) {
                    if (oneTextPart.substring(0, 1).equals("0") || oneTextPart.substring(0, 1).equals("1")) {
                        Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
                        aadharNumberPartOneEdt.requestFocus();
                        return;
                    }
                }
            }

            // The second and third parts must each hold four characters. Focus goes to whichever
            // box is short.
            if (twoTextPart.length() < 4) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
                aadharNumberPartTwoEdt.requestFocus();
                return;
            }

            if (threeTextPart.length() < 4) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAadharNumber)));
                aadharNumberPartThreeEdt.requestFocus();
                return;
            }

            new AadhaarVerhoeffAlgorithm();
            // The joined number must pass validateVerhoeff. On failure the checksum message is
            // shown and focus goes to the last box, since the checksum covers the whole number.
            boolean isValidAadhaar = AadhaarVerhoeffAlgorithm.validateVerhoeff(aadharText);
            if (!isValidAadhaar) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.checksumValidationFail)));
                aadharNumberPartThreeEdt.requestFocus();
                return;
            }

            // The spinner flags are checked from district down to cylinder, so the message names
            // the highest unfilled choice first.
            if (!districtSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
                return;
            }

            if (!talukSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
                return;
            }

            if (!villageSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                return;
            }

            if (!fpsSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectFps)));
                return;
            }

            if (!cardTypeSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectCardType)));
                return;
            }

            if (!adultsSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectNumberOfAdults)));
                return;
            }

            if (!childrenSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectNoOfChildren)));
                return;
            }

            if (!cylinderSpinnerIsSeleced) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectNoOfCylinder)));
                return;
            }

            // The register number is optional. When present it must parse to at least 1. Example:
            // "0" is refused with a message. Non-numeric text makes parseInt throw, and the outer
            // catch only logs it.
            if (StringUtils.isNotEmpty(aRegisterNoEdt.getText().toString()) && aRegisterNoEdt.getText().toString() != null && Integer.valueOf(Integer.parseInt(aRegisterNoEdt.getText().toString().trim())) < 1) {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidAregNo)));
                aRegisterNoEdt.requestFocus();
                return;
            }

            // Fills the request from the validated fields and the selection state kept by the
            // spinner listeners.
            BenefRegReqDto beneRegistrationDto = new BenefRegReqDto();
            // Upper-cases the whole shop label chosen in the spinner.
            beneRegistrationDto.setFpsCode(fpsSelectedCode.toUpperCase());
            beneRegistrationDto.setFpsId(fpsSelectedId);
            // An empty register number is sent as null rather than 0.
            if (StringUtils.isEmpty(aRegisterNoEdt.getText().toString())) {
                beneRegistrationDto.setAregNumber(null);
            } else {
                beneRegistrationDto.setAregNumber(Integer.parseInt(aRegisterNoEdt.getText().toString().trim()));
            }
            // Joins the three trimmed parts, upper-casing the letter part. Example: "07", "a" and
            // "1234567" become "07A1234567".
            beneRegistrationDto.setOldRationCardNum(rationCardEdtNum.getText().toString().trim() + StringUtils.upperCase(rationCardEdtAlpha.getText().toString().trim()) + rationCardEdtDigits.getText().toString().trim());
            beneRegistrationDto.setMobNum(mobileNumber);
            // The stored spinner labels are numeric text, so these parses cannot fail once the
            // flags are set.
            beneRegistrationDto.setNumOfAdults(Integer.parseInt(noOfAdultsSelected));
            beneRegistrationDto.setNumOfChild(Integer.parseInt(noOfChildrenSelected));
            beneRegistrationDto.setCardType(cardTypeSelected);
            beneRegistrationDto.setCardTypeDescription(cardTypeDescription);
            beneRegistrationDto.setNumOfCylinder(Integer.parseInt(noOfCylinderSelected));
            beneRegistrationDto.setFamilyHeadAadharNumber(aadharText);
            beneRegistrationDto.setDistrict(districtName);
            beneRegistrationDto.setTaluk(talukName);
            beneRegistrationDto.setVillage(villageName);
            // Sends the member count without the head, as computed in createAadharMemberDetails.
            beneRegistrationDto.setFamilyMembers(totalNumberOfMembersFamily);
            Log.e("NumberOfFamilyBenef", "" + beneRegistrationDto.getFamilyMembers());
            // Sends the seeding object from the most recent callCamera, or null if the scanner was
            // never started.
            beneRegistrationDto.setAadhaarSeedingDto(beneMemberUpdate);
            beneRegistrationDto.setStatus(null);

            final Intent confirmationActivityIntent = new Intent(BeneficiaryRegistrationActivity.this, RegistrationConfirmationActivity.class);
            // The whole request goes to the confirmation screen as Gson JSON under the "request"
            // extra.
            confirmationActivityIntent.putExtra("request", new Gson().toJson(beneRegistrationDto));
            startActivity(confirmationActivityIntent);

        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Requests every district with a GET. Without a network it only shows the no-connection
     * message, and the district spinner stays without an adapter.
     */
    private void getDistrictRequest() {

        try {
            if (networkConnection.isNetworkAvailable()) {

                String jsonString = new Gson().toJson("");
                StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
                // The progress dialog shows before sending and cannot be closed by touching
                // outside it. The matching response handler dismisses it.
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // The DISTRICT_REQUEST listener type is what processMessage later switches on to
                // reach getDistrictResponse.
                httpConnection.sendRequest("/district/getall", null, ServiceListenerType.DISTRICT_REQUEST, SyncHandler, RequestType.GET, stringEntity, this);

            } else {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Sends the district id as a JSON DistrictDto body in a POST. The reply is routed to
     * getTalukResponse under TALUK_REQUEST.
     */
    private void getTalukRequest(long districtId) {

        try {
            if (networkConnection.isNetworkAvailable()) {

                DistrictDto districtDto = new DistrictDto();
                districtDto.setId(districtId);
                String jsonString = new Gson().toJson(districtDto);
                StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/taluk/getbydist", null, ServiceListenerType.TALUK_REQUEST, SyncHandler, RequestType.POST, stringEntity, this);

            } else {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * The taluk id goes in the query string. Example: id 12 gives "/report/village?talukid=12".
     * The reply is routed to getVillageResponse.
     */
    private void getVillageRequest(long talukId) {

        try {
            if (networkConnection.isNetworkAvailable()) {

                String jsonString = new Gson().toJson("");
                StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
                String url = "/report/village?talukid=" + talukId;
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest(url, null, ServiceListenerType.VILLAGE_REQUEST, SyncHandler, RequestType.GET, stringEntity, this);

            } else {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * The village id becomes the last path segment. Example: id 40 gives "/fpsstore/village/40".
     * The reply is routed to getFpsResponse.
     */
    private void getFpsStoreRequest(long villageId) {

        try {
            if (networkConnection.isNetworkAvailable()) {

                String jsonString = new Gson().toJson("");
                StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
                String url = "/fpsstore/village/" + villageId;
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest(url, null, ServiceListenerType.FPS_REQUEST, SyncHandler, RequestType.GET, stringEntity, this);

            } else {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Fetches the card types once, from onCreate. The reply is routed to getCardTypeResponse.
     */
    private void getCardTypeRequest() {

        try {
            if (networkConnection.isNetworkAvailable()) {

                String jsonString = new Gson().toJson("");
                StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/cardtype/getall", null, ServiceListenerType.CARD_TYPE_REQUEST, SyncHandler, RequestType.GET, stringEntity, this);

            } else {
                Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Sends each reply to the handler for its request. Any other listener type dismisses the
     * progress dialog and opens the server error page.
     */
    @Override
    protected void processMessage(Bundle data, ServiceListenerType listenerType) {
        switch (listenerType) {

            case CARD_TYPE_REQUEST:
                getCardTypeResponse(data);
                break;
            case DISTRICT_REQUEST:
                getDistrictResponse(data);
                break;
            case TALUK_REQUEST:
                getTalukResponse(data);
                break;
            case VILLAGE_REQUEST:
                getVillageResponse(data);
                break;
            case FPS_REQUEST:
                getFpsResponse(data);
                break;

            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                final Intent serverErrorIntent = new Intent(BeneficiaryRegistrationActivity.this, ServerErrorPageActivity.class);
                startActivity(serverErrorIntent);
        }
    }

    /**
     * The pattern shared by all response handlers: dismiss the progress dialog and parse the JSON.
     * Status 400, 401, 403, 500 and 503 go to showMessage, and status 0 rebuilds the spinner
     * lists. Any other code shows the matching ErrorCodeDescription text, or internalError if none
     * matches. Any exception also shows internalError.
     */
    private void getDistrictResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");

            if (progressBar != null) {
                progressBar.dismiss();
            }
            // A missing body ends the handler quietly after the dialog is dismissed, leaving the
            // district spinner as it was.
            if (response == null) {
                return;
            }
            Log.e("DistrictResponse", "" + response);

            Gson gson = new GsonBuilder().create();
            DistrictListDto districtListDto = gson.fromJson(response, DistrictListDto.class);
            int statusCode = districtListDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                if (districtListDto.getDistrictList() != null) {
                    List<DistrictDto> districtList;
                    districtList = districtListDto.getDistrictList();
                    // The district lists are replaced with new objects each time. The taluk,
                    // village and shop handlers instead clear their name lists in place.
                    listDistrictName = new ArrayList<String>();
                    listDistrictId = new ArrayList<Long>();
                    // The prompt row and its id 0 keep every real district at the same index in
                    // both lists.
                    listDistrictName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
                    listDistrictId.add(0l);

                    for (DistrictDto districtDto : districtList) {
                        // With the app language set to "ta", the local-language name field is
                        // shown; otherwise the default name.
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            listDistrictName.add(districtDto.getLdistrictName());
                        } else {
                            listDistrictName.add(districtDto.getName());
                        }
                        listDistrictId.add(districtDto.getId());
                    }
                    LoadDistrictSpinner();
                }
            } else {
                //get status error message and display status code wise
                boolean flag = false;
                // Checks every ErrorCodeDescription entry without stopping at a match, so each
                // entry with the same code shows its message. The language picks the Tamil or
                // default description.
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == districtListDto.getStatusCode()) {
                        flag = true;
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                    }

                }
                if (!flag) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }

            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Same flow as getDistrictResponse but with no null check on the body. Gson returns null for a
     * null string, the following getStatusCode call throws, and the catch shows internalError.
     */
    private void getTalukResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");

            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("TalukResponse", "" + response);

            Gson gson = new GsonBuilder().create();
            TalukListDto talukListDto = gson.fromJson(response, TalukListDto.class);
            int statusCode = talukListDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                if (talukListDto.getTalukListDto() != null) {
                    List<TalukDto> talukList;
                    talukList = talukListDto.getTalukListDto();
                    // Cleared in place because the taluk list was created in onCreate. The id list
                    // is replaced, and LoadTalukSpinner rebuilds the adapter, which resets the
                    // selection to the prompt.
                    listTalukName.clear();
                    listTalukId = new ArrayList<Long>();
                    listTalukName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
                    listTalukId.add(0l);

                    for (TalukDto talukDto : talukList) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            listTalukName.add(talukDto.getLtalukName());
                        } else {
                            listTalukName.add(talukDto.getName());
                        }
                        listTalukId.add(talukDto.getId());
                    }
                    LoadTalukSpinner();
                }
            } else {
                //get status error message and display status code wise
                boolean flag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == talukListDto.getStatusCode()) {
                        flag = true;
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                    }

                }
                if (!flag) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }

            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    private void getVillageResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");

            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("VillageResponse", "" + response);

            Gson gson = new GsonBuilder().create();
            VillageListDto villageListDto = gson.fromJson(response, VillageListDto.class);
            int statusCode = villageListDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                if (villageListDto.getVillageListDto() != null) {
                    List<VillageDto> villageList;
                    villageList = villageListDto.getVillageListDto();
                    // Cleared in place like the taluk names. The id list is rebuilt with 0 at
                    // index 0 so it lines up with the prompt row.
                    listVillageName.clear();
                    listVillageId = new ArrayList<Long>();
                    listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                    listVillageId.add(0l);

                    for (VillageDto villageDto : villageList) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            listVillageName.add(villageDto.getLvillageName());
                        } else {
                            listVillageName.add(villageDto.getName());
                        }
                        listVillageId.add(villageDto.getId());
                    }
                    LoadVillageSpinner();
                }
            } else {
                //get status error message and display status code wise
                boolean flag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == villageListDto.getStatusCode()) {
                        flag = true;
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                    }

                }
                if (!flag) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }

            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    private void getFpsResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");

            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("FpsResponse", "" + response);

            Gson gson = new GsonBuilder().create();
            FpsStoreListDto fpsStoreListDto = gson.fromJson(response, FpsStoreListDto.class);
            int statusCode = fpsStoreListDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                if (fpsStoreListDto.getFpsList() != null) {
                    // Copies the shop list so its order matches the labels added below, offset by
                    // the prompt row.
                    fpsDtoArray = new ArrayList<FPSStoreDto>(fpsStoreListDto.getFpsList());
                    listFpsCode.clear();
                    listFpsId = new ArrayList<Long>();
                    listFpsCode.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsCode)));
                    listFpsId.add(0l);

                    for (FPSStoreDto dto : fpsDtoArray) {
                        // code, name and address lines joined into one label
                        listFpsCode.add(getFpsGeneratedCode(dto));
                        // The log shows the raw shop code, while the spinner shows the longer
                        // generated label.
                        Log.e("FpsGeneratedCode", "" + dto.getCode());
                        listFpsId.add(dto.getId());
                    }
                    LoadFpsSpinner();
                }
            } else {
                //get status error message and display status code wise
                boolean flag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == fpsStoreListDto.getStatusCode()) {
                        flag = true;
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                    }

                }
                if (!flag) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }

            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Joins the non-null parts, with a space after the code and after the name but none between
     * the address lines. Example: code "F01", name "Shop", line1 "Main St", line2 "North" and
     * line3 null give "F01 Shop Main StNorth". If every part is null, the result is empty.
     */
    private String getFpsGeneratedCode(FPSStoreDto fps) {
        String fpsCode = fps.getCode();
        String fpsName = fps.getName();
        String fpsAddressLine1 = fps.getAddressLine1();
        String fpsAddressLine2 = fps.getAddressLine2();
        String fpsAddressLine3 = fps.getAddressLine3();

        String fpsGeneratedCode = "";

        if (fpsCode != null)
            fpsGeneratedCode = fpsGeneratedCode + fpsCode + " ";

        if (fpsName != null)
            fpsGeneratedCode = fpsGeneratedCode + fpsName + " ";

        if (fpsAddressLine1 != null)
            fpsGeneratedCode = fpsGeneratedCode + fpsAddressLine1;

        if (fpsAddressLine2 != null)
            fpsGeneratedCode = fpsGeneratedCode + fpsAddressLine2;

        if (fpsAddressLine3 != null)
            fpsGeneratedCode = fpsGeneratedCode + fpsAddressLine3;

        return fpsGeneratedCode;
    }

    /**
     * Follows the shared response pattern, except the progress dialog is dismissed only after
     * parsing, at the end or in the catch. A null body returns before that, leaving the dialog up.
     */
    private void getCardTypeResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");
            if (response == null) {
                return;
            }
            Log.e("CardTypeResponse", "" + response);

            Gson gson = new GsonBuilder().create();
            WrapperDto cardTypeListDto = gson.fromJson(response, WrapperDto.class);
            int statusCode = cardTypeListDto.getStatusCode();
            if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) {
                showMessage(statusCode);
            } else if (statusCode == 0) {
                Collection<CardTypeDto> cardTypeDtoCollection = cardTypeListDto.getCardTypeDtoList();
                Log.e("CardList", cardTypeDtoCollection.toString());
                if (cardTypeDtoCollection != null) {
                    List<CardTypeDto> cardTypeDtoList = new ArrayList<CardTypeDto>(cardTypeDtoCollection);
                    listCardTypeDescription = new ArrayList<String>();
                    listCardTypeChar = new ArrayList<Character>();
                    listCardTypeDescription.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.cardType)));
                    // The 'T' paired with the prompt row only keeps the lists aligned. It is never
                    // stored as a selection, because position 0 leaves cardTypeSelected untouched.
                    listCardTypeChar.add('T');

                    for (CardTypeDto dto : cardTypeDtoList) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            // With the app language set to "ta", the local-language description is
                            // shown; otherwise the default description.
                            listCardTypeDescription.add(dto.getLdescription());
                        } else {
                            listCardTypeDescription.add(dto.getDescription());
                        }
                        listCardTypeChar.add(dto.getType());
                    }
                    LoadCardTypeSpinner();
                }
            } else {
                //get status error message and display status code wise
                boolean flag = false;
                for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                    if (errorCodeDescription.getErrorCode() == cardTypeListDto.getStatusCode()) {
                        flag = true;
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                        }
                    }

                }
                if (!flag) {
                    Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                }
            }

            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Reapplies the localized title, hints and button text each time the screen starts. It also
     * reports the start to GoogleAnalytics, paired with the stop report in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TextView textView = (TextView) findViewById(R.id.tvRegistration);
        setTamilText(textView, new Util().unicodeToLocalLanguage(getResources().getString(R.string.registerTitle)));

        EditText editText = (EditText) findViewById(R.id.edtRmn);
        setTamilText(editText, new Util().unicodeToLocalLanguage(getResources().getString(R.string.rMobile)));

        editText = (EditText) findViewById(R.id.edtARegisterNumber);
        setTamilText(editText, new Util().unicodeToLocalLanguage(getResources().getString(R.string.aRegisterNumber)));

        editText = (EditText) findViewById(R.id.edtRationCardNumeric);
        setTamilText(editText, new Util().unicodeToLocalLanguage(getResources().getString(R.string.ration)));

        editText = (EditText) findViewById(R.id.edtRationCardAlpha);
        setTamilText(editText, new Util().unicodeToLocalLanguage(getResources().getString(R.string.card)));

        editText = (EditText) findViewById(R.id.edtRationCardDigits);
        setTamilText(editText, new Util().unicodeToLocalLanguage(getResources().getString(R.string.number)));

        Button button = (Button) findViewById(R.id.btnComplete);
        setTamilText(button, new Util().unicodeToLocalLanguage(getResources().getString(R.string.complete)));

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Back opens the exit dialog instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
    }

    /**
     * Builds a popup menu with a single Exit entry, 500 pixels wide and anchored to the tapped
     * view. Its clicks reach this activity's onItemClick.
     */
    @Override
    public void showPopupMenu(View v) {
        List<MenuDataDto> popUpMenuData = new ArrayList<MenuDataDto>();
        popUpMenuData.add(new MenuDataDto("Exit", R.drawable.logout_icon, new Util().unicodeToLocalLanguage(getResources().getString(R.string.exit))));
        popupWindow = new ListPopupWindow(this);
        MenuAdapter adapter = new MenuAdapter(this, popUpMenuData);
        popupWindow.setAnchorView(v);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth(500);
        popupWindow.setOnItemClickListener(this);
        popupWindow.show();
    }

    /**
     * A 401 shows a toast, returns to EntryActivity and finishes this screen. A 503 opens the
     * server error page. Status 400, 403 and 500 show the no-connection message.
     */
    private void showMessage(int statusCode) {
        if (statusCode == 401) {
            Toast.makeText(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            Intent loginActivityIntent = new Intent(BeneficiaryRegistrationActivity.this, EntryActivity.class);
            startActivity(loginActivityIntent);
            finish();
        } else if (statusCode == 503) {
            final Intent serverErrorActivityIntent = new Intent(BeneficiaryRegistrationActivity.this, ServerErrorPageActivity.class);
            startActivity(serverErrorActivityIntent);
        } else {
            Util.messageBar(BeneficiaryRegistrationActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }
    }

    /**
     * Position 0 is the only menu entry, Exit, so it opens the same exit dialog as the back key.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        if (position == 0) {
            ExitDialog exitDialog = new ExitDialog(BeneficiaryRegistrationActivity.this);
            exitDialog.show();
        }
    }

    /**
     * Closes the GoogleAnalytics session opened in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Dismisses a progress dialog that may still be showing when the activity ends, so it does not
     * outlive its window. Any exception from the dismiss is ignored.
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

    /**
     * Returns its input unchanged.
     */
    public String setTamilTextSpinner(String input) {
        return input;
    }
}
