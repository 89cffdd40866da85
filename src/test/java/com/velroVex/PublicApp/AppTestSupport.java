package com.velroVex.PublicApp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.EntryActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.OtpEntryActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared test steps: the stand-in server in-process, the app pointed at it, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    public static final String MOBILE = "9876543210";
    protected StandInServer server;
    protected Application app;
    /** What the stand-in prints: its captcha texts and the OTPs it "sends by SMS". */
    private static final StringBuffer console = new StringBuffer();

    static {
        final java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override public void write(int b) { out.write(b); console.append((char) b); }
        }, true));
    }

    /** The last word of the newest console line that starts with the prefix, or null. */
    public static String printed(String prefix) {
        String last = null;
        for (String line : console.toString().split("\n")) if (line.startsWith(prefix)) last = line.substring(line.lastIndexOf(' ') + 1).trim();
        return last;
    }

    public static long printedCount(String prefix) {
        return java.util.Arrays.stream(printedLines().split("\\n")).filter(l -> l.startsWith(prefix)).count();
    }

    public static String printedLines() { return console.toString(); }

    public static String captchaText() { return printed("CAPTCHA "); }

    public static String otp(String mobile) { return printed("OTP " + mobile + " "); }

    @Before
    public void startServer() throws Exception {
        console.setLength(0);
        // a spinner pick tells its listener once, as on a device (Robolectric's own selection tells it twice)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = new StandInServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FPS", Context.MODE_PRIVATE).edit()
                .putString("serverUrl", "http://127.0.0.1:" + server.getPort()).putString("lan", "en").commit();
        DashboardActivity.profileDetails = null;
        DashboardActivity.benefName = "";
        DashboardActivity.benefNameAvailability = true;
        DashboardActivity.beneficiaryAddressDto = null;
        DashboardActivity.entitlementDtoList = null;
        DashboardActivity.fpsStockList = null;
        DashboardActivity.fpsInfoDetails = null;
        GlobalAppState.mobileNumberPersonal = null;
        SessionId.getInstance().setSessionId("");
    }

    @After
    public void stopServer() {
        try { server.stop(); } catch (RuntimeException alreadyStopped) { }
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public Intent nextStarted() {
        final Intent[] found = new Intent[1];
        until("an activity to start", () -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Waits until the app starts the given screen, then creates, starts and resumes it. */
    public <T extends Activity> T follow(Class<T> screen) {
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** True when a message bar or toast with the given text is up. */
    public static boolean shows(Activity activity, String text) {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        return (toast != null && toast.toString().contains(text)) || find(activity.getWindow().getDecorView(), text) != null;
    }

    public static boolean shows(Activity activity, int stringId) {
        return shows(activity, activity.getString(stringId));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The showing dialog of the given class, or null. */
    @SuppressWarnings("unchecked")
    public static <D extends android.app.Dialog> D shown(Class<D> type) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return (D) d;
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message bar's text, or "". */
    public static String bar(Activity activity) {
        View bar = activity.findViewById(android.R.id.content).findViewWithTag("UndoBar");
        return bar == null ? "" : ((TextView) bar).getText().toString();
    }

    /** The list laid out on a tall screen, so that each of its rows is a child view. */
    public static <V extends View> V laidOut(Activity screen, int id) {
        V view = screen.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** Waits until the spinner offers the label, then picks it. */
    public static void pick(Activity activity, int spinnerId, String label) {
        android.widget.Spinner spinner = activity.findViewById(spinnerId);
        until(label + " in the list", () -> {
            for (int i = 0; i < spinner.getCount(); i++)
                if (spinner.getItemAtPosition(i).equals(label)) {
                    spinner.setSelection(i);
                    return true;
                }
            return false;
        });
        until(label + " picked", () -> ((TextView) spinner.getChildAt(0)).getText().toString().equals(label));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** From the launcher to the entry screen with its captcha shown. */
    public EntryActivity openEntry() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        EntryActivity entry = follow(EntryActivity.class);
        until("the captcha", () -> captchaText() != null
                && ((android.widget.ImageView) entry.findViewById(R.id.captch_img)).getDrawable() != null);
        return entry;
    }

    /** Mobile and captcha on the entry screen; returns the OTP screen. */
    public OtpEntryActivity enterMobile(EntryActivity entry, String mobile) {
        type(entry, R.id.edtMobile, mobile);
        type(entry, R.id.edtEnterCapthcha, captchaText());
        click(entry, R.id.btnRegister);
        return follow(OtpEntryActivity.class);
    }

    /** The whole sign-in from the launcher; returns the dashboard after it greets the head. */
    public DashboardActivity signIn(String mobile) {
        OtpEntryActivity otp = enterMobile(openEntry(), mobile);
        type(otp, R.id.edtEnterOtp, otp(mobile));
        click(otp, R.id.btnOtpLogin);
        DashboardActivity dashboard = follow(DashboardActivity.class);
        until("the greeting", () -> DashboardActivity.profileDetails != null);
        assertNotNull(SessionId.getInstance().getSessionId());
        return dashboard;
    }
}
