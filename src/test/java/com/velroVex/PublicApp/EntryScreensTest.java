/*
 * Tests the entry screens outside the card flows: user-name login, the captcha step before an OTP
 * is sent, leaving the help desk and update-mobile screens through the header menu, the card
 * status messages, and the self-upgrade screen's storage permission and failure record. Screens
 * that need the app's start run openEntry() first through openAfterStart; the others are launched
 * directly. Buttons without an id in the test are pressed by their label, and results that come
 * back later are awaited with until(). The upgrade tests build the screen with a Robolectric
 * controller so package-manager state can be changed before setup.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroVex.PublicApp.Util.PublicDBHelper;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.activity.AutoUpgrationActivity;
import com.velroVex.PublicApp.activity.BaseActivity;
import com.velroVex.PublicApp.activity.BeneficiaryStatusActivity;
import com.velroVex.PublicApp.activity.CaptchaEntryActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.HelpDeskActivity;
import com.velroVex.PublicApp.activity.LoginActivity;
import com.velroVex.PublicApp.activity.OtpEntryActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.UpdateBeneficiaryMobileActivity;
import com.velroVex.PublicApp.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** User-name login, captcha screen, help desk, card status, update mobile and upgrade screens. */
public class EntryScreensTest extends AppTestSupport {

    /**
     * Resolves the label's string on the screen, finds the view with that text anywhere in the
     * window, and clicks it.
     */
    private static void press(Activity screen, int label) {
        find(screen.getWindow().getDecorView(), screen.getString(label)).performClick();
    }

    /** After the app's start has set its server and language, the screen from its own intent. */
    private <T extends Activity> T openAfterStart(Class<T> screen, Intent intent) {
        openEntry();
        return launch(screen, intent);
    }

    private LoginActivity openLogin() {
        // The login screen receives the mobile as an extra, which a successful login passes on to
        // the dashboard.
        return openAfterStart(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("mobile", MOBILE));
    }

    @Test
    public void userNameLoginOpensTheDashboardWithTheMobile() {
        LoginActivity login = openLogin();
        type(login, R.id.login_username, "murugan");
        type(login, R.id.login_password, "Murugan@123");
        press(login, R.string.login);
        DashboardActivity dashboard = follow(DashboardActivity.class);
        assertEquals(MOBILE, dashboard.getIntent().getStringExtra("mobile"));
        // The session id the app now holds must be one the test server has issued.
        assertTrue(server.sessions.containsKey(SessionId.getInstance().getSessionId()));
    }

