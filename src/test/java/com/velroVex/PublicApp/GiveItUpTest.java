/*
 * Tests the give-it-up feature: a history tile lists the card's requests and shows Revoke only on
 * active ones, a form ticks products and picks a month range to raise a request, and a revoke
 * screen confirms or cancels. Each test sets the default zone to Asia/Kolkata and puts the old one
 * back afterwards, because the shown dates depend on it. Helpers read rows from a fully laid-out
 * RecyclerView, tick products by name, and pick spinner positions while idling the main looper.
 * Month positions run 0-11 and year positions are offsets from this year.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velroVex.PublicApp.Dto.GiveItUpRequestDto;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.GiveItUpActivity;
import com.velroVex.PublicApp.activity.GiveItUpHistoryActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.RevokeActivity;
import com.velroVex.PublicApp.dialog.GiveItUpSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

public class GiveItUpTest extends AppTestSupport {
    /**
     * Read once when the class loads; form picks use MONTH as this month's index, and created
     * periods are checked against YEAR.
     */
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH);
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The zone in effect before the test, which zoneBack restores so other tests are not left in
     * India time.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Dates show in the phone's zone: a phone in India. */
    @Before
    public void inIndia() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    private GiveItUpHistoryActivity history(String mobile) {
        DashboardActivity dashboard = signIn(mobile);
        click(dashboard, R.id.layoutGiveItup);
        return follow(GiveItUpHistoryActivity.class);
    }

    /** The history list laid out in full. */
    private static RecyclerView list(Activity history) {
        // A RecyclerView holds view holders only for rows it has laid out, so the list is laid out
        // in full before rows are looked up.
        return laidOut(history, R.id.list_history);
    }

    private static View row(Activity history, int position) {
        return list(history).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's Revoke button (the adapter gives it the row's position as its id). */
    private static Button revoke(View row) {
        // Scans the row's direct children and returns the first Button.
        for (int i = 0; ; i++) if (((ViewGroup) row).getChildAt(i) instanceof Button) return (Button) ((ViewGroup) row).getChildAt(i);
    }

    private GiveItUpActivity newRequest() {
        GiveItUpHistoryActivity history = history(MOBILE);
        click(history, R.id.btnNewRequest);
        return follow(GiveItUpActivity.class);
    }

    private static void tick(Activity form, String product) {
        ViewGroup products = form.findViewById(R.id.productList);
        for (int i = 0; i < products.getChildCount(); i++)
            if (text(products.getChildAt(i), R.id.txt_product_name).equals(product)) products.getChildAt(i).findViewById(R.id.nm).performClick();
    }

    private static void pick(Activity form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so it is idled for 100 ms to
        // let them run before the next pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** From and to month (0-11) and year offset from this year, then Submit. */
    private static void submit(Activity form, int fromMonth, int fromYear, int toMonth, int toYear) {
        // Picks go from month, from year, to month, to year, and then Submit is pressed.
        pick(form, R.id.spinnerMonth, fromMonth);
        pick(form, R.id.spinnerYear, fromYear);
        pick(form, R.id.spinnerMonthTo, toMonth);
        pick(form, R.id.spinnerYearTo, toYear);
        click(form, R.id.btn_submit);
    }

    @Test
    public void tileListsTheCardsRequestsWithRevokeOnlyOnActiveOnes() {
        GiveItUpHistoryActivity history = history(MOBILE);
        // Three requests in the order active, revoked, expired.
        assertEquals(3, list(history).getAdapter().getItemCount());
        View active = row(history, 0), revoked = row(history, 1), expired = row(history, 2);
        assertEquals("GIU1001-3", text(active, R.id.reference_number));
        assertEquals("Toor Dal", text(active, R.id.txt_commodity));
        // An active request with no end date shows "Forever"; the time is shown in India time as
        // day-month-year, then " & ", then a 12-hour clock.
        assertEquals("Sep-2024 - Forever", text(active, R.id.time_period));
        assertEquals("05-Aug-2024 & 11:20 AM", text(active, R.id.txt_date_time));
        assertEquals(View.VISIBLE, revoke(active).getVisibility());
        assertEquals(View.GONE, revoke(revoked).getVisibility());
        // Revoked rows hide both Revoke and the expired label; expired rows show the label instead
        // of Revoke.
        assertEquals(View.GONE, revoked.findViewById(R.id.tv_expired).getVisibility());
        assertEquals("Feb-2024 - Apr-2024", text(expired, R.id.time_period));
        assertEquals(View.GONE, revoke(expired).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_expired).getVisibility());
    }

    @Test
    public void noHistoryShowsAnEmptyListNotThePreviousOne() {
        GiveItUpHistoryActivity history = history(MOBILE);
        assertEquals(3, list(history).getAdapter().getItemCount());
        // Removing the card's request set "1001" from the server data leaves it with no history.
        server.data.get("giveitup").getAsJsonObject().getAsJsonObject("requests").remove("1001");
        history.onBackPressed();
        click(follow(DashboardActivity.class), R.id.layoutGiveItup);
        GiveItUpHistoryActivity empty = follow(GiveItUpHistoryActivity.class);
        // The new history screen sets no adapter instead of keeping the earlier list.
        assertNull(list(empty).getAdapter());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btnNewRequest).getVisibility());
    }

    @Test
    public void noCommodityCardGetsTheToastInsteadOfHistory() {
        // A second card, for which the server has no commodity, gets the noCommodity toast and no
        // screen is started.
        DashboardActivity dashboard = signIn("9123456780");
        click(dashboard, R.id.layoutGiveItup);
        until("the toast", () -> shows(dashboard, R.string.noCommodity));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void inactiveCardOffersNoNewRequest() {
        // With the family marked inactive, the history screen hides New Request.
        server.family(MOBILE).addProperty("isActive", false);
        assertEquals(View.GONE, history(MOBILE).findViewById(R.id.btnNewRequest).getVisibility());
    }

    @Test
    public void newRequestIsStoredAndHistoryShowsIt() {
        GiveItUpActivity form = newRequest();
        // The form offers four products.
        assertEquals(4, ((ViewGroup) form.findViewById(R.id.productList)).getChildCount());
        tick(form, "Rice");
        // The toggle hides the "to" month and year, so the request has no end and shows as
        // Forever.
        click(form, R.id.toggleButton);
        assertEquals(View.GONE, form.findViewById(R.id.linearLayoutTo).getVisibility());
        // Starts this month next year; the "to" picks are still made though that part is hidden.
        submit(form, MONTH, 1, MONTH, 1);
        until("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof GiveItUpSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new reference follows the card's earlier GIU1001-3; trim removes any padding around
        // the dialog text.
        assertEquals("GIU1001-4", text(dialog.getWindow().getDecorView(), R.id.reference_number_success).trim());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        GiveItUpHistoryActivity history = follow(GiveItUpHistoryActivity.class);
        View created = row(history, 0);
        assertEquals("GIU1001-4", text(created, R.id.reference_number));
        assertEquals("Rice", text(created, R.id.txt_commodity));
        // The period starts in next year and has no end.
        assertTrue(text(created, R.id.time_period).endsWith((YEAR + 1) + " - Forever"));
        assertEquals(View.VISIBLE, revoke(created).getVisibility());
    }

    @Test
    public void backOpensTheHistoryOrOfflineLeaves() {
        GiveItUpActivity form = newRequest();
        form.onBackPressed();
        click(follow(GiveItUpHistoryActivity.class), R.id.btnNewRequest);
        GiveItUpActivity offline = follow(GiveItUpActivity.class);
        // Clearing the active network makes the phone look offline, and back then finishes the
        // form.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void commodityAlreadyGivenUpIsNamed() {
        GiveItUpActivity form = newRequest();
        // Toor Dal is already in the active request, so ticking it together with Rice is refused,
        // naming only Toor Dal.
        tick(form, "Toor Dal");
        tick(form, "Rice");
        submit(form, MONTH, 1, MONTH, 1);
        until("the refusal", () -> shows(form, "Request already raised") && shows(form, "Please deselect the product(s) Toor Dal to submit"));
    }

    @Test
    public void formRulesRefuseBeforeSending() {
        GiveItUpActivity form = newRequest();
        click(form, R.id.btn_submit);
        assertTrue(shows(form, R.string.select_one_commodity));
        ((CheckBox) form.findViewById(R.id.check_all)).setChecked(true);
        // A range starting in this month of this year is refused with from_month_error.
        submit(form, MONTH, 0, MONTH, 0);
        assertTrue(shows(form, R.string.from_month_error));
        // From next year to this year is refused with from_yr_error, because the end year comes
        // before the start.
        submit(form, MONTH, 1, MONTH, 0);
        assertTrue(shows(form, R.string.from_yr_error));
        // Position 11 to position 0 in the same year is refused with month_from_error, because the
        // end month comes before the start.
        submit(form, 11, 1, 0, 1);
        assertTrue(shows(form, R.string.month_from_error));
    }

    @Test
    public void revokeNoKeepsTheRequestAndYesRevokesIt() {
        GiveItUpHistoryActivity history = history(MOBILE);
        revoke(row(history, 0)).performClick();
        // Revoke starts the revoke screen with the request as a serialized dto, and the test opens
        // that screen from the intent by hand.
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("GIU1001-3", ((GiveItUpRequestDto) intent.getSerializableExtra("dto")).getReferenceNo());
        RevokeActivity revoke = launch(RevokeActivity.class, intent);
        assertEquals("1.Toor Dal.", text(revoke.getWindow().getDecorView(), R.id.revoked_products));
        // No goes back to the history with the request still active.
        click(revoke, R.id.btn_no);
        history = follow(GiveItUpHistoryActivity.class);
        assertEquals(View.VISIBLE, revoke(row(history, 0)).getVisibility());

        revoke(row(history, 0)).performClick();
        revoke = launch(RevokeActivity.class, shadowOf(history).getNextStartedActivity());
        click(revoke, R.id.btn_yes);
        history = follow(GiveItUpHistoryActivity.class);
        // Yes shows the revoked_success toast, and the same reference stays as row 0 without its
        // Revoke button.
        assertTrue(shows(revoke, R.string.revoked_success));
        assertEquals("GIU1001-3", text(row(history, 0), R.id.reference_number));
        assertEquals(View.GONE, revoke(row(history, 0)).getVisibility());

        // Reusing the first intent opens another revoke screen; offline, back finishes it.
        RevokeActivity offline = launch(RevokeActivity.class, intent);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}
