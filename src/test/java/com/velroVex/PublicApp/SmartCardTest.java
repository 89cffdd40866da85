package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroVex.PublicApp.activity.CardTypeChangeActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.SmartCardActSuccess;
import com.velroVex.PublicApp.activity.SmartCardActivated;
import com.velroVex.PublicApp.activity.SmartCardActivation;
import com.velroVex.PublicApp.dialog.CardTypeConvertSuccessDialog;
import com.velroVex.PublicApp.dialog.ChangeCardDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Smart card activation, the smart card PDF, and the card type changes. */
public class SmartCardTest extends AppTestSupport {

    /** The device's storage: one for the run, as FileProvider keeps the roots it first saw. */
    private static Path sdcard;

    @Before
    public void deviceStorage() throws Exception {
        // The host grants the permissions the app asks for; the device has an empty Download folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Created only on the first test, so every later test sees the same storage path.
        if (sdcard == null)
            sdcard = Files.createTempDirectory("sdcard");
        // Set for each test, not only when created, since Robolectric resets shadow state between
        // tests.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        File download = new File(sdcard.toFile(), "Download");
        // mkdirs makes listFiles below return an array rather than null on the first run; emptying
        // the folder keeps a PDF left by an earlier test from meeting the length check in pdfText
        // early.
        download.mkdirs();
        for (File file : download.listFiles())
            file.delete();
    }

