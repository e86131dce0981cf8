/*
 * Lists commissions fetched from the server for the code read through RealmUtils, shows their
 * summed total, and pages them into a RecyclerView fifteen rows at a time. onCreate shows a
 * blocking progress dialog and starts loadCommissions. Its callback parses the JSON array twice,
 * once to sum each commission field and once through Gson into the model list, and then installs
 * the adapter. Pulling up from the bottom calls onRefresh, which appends the next page from the
 * held list, starting at nextPosition.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.adapters.CommissionsAdapter;
import tormetra.mobile.apps.titape.thirdparty.models.Commissions;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class CommissionActivity extends AppCompatActivity implements SwipyRefreshLayout.OnRefreshListener {
    private String TAG = CommissionActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private ArrayList<Commissions> commissions = new ArrayList<>();
    private RecyclerView comRecyclerView;
    private CommissionsAdapter commissionsAdapter;
    private ApiRepository apiRepository;
    /**
     * Index in commissions of the next row to append; it stays -1 when everything fits on one
     * page, which turns paging off.
     */
    private int nextPosition = -1;
    /**
     * Running sum built up in loadCommissions' callback.
     */
    private Double totalCommission = 0.0;
    private TextView tvTotalComs;
    private SwipyRefreshLayout swpRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTotalComs = findViewById(R.id.tv_totalCom);

        comRecyclerView = findViewById(R.id.rv_commissions);
        swpRefreshLayout = findViewById(R.id.swipyrefreshlayout);
        swpRefreshLayout.setOnRefreshListener(this);

        apiRepository = ApiRepository.getInstance();

        // The callback dismisses this dialog at its end on every path.
        showDialog();


        loadCommissions();

    }

    private void loadCommissions() {
        Map<String, String> params = new HashMap<>();
        params.put("code", RealmUtils.getCode());
        Log.e(TAG, "loadCommissions: " + params);
        // The callback treats a non-null error or a null response as failure, an empty body or
        // "[]" as having no commissions, and anything else as a JSON array to parse.
        apiRepository.request(params, 1, Endpoints.COMMISSION_URL, new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                Log.e(TAG, " response: " + response);
                Log.e(TAG, " Error: " + error);
                if (error == null && response != null) {
                    if (!response.isEmpty() && !response.equalsIgnoreCase("[]")) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String commission = jsonObject.getString("commission");
                                // getString throws JSONException if the field is missing, and
                                // Double.valueOf throws on non-numeric text; both land in the
                                // catch below. For example, commissions "100" and "50.5" give
                                // 150.5.
                                totalCommission = totalCommission + Double.valueOf(commission);
                                Log.e(TAG, "onResponse: " + totalCommission);
                            }

                            Type listType = new TypeToken<List<Commissions>>() {
                            }.getType();

                            // Replaces the empty starting list with Gson's parse of the same body,
                            // so this list holds every row for later paging.
                            commissions = new Gson().fromJson(response, listType);

                            // Show the first page of 15; the rest is added on pull-up
                            if (commissions.size() > 15) {

                                // A copy of the first 15, so rows appended on pull-up do not
                                // shift the full list.
                                commissionsAdapter = new CommissionsAdapter(new ArrayList<>(commissions.subList(0, 15)));
                                // The next pull starts at index 15; for example, 40 rows show 0–14
                                // first, then 15–29, then 30–39.
                                nextPosition = 15;

                            } else {
                                // Here the adapter gets the full list itself and nextPosition
                                // stays -1, so pulling up adds nothing.
                                commissionsAdapter = new CommissionsAdapter(commissions);

                            }
                            // Uses Double's string form, such as 150.5 or 200.0, with no fixed
                            // number of decimal places.
                            tvTotalComs.setText("Kshs " + String.valueOf(totalCommission));
                            comRecyclerView.setAdapter(commissionsAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);

                            App.showToast(CommissionActivity.this, "An error has occurred retrieving your Contributions." +
                                    "Please try again later.");


                            // A parse failure is logged to Crashlytics, shown as a toast and
                            // closes the screen.
                            finish();
                        }
                    } else {

                        dismissDialog();
                        // Closing the screen waits until the user taps the dialog button.
                        AppUtils.showInfoDialog(CommissionActivity.this, "Contributions", "No  Contributions " +
                                " available", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                } else {

                    // On a request error the activity stays open behind an info dialog whose
                    // button does nothing more.
                    AppUtils.showInfoDialog(CommissionActivity.this, "Error", "An error occurred while loading your Contributions, please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                }
                dismissDialog();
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

    public void showDialog() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    public void dismissDialog() {

        // Needs showDialog to have run first, since pDialog is only set there.
        pDialog.dismiss();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the bottom edge appends rows.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            int i = 0;


            // A nextPosition of -1 means no paging; at the end of the list the loop adds nothing
            // but the spinner is still stopped.
            if (nextPosition >= 1) {

                int pageSize = 15;


                // Copies up to pageSize rows from the held list into the adapter and advances
                // nextPosition with each one, so the next pull resumes there. For example, at 30
                // of 40 rows, ten rows are added and nextPosition ends at 40.
                for (int j = nextPosition; j < commissions.size(); j++) {
                    commissionsAdapter.addItem(commissions.get(j));

                    i++;
                    nextPosition++;
                    if (i == pageSize) {
                        break;
                    }
                }
                // Stops the pull indicator once the rows are appended.
                swpRefreshLayout.setRefreshing(false);

            } else {
                swpRefreshLayout.setRefreshing(false);
            }
        }
    }
}