    @Test
    public void userNameLoginRefusesEmptyAndWrongFieldsAndClears() {
        LoginActivity login = openLogin();
        // The checks come in order: empty user name first, then empty password, then a refusal
        // from the server that arrives later and must be awaited.
        press(login, R.string.login);
        assertTrue(shows(login, R.string.loginUserNameEmpty));
        type(login, R.id.login_username, "murugan");
        press(login, R.string.login);
        assertTrue(shows(login, R.string.loginPasswordEmpty));
        type(login, R.id.login_password, "wrong");
        press(login, R.string.login);
        until("the refusal", () -> shows(login, R.string.inCorrectUnamePword));
        // A refused login starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Clear empties both the user name and the password fields.
        press(login, R.string.clear);
        assertEquals("", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
    }

    /**
     * Waits until the captcha image is set and is a different object from before; passing null
     * accepts the first image shown.
     */
    private Drawable captchaShownAfter(CaptchaEntryActivity screen, Drawable before) {
        ImageView image = screen.findViewById(R.id.captch_img);
        until("a new captcha", () -> image.getDrawable() != null && image.getDrawable() != before);
        return image.getDrawable();
    }

    @Test
    public void captchaScreenSendsTheOtpForTheRightCaptcha() {
        // The mobile goes into the static EntryActivity.mobileNo, not the intent, before the
        // captcha screen opens.
        EntryActivity.mobileNo = MOBILE;
        CaptchaEntryActivity screen = openAfterStart(CaptchaEntryActivity.class, new Intent(app, CaptchaEntryActivity.class));
        captchaShownAfter(screen, null);
        type(screen, R.id.edtEnterCapthcha, captchaText());
        click(screen, R.id.btnOtpLogin);
        follow(OtpEntryActivity.class);
        // A non-null OTP for the mobile shows that the right answer led to an OTP being sent.
        assertNotNull(otp(MOBILE));
    }

    @Test
    public void captchaScreenChecksTheAnswerAndRenewsTheCaptcha() {
        EntryActivity.mobileNo = MOBILE;
        CaptchaEntryActivity screen = openAfterStart(CaptchaEntryActivity.class, new Intent(app, CaptchaEntryActivity.class));
        Drawable first = captchaShownAfter(screen, null);
        click(screen, R.id.btnOtpLogin);
        // Empty and short answers each get their own message before anything else happens.
        assertTrue(shows(screen, R.string.enterYoutCapthcha));
        type(screen, R.id.edtEnterCapthcha, "AB2");
        click(screen, R.id.btnOtpLogin);
        assertTrue(shows(screen, R.string.enterCapthchaCorrect));
        // Counts the CAPTCHA records before the wrong answer; the wrong answer and the resend each
        // add one, so the count ends at asked + 2.
        long asked = printedCount("CAPTCHA ");
        type(screen, R.id.edtEnterCapthcha, "000000");
        click(screen, R.id.btnOtpLogin);
        Drawable second = captchaShownAfter(screen, first);
        assertTrue(shows(screen, R.string.invalidcapthcha));
        // A wrong answer empties the field, brings a new image and sends no OTP.
        assertEquals("", ((EditText) screen.findViewById(R.id.edtEnterCapthcha)).getText().toString());
        assertNull(otp(MOBILE));
        click(screen, R.id.resend_captcha);
        captchaShownAfter(screen, second);
        assertEquals(asked + 2, printedCount("CAPTCHA "));
    }

    private static void exitThroughMenu(BaseActivity screen) {
        // Both screens show the pds title in their header.
        assertEquals(screen.getString(R.string.pds), ((TextView) screen.findViewById(R.id.tvMyPds)).getText().toString());
        press(screen, R.string.headerMenu);
        // Menu item 0 opens the ExitDialog; Cancel leaves the screen running and OK finishes it.
        screen.onItemClick(null, null, 0, 0);
        shown(ExitDialog.class).findViewById(R.id.buttonNwCancel).performClick();
        assertFalse(screen.isFinishing());
        screen.onItemClick(null, null, 0, 0);
        shown(ExitDialog.class).findViewById(R.id.buttonNwOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpDeskMenuExitsThroughExitDialog() {
        exitThroughMenu(launch(HelpDeskActivity.class, new Intent(app, HelpDeskActivity.class)));
    }

    @Test
    public void updateMobileMenuExitsThroughExitDialog() {
        UpdateBeneficiaryMobileActivity update = launch(UpdateBeneficiaryMobileActivity.class, new Intent(app, UpdateBeneficiaryMobileActivity.class));
        // The update screen shows its question before the menu check runs.
        assertTrue(shows(update, R.string.updateMobileQuestion));
        exitThroughMenu(update);
    }

    @Test
    public void cardStatusShowsTheTextOfItsStatus() {
        BeneficiaryStatusActivity received = launch(BeneficiaryStatusActivity.class,
                new Intent(app, BeneficiaryStatusActivity.class).putExtra("status", 1));
        // Status 1 shows the "already received" text; status 0 shows the in-process and activation
        // messages.
        assertTrue(shows(received, "already received"));
        BeneficiaryStatusActivity pending = launch(BeneficiaryStatusActivity.class,
                new Intent(app, BeneficiaryStatusActivity.class).putExtra("status", 0));
        assertEquals(pending.getString(R.string.requestProcess), ((TextView) pending.findViewById(R.id.message1)).getText().toString());
        assertEquals(pending.getString(R.string.completeActivation), ((TextView) pending.findViewById(R.id.message3)).getText().toString());
        pending.onBackPressed();
        // Back on the pending status screen starts the entry screen.
        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private ActivityController<AutoUpgrationActivity> upgradeScreen() {
        // Builds, but does not start, the upgrade screen with a download path and new version 7,
        // so a test can change the package manager before calling setup().
        return Robolectric.buildActivity(AutoUpgrationActivity.class, new Intent(app, AutoUpgrationActivity.class)
                .putExtra("downloadPath", "PublicApp.apk").putExtra("newVersion", 7));
    }

    @Test
    public void upgradeScreenShowsProgressAndAsksForStorage() {
        AutoUpgrationActivity upgrade = upgradeScreen().setup().get();
        // While updating, the progress bar is shown and the menu is hidden.
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.autoUpgradeprogressBar).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.menuLayout).getVisibility());
        ShadowActivity shadow = shadowOf(upgrade);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The storage permission is asked for with request code 0.
        assertEquals(0, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Denied while the system still offers the prompt: the screen asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        deny(shadow, asked);
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        assertNotSame(asked, again);
        // Denied for good: the system answers at once, so asking again would never end.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        deny(shadow, again);
        assertSame(again, shadow.getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission already granted, a freshly set up screen asks for nothing.
        assertNull(shadowOf(upgradeScreen().setup().get()).getLastRequestedPermission());
    }

    private static void deny(ShadowActivity shadow, ShadowActivity.PermissionsRequest asked) {
        // Answers the pending permission request as a result that carries the asked names and a
        // single DENIED, which matches the single permission asked.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { PackageManager.PERMISSION_DENIED }));
    }

    @Test
    public void upgradeFailureIsRecordedAndShown() {
        ActivityController<AutoUpgrationActivity> opening = upgradeScreen();
        // The package manager no longer knows the app, so reading the installed version fails.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        // Setup runs after the package is removed, so the screen's start cannot read the installed
        // version.
        AutoUpgrationActivity upgrade = opening.setup().get();
        assertTrue(shows(upgrade, R.string.internalError));
        // Reads the newest row of table_upgrade; try-with-resources closes the cursor.
        try (Cursor row = PublicDBHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT old_version, reason, result, status, new_version FROM table_upgrade", null)) {
            assertTrue(row.moveToLast());
            // The old version is null because it could not be read; the reason holds the exception
            // name, the result is "fail" and the status FAILURE, and the new version is 7 from the
            // intent.
            assertTrue(row.isNull(0));
            assertTrue(row.getString(1).contains("NameNotFoundException"));
            assertEquals("fail", row.getString(2));
            assertEquals("FAILURE", row.getString(3));
            assertEquals(7, row.getInt(4));
        }
    }
}
