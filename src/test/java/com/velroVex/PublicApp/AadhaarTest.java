/*
 * Drives the Aadhaar screens end to end against the in-process server set up by AppTestSupport.
 * Each test signs in or launches a screen with a hand-built intent, types or scans a number, then
 * checks both what the screen shows and what the server's family JSON now holds. Scanning is
 * simulated by granting camera permissions, catching the request the screen starts for result and
 * answering it with QR XML. The last two tests check the Verhoeff check digit directly and the
 * order of the entry form's checks, with nothing sent to the server.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Util.AadhaarVerhoeffAlgorithm;
import com.velroVex.PublicApp.activity.AadharNumberSeedingActivity;
import com.velroVex.PublicApp.activity.AadharSeedingConfirmationActiivty;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.FamilyHeadAadhaarNumberScanningActivity;
import com.velroVex.PublicApp.activity.FamilyHeadAadhaarNumberUpdateActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.MyProfileActivity;
import com.velroVex.PublicApp.activity.OtherStateAadhaarMessageActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.dialog.UpdateDialog;

import org.junit.Test;

/** A member's Aadhaar number, typed or scanned, and the head's or a member's update. */
public class AadhaarTest extends AppTestSupport {
    /**
     * verhoeffCheckAcceptsOnlyTheRightCheckDigit asserts that both numbers pass
     * AadhaarVerhoeffAlgorithm. VALID's last four digits, 0124, are what the list row and the
     * confirmation boxes are expected to show.
     */
    static final String VALID = "234567890124", OTHER_VALID = "345678901238";

    /**
     * Signs in the MOBILE family and taps the dashboard's seeding tile. follow skips any other
     * screen started along the way until the seeding activity appears.
     */
    private AadharNumberSeedingActivity openSeeding() {
        click(signIn(MOBILE), R.id.aadharSeedingLayout);
        return follow(AadharNumberSeedingActivity.class);
    }

    /**
     * Splits the number over the three boxes as four digits, four digits and the rest, clamped to
     * the string's length. For example, "234" gives "234", "" and ""; "2345678" gives "2345",
     * "678" and ""; "23456789012" gives "2345", "6789" and "012".
     */
    private static void typeNumber(Activity screen, String number) {
        type(screen, R.id.edtAadharNumberPartOne, number.substring(0, Math.min(4, number.length())));
        type(screen, R.id.edtAadharNumberPartTwo, number.length() > 4 ? number.substring(4, Math.min(8, number.length())) : "");
        type(screen, R.id.edtAadharNumberPartThree, number.length() > 8 ? number.substring(8) : "");
    }

    /**
     * Returns the server's live JSON for that family's member, so changes made here reach what the
     * app fetches next. Reads taken after an action show what the app saved.
     */
    private JsonObject member(String mobile, int index) {
        return server.family(mobile).getAsJsonArray("members").get(index).getAsJsonObject();
    }

