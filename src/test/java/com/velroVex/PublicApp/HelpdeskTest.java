/*
 * Robolectric tests for the helpdesk: sending feedback and listing it, the ticket list with its
 * status labels, registering a complaint, the complaint and feedback tab screen, and logging out
 * from the menus. Each test signs in with MOBILE and drives the screens by clicks, typing and
 * direct handler calls. It then checks both the views and the fake server's "helpdesk" records,
 * which submissions change. Helpers open each screen and wait for its asynchronous loads before a
 * test touches it. The tab test swaps in shadows that run the framework's tab code and keep one
 * hosted activity per tab.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.FeedbackDto;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.activity.ComplaintFeedbackTabActivity;
import com.velroVex.PublicApp.activity.ComplaintSuccessMessageActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.FeedbackActivity;
import com.velroVex.PublicApp.activity.FeedbackListActivity;
import com.velroVex.PublicApp.activity.FeedbackSuccessMessageActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.RegisterComplaintActivity;
import com.velroVex.PublicApp.activity.TicketsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Feedback, tickets and complaints. */
public class HelpdeskTest extends AppTestSupport {

    /**
     * Gson hands back the array held in the server's data itself. Assertions therefore see what a
     * submission added, and a test that adds to it changes what the server later serves.
     */
    private JsonArray stored(String what) {
        return server.data.get("helpdesk").getAsJsonObject().getAsJsonArray(what);
    }

    private FeedbackActivity openFeedback() {
        // signIn gives the dashboard, and its feedback tile leads to the form.
        click(signIn(MOBILE), R.id.feedbackLayout);
        return follow(FeedbackActivity.class);
    }

    private TicketsActivity openTickets() {
        click(signIn(MOBILE), R.id.ticketLayout);
        return follow(TicketsActivity.class);
    }

    /** Each shown ticket row as "number status". */
    private static String rows(TicketsActivity tickets) {
        LinearLayout list = tickets.findViewById(R.id.listLinearLayout);
        // The builder starts with the total text and appends "|number status" for each row, so two
        // rows give e.g. "2|TKT1002 Under process|TKT1001 Closed".
        StringBuilder rows = new StringBuilder(((TextView) tickets.findViewById(R.id.tvTotal)).getText());
        for (int i = 0; i < list.getChildCount(); i++)
            rows.append("|").append(((TextView) list.getChildAt(i).findViewById(R.id.tvTicketNo)).getText())
                    .append(" ").append(((TextView) list.getChildAt(i).findViewById(R.id.tvStatus)).getText());
        return rows.toString();
    }

    private RegisterComplaintActivity openComplaint(TicketsActivity tickets) {
        tickets.onComplaintFeedback(null);
        RegisterComplaintActivity complaint = follow(RegisterComplaintActivity.class);
        // The classifications arrive asynchronously, and five entries means they are loaded. Entry
        // 0 is the initial one that the form rejects with selectClassification, and entries 1 to 4
        // are the real choices.
        until("the classifications", () -> ((Spinner) complaint.findViewById(R.id.spinnerClassification)).getCount() == 5);
        return complaint;
    }

    private static void choose(RegisterComplaintActivity complaint, int classification) {
        ((Spinner) complaint.findViewById(R.id.spinnerClassification)).setSelection(classification);
        // A background on the cylinder layout is the sign the test waits on that the chosen
        // classification was handled.
        until("the chosen classification", () -> complaint.findViewById(R.id.cylinderLayout).getBackground() != null);
    }

    /** Robolectric's TabHost and TabActivity start no tab content: these run the framework's own
     *  tab code, and host each tab's activity as Robolectric builds it. */
    @Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class RealTabSpec {}
    @Implements(TabActivity.class) public static class RealTabActivity extends ShadowActivity {}
    @Implements(ActivityGroup.class) public static class RealActivityGroup extends ShadowActivity {}
    /**
     * Replaces LocalActivityManager, which TabActivity uses to start each tab's content; it keeps
     * one activity per tab id and remembers the last one started.
     */
    @Implements(LocalActivityManager.class) public static class TabContent {
        private final Map<String, Activity> tabs = new HashMap<>();
        private Activity current;

        @Implementation protected Window startActivity(String id, Intent intent) {
            // computeIfAbsent launches the class named in the intent's component only the first
            // time an id is seen, so switching back to a tab returns the same activity instead of
            // a new one.
            current = tabs.computeIfAbsent(id, tab -> {
                try {
                    return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                } catch (ClassNotFoundException e) {
                    // The lambda cannot throw the checked exception, so it is wrapped, and an
                    // intent naming a missing class fails the test here.
                    throw new IllegalStateException(e);
                }
            });
            // The framework's tab code puts the returned window's views into the tab, so the
            // hosted activity's own window is returned.
            return current.getWindow();
        }

