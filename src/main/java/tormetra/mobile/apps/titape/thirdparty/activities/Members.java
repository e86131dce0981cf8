/*
 * Lists the members tied to the signed-in user's code, fetched from the members endpoint and shown
 * fifteen at a time. loadMembers posts the code, parses the JSON array with Gson into
 * modelmembersArrayList, and gives the adapter either the whole list or its first fifteen rows.
 * onRefresh adds the next fifteen from that list each time the user pulls up from the bottom, and
 * nextPosition tracks how far it has got. A progress dialog covers the request, and an empty
 * result shows a dialog whose button closes the screen.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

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
import tormetra.mobile.apps.titape.thirdparty.adapters.adaptermembers;
import tormetra.mobile.apps.titape.thirdparty.models.MembersModel;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class Members extends AppCompatActivity implements SwipyRefreshLayout.OnRefreshListener {

    private String TAG = CommissionActivity.class.getSimpleName();
    private RecyclerView comRecyclerView;
    private ProgressDialog pDialog;
    private adaptermembers membersAdapter;
    private ApiRepository apiRepository;
    private SwipyRefreshLayout swpRefreshLayout;
    /**
     * Index of the next member not yet given to the adapter. It stays -1 when every member fits on
     * the first page, and then bottom pulls add nothing.
     */
    private int nextPosition = -1;

    private Double totalCommission = 0.0;
    /**
     * The full parsed list. The adapter may hold only the first part of it, and onRefresh reads
     * the rest from here.
     */
    ArrayList<MembersModel> modelmembersArrayList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contributions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comRecyclerView = findViewById(R.id.rv_commissions);
        swpRefreshLayout = findViewById(R.id.swipyrefreshlayout);
        swpRefreshLayout.setOnRefreshListener(this);
        apiRepository = ApiRepository.getInstance();
        modelmembersArrayList = new ArrayList<>();
        loadMembers();


    }

    /**
     * Relies on apiRepository being set in onCreate and on RealmUtils holding the code saved at
     * login.
     */
    private void loadMembers() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("code", RealmUtils.getCode());
        Log.e(TAG, "loadCommissions: " + params);
        apiRepository.request(params, 1, Endpoints.MEMBERS_URL, new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                Log.e(TAG, " response: " + response);
                Log.e(TAG, " Error: " + error);
                // The list is cleared at the start of the callback so that no rows from an earlier
                // load remain.
                modelmembersArrayList.clear();

                if (error == null && response != null) {
                    // An empty body and a literal "[]" both count as having no members.
                    if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                        dismissDialog();
                        AppUtils.showInfoDialog(Members.this, "Members", "No  Members  available", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Members.this.finish();
                                modelmembersArrayList.clear();
                            }
                        });
                    } else {
                        try {

                            JSONArray pfArray = new JSONArray(response);
                            for (int i = 0; i < pfArray.length(); i++) {
                                JSONObject comJsonObject = pfArray.getJSONObject(i);


                            }
                            Type listType = new TypeToken<List<MembersModel>>() {
                            }.getType();
                            // Gson returns a new list that replaces the field. The list created in
                            // onCreate is dropped, and later pages are read from this one.
                            modelmembersArrayList = new Gson().fromJson(response, listType);
                            // Show the first page of 15 members; the rest are added on scroll
                            if (modelmembersArrayList.size() > 15) {
                                // A copy of the first 15, so rows appended on pull-up do not
                                // shift the full list. For example, with 40 members items 0–14
                                // show now and nextPosition becomes 15.
                                membersAdapter = new adaptermembers(new ArrayList<>(modelmembersArrayList.subList(0, 15)));
                                nextPosition = 15;
                            } else {
                                // With fifteen or fewer members, the adapter gets the list itself
                                // and nextPosition keeps its value, which is -1 on the first load.
                                membersAdapter = new adaptermembers(modelmembersArrayList);
                            }

                            comRecyclerView.setAdapter(membersAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            App.showToast(Members.this, "An error has occurred retrieving your Members.Please try again later.");
                            finish();
                        }
                    }
                } else {
                    // Reached when there is a transport error or a null body. The dialog's button
                    // only closes the dialog, so the screen stays open.
                    AppUtils.showInfoDialog(Members.this, "Error", "An error occurred while loading your Members, please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                }

                dismissDialog();

            }
        }, this);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {

        // Each bottom pull adds up to fifteen rows starting at nextPosition. For example, with 40
        // members and nextPosition 15, one pull adds items 15–29 and moves nextPosition to 30. The
        // next pull adds 30–39 and leaves it at 40, and later pulls add nothing.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            if (nextPosition >= 1) {
                int count = 0;

                for (int i = nextPosition; i < modelmembersArrayList.size(); i++) {
                    membersAdapter.addItem(modelmembersArrayList.get(i));
                    count++;
                    nextPosition++;
                    if (count == 15) {
                        break;
                    }
                }
                // Both branches stop the refresh spinner, so a bottom pull never leaves it
                // running.
                swpRefreshLayout.setRefreshing(false);

            } else {
                swpRefreshLayout.setRefreshing(false);
            }

        }


    }

    /**
     * A new dialog is made on each call and stored in pDialog. It cannot be dismissed by the back
     * key or a touch outside it, so it blocks input until dismissDialog runs. showDialog must run
     * before dismissDialog, because pDialog starts as null.
     */
    public void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    public void dismissDialog() {
        pDialog.dismiss();
    }



}