    /**
     * Returns the live object inside the server's data, so addProperty on it changes what the
     * server answers next.
     */
    private JsonObject smartCard() {
        return server.data.get("smartcards").getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Waits for a non-empty PDF and exactly one notification, then checks that the notification
     * opens that file as a PDF through the app's FileProvider. ISO-8859-1 maps each byte to one
     * char, so binary PDF bytes decode without error and plain text in the file stays searchable.
     */
    private String pdfText(String ufc) throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/" + ufc + ".pdf");
        until("the PDF file", () -> pdf.length() > 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With two or more notifications this condition never holds.
        until("the download notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        Uri uri = view.getData();
        assertEquals("com.velroVex.PublicApp.activity.provider", uri.getAuthority());
        // For ufc 333301234567 the expected path is /external_files/Download/333301234567.pdf.
        assertEquals("/external_files/Download/" + ufc + ".pdf", uri.getPath());
        assertEquals("application/pdf", view.getType());
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void smartCardTileActivatesTheCardWithItsPin() {
        DashboardActivity dashboard = signIn(MOBILE);
        click(dashboard, R.id.smartCardAct);
        SmartCardActivation activation = follow(SmartCardActivation.class);
        assertEquals("4821", ((EditText) activation.findViewById(R.id.pin_text)).getText().toString());
        click(activation, R.id.actv);
        SmartCardActSuccess success = follow(SmartCardActSuccess.class);
        // The server record itself must change, not only the screen.
        assertEquals("ACTIVATED", smartCard().get("status").getAsString());
        click(success, R.id.ok);
        dashboard = follow(DashboardActivity.class);
        // With the status now ACTIVATED, the same tile opens the activated screen instead of the
        // activation form.
        click(dashboard, R.id.smartCardAct);
        follow(SmartCardActivated.class);
    }

    @Test
    public void smartCardStatusByNameOrDigitAndPositivePin() {
        DashboardActivity dashboard = signIn(MOBILE);
        // Status by name and by digit both count as not printed; rows three and four show that a
        // PIN of 0 also blocks activation.
        String[][] notPrinted = {{"SENT_FOR_PRINT", "4821"}, {"2", "4821"}, {"4", "0"}, {"PIN_GENERATED", "0"}};
        for (String[] card : notPrinted) {
            smartCard().addProperty("status", card[0]);
            smartCard().addProperty("pin", Long.parseLong(card[1]));
            click(dashboard, R.id.smartCardAct);
            // Effectively final copy for the lambda below.
            DashboardActivity shown = dashboard;
            until("card_not_printed for " + card[0], () -> shows(shown, R.string.card_not_printed));
            // Removes the message bar so the next row's check cannot pass on this row's bar.
            View bar = find(dashboard.getWindow().getDecorView(), dashboard.getString(R.string.card_not_printed));
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        // The PIN is still 0 from the last row, yet status 5 opens the activated screen.
        smartCard().addProperty("status", "5");
        click(dashboard, R.id.smartCardAct);
        follow(SmartCardActivated.class);
        smartCard().addProperty("status", "SMS_SENT");
        smartCard().addProperty("pin", 77);
        click(dashboard, R.id.smartCardAct);
        // A PIN of 77 is shown as "77", without padding.
        assertEquals("77", ((EditText) follow(SmartCardActivation.class).findViewById(R.id.pin_text)).getText().toString());
    }

    @Test
    public void firstDownloadFetchesTheProfileAndWritesTheCardPdf() throws Exception {
        DashboardActivity dashboard = signIn(MOBILE);
        // Clearing the cached profile makes the download fetch the profile before writing the PDF.
        DashboardActivity.profileDetails = null;
        click(dashboard, R.id.layoutDownload_pdf);
        String pdf = pdfText("333301234567");
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Murugan K"));
        assertTrue(shows(dashboard, R.string.smart_card_downloaded));
        // The dashboard stays open after the download.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void convertTileChangesTheCardTypeAndDownloadsTheNewCard() throws Exception {
        click(signIn(MOBILE), R.id.layoutCovertNC);
        CardTypeChangeActivity change = follow(CardTypeChangeActivity.class);
        find(change.getWindow().getDecorView(), change.getString(R.string.submit)).performClick();
        until("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof CardTypeConvertSuccessDialog);
        assertEquals("No Commodity Card", server.family(MOBILE).get("cardTypeId").getAsString());
        // The dashboard's cached profile must also carry the new type, and the regenerated PDF
        // shows it.
        assertEquals("No Commodity Card", DashboardActivity.profileDetails.getBeneficiaryList().get(0).getCardTypeId());
        assertTrue(pdfText("333301234567").contains("No Commodity Card"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // Confirming the success dialog returns to a dashboard for the same mobile and finishes
        // the change screen.
        assertEquals(MOBILE, follow(DashboardActivity.class).getIntent().getStringExtra("mobile"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void convertingACardThatIsAlreadyNoCommodityShowsTheRefusal() {
        // This number's family is already a No Commodity card.
        click(signIn("9123456780"), R.id.layoutCovertNC);
        CardTypeChangeActivity change = follow(CardTypeChangeActivity.class);
        find(change.getWindow().getDecorView(), change.getString(R.string.submit)).performClick();
        until("the refusal", () -> shows(change, "Your card is already 'No Commodity Card'"));
        // A refused conversion stores no change request.
        assertEquals(0, server.data.get("changerequests").getAsJsonArray().size());
    }

    /**
     * Clicks the change tile, confirms the ChangeCardDialog, waits for a dialog that has
     * textViewMessage, and returns its text after dismissing it with Continue.
     */
    private String changeCardDialogResult(DashboardActivity dashboard) {
        click(dashboard, R.id.changeCardType);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ChangeCardDialog);
        ask.findViewById(R.id.buttonNwOk).performClick();
        until("the result dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        String text = ((TextView) result.findViewById(R.id.textViewMessage)).getText().toString();
        result.findViewById(R.id.buttonContinue).performClick();
        return text;
    }

    @Test
    public void sugarCardChangesToRiceOnceThroughTheChangeCardDialog() {
        // Set before sign-in so the dashboard loads a sugar card and shows the change tile.
        server.family(MOBILE).addProperty("cardTypeId", "LOF Sugar Card");
        DashboardActivity dashboard = signIn(MOBILE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.changeCardType).getVisibility());
        assertEquals(dashboard.getString(R.string.card_req_success), changeCardDialogResult(dashboard));
        assertEquals("Rice Card", server.family(MOBILE).get("cardTypeId").getAsString());
        // A second request is refused while the first awaits verification, so exactly one change
        // request is stored.
        assertEquals("Request already submitted. Waiting for verification..", changeCardDialogResult(dashboard));
        assertEquals(1, server.data.get("changerequests").getAsJsonArray().size());
    }

    @Test
    public void changeCardTileStaysHiddenForACardThatIsNotSugar() {
        // The default MOBILE family's card is not a sugar card, so the tile is GONE.
        assertEquals(View.GONE, signIn(MOBILE).findViewById(R.id.changeCardType).getVisibility());
    }
}
