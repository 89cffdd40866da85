/*
 * Loads a shop's details from a JSON string passed in the launching intent and shows them: working
 * sessions, an open or closed badge, address, code and a map link, plus weekly off days and the
 * current year's public holidays. Week-off and holiday lists are kept in static fields, so a later
 * instance can show them without a new request. Every network call goes through HttpClientWrapper
 * with SyncHandler and a ServiceListenerType tag. processMessage uses that tag to pick the
 * matching response handler, which parses the JSON and updates the views. The refresh icon posts
 * the user's mobile number again. A successful reply re-renders the shop and always re-fetches
 * both lists.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.FpsInfoDto;
import com.velroVex.PublicApp.Dto.HolidayListDto;
import com.velroVex.PublicApp.Dto.POSOperatingCalendarDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicHolidayDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * A new instance reads the shop from the "response" extra, not from the server; only a refresh or
 * an empty cache triggers requests.
 */
public class FpsWorkingHoursActivity extends BaseActivity {

    /**
     * A null value means holidays were never fetched, so the first onCreate requests them. A
     * non-null value is reused on onCreate and replaced on refresh. It is assigned only by
     * getFpsHolidaysResponse, on status 0 with a non-null list.
     */
    public static List<PublicHolidayDto> holidayList;
    /**
     * Same caching rule as holidayList, for the shop's weekly calendar. It is assigned only by
     * getFpsWeekOffResponse, on status 0 with a non-null list.
     */
    public static List<POSOperatingCalendarDto> weekOff;
    /**
     * Holds either shop JSON or the literal "10000", which onCreate treats as "no shop record".
     */
    String response;
    List<FpsInfoDto> listFpsInfo;
    /**
     * Set by configureData from the shop's coordinate strings. A missing or unparsable value
     * leaves the previous value, possibly null, which the map click handler checks.
     */
    Double lat, lng;
    /**
     * Written as a side effect of setAddress. They start as empty strings, so they are never null,
     * and a part missing from a later response keeps its earlier value.
     */
    String village = "", taluk = "", district = "", pincode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_fps_working_hours);
        TextView tvNamipds = (TextView) findViewById(R.id.tvMyPds);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Impact.ttf");
        tvNamipds.setTypeface(typeface, Typeface.NORMAL);
        // These three inherited fields must exist before any request method runs, since every
        // request method reads networkConnection and httpConnection, and they show or dismiss
        // progressBar.
        networkConnection = new NetworkConnection(this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(this);
        // If the intent has no extras, getExtras() returns null and the resulting exception is
        // caught. The layout then stays in its default state, and the refresh listener below is
        // still attached.
        try {
            if (getIntent().getExtras().getString("response") != null) {
                response = getIntent().getExtras().getString("response");
                // The marker is compared case-insensitively and uses the same value the refresh
                // handler treats as "no records". This branch hides the hours and location panels
                // and shows the no-record panels.
                if (response.equalsIgnoreCase("10000")) {
                    LinearLayout ll = findViewById(R.id.linearLayoutNoRecordsFps);
                    ll.setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutfpsWorkingHours)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.linearLayoutNoRecords)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutNoRecordsFpsLatLan)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutLocation)).setVisibility(View.GONE);
                    // The refresh click listener below is still attached on this path.
                }
                else {
                    Gson gson = new Gson();
                    // The extra is expected to be the same FpsInfoDto JSON that the getfpsinfo
                    // service returns.
                    FpsInfoDto respGetFpsRequestDto = gson.fromJson(response, FpsInfoDto.class);
                    Log.e("FpsWorkingHours", respGetFpsRequestDto.toString());
                    // configureData has its own try so that a failure while filling the shop views
                    // still lets the week-off and holiday loading below run.
                    try {
                        configureData(respGetFpsRequestDto);
                    } catch (Exception ex) {
                        Log.e("Exception : ", ex.toString());
                    }
                    // "onCreate" mode: a list that is already cached is rendered without a
                    // request; a missing list is fetched.
                    requestWeekOffHolidays(respGetFpsRequestDto, "onCreate");
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }
        // Attached after the outer try, so refresh stays available even when the extra was missing
        // or failed to parse.
        ImageView ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh request carries only the mobile number kept statically by
                // DashboardActivity.
                PublicAppRequestDto requestDto = new PublicAppRequestDto();
                requestDto.setMobileNumber(DashboardActivity.mobileNo);
                getFpsWorkingHoursRequest(requestDto);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, and sets the four section titles to 15sp for
        // Tamil. Other languages keep the layout sizes. A null language here would throw, since
        // equals is called on it.
        if (GlobalAppState.language.equals("ta")) {
            TextView tvWorkingHourLabel = (TextView) findViewById(R.id.tvWorkingHourTitle);
            tvWorkingHourLabel.setTextSize(15);
            TextView tvWeekOffLabel = (TextView) findViewById(R.id.tvWeekOffTitle);
            tvWeekOffLabel.setTextSize(15);
            TextView tvHolidaysTitle = (TextView) findViewById(R.id.tvHolidaysTitle);
            tvHolidaysTitle.setTextSize(15);
            TextView tvLoccationTitle = (TextView) findViewById(R.id.tvFpsLocationTitle);
            tvLoccationTitle.setTextSize(15);
        }
        // Paired with reportActivityStop in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * The mode string is compared case-insensitively with "onCreate"; any other value, such as
     * "refresh", forces a request. Example: weekOff cached with mode "onCreate" renders the cache;
     * the same cache with "refresh" sends getFpsWeekOffRequest; a null cache always sends it. The
     * week-off and holiday parts use separate try blocks, so a failure in one does not stop the
     * other. Both parts may send requests back to back, each showing the progress dialog.
     */
    private void requestWeekOffHolidays(FpsInfoDto respGetFpsRequestDto, String onRefresh) {
        try {
            if (weekOff == null) {
                Log.e("FpsWeekOffRequest ", " called");
                // The shop id from the DTO becomes the entityId of the calendar request.
                getFpsWeekOffRequest(respGetFpsRequestDto.getFpsId());
            }
            else {
                if (onRefresh.equalsIgnoreCase("onCreate")) {
                    Log.e("FpsWeekOffStatic ", " used");
                    configureWeekOffData(weekOff);
                }
                else {
                    Log.e("FpsWeekOffOnRefreshRequet ", " Called");
                    getFpsWeekOffRequest(respGetFpsRequestDto.getFpsId());
                }
            }
        } catch (Exception ex) {
            Log.e("Exception WeekOff Request", ex.toString());
        }
        try {
            // The year label comes from the device clock, not from the holiday data, so it always
            // shows the current calendar year.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR); // This will give you the year
            ((TextView) findViewById(R.id.tvYear)).setText("(" + year + ")");
            if (holidayList == null) {
                Log.e("HolidayRequest ", " called");
                getPublicHolidaysRequest();
            }
            else {
                if (onRefresh.equalsIgnoreCase("onCreate")) {
                    Log.e("HolidayStatic ", " used");
                    configureHolidaysData(holidayList);
                }
                else {
                    Log.e("HolidayRequestRefresh ", " called");
                    getPublicHolidaysRequest();
                }
            }
        } catch (Exception ex) {
            Log.e("Exception Holiday Request", ex.toString());
        }
    }

    /**
     * Fills the shop views. Each section is guarded separately, so a null field leaves its view
     * unchanged instead of blanking it.
     */
    private void configureData(FpsInfoDto respGetFpsRequestDto) {
        try {
            // Opening, closing and current time are all parsed with the same "hh:mm a" pattern, so
            // each Date falls on the same epoch day and only the time of day is compared. Example:
            // open "09:00 AM", close "05:00 PM", now "01:30 PM" shows green "open". The bounds are
            // strict, so exactly 09:00 AM or 05:00 PM shows "closed". A closing time earlier than
            // the opening time never satisfies both checks and always shows "closed". If either
            // time is null, the badge is left as it was.
            if (respGetFpsRequestDto.getOpeningTime() != null && respGetFpsRequestDto.getClosingTime() != null) {
                DateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                String format = respGetFpsRequestDto.getOpeningTime();
                Date date = inputFormat.parse(format);
                Long timeOPsCl = date.getTime();
                String formatNew = respGetFpsRequestDto.getClosingTime();
                Date dateNew = inputFormat.parse(formatNew);
                Long timeClsCl = dateNew.getTime();
                // Formatting the current time and parsing it back drops today's date, which puts
                // "now" on the same epoch day as the two parsed shop times.
                String currentTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(System.currentTimeMillis());
                Date dateCurrent = inputFormat.parse(currentTime);
                Long timeCurCl = dateCurrent.getTime();
                if (timeOPsCl < timeCurCl && timeCurCl < timeClsCl) {
                    ((LinearLayout) findViewById(R.id.fpsStatusCircle)).setBackgroundResource(R.drawable.circle_fps_green);
                    ((LinearLayout) findViewById(R.id.fpsStatusCircle)).setSelected(true);
                    Util util = new Util();
                    ((TextView) findViewById(R.id.tvOpenClose)).setText(util.unicodeToLocalLanguage(getResources().getString(R.string.open)));
                    ((TextView) findViewById(R.id.tvOpenClose)).setTextColor(Color.parseColor("#00FF00"));
                }
                else {
                    ((LinearLayout) findViewById(R.id.fpsStatusCircle)).setBackgroundResource(R.drawable.circle_fps_red);
                    ((LinearLayout) findViewById(R.id.fpsStatusCircle)).setSelected(false);
                    ((TextView) findViewById(R.id.tvOpenClose)).setTextColor(Color.parseColor("#FF0000"));
                    Util util = new Util();
                    ((TextView) findViewById(R.id.tvOpenClose)).setText(util.unicodeToLocalLanguage(getResources().getString(R.string.closed)));
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }
        // The session strings are shown exactly as the server sends them, with no reformatting.
        if (respGetFpsRequestDto.getSession1() != null) {
            ((TextView) findViewById(R.id.tvFromTime)).setText(respGetFpsRequestDto.getSession1());
        }
        if (respGetFpsRequestDto.getSession2() != null) {
            ((TextView) findViewById(R.id.tvEveFromTime)).setText(respGetFpsRequestDto.getSession2());
        }
        ((TextView) findViewById(R.id.tvAddressLine1)).setText(setAddress(respGetFpsRequestDto, GlobalAppState.language));

        // This statement has no braces, so only the setText is guarded by the null check.
        if (respGetFpsRequestDto.getFpsCode() != null)
            ((TextView) findViewById(R.id.fpsCode)).setText(respGetFpsRequestDto.getFpsCode());

        // A NumberFormatException shows the literal "Map not available" toast. If latitude parses
        // but longitude fails, the new latitude is kept and longitude keeps its old value.
        try {
            if (respGetFpsRequestDto.getLatitude() != null) {
                lat = Double.parseDouble(respGetFpsRequestDto.getLatitude());
                Log.e("Lat", lat + "");
            }
            if (respGetFpsRequestDto.getLongitude() != null) {
                lng = Double.parseDouble(respGetFpsRequestDto.getLongitude());
                Log.e("Lng", lng + "");
            }
        } catch (Exception e) {
            Toast.makeText(FpsWorkingHoursActivity.this, "Map not available", Toast.LENGTH_SHORT).show();
        }
        ((LinearLayout) findViewById(R.id.mapLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A geo intent is sent only when both coordinates are set. If Google Maps is
                // installed, the intent is pinned to that package; otherwise the Play Store web
                // page for Maps is opened. Any failure, such as no activity able to handle the
                // intent, falls to the catch and shows map_not_available. Errors while showing
                // that toast are ignored.
                try {
                    if (lat != null && lng != null) {
                        if (appInstalledOrNot("com.google.android.apps.maps")) {
                            // The geo URI centres the map and drops a labelled pin at the same
                            // point. %f writes six decimals, for example 13.082700.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String.format("geo:%f,%f?q=%f,%f(FPS Location)", lat, lng, lat, lng)));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        }
                        else {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                            startActivity(i);
                        }
                    }
                    else {
                        Toast.makeText(FpsWorkingHoursActivity.this, getResources().getString(R.string.fps_loc_not_available), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    try {
                        Toast.makeText(FpsWorkingHoursActivity.this, getResources().getString(R.string.map_not_available), Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                    }
                }
            }
        });
    }

    /**
     * The parameter is a package name. A package that is not installed throws
     * NameNotFoundException and yields false. An installed package returns its enabled flag, so a
     * disabled Maps app counts as not installed, and the Play Store link is used.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = getPackageManager().getApplicationInfo(url, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Asks for fine and coarse location together, under request code 0.
     */
    private void requestMapPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }

    /**
     * Builds a newline-separated address. The l-prefixed (localized) names are used when the
     * language is "ta", the plain names otherwise. The pincode from getAddressLine2 is appended in
     * both cases. Example: village "A", taluk null, district "C", pincode "600001" gives
     * "A\nC\n600001\n". Each non-null part ends with a newline, and the result is "" when every
     * part is null.
     */
    private String setAddress(FpsInfoDto fpsInfoDto, String currentLan) {
        String address = "";
        String villageName = fpsInfoDto.getVillageName();
        String talukName = fpsInfoDto.getTalukName();
        String districtName = fpsInfoDto.getDistrictName();
        String lvillageName = fpsInfoDto.getLvillageName();
        String ltalukName = fpsInfoDto.getLtalukName();
        String ldistrictName = fpsInfoDto.getLdistrictName();
        String pincode = fpsInfoDto.getAddressLine2();
        if (currentLan.equalsIgnoreCase("ta")) {
            if (lvillageName != null) {
                address += lvillageName + "\n";
                village = lvillageName;
            }
            if (ltalukName != null) {
                address += ltalukName + "\n";
                taluk = ltalukName;
            }
            if (ldistrictName != null) {
                address += ldistrictName + "\n";
                district = ldistrictName;
            }
        }
        else {
            if (villageName != null) {
                address += villageName + "\n";
                village = villageName;
            }
            if (talukName != null) {
                address += talukName + "\n";
                taluk = talukName;
            }
            if (districtName != null) {
                address += districtName + "\n";
                district = districtName;
            }
        }
        if (pincode != null) {
            address += pincode + "\n";
            // The local variable shadows the field, so "this." is needed to store the pincode.
            this.pincode = pincode;
        }
        return address;
    }

    /**
     * Renders one row per calendar entry. Old rows are removed first in both branches, so
     * re-rendering after a refresh does not duplicate rows. An empty list shows the no-records
     * panel. A null list throws and is logged, leaving the previous rows in place.
     */
    private void configureWeekOffData(List<POSOperatingCalendarDto> posOperatingCalendarDtoList) {
        try {
            LinearLayout llWeek = ((LinearLayout) findViewById(R.id.weekOffList_adapter));
            LinearLayout linNoRecords = ((LinearLayout) findViewById(R.id.linearLayoutNoRecords));
            int weekSize = posOperatingCalendarDtoList.size();
            Log.e("WeekLSize", weekSize + "");
            if (weekSize == 0) {
                linNoRecords.setVisibility(View.VISIBLE);
                Log.e("WeeekListSize", weekSize + "");
                llWeek.removeAllViews();
            }
            else {
                linNoRecords.setVisibility(View.GONE);
                llWeek.removeAllViews();
                Log.e("ListWeek", "" + posOperatingCalendarDtoList.toString());
                for (int i = 0; i < posOperatingCalendarDtoList.size(); i++) {
                    llWeek.addView(returnView(LayoutInflater.from(this), posOperatingCalendarDtoList.get(i), i));
                }
            }
        } catch (Exception ex) {
            Log.e("Exception ", " WeekOffDays " + ex.toString());
        }
    }

    /**
     * Builds one week-off row. The label numbers rows from 1, so pos 0 reads "Week 1:".
     */
    private View returnView(LayoutInflater inflater, POSOperatingCalendarDto posOperatingCalendarDto, int pos) {
        View v = inflater.inflate(R.layout.adapter_weekoff_info, null);
        TextView tvWeeKLabel = (TextView) v.findViewById(R.id.tvWeekOffLabel);
        TextView tvWeek = (TextView) v.findViewById(R.id.tvWeekOff);
        Util util = new Util();
        tvWeeKLabel.setText(util.unicodeToLocalLanguage(getResources().getString(R.string.week)) + " " +
                (pos + 1) + ":");
        // setWeekOffDetails is called twice and always returns a String, possibly empty, so the
        // text is always set.
        if (setWeekOffDetails(posOperatingCalendarDto) != null) {
            tvWeek.setText(setWeekOffDetails(posOperatingCalendarDto));
        }
        return v;
    }

    /**
     * Collects the localized names of the days flagged as holidays, in fixed Monday-to-Sunday
     * order, and joins them with ", ". Example: only Saturday and Sunday flagged gives "Saturday,
     * Sunday", with names taken from the string resources. If any step throws, the buffer is still
     * empty, because joining happens only after all seven checks, so "" is returned.
     */
    private String setWeekOffDetails(POSOperatingCalendarDto posOperatingCalendarDto) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            List<String> alWeek = new ArrayList<>();
            if (posOperatingCalendarDto.getIsMonHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.monday)));
            }
            if (posOperatingCalendarDto.getIsTueHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.tuesday)));
            }
            if (posOperatingCalendarDto.getIsWedHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.wednesday)));
            }
            if (posOperatingCalendarDto.getIsThuHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.thursday)));
            }
            if (posOperatingCalendarDto.getIsFriHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.friday)));
            }
            if (posOperatingCalendarDto.getIsSatHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.saturday)));
            }
            if (posOperatingCalendarDto.getIsSunHoliday()) {
                alWeek.add(new Util().unicodeToLocalLanguage(getResources().getString(R.string.sunday)));
            }
            // Comparing the running count with the list size places a separator only between
            // items, so there is no trailing comma.
            int count = 0;
            for (String text : alWeek) {
                stringBuffer.append(text);
                ++count;
                if (count < alWeek.size()) {
                    stringBuffer.append(", ");
                }
            }
        } catch (Exception ex) {
            Log.e("Exception ", " WeekOffDays " + ex.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Writes the holidays as "dd-<month>" items joined with ", " into one TextView. Example: a
     * holiday on 15 August becomes "15-" followed by the localized aug string. An empty list sets
     * empty text. If any entry fails to format or parse, the whole loop stops and the TextView
     * keeps its previous text.
     */
    private void configureHolidaysData(List<PublicHolidayDto> publicHolidaysResponse) {
        try {
            String date, month;
            StringBuffer stringBuffer = new StringBuffer();
            int count = 0;
            for (PublicHolidayDto dto : publicHolidaysResponse) {
                DateFormat sdfInput = new SimpleDateFormat("EEE MMM dd");
                DateFormat sdfOutput1 = new SimpleDateFormat("dd-MMM");
                Calendar cal = Calendar.getInstance();
                // Formatting with "EEE MMM dd" and parsing it back drops the year, but only the
                // day and month are read afterwards, so this does not affect the output.
                cal.setTime(sdfInput.parse(sdfInput.format(dto.getDay())));
                date = new SimpleDateFormat("dd").format(cal.getTime());
                // The month abbreviation comes from the default locale and is matched against
                // English abbreviations. If none matches, the abbreviation is shown unchanged.
                month = new SimpleDateFormat("MMM").format(cal.getTime());
                if (month.equalsIgnoreCase("Jan")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.jan));
                }
                else if (month.equalsIgnoreCase("Feb")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.feb));
                } else if (month.equalsIgnoreCase("Mar")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.mar));
                } else if (month.equalsIgnoreCase("Apr")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.apr));
                } else if (month.equalsIgnoreCase("May")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.may));
                } else if (month.equalsIgnoreCase("Jun")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.jun));
                } else if (month.equalsIgnoreCase("Jul")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.jul));
                } else if (month.equalsIgnoreCase("Aug")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.aug));
                } else if (month.equalsIgnoreCase("Sep")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.sep));
                } else if (month.equalsIgnoreCase("Oct")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.oct));
                } else if (month.equalsIgnoreCase("Nov")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.nov));
                } else if (month.equalsIgnoreCase("Dec")) {
                    month = new Util().unicodeToLocalLanguage(getResources().getString(R.string.dec));
                }
                stringBuffer.append(date + "-" + month);
                ++count;
                // Same separator rule as the week-off join: commas go only between items.
                if (count < publicHolidaysResponse.size()) {
                    stringBuffer.append(", ");
                }
            }
            Log.e("Holidays", stringBuffer.toString());
            ((TextView) findViewById(R.id.tvHolidays)).setText(stringBuffer.toString());
        } catch (Exception ex) {
            Log.e("Exception ", " Public Holidays " + ex.toString());
        }
    }

    /**
     * Serializes the request as UTF-8 JSON and POSTs it to getfpsinfo, tagged so that
     * processMessage routes the reply to getFpsWorkingHoursResponse. Offline, only a message bar
     * is shown and no progress dialog appears. Any exception dismisses the dialog and shows an
     * internal-error message.
     */
    public void getFpsWorkingHoursRequest(PublicAppRequestDto requestDto) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestWorkingHours", requestDto.toString());
                Gson gson = new Gson();
                String reqdatatobeSent = gson.toJson(requestDto);
                StringEntity stringEntity = new StringEntity(reqdatatobeSent, HTTP.UTF_8);
                // The dialog is shown just before sending and is dismissed by the response handler
                // for this tag.
                progressBar.show();
                httpConnection.sendRequest("/publicapp/getfpsinfo", null, ServiceListenerType.BENEFICIARY_WORKING_HOURS_INFO_REQUEST, SyncHandler, RequestType.POST, stringEntity, FpsWorkingHoursActivity.this);
            }
            else {
                Util util = new Util();
                Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().
                        getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util util = new Util();
            Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Fetches the weekly calendar for one shop. The request body is a POSOperatingCalendarDto with
     * only entityId set, and the reply is routed to getFpsWeekOffResponse.
     */
    public void getFpsWeekOffRequest(long entityId) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestWeekOff", "");
                POSOperatingCalendarDto requestDto = new POSOperatingCalendarDto();
                requestDto.setEntityId(entityId);
                Gson gson = new Gson();
                String reqdatatobeSent = gson.toJson(requestDto);
                StringEntity stringEntity = new StringEntity(reqdatatobeSent, HTTP.UTF_8);
                // Unlike getFpsWorkingHoursRequest, this show is null-checked.
                if (progressBar != null) {
                    progressBar.show();
                }
                httpConnection.sendRequest("/posoperatingcalendar/getbyfps", null, ServiceListenerType.WEEKOFF_INFO_REQUEST, SyncHandler, RequestType.POST, stringEntity, FpsWorkingHoursActivity.this);
            }
            else {
                Util util = new Util();
                Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().
                        getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util util = new Util();
            Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Fetches the full public-holiday list with a GET and no parameters. The reply is routed to
     * getFpsHolidaysResponse.
     */
    public void getPublicHolidaysRequest() {
        try {
            if (networkConnection.isNetworkAvailable()) {
                Log.e("requestPublicHolidaysRequest", "Get method");
                Gson gson = new Gson();
                // An entity is still built because sendRequest takes one for every request type.
                String reqdatatobeSent = gson.toJson("");
                StringEntity stringEntity = new StringEntity(reqdatatobeSent, HTTP.UTF_8);
                if (progressBar != null) {
                    progressBar.show();
                }
                httpConnection.sendRequest("/publicholidays/getall", null, ServiceListenerType.PUBLIC_HOLIDAYS_INFO_REQUEST, SyncHandler, RequestType.GET, stringEntity, FpsWorkingHoursActivity.this);
            }
            else {
                Util util = new Util();
                Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().
                        getString(R.string.noConnectionAvailable)));
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Util util = new Util();
            Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Receives replies delivered through SyncHandler and sends each to the handler for its request
     * tag. Any other tag dismisses the dialog and opens the server error page.
     */
    @Override
    protected void processMessage(Bundle msg, ServiceListenerType serviceName) {
        switch (serviceName) {
            case BENEFICIARY_WORKING_HOURS_INFO_REQUEST:
                getFpsWorkingHoursResponse(msg);
                break;
            case WEEKOFF_INFO_REQUEST:
                getFpsWeekOffResponse(msg);
                break;
            case PUBLIC_HOLIDAYS_INFO_REQUEST:
                getFpsHolidaysResponse(msg);
                break;
            default: {
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                startActivity(new Intent(this, ServerErrorPageActivity.class));
            }
        }
    }

    /**
     * Status 0 shows "updated", stores the DTO in DashboardActivity.fpsInfoDetails so the
     * dashboard sees the new data, re-renders, and refreshes both lists in "refresh" mode. Status
     * 10000 shows the same no-record layout as onCreate. Statuses 400, 401, 403, 500 and 503 go to
     * showMessage. Any other status is looked up in ErrorCodeDescription.
     */
    private void getFpsWorkingHoursResponse(Bundle msg) {
        try {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            String data = msg.getString("RESPONSE_DATA");
            Log.e("fpsInfo", data);
            // A missing or unparsable body ends in the catch, which only dismisses the dialog and
            // logs the error.
            FpsInfoDto respGetFpsRequestDto = new GsonBuilder().create().fromJson(data, FpsInfoDto.class);
            switch (respGetFpsRequestDto.getStatusCode()) {
                case 0: {
                    if (respGetFpsRequestDto != null) {
                        Util util = new Util();
                        Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.workingHoursUpdated)));
                        Log.e("FpsInfo", respGetFpsRequestDto.toString());
                        DashboardActivity.fpsInfoDetails = respGetFpsRequestDto;
                        try {
                            configureData(respGetFpsRequestDto);
                        } catch (Exception ex) {
                            Log.e("Exception refresh request for WeekOff and Holidays ", ex.toString());
                        }
                        requestWeekOffHolidays(respGetFpsRequestDto, "refresh");
                    }
                }
                break;
                case 10000: {
                    LinearLayout ll = findViewById(R.id.linearLayoutNoRecordsFps);
                    ll.setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutfpsWorkingHours)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.linearLayoutNoRecords)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutNoRecordsFpsLatLan)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.linearLayoutLocation)).setVisibility(View.GONE);
                }
                break;
                case 400:
                case 401:
                case 403:
                case 500:
                case 503: {
                    showMessage(respGetFpsRequestDto.getStatusCode());
                }
                break;
                default: {
                    boolean flag = false;
                    // The loop does not break, so every enum entry with the matching code shows
                    // its message. If none matches, the internal-error message is shown.
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == respGetFpsRequestDto.getStatusCode()) {
                            // The Tamil description is chosen by the same "ta" language check used
                            // elsewhere in this class.
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            }
                            else {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            flag = true;
                        }
                    }
                    if (!flag) {
                        Util util = new Util();
                        Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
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
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Status 0 with a non-null list caches the list and renders it. A success with a null list
     * leaves both the cache and the rows untouched. Error statuses are handled as in
     * getFpsWorkingHoursResponse. The dialog is dismissed only at the start here and in the catch.
     */
    private void getFpsWeekOffResponse(Bundle msg) {
        try {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            String data = msg.getString("RESPONSE_DATA");
            Log.e("fpsWeekOffInfo", "" + data);
            HolidayListDto respGetFpsRequestDto = new GsonBuilder().create().fromJson(data, HolidayListDto.class);
            switch (respGetFpsRequestDto.getStatusCode()) {
                case 0: {
                    if (respGetFpsRequestDto.getPosOperatingCalendarDtoList() != null) {
                        Log.e("fpsWeekOffInfo", "" + respGetFpsRequestDto.getPosOperatingCalendarDtoList().toString());
                        // Caching here is what lets a later onCreate render week-offs without a
                        // request.
                        weekOff = respGetFpsRequestDto.getPosOperatingCalendarDtoList();
                        configureWeekOffData(respGetFpsRequestDto.getPosOperatingCalendarDtoList());
                    }
                }
                break;
                case 400:
                case 401:
                case 403:
                case 500:
                case 503: {
                    showMessage(respGetFpsRequestDto.getStatusCode());
                }
                break;
                // Status 10000 shows the no-records panel but does not clear rows already
                // rendered.
                case 10000: {
                    ((LinearLayout) findViewById(R.id.linearLayoutNoRecords)).setVisibility(View.VISIBLE);
                }
                // continues into the error description lookup
                default: {
                    boolean flag = false;
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == respGetFpsRequestDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            }
                            else {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            flag = true;
                        }
                    }
                    if (!flag) {
                        Util util = new Util();
                        Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Status 0 with a non-null list caches the holidays and renders them. Status 10000 has no case
     * of its own, so it goes to the description lookup in default.
     */
    private void getFpsHolidaysResponse(Bundle msg) {
        try {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            String data = msg.getString("RESPONSE_DATA");
            Log.e("PublicHolidaysInfo", "" + data);
            HolidayListDto respGetFpsRequestDto = new GsonBuilder().create().fromJson(data, HolidayListDto.class);
            switch (respGetFpsRequestDto.getStatusCode()) {
                case 0: {
                    if (respGetFpsRequestDto.getPublicHolidayDtoList() != null) {
                        // Caching here lets a later onCreate reuse the holidays without a request.
                        holidayList = respGetFpsRequestDto.getPublicHolidayDtoList();
                        Log.e("PublicHolidays", respGetFpsRequestDto.getPublicHolidayDtoList().toString());
                        configureHolidaysData(respGetFpsRequestDto.getPublicHolidayDtoList());
                    }
                }
                break;
                case 400:
                case 401:
                case 403:
                case 500:
                case 503: {
                    showMessage(respGetFpsRequestDto.getStatusCode());
                }
                break;
                default: {
                    boolean flag = false;
                    for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
                        if (errorCodeDescription.getErrorCode() == respGetFpsRequestDto.getStatusCode()) {
                            if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
                            }
                            else {
                                Util.messageBar(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
                            }
                            flag = true;
                        }
                    }
                    if (!flag) {
                        Util util = new Util();
                        Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
                    }
                }
                break;
            }
            if (progressBar != null) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            Log.e("Error", e.toString(), e);
        }
    }

    /**
     * Status 401 shows a toast, opens EntryActivity and finishes this screen. Status 503 opens the
     * server error page and leaves this screen on the back stack. Statuses 400, 403 and 500 show
     * the no-connection message.
     */
    private void showMessage(int erroCode) {
        if (erroCode == 401) {
            Toast.makeText(FpsWorkingHoursActivity.this, new Util().unicodeToLocalLanguage(getResources().
                    getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(FpsWorkingHoursActivity.this, EntryActivity.class));
            FpsWorkingHoursActivity.this.finish();
        }
        else if (erroCode == 503) {
            startActivity(new Intent(FpsWorkingHoursActivity.this, ServerErrorPageActivity.class));
        }
        else {
            Util util = new Util();
            Util.messageBar(FpsWorkingHoursActivity.this, util.unicodeToLocalLanguage(getResources().
                    getString(R.string.noConnectionAvailable)));
        }
    }

    /**
     * Back does not pop the stack: it starts a new DashboardActivity, passes the static mobile
     * number as "mobile", and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent toDashboard = new Intent(FpsWorkingHoursActivity.this, DashboardActivity.class);
        toDashboard.putExtra("mobile", DashboardActivity.mobileNo);
        startActivity(toDashboard);
        finish();
    }

    /**
     * The public (View) signature is the form an android:onClick layout attribute requires.
     */
    public void clickBack(View view) {
        onBackPressed();
    }

    /**
     * Sets the given text as is, with no language conversion.
     */
    public void setTamilTextViewMap(TextView textView, String englishText) {
        textView.setText(englishText);
    }

    /**
     * Ends the analytics tracking started in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
