/*
 * Shows the shared loan layout with an up arrow and an "Unpaid Loans" header, and on first
 * creation only places an UnpaidLoans fragment, built with UnpaidLoans.NEW_LOAN, in the
 * placeholder.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.fragments.UnpaidLoans;

/**
 * Shows the unpaid loans of the stored code in an UnpaidLoans fragment.
 */
public class UnpaidLoansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The empty title leaves the header text as the only caption on screen.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvHeader)).setText("Unpaid Loans");

        // The fragment manager restores the fragment itself after a recreation.
        if (savedInstanceState == null) {
            // replace clears anything that is already in the placeholder before it adds the
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.your_placeholder, UnpaidLoans.newInstance(UnpaidLoans.NEW_LOAN))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen and returns to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