        /**
         * ActivityGroup.getCurrentActivity asks the manager, so the test's
         * tabs.getCurrentActivity() sees the tab last started.
         */
        @Implementation protected Activity getCurrentActivity() {
            return current;
        }
    }

    /**
     * Position 0 of the header popup menu is the item the tests treat as logout, and its
     * confirmation dialog then needs buttonNwOk pressed. Both screens that use this pass
     * themselves as the listener.
     */
    private static void logOutFromMenu(android.widget.AdapterView.OnItemClickListener menu) {
        menu.onItemClick(null, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNwOk).performClick();
    }

    @Test
    public void feedbackIsSentAndTheSuccessScreenGetsTheAnswer() {
        // The name field is expected to be filled in already from DashboardActivity.benefName.
        FeedbackActivity feedback = openFeedback();
        assertEquals(DashboardActivity.benefName, ((TextView) feedback.findViewById(R.id.edtName)).getText().toString());
        type(feedback, R.id.edtFeedback, "Please open the shop on Sundays.");
        click(feedback, R.id.btnSubmit);
        FeedbackSuccessMessageActivity success = follow(FeedbackSuccessMessageActivity.class);
        FeedbackDto answer = new Gson().fromJson(success.getIntent().getStringExtra("response"), FeedbackDto.class);
        // The server gives the new feedback id 2 and stores it at index 1, because its data
        // already holds one feedback, as feedbackFormChecks shows.
        assertEquals(Long.valueOf(2), answer.getId());
        assertEquals("Please open the shop on Sundays.", stored("feedbacks").get(1).getAsJsonObject().get("message").getAsString());
        success.onOk(null);
        // OK on the success screen returns to the dashboard, carrying the signed-in mobile number.
        assertEquals(MOBILE, follow(DashboardActivity.class).getIntent().getStringExtra("mobile"));
    }

