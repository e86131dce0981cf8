/*
 * Collects a username and password and posts them to the login endpoint through ApiRepository. On
 * success it stores the returned profile with RealmUtils, then opens one of two home screens by
 * role. The keyboard's Done action and the login button both lead to attemptLogin, which shows the
 * Loader before the connectivity check and stops it on each path afterwards. A user whose role
 * matches roleCheck, ignoring case, goes to Dashboard, and any other role goes to HrmActivity.
 * Pressing back on this screen leaves the app.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.loader.Loader;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class LoginActivity extends AppCompatActivity {

    // UI references.
    private EditText mUsername, mPassword;

    private View mLoginFormView;

    private Loader loader;
    
    private static final String TAG = "LoginActivity";

    /**
     * Compared with equalsIgnoreCase against the server's role, so "credit manager" also matches.
     */
    public static final String roleCheck = "Credit Manager";

    private ApiRepository apiRepository;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Set up the login form.
        mUsername =  findViewById(R.id.username);
        loader = new Loader(LoginActivity.this);

        mPassword = findViewById(R.id.password);
        // IME_NULL is the action id reported for the Enter key. Returning true consumes the event
        // so the keyboard does not act on it a second time.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mLogInbtn = findViewById(R.id.logInbtn);
        mLogInbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });



        mLoginFormView = findViewById(R.id.login_form);


        apiRepository = ApiRepository.getInstance();
    }

    
    /**
     * Only the username is checked. When it is empty, the field shows an error and takes focus and
     * no request is made. The password is sent as typed.
     */
    private void attemptLogin() {
        

        // Store values at the time of the login attempt.
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;




        if (TextUtils.isEmpty(username)) {
            mUsername.setError(getString(R.string.error_field_required));
            focusView = mUsername;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
           // The loader appears before the connectivity check, so both the callback and the
           // offline branch must stop it.
           loader.show();
           if (AppUtils.isInternetConnected(this)) {
            String url = Endpoints.LOGIN_URL;
            apiRepository.request(params, 1, url, new ApiListener() {
                @Override
                public void onResponse(String response, String error) {

                    Log.e(TAG, "onErrorResponse: " + error);
                    Log.e(TAG, "onResponse: " + response);

                    if (error == null) {
                        // A body equal to "error", in any case, means the server rejected the
                        // credentials. Any other body is parsed as the user's profile.
                        if (response.equalsIgnoreCase("error")) {
                            Toast.makeText(LoginActivity.this, "Invalid credentials", Toast.LENGTH_SHORT).show();
                        } else {

                            String role,code,name,phone,email;
                            try {
                                // Only the first object of the array is read. A missing key or a
                                // body that is not an array throws JSONException, which is
                                // printed and told with a toast, so the user stays on this screen.
                                JSONArray responseArray = new JSONArray(response);
                                code = responseArray.getJSONObject(0).getString("code");
                                role = responseArray.getJSONObject(0).getString("role");
                                phone = responseArray.getJSONObject(0).getString("phone");
                                name = responseArray.getJSONObject(0).getString("name");
                                email = responseArray.getJSONObject(0).getString("email");

                                // The profile and the signed-in flag are saved before navigation,
                                // so the next screen can read them from RealmUtils.
                                RealmUtils.setCode(code);
                                RealmUtils.setRole(role);
                                RealmUtils.setPhoneNumber(phone);
                                RealmUtils.setFullName(name);
                                RealmUtils.setEmail(email);
                                RealmUtils.setSignedIn(true);

                                // For example, a role of "CREDIT MANAGER" opens Dashboard, while
                                // "HR" or any other value opens HrmActivity.
                                if (role.equalsIgnoreCase(roleCheck)) {
                                    next();
                                } else {
                                    nextHr();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LoginActivity.this, "Sorry,Error", Toast.LENGTH_SHORT).show();

                            }
                        }

                    }
                    // Reached for every callback outcome: rejected credentials, a parse failure,
                    // success, and a non-null error, which is only logged.
                    loader.stopLoader();
                }
            }, LoginActivity.this);

        }else {
            // When offline, no request is made and the loader shown above is stopped here.
            AppUtils.noInternet(LoginActivity.this, "An active internet connection is required to Log in",false);
            loader.stopLoader();

           }
        }

    }




    /**
     * next and nextHr differ only in the target activity. Both store the typed username with
     * setName, start the target with CLEAR_TOP and NEW_TASK, and finish this activity so back from
     * the destination does not return to the login form.
     */
    private void next() {
        RealmUtils.setName(mUsername.getText().toString());

        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void nextHr() {
        RealmUtils.setName(mUsername.getText().toString());

        Intent intent = new Intent(LoginActivity.this, HrmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }



    /**
     * After the default back handling, the home screen is launched and System.exit(0) ends the
     * whole process rather than only this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);

        finish();
        System.exit(0);
    }


}
