/*
 * Tests the bank-account flow reached from the dashboard's bank tile: the member list with masked
 * account numbers, the form's IFSC lookup, its ordered input checks, a refused save, and the
 * return from a saved account to the list. Rows are read from the RecyclerView after it is laid
 * out tall, so every row exists as a child view. The form's account-type spinner fills in after
 * launch, so the helpers wait for its four entries and for the chosen type before the form is
 * used.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroVex.PublicApp.activity.BankDetailsActivity;
import com.velroVex.PublicApp.activity.BankDetailsSuccessActivity;
import com.velroVex.PublicApp.activity.BeneficiaryListActivity;
import com.velroVex.PublicApp.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bank accounts of the family's members, from the dashboard's bank tile. */
public class BankTest extends AppTestSupport {

    private BeneficiaryListActivity openList() {
        click(signIn(MOBILE), R.id.layoutAddBank);
        BeneficiaryListActivity list = follow(BeneficiaryListActivity.class);
        // Waiting for either rows or the no-records text lets one helper serve both a full family
        // and an empty one.
        until("the member list", () -> rows(list).getChildCount() > 0 || list.findViewById(R.id.TvNorecords).isShown());
        return list;
    }

    private static RecyclerView rows(BeneficiaryListActivity list) {
        // laidOut measures and lays out again on each call, so rows added after a data change show
        // up as children.
        return laidOut(list, R.id.BenefMemeberRecycle);
    }

    private static String row(BeneficiaryListActivity list, int i) {
        // Joins name and account text with one space; a member without an account shows sixteen x
        // characters.
        View row = rows(list).getChildAt(i);
        return ((TextView) row.findViewById(R.id.memberName)).getText() + " " + ((TextView) row.findViewById(R.id.accNO)).getText();
    }

    private BankDetailsActivity openForm(String memberId, String name) {
        // Launches the form directly with the member_id and member_name extras, without going
        // through the list.
        Intent intent = new Intent(app, BankDetailsActivity.class).putExtra("member_id", memberId).putExtra("member_name", name);
        BankDetailsActivity form = launch(BankDetailsActivity.class, intent);
        until("the account types", () -> ((Spinner) form.findViewById(R.id.mAccountType)).getCount() == 4);
        return form;
    }

    private static void choose(BankDetailsActivity form, int type) {
        ((Spinner) form.findViewById(R.id.mAccountType)).setSelection(type);
        // The form's AccountType holds the selected position as text, so the wait ends once the
        // selection listener has run.
        until("the chosen type", () -> form.AccountType.equals(String.valueOf(type)));
    }

