/*
 * Checks four card service screens reached from the dashboard tiles (entitlement, the shop's
 * working hours, its stock and the card's bills) against the test server's "services" data. Tests
 * either sign in and follow a tile, or launch a screen straight from an intent with a prepared
 * "response" extra and the static fields it reads. Several tests edit the server's JSON in place
 * and press refresh, expecting the screen to reload and report the update. The Before method pins
 * the default zone to India and clears the working-hours screen's static lists, and the After
 * method puts the saved zone back.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntitlementActivity;
import com.velroVex.PublicApp.activity.FPSStocksActivity;
import com.velroVex.PublicApp.activity.FpsWorkingHoursActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.TransactionInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Entitlement, the shop's working hours, its stock and the card's bills. */
public class ServicesTest extends AppTestSupport {
    /**
     * A card whose entitlement has no commodity, used for the empty entitlement screen.
     */
    static final String NO_COMMODITY_MOBILE = "9123456780";
    /**
     * The zone in force when the test instance is built; it is restored after each test, since
     * both the Before method and the opening-time test change the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** An Indian device, so that its months are the server's. */
    @Before
    public void indianDeviceWithoutShopCaches() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The working-hours screen keeps week-offs and holidays in static fields that outlive any
        // one activity, so nulling them stops one test's lists reaching the next.
        FpsWorkingHoursActivity.holidayList = null;
        FpsWorkingHoursActivity.weekOff = null;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private JsonObject services() {
        // Returns the JSON object itself, so edits made through it change what the server answers
        // afterwards.
        return server.data.get("services").getAsJsonObject();
    }

    private JsonObject shop(int index) {
        // The tests edit shop 0 and see the change on the signed-in card's screens, so that shop
        // is the card's.
        return services().getAsJsonArray("shops").get(index).getAsJsonObject();
    }