    /**
     * Builds the XML held by a card's QR code, with uid, name and state set per test and the other
     * attributes fixed. Its pc value, 600028, is expected as the detail row at index 15 on the
     * confirmation screen.
     */
    private static String qr(String uid, String name, String state) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"" + uid + "\" name=\"" + name
                + "\" gender=\"F\" yob=\"2012\" co=\"D/O Murugan K\" house=\"12\" street=\"Bharathi Street\" lm=\"\" loc=\"Mandaveli\""
                + " vtc=\"Chennai\" po=\"Mylapore\" dist=\"Chennai\" subdist=\"Mylapore\" state=\"" + state + "\" pc=\"600028\"/>";
    }

    /** Grants the camera, taps the scan control and hands back the QR text as the app's scanner would. */
    private void scan(Activity screen, Runnable tap, String qrText) {
        // The grants and the autofocus feature are set before the tap so that the tap is expected
        // to start the scan request, which the next lines read.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        tap.run();
        // Takes the activity this screen started for result and pins it to the ZXing SCAN action,
        // resolved to an activity inside the app's own package.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        assertEquals(app.getPackageName(), request.getPackage());
        assertEquals(app.getPackageName(), app.getPackageManager().resolveActivity(request, 0).activityInfo.packageName);
        // Replies RESULT_OK with the QR text under SCAN_RESULT through the screen's result
        // callback, in the form a scanner's reply takes.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qrText));
    }

    @Test
    public void typedNumberIsStoredForTheNextMemberAndListed() {
        AadharNumberSeedingActivity seeding = openSeeding();
        // At the start the family has 4 members and 3 numbers, with one list row per stored
        // number.
        assertEquals("4", text(seeding, R.id.tvNoOfFamily));
        assertEquals("3", text(seeding, R.id.tvNoOfAadhar));
        LinearLayout rows = seeding.findViewById(R.id.aadhar_adapter);
        assertEquals(3, rows.getChildCount());
        assertEquals("Lakshmi M", ((TextView) rows.getChildAt(1).findViewById(R.id.tvAadharMName)).getText().toString());
        typeNumber(seeding, VALID);
        seeding.onSubmit(null);
        until("the update message", () -> shows(seeding, R.string.aadharNumberUpdated));
        // The number goes to member index 3, the one without a uid. The count then reads 4, a
        // fourth row shows the last four digits, and the entry area is GONE.
        assertEquals(VALID, member(MOBILE, 3).get("uid").getAsString());
        assertEquals("4", text(seeding, R.id.tvNoOfAadhar));
        assertEquals(4, rows.getChildCount());
        assertEquals("Divya M", ((TextView) rows.getChildAt(3).findViewById(R.id.tvAadharMName)).getText().toString());
        assertEquals("0124", ((TextView) rows.getChildAt(3).findViewById(R.id.tvAadharPart3)).getText().toString());
        assertEquals(View.GONE, seeding.findViewById(R.id.aadharNumberEntryLayout).getVisibility());
    }

    @Test
    public void numberAnotherCardHoldsOpensTheNoticeWhoseOkReturnsToTheList() {
        // Giving member 2 of another family the same number makes it already taken. Submit must
        // then open the notice instead of storing the number, and after OK the list still counts
        // 3.
        member("9123456780", 2).addProperty("uid", VALID);
        AadharNumberSeedingActivity seeding = openSeeding();
        typeNumber(seeding, VALID);
        seeding.onSubmit(null);
        OtherStateAadhaarMessageActivity notice = follow(OtherStateAadhaarMessageActivity.class);
        assertEquals(notice.getString(R.string.aadhaarAlready_present), text(notice, R.id.tvSuccessMessage));
        assertFalse(member(MOBILE, 3).has("uid"));
        notice.onOk(null);
        AadharNumberSeedingActivity back = follow(AadharNumberSeedingActivity.class);
        assertEquals("3", text(back, R.id.tvNoOfAadhar));
    }

    @Test
    public void scannedCardIsConfirmedAndStoredForTheMemberItNames() {
        // Removing member 1's uid leaves two members without a number. The scanned number must
        // still go to index 3, the member the QR names, while member 1 stays empty.
        member(MOBILE, 1).remove("uid");
        AadharNumberSeedingActivity seeding = openSeeding();
        scan(seeding, () -> click(seeding, R.id.ivScan), qr(VALID, "Divya M", "Tamil Nadu"));
        AadharSeedingConfirmationActiivty confirm = follow(AadharSeedingConfirmationActiivty.class);
        assertEquals("2345", text(confirm, R.id.edtAadharNumberPartOne));
        assertEquals("0124", text(confirm, R.id.edtAadharNumberPartThree));
        LinearLayout details = confirm.findViewById(R.id.member_list);
        assertEquals("Divya M", ((TextView) details.getChildAt(0).findViewById(R.id.tvValue)).getText().toString());
        assertEquals("600028", ((TextView) details.getChildAt(15).findViewById(R.id.tvValue)).getText().toString());
        // A spinner count above one means its entries have loaded; submitting earlier would not
        // find them.
        until("the districts", () -> ((Spinner) confirm.findViewById(R.id.relationSpinner)).getCount() > 1);
        confirm.onSubmit(null);
        until("the update message", () -> shows(confirm, R.string.aadharNumberUpdated));
        assertEquals(VALID, member(MOBILE, 3).get("uid").getAsString());
        assertFalse(member(MOBILE, 1).has("uid"));
    }

    @Test
    public void scannedCardOfAnotherStateIsRefusedAndOkReturnsToTheList() {
        AadharNumberSeedingActivity seeding = openSeeding();
        scan(seeding, () -> click(seeding, R.id.ivScan), qr(VALID, "Divya M", "Kerala"));
        follow(AadharSeedingConfirmationActiivty.class).onSubmit(null);
        OtherStateAadhaarMessageActivity notice = follow(OtherStateAadhaarMessageActivity.class);
        assertEquals(notice.getString(R.string.otherStateAadhaar), text(notice, R.id.tvSuccessMessage));
        notice.onOk(null);
        assertEquals("3", text(follow(AadharNumberSeedingActivity.class), R.id.tvNoOfAadhar));
        assertFalse(member(MOBILE, 3).has("uid"));
    }

    @Test
    public void headsScannedNumberReplacesTheOldOneAndOpensTheProfile() {
        signIn(MOBILE);
        // The profile filled in by sign-in is serialised into the "response" extra. Its stored
        // head number ends in 1111, which both screens show as the old number.
        String profile = new Gson().toJson(DashboardActivity.profileDetails);
        FamilyHeadAadhaarNumberScanningActivity scanning = launch(FamilyHeadAadhaarNumberScanningActivity.class,
                new Intent(app, FamilyHeadAadhaarNumberScanningActivity.class).putExtra("type", "Head").putExtra("response", profile));
        assertEquals("1111", text(scanning, R.id.tvAadhaarPart3));
        // callCamera is called directly with a null View rather than through a view click.
        scan(scanning, () -> scanning.callCamera(null), qr(OTHER_VALID, "Murugan K", "Tamil Nadu"));
        FamilyHeadAadhaarNumberUpdateActivity update = follow(FamilyHeadAadhaarNumberUpdateActivity.class);
        assertEquals("1111", text(update, R.id.tvAadhaarPart3));
        assertEquals("3456", text(update, R.id.tvNewAadhaarPart1));
        update.onContinue(null);
        until("the update dialog", () -> shown(UpdateDialog.class) != null);
        Dialog dialog = shown(UpdateDialog.class);
        assertEquals(update.getString(R.string.aadharNumberUpdated), ((TextView) dialog.findViewById(R.id.tvUpdateMessage)).getText().toString());
        // The head member's uid and the family's familyHeadAadharNumber must both change on the
        // server.
        assertEquals(OTHER_VALID, member(MOBILE, 0).get("uid").getAsString());
        assertEquals(OTHER_VALID, server.family(MOBILE).get("familyHeadAadharNumber").getAsString());
        dialog.findViewById(R.id.buttonUpdateOk).performClick();
        Intent next = started(MyProfileActivity.class);
        // The profile screen's response extra must already carry the new head number as JSON.
        assertTrue(next.getStringExtra("response").contains("\"familyHeadAadharNumber\":\"" + OTHER_VALID + "\""));
    }

    @Test
    public void membersScannedNumberIsStoredAndOpensTheFamilyList() {
        signIn(MOBILE);
        // The static FamilyInfoActivity.listBeneficiary is filled with the signed-in family's
        // members before launch. The position extra 1 picks the member whose old number ends in
        // 2222 on the update screen.
        FamilyInfoActivity.listBeneficiary = DashboardActivity.profileDetails.getBeneficiaryList().get(0).getMembers();
        FamilyHeadAadhaarNumberScanningActivity scanning = launch(FamilyHeadAadhaarNumberScanningActivity.class,
                new Intent(app, FamilyHeadAadhaarNumberScanningActivity.class).putExtra("type", "Member")
                        .putExtra("response", "{}").putExtra("position", 1));
        scan(scanning, () -> scanning.callCamera(null), qr(OTHER_VALID, "Lakshmi M", "Tamil Nadu"));
        FamilyHeadAadhaarNumberUpdateActivity update = follow(FamilyHeadAadhaarNumberUpdateActivity.class);
        assertEquals("2222", text(update, R.id.tvAadhaarPart3));
        update.onContinue(null);
        until("the update dialog", () -> shown(UpdateDialog.class) != null);
        assertEquals(OTHER_VALID, member(MOBILE, 1).get("uid").getAsString());
        // Member 0 keeps its original number, so only the chosen position is updated.
        assertEquals("999900001111", member(MOBILE, 0).get("uid").getAsString());
        shown(UpdateDialog.class).findViewById(R.id.buttonUpdateOk).performClick();
        assertTrue(started(FamilyInfoActivity.class).getStringExtra("response").contains(OTHER_VALID));
    }

    /** Waits for the app to start the screen and returns its intent, without building it. */
    private Intent started(Class<?> screen) {
        // Works like follow but returns the intent without building the activity, skipping screens
        // of other classes. Each wait runs for at most until's limit, so the test fails if the
        // screen never starts.
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    @Test
    public void verhoeffCheckAcceptsOnlyTheRightCheckDigit() {
        // The check is called both statically and through an instance. The false cases change the
        // check digit, swap the two digits before it, swap the second and third digits, put in a
        // letter, and pass an empty string.
        assertTrue(AadhaarVerhoeffAlgorithm.validateVerhoeff(VALID));
        assertTrue(new AadhaarVerhoeffAlgorithm().validateVerhoeff(OTHER_VALID));
        assertFalse(AadhaarVerhoeffAlgorithm.validateVerhoeff("234567890125"));
        assertFalse(AadhaarVerhoeffAlgorithm.validateVerhoeff("234567890214"));
        assertFalse(AadhaarVerhoeffAlgorithm.validateVerhoeff("243567890124"));
        assertFalse(AadhaarVerhoeffAlgorithm.validateVerhoeff("2345678901a4"));
        assertFalse(AadhaarVerhoeffAlgorithm.validateVerhoeff(""));
    }

    @Test
    public void threeBoxesAreCheckedInOrderAndNothingIsSentUntilTheyPass() {
        // A hand-built list of four members goes in as the response, so the screen opens without
        // signing in. Each case pairs an input with the name of the string resource its message
        // must show.
        AadhaarListDto list = new AadhaarListDto();
        list.setNoOfFAmilyMember(4);
        String[][] cases = { { "", "entryAadharNumber" }, { "234", "enterAadharNumber" }, { "134567890124", "enterAadharNumber" },
                { "2345678", "enterAadharNumber" }, { "23456789012", "enterAadharNumber" }, { "234567890125", "checksumValidationFail" } };
        for (String[] c : cases) {
            // A fresh screen is launched for each case, so no typed text carries over between
            // cases.
            AadharNumberSeedingActivity seeding = launch(AadharNumberSeedingActivity.class,
                    new Intent(app, AadharNumberSeedingActivity.class).putExtra("response", new Gson().toJson(list)));
            typeNumber(seeding, c[0]);
            seeding.onSubmit(null);
            // getIdentifier turns the case's resource name into its id at run time.
            int message = seeding.getResources().getIdentifier(c[1], "string", seeding.getPackageName());
            assertTrue(c[0] + " shows " + c[1], shows(seeding, message));
        }
        // printedLines holds everything printed during the test. No line may mention /aadhar/app,
        // and on failure the message is the whole console.
        assertTrue(printedLines(), !printedLines().contains("/aadhar/app"));
    }
}
