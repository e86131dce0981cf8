/*
 * Shows the signed-in user's saved profile on a toolbar screen with an up arrow. onCreate binds
 * the views from activity_my_account, and loadAccount fills five text views from values that the
 * login flow stored in RealmUtils. No network request is made here.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.Account;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class MyAccount extends AppCompatActivity {
    private static final String TAG = MyAccount.class.getSimpleName();
    AppCompatButton Submit,Edit;
    Button changeDate;

    String quest, questanswer, pass, cpass,emails, genders,dob,idpp,IDInum;
    DatePickerDialog datePickerDialog;

    Spinner Gender,Church;
    private SimpleDateFormat dateFormatter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    JSONArray center = null;

    ImageView profile,id,id2;
    private Account account;
    TextView nameTv, emailTv, statusTv, phoneTv, idTv, sharesTv, inviteCodeTv, limitTv,labelTv;
    FloatingActionButton editImage,editId,editId2;
    MaterialButton idBtn,payBtn;
    LinearLayout linearLayoutID,linearLayoutLabels;
    private DatePickerDialog fromDatePickerDialog;
    ProgressDialog pDialog;
    int month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // getSupportActionBar only returns the toolbar after the setSupportActionBar call above,
        // so this order must be kept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameTv = findViewById(R.id.tv_name);
        emailTv = findViewById(R.id.tv_email);
        statusTv = findViewById(R.id.tv_status);
        phoneTv = findViewById(R.id.tv_mpesa);
        idTv = findViewById(R.id.tv_id);
        sharesTv = findViewById(R.id.tv_shares);
        inviteCodeTv = findViewById(R.id.tv_inviteCode);
        limitTv = findViewById(R.id.tv_loan_limit);
        labelTv=findViewById(R.id.tv_activate);

        payBtn=findViewById(R.id.btn_pay);

        profile = findViewById(R.id.profileImageView);
        id = findViewById(R.id.ivID);
        id2 = findViewById(R.id.ivID2);
        editImage = findViewById(R.id.ibProfile);
        idBtn = findViewById(R.id.btn_ID_upload);
        editId=findViewById(R.id.fabChangeID);
        editId2=findViewById(R.id.fabChangeID2);
        linearLayoutID=findViewById(R.id.ll_ID);
        linearLayoutLabels=findViewById(R.id.ll_labels);

        
        loadAccount();

    }

    /**
     * loadAccount only calls setData, so running it again refreshes the five texts from the stored
     * values.
     */
    private void loadAccount() {
        setData();
    }

    /**
     * Each value is read from what LoginActivity saved through RealmUtils after a successful
     * login.
     */
    private void setData() {
        nameTv.setText(RealmUtils.getFullName());
        emailTv.setText(RealmUtils.getEmail());
        phoneTv.setText(RealmUtils.getPhoneNumber());
        // The loan-limit view receives the stored role string, and the invite-code view on the
        // next line receives the user's code.
        limitTv.setText(RealmUtils.getRole());
        inviteCodeTv.setText(RealmUtils.getCode());
    }

    /**
     * A public void method that takes a View has the form that a layout's android:onClick
     * attribute requires.
     */
    public void handleUpdate(View view){
        

    }

 

}
