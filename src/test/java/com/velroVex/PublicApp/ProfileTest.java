/*
 * Robolectric tests for the profile screen and the screens it leads to: the card details and their
 * refresh, the help desk call, the family list and relationship changes, moving the family head
 * and the age limits. They also cover photo capture, gallery pick, crop and upload, a date of
 * birth update, and an address form whose card lacks a head name. Most tests sign in with MOBILE,
 * drive the screens and check both the views and the fake server's family and photo records, which
 * member and storedPhoto read live. Static caches kept by the profile and family screens are reset
 * before each test, and helpers wait on those caches or on views before tests act.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.activity.ChangeAddresEditableActivity;
import com.velroVex.PublicApp.activity.ChangeAddressActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.DateOfBirthUpdateActivity;
import com.velroVex.PublicApp.activity.FamilyInfoActivity;
import com.velroVex.PublicApp.activity.MyProfileActivity;
import com.velroVex.PublicApp.activity.Photo_upload_activity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.dialog.FamilyHeadUpdateDialog;
import com.velroVex.PublicApp.dialog.RelationshipDialog;
import com.velroVex.PublicApp.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Random;

/** The profile, its photos, the family list, relationships and dates of birth. */
public class ProfileTest extends AppTestSupport {

    /**
     * These fields are static, so a value left by one test would reach the next. openFamily in
     * particular waits for relationDtoList to become non-null and would return at once on a
     * leftover list.
     */
    @Before
    public void clearScreenCaches() {
        MyProfileActivity.photoarray = null;
        MyProfileActivity.photoId = null;
        MyProfileActivity.refresh_by_photo = false;
        FamilyInfoActivity.relationDtoList = null;
    }

    /**
     * Scans the members of MOBILE's family on the server and returns the matching object itself,
     * or null. Tests both read it and change it before the screens load.
     */
    private JsonObject member(long id) {
        for (com.google.gson.JsonElement m : server.family(MOBILE).getAsJsonArray("members"))
            if (m.getAsJsonObject().get("id").getAsLong() == id) return m.getAsJsonObject();
        return null;
    }

    /** The card's one photo, or its member's id when {@code key} is "memberId". */
    private String storedPhoto(String key) {
        // Photos are keyed by the family's id as a string, and a card with no stored photo gives
        // null.
        JsonObject photo = server.data.get("photos").getAsJsonObject().getAsJsonObject(server.family(MOBILE).get("id").getAsString());
        return photo == null ? null : photo.get(key).getAsString();
    }

    private static void press(Activity screen, int label) {
        // The view is found by the label's text anywhere in the window, for controls the tests
        // reach by their label rather than by an id.
        find(screen.getWindow().getDecorView(), screen.getString(label)).performClick();
    }

