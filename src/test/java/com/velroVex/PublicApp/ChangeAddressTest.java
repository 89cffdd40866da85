/*
 * Tests the change-address flow: the first screen shows the card's address and offers Yes or No,
 * both lead to the editable form, and the form's Continue opens a confirmation screen whose submit
 * sends the request. The helpers openForm, fillAndSubmit and fillAndContinue chain these steps, so
 * each test signs in and moves forward from there. Form checks read the message bar through bar().
 * Once a request is waiting, the first screen becomes read-only and sending the same request again
 * leads to the error screen.
 */
package com.velroVex.PublicApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.activity.ChangeAddresEditableActivity;
import com.velroVex.PublicApp.activity.ChangeAddressActivity;
import com.velroVex.PublicApp.activity.ChangeAddressConfirmationActivity;
import com.velroVex.PublicApp.activity.ChangeAddressErrorActivity;
import com.velroVex.PublicApp.activity.ChangeAddressSuccessfulActivity;
import com.velroVex.PublicApp.activity.DashboardActivity;
import com.velroVex.PublicApp.activity.R;

import org.junit.Test;

/** See the address, edit it, confirm the change request. */
public class ChangeAddressTest extends AppTestSupport {
    /**
     * Mobile number that every test in this class signs in with.
     */
    static final String SELVI = "9123456780";

    /** The text of the message bar on the screen, or "". */
    /** Signs in Selvi's family (no present address on file) and opens the form with Yes. */
    ChangeAddresEditableActivity openForm() {
        signIn(SELVI);
        ChangeAddressActivity address = launch(ChangeAddressActivity.class, new Intent());
        click(address, R.id.btnYes);
        return follow(ChangeAddresEditableActivity.class);
    }

    /** Fills the form with a Madurai address and presses Continue. */
    static void fillAndSubmit(ChangeAddresEditableActivity form) {
        // Each picker is set by its visible label, in the order district, taluk, then village.
        pick(form, R.id.spinnerSonWifeOf, "Son of");
        type(form, R.id.edtfatherHusband, "Raman S");
        pick(form, R.id.spinnerDistrict, "Madurai");
        pick(form, R.id.spinnerTaluk, "Melur");
        pick(form, R.id.spinnerVillage, "Kottampatti");
        type(form, R.id.edtPincode, "625106");
        // Calls the submit handler directly with no view; the form checks its fields before moving
        // on.
        form.onSubmit(null);
    }

    ChangeAddressConfirmationActivity fillAndContinue(ChangeAddresEditableActivity form) {
        fillAndSubmit(form);
        return follow(ChangeAddressConfirmationActivity.class);
    }

    @Test
    public void showsTheProfileAddressWithTheQuestion() {
        signIn(SELVI);
        ChangeAddressActivity address = launch(ChangeAddressActivity.class, new Intent());
        assertEquals("4/56", text(address, R.id.edtAddressLine1));
        assertEquals("Kamarajar Salai", text(address, R.id.edtAddressLine2));
        assertEquals("Madurai", text(address, R.id.edtDistrict));
        assertEquals("625006", text(address, R.id.edtPincode));
        // A visible Yes button means a change can still be started from this screen.
        assertEquals(View.VISIBLE, address.findViewById(R.id.btnYes).getVisibility());
    }

    @Test
    public void editingFillsThePickersFromTheServerAndContinuesToConfirmation() {
        ChangeAddresEditableActivity form = openForm();
        assertEquals("Selvi R", text(form, R.id.edtFamilyHead));
        assertEquals("Kamarajar Salai", text(form, R.id.edtAddressLine2));
        ChangeAddressConfirmationActivity confirm = fillAndContinue(form);
        String shown = text(confirm, R.id.edtAddress);
        // The confirmation text joins the relation label and name with " : ", puts village, taluk
        // and district on separate lines in that order, and includes the pincode; the whole text
        // is the assertion message, so a failure prints it.
        assertTrue(shown, shown.contains("Son of : Raman S") && shown.contains("Kottampatti\nMelur\nMadurai")
                && shown.contains("625106"));
    }