    @Test
    public void listShowsMembersWithMaskedAccountsAndOnlyOpensThoseWithout() {
        // Row 0 already has an account, so its click only shows a toast and starts nothing. Row 1
        // has none, so it opens the form with member id 10012 and its name.
        BeneficiaryListActivity list = openList();
        assertEquals(4, rows(list).getChildCount());
        assertEquals("Murugan K xxxxxxx5678", row(list, 0));
        assertEquals("Lakshmi M xxxxxxxxxxxxxxxx", row(list, 1));
        rows(list).getChildAt(0).performClick();
        assertEquals(list.getString(R.string.aacountAlready), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        rows(list).getChildAt(1).performClick();
        Intent form = nextStarted();
        assertEquals(BankDetailsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("10012", form.getStringExtra("member_id"));
        assertEquals("Lakshmi M", form.getStringExtra("member_name"));
    }

    @Test
    public void familyWithoutMembersShowsNoRecords() {
        // Clearing the server's member array in place leaves the family with no members, so the
        // list shows the no-records text and hides the RecyclerView.
        server.family(MOBILE).getAsJsonArray("members").asList().clear();
        BeneficiaryListActivity list = openList();
        assertTrue(list.findViewById(R.id.TvNorecords).isShown());
        assertEquals(View.GONE, list.findViewById(R.id.BenefMemeberRecycle).getVisibility());
    }

    @Test
    public void savedAccountIsListedForTheMember() {
        BeneficiaryListActivity list = openList();
        rows(list).getChildAt(1).performClick();
        BankDetailsActivity form = follow(BankDetailsActivity.class);
        until("the account types", () -> ((Spinner) form.findViewById(R.id.mAccountType)).getCount() == 4);
        assertEquals("Lakshmi M", ((TextView) form.findViewById(R.id.mAccountName)).getText().toString());
        choose(form, 1);
        type(form, R.id.mAccountNumber, "123456789012");
        type(form, R.id.edittext_ifsc_Code, "SBIN0001234");
        // Typing the IFSC alone makes the form fill in the bank name and branch after a lookup, so
        // the test waits for them.
        until("the bank of the IFSC", () -> ((TextView) form.findViewById(R.id.mBankName)).getText().toString().equals("State Bank of India"));
        assertEquals("Mylapore", ((TextView) form.findViewById(R.id.mBankBranch)).getText().toString());
        click(form, R.id.mSubmit);
        BankDetailsSuccessActivity success = follow(BankDetailsSuccessActivity.class);
        click(success, R.id.button_dashboard);
        BeneficiaryListActivity after = follow(BeneficiaryListActivity.class);
        // The new 12-digit number is shown masked as eight x characters followed by its last four
        // digits, 9012, while the list still has 4 rows.
        until("the new account", () -> rows(after).getChildCount() == 4 && row(after, 1).equals("Lakshmi M xxxxxxxx9012"));
    }

    @Test
    public void unknownIfscShowsTheServersMessage() {
        signIn(MOBILE);
        BankDetailsActivity form = openForm("10012", "Lakshmi M");
        type(form, R.id.edittext_ifsc_Code, "ABCD0000000");
        until("the IFSC message", () -> shows(form, "Invalid IFSC code ABCD0000000"));
        // After an unknown IFSC the server's message is shown and the bank name stays empty.
        assertEquals("", ((TextView) form.findViewById(R.id.mBankName)).getText().toString());
    }

    @Test
    public void formChecksRunInOrderBeforeAnythingIsSent() {
        signIn(MOBILE);
        BankDetailsActivity form = openForm("10012", "Lakshmi M");
        type(form, R.id.mAccountNumber, "1234");
        click(form, R.id.mSubmit);
        // Each submit shows the toast for the first failing check, in order: a four-digit account
        // number, then no account type, then a ten-character IFSC, then a nine-digit mobile, then
        // a mobile starting with 5.
        assertEquals(form.getString(R.string.notValidAccNumber), ShadowToast.getTextOfLatestToast());
        type(form, R.id.mAccountNumber, "12345");
        click(form, R.id.mSubmit);
        assertEquals(form.getString(R.string.notValidAcctype), ShadowToast.getTextOfLatestToast());
        choose(form, 2);
        type(form, R.id.edittext_ifsc_Code, "SBIN000123");
        click(form, R.id.mSubmit);
        assertEquals(form.getString(R.string.notValidifscCode), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edittext_ifsc_Code, "SBIN0001234");
        until("the bank of the IFSC", () -> ((TextView) form.findViewById(R.id.mBankBranch)).length() > 0);
        type(form, R.id.mMobileNumber, "987654321");
        click(form, R.id.mSubmit);
        assertEquals(form.getString(R.string.enter_mobile_no), ShadowToast.getTextOfLatestToast());
        type(form, R.id.mMobileNumber, "5876543210");
        click(form, R.id.mSubmit);
        assertEquals(form.getString(R.string.mobile_no_start), ShadowToast.getTextOfLatestToast());
        // The server's accounts array still holds only its one starting entry, so none of these
        // submits saved anything.
        assertEquals(1, server.data.get("banks").getAsJsonObject().getAsJsonArray("accounts").size());
    }

    @Test
    public void refusedSaveShowsItsMessageAndTheTypeCanStillBeChanged() {
        signIn(MOBILE);
        // Member 10011 is the row that already has an account, so the server refuses the save. The
        // last choose shows the type spinner still responds after the refusal.
        BankDetailsActivity form = openForm("10011", "Murugan K");
        choose(form, 1);
        type(form, R.id.mAccountNumber, "555566667777");
        type(form, R.id.edittext_ifsc_Code, "IOBA0000456");
        until("the bank of the IFSC", () -> ((TextView) form.findViewById(R.id.mBankBranch)).length() > 0);
        click(form, R.id.mSubmit);
        until("the refusal", () -> shows(form, "Account already present for this member"));
        choose(form, 3);
    }
}
