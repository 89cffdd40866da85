/*
 * Walks sign-in from the splash and entry screens through captcha and OTP to the dashboard, and
 * logout back to entry, against the test server. Tests read the app's "FPS" shared preferences for
 * the saved language and mobile. Some also read the server's printed lines to count captcha and
 * OTP calls or to find the logout request, and the last test stops the server to reach the error
 * page.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.OtpEntryActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.ServerErrorPageActivity;
import com.velroVex.PublicApp.activity.SplashActivity;
import com.velroVex.PublicApp.dialog.Invalid_RetryCount_Dailog;
import com.velroVex.PublicApp.dialog.LanguageSelectionDialog;
import com.velroVex.PublicApp.dialog.LogoutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** From the launcher through captcha and OTP to the dashboard, and out again. */
public class SignInTest extends AppTestSupport {

    @Test
    public void launchAppliesSavedLanguageAndShowsCaptcha() {
        // commit writes at once, so the entry screen opens with no saved language; it then uses
        // Tamil and offers English on its toggle.
        app.getSharedPreferences("FPS", Context.MODE_PRIVATE).edit().remove("lan").commit();
        EntryActivity entry = openEntry();
        assertEquals("ta", GlobalAppState.language);
        assertEquals("English", ((TextView) entry.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void newerVersionOpensUpdateDialogWhoseOkOpensTheStore() {
        // Raising the server's version to 9 makes the entry screen show an update dialog, whose OK
        // opens a view intent for the app's store page.
        server.data.get("app").getAsJsonObject().addProperty("version", 9);
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(EntryActivity.class);
        until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonNwOk).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("id=com.velroVex.PublicApp.activity"));
        // captchaText() gives null while the update dialog is up.
        assertNull(captchaText());
    }

    @Test
    public void resendCaptchaLoadsANewOne() {
        EntryActivity entry = openEntry();
        // The drawable is compared by identity, so a new image object, not new pixels, ends the
        // wait.
        Object oldImage = ((ImageView) entry.findViewById(R.id.captch_img)).getDrawable();
        click(entry, R.id.resend_captcha);
        until("a new captcha image", () -> ((ImageView) entry.findViewById(R.id.captch_img)).getDrawable() != oldImage);
        // Two captcha calls are printed: one at opening and the resend.
        assertEquals(2, printedCount("CAPTCHA "));
    }

    @Test
    public void mobileAndCaptchaChecks() {
        EntryActivity entry = openEntry();
        // An empty mobile is refused at once, without any wait.
        click(entry, R.id.btnRegister);
        assertTrue(shows(entry, R.string.enterMobile));
        type(entry, R.id.edtMobile, MOBILE);
        // A wrong captcha shows its message and loads a new image before the right captcha is
        // tried.
        type(entry, R.id.edtEnterCapthcha, "WRONG1");
        Object oldImage = ((ImageView) entry.findViewById(R.id.captch_img)).getDrawable();
        click(entry, R.id.btnRegister);
        until("the wrong-captcha message", () -> shows(entry, R.string.invalidcapthcha));
        until("a new captcha", () -> ((ImageView) entry.findViewById(R.id.captch_img)).getDrawable() != oldImage);
        OtpEntryActivity otp = enterMobile(entry, MOBILE);
        assertTrue(otp.findViewById(R.id.edtEnterOtp).isShown());
    }

    @Test
    public void otpSignsInAndDashboardGreetsTheHead() {
        DashboardActivity dashboard = signIn(MOBILE);
        until("the greeting", () -> ((TextView) dashboard.findViewById(R.id.tvHeading)).getText().toString().contains("Murugan K"));
        // Sign-in saves the mobile under "mobile" in the FPS preferences.
        assertEquals(MOBILE, app.getSharedPreferences("FPS", Context.MODE_PRIVATE).getString("mobile", null));
    }

    @Test
    public void wrongOtpCountsRetriesAndTheLimitReturnsToEntry() {
        OtpEntryActivity otp = enterMobile(openEntry(), MOBILE);
        for (int attempt = 1; attempt <= 3; attempt++) {
            // Seven zeros are refused each time; after attempts 1 and 2 the retry count shows 2
            // and then 3.
            type(otp, R.id.edtEnterOtp, "0000000");
            click(otp, R.id.btnOtpLogin);
            if (attempt < 3) {
                // The lambda needs a final copy of the changing loop counter.
                final int next = attempt + 1;
                until("the retry count", () -> ((TextView) otp.findViewById(R.id.txt_retry_count)).getText().toString().contains(next + ""));
                assertTrue(shows(otp, "Invalid OTP"));
            }
        }
        // The third wrong OTP brings the retry-limit dialog, whose OK returns to entry.
        until("the retry-limit dialog", () -> shown(Invalid_RetryCount_Dailog.class) != null);
        shown(Invalid_RetryCount_Dailog.class).findViewById(R.id.buttonNwOk).performClick();
        follow(EntryActivity.class);
    }

    @Test
    public void knownDeviceSignsInAgainWithoutOtp() {
        signIn(MOBILE);
        // Clears the profile the first dashboard left in the static field.
        DashboardActivity.profileDetails = null;
        EntryActivity entry = openEntry();
        type(entry, R.id.edtMobile, MOBILE);
        type(entry, R.id.edtEnterCapthcha, captchaText());
        click(entry, R.id.btnRegister);
        // The saved device goes straight to the dashboard, and no OTP call follows the second
        // captcha.
        follow(DashboardActivity.class);
        assertNull(otpAfterSecondCaptcha());
    }

    private String otpAfterSecondCaptcha() {
        String console = printedLines();
        // Looks only at printed lines after the last captcha call; with no "CAPTCHA " line,
        // lastIndexOf gives -1 and substring throws.
        return console.substring(console.lastIndexOf("CAPTCHA ")).contains("OTP ") ? "sent" : null;
    }

    @Test
    public void languageToggleAndPopupMenu() {
        EntryActivity entry = openEntry();
        entry.findViewById(R.id.tv_language).performClick();
        // The toggle restarts the entry screen and saves "ta" as the language, and item 0 of the
        // popup menu opens the language dialog.
        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("ta", app.getSharedPreferences("FPS", Context.MODE_PRIVATE).getString("lan", null));
        entry.showPopupMenu(entry.findViewById(R.id.tv_language));
        entry.onItemClick(null, null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LanguageSelectionDialog);
    }

    @Test
    public void newCardButtonOpensTheBrowserChooser() {
        EntryActivity entry = openEntry();
        click(entry, R.id.btn_new_card);
        Intent chooser = nextStarted();
        // The new-card button wraps a view intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }

    @Test
    public void backOnDashboardLogsOut() {
        DashboardActivity dashboard = signIn(MOBILE);
        dashboard.onBackPressed();
        shown(LogoutDialog.class).findViewById(R.id.buttonNwOk).performClick();
        follow(EntryActivity.class);
        // Logout empties the session id, sends the logout request, removes the saved mobile and
        // clears the personal mobile static.
        assertEquals("", SessionId.getInstance().getSessionId());
        until("the logout call", () -> printedLines().contains("GET /login/logmeout"));
        assertNull(app.getSharedPreferences("FPS", Context.MODE_PRIVATE).getString("mobile", null));
        assertNull(GlobalAppState.mobileNumberPersonal);
    }

    @Test
    public void unreachableServerOpensTheErrorPage() {
        // With the server stopped, the splash still reaches entry, which then opens the server
        // error page; its back button finishes it.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        EntryActivity entry = follow(EntryActivity.class);
        ServerErrorPageActivity error = follow(ServerErrorPageActivity.class);
        click(error, R.id.btnBack);
        assertTrue(error.isFinishing());
    }
}