    private MyProfileActivity openProfile() {
        DashboardActivity dashboard = signIn(MOBILE);
        click(dashboard, R.id.myProfileLayout);
        MyProfileActivity profile = follow(MyProfileActivity.class);
        // The progress view going GONE marks the end of the photo fetch that the tests then check.
        until("the photo fetch", () -> profile.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        return profile;
    }

    private FamilyInfoActivity openFamily() {
        click(openProfile(), R.id.familyIconLayout);
        FamilyInfoActivity family = follow(FamilyInfoActivity.class);
        // The relationship list is fetched separately from the member rows, and its arrival is the
        // sign that the family screen is ready.
        until("the relationships", () -> FamilyInfoActivity.relationDtoList != null);
        return family;
    }

    private static View row(FamilyInfoActivity family, int position) {
        return ((LinearLayout) family.findViewById(R.id.listLinearLayout)).getChildAt(position);
    }

    /** Taps the member's relation and returns the relationship dialog that opens. */
    private RelationshipDialog relationDialog(FamilyInfoActivity family, int position) {
        // The family list gives each row's relation view the id 100 plus its position, so row 3 is
        // tapped through id 103.
        family.findViewById(position + 100).performClick();
        until("the relationship dialog", () -> ShadowDialog.getLatestDialog() instanceof RelationshipDialog);
        return (RelationshipDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, String relation) {
        Spinner spinner = dialog.findViewById(R.id.spinnerRelationship);
        // Every matching entry is selected, so with duplicates the last one wins, and if none
        // matches the wait that follows never succeeds. Submit is pressed only once the spinner
        // reports the choice.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).equals(relation)) spinner.setSelection(i);
        until("the choice", () -> relation.equals(spinner.getSelectedItem()));
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    private static String date(long millis) {
        // This is the pattern the family list and the date screen show, and it formats in the
        // default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(millis);
    }

    @Test
    public void profileShowsTheCardAndTheHeadPhotoAndRefreshes() {
        MyProfileActivity profile = openProfile();
        assertEquals("Murugan K", text(profile, R.id.tvPersonName));
        assertEquals("+91 - 98******10", text(profile, R.id.tvMobile));
        assertEquals("07GA001", text(profile, R.id.tvfpsCode));
        assertEquals("333301234567", text(profile, R.id.tvRationCardNo));
        assertEquals("Rice Card", text(profile, R.id.tvCardType));
        assertEquals(profile.getString(R.string.cardActive), text(profile, R.id.tvCardStatus));
        // Adults, children and cylinders are joined with spaces so that one assertion checks all
        // three. The three Aadhaar parts below are joined the same way, and only the last part is
        // unmasked.
        assertEquals("3 1 1", text(profile, R.id.tvNumberOfAdults) + " " + text(profile, R.id.tvNumberOfChildren) + " " + text(profile, R.id.tvNumberOfCylinder));
        assertEquals("XXXX XXXX 1111", text(profile, R.id.tvAadharNumberPart1) + " " + text(profile, R.id.tvAadharNumberPart2) + " " + text(profile, R.id.tvAadharNumberPart3));
        assertTrue(text(profile, R.id.tvAddress).contains("Bharathi Street"));
        assertEquals(storedPhoto("photo"), MyProfileActivity.photoarray);

        // The server's cylinder count changes after the screen has loaded, so the new value can
        // only come from the refresh.
        server.family(MOBILE).addProperty("noOfCylinder", 2);
        click(profile, R.id.ivRefresh);
        until("the refreshed profile", () -> shows(profile, R.string.profileUpdated));
        assertEquals("2", text(profile, R.id.tvNumberOfCylinder));
    }

    @Test
    public void helpDeskIconDialsTheTollFreeNumber() {
        MyProfileActivity profile = openProfile();
        // The call and phone state permissions are granted before the tap, and the click is then
        // expected to start ACTION_CALL with the help desk number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        click(profile, R.id.tollFreeIconLayout);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + profile.getString(R.string.helpDeskNumber), call.getDataString());
    }

    @Test
    public void familyIconListsTheMembersAndBackReturnsToTheProfile() {
        FamilyInfoActivity family = openFamily();
        // The fetched relationships match the server's list in count.
        assertEquals(server.data.get("relationships").getAsJsonArray().size(), FamilyInfoActivity.relationDtoList.size());
        assertEquals("4", text(family, R.id.tvTotal));
        View head = row(family, 0);
        // The head row joins the name, the relation and an Aadhaar number masked to its last four
        // digits.
        assertEquals("Murugan K / Family Head / ********1111", text(head, R.id.tvMemberName) + " / " + text(head, R.id.tvRelation) + " / " + text(head, R.id.tvAadhaar));
        assertEquals(date(263952000000L) + " 48", text(head, R.id.tvDob) + " " + text(head, R.id.tvAge));
        // The row icons are checked by the drawable they were built from: male for the head row
        // and female for row 1.
        assertEquals(R.drawable.male, shadowOf(head.findViewById(R.id.imageMember).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.female, shadowOf(row(family, 1).findViewById(R.id.imageMember).getBackground()).getCreatedFromResId());
        family.onBackPressed();
        follow(MyProfileActivity.class);
    }

    @Test
    public void changingARelationStoresItAndTheListShowsIt() {
        FamilyInfoActivity family = openFamily();
        // Row 3 is member 10014, a daughter as aMinorCannotBecomeHead shows. The new relation is
        // on the server by the time the update dialog is open.
        choose(relationDialog(family, 3), "Granddaughter");
        until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("Granddaughter", member(10014).get("relations").getAsString());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(family.getString(R.string.relationUpdateSucc), text(update.getWindow().getDecorView(), R.id.tvUpdateMessage));
        // Its OK loads the family list again, and row 3 then shows the stored relation.
        update.findViewById(R.id.buttonUpdateOk).performClick();
        assertEquals("Granddaughter", text(row(follow(FamilyInfoActivity.class), 3), R.id.tvRelation));
    }

    @Test
    public void makingAnotherMemberHeadMovesTheHeadAndLeadsToItsPhoto() {
        FamilyInfoActivity family = openFamily();
        // Row 2 is member 10013. Making it head gives it "Family Head", drops the relation
        // property from the former head 10011 and changes the family's head name.
        choose(relationDialog(family, 2), "Family Head");
        until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("Family Head", member(10013).get("relations").getAsString());
        assertFalse(member(10011).has("relations"));
        assertEquals("Karthik M", server.family(MOBILE).get("familyHead").getAsString());
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog names the former head.
        assertTrue(text(update.getWindow().getDecorView(), R.id.tvUpdateOldHead).contains("Murugan K"));
        update.findViewById(R.id.buttonUpdateOk).performClick();
        Spinner members = follow(Photo_upload_activity.class).findViewById(R.id.sp_familyHeadmember);
        assertEquals("Karthik M", members.getSelectedItem());
        assertFalse(members.isEnabled());
    }

    @Test
    public void theHeadIsNotOfferedHeadAndItsChoiceIsTheOneSent() {
        FamilyInfoActivity family = openFamily();
        RelationshipDialog dialog = relationDialog(family, 0);
        Spinner spinner = dialog.findViewById(R.id.spinnerRelationship);
        // The head's own dialog leaves Family Head out of the choices, and the relation it does
        // pick is stored for 10011.
        for (int i = 0; i < spinner.getCount(); i++) assertNotEquals("Family Head", spinner.getItemAtPosition(i));
        choose(dialog, "Son");
        until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("Son", member(10011).get("relations").getAsString());
    }

    @Test
    public void aMinorCannotBecomeHead() {
        FamilyInfoActivity family = openFamily();
        RelationshipDialog dialog = relationDialog(family, 3);
        choose(dialog, "Family Head");
        // Row 3's member is under age, so the choice is refused with age_restriction. The dialog
        // stays open and the server keeps "Daughter".
        until("the refusal", () -> shows(family, R.string.age_restriction));
        assertTrue(dialog.isShowing());
        assertEquals("Daughter", member(10014).get("relations").getAsString());
    }

    /** Grants the photo permissions; the host's crop app hands back the square that the upload sends. */
    private void hostCropApp() {
        // Camera and storage permissions are granted before any photo action.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "host.crop";
        cropApp.activityInfo.name = "host.crop.Crop";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), cropApp);
    }

    @Test
    public void memberPhotoIsTakenCroppedUploadedAndShownOnTheProfile() {
        click(openProfile(), R.id.uploadphoto);
        // Spinner position 2 selects the member whose id, 10012, the upload is later expected to
        // carry.
        Photo_upload_activity upload = follow(Photo_upload_activity.class);
        ((Spinner) upload.findViewById(R.id.sp_familyHeadmember)).setSelection(2);
        hostCropApp();

        click(upload, R.id.btnCapture);
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns an empty result, after which the screen is expected to start the
        // crop.
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 256 by 256 square under the "data" extra.
        Bitmap square = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));

        // The photo stored before the upload lets the test see that it was replaced.
        String before = storedPhoto("photo");
        click(upload, R.id.btnUpload);
        MyProfileActivity profile = follow(MyProfileActivity.class);
        // The profile loads the photo again, so the test waits for loading to end before comparing
        // it with the store.
        until("the new photo", () -> profile.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        assertNotEquals(before, storedPhoto("photo"));
        assertEquals("10012", storedPhoto("memberId"));
        assertEquals(storedPhoto("photo"), MyProfileActivity.photoarray);
    }

    @Test
    public void galleryPhotoOfOrdinarySizeIsUploaded() {
        click(openProfile(), R.id.uploadphoto);
        Photo_upload_activity upload = follow(Photo_upload_activity.class);
        ((Spinner) upload.findViewById(R.id.sp_familyHeadmember)).setSelection(2);
        hostCropApp();
        // The picked image is a content URI, and the cursor registered for it answers with a fixed
        // file path, which is what the screen reads to find the image.
        Uri picked = Uri.parse("content://host.gallery/images/7");
        // The cursor reports a first row, maps every column name to index 0 and returns the same
        // path for it. Its close does nothing.
        shadowOf(upload.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return "/sdcard/DCIM/family.jpg"; }
            public void close() {}
        });

