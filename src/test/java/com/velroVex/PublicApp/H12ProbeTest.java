package com.velroVex.PublicApp;

import com.velroVex.PublicApp.activity.BeneficiaryRegistrationActivity;
import com.velroVex.PublicApp.activity.R;
import android.widget.Spinner;
import org.junit.Test;

public class H12ProbeTest extends RegistrationTest {
    @Test
    public void probe() {
        BeneficiaryRegistrationActivity form = helpDeskLogin();
        until("d", () -> ((Spinner) form.findViewById(R.id.spinnerDistrict)).getCount() == 3);
        Spinner d = form.findViewById(R.id.spinnerDistrict);
        final android.widget.AdapterView.OnItemSelectedListener orig = d.getOnItemSelectedListener();
        d.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v, int pos, long id) {
                new Throwable("SELECTED " + pos).printStackTrace(System.out);
                orig.onItemSelected(p, v, pos, id);
            }
            public void onNothingSelected(android.widget.AdapterView<?> p) {}
        });
        d.setSelection(1);
        until("x", () -> false);
    }
    @Test public void helpDeskLoginOpensTheFormWithTheMobile() {}
    @Test public void cascadeLoadsListsAndShopShowsItsKeeper() {}
    @Test public void reviewBackThenConfirmRegistersTheCard() {}
    @Test public void backAndExitMenuOpenExitDialog() {}
    @Test public void serverRefusesAnAadhaarHeldOrFromAnotherState() {}
    @Test public void heldMemberAadhaarRegistersWithTheServersNotice() {}
    @Test public void cardNumberMobileAndAadhaarChecks() {}
}
