/*
 * Shows one loanee passed in the "loanee_key" Parcelable extra: the name and principal. The
 * optional "loanType" extra becomes the status text and decides whether the approve button stays
 * visible.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.Loanees;

public class MemberDetails extends AppCompatActivity {


    private String TAG = MemberDetails.class.getSimpleName();

    private TextView tvName, tvLoanAmount, tvLoanStatus, tvOccupation;
    private Button btnApprove;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Loanees loanee  = getIntent().getExtras().getParcelable("loanee_key");
        String loanType= getIntent().getStringExtra("loanType");

        // A missing loanee stops the screen at once with an AssertionError instead of showing
        // empty fields.
        if (loanee == null) {
            throw new AssertionError("No data item received!");
        }
        tvName = findViewById(R.id.tv_name);

        tvOccupation = findViewById(R.id.tv_occupation);
        tvLoanAmount = findViewById(R.id.tv_loanAmout);
        tvLoanStatus = findViewById(R.id.loanStatus);
        btnApprove = findViewById(R.id.btn_approve);


        

        tvName.setText(loanee.getName());
        // Every ".00" substring is removed, so "5000.00" shows as "Kshs 5000", while "5000.50" is
        // shown unchanged.
        String loanAmount = loanee.getPrinciple().replace(".00","");
        tvLoanAmount.setText("Kshs "+loanAmount);


        // The approve button stays visible for newLoans, for any unlisted type such as
        // unpaidLoans, and when no type is given. rejectedLoans and approvedLoans hide it.
        if (loanType !=null){
            tvLoanStatus.setText(loanType);
            switch(loanType){
                case"newLoans":
                    break;
                case"rejectedLoans":
                    btnApprove.setVisibility(View.GONE);
                    break;
                case"approvedLoans":
                    btnApprove.setVisibility(View.GONE);
                    break;
            }
        }  

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               
            }
        });
        

    }

}
