/*
 * Shows one list of loans picked by the caller. The "loanType" string extra chooses the header
 * text and a HomeFragment built with the same key, which is put into the your_placeholder
 * container. The toolbar's up arrow closes the screen.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.fragments.HomeFragment;

public class LoanActivity extends AppCompatActivity {

    private String TAG= LoanActivity.class.getSimpleName();

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title stops the toolbar from showing the activity label next to the tvHeader
        // text.
        setTitle("");
        // getSupportActionBar only returns the toolbar once setSupportActionBar has run above, so
        // these calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvHeader=findViewById(R.id.tvHeader);
        String loanType=getIntent().getStringExtra("loanType");
        Log.e(TAG, "onCreate: " +loanType );
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Each of the four known keys sets a readable header and passes the same key to
        // HomeFragment.newInstance. A key that matches no case leaves the header as laid out and
        // queues no replace.
        switch (loanType){
            case"newLoans":
                tvHeader.setText("New Loans");
                transaction.replace(R.id.your_placeholder, HomeFragment.newInstance("newLoans"));
                break;
            case"rejectedLoans":
                tvHeader.setText("Rejected Loans");
                transaction.replace(R.id.your_placeholder, HomeFragment.newInstance("rejectedLoans"));
                break;
            case"approvedLoans":
                tvHeader.setText("Approved Loans");
                transaction.replace(R.id.your_placeholder, HomeFragment.newInstance("approvedLoans"));
                break;
            case"unpaidLoans":
                tvHeader.setText("Unpaid Loans");
                transaction.replace(R.id.your_placeholder, HomeFragment.newInstance("unpaidLoans"));
                break;
        }

     
        
        // replace swaps out any fragment already in the placeholder, so a recreated activity ends
        // up with the new fragment in place of the restored one.
        transaction.commit();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id comes from the up arrow enabled in onCreate. Finishing returns to the
            // screen that started this one, and returning true marks the event as handled.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