    @Test
    public void submitSendsTheRequestAndASecondOneIsRefused() {
        ChangeAddressConfirmationActivity confirm = fillAndContinue(openForm());
        // Keeps the confirmation intent so the same request can be replayed after the first one is
        // sent.
        Intent sameRequest = confirm.getIntent();
        confirm.onSubmit(null);
        ChangeAddressSuccessfulActivity done = follow(ChangeAddressSuccessfulActivity.class);
        BeneficiaryAddressDto sent = DashboardActivity.beneficiaryAddressDto;
        // The chosen village is sent as id 221 in the static
        // DashboardActivity.beneficiaryAddressDto.
        assertEquals(Long.valueOf(221), sent.getVillageId());
        click(done, R.id.btnOk);
        // OK goes back to the dashboard, which still carries the signed-in mobile.
        assertEquals(SELVI, follow(DashboardActivity.class).getIntent().getStringExtra("mobile"));

        // The card now has a request waiting: the screen shows it as the present address, read-only.
        ChangeAddressActivity address = launch(ChangeAddressActivity.class, new Intent());
        // The reopened screen shows the waiting request's village and hides Yes, so no second edit
        // can start from it.
        assertEquals("Kottampatti", text(address, R.id.edtVillage));
        assertEquals(View.GONE, address.findViewById(R.id.btnYes).getVisibility());

        // Replaying the kept intent submits the same request again, and it ends on the error
        // screen with the changeAddressRefused text.
        launch(ChangeAddressConfirmationActivity.class, sameRequest).onSubmit(null);
        ChangeAddressErrorActivity refused = follow(ChangeAddressErrorActivity.class);
        assertEquals(refused.getString(R.string.changeAddressRefused), text(refused, R.id.tvMessage));
    }

    @Test
    public void editReturnsToTheForm() {
        ChangeAddressConfirmationActivity confirm = fillAndContinue(openForm());
        confirm.onEdit(null);
        // Edit only finishes the confirmation screen, which returns to the form beneath it.
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void formChecksEachFieldInTurn() {
        ChangeAddresEditableActivity form = openForm();
        // Each submit reports only the first failing check, so the fields are fixed one at a time
        // in the order relation, name, district, village, pincode.
        form.onSubmit(null);
        assertEquals(form.getString(R.string.selectRelationship), bar(form));
        pick(form, R.id.spinnerSonWifeOf, "Spouse of");
        // " Ram " is five characters with its spaces but three without, and it is refused, so the
        // spaces do not count toward the four.
        type(form, R.id.edtfatherHusband, " Ram ");
        form.onSubmit(null);
        assertEquals(form.getString(R.string.enterAtleast4Characters), bar(form));
        type(form, R.id.edtfatherHusband, "Raman S");
        form.onSubmit(null);
        assertEquals(form.getString(R.string.selectDistrict), bar(form));
        pick(form, R.id.spinnerDistrict, "Chennai");
        pick(form, R.id.spinnerTaluk, "Mylapore");
        // With the district and taluk chosen but no village, the next message asks for the
        // village.
        form.onSubmit(null);
        assertEquals(form.getString(R.string.selectVillage), bar(form));
        pick(form, R.id.spinnerVillage, "Alwarpet");
        // Three pincodes are refused: "6000" is too short, "060001" starts with 0, and "560001" is
        // also refused; each one is the assertion message so a failure names it.
        for (String pincode : new String[] {"6000", "060001", "560001"}) {
            type(form, R.id.edtPincode, pincode);
            form.onSubmit(null);
            assertEquals(pincode, form.getString(R.string.invalidPincode), bar(form));
        }
        type(form, R.id.edtPincode, "");
        // An empty pincode gets its own message, enterPincode, not invalidPincode.
        form.onSubmit(null);
        assertEquals(form.getString(R.string.enterPincode), bar(form));
    }

    @Test
    public void aNewAddressNeedsTenCharacters() {
        signIn(SELVI);
        // No opens the form with empty address lines, so the address must be typed in.
        click(launch(ChangeAddressActivity.class, new Intent()), R.id.btnNo);
        ChangeAddresEditableActivity form = follow(ChangeAddresEditableActivity.class);
        assertEquals("", text(form, R.id.edtAddressLine1));
        pick(form, R.id.spinnerSonWifeOf, "Daughter of");
        type(form, R.id.edtfatherHusband, "Raman S");
        form.onSubmit(null);
        assertEquals(form.getString(R.string.enterAddress), bar(form));
        type(form, R.id.edtAddressLine1, "12");
        type(form, R.id.edtAddressLine2, "Main St");
        form.onSubmit(null);
        // "12" and "Main St" make 2 + 7 = 9 characters, short of ten, and are refused with
        // invalidAddress.
        assertEquals(form.getString(R.string.invalidAddress), bar(form));
    }
}