        click(upload, R.id.btnAttach);
        ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the pixels the same on every run, and the gradient plus noise gives a
        // photo that is not one flat colour.
        Random random = new Random(7);
        for (int y = 0; y < 256; y++) for (int x = 0; x < 256; x++) photo.setPixel(x, y, Color.rgb(x, y, random.nextInt(64)));
        shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        String before = storedPhoto("photo");
        click(upload, R.id.btnUpload);
        follow(MyProfileActivity.class);
        assertNotEquals(before, storedPhoto("photo"));
    }

    @Test
    public void aMemberWithoutBirthDateIsSentToTheFamilyList() {
        // Removing 10013's birth date on the server before the screens load means the photo screen
        // meets a member with no date.
        member(10013).remove("dob");
        click(openProfile(), R.id.uploadphoto);
        // Spinner position 3 is that member, and choosing it brings up an alert instead of going
        // on to the photo.
        Photo_upload_activity upload = follow(Photo_upload_activity.class);
        ((Spinner) upload.findViewById(R.id.sp_familyHeadmember)).setSelection(3);
        until("the date-of-birth prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Its positive button leads to the family list, where row 2 shows an empty birth date, and
        // it sets refresh_by_photo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FamilyInfoActivity family = follow(FamilyInfoActivity.class);
        assertEquals("", text(row(family, 2), R.id.tvDob));
        assertTrue(MyProfileActivity.refresh_by_photo);
    }

    @Test
    public void aMinorIsNotOfferedForAPhoto() {
        click(openProfile(), R.id.uploadphoto);
        Photo_upload_activity upload = follow(Photo_upload_activity.class);
        Spinner members = upload.findViewById(R.id.sp_familyHeadmember);
        // Position 4 is the under-age member: the screen refuses it and moves the selection back
        // to position 0.
        members.setSelection(4);
        until("the refusal", () -> shows(upload, R.string.age_restriction));
        assertEquals(0, members.getSelectedItemPosition());
    }

    @Test
    public void headPhotoFromTheProfileCameraIsStored() {
        MyProfileActivity profile = openProfile();
        // The profile's own capture and upload are reached through their labels, and the camera
        // answers with a 64 by 64 red thumbnail under "data".
        press(profile, R.string.photoCapture);
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.RED);
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        String before = storedPhoto("photo");
        press(profile, R.string.photoUpload);
        // The success message marks the end of the upload, and only then is the store compared.
        until("the upload", () -> shows(profile, R.string.photoUploadSuccess));
        assertNotEquals(before, storedPhoto("photo"));
        click(profile, R.id.ivRefresh);
        // A refresh then fetches the head photo again, and the test waits until the screen's copy
        // matches the store.
        until("the new photo", () -> storedPhoto("photo").equals(MyProfileActivity.photoarray));
    }

    @Test
    public void newBirthDateIsStoredAndShownWithItsAge() {
        // openFamily signs in and loads profileDetails, which the date screen receives as its
        // "response" extra.
        openFamily();
        // The date screen is launched directly with row 3's old date, the new date and the row
        // position.
        Intent intent = new Intent(app, DateOfBirthUpdateActivity.class).putExtra("old", date(1352332800000L))
                .putExtra("new", "15/06/1952").putExtra("position", 3).putExtra("response", new Gson().toJson(DashboardActivity.profileDetails));
        DateOfBirthUpdateActivity screen = launch(DateOfBirthUpdateActivity.class, intent);
        press(screen, R.string.memberDobConfirm);
        FamilyInfoActivity family = follow(FamilyInfoActivity.class);
        LocalDate born = LocalDate.of(1952, 6, 15);
        // The expected age is computed from today, so the check holds as time passes. The stored
        // dob is the start of that day in the default time zone, in millis, and the age is saved
        // as a string.
        String age = "" + Period.between(born, LocalDate.now()).getYears();
        assertEquals("15/06/1952 " + age, text(row(family, 3), R.id.tvDob) + " " + text(row(family, 3), R.id.tvAge));
        assertEquals(born.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), member(10014).get("dob").getAsLong());
        assertEquals(age, member(10014).get("age").getAsString());
    }

    @Test
    public void addressFormOfACardWithoutAHeadNameOffersTheFamilyList() {
        // The SELVI card loses its head name on the server before signing in.
        server.family(ChangeAddressTest.SELVI).remove("familyHead");
        signIn(ChangeAddressTest.SELVI);
        click(launch(ChangeAddressActivity.class, new Intent()), R.id.btnYes);
        ChangeAddresEditableActivity form = follow(ChangeAddresEditableActivity.class);
        // Submitting the address form for a card without a head brings up the head update dialog,
        // whose OK opens the family list.
        ChangeAddressTest.fillAndSubmit(form);
        shown(FamilyHeadUpdateDialog.class).findViewById(R.id.btnOk).performClick();
        FamilyInfoActivity family = follow(FamilyInfoActivity.class);
        // The SELVI card has three members, and the address form is finishing once the family list
        // opens.
        assertEquals("3", text(family, R.id.tvTotal));
        assertTrue(form.isFinishing());
    }
}
