/*
 * Reads the phone numbers from one text field and rewrites each number that starts with "0" or
 * "+256" to begin with "256". All numbers go in one request with the stored code through
 * ApiRepository, while a progress dialog covers the screen. On success a dialog appears whose
 * button closes the screen. On any other status an error dialog appears and the typed numbers
 * remain for another try.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

/**
 * Invites several members at once: the numbers, one a line or separated by commas, go in one
 * request in the invite dialog's format, a JSON array under "phone" with the stored code.
 */
public class InviteActivity extends AppCompatActivity {

    /**
     * Holds the raw multi-number input that send reads.
     */
    private EditText phonesEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("Invite");
        // The up arrow is handled in onOptionsItemSelected as a plain finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        phonesEdt = findViewById(R.id.et_phones);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Validates the input, normalises the numbers, sends them in one request, and reports the
     * outcome in a dialog.
     */
    private void send() {
        String numbers = phonesEdt.getText().toString().trim();
        if (numbers.isEmpty()) {
            phonesEdt.setError("Enter the phone numbers");
            phonesEdt.requestFocus();
            return;
        }

        // Each number gets the country prefix as in the invite dialog: 0700000000 becomes
        // 256700000000.
        ArrayList<String> contacts = new ArrayList<>();
        // Splits on runs of whitespace, commas or semicolons, so "0700000000, 0711111111" gives
        // two entries. Because the text is trimmed first, surrounding spaces add no empty entry.
        for (String contact : numbers.split("[\\s,;]+")) {
            if (contact.startsWith("0")) {
                contact = contact.replaceFirst("0", "256");
            } else if (contact.startsWith("+256")) {
                contact = contact.replaceFirst(getString(R.string.code), "256");
            }
            contacts.add(contact);
        }

        Map<String, String> params = new HashMap<>();
        // The whole list becomes one form value, for example ["256700000000","256711111111"].
        params.put("phone", new Gson().toJson(contacts));
        params.put("code", RealmUtils.getCode());

        // The callback dismisses this dialog before it checks the status, so the dialog closes on
        // either outcome.
        AppUtils.showDialog(this);
        ApiRepository.getInstance().request(params, 1, Endpoints.INVITE_URL, new ApiListener() {
            @Override
            public void onResponse(String status, String error) {
                AppUtils.dismissDialog();
                // Only a status of "success", in any letter case, counts as sent. The error
                // argument is not shown to the user.
                if (!"success".equalsIgnoreCase(status)) {
                    AppUtils.showInfoDialog(InviteActivity.this, "Error", "An error occurred while sending the invite, please try again", null);
                    return;
                }
                // The screen closes only after the user taps the dialog's button.
                AppUtils.showInfoDialog(InviteActivity.this, "Invite", "Invite  sent successfully", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        }, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
