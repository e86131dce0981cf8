/*
 * Shows a splash screen drawn under a transparent status bar, waits 3 s, then sends app version 3
 * and the device's unique id to the version-confirm endpoint. A "success" reply in any case leads
 * to next, which routes by the stored role: Hr to HrmActivity, Credit Manager to Dashboard, and no
 * role to LoginActivity, each time clearing the task and finishing the splash. Any other non-null
 * reply goes to AppUtils.oldVersion, and a null reply shows a toast.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class Splash extends AppCompatActivity {
    /**
     * Both role names are compared case-insensitively in next, so "HR" or "credit manager" also
     * match.
     */
    public static final String hrRole = "Hr";
    public static  final String roleCheck = "Credit Manager";
    private static final String TAG = Splash.class.getSimpleName();
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setTitle("");

        // On API 21 and later, lets the layout extend under the status bar; with the transparent
        // colour set in changeStatusBarColor, the splash shows through it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        changeStatusBarColor();

        // Waits 3000 ms, which is 3 s, before the version check. The handler uses the main looper
        // because the activity is created on the main thread; onDestroy drops the pending check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Validate_Version();

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the response decides the outcome; a null response shows a toast and leaves the splash
     * open with no retry.
     */
    private void Validate_Version(){
        final ApiRepository apiRepository = ApiRepository.getInstance();
        Map<String, String> params = new HashMap<>();
        Log.e(TAG, "getParams: " + "CURRENT VERSION IS 3");
        Log.e(TAG, "getParams:" + "UNIQUE DEVICE ID IS " + RealmUtils.getDeviceUniqueId());
        // The version is sent as the text "3", the same number the log line above reports.
        params.put("appversion", String.valueOf(3));
        params.put("uniqid", RealmUtils.getDeviceUniqueId());

        apiRepository.request(params, 1, Endpoints.CONFIRM_APPVERSION_URL, new ApiListener() {

            @Override
            public void onResponse(String response, String error) {
                Log.e(TAG, "error " + error);
                Log.e(TAG, "response " + response);
                // The error string is only logged; a body paired with an error is still judged on
                // its text.
                if (response != null) {
                    if (response.equalsIgnoreCase("success")) {
                        next();
                    } else {
                        AppUtils.oldVersion(Splash.this);
                    }
                } else {
                    Toast.makeText(Splash.this, "Sorry,Error", Toast.LENGTH_SHORT).show();
                }
            }

        }, this);
    }
    private void changeStatusBarColor(){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * username and loggedout are only logged and do not affect the route; the stored role alone
     * decides it.
     */
    private void next(){
        String username = RealmUtils.getUserName();
        boolean loggedout= RealmUtils.loggedOut();
        String userRole = RealmUtils.getRole();

        Log.e(TAG, "next: " + username);
        Log.e(TAG, "next: " + loggedout);
        Log.e(TAG, "next: " + userRole);


        // Matched case-insensitively against hrRole and roleCheck. A role
        // matching neither starts nothing, and the splash stays open.
        if (RealmUtils.getRole() != null) {
            if (userRole.equalsIgnoreCase(hrRole)) {
                Intent dash = new Intent(Splash.this, HrmActivity.class);
                // NEW_TASK with CLEAR_TOP plus finish() removes the splash from the back stack, so
                // back does not return to it.
                dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dash);
                finish();
            } else if (userRole.equalsIgnoreCase(roleCheck)) {
                Intent dash = new Intent(this, Dashboard.class);
                dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dash);
                finish();
            }
        }else {
            Intent login = new Intent(this, LoginActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finish();
        }
    }
}
