/*
 * Drives the card change flows on a signed-in card and checks what the screens show and what the
 * test server stores under "changerequests". Each test starts from menu(), which signs in and
 * waits for the static CardMutationActivity.beneficiaryResultListDto to be filled. Helpers click
 * menu entries by position: 0 opens the family screen for adding, 1 the remove screen and 2 the
 * status list. Each step then uses follow() to take the screen just started, so the steps must
 * come in the order the app moves between screens.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroVex.PublicApp.activity.AddMemberActivity;
import com.velroVex.PublicApp.activity.AddMemberSuccessActivity;
import com.velroVex.PublicApp.activity.CardMutationActivity;
import com.velroVex.PublicApp.activity.FamilyMemberActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.RemoveMemberActivity;
import com.velroVex.PublicApp.activity.RemoveMemberSuccessActivity;
import com.velroVex.PublicApp.activity.StatusFamilyMember;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The mutation menu, add a member, remove a member, request status. */
public class CardMutationTest extends AppTestSupport {

    @Before
    public void forgetCard() {
        // The card is static and outlives a test, so it is cleared first; otherwise menu()'s wait
        // could pass on a card left over from an earlier test.
        CardMutationActivity.beneficiaryResultListDto = null;
    }

    /** Signs in and opens the menu once it holds the card. */
    CardMutationActivity menu() {
        signIn(MOBILE);
        CardMutationActivity menu = launch(CardMutationActivity.class, new Intent());
        // The card arrives after the screen opens, so the wait stops later reads of the static
        // card from seeing null.
        until("the card", () -> CardMutationActivity.beneficiaryResultListDto != null);
        return menu;
    }

