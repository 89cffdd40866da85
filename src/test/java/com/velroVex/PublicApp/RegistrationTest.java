/*
 * Drives beneficiary registration end to end against the test server. An unknown mobile at the
 * entry screen leads through the help-desk login to the registration form, and the form's fields
 * go to a review screen and, on confirm, to a success page and a stored family record.
 * helpDeskLogin is the common start, and card, aadhaar, pick and fill type into the form's fields
 * and spinners in the order its cascading lists need. review builds the request the review screen
 * reads from its "request" extra, so server refusals can be tried without filling the form.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.activity.BeneficiaryRegistrationActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.LoginActivityClass;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.RegistrationConfirmationActivity;
import com.velroVex.PublicApp.activity.RegistrationSuccessfulActivity;
import com.velroVex.PublicApp.dialog.ExitDialog;
import com.velroVex.PublicApp.dialog.ShopKeeperDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestSupport {
    /**
     * A mobile the test server has no card for; the form shows it prefilled, and the stored family
     * is later looked up under it.
     */
    static final String NEW_MOBILE = "9000011111";

    /** A mobile the server doesn't know, typed at the app's start; then the help-desk login, built
     *  on the main thread as its constructor expects, opens the registration. */
    BeneficiaryRegistrationActivity helpDeskLogin() {
        EntryActivity entry = openEntry();
        type(entry, R.id.edtMobile, NEW_MOBILE);
        type(entry, R.id.edtEnterCapthcha, captchaText());
        click(entry, R.id.btnRegister);
        // The registration path opens only after the entry screen reports the card as not
        // registered, so that message is awaited before the help-desk login starts.
        until("not registered", () -> shows(entry, ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorDescription()));
        // The login takes its mobile from EntryActivity's static mobileNo rather than from
        // NEW_MOBILE, and the registration form is the activity it starts next.
        new LoginActivityClass(entry, new CustomProgressDialog(entry), EntryActivity.mobileNo).loginProcess();
        BeneficiaryRegistrationActivity form = follow(BeneficiaryRegistrationActivity.class);
        assertTrue(entry.isFinishing());
        return form;
    }

    static Spinner spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks a row once the spinner holds the given number of rows. */
    static void pick(Activity a, int id, int rows, int position) {
        // The lists lower in the cascade are filled after their parent is chosen, so the row count
        // is awaited before selecting; for example the district list must hold 3 rows before row 1
        // is chosen.
        until("rows of spinner " + id, () -> spinner(a, id).getCount() == rows);
        spinner(a, id).setSelection(position);
        // The selection is confirmed before returning, so the next pick starts from a chosen
        // parent.
        until("selection", () -> spinner(a, id).getSelectedItemPosition() == position);
    }

    /** The message bar's text, or "". */
    static void card(Activity a, String part1, String part2, String part3) {
        // Types the card number's three parts into their own fields: numeric prefix, letter, then
        // digits; fill's "07", "a", "1234567" shows on review as 07/A/1234567 and is stored as
        // 07A1234567.
        type(a, R.id.edtRationCardNumeric, part1);
        type(a, R.id.edtRationCardAlpha, part2);
        type(a, R.id.edtRationCardDigits, part3);
    }

    static void aadhaar(Activity a, String aadhaar) {
        // Splits the number into 4, 4 and the rest, with Math.min keeping short input from
        // throwing: "23456789012" gives "2345", "6789", "012", and "" gives three empty fields.
        type(a, R.id.edtAadharNumberPartOne, aadhaar.substring(0, Math.min(4, aadhaar.length())));
        type(a, R.id.edtAadharNumberPartTwo, aadhaar.substring(Math.min(4, aadhaar.length()), Math.min(8, aadhaar.length())));
        type(a, R.id.edtAadharNumberPartThree, aadhaar.substring(Math.min(8, aadhaar.length())));
    }

    /** Complete, and the message the form answers with. */
    static String complete(Activity a) {
        click(a, R.id.btnComplete);
        // The always-true condition makes until only a pause point, giving the click's work a turn
        // before the message bar is read.
        until("idle", () -> true);
        return bar(a);
    }

    /** The whole form: Chennai, Mylapore, Mandaveli, the village's first shop, Rice Card, 3 adults, 1 child, 1 cylinder. */
    static void fill(BeneficiaryRegistrationActivity form, String aadhaar) {
        // The order district, taluk, village, shop must be kept, each pick waiting for the list
        // its parent loads; with district row 1 the shop list holds 3 rows, while district row 2
        // in the cascade test gives 2.
        card(form, "07", "a", "1234567");
        aadhaar(form, aadhaar);
        pick(form, R.id.spinnerDistrict, 3, 1);
        pick(form, R.id.spinnerTaluk, 3, 1);
        pick(form, R.id.spinnerVillage, 3, 1);
        pick(form, R.id.spinnerFps, 3, 1);
        pick(form, R.id.spinnerCardType, 4, 1);
        pick(form, R.id.spinnerAdults, 11, 3);
        pick(form, R.id.spinnerChildren, 12, 2);
        pick(form, R.id.spinnerCylinder, 4, 2);
        // The A-register number "45" is what the server later stores as aregisterNumber.
        type(form, R.id.edtARegisterNumber, "45");
    }

    @Test
    public void helpDeskLoginOpensTheFormWithTheMobile() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        // The help-desk login leaves a session id in the SessionId singleton, and the form
        // prefills the registration mobile from the number typed at entry.
        assertFalse(SessionId.getInstance().getSessionId().isEmpty());
        assertEquals(NEW_MOBILE, ((TextView) form.findViewById(R.id.edtRmn)).getText().toString());
    }

    @Test
    public void cascadeLoadsListsAndShopShowsItsKeeper() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        // District row 2 leads, through taluk 1 and village 1, to a shop list of two rows, the one
        // shop being row 1.
        pick(form, R.id.spinnerDistrict, 3, 2);
        pick(form, R.id.spinnerTaluk, 3, 1);
        pick(form, R.id.spinnerVillage, 3, 1);
        assertEquals("Tirunagar", spinner(form, R.id.spinnerVillage).getAdapter().getItem(1));
        until("the shops", () -> spinner(form, R.id.spinnerFps).getCount() == 2);
        assertEquals("21MD014 Tirunagar FPS 3rd Stop, Tirunagar", spinner(form, R.id.spinnerFps).getAdapter().getItem(1));
        until("the card types", () -> spinner(form, R.id.spinnerCardType).getCount() > 1);
        assertEquals("Rice Card", spinner(form, R.id.spinnerCardType).getAdapter().getItem(1));
        pick(form, R.id.spinnerFps, 2, 1);
        // Choosing a shop opens a dialog with its keeper's name and number, and the dialog's OK
        // button dismisses it.
        ShopKeeperDialog keeper = shown(ShopKeeperDialog.class);
        assertEquals("Muthu K", ((TextView) keeper.findViewById(R.id.tvContactName)).getText().toString());
        assertEquals("9443055566", ((TextView) keeper.findViewById(R.id.tvContactNo)).getText().toString());
        keeper.findViewById(R.id.buttonNwOk).performClick();
        assertFalse(keeper.isShowing());
    }

    @Test
    public void reviewBackThenConfirmRegistersTheCard() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        fill(form, "234567890124");
        click(form, R.id.btnComplete);
        RegistrationConfirmationActivity review = follow(RegistrationConfirmationActivity.class);
        // The review shows the card with slashes and the Aadhaar in groups of four.
        assertEquals("07/A/1234567", ((TextView) review.findViewById(R.id.tvRationCardNo)).getText().toString());
        assertEquals("2345 6789 0124", ((TextView) review.findViewById(R.id.tvAadharNumber)).getText().toString());
        assertEquals("Mandaveli", ((TextView) review.findViewById(R.id.tvVillage)).getText().toString());
        // 3 adults and 1 child: the head and 3 members, each member with an Aadhaar row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.aadharEntryOuterLayout).getVisibility());
        // The review gets the request as Gson JSON in its "request" extra, the same key
        // review(...) below fills.
        assertEquals(3, new Gson().fromJson(review.getIntent().getStringExtra("request"), BenefRegReqDto.class).getFamilyMembers());
        // Back finishes the review but leaves the form as filled, so completing again reaches a
        // new review without refilling.
        click(review, R.id.btnBack);
        assertTrue(review.isFinishing());

        click(form, R.id.btnComplete);
        review = follow(RegistrationConfirmationActivity.class);
        click(review, R.id.btnConfirm);
        RegistrationSuccessfulActivity done = follow(RegistrationSuccessfulActivity.class);
        // With no held Aadhaar the duplicate summary stays hidden.
        assertEquals(View.GONE, done.findViewById(R.id.duplicateAadharSummaryLayout).getVisibility());
        // The stored record keeps the card without slashes and the shop as its code, 07GA001, for
        // the village's first shop.
        JsonObject card = server.family(NEW_MOBILE);
        assertEquals("07A1234567", card.get("familycardNumber").getAsString());
        assertEquals("234567890124", card.get("familyHeadAadharNumber").getAsString());
        assertEquals("07GA001", card.get("fpsCode").getAsString());
        assertEquals(3, card.get("noOfAdult").getAsInt());
        assertEquals("45", card.get("aregisterNumber").getAsString());
    }

    @Test
    public void backAndExitMenuOpenExitDialog() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        // Back does not close the form but opens the exit dialog; Cancel keeps the form, while OK
        // in the same dialog, reached from the popup menu, finishes it.
        form.onBackPressed();
        ExitDialog exit = shown(ExitDialog.class);
        exit.findViewById(R.id.buttonNwCancel).performClick();
        assertFalse(form.isFinishing());
        form.showPopupMenu(form.findViewById(R.id.tvMyPds));
        // Row 0 of the popup menu opens the exit dialog, and the handler is given null views.
        form.onItemClick(null, null, 0, 0);
        shown(ExitDialog.class).findViewById(R.id.buttonNwOk).performClick();
        assertTrue(form.isFinishing());
    }

    /** The review screen from its own intent with a request as the form builds it. */
    RegistrationConfirmationActivity review(String aadhaar, String... members) {
        // Signs in through the help desk first for its session; the form that login opens is not
        // used.
        helpDeskLogin();
        BenefRegReqDto request = new BenefRegReqDto();
        request.setMobNum(NEW_MOBILE);
        // The fps id 601, card type 'R' and 2 adults are fixed, and the member count follows the
        // varargs, so review(a) means a head with no members.
        request.setOldRationCardNum("21M0011111");
        request.setFamilyHeadAadharNumber(aadhaar);
        request.setFpsId(601L);
        request.setCardType('R');
        request.setNumOfAdults(2);
        request.setFamilyMembers(members.length);
        request.setMemberAadhaarNumber(List.of(members));
        // launch starts the review straight from this intent instead of following it from the
        // form.
        return launch(RegistrationConfirmationActivity.class,
                new Intent(app, RegistrationConfirmationActivity.class).putExtra("request", new Gson().toJson(request)));
    }

    @Test
    public void serverRefusesAnAadhaarHeldOrFromAnotherState() {
        String[][] cases = {{"999900001111", "aadhaarAlready"}, {"456789012341", "aadhaarAlready"}, {"567890123458", "otherStateAadhaar"}};
        for (String[] c : cases) {
            RegistrationConfirmationActivity review = review(c[0]);
            // Toasts recorded by earlier cases are cleared first, so a message found after this
            // confirm can only come from it.
            ShadowToast.reset();
            click(review, R.id.btnConfirm);
            // The expected text follows the case's label: aadhaarAlready for the first two
            // numbers, otherStateAadhaar for the third.
            int message = c[1].equals("aadhaarAlready") ? R.string.aadhaarAlready : R.string.otherStateAadhaar;
            until(c[1], () -> shows(review, message));
            // A refusal keeps the review open; back then finishes it, and the next case builds a
            // new review through a fresh help-desk login.
            assertFalse(review.isFinishing());
            review.onBackPressed();
            assertTrue(review.isFinishing());
        }
        // None of the three refusals left a family stored under the mobile.
        assertEquals(null, server.family(NEW_MOBILE));
    }

    @Test
    public void heldMemberAadhaarRegistersWithTheServersNotice() {
        // The head's Aadhaar is accepted but member 999900002222 is one the server holds, so
        // registration succeeds and the success page lists the held number.
        RegistrationConfirmationActivity review = review("789012345674", "999900002222");
        click(review, R.id.btnConfirm);
        RegistrationSuccessfulActivity done = follow(RegistrationSuccessfulActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.duplicateAadharSummaryLayout).getVisibility());
        assertTrue(((TextView) done.findViewById(R.id.tvAadhaarDuplicate)).getText().toString().contains("999900002222"));
        assertNotNull(server.family(NEW_MOBILE));
        // A 473 without a message still shows the success page.
        done = launch(RegistrationSuccessfulActivity.class, new Intent(app, RegistrationSuccessfulActivity.class).putExtra("errorMessage", (String) null));
        assertEquals(View.VISIBLE, done.findViewById(R.id.duplicateAadharSummaryLayout).getVisibility());
    }

    @Test
    public void cardNumberMobileAndAadhaarChecks() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        // Each complete returns the first failed check's message, so fixing one field at a time
        // exposes the checks in order: card, mobile, Aadhaar, then district.
        String enterCard = form.getString(R.string.enterRationcardNumber);
        assertEquals(form.getString(R.string.enterRationcard), complete(form));
        // Each of these is refused with the same message: prefix 34, digits 0000000, no letter,
        // and six digits instead of seven.
        card(form, "34", "A", "1234567");
        assertEquals(enterCard, complete(form));
        card(form, "07", "A", "0000000");
        assertEquals(enterCard, complete(form));
        card(form, "07", "", "1234567");
        assertEquals(enterCard, complete(form));
        card(form, "07", "A", "123456");
        assertEquals(enterCard, complete(form));

        card(form, "07", "A", "1234567");
        // Clearing the prefilled mobile tries the empty case; five digits then fail as invalid.
        type(form, R.id.edtRmn, "");
        assertEquals(form.getString(R.string.enterMobile), complete(form));
        type(form, R.id.edtRmn, "98765");
        assertEquals(form.getString(R.string.invalidMobile), complete(form));

        type(form, R.id.edtRmn, NEW_MOBILE);
        // With no Aadhaar typed the message asks for one; later cases are refused with
        // enterAadharNumber until the number is well formed.
        assertEquals(form.getString(R.string.entryAadharNumber), complete(form));
        String enterAadhaar = form.getString(R.string.enterAadharNumber);
        // A number starting with 1, a blank first group and eleven digits are each refused; twelve
        // digits ending in 3 then fail the checksum, and the same number ending in 4 passes, so
        // the form asks for a district.
        aadhaar(form, "1234" + "56789012");
        assertEquals(enterAadhaar, complete(form));
        type(form, R.id.edtAadharNumberPartOne, "");
        assertEquals(enterAadhaar, complete(form));
        aadhaar(form, "23456789012");
        assertEquals(enterAadhaar, complete(form));
        aadhaar(form, "234567890123");
        assertEquals(form.getString(R.string.checksumValidationFail), complete(form));
        aadhaar(form, "234567890124");
        assertEquals(form.getString(R.string.selectDistrict), complete(form));
    }
}