    private static ViewGroup rows(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void entitlementTileListsEachCommodityWithUnitsAndRefreshes() {
        click(signIn(MOBILE), R.id.entitlementLayout);
        EntitlementActivity screen = follow(EntitlementActivity.class);
        ViewGroup list = rows(screen, R.id.entitlement_adapter);
        // Wheat (entitled 0) is left out; the rest in EntitlementSort's name order.
        assertEquals(4, list.getChildCount());
        String[] names = {"Kerosene", "Rice", "Sugar", "Toor Dal"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(list.getChildAt(i), R.id.product_name));
        View rice = list.getChildAt(1);
        // Quantities show with three decimals: Rice is entitled 20 and has 12 left, in Kg, while
        // Kerosene's unit is Ltr.
        assertEquals("20.000", text(rice, R.id.tvEntitledQuantity));
        assertEquals("12.000", text(rice, R.id.tvBalanceQuantity));
        assertEquals("Kg", text(rice, R.id.tvEntitledUnit));
        assertEquals("Kg", text(rice, R.id.tvBalanceUnit));
        assertEquals("Ltr", text(list.getChildAt(0), R.id.tvBalanceUnit));
        // The family's counts, 3 adults and 1 child, appear on the row.
        assertEquals("3", text(rice, R.id.tvAdults));
        assertEquals("1", text(rice, R.id.tvChild));

        // Lowers the balance of the second item in card 1001's list to 4.5; after refresh the Rice
        // row must read 4.500, and the list keeps its four rows.
        services().getAsJsonObject("entitlements").getAsJsonArray("1001").get(1).getAsJsonObject().addProperty("currentQuantity", 4.5);
        click(screen, R.id.ivRefresh);
        until("the refreshed balance", () -> text(rows(screen, R.id.entitlement_adapter).getChildAt(1), R.id.tvBalanceQuantity).equals("4.500"));
        assertTrue(shows(screen, R.string.entitlementUpdated));
        assertEquals(4, rows(screen, R.id.entitlement_adapter).getChildCount());
    }

    @Test
    public void entitlementOfACardWithNoCommodityShowsTheNoEntitlementText() {
        click(signIn(NO_COMMODITY_MOBILE), R.id.entitlementLayout);
        EntitlementActivity screen = follow(EntitlementActivity.class);
        // The no-entitlement text is shown and no rows are added.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_entitle).getVisibility());
        assertEquals(0, rows(screen, R.id.entitlement_adapter).getChildCount());
    }

    @Test
    public void workingHoursTileShowsTheShopWeekOffsHolidaysAndItsMap() {
        click(signIn(MOBILE), R.id.fpsHourLayout);
        FpsWorkingHoursActivity screen = follow(FpsWorkingHoursActivity.class);
        // The week-off rows and the holiday line fill in after the screen opens, so both are
        // awaited before anything is read.
        until("week-offs and holidays", () -> rows(screen, R.id.weekOffList_adapter).getChildCount() == 2
                && text(screen.getWindow().getDecorView(), R.id.tvHolidays).length() > 0);
        View page = screen.getWindow().getDecorView();
        assertEquals("07GA001", text(page, R.id.fpsCode));
        assertEquals("08:00 AM - 12:30 PM", text(page, R.id.tvFromTime));
        assertEquals("03:00 PM - 06:00 PM", text(page, R.id.tvEveFromTime));
        // The address puts village, taluk, district and pincode on separate lines, each ending
        // with a newline.
        assertEquals("Mandaveli\nMylapore\nChennai\n600028\n", text(page, R.id.tvAddressLine1));
        // Week-off rows are labelled by week, and a week with two days joins them with a comma.
        assertEquals("Week 1:", text(rows(screen, R.id.weekOffList_adapter).getChildAt(0), R.id.tvWeekOffLabel));
        assertEquals("Friday", text(rows(screen, R.id.weekOffList_adapter).getChildAt(0), R.id.tvWeekOff));
        assertEquals("Saturday, Sunday", text(rows(screen, R.id.weekOffList_adapter).getChildAt(1), R.id.tvWeekOff));
        // Holidays are listed as day and short month, comma-separated, under the current year in
        // brackets.
        assertEquals("14-Jan, 26-Jan, 14-Apr, 15-Aug, 02-Oct", text(page, R.id.tvHolidays));
        assertEquals("(" + Calendar.getInstance().get(Calendar.YEAR) + ")", text(page, R.id.tvYear));

        // Moves the evening session and drops the second week-off; refresh must then show both
        // changes and the updated message.
        shop(0).addProperty("session2", "04:00 PM - 07:00 PM");
        shop(0).getAsJsonArray("weekOffs").remove(1);
        click(screen, R.id.ivRefresh);
        until("the refreshed shop", () -> text(page, R.id.tvEveFromTime).startsWith("04:00 PM")
                && rows(screen, R.id.weekOffList_adapter).getChildCount() == 1);
        assertTrue(shows(screen, R.string.workingHoursUpdated));

        // A package under the maps app's name is installed, and the map intent is expected to
        // address it by package, with a geo URI of the shop's coordinates to six decimals labelled
        // FPS Location.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(maps);
        click(screen, R.id.mapLayout);
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(maps.packageName, map.getPackage());
        assertEquals("geo:13.026200,80.260100?q=13.026200,80.260100(FPS Location)", map.getDataString());
    }

    @Test
    public void workingHoursOfACardWithNoShopOnRecordShowTheNoRecordPanels() {
        // Removes shop 0, keeping it so it can be put back later in the test.
        JsonElement shop = services().getAsJsonArray("shops").remove(0);
        click(signIn(MOBILE), R.id.fpsHourLayout);
        FpsWorkingHoursActivity screen = follow(FpsWorkingHoursActivity.class);
        // With no shop, both no-record panels show and the hours and location sections are hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoRecordsFps).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoRecordsFpsLatLan).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutfpsWorkingHours).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutLocation).getVisibility());
        // Its refresh asks again, and finds the shop back on record.
        services().getAsJsonArray("shops").add(shop);
        click(screen, R.id.ivRefresh);
        until("the refreshed hours", () -> shows(screen, R.string.workingHoursUpdated));
    }

    /** Opens the working-hours screen from its own intent with the given shop hours, no location. */
    private FpsWorkingHoursActivity shopWithHours(String opening, String closing) {
        // The screen reads the mobile and language from these statics and the hours from the
        // intent; the week-off and holiday lists are set to empty here, where the Before method
        // left them null.
        DashboardActivity.mobileNo = MOBILE;
        GlobalAppState.language = "en";
        FpsWorkingHoursActivity.weekOff = new java.util.ArrayList<>();
        FpsWorkingHoursActivity.holidayList = new java.util.ArrayList<>();
        // The response has an fps id and times but no coordinates, which the map test depends on.
        return launch(FpsWorkingHoursActivity.class, new Intent(app, FpsWorkingHoursActivity.class).putExtra("response",
                "{\"fpsId\":701,\"openingTime\":\"" + opening + "\",\"closingTime\":\"" + closing + "\"}"));
    }

    @Test
    public void shopIsOpenOnlyStrictlyBetweenItsOpeningAndClosingTime() {
        // A zone where it is now 12:00 and a few seconds.
        long now = System.currentTimeMillis();
        // The offset is noon plus 5 s less the milliseconds already gone in the UTC day: at 08:00
        // UTC it is 43,200,000 + 5,000 − 28,800,000 = 14,405,000 ms, so local time reads 12:00:05.
        // The value stays within one day either way, so it fits the int cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L + 5000 - now % 86400000L), "noon"));
        // A span around noon is open, one that closed at 11:59 is closed, and one opening at 12:00
        // PM is closed even at 12:00:05, so the opening minute does not count as open.
        String[][] cases = {{"11:00 AM", "01:00 PM", "Open now"}, {"09:00 AM", "11:59 AM", "Closed now"},
                {"12:00 PM", "06:00 PM", "Closed now"}};
        for (String[] c : cases) {
            FpsWorkingHoursActivity screen = shopWithHours(c[0], c[1]);
            // The assertion message names the case's times, so a failure shows which span failed.
            assertEquals(c[0] + "-" + c[1], c[2], text(screen.getWindow().getDecorView(), R.id.tvOpenClose));
        }
    }

    @Test
    public void mapOfAShopWithNoLocationSaysSo() {
        FpsWorkingHoursActivity screen = shopWithHours("08:00 AM", "06:00 PM");
        click(screen, R.id.mapLayout);
        // With no coordinates, the map tap shows a not-available message and starts nothing.
        assertTrue(shows(screen, R.string.fps_loc_not_available));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stockTileListsTheShopStockRefreshesAndShowsNoRecordsWhenEmpty() {
        click(signIn(MOBILE), R.id.fpsStockLayout);
        FPSStocksActivity screen = follow(FPSStocksActivity.class);
        ViewGroup list = rows(screen, R.id.product_adapter);
        // The shop's four stock items appear as rows, with quantities to three decimals and their
        // units.
        assertEquals(4, list.getChildCount());
        assertEquals("Sugar", text(list.getChildAt(0), R.id.tvProducts));
        assertEquals("412.500", text(list.getChildAt(0), R.id.tvQuantity));
        assertEquals("Kg", text(list.getChildAt(0), R.id.tvProductUnit));
        assertEquals("Ltr", text(list.getChildAt(3), R.id.tvProductUnit));

        // Replaces shop 0's stock with an empty array; refresh then empties the list, reports the
        // update and shows the no-records panel.
        shop(0).add("stock", new JsonArray());
        click(screen, R.id.ivRefresh);
        until("the empty stock", () -> rows(screen, R.id.product_adapter).getChildCount() == 0);
        assertTrue(shows(screen, R.string.stockUpdated));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoRecords).getVisibility());
    }