    /**
     * Builds the entry's view from the grid adapter rather than reading a laid-out child, and
     * passes the position as both the position and the id.
     */
    static void tap(CardMutationActivity menu, int position) {
        GridView grid = menu.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The row view of the list at the position. */
    static View row(android.app.Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // The row is a fresh view from the adapter, but the remove tests show that a tick made on
        // it counts for the screen's selection.
        return list.getAdapter().getView(position, null, list);
    }

    RemoveMemberActivity removeScreen(CardMutationActivity menu) {
        // Entry 1 of the menu grid is the remove screen.
        tap(menu, 1);
        return follow(RemoveMemberActivity.class);
    }

    /** Adds Meena K through the add screen; returns the success screen. */
    AddMemberSuccessActivity addMeena(FamilyMemberActivity family) {
        click(family, R.id.add);
        AddMemberActivity add = follow(AddMemberActivity.class);
        pick(add, R.id.spinnerRelation, "Daughter-in-law");
        type(add, R.id.edtName, "Meena K");
        type(add, R.id.edtDob, "05/06/2001");
        ((RadioButton) add.findViewById(R.id.rbFemale)).setChecked(true);
        // Submits by calling the handler directly with no view, then takes the success screen it
        // starts.
        add.onSubmit(null);
        return follow(AddMemberSuccessActivity.class);
    }

    @Test
    public void menuOffersAddRemoveAndStatus() {
        GridView grid = menu().findViewById(R.id.grid);
        // Exactly three menu entries (add, remove, status); entry 1's label confirms which one is
        // the remove screen.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Remove family member", text(grid.getAdapter().getView(1, null, grid), R.id.menu_text));
        // Shows that the static card was filled from the server and not left null.
        assertEquals("9876543210", CardMutationActivity.beneficiaryResultListDto.getBeneficiaryList().get(0).getMobileNo());
    }

    @Test
    public void addSendsTheNewMemberAndShowsTheReference() {
        tap(menu(), 0);
        FamilyMemberActivity family = follow(FamilyMemberActivity.class);
        // The family screen shows a member count of 4, and its list is indexed from 0, so row 2 is
        // the third member.
        assertEquals("4", ((TextView) family.findViewById(R.id.count_mem)).getText().toString());
        assertEquals("Karthik M", text(row(family, 2), R.id.name));
        AddMemberSuccessActivity done = addMeena(family);
        // The first request the server stored; its referenceId must equal the reference the
        // success screen prints.
        JsonObject stored = server.data.get("changerequests").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("ADD_FAMILY_MEMBER", stored.get("requestType").getAsString());
        assertEquals("Meena K", stored.get("name").getAsString());
        assertEquals("Daughter-in-law", stored.get("relName").getAsString());
        assertEquals("F", stored.get("gender").getAsString());
        assertEquals(stored.get("referenceId").getAsString(), ((TextView) done.findViewById(R.id.rReftext)).getText().toString());
        // Back on the success screen goes to the menu, not to the family screen.
        click(done, R.id.btnBack);
        follow(CardMutationActivity.class);
    }

    @Test
    public void removeSendsTheTickedMember() {
        RemoveMemberActivity remove = removeScreen(menu());
        View karthik = row(remove, 2);
        assertEquals("Active", text(karthik, R.id.status));
        // Only the third member, shown as "Active", is ticked; the server later expects its id as
        // the one member in the request.
        karthik.findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        RemoveMemberSuccessActivity confirm = follow(RemoveMemberSuccessActivity.class);
        assertEquals("Karthik M", ((TextView) confirm.findViewById(R.id.textRmv)).getText().toString());
        click(confirm, R.id.btnBack);
        follow(CardMutationActivity.class);
        // The success toast is read only after going back to the menu, as the latest toast at that
        // point.
        assertEquals(confirm.getString(R.string.remove_member_success), ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.data.get("changerequests").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("REMOVE_FAMILY_MEMBER", stored.get("requestType").getAsString());
        // The removal request lists the ticked member first in beneficiaryMemberDtoList, with id
        // 10013.
        assertEquals(10013, stored.getAsJsonArray("beneficiaryMemberDtoList").get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void statusListsTheRequestsJustMade() {
        // Makes one add and then one removal from fresh screens, returning to the menu each time,
        // and then opens the status list (entry 2).
        tap(menu(), 0);
        click(addMeena(follow(FamilyMemberActivity.class)), R.id.btnBack);
        RemoveMemberActivity remove = removeScreen(follow(CardMutationActivity.class));
        row(remove, 2).findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        click(follow(RemoveMemberSuccessActivity.class), R.id.btnBack);
        tap(follow(CardMutationActivity.class), 2);
        StatusFamilyMember status = follow(StatusFamilyMember.class);
        // The list has no adapter until the requests arrive, so rows are read only after it is
        // set.
        until("the requests", () -> ((ListView) status.findViewById(R.id.list)).getAdapter() != null);
        // The removal is listed first as APPROVED, and the addition second as waiting.
        assertEquals("Karthik M APPROVED", text(row(status, 0), R.id.name) + " " + text(row(status, 0), R.id.status));
        assertEquals("Meena K Waiting for verification", text(row(status, 1), R.id.name) + " " + text(row(status, 1), R.id.status));
        // The addition's modified date is today, formatted as two-digit day, two-digit month and
        // four-digit year.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(row(status, 1), R.id.mod));
    }

    @Test
    public void onlyOneMemberWhoIsNotTheHeadCanBeRemoved() {
        RemoveMemberActivity remove = removeScreen(menu());
        row(remove, 0).findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        // Each refused press shows a toast and keeps the remove screen open, so the latest toast
        // is checked after every press.
        assertEquals(remove.getString(R.string.sl_member), ShadowToast.getTextOfLatestToast());
        row(remove, 1).findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        assertEquals(remove.getString(R.string.sl_member), ShadowToast.getTextOfLatestToast());
        row(remove, 0).findViewById(R.id.select).performClick();
        row(remove, 2).findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        assertEquals(remove.getString(R.string.one_member_time), ShadowToast.getTextOfLatestToast());

        // Leaving with the head ticked does not block the next visit.
        row(remove, 0).findViewById(R.id.select).performClick();
        // Leaving returns to the menu, which is followed to open a fresh remove screen.
        remove.onBackPressed();
        remove = removeScreen(follow(CardMutationActivity.class));
        row(remove, 3).findViewById(R.id.select).performClick();
        click(remove, R.id.remove);
        // On the fresh visit, ticking row 3 alone goes through, and the success screen's remove_s
        // extra names id 10014.
        assertTrue(follow(RemoveMemberSuccessActivity.class).getIntent().getStringExtra("remove_s").contains("10014"));
    }
}
