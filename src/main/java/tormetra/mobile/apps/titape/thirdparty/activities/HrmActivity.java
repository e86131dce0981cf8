package tormetra.mobile.apps.titape.thirdparty.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.fragments.HrFragment;

/**
 * Home of an HR user: the collected records sent to this HR, in an HrFragment.
 */
public class HrmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.app_name);
        ((TextView) findViewById(R.id.tvHeader)).setText("New Data");

        // The fragment manager restores the fragment itself after a recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.your_placeholder, HrFragment.newInstance(HrFragment.NEW_LOAN))
                    .commit();
        }
    }
}
