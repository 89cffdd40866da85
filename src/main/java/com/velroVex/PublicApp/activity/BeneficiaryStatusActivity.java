/*
 * Shows a three-line card activation status message chosen by the status extra: 1 selects fixed
 * English sentences and any other value selects string resources. The screen sends no requests, so
 * processMessage does nothing, and back leads to EntryActivity.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;

public class BeneficiaryStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beneficiary_status);

        // getExtras() is null when the activity starts with no extras, which would throw here; a
        // missing status key reads as 0 and takes the else branch.
        if (getIntent().getExtras().getInt("status") == 1) {

            ((TextView) findViewById(R.id.message1)).setText("Your request for card activation is");
            ((TextView) findViewById(R.id.message2)).setText("already received.Please visit your");
            ((TextView) findViewById(R.id.message3)).setText(" FPS Store for your card activation");

        } else {
            ((TextView) findViewById(R.id.message1)).setText(R.string.requestProcess);
            ((TextView) findViewById(R.id.message2)).setText(R.string.visitRationShop);
            ((TextView) findViewById(R.id.message3)).setText(R.string.completeActivation);
        }

    }


    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; EntryActivity is then started, and
        // the later finish has no further effect.
        super.onBackPressed();
        Intent intent = new Intent(this, EntryActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Queries the SMS inbox for messages from one fixed sender and joins column 11 of each row,
     * separated by newlines, into a local string.
     */
    private void otpRead() {
        Uri mSmsinboxQueryUri = Uri.parse("content://sms/inbox");
        Cursor cursor1 = getContentResolver().query(mSmsinboxQueryUri, null, "from=BP-OPNHSE", null,
                null);
        String msg = "";
        while (cursor1.moveToNext()) {
            msg += cursor1.getString(11) + "\n";
        }
    }

}