    @Test
    public void tamilStockRowsListEveryProductEvenWithoutALocalName() {
        // Set before launch, so rows use the local name and unit where the response gives them;
        // Wheat has none and still makes a row, giving two.
        GlobalAppState.language = "ta";
        FPSStocksActivity screen = launch(FPSStocksActivity.class, new Intent(app, FPSStocksActivity.class).putExtra("response",
                "{\"fpsStockDto\":[{\"productName\":\"Wheat\",\"currentQty\":5,\"productUnit\":\"Kg\"},"
                        + "{\"productName\":\"Sugar\",\"localProductName\":\"சர்க்கரை\",\"currentQty\":2,\"productUnit\":\"Kg\",\"localProductUnit\":\"கி.கி\"}]}"));
        ViewGroup list = rows(screen, R.id.product_adapter);
        assertEquals(2, list.getChildCount());
        assertEquals("சர்க்கரை", text(list.getChildAt(1), R.id.tvProducts));
        assertEquals("கி.கி", text(list.getChildAt(1), R.id.tvProductUnit));
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The always-true condition only gives the selection's work a turn before the caller goes
        // on.
        until("the choice", () -> true);
    }

    @Test
    public void transactionsTileListsTheBillsOfTheChosenMonth() {
        click(signIn(MOBILE), R.id.transactionLayout);
        TransactionInfoActivity screen = follow(TransactionInfoActivity.class);
        ViewGroup bills = rows(screen, R.id.adapterList);
        // The screen opens on the current month, which holds one bill.
        until("this month's bill", () -> bills.getChildCount() == 1);
        assertEquals("07GA001-0412", text(bills.getChildAt(0), R.id.tvTransactionNo));
        assertEquals("Raw Rice", text(bills.getChildAt(0), R.id.tvProductName));
        assertEquals("8.000", text(bills.getChildAt(0), R.id.tvProductQuantity));

        // Last month: two bills, the newest first, each item with its line total, A to Z.
        LocalDate last = LocalDate.now().minusMonths(1);
        // The month position is the month value less one, and year position 0 is last year.
        Spinner month = screen.findViewById(R.id.spinnerMonth), year = screen.findViewById(R.id.spinnerYear);
        // Last month falls in the previous year only in January, so only then is the year chosen
        // first.
        if (last.getYear() != LocalDate.now().getYear()) {
            // Choosing a year asks for its month at once: a year ago, no bills.
            choose(year, 0);
            until("last year's answer", () -> bills.getChildCount() == 0);
        }
        // In March, for example, last month is February and position 1 is chosen.
        choose(month, last.getMonthValue() - 1);
        // The first bill's number is checked too, so another month's rows with the same count
        // cannot end the wait.
        until("last month's bills", () -> bills.getChildCount() == 2
                && text(bills.getChildAt(0), R.id.tvTransactionNo).equals("07GA001-0388"));
        View bill = bills.getChildAt(0);
        // The bill total is 95.00, its time is in 12-hour form, and its item rows sit in the bill
        // view's fourth child.
        assertEquals("95.00", text(bill, R.id.tvTransactionRs));
        assertEquals("05:40 PM", text(bill, R.id.tvTransactionTime));
        ViewGroup items = (ViewGroup) ((ViewGroup) bill).getChildAt(3);
        assertEquals("Kerosene", text(items.getChildAt(0), R.id.tvProductName));
        assertEquals("Ltr", text(items.getChildAt(0), R.id.tvProductUnit));
        // Kerosene costs 15.00 a unit, and its line total is 45.00.
        assertEquals("15.00", text(items.getChildAt(0), R.id.tvUnitProductCost));
        assertEquals("45.00", text(items.getChildAt(0), R.id.tvProductCost));
        assertEquals("Sugar", text(items.getChildAt(1), R.id.tvProductName));
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutNoRecords).getVisibility());

        // Three months ago: no bills.
        LocalDate before = last.minusMonths(2);
        // The year is changed only when going back two more months crosses a year: in February
        // last month is January and three months ago is November of last year, so year 0 is
        // chosen, then month position 10.
        if (before.getYear() != last.getYear()) choose(year, 0);
        choose(month, before.getMonthValue() - 1);
        until("no bills", () -> bills.getChildCount() == 0);
        // With no bills, the no-records panel shows and the bill label hides.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoRecords).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvBillLabel).getVisibility());
    }

    @Test
    public void transactionsOfferLastYearWhollyAndThisYearUpToThisMonth() {
        // The screen is launched with only the statics it reads set, without signing in.
        DashboardActivity.mobileNo = MOBILE;
        GlobalAppState.language = "en";
        TransactionInfoActivity screen = launch(TransactionInfoActivity.class, new Intent(app, TransactionInfoActivity.class));
        Spinner month = screen.findViewById(R.id.spinnerMonth), year = screen.findViewById(R.id.spinnerYear);
        Calendar now = Calendar.getInstance();
        // Two years are offered, last year first, with this year selected; this year's months run
        // from January to now, so in May there are 5.
        assertEquals(2, year.getCount());
        assertEquals(now.get(Calendar.YEAR) - 1, year.getItemAtPosition(0));
        assertEquals(now.get(Calendar.YEAR), year.getSelectedItem());
        assertEquals(now.get(Calendar.MONTH) + 1, month.getCount());
        // The selected month's label is today's short month name in the default locale.
        assertEquals(new SimpleDateFormat("MMM").format(new Date()), month.getSelectedItem());
        // Choosing last year gives all twelve months, ending with Dec.
        choose(year, 0);
        until("twelve months", () -> month.getCount() == 12);
        assertEquals("Dec", month.getItemAtPosition(11));
        // The chosen month stays chosen in the other year.
        assertEquals(now.get(Calendar.MONTH), month.getSelectedItemPosition());
    }
}