    @Test
    public void myFeedbacksListTheOneJustSent() {
        FeedbackActivity feedback = openFeedback();
        type(feedback, R.id.edtEmail, "murugan@example.com");
        type(feedback, R.id.edtFeedback, "Sugar was not available.");
        click(feedback, R.id.btnSubmit);
        follow(FeedbackSuccessMessageActivity.class);
        // The success screen is left as it is, and a fresh form is launched to reach the list
        // through tvFeedbackList.
        FeedbackActivity again = launch(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        click(again, R.id.tvFeedbackList);
        FeedbackListActivity list = follow(FeedbackListActivity.class);
        // The total of 2 is the stored feedback plus the new one, and the new one is row 0. Its
        // email line shows because this submission gave an email.
        assertEquals("2", ((TextView) list.findViewById(R.id.tvTotal)).getText().toString());
        LinearLayout rows = list.findViewById(R.id.listLinearLayout);
        assertEquals("Sugar was not available.", ((TextView) rows.getChildAt(0).findViewById(R.id.edtFeedbackSummary)).getText().toString());
        assertTrue(rows.getChildAt(0).findViewById(R.id.tvFeedbackEmail).isShown());
    }

    @Test
    public void feedbackFormChecks() {
        FeedbackActivity feedback = openFeedback();
        // The checks come in order: empty text, then a malformed email, then a name under four
        // characters ("Ra" has two), then an empty name. Each is reached by clearing the problem
        // before it.
        click(feedback, R.id.btnSubmit);
        assertTrue(shows(feedback, R.string.enterFeedback));
        type(feedback, R.id.edtFeedback, "Good service");
        type(feedback, R.id.edtEmail, "not-an-email");
        click(feedback, R.id.btnSubmit);
        assertTrue(shows(feedback, R.string.invalidEmail));
        type(feedback, R.id.edtEmail, "");
        type(feedback, R.id.edtName, "Ra");
        click(feedback, R.id.btnSubmit);
        assertTrue(shows(feedback, R.string.enterAtleast4Characters));
        type(feedback, R.id.edtName, "");
        click(feedback, R.id.btnSubmit);
        assertTrue(shows(feedback, R.string.enterYourName));
        // No screen was started and the server still holds only its one stored feedback, so no
        // failed check sent anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, stored("feedbacks").size());
    }

    @Test
    public void ticketsOfTheCardAreListedWithTheirStatus() {
        // The card's two stored tickets are listed, with TKT1002 above TKT1001.
        assertEquals("2|TKT1002 Under process|TKT1001 Closed", rows(openTickets()));
    }

    @Test
    public void statusLabelsAndAtMostTenRows() {
        // Eleven copies of the first stored ticket get the numbers T0 to T10. createdDate falls by
        // one for each copy, so T0 is the newest.
        String[] statuses = {"New", "Updated", "Reviewed", "Resolved", "Closed", "New", "New", "New", "New", "New", "New"};
        for (int i = 0; i < statuses.length; i++) {
            // deepCopy keeps the stored ticket unchanged while the copy is edited.
            JsonObject ticket = stored("tickets").get(0).getAsJsonObject().deepCopy();
            ticket.addProperty("ticketNo", "T" + i);
            ticket.addProperty("ticketStatusName", statuses[i]);
            ticket.addProperty("createdDate", 1800000000000L - i);
            stored("tickets").add(ticket);
        }
        // Only ten rows are shown and the total reads 10, so T10 and the stored tickets drop off.
        // Updated, Reviewed and Resolved all show as Under process, while New and Closed show as
        // given.
        assertEquals("10|T0 New|T1 Under process|T2 Under process|T3 Under process|T4 Closed|T5 New|T6 New|T7 New|T8 New|T9 New",
                rows(openTickets()));
    }

    @Test
    public void complaintIsRegisteredAndListedFirst() {
        RegisterComplaintActivity complaint = openComplaint(openTickets());
        Spinner classes = complaint.findViewById(R.id.spinnerClassification);
        // Entries 1 and 4 of the loaded list carry these names.
        assertEquals("Bill not given", classes.getItemAtPosition(1));
        assertEquals("Shop not open in working hours", classes.getItemAtPosition(4));
        choose(complaint, 3);
        type(complaint, R.id.edtEmail, "murugan@example.com");
        type(complaint, R.id.edtFeedback, "Rice was short by one kilo.");
        click(complaint, R.id.btnSubmit);
        ComplaintSuccessMessageActivity success = follow(ComplaintSuccessMessageActivity.class);
        assertEquals("TKT1004", ((TextView) success.findViewById(R.id.tvComplaintNumber)).getText().toString());
        // The new ticket is stored at index 3, after the three tickets the server already holds,
        // and classification 3 is sent as sub category 33.
        assertEquals(33, stored("tickets").get(3).getAsJsonObject().get("ticketSubCategory").getAsInt());
        success.onOk(null);
        // After OK the list is loaded again, with the new ticket on top and the total raised to 3.
        assertEquals("3|TKT1004 New|TKT1002 Under process|TKT1001 Closed", rows(follow(TicketsActivity.class)));
    }

    @Test
    public void complaintFormChecks() {
        RegisterComplaintActivity complaint = openComplaint(openTickets());
        // The checks come in order: missing email, email without a domain, no classification
        // chosen, then no description. The form is filled only far enough to reach each next
        // check.
        click(complaint, R.id.btnSubmit);
        assertTrue(shows(complaint, R.string.enterEmail));
        type(complaint, R.id.edtEmail, "murugan@");
        click(complaint, R.id.btnSubmit);
        assertTrue(shows(complaint, R.string.invalidEmail));
        type(complaint, R.id.edtEmail, "murugan@example.com");
        click(complaint, R.id.btnSubmit);
        assertTrue(shows(complaint, R.string.selectClassification));
        choose(complaint, 1);
        click(complaint, R.id.btnSubmit);
        assertTrue(shows(complaint, R.string.enterProblemDescription));
        // Three tickets are stored before this test, so the unchanged count shows nothing was
        // added.
        assertEquals(3, stored("tickets").size());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class, TabContent.class})
    public void tabScreenHostsComplaintAndFeedbackAndLogsOut() {
        signIn(MOBILE);
        // An empty TicketListDto goes in as the screen's "response" extra, so the tab screen
        // starts with no tickets.
        String response = new Gson().toJson(new com.velroVex.PublicApp.Dto.TicketListDto());
        ComplaintFeedbackTabActivity tabs = launch(ComplaintFeedbackTabActivity.class,
                new Intent(app, ComplaintFeedbackTabActivity.class).putExtra("response", response));
        TabHost host = tabs.getTabHost();
        // There are two tabs: the first hosts the complaint form, and selecting tab 1 makes
        // TabContent start the feedback form.
        assertEquals(2, host.getTabWidget().getChildCount());
        assertTrue(tabs.getCurrentActivity() instanceof RegisterComplaintActivity);
        host.setCurrentTab(1);
        assertTrue(tabs.getCurrentActivity() instanceof FeedbackActivity);
        tabs.showPopupMenu(tabs.findViewById(R.id.tvHeading));
        logOutFromMenu(tabs);
        follow(EntryActivity.class);
        // Logging out sets the session id to the empty string. The logout request is waited for
        // rather than checked at once.
        assertEquals("", SessionId.getInstance().getSessionId());
        until("the logout call", () -> printedLines().contains("GET /login/logmeout"));
    }

    @Test
    public void logoutFromTheTicketsMenu() {
        TicketsActivity tickets = openTickets();
        tickets.showPopupMenu(tickets.findViewById(R.id.tvHeading));
        logOutFromMenu(tickets);
        follow(EntryActivity.class);
        // Logging out also clears the dashboard's stored profile details.
        assertNull(DashboardActivity.profileDetails);
        until("the logout call", () -> printedLines().contains("GET /login/logmeout"));
    }
}
