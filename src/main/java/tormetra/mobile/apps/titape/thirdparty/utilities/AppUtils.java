/*
 * Static Android helpers for screens: a progress dialog kept in one static field, alert dialogs
 * with a full-width OK button, a connectivity check, a permission request, and two dialogs that
 * post form input through the shared ApiRepository. The invite and approval flows read a text
 * field, build a string map of parameters, pass it to request with an ApiListener, and report the
 * outcome in a dialog or toast. Callers open the progress dialog with showDialog and close it with
 * dismissDialog. Each showDialog replaces the stored reference, so dismissDialog reaches only the
 * newest one. The methods build and show views, so they must run on the main thread.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.App;
import tormetra.mobile.apps.titape.thirdparty.activities.InviteActivity;
import tormetra.mobile.apps.titape.thirdparty.models.Account;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;

public class AppUtils {

    private static final String TAG ="App";
    /**
     * Request codes for requestPermission; the activity's onRequestPermissionsResult receives the
     * same code back and uses it to tell the camera and phone-state requests apart.
     */
    public static final int PERM_READ_PHONE_STATE = 1234;
    public static final int PERM_CAMERA = 1235;

    /**
     * Fetched once when the class loads and shared by invite and approve for their network
     * requests.
     */
    private static ApiRepository apiRepository = ApiRepository.getInstance();

    private static String MEMBERSHIP_FEE = "1000";

    /**
     * The one progress dialog that showDialog creates and dismissDialog closes; it is null until
     * the first showDialog call.
     */
    private static ProgressDialog pDialog;

    /**
     * Only opens the shared progress dialog, so the caller must later call dismissDialog to close
     * it.
     */
    public static void paymentGuide(Activity activity, boolean membership )
    {
            showDialog(activity);
    }

    private static void loadAccount(Activity activity, String phone, String payment, boolean airtime, boolean membership, boolean isPayLoan)
    {
    }

    private static void next(String phone,
                             Activity activity,
                             String payment,
                             Account account,
                             boolean membership, boolean payloan, boolean airtime) {
    }

    private static void process(final Activity activity, final boolean payLoan)
    {
    }

    private static void sendInfo(String interest, String collateralNeeded, String creditLimit, final Activity activity, boolean membership, boolean payloan, boolean confirmRegistration)
    {
        Log.e(TAG, "sendInfo: membership = " + membership + " payloan= " + payloan);


    }


    /**
     * Builds a fresh progress dialog that neither the back key nor an outside touch can close, so
     * only dismissDialog removes it; the new dialog overwrites any earlier reference.
     */
    public static void showDialog(Activity activity) {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * Same behaviour as the Activity overload; Java picks that overload when the argument's static
     * type is Activity, and this one for any other Context.
     */
    public static void showDialog(Context context) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * The null check covers a call before any showDialog, and isShowing skips a dialog already
     * closed, so repeated calls do nothing extra.
     */
    public static void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public static boolean isInternetConnected(Context ctx)
    {
        // getSystemService can return null, and that case counts as offline.
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityMgr == null)
            return false;
        // Either network type may be unsupported on the device, in which case it is null
        NetworkInfo mobileInfo = connectivityMgr.getNetworkInfo(0);
        NetworkInfo wifiInfo = connectivityMgr.getNetworkInfo(1);
        // Only the mobile and wifi entries are consulted; it is true when either is CONNECTED, for
        // example wifi CONNECTED and mobile DISCONNECTED gives true, while both null or neither
        // connected gives false.
        return ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));
    }


    /**
     * Shows a modal notice with msg that only the OK button closes; OK dismisses it and, when
     * doFinish is true, also finishes the activity.
     */
    public static void noInternet(final Activity context, String msg,final boolean doFinish) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Internet connection")
                .setMessage(msg)
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (doFinish)
                            context.finish();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // AlertDialog creates its buttons only once the dialog is shown, so getButton is called
        // after show; widening the neutral button to MATCH_PARENT makes OK span the dialog.
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    /**
     * Modal notice, closed only by OK, that the device has no front camera for a selfie.
     */
    public static void noFrontCamera(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Camera missing")
                .setMessage("Your device doesn't have a front camera required to take a selfie")
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * Modal notice, closed only by OK, that saving the image failed.
     */
    public static void showUploadErrorDialog(Context context)
    {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Saving failed")
                .setMessage("Unable to save the image. Please try again")
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Shows a dialog with no title from the update_app layout that neither back nor an outside
     * touch can close. Its update button opens this app's store page and then finishes the
     * activity.
     */
    public static void oldVersion(final Activity activity){

        View view = LayoutInflater.from(activity).inflate(R.layout.update_app,null,false);
        final Dialog update_dialog = new Dialog(activity);
        update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        update_dialog.setContentView(view);
        update_dialog.setCancelable(false);
        update_dialog.setCanceledOnTouchOutside(false);
        // The window width is set before show, so the dialog opens at full screen width.
        update_dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;

        view.findViewById(R.id.update_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The market scheme needs a store app to handle it; when none does,
                        // startActivity throws ActivityNotFoundException and the web store page
                        // opens instead.
                        try {
                            App.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tormetra.mobile.apps.titape.thirdparty")));
                        } catch (ActivityNotFoundException anfe) {
                            App.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tormetra.mobile.apps.titape.thirdparty")));
                        }
                        activity.finish();

                    }
                });

        update_dialog.show();
    }

    /**
     * Generic modal message with one full-width OK button. onClickListener may be null, because
     * AlertDialog buttons close their dialog after any click, so a null listener just closes it.
     */
    public static void showInfoDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener)
    {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton("OK", onClickListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * Wraps the single permission in an array; the result arrives later in the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(String permission, Activity activity, int requestCode) {
        String[] permissions = {permission};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static void balanceStatus(final Activity activity)
    {
    }


                public static void checkAirtimeStatus(final Activity activity)
                {
                }

                public static void shoppingLoanStatus(final Activity activity)
                {
                }

                public static void pay(final Activity activity, boolean membership)
                {
                }

                public static void payLoan(final Activity activity, final boolean b2b)
                {
                }

                public static void rateApp(final Activity activity, boolean rate)
                {
                }

                public static void goHome(Activity activity)
                {
                }


    /**
     * Shows a cancelable invite dialog with a phone field. OK validates and normalizes the number,
     * then sends it to INVITE_URL behind the progress dialog. The invite button opens
     * InviteActivity instead.
     */
    public static void invite(final Context context, final Activity activity){

        View view = LayoutInflater.from(context).inflate(R.layout.invite,null,false);
        final Dialog invite_dialog = new Dialog(context);
        invite_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invite_dialog.setContentView(view);
        invite_dialog.setCancelable(true);
        invite_dialog.setCanceledOnTouchOutside(true);
        invite_dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
        invite_dialog.show();



        final TextInputEditText phoneNum = view.findViewById(R.id.et_phone);


        view.findViewById(R.id.btn_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty field shows an inline error and keeps the dialog open; nothing
                        // is sent.
                        if(phoneNum.getText().toString().isEmpty()){
                            phoneNum.setError("Enter the phone number");
                            phoneNum.requestFocus();
                            return;
                        }

                        String member_contact = phoneNum.getText().toString();

                        // Local numbers become international: a number starting with 0 has that
                        // first 0 replaced by 256. A number starting +256 goes through
                        // replaceFirst with the code string resource as its pattern, which is read
                        // as a regular expression. Any other form is sent unchanged.
                        if (member_contact.startsWith("0")) {
                            member_contact = member_contact.replaceFirst("0", "256");
                        } else if (member_contact.startsWith("+256")) {
                            member_contact = member_contact.replaceFirst(activity.getString(R.string.code), "256");
                        }

                        // The input dialog closes before the progress dialog opens, so the
                        // progress dialog is the only one left on screen while the request runs.
                        invite_dialog.dismiss();

                        showDialog(context);

                        // The single number is serialized as a JSON array string, for example a
                        // list holding 256 followed by the rest of the digits becomes that value
                        // in brackets and quotes, and is sent as the phone parameter.
                        ArrayList<String>contacts = new ArrayList<>();
                        contacts.add(member_contact);

                        Type type = new TypeToken<ArrayList<String>>() {}.getType();
                        String jsonObj = new Gson().toJson( contacts, type );

                        Map<String, String> params = new HashMap<>();
                        params.put("phone", jsonObj);
                        params.put("code", RealmUtils.getCode());

                        Log.e("URL is ->", Endpoints.LOAN_DESCRIPTION_URL);
                        Log.e("params ->", params.toString());
                        apiRepository.request(params, 1, Endpoints.INVITE_URL, new ApiListener() {
                            @Override
                            public void onResponse(String status, String Response) {
                                Log.e(TAG, "onResponse: invite response is " + status);
                                // The progress dialog closes before the result dialog is shown.
                                dismissDialog();

                                // Only "success", in any letter case, means the invite was sent.
                                if ("success".equalsIgnoreCase(status)) {
                                    showInfoDialog(activity,
                                            "Invite",
                                            "Invite  sent successfully",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                } else {
                                    // The null listener means OK only closes this error dialog.
                                    showInfoDialog(activity, "Error", "An error occurred while sending the invite, please try again", null);
                                }

                            }
                        }, activity);
                    }
                });
        // Opens InviteActivity and closes both the invite dialog and any progress dialog.
        view.findViewById(R.id.btn_invite)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InviteActivity.class);
                        context.startActivity(intent);

                        invite_dialog.dismiss();
                        dismissDialog();
                    }
                });

        // Runs while the invite dialog is still open and closes any progress dialog that was
        // showing when invite was called.
        dismissDialog();
    }


    /**
     * Opens the progress dialog, then a modal approval dialog over it with a comment field. OK
     * sends the hrId and the comment to HR_COMMENT_URL. Cancel closes both dialogs.
     */
    public static void approve(final Context context,final String hrId, final Activity activity){
        showDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.approve,null,false);
        final Dialog approve_dialog = new Dialog(context);
        approve_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        approve_dialog.setContentView(view);
        approve_dialog.setCancelable(false);
        approve_dialog.setCanceledOnTouchOutside(false);
        approve_dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;

        approve_dialog.show();

        final TextInputEditText commentText = view.findViewById(R.id.inputCommentText);

        view.findViewById(R.id.btn_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty comment shows an inline error and keeps the dialog open.
                        if(commentText.getText().toString().isEmpty()){
                            commentText.setError("Enter  comment");
                            commentText.requestFocus();
                            return;
                        }


                        approve_dialog.dismiss();
                        Map<String, String> params = new HashMap<>();
                        params.put("id", hrId);
                        params.put("comment", commentText.getText().toString());
                        Log.e("URL is ->", Endpoints.LOAN_DESCRIPTION_URL);
                        Log.e("params ->", params.toString());
                        // A success status opens the successApproval confirmation, which closes
                        // the progress dialog itself. Any other status closes it and shows a short
                        // toast.
                        apiRepository.request(params, 1, Endpoints.HR_COMMENT_URL, new ApiListener() {
                            @Override
                            public void onResponse(String status, String Response) {
                                Log.e(TAG, "onResponse: " + status);
                                // The status is compared ignoring case. Anything other than
                                // "success", a failed request's null included, gives an error
                                // toast.
                                if ("success".equalsIgnoreCase(status)){
                                    successApproval(context);

                                }
                                else{
                                    dismissDialog();
                                    Toast.makeText(context, "ERRO", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, activity);
                       // Runs right after request returns, closing the progress dialog that
                       // approve opened at its start.
                       dismissDialog();
                    }
                });
        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approve_dialog.dismiss();
                        dismissDialog();
                    }
                });
    }



    /**
     * Shows a modal confirmation from the success_approval layout that only its OK button closes,
     * then closes the shared progress dialog.
     */
    public static void successApproval(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.success_approval,null,false);
        final Dialog success_dialog = new Dialog(context);
        success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        success_dialog.setContentView(view);
        success_dialog.setCancelable(false);
        success_dialog.setCanceledOnTouchOutside(false);
        success_dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;

        success_dialog.show();

        view.findViewById(R.id.btn_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        success_dialog.dismiss();

                    }
                });
        dismissDialog();
    }



}
