/*
 * Runs the screen where a beneficiary edits a present address and chooses a relationship,
 * district, taluk and village before going on to a confirmation screen. Three dependent spinners
 * are filled from the server in order. The district list loads on start, a district pick fetches
 * its taluks, and a taluk pick fetches its villages, with each reply arriving in processMessage
 * and routed to a response handler by its listener type. The name and id lists for each level are
 * kept index-aligned with a placeholder at position 0, so a spinner position maps straight to an
 * id. The "status" extra chosen by the caller decides whether the address lines are prefilled from
 * the shared profile, how strictly they are checked on submit, and where back navigation leads.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.DistrictDto;
import com.velroVex.PublicApp.Dto.DistrictListDto;
import com.velroVex.PublicApp.Dto.TalukDto;
import com.velroVex.PublicApp.Dto.TalukListDto;
import com.velroVex.PublicApp.Dto.VillageDto;
import com.velroVex.PublicApp.Dto.VillageListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.FamilyHeadUpdateDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

/**
 * Relies on networkConnection, httpConnection, progressBar and SyncHandler from BaseActivity; the
 * HTTP wrapper posts replies back through SyncHandler, which ends in processMessage below.
 */
public class ChangeAddresEditableActivity extends BaseActivity {
    /**
     * Taken from the launching intent. "Yes" prefills the address and relaxes address checks,
     * while "No" or "addressUnavailable" leaves the lines for fresh entry. Back navigation and the
     * submitted DTO also depend on it.
     */
    String status;
    private Spinner districtSpinner, talukSpinner, villageSpinner, relationShipSpinner;
    /**
     * Display names for the district spinner. Index 0 is always the localized "select district"
     * prompt and index i matches listDistrictId index i.
     */
    private List<String> listDistrictName;
    /**
     * Ids aligned with listDistrictName, with 0L at index 0 for the prompt row. It stays null
     * until the first successful district reply.
     */
    private List<Long> listDistrictId;
    private Long districtSelectedId;
    private List<String> listTalukName;
    private List<Long> listTalukId;
    private Long talukSelectedId;
    private List<String> listVillageName;
    private List<Long> listVillageId;
    private Long villageSelectedId;
    private Long relationShipSelectedId;
    /**
     * Each selection flag is true only while a real entry (position above 0) is chosen. Picking a
     * higher level clears the flags of the levels below it, and onSubmit checks them all.
     */
    private boolean districtSpinnerIsSeleced;
    private boolean talukSpinnerIsSeleced;
    private boolean villageSpinnerIsSeleced;
    private boolean relationShipSpinnerIsSelected;
    /**
     * relationShip keeps the text shown in the spinner, such as "Spouse of"; relationShipSelected
     * keeps the derived relation sent to the server, either "Father" or "Spouse".
     */
    private String relationShip, relationShipSelected;
    /**
     * Names of the current picks in the active language. They are sent as both the plain and the
     * local-language names in the submitted DTO.
     */
    private String districtName;
    private String talukName;
    private String villageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_addres_editable);
        try {
            // Every later branch on status assumes this extra was present. Without it, the calls
            // on status throw and are caught by the nearest handler.
            if (getIntent().getExtras().getString("status") != null) {
                status = getIntent().getExtras().getString("status");
                Log.e("ChangeAddressEditablestatus", "" + status);
            }
            // The network helper, HTTP wrapper and progress dialog must exist before setPage,
            // because setPage sends the district request at once.
            networkConnection = new NetworkConnection(this);
            httpConnection = new HttpClientWrapper();
            progressBar = new CustomProgressDialog(this);

            TextView siteNameTextView = (TextView) findViewById(R.id.tvMyPds);
            // Loads the heading font from the app's assets folder. A missing asset throws here and
            // skips setPage, since the whole block shares one catch.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
            siteNameTextView.setTypeface(typeFace, Typeface.NORMAL);

            setPage();
        } catch (Exception e) {
            Log.e("Error ChangeAddresEditableActivity", e.toString());
        }

    }

    /**
     * Builds the spinners, starts the district fetch, prefills from the profile and attaches the
     * selection listeners. The listeners go on last, after the adapters exist.
     */
    private void setPage() {

        districtSpinner = (Spinner) findViewById(R.id.spinnerDistrict);
        talukSpinner = (Spinner) findViewById(R.id.spinnerTaluk);
        villageSpinner = (Spinner) findViewById(R.id.spinnerVillage);
        relationShipSpinner = (Spinner) findViewById(R.id.spinnerSonWifeOf);

        // The district list starts with only the prompt so the spinner has something to show until
        // the server reply replaces it.
        listDistrictName = new ArrayList<String>();
        listDistrictName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
        // The relationship adapter is set here and again after the village list. Each call
        // installs a fresh adapter holding the prompt and three fixed options.
        LoadRelationShipSpinner();
        getDistrictRequest();

        listTalukName = new ArrayList<String>();
        listTalukName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
        LoadTalukSpinner();

        listVillageName = new ArrayList<String>();
        listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
        LoadVillageSpinner();
        LoadRelationShipSpinner();
        // The profile is shared static state filled by the dashboard. When it is null, nothing is
        // prefilled and every field starts empty.
        if (DashboardActivity.profileDetails != null) {
            setProfileInfo(DashboardActivity.profileDetails);
        }
        relationShipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Position 0 is the prompt, so choosing it marks the relationship as unset again.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    relationShipSpinnerIsSelected = false;
                if (position > 0) {
                    relationShipSpinnerIsSelected = true;
                    relationShip = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    // Maps the option to the relation category: "Son of" gives "Father", "Daughter
                    // of" gives "Father", and "Spouse of" (or anything else) gives "Spouse".
                    if (relationShip.equalsIgnoreCase("Son of") || relationShip.equalsIgnoreCase("Daughter of")) {
                        relationShipSelected = "Father";
                    } else {
                        relationShipSelected = "Spouse";
                    }
                    Log.e("RelationshipSelected", "" + relationShipSelected);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Choosing a district invalidates any earlier taluk and village. Both lists are reset
            // to just their prompts and both flags are cleared before the new taluks are
            // requested.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    districtSpinnerIsSeleced = false;
                }
                if (position > 0) {
                    districtSpinnerIsSeleced = true;
                    talukSpinnerIsSeleced = false;
                    villageSpinnerIsSeleced = false;
                    listTalukName = new ArrayList<String>();
                    listTalukName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
                    LoadTalukSpinner();
                    listVillageName = new ArrayList<String>();
                    listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                    LoadVillageSpinner();

                    String districtIdValue = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    // The adapter was built from listDistrictName, so the text at this position
                    // normally equals that list's entry. The id is then read from the aligned id
                    // list at the same index; for example, position 3 yields
                    // listDistrictId.get(3).
                    if (districtIdValue.equalsIgnoreCase(listDistrictName.get(position))) {
                        districtSelectedId = listDistrictId.get(position);
                        districtName = listDistrictName.get(position);
                    }
                    Log.e("ChangeAddress districtId", "" + String.valueOf(listDistrictId.get(position)));
                    Log.e("ChangeAddress districtName", "" + listDistrictName.get(position));
                    // Fires the taluk request for the chosen id. The reply refills listTalukName
                    // and listTalukId in getTalukResponse.
                    getTalukRequest(districtSelectedId);

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        talukSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same cascade one level down: a new taluk clears the village choice and list before
            // asking for that taluk's villages.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    talukSpinnerIsSeleced = false;
                if (position > 0) {
                    talukSpinnerIsSeleced = true;
                    villageSpinnerIsSeleced = false;
                    listVillageName = new ArrayList<String>();
                    listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                    LoadVillageSpinner();

                    String talukIdValue = String.valueOf(parent.getItemAtPosition(position));
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (talukIdValue.equalsIgnoreCase(listTalukName.get(position))) {
                        talukSelectedId = listTalukId.get(position);
                        talukName = listTalukName.get(position);
                    }
                    Log.e("ChangeAddress talukId", "" + String.valueOf(listTalukId.get(position)));
                    Log.e("ChangeAddress talukName", listTalukName.get(position));
                    getVillageRequest(talukSelectedId);

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The last level sends no request. It records the village id and name and moves focus
            // to the pincode field as the next input.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    villageSpinnerIsSeleced = false;
                if (position > 0) {
                    villageSpinnerIsSeleced = true;
                    String villageIdValue = String.valueOf(parent.getItemAtPosition(position));
                    EditText edtPincode = (EditText) findViewById(R.id.edtPincode);
                    edtPincode.requestFocus();
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.textColorAfterClick));
                    if (villageIdValue.equalsIgnoreCase(listVillageName.get(position))) {
                        villageSelectedId = listVillageId.get(position);
                        villageName = listVillageName.get(position);
                    }
                    Log.e("ChangeAddress villageId", "" + String.valueOf(listVillageId.get(position)));
                    Log.e("ChangeAddress villageName", listVillageName.get(position));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Each Load method makes a new adapter over the current list field. It must be called again
     * whenever the field is pointed at a new list, or the spinner keeps showing the old one.
     */
    private void LoadDistrictSpinner() {
        ArrayAdapter<String> spinnerDistrictNameArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listDistrictName);
        spinnerDistrictNameArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        districtSpinner.setAdapter(spinnerDistrictNameArrayAdapter);
    }

    private void LoadTalukSpinner() {
        ArrayAdapter<String> spinnerTalukNameArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listTalukName);
        spinnerTalukNameArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        talukSpinner.setAdapter(spinnerTalukNameArrayAdapter);
    }

    private void LoadVillageSpinner() {
        ArrayAdapter<String> spinnerVillageNameArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listVillageName);
        spinnerVillageNameArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        villageSpinner.setAdapter(spinnerVillageNameArrayAdapter);
    }

    /**
     * The three fixed labels are compared by text in the relationship listener, so changing their
     * wording also changes the Father/Spouse mapping.
     */
    private void LoadRelationShipSpinner() {
        String relationShipList[] = {new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectRelationship)),
                "Son of", "Spouse of", "Daughter of"};
        ArrayAdapter<String> relationShipArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, relationShipList);
        relationShipArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
        relationShipSpinner.setAdapter(relationShipArrayAdapter);
    }

    /**
     * Calls setAddress for each beneficiary in the profile. Every call writes the same fields, so
     * the screen ends up showing the last entry, while onSubmit reads entry 0.
     */
    private void setProfileInfo(BeneficiaryResultListDto beneficiaryListDto) {

        for (BeneficiaryResultDto list : beneficiaryListDto.getBeneficiaryList()) {
            setAddress(list, GlobalAppState.language);
        }
    }

    /**
     * The family head is filled in every case. The address path then depends on status, and any
     * exception (including a missing status) is logged and leaves the rest of the screen unfilled.
     */
    private void setAddress(BeneficiaryResultDto list, String Language) {

        try {
            setFamilyHeadName(list);
            if (status.equalsIgnoreCase("No") || status.equalsIgnoreCase("addressUnavailable")) {
                setAddressNo();
            } else {
                setAddressYes(list);
            }
        } catch (Exception e) {
            Log.e("Exception ChangeAddressActivity ", e.toString());
        }
    }

    //if address is No
    private void setAddressNo() {

        EditText edtDetailedAddress = (EditText) findViewById(R.id.edtfatherHusband);
        edtDetailedAddress.setTextSize(14);
        edtDetailedAddress.setNextFocusDownId(R.id.edtAddressLine1);

        EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
        edtAddressLine1.setVisibility(View.VISIBLE);

        EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
        edtAddressLine2.setVisibility(View.VISIBLE);

        EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
        edtAddressLine3.setVisibility(View.VISIBLE);
        setPincode();
    }

    /**
     * Enables the pincode field and hides the soft keyboard as soon as the text reaches six
     * characters, the length onSubmit requires.
     */
    private void setPincode() {
        final EditText edtPin = (EditText) findViewById(R.id.edtPincode);

        edtPin.setEnabled(true);
        edtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's current length rather than the callback's arguments, so the
                // check also works when text is pasted or deleted.
                int noofCharInText = Integer.valueOf(edtPin.getText().length());
                if (noofCharInText == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtPin.getWindowToken(), 0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * For language "ta", it prefers the local-language head name if non-empty and otherwise uses
     * the plain name; for any other language it uses only the plain name. Errors are logged and
     * the field is left as is.
     */
    private void setFamilyHeadName(BeneficiaryResultDto list) {
        try {
            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                if (list.getLfamilyHead() != null && !list.getLfamilyHead().isEmpty()) {
                    EditText edtFamilyHead = (EditText) findViewById(R.id.edtFamilyHead);
                    edtFamilyHead.setText(list.getLfamilyHead());
                } else if ((list.getFamilyHead() != null)) {
                    EditText edtFamilyHead = (EditText) findViewById(R.id.edtFamilyHead);
                    edtFamilyHead.setText(list.getFamilyHead());
                }
            } else {
                if ((list.getFamilyHead() != null)) {
                    EditText edtFamilyHead = (EditText) findViewById(R.id.edtFamilyHead);
                    edtFamilyHead.setText(list.getFamilyHead());
                }
            }


        } catch (Exception e) {
            Log.e("Exception ChangeAddressEditableActivity setFamilyHeadName", e.toString());
        }
    }

    //if address is yes.
    private void setAddressYes(BeneficiaryResultDto list) {
        EditText edtDetailedAddress = (EditText) findViewById(R.id.edtfatherHusband);
        edtDetailedAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);

        EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
        edtAddressLine1.setVisibility(View.VISIBLE);

        EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
        edtAddressLine2.setVisibility(View.VISIBLE);

        EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
        edtAddressLine3.setVisibility(View.VISIBLE);

        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
            setAddressTamil(list);
        } else {
            setAddressEnglish(list);
        }
        // for pincode
        if (list.getPincode() == null) {
            setPincode();
        } else {
            EditText edtPincode = (EditText) findViewById(R.id.edtPincode);
            edtPincode.setText(list.getPincode());
        }


    }

    /**
     * Each line prefers the local-language value if it is non-empty. Otherwise it falls back to
     * the plain value when that is non-null, which may still be empty. Values are written
     * untrimmed.
     */
    private void setAddressTamil(BeneficiaryResultDto list) {
        String addressLine1 = list.getAddressLine1();
        String addressLine2 = list.getAddressLine2();
        String addressLine3 = list.getAddressLine3();

        String laddressLine1 = list.getLaddressLine1();
        String laddressLine2 = list.getLaddressLine2();
        String laddressLine3 = list.getLaddressLine3();

        EditText edtDetailedAddress = (EditText) findViewById(R.id.edtfatherHusband);
        edtDetailedAddress.setTextSize(14);

        if (laddressLine1 != null && !laddressLine1.isEmpty()) {
            Log.e("Tamil", "AddressLine1 working not null");
            EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
            edtAddressLine1.setText(laddressLine1);

        } else {
            Log.e("Tamil", "AddressLine1 working");
            if (addressLine1 != null) {
                EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
                edtAddressLine1.setText(addressLine1);
            }
        }
        if (laddressLine2 != null && !laddressLine2.isEmpty()) {
            EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
            edtAddressLine2.setText(laddressLine2);

        } else if (addressLine2 != null) {
            EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
            edtAddressLine2.setText(addressLine2);
        }

        if (laddressLine3 != null && !laddressLine3.isEmpty()) {
            EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
            edtAddressLine3.setText(laddressLine3);

        } else if (addressLine3 != null) {
            EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
            edtAddressLine3.setText(addressLine3);

        }
    }


    /**
     * Mirror of setAddressTamil with the preference reversed: the plain value is used when
     * non-empty, otherwise the local-language one. Here every written value is trimmed.
     */
    private void setAddressEnglish(BeneficiaryResultDto list) {

        String addressLine1 = list.getAddressLine1();
        String addressLine2 = list.getAddressLine2();
        String addressLine3 = list.getAddressLine3();

        String laddressLine1 = list.getLaddressLine1();
        String laddressLine2 = list.getLaddressLine2();
        String laddressLine3 = list.getLaddressLine3();

        if (addressLine1 != null && !addressLine1.isEmpty()) {
            Log.e("English", "AddressLine1 working not null");
            EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
            edtAddressLine1.setText(addressLine1.trim());
        } else {
            Log.e("English", "AddressLine1 working");
            if (laddressLine1 != null) {
                EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
                edtAddressLine1.setText(laddressLine1.trim());
            }
        }

        if (addressLine2 != null && !addressLine2.isEmpty()) {
            Log.e("English", "AddressLine2 working not null");
            EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
            edtAddressLine2.setText(addressLine2.trim());
        } else {
            Log.e("Englis", "AddressLine2 working");
            if (laddressLine2 != null) {
                EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
                edtAddressLine2.setText(laddressLine2.trim());
            }
        }

        if (addressLine3 != null && !addressLine3.isEmpty()) {
            Log.e("English", "AddressLine2 working not null");
            EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
            edtAddressLine3.setText(addressLine3.trim());
        } else {
            Log.e("Englis", "AddressLine2 working");
            if (laddressLine3 != null) {
                EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
                edtAddressLine3.setText(laddressLine3.trim());
            }
        }
    }


    /**
     * Fetches all districts with a GET to "/district/getall". The reply comes back as
     * DISTRICT_REQUEST. Without a network, it only shows a message and the spinner keeps just its
     * prompt.
     */
    private void getDistrictRequest() {
        try {
            if (networkConnection.isNetworkAvailable()) {
                String jsonString = new Gson().toJson("");
                StringEntity body = new StringEntity(jsonString, "UTF-8");
                // The dialog is shown before sending and dismissed by whichever response handler
                // runs, so each request must end in processMessage to clear it.
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/district/getall", null,
                        ServiceListenerType.DISTRICT_REQUEST, SyncHandler, RequestType.GET, body, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * Sends the district id in a JSON DistrictDto as a POST. The reply arrives as TALUK_REQUEST
     * and feeds getTalukResponse.
     */
    private void getTalukRequest(long districtSelectedId) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                DistrictDto districtDto = new DistrictDto();
                districtDto.setId(districtSelectedId);
                String jsonString = new Gson().toJson(districtDto);
                StringEntity body = new StringEntity(jsonString, "UTF-8");
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest("/taluk/getbydist", null,
                        ServiceListenerType.TALUK_REQUEST, SyncHandler, RequestType.POST, body, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * The taluk id goes in the query string, for example talukSelectedId 42 gives
     * "/report/village?talukid=42". The reply arrives as VILLAGE_REQUEST.
     */
    private void getVillageRequest(long talukSelectedId) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                String jsonString = new Gson().toJson("");
                StringEntity body = new StringEntity(jsonString, "UTF-8");
                String path = "/report/village?talukid=" + talukSelectedId;
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                httpConnection.sendRequest(path, null,
                        ServiceListenerType.VILLAGE_REQUEST, SyncHandler, RequestType.GET, body, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString(), ex);
        }
    }

    public void onCancel(View v) {
        onBackPressed();
    }

    /**
     * Validates fields in a fixed order and stops at the first failure with a message:
     * relationship, father or spouse name, address lines, district, taluk, village, then pincode.
     * Once all pass, it either asks for a family head or builds the DTO and opens the confirmation
     * screen.
     */
    public void onSubmit(View v) {

        try {
            if (!relationShipSpinnerIsSelected) {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectRelationship)));
                return;
            } else {
                EditText edtfatherHusband = (EditText) findViewById(R.id.edtfatherHusband);
                // The trimmed name must have at least four characters: an empty value gets the
                // "enter name" message, while for example "Ram" (3) gets the minimum-length
                // message.
                if (StringUtils.isEmpty(edtfatherHusband.getText().toString().trim()) || StringUtils.length(edtfatherHusband.getText().toString().trim()) < 4) {
                    if (StringUtils.isEmpty(edtfatherHusband.getText().toString().trim())) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterFatherSpouse)));
                        edtfatherHusband.requestFocus();
                        return;
                    } else if (StringUtils.length(edtfatherHusband.getText().toString().trim()) < 4) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAtleast4Characters)));
                        edtfatherHusband.requestFocus();
                        return;
                    }
                } else {
                    String edtAddressLine1 = ((EditText) findViewById(R.id.edtAddressLine1)).getText().toString().trim();
                    String edtAddressLine2 = ((EditText) findViewById(R.id.edtAddressLine2)).getText().toString().trim();
                    String edtAddressLine3 = ((EditText) findViewById(R.id.edtAddressLine3)).getText().toString().trim();

                    if (edtAddressLine1.isEmpty() && edtAddressLine2.isEmpty() && edtAddressLine3.isEmpty()) {
                        if (!status.equalsIgnoreCase("Yes"))
                            ((EditText) findViewById(R.id.edtAddressLine1)).requestFocus();
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterAddress)));
                        return;
                    } else {
                        // Outside the "Yes" flow, the lines are joined without separators and the
                        // result must reach 10 characters. For example, "12 Main" plus "Rd" gives
                        // "12 MainRd", which has 9 and is rejected.
                        if (!status.equalsIgnoreCase("Yes")) {
                            StringBuffer sb = new StringBuffer();
                            if (StringUtils.isNotEmpty(edtAddressLine1))
                                sb.append(edtAddressLine1);
                            if (StringUtils.isNotEmpty(edtAddressLine2))
                                sb.append(edtAddressLine2);
                            if (StringUtils.isNotEmpty(edtAddressLine3))
                                sb.append(edtAddressLine3);

                            if ((sb.toString()).length() < 10) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidAddress)));
                                return;
                            }
                        }
                        if (!districtSpinnerIsSeleced) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
                            return;
                        } else if (!talukSpinnerIsSeleced) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
                            return;
                        } else if (!villageSpinnerIsSeleced) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                            return;
                        } else {

                            String edtPincode = ((EditText) findViewById(R.id.edtPincode)).getText().toString().trim();

                            // The last clause makes this test true for any non-empty value, so
                            // every entered pincode goes through the checks below.
                            if (StringUtils.isEmpty(edtPincode) || edtPincode.length() < 6 || StringUtils.isNotEmpty(edtPincode)) {
                                if (StringUtils.isEmpty(edtPincode)) {
                                    ((EditText) findViewById(R.id.edtPincode)).requestFocus();
                                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.enterPincode)));
                                    // A pincode needs six characters after trimming. For example,
                                    // "60001" fails as too short, while "600001" goes on to the
                                    // first-digit checks.
                                    return;
                                } else if (edtPincode.length() < 6) {
                                    ((EditText) findViewById(R.id.edtPincode)).requestFocus();
                                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidPincode)));
                                    return;
                                } else {
                                    // A leading "0" is rejected first. The next check then needs a
                                    // first digit of 6 or higher, so "500001" fails and "600001"
                                    // passes.
                                    if (edtPincode.startsWith("0")) {
                                        ((EditText) findViewById(R.id.edtPincode)).requestFocus();
                                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidPincode)));
                                        return;
                                    } else if (StringUtils.isNotEmpty(edtPincode)) {
                                        try {
                                            int indexNumber = Integer.parseInt(edtPincode.substring(0, 1));
                                            if (indexNumber < 6) {
                                                ((EditText) findViewById(R.id.edtPincode)).requestFocus();
                                                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.invalidPincode)));
                                                return;
                                            }
                                        } catch (Exception e) {
                                            Log.e("Exception pincode first index value to integer ", e.toString());
                                        }
                                    }
                                }
                            }
                            String familyHeadName = ((EditText) findViewById(R.id.edtFamilyHead)).getText().toString();
                            // An empty family head opens the update dialog instead of submitting,
                            // and the user must submit again afterwards.
                            if (familyHeadName.isEmpty()) {
                                FamilyHeadUpdateDialog familyHeadUpdateDialog = new FamilyHeadUpdateDialog(ChangeAddresEditableActivity.this);
                                familyHeadUpdateDialog.show();
                            } else {
                                ((EditText) findViewById(R.id.edtfatherHusband)).requestFocus();
                                BeneficiaryAddressDto beneficiaryAddressDto = new BeneficiaryAddressDto();

                                BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
                                // The beneficiary id and the stored family head names come from
                                // entry 0 of the shared profile, which must therefore be loaded
                                // and non-empty here.
                                beneficiaryDto.setId(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getId());
                                beneficiaryAddressDto.setBeneficiaryDto(beneficiaryDto);
                                beneficiaryAddressDto.setChannel("PUBLIC_APP");
                                beneficiaryAddressDto.setAddressType("PRESENT_ADDRESS");
                                beneficiaryAddressDto.setRelation(relationShipSelected);
                                beneficiaryAddressDto.setRelationShip(relationShip);
                                beneficiaryAddressDto.setFatherOrSpouseName(edtfatherHusband.getText().toString().trim());
                                beneficiaryAddressDto.setFamilyHeadName(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getFamilyHead());
                                beneficiaryAddressDto.setLfamilyHeadName(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLfamilyHead());


                                // Only non-empty lines are copied, so a blank line leaves that DTO
                                // field unset.
                                if (StringUtils.isNotEmpty(edtAddressLine1)) {
                                    beneficiaryAddressDto.setAddressLine1(edtAddressLine1);
                                }
                                if (StringUtils.isNotEmpty(edtAddressLine2)) {
                                    beneficiaryAddressDto.setAddressLine2(edtAddressLine2);
                                }
                                if (StringUtils.isNotEmpty(edtAddressLine3)) {
                                    beneficiaryAddressDto.setAddressLine3(edtAddressLine3);
                                }
                                // Only the "Yes" flow carries over the stored local-language lines
                                // from the profile, and only those that are non-empty.
                                if (status.equalsIgnoreCase("Yes")) {
                                    if (StringUtils.isNotEmpty(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine1())) {
                                        beneficiaryAddressDto.setLaddressLine1(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine1());
                                    }
                                    if (StringUtils.isNotEmpty(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine2())) {
                                        beneficiaryAddressDto.setLaddressLine2(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine2());
                                    }
                                    if (StringUtils.isNotEmpty(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine3())) {
                                        beneficiaryAddressDto.setLaddressLine3(DashboardActivity.profileDetails.getBeneficiaryList().get(0).getLaddressLine3());
                                    }
                                }
                                beneficiaryAddressDto.setDistrictId(districtSelectedId);
                                beneficiaryAddressDto.setTalukId(talukSelectedId);
                                beneficiaryAddressDto.setVillageId(villageSelectedId);

                                beneficiaryAddressDto.setDistrictName(districtName);
                                beneficiaryAddressDto.setTalukName(talukName);
                                beneficiaryAddressDto.setVillageName(villageName);

                                // The local-language names get the same values as the plain ones:
                                // the names shown in the spinners for the active language.
                                beneficiaryAddressDto.setLdistrictName(districtName);
                                beneficiaryAddressDto.setLtalukName(talukName);
                                beneficiaryAddressDto.setLvillageName(villageName);

                                beneficiaryAddressDto.setPincode(edtPincode);
                                beneficiaryAddressDto.setStatusYesNo(status);
                                Intent i = new Intent(ChangeAddresEditableActivity.this, ChangeAddressConfirmationActivity.class);
                                // The DTO travels to the confirmation screen as the "data" extra.
                                // This activity stays on the back stack.
                                i.putExtra("data", beneficiaryAddressDto);
                                startActivity(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception ChangeAddress Submit Button Clicked ", e.toString());
        }
    }

    @Override
    protected void processMessage(Bundle bundle, ServiceListenerType serviceListener) {
        switch (serviceListener) {
            case DISTRICT_REQUEST:
                getDistrictResponse(bundle);
                break;
            case TALUK_REQUEST:
                getTalukResponse(bundle);
                break;
            case VILLAGE_REQUEST:
                getVillageResponse(bundle);
                break;
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.serviceNotAvailable)));
                break;
        }

    }

    /**
     * Clears the dialog first so it closes even when the reply is null or bad. A null reply ends
     * the method without any message.
     */
    private void getDistrictResponse(Bundle bundle) {
        try {
            String response = bundle.getString("RESPONSE_DATA");
            if (progressBar != null) {
                progressBar.dismiss();
            }
            if (response == null)
                return;
            Log.e("ChangeAddress DistrictResponse", "" + response);
            Gson gson = new GsonBuilder().create();
            DistrictListDto districtListDto = gson.fromJson(response, DistrictListDto.class);
            int status = districtListDto.getStatusCode();
            // Status 0 means success. 400, 401, 403, 500 and 503 go to showMessage; any other code
            // is looked up in ErrorCodeDescription, falling back to the internal-error message.
            switch (status) {
                case 0:
                    // Rebuilds both lists from scratch with the prompt and 0L at index 0, then
                    // appends names in the active language and their ids in the same order to keep
                    // them aligned.
                    listDistrictName = new ArrayList<String>();
                    listDistrictId = new ArrayList<Long>();
                    listDistrictName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectDistrict)));
                    listDistrictId.add(0L);

                    // The adapter is rebuilt only when the list is present. A success reply
                    // without one leaves the spinner bound to its earlier list.
                    if (districtListDto.getDistrictList() != null) {
                        for (DistrictDto districtDto : districtListDto.getDistrictList()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                listDistrictName.add((districtDto.getLdistrictName()));
                            } else {
                                listDistrictName.add((districtDto.getName()));
                            }
                            listDistrictId.add(districtDto.getId());
                        }
                        LoadDistrictSpinner();
                    }
                    break;

                case 400:
                case 401:
                case 403:
                case 500:
                case 503:
                    showMessage(status);
                    break;

                default:
                    boolean statusNotFound = true;
                    // Shows the description of each matching enum constant, in Tamil when the
                    // language is "ta". If none matches, the flag stays true and the generic
                    // internal-error message appears.
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == districtListDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            statusNotFound = false;
                        }
                    }

                    if (statusNotFound) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                    break;
            }
        } catch (Exception ex) {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * Unlike the district handler it has no null check, so a null reply makes Gson return null.
     * Reading its status then throws, and the catch shows the internal-error message.
     */
    private void getTalukResponse(Bundle bundle) {
        try {
            String response = bundle.getString("RESPONSE_DATA");
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("ChangeAddress TalukResponse", "" + response);
            Gson gson = new GsonBuilder().create();
            TalukListDto talukListDto = gson.fromJson(response, TalukListDto.class);
            int status = talukListDto.getStatusCode();
            switch (status) {
                case 0:
                    // Clears the list the current adapter holds and then refills it. The id list
                    // is replaced with a new one, with 0L first to match the prompt row.
                    listTalukName.clear();
                    listTalukId = new ArrayList<Long>();
                    listTalukName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectTaluk)));
                    listTalukId.add(0L);
                    if (talukListDto.getTalukListDto() != null) {
                        for (TalukDto talukDto : talukListDto.getTalukListDto()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                listTalukName.add((talukDto.getLtalukName()));
                            } else {
                                listTalukName.add((talukDto.getName()));
                            }
                            listTalukId.add(talukDto.getId());
                        }
                        LoadTalukSpinner();
                    }
                    break;

                case 400:
                case 401:
                case 403:
                case 500:
                case 503:
                    showMessage(status);

                    break;

                default:
                    boolean statusNotFound = true;
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == talukListDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            statusNotFound = false;
                        }
                    }

                    if (statusNotFound) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                    break;
            }
        } catch (Exception ex) {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    /**
     * Same flow as the taluk handler for villages. It rebuilds listVillageName and listVillageId
     * in step and re-binds the village spinner.
     */
    private void getVillageResponse(Bundle bundle) {
        try {
            String response = bundle.getString("RESPONSE_DATA");
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("ChangeAddress VillageResponse", "" + response);
            Gson gson = new GsonBuilder().create();
            VillageListDto villageListDto = gson.fromJson(response, VillageListDto.class);
            int status = villageListDto.getStatusCode();
            switch (status) {
                case 0:
                    listVillageName.clear();
                    listVillageId = new ArrayList<Long>();
                    listVillageName.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectVillage)));
                    listVillageId.add(0L);
                    if (villageListDto.getVillageListDto() != null) {
                        for (VillageDto villageDto : villageListDto.getVillageListDto()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                listVillageName.add((villageDto.getLvillageName()));
                            } else {
                                listVillageName.add((villageDto.getName()));
                            }
                            listVillageId.add(villageDto.getId());
                        }
                        LoadVillageSpinner();
                    }
                    break;

                case 400:
                case 401:
                case 403:
                case 500:
                case 503:
                    showMessage(status);

                    break;

                default:
                    boolean statusNotFound = true;
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == villageListDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            } else {
                                Util.messageBar(this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            statusNotFound = false;
                        }
                    }

                    if (statusNotFound) {
                        Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                    break;
            }
        } catch (Exception ex) {
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", ex.toString(), ex);
        }
    }

    public void clickBack(View view) {
        onBackPressed();
    }

    /**
     * The status extra picks the target. "Yes" or "No" returns to ChangeAddressActivity, while any
     * other value goes to the dashboard with the stored mobile number. The activity finishes in
     * both cases.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if (status.equalsIgnoreCase("Yes") || status.equalsIgnoreCase("No")) {
            intent = new Intent(this, ChangeAddressActivity.class);
        } else {
            intent = new Intent(this, DashboardActivity.class);
            intent.putExtra("mobile", DashboardActivity.mobileNo);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Covers only the status codes the response handlers pass here. 401 shows a toast, opens
     * EntryActivity and finishes this screen; 503 opens the server error page and keeps this one;
     * 400, 403 and 500 show the no-connection message.
     */
    private void showMessage(int response) {
        if (response == 401) {
            Toast.makeText(ChangeAddresEditableActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)),
                    Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ChangeAddresEditableActivity.this, EntryActivity.class));
            finish();
        } else if (response == 503) {
            startActivity(new Intent(ChangeAddresEditableActivity.this, ServerErrorPageActivity.class));
        } else {
            Util.messageBar(ChangeAddresEditableActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }
    }
}
