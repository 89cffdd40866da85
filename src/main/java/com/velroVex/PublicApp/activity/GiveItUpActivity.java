/*
 * Lets a beneficiary pick entitled product groups and either a From/To month range or an
 * open-ended forever range, then posts a give-it-up request for them. onCreate turns the
 * "response" intent extra into a filtered, sorted product list for the checkbox list and fills the
 * month and year spinners. It also wires listeners that keep the chosen month and year strings and
 * the forever flag in fields. submit reads those fields, converts them to epoch milliseconds and
 * month numbers, checks the range against today, and passes the request to sendGiveItUpRequest.
 * Server replies come back through processMessage, which separates create results from history
 * results; leaving the screen first loads the history, and only its reply opens the history screen
 * and finishes this one.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.EntitlementDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDetailDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDto;
import com.velroVex.PublicApp.Dto.GroupDto;
import com.velroVex.PublicApp.Dto.ProductDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.EntitlementSort;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.NonScrollListView;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.adapter.ProductAdapter;
import com.velroVex.PublicApp.dialog.GiveItUpSuccessDialog;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;

public class GiveItUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Year text chosen in the From year spinner; set by its listener and turned into an int with
     * Integer.parseInt in submit.
     */
    private String selectedYearFrom;
    /**
     * Year text chosen in the To year spinner; it is null while forever is on, which makes submit
     * skip the end date and leave toYear at 0.
     */
    private String selectedYearTo;
    /**
     * Month text from the From month spinner; when the language is "ta", getEnglishMonth rewrites
     * it to a three-letter English abbreviation such as "MAR", which is the form submit parses
     * with the MMM and MMMM patterns.
     */
    private String selectedMonthFrom;
    /**
     * Month text from the To month spinner, rewritten the same way for "ta"; null while forever is
     * on.
     */
    private String selectedMonthTo;
    private ToggleButton toggleButton;
    private Spinner monthSpinner, spinYear, spinnerMonthTo,spinnerYearTo;
    private LinearLayout linearLayoutFrom,linearLayoutTo;
    /**
     * True while the forever toggle is on; it is sent as the forever flag, makes submit send a
     * null end date and skips the year-order check.
     */
    private boolean status;
    private Button btnCancel, btnSubmit;
    private NonScrollListView productListView;
    /**
     * Products built only from entitlements whose entitled quantity is nonzero, before sorting.
     */
    private List<ProductDto> listProductDto;
    private ProductAdapter adapter;
    /**
     * Passed to ProductAdapter as it stands; nothing in this class assigns it, so the adapter
     * receives false.
     */
    private boolean flag;
    /**
     * Select-all box; being static, it is reachable through the class without an instance of this
     * activity.
     */
    public static CheckBox checkAll;
    /**
     * Sorted list shown in the product list; each item's flag marks it as selected, and submit
     * sends only the flagged items.
     */
    private List<ProductDto> sort_ProductList;
    /**
     * Reference number from a successful create reply, stored just before GiveItUpSuccessDialog is
     * constructed and shown.
     */
    public static String reference_number;
    /**
     * Epoch milliseconds for midnight on the first day of the From month, parsed in the IST zone;
     * it keeps its last value when the From fields are null.
     */
    private Long startDate;
    /**
     * Epoch milliseconds for the first day of the To month; only sent when forever is off.
     */
    private Long endDate;
    /**
     * When true at the moment the select-all box is unchecked, the item flags are kept as they
     * are; checking the box resets it to false.
     */
    public static boolean selectAllChecked;

    /**
     * 1-based From month number set in submit, e.g. "MAR" gives 3; it is 0 until a From month has
     * been parsed.
     */
    private int monthNumber_from;
    /**
     * 1-based To month number set in submit only when a To month is present; the validation treats
     * 0 as no To month through its monthNumber_to>0 tests.
     */
    private int monthNumber_to;

    /**
     * Builds the views, then in one try block fills the product list from the "response" extra and
     * wires the select-all box, the spinners and the forever toggle. An exception anywhere in that
     * block is logged, and the steps after it in the block do not run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_it_up);
        // These fields are not declared in this class, so they come from BaseActivity;
        // sendGiveItUpRequest and sendGiveItUpHisRequest use them and need them set here.
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);

        checkAll = (CheckBox) findViewById(R.id.check_all);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        // Forever starts off, matching the default false of status, so the To section starts
        // visible; no toggle listener is attached yet at this point.
        toggleButton.setChecked(false);

        monthSpinner = (Spinner) findViewById(R.id.spinnerMonth);
        spinYear = (Spinner) findViewById(R.id.spinnerYear);

        spinnerMonthTo = (Spinner) findViewById(R.id.spinnerMonthTo);
        spinnerYearTo = (Spinner) findViewById(R.id.spinnerYearTo);

        productListView = (NonScrollListView) findViewById(R.id.productList);

        linearLayoutFrom = (LinearLayout)findViewById(R.id.linearLayoutFrom);
        linearLayoutTo = (LinearLayout) findViewById(R.id.linearLayoutTo);

        final TextView txtView = (TextView) findViewById(R.id.tvMyPds);

        Typeface tp = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        txtView.setTypeface(tp, Typeface.NORMAL);

        // onCreate already runs on the main thread, so Activity.runOnUiThread runs this Runnable
        // at once rather than posting it for later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Products are built only when the extra is present; otherwise listProductDto
                    // and sort_ProductList stay null.
                    if (getIntent().getExtras().getString("response") != null) {

                        String response = getIntent().getExtras().getString("response");

                        Gson gson = new Gson();
                        // The extra is JSON for PublicAppResponseDto; its entitlement list is
                        // converted row by row into ProductDto objects.
                        PublicAppResponseDto entitlementProductListRes = gson.fromJson(response, PublicAppResponseDto.class);
                        Log.e("ListEntitlementProduct", "" + entitlementProductListRes.toString());
                        List<EntitlementDto> listEntitlementDto = entitlementProductListRes.getEntitlementDto();
                        listProductDto = new ArrayList<>();

                        Iterator iterator = listEntitlementDto.iterator();
                        while (iterator.hasNext()) {
                            EntitlementDto entitlementDto = (EntitlementDto) iterator.next();
                            // Entitlements with an entitled quantity of 0 are dropped; for the
                            // rest, the entitled quantity becomes the product quantity and the
                            // current quantity becomes the balance.
                            if (entitlementDto.getEntitledQuantity() != 0) {
                                ProductDto productDto = new ProductDto();
                                productDto.setGroupName(entitlementDto.getGroupName());
                                productDto.setGroupId(entitlementDto.getGroupId());
                                productDto.setLgroupName(entitlementDto.getLgroupName());
                                productDto.setQuantity(entitlementDto.getEntitledQuantity());
                                productDto.setBalanceQuantity(entitlementDto.getCurrentQuantity());
                                productDto.setNoOfAdults(entitlementDto.getNumOfAdults());
                                productDto.setNoOfChildren(entitlementDto.getNumOfChilds());
                                listProductDto.add(productDto);
                            }
                        }

                        String response1 = GiveItUpHistoryActivity.res;

                        Gson gson1 = new Gson();
                        WrapperDto gHisDto = gson1.fromJson(response1, WrapperDto.class);

                        EntitlementSort sort = new EntitlementSort();
                        sort_ProductList = sort.arrayListSort(listProductDto);
                        // An empty sorted list shows the no-product text and hides the select-all
                        // row, and no adapter is set.
                        if (sort_ProductList.size() > 0) {
                            ((TextView) findViewById(R.id.no_product)).setVisibility(View.GONE);
                            ((LinearLayout) findViewById(R.id.check_box_lay)).setVisibility(View.VISIBLE);
                            // The select-all listener below changes the flags on sort_ProductList
                            // items and then calls notifyDataSetChanged on this adapter.
                            adapter = new ProductAdapter(GiveItUpActivity.this, (ArrayList) sort_ProductList, flag);
                            productListView.setAdapter(adapter);
                        } else {
                            ((TextView) findViewById(R.id.no_product)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.check_box_lay)).setVisibility(View.GONE);
                        }
                    }
                    // Checking the box flags every product and refreshes the list; unchecking
                    // clears every flag unless selectAllChecked is true, in which case only the
                    // refresh happens.
                    checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                for (ProductDto productDto : sort_ProductList) {
                                    productDto.setFlag(true);
                                }
                                selectAllChecked = false;
                                adapter.notifyDataSetChanged();
                            } else {
                                if (selectAllChecked) {
                                } else {
                                    for (ProductDto productDto : sort_ProductList) {
                                        productDto.setFlag(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // Both year spinners and both month spinners get their adapters and default
                    // selections before their listeners are attached below.
                    loadYear();
                    LoadMonthDefaultSpinner();

                    spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stored as raw year text; submit turns it into an int.
                            selectedYearFrom = spinYear.getSelectedItem().toString();
                            Log.e("selectedYearFrom",selectedYearFrom);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    spinnerYearTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedYearTo = spinnerYearTo.getSelectedItem().toString();
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedMonthFrom = monthSpinner.getSelectedItem().toString();
                            // For Tamil, getEnglishMonth replaces the localized name with an
                            // English abbreviation; for any other language the spinner text is
                            // kept as it is.
                            if(GlobalAppState.language.equalsIgnoreCase("ta")){
                                getEnglishMonth(selectedMonthFrom,"selectedMonthFrom_");
                                Log.e("selectedMonthFrom",selectedMonthFrom);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    spinnerMonthTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Raw To month text; for Tamil it is converted the same way as the
                            // From month.
                            selectedMonthTo = spinnerMonthTo.getSelectedItem().toString();
                            if(GlobalAppState.language.equalsIgnoreCase("ta")){
                                getEnglishMonth(selectedMonthTo,"selectedMonthTo_");
                                Log.e("selectedMonthTOFromPosition","MONTH"+selectedMonthTo);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Forever on hides the To section and nulls the To fields; forever off
                            // shows the section again and restores the To fields from the spinners
                            // if they were nulled.
                            if (isChecked) {
                                status = true;

                                ((TextView) findViewById(R.id.forever_txt)).setText(R.string.on);
                                // Hides and disables the whole To section, so only a start month
                                // and year stay in use.
                                linearLayoutTo.setVisibility(View.GONE);
                                linearLayoutTo.setEnabled(false);
                                spinnerMonthTo.setEnabled(false);
                                spinnerYearTo.setEnabled(false);

                                // With these null, submit skips parsing an end date and the To
                                // month number, and toYear stays 0.
                                selectedMonthTo = null;
                                selectedYearTo = null;
                                // Converts the From month again; an already English value such as
                                // "MAR" matches no case in getEnglishMonth and is left unchanged.
                                if(GlobalAppState.language.equalsIgnoreCase("ta")){
                                    getEnglishMonth(selectedMonthFrom,"selectedMonthFrom_");
                                    Log.e("selectedMonthFrom",selectedMonthFrom);
                                }

                            } else {
                                status = false;
                                ((TextView) findViewById(R.id.forever_txt)).setText(R.string.off);
                                // Shows the To section again and re-enables its spinners.
                                linearLayoutTo.setVisibility(View.VISIBLE);
                                linearLayoutFrom.setEnabled(true);
                                linearLayoutTo.setEnabled(true);
                                spinnerMonthTo.setEnabled(true);
                                spinnerYearTo.setEnabled(true);

                                // Spinner listeners fire only when the selection changes, so after
                                // the To fields were nulled the current To choices are read back
                                // here directly.
                                if (selectedMonthTo == null && selectedYearTo == null) {
                                    selectedMonthTo = spinnerMonthTo.getSelectedItem().toString();
                                    selectedYearTo = spinnerYearTo.getSelectedItem().toString();
                                    if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                        getEnglishMonth(selectedMonthTo, "selectedMonthTo_");
                                        Log.e("selectedMonthFrom", selectedMonthFrom);
                                    }
                                }



                            }
                        }

                    });
                } catch (Exception e) {
                    Log.e("Exception Entitlement Activity ", e.toString());
                }
            }
        });
    }


    // Maps a Tamil month name to the English abbreviation used for date parsing
    private void getEnglishMonth(String monthName, String targetField) {
        // Each case writes one of JAN to DEC, in calendar order, into selectedMonthTo when
        // targetField equals "selectedMonthTo_" ignoring case, and into selectedMonthFrom
        // otherwise. A name that matches no case changes nothing, and a null monthName throws
        // NullPointerException, as switch on a null String does.
        switch (monthName){
            case "\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "JAN";
                else
                    selectedMonthFrom = "JAN";
                break;
            case "\u0baa\u0bbf\u0baa\u0bcd\u0bb0\u0bb5\u0bb0\u0bbf" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "FEB";
                else
                    selectedMonthFrom = "FEB";
                break;
            case "\u0bae\u0bbe\u0bb0\u0bcd\u0b9a\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "MAR";
                else
                    selectedMonthFrom = "MAR";
                break;
            case "\u0b8f\u0baa\u0bcd\u0bb0\u0bb2\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "APR";
                else
                    selectedMonthFrom = "APR";
                break;
            case "\u0bae\u0bc7" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "MAY";
                else
                    selectedMonthFrom = "MAY";
                break;
            case "\u0b9c\u0bc2\u0ba9\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "JUN";
                else
                    selectedMonthFrom = "JUN";
                break;
            case "\u0b9c\u0bc2\u0bb2\u0bc8" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "JUL";
                else
                    selectedMonthFrom = "JUL";
                break;
            case "\u0b86\u0b95\u0bb8\u0bcd\u0b9f\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "AUG";
                else
                    selectedMonthFrom = "AUG";
                break;
            case "\u0b9a\u0bc6\u0baa\u0bcd\u0b9f\u0bae\u0bcd\u0baa\u0bb0\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "SEP";
                else
                    selectedMonthFrom = "SEP";
                break;
            case "\u0b85\u0b95\u0bcd\u0b9f\u0bc7\u0bbe\u0baa\u0bb0\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "OCT";
                else
                    selectedMonthFrom = "OCT";
                break;
            case "\u0ba8\u0bb5\u0bae\u0bcd\u0baa\u0bb0\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "NOV";
                else
                    selectedMonthFrom = "NOV";
                break;
            case "\u0b9f\u0bbf\u0b9a\u0bae\u0bcd\u0baa\u0bb0\u0bcd" :
                if(targetField.equalsIgnoreCase("selectedMonthTo_"))
                    selectedMonthTo = "DEC";
                else
                    selectedMonthFrom = "DEC";
                break;
        }

    }

    /**
     * Offers the current year Y and the ten years after it, 11 entries from Y to Y+10. Both year
     * spinners share this one adapter, so each starts at index 0, the current year.
     */
    private void loadYear() {

        List<String> list = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i <= thisYear + 10; i++) {
            list.add(Integer.toString(i));
        }
        // month_year_spinner_item_textview draws the closed spinner, and
        // simple_selectable_list_item draws the dropdown rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.month_year_spinner_item_textview, list);
        dataAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);

        spinYear.setAdapter(dataAdapter);
        spinnerYearTo.setAdapter(dataAdapter);
    }

    /**
     * Gets the current month by formatting today with "MM" and parsing it, e.g. "04" gives 4, then
     * selects index 3 in both month spinners, because the label array runs from January at index 0
     * to December at index 11. The labels come from string resources.
     */
    private void LoadMonthDefaultSpinner() {

        SimpleDateFormat date_format_for_month_number = new SimpleDateFormat("MM");

        int month_number = Integer.parseInt(date_format_for_month_number.format(new Date()));

        String[] month_text_arr = {getResources().getString(R.string.jan_t), getResources().getString(R.string.feb_t), getResources().getString(R.string.mar_t),
                getResources().getString(R.string.apr_t), getResources().getString(R.string.may_t), getResources().getString(R.string.jun_t),
                getResources().getString(R.string.jul_t), getResources().getString(R.string.aug_t), getResources().getString(R.string.sep_t),
                getResources().getString(R.string.oct_t), getResources().getString(R.string.nov_t), getResources().getString(R.string.dec_t)};

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(GiveItUpActivity.this, R.layout.month_year_spinner_item_textview, month_text_arr);
        dataAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);

        monthSpinner.setAdapter(dataAdapter);
        monthSpinner.setSelection(month_number - 1);

        spinnerMonthTo.setAdapter(dataAdapter);
        spinnerMonthTo.setSelection(month_number - 1);
    }

    @Override
    public void onClick(View v) {
        // Cancel goes through onBackPressed, so it also loads the history before leaving.
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Builds the request from the UI state, converts the chosen months to timestamps and month
     * numbers, validates, and only then sends it. Every validation failure shows a toast and
     * returns without sending, and a ParseException on any month text shows the internal error
     * message and stops.
     */
    private void submit() {

        List<GiveItUpRequestDetailDto> giveItUpRequestDetailDtoList = new ArrayList<>();
        GiveItUpRequestDto giveItUpRequestDto = new GiveItUpRequestDto();
        BeneficiaryDto requestBeneficiaryDto = new BeneficiaryDto();
        Calendar calender = Calendar.getInstance();

        // Always uses the first beneficiary of the dashboard's profile details; nothing here
        // catches the exception an empty list would raise.
        BeneficiaryResultDto beneficiaryResultDto = DashboardActivity.profileDetails.getBeneficiaryList().get(0);
        requestBeneficiaryDto.setId(beneficiaryResultDto.getId());
        giveItUpRequestDto.setBeneficiaryDto(requestBeneficiaryDto);

        try {
            if (selectedMonthFrom != null && selectedYearFrom != null) {
                // E.g. "MAR" and year Y become "MAR-Y", which the MMM-yyyy pattern parses to
                // midnight on the first of March of Y in the IST zone.
                String str_date = selectedMonthFrom + "-" + selectedYearFrom;
                Log.e("str_date--------------", "" + str_date);
                SimpleDateFormat Date_format = new SimpleDateFormat("MMM-yyyy");
                Date_format.setTimeZone(TimeZone.getTimeZone("IST"));
                Date start_Date = Date_format.parse(str_date);
                Log.e("Start Date---------------", "Start Date "+ start_Date.getTime());
                startDate = start_Date.getTime();
            }

            // Skipped while forever is on, because the To fields are null then, and endDate keeps
            // its previous value.
            if (selectedMonthTo != null && selectedYearTo != null) {
                String str_end_date = selectedMonthTo + "-" + selectedYearTo;
                Log.e("selectedMonthTo--------------", "str_end_date" + str_end_date);
                SimpleDateFormat Date_format = new SimpleDateFormat("MMM-yyyy");
                Date_format.setTimeZone(TimeZone.getTimeZone("IST"));
                Date end_Date = Date_format.parse(str_end_date);
                Log.e("End Date----------------","End Date" + end_Date.getTime());
                endDate = end_Date.getTime();
            }

            //converting month name to month number
            if (selectedMonthTo!=null){
                // Parsing with MMMM sets the calendar to that month, and formatting it back with
                // MM gives the 1-based number, e.g. "MAR" becomes "03" and then 3.
                String str_date_to = selectedMonthTo;
                Log.e("str_date_to_--------------", "str_date_to_" + str_date_to);
                calender.setTime(new SimpleDateFormat("MMMM").parse(str_date_to));
                SimpleDateFormat Date_format = new SimpleDateFormat("MM");
                monthNumber_to = Integer.parseInt(Date_format.format(calender.getTime()));
                Log.e("timeeeee",""+ Date_format.format(calender.getTime()));
            }

            //convert selected month to number
            if (selectedMonthFrom!=null){
                // Same conversion for the From month, reusing the same calendar after the To month
                // number has already been read out of it.
                String str_date = selectedMonthFrom;
                Log.e("str_date dsvdfsdf--------------", ""+str_date);
                calender.setTime(new SimpleDateFormat("MMMM").parse(str_date));
                SimpleDateFormat Date_format = new SimpleDateFormat("MM");
                monthNumber_from = Integer.parseInt(Date_format.format(calender.getTime()));
                Log.e("timeeeee",""+ Date_format.format(calender.getTime()));
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            return;
        }

        // Forever requests carry a null end date; otherwise the last parsed endDate is sent.
        giveItUpRequestDto.setChannel("PUBLIC_APP");
        giveItUpRequestDto.setStartDate(startDate);
        giveItUpRequestDto.setForever(status);
        if(status){
            giveItUpRequestDto.setEndDate(null);
        }else{
            giveItUpRequestDto.setEndDate(endDate);
        }
        Log.e("endDate",""+endDate);
        Log.e("status",""+status);

        // Only flagged rows become details, each holding just the group id; e.g. three products
        // with two ticked give two details.
        for (int i = 0; i < sort_ProductList.size(); i++) {
            if (sort_ProductList.get(i).isFlag() == true){
                GiveItUpRequestDetailDto giveItUpRequestDetailDto = new GiveItUpRequestDetailDto();
                GroupDto groupDto = new GroupDto();
                groupDto.setId(sort_ProductList.get(i).getGroupId());
                giveItUpRequestDetailDto.setGroupDto(groupDto);
                giveItUpRequestDetailDtoList.add(giveItUpRequestDetailDto);
                Log.e("THE",""+sort_ProductList.get(i).getGroupId());
            }
        }

        // Calendar.MONTH is 0-based, so 1 is added to compare it with the 1-based month numbers.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // With forever on, selectedYearTo is null and toYear stays 0; the year-order check below
        // tests status so it does not reject that case.
        int toYear = 0;
        if (selectedYearTo!=null)
            toYear = Integer.parseInt(selectedYearTo);
        int fromYear = Integer.parseInt(selectedYearFrom);

        // An empty selection is rejected before any date rule is checked.
        if (giveItUpRequestDetailDtoList.size()==0){
            Toast.makeText(this, R.string.select_one_commodity, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only for a bounded range: an end year before the start year is rejected, e.g. From year
        // Y+1 with To year Y.
        if (toYear<fromYear && status==false){
            Toast.makeText(this, R.string.from_yr_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A start month at or before the current month is rejected when the start year is this
        // year or earlier. With a later start year, an end month before the start month in the
        // same year is rejected.
        if (monthNumber_from<=currentMonth){
            // With the current month 5 in year Y, any From month from 1 to 5 in year Y or earlier
            // is rejected.
            if(fromYear<=currentYear){
                Toast.makeText(this, R.string.from_month_error, Toast.LENGTH_SHORT).show();
                return;
            }else if (monthNumber_from>monthNumber_to && fromYear==toYear){
                Toast.makeText(this, R.string.month_from_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            // Here the From month is later than the current month; a To month before it in the
            // same year is rejected, e.g. From 9 and To 7, both in year Y, while a later To year
            // lets it pass.
            if (monthNumber_from>monthNumber_to){
                if (fromYear==toYear) {
                    Toast.makeText(this, R.string.month_from_error, Toast.LENGTH_SHORT).show();
                    return;
                }

            }else if (monthNumber_to>0 && monthNumber_to<=currentMonth){
                // Reached only when the To month is at or after the From month; a monthNumber_to
                // of 0 skips these To-month rules.
                if (toYear<=currentYear) {
                    Toast.makeText(this, R.string.month_from_error, Toast.LENGTH_SHORT).show();
                }
                return;

            }else if (monthNumber_to>0 && monthNumber_to < monthNumber_from){
                Toast.makeText(this, R.string.from_month_error, Toast.LENGTH_SHORT).show();
                return;
            }else if (toYear<fromYear && status==false && monthNumber_from==monthNumber_to){
                Toast.makeText(this, R.string.from_month_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }



        // Details are attached only after every check has passed.
        giveItUpRequestDto.setGiveItUpRequestDetailDtoList(giveItUpRequestDetailDtoList);
        sendGiveItUpRequest(giveItUpRequestDto);
    }

    /**
     * Serializes the request with Gson and posts it as a UTF-8 JSON body to
     * /giveituprequest/create. The progress dialog is shown just before the call and is dismissed
     * by the reply handlers; with no connection a message is shown and nothing is sent.
     */
    private void sendGiveItUpRequest(GiveItUpRequestDto giveItUpRequestDto) {
        StringEntity entity = null;
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestEntitlementProuctList ", giveItUpRequestDto.toString());
                String json = new Gson().toJson(giveItUpRequestDto);
                entity = new StringEntity(json, "UTF-8");
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // GIVE_IT_UP_CREATE_REQUEST is the type that processMessage routes to
                // getGiveItUpResponse.
                httpConnection.sendRequest("/giveituprequest/create", null, ServiceListenerType.GIVE_IT_UP_CREATE_REQUEST, SyncHandler, RequestType.POST, entity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Dispatches a reply by the listener type it was sent with: create results go to
     * getGiveItUpResponse, history results go to getGiveItUpHistoryResponse, and any other type
     * dismisses the progress dialog and opens the server error page.
     */
    @Override
    protected void processMessage(Bundle bundle, ServiceListenerType giveItUpCreateRequest) {
        switch (giveItUpCreateRequest) {
            case GIVE_IT_UP_CREATE_REQUEST:
                getGiveItUpResponse(bundle);
                break;
            case GIVE_IT_UP_CREATE_HIS_REQUEST:
                getGiveItUpHistoryResponse(bundle);
                break;
            default:
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                Intent intent = new Intent(GiveItUpActivity.this, ServerErrorPageActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Parses the create reply into GiveItUpRequestDto and branches on its status code: 401, 503,
     * 500, 400 and 403 go to showMessage, 0 and 31012 are handled here, and any other code is
     * looked up in ErrorCodeDescription. Any exception, including one from a null or malformed
     * body, dismisses the dialog and shows the internal error message.
     */
    private void getGiveItUpResponse(Bundle bundle) {
        GsonBuilder builder;
        Gson gson;

        try {
            String feedback = bundle.getString("RESPONSE_DATA");
            Log.e("feedback",""+feedback);
            builder = new GsonBuilder();
            gson = builder.create();
            GiveItUpRequestDto giveItUpRes = gson.fromJson(feedback, GiveItUpRequestDto.class);
            int statusCode = giveItUpRes.getStatusCode();

            if (statusCode == 401 || statusCode == 503 || statusCode == 500 || statusCode == 400 || statusCode == 403) {
                showMessage(statusCode);
            } else if (statusCode == 0 || statusCode == 31012) {
                // For 31012 the returned details list the groups that already have a request;
                // their names are joined into a message, and the method dismisses the dialog and
                // returns early.
                if (statusCode == 31012){

                    List<GiveItUpRequestDetailDto> giveItUpRequestDetailDtoList = giveItUpRes.getGiveItUpRequestDetailDtoList();
                    StringBuilder alreadyActiveProducts = new StringBuilder();
                    try {
                        int j = 0;
                        // Names are joined with " , " between them but not after the last one, by
                        // comparing j with the list size; e.g. groups A, B and C give "A , B , C".
                        // In Tamil the local name comes first with the English name as fallback,
                        // otherwise the reverse; a group with neither name adds no text but still
                        // gets a separator.
                        for (GiveItUpRequestDetailDto giveItUpRequestDetailDto : giveItUpRequestDetailDtoList) {
                            j++;
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                if (giveItUpRequestDetailDto.getGroupDto().getLgroupName() != null) {
                                    alreadyActiveProducts.append(giveItUpRequestDetailDto.getGroupDto().getLgroupName());
                                } else if (giveItUpRequestDetailDto.getGroupDto().getName() != null) {
                                    alreadyActiveProducts.append(giveItUpRequestDetailDto.getGroupDto().getName());
                                }
                            } else {
                                if (giveItUpRequestDetailDto.getGroupDto().getName() != null) {
                                    alreadyActiveProducts.append(giveItUpRequestDetailDto.getGroupDto().getName());
                                } else if (giveItUpRequestDetailDto.getGroupDto().getLgroupName() != null) {
                                    alreadyActiveProducts.append(giveItUpRequestDetailDto.getGroupDto().getLgroupName());
                                }
                            }
                            if (giveItUpRequestDetailDtoList.size() == j) {
                                break;
                            } else {
                                alreadyActiveProducts.append(" , ");
                            }
                        }
                    }catch (Exception e1 ){
                        // If joining fails, for example on a null group, the error is printed and
                        // the message uses whatever had been appended before the failure.
                        e1.printStackTrace();
                    }

                    String alreadyActiveProductsIsMsg;
                    // The Tamil text is used when the language is "ta", and the English message
                    // otherwise; both embed the joined names.
                    if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                        alreadyActiveProductsIsMsg = " \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0bca\u0bb0\u0bc1\u0b9f\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba4\u0bc7 \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b85\u0ba4\u0bbf\u0b95 \u0b95\u0bbe\u0bb2\u0bb5\u0bb0\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bb3\u0bcd\u0bb3\u0bbe\u0ba9 \u0b95\u0bcb\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc8 \u0b8f\u0bb1\u0bcd\u0b95\u0ba9\u0bb5\u0bc7 \u0b85\u0ba9\u0bc1\u0baa\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb5\u0bbf\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b95\u0bcb\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc8\u0baf\u0bc8 \u0b9a\u0bae\u0bb0\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95 " + alreadyActiveProducts.toString() + " \u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0baa\u0bca\u0bb0\u0bc1\u0b9f\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc8 \u0ba8\u0bc0\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ";
                    }else{
                        alreadyActiveProductsIsMsg =" Request already raised for the selected product(s) within the same or greater time frame. Please deselect the product(s) "+alreadyActiveProducts.toString() + " to submit the request";
                    }

                    progressBar.dismiss();
                    Toast.makeText(this, alreadyActiveProductsIsMsg, Toast.LENGTH_LONG).show();
                    return;
                }

                // Status 0 with a reference number stores it in the static field and shows the
                // success dialog; without a reference number only the dismissal below happens.
                if(giveItUpRes.getReferenceNo() != null){

                    reference_number = giveItUpRes.getReferenceNo();
                    GiveItUpSuccessDialog cdd = new GiveItUpSuccessDialog(GiveItUpActivity.this);
                    cdd.show();

                }
            } else {
                ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();
                boolean isMsgShown = false;
                // Each enum entry whose code matches shows a toast in the current language; if
                // none matches, the internal error message is shown instead.
                for (ErrorCodeDescription codeDescription : errorCodeDescription) {
                    if (codeDescription.getErrorCode() == giveItUpRes.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Toast.makeText(this, codeDescription.getErrorDescriptionTamil(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, codeDescription.getErrorDescription(), Toast.LENGTH_SHORT).show();
                        }
                        isMsgShown = true;
                    }
                }
                if (!isMsgShown)
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            }
            // Reached on every path that does not throw, except the 31012 early return, which
            // dismisses the dialog itself.
            if (progressBar != null)
                progressBar.dismiss();
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * 401 shows the technicalFault text as a toast, opens EntryActivity and finishes this
     * activity; 503 opens the server error page and leaves this one open; 500, 400 and 403 show
     * the no connection message.
     */
    private void showMessage(int statusCode) {
        if (statusCode == 401) {
            Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            Intent backToLoginActivity = new Intent(this, EntryActivity.class);
            startActivity(backToLoginActivity);
            finish();
            return;
        }else if (statusCode == 503) {
            Intent intent = new Intent(GiveItUpActivity.this, ServerErrorPageActivity.class);
            startActivity(intent);
            return;
        } else {
            Util.messageBar(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
        }
    }

    /**
     * Does not call super, so the activity closes only after the history reply arrives and
     * getGiveItUpHistoryResponse finishes it, or at once when offline.
     */
    @Override
    public void onBackPressed() {
        sendGiveItUpHisRequest();
    }

    /**
     * Does the same as back: requests the history before leaving.
     */
    public void clickBack(View v) {
        sendGiveItUpHisRequest();
    }

    /**
     * Sends a GET to /giveituprequest/view with the first beneficiary's id as the beneficiaryid
     * query parameter, e.g. id 42 gives /giveituprequest/view?beneficiaryid=42. When offline it
     * shows the no connection message and finishes without opening the history.
     */
    private void sendGiveItUpHisRequest() {
        StringEntity entity = null;
        try {
            if (networkConnection.isNetworkAvailable()) {
                String json = new Gson().toJson("");
                entity = new StringEntity(json, "UTF-8");
                String urlParameters = "";
                BeneficiaryResultDto beneficiaryDto = DashboardActivity.profileDetails.getBeneficiaryList().get(0);
                urlParameters = "?beneficiaryid=" + beneficiaryDto.getId();
                String GIVE_IT_UP_HISTORY_URL = "/giveituprequest/view" + urlParameters;
                progressBar.show();
                progressBar.setCanceledOnTouchOutside(false);
                // GIVE_IT_UP_CREATE_HIS_REQUEST makes processMessage hand the reply to
                // getGiveItUpHistoryResponse.
                httpConnection.sendRequest(GIVE_IT_UP_HISTORY_URL, null, ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST, SyncHandler, RequestType.GET, entity, this);
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
                finish();
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }
    /**
     * Parses the history reply into WrapperDto and, on 0 or 31014, opens GiveItUpHistoryActivity
     * and finishes this one. Status 0 passes the reply, serialized again as JSON, in the
     * "response" extra, while 31014 passes a null "response". Error codes are shown with
     * Util.messageBar rather than toasts, and the activity stays open in those cases.
     */
    private void getGiveItUpHistoryResponse(Bundle bundle) {
        GsonBuilder builder;
        Gson gson;
        try {

            String feedback = bundle.getString("RESPONSE_DATA");
            Log.e("GiveItUpHisList",""+feedback);
            builder = new GsonBuilder();
            gson = builder.create();
            WrapperDto giveItUpRes = gson.fromJson(feedback, WrapperDto.class);
            int statusCode = giveItUpRes.getStatusCode();

            if (statusCode == 401 || statusCode == 503 || statusCode == 500 || statusCode == 400 || statusCode == 403) {
                showMessage(statusCode);
            } else if (statusCode == 0 || statusCode == 31014) {

                if (statusCode == 31014) {
                    Intent intent = new Intent(GiveItUpActivity.this, GiveItUpHistoryActivity.class);
                    // The (String) cast picks the putExtra(String, String) overload for the null
                    // value, which on its own would match several overloads.
                    intent.putExtra("response", (String)null);
                    startActivity(intent);
                    finish();
                }
                if (statusCode == 0) {
                    Intent intent = new Intent(GiveItUpActivity.this, GiveItUpHistoryActivity.class);
                    intent.putExtra("response", new Gson().toJson(giveItUpRes));
                    startActivity(intent);
                    finish();
                }

            }  else {
                // The lookup works as in getGiveItUpResponse, except that matches are shown with
                // Util.messageBar after unicodeToLocalLanguage.
                ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription.values();
                boolean isMsgShown = false;
                for (ErrorCodeDescription codeDescription : errorCodeDescription) {
                    if (codeDescription.getErrorCode() == giveItUpRes.getStatusCode()) {
                        if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(codeDescription.getErrorDescriptionTamil()));
                        } else {
                            Util.messageBar(this, new Util().unicodeToLocalLanguage(codeDescription.getErrorDescription()));
                        }
                        isMsgShown = true;
                    }
                }
                if (!isMsgShown)
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            }
            // Dismissed on every path that does not throw, including after the history screen has
            // been started.
            if (progressBar != null)
                progressBar.dismiss();
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.dismiss();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }
}
