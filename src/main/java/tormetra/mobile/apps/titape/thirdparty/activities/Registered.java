/*
 * Fetches the members registered under the stored code from the clients endpoint and lists each
 * member's full name and phone in a RecyclerView. Tapping a row opens DataCollectionActivity with
 * that member's nine fields. onCreate and onResume both call loadClients. Its ApiRepository
 * callback parses the JSON array into allClientsInfors, the list CustomAdapter reads, and then
 * notifies that adapter. loadRegistered and the Background task with its nested ParserData are
 * further loaders: one maps the response with Gson onto AllClientsAdapter, the other downloads and
 * parses in two AsyncTasks, and both drive the ProgressDialog held in pDialog.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.adapters.AllClientsAdapter;
import tormetra.mobile.apps.titape.thirdparty.models.AllClients;
import tormetra.mobile.apps.titape.thirdparty.models.AllClientsInfor;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class Registered extends AppCompatActivity {
    /**
     * Log tag taken from the class's simple name.
     */
    private String TAG = Registered.class.getSimpleName();
    private RecyclerView comRecyclerView;
    /**
     * Filled by Gson in loadRegistered and backing AllClientsAdapter; each such load reassigns it
     * to a new list rather than refilling it.
     */
    private ArrayList<AllClients> allClients = new ArrayList<>();
    /**
     * This is the same list object that customAdapter holds, not a copy. It must be cleared and
     * refilled in place, never reassigned, or the adapter keeps showing the old list.
     */
    private ArrayList<AllClientsInfor>allClientsInfors= new ArrayList<>();
    private AllClientsAdapter allClientsAdapter;
    /**
     * Stays -1 unless loadRegistered receives more than 15 clients, in which case it becomes 15.
     */
    private int nextPosition = -1;
    /**
     * Created in onCreate over allClientsInfors; loadClients notifies it after each successful
     * parse.
     */
    CustomAdapter customAdapter;
    ProgressBar progressBar;
    private ApiRepository apiRepository;

    Toolbar toolbar;



    /**
     * Reloads every time the activity comes to the front, for example after returning from
     * DataCollectionActivity. Because onResume also follows onCreate, a fresh start sends the
     * request twice; the clear in the callback keeps the list from doubling.
     */
    @Override
    protected void onResume() {
        loadClients();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comRecyclerView = findViewById(R.id.rv_commissions);
        // Must be set before loadClients below, which calls request on it.
        apiRepository = ApiRepository.getInstance();
        // Looked up before loadClients because loadClients makes the bar visible at once.
        progressBar = findViewById(R.id.pb);
        // customAdapter is assigned below, so the listener in loadClients must not run before
        // onCreate returns.
        loadClients();
        customAdapter = new CustomAdapter(allClientsInfors, getApplicationContext(), comRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        // Default LinearLayoutManager gives a vertical, top-to-bottom list.
        comRecyclerView.setLayoutManager(manager);
        comRecyclerView.setItemAnimator(new DefaultItemAnimator());
        comRecyclerView.setAdapter(customAdapter);
    }

    /**
     * Shows the progress bar, then posts the stored code under the key "code" with 1 as the second
     * argument to CLIENTS_URL. The listener hides the bar before checking the reply, so it
     * disappears on every outcome.
     */
    private void loadClients() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("code", RealmUtils.getCode());
        Log.e(TAG, "loadCommissions: " + map);
        apiRepository.request(map, 1, Endpoints.CLIENTS_URL, new ApiListener() {

            @Override
            public void onResponse(String response, String error) {
                Log.e(TAG, " response: " + response);
                Log.e(TAG, " Error: " + error);
                progressBar.setVisibility(View.GONE);
                // A non-null error takes precedence even if a body also arrived; this dialog's
                // button does nothing, so the screen stays open with whatever list it already
                // shows.
                if (error != null || response == null) {
                    AppUtils.showInfoDialog(Registered.this, "Error", "An error occurred while loading your Members, please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    return;
                }

                // An empty body or "[]" means no members; unlike the error dialog, this one's
                // button finishes the activity.
                if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                    AppUtils.showInfoDialog(Registered.this, "Members", "No  Members  available", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Registered.this.finish();
                        }
                    });
                } else {
                    try {
                        // A body that is not a JSON array, or an element missing any of the nine
                        // keys below (getString throws JSONException), drops into the catch, which
                        // closes the screen.
                        JSONArray jsonArray = new JSONArray(response);
                        // Each load replaces the list instead of appending to earlier results
                        allClientsInfors.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The keys are case-sensitive and mixed in style, for example
                            // "FirstName" and "GrossPay" are capitalised while "phone", "jobTitle"
                            // and "gender" are not; getString also returns numbers as their text,
                            // so pay values stay strings.
                            JSONObject person = jsonArray.getJSONObject(i);
                            String phone = person.getString("phone");
                            String firstname = person.getString("FirstName");
                            String lastname = person.getString("LastName");
                            String Idno = person.getString("Idno");
                            String jobTitle = person.getString("jobTitle");
                            String gross = person.getString("GrossPay");
                            String net = person.getString("NetPay");
                            String company = person.getString("Company");
                            String gender = person.getString("gender");

                            AllClientsInfor allClientsInfor = new AllClientsInfor();

                            allClientsInfor.setPhone(phone);
                            allClientsInfor.setFirstname(firstname);
                            allClientsInfor.setLastname(lastname);
                            allClientsInfor.setIdno(Idno);
                            allClientsInfor.setJobtitle(jobTitle);
                            allClientsInfor.setGrosspay(gross);
                            allClientsInfor.setNetpay(net);
                            allClientsInfor.setCompany(company);
                            allClientsInfor.setGender(gender);

                            allClientsInfors.add(allClientsInfor);

                        }

                         // Redraws every row from the refilled list; customAdapter is non-null
                         // here only because onCreate has already returned.
                         customAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        // Catching Exception also covers runtime errors such as a null element,
                        // not just JSON parse failures.
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        App.showToast(Registered.this, "An error has occurred retrieving your Members.Please try again later.");
                        Registered.this.finish();
                    }
                }
            }

        }, this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key, which finishes this activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the same request as loadClients but without the progress bar. On success Gson maps the
     * whole body onto AllClients and switches the RecyclerView to an AllClientsAdapter. Each
     * finishing path calls dismissDialog, which needs pDialog to have been created by showDialog
     * first.
     */
    private void loadRegistered() {
        Map<String, String> map = new HashMap<>();
        map.put("code", RealmUtils.getCode());
        Log.e(TAG, "loadCommissions: " + map);
        apiRepository.request(map, 1, Endpoints.CLIENTS_URL, new ApiListener() {

            @Override
            public void onResponse(String response, String error) {
                Log.e(TAG, " response: " + response);
                Log.e(TAG, " Error: " + error);
                if (error != null || response == null) {
                    AppUtils.showInfoDialog(Registered.this, "Error", "An error occurred while loading your Members, please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dismissDialog();
                    return;
                }

                if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                    dismissDialog();
                    AppUtils.showInfoDialog(Registered.this, "Members", "No  Members  available", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Registered.this.finish();
                        }
                    });
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // This loop only reads each element's "phone"; an element lacking that key
                        // throws and stops the load before Gson runs.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject person = jsonArray.getJSONObject(i);
                            String phone = person.getString("phone");
                        }
                        Type listType = new TypeToken<List<AllClients>>() {
                        }.getType();
                        allClients = new Gson().fromJson(response, listType);
                        // With more than 15 clients, only subList(0, 14) is shown. For example, 20
                        // clients show indices 0 to 13, which is 14 rows, and nextPosition becomes
                        // 15. The sublist is a view backed by allClients.
                        if (allClients.size() > 15) {
                            allClientsAdapter = new AllClientsAdapter(allClients.subList(0, 14));
                            nextPosition = 15;
                        } else {
                            allClientsAdapter = new AllClientsAdapter(allClients);
                        }
                        // From here the RecyclerView shows AllClients rows instead of the list
                        // behind customAdapter.
                        comRecyclerView.setAdapter(allClientsAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        App.showToast(Registered.this, "An error has occurred retrieving your Members.Please try again later.");
                        Registered.this.finish();
                    }
                }
                // Runs after both branches, so the empty-body path reaches dismissDialog a second
                // time.
                dismissDialog();
            }

        }, this);
    }

    private ProgressDialog pDialog;

    /**
     * Replaces pDialog with a new dialog that neither the back key nor an outside touch can close;
     * only dismissDialog ends it.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * Dismisses the dialog most recently created by showDialog; pDialog is read without a null
     * check, so showDialog must have run earlier.
     */
    public void dismissDialog() {

        pDialog.dismiss();

    }

    /**
     * Binds AllClientsInfor entries to the people row layout. It holds the caller's list by
     * reference, so changes to allClientsInfors show up after a notify call.
     */
    private class CustomAdapter extends RecyclerView.Adapter<MyHolder> {
        List<AllClientsInfor> clientsInfo;
        Context context;
        RecyclerView recyclerView;

        public CustomAdapter(List<AllClientsInfor> clientsInfo, Context context, RecyclerView recyclerView) {
            this.clientsInfo = clientsInfo;
            this.context = context;
            this.recyclerView = recyclerView;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.people, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {

            // RecyclerView only passes positions from 0 to getItemCount() - 1, so the get stays in
            // range.
            final AllClientsInfor model = clientsInfo.get(position);

           // Copied into final locals so the click listener captures this row's values instead of
           // looking them up by position later.
           final String phone = model.getPhone();
           final String firstname = model.getFirstname();
           final String lastname = model.getLastname();
           final String idno = model.getIdno();
           final String jobtitle = model.getJobtitle();
            final String  grosspay = model.getGrosspay();
           final String netpay = model.getNetpay();
           final String company = model.getCompany();
           final String gender = model.getGender();

            holder.nameTV.setText(firstname+" "+lastname);
            // Prefixes "0" to the stored phone for display only, e.g. 712345678 shows as
            // 0712345678; handleData still receives the raw value.
            holder.messageTV.setText("0"+phone);

            // The listener sits on the row's chatRL container, so a tap anywhere on the row
            // counts. It is set again on each bind so a recycled view opens its current member.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleData(phone,firstname,lastname,idno,jobtitle,grosspay,netpay,company,gender);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns the list size, 0 when it is empty; any exception while reading the size,
            // such as from a null list, also yields 0 instead of crashing.
            try {
                if (clientsInfo.size() == 0) {
                    return 0;
                } else {
                    return clientsInfo.size();
                }
            } catch (Exception e) {
                return 0;
            }


        }
    }

    /**
     * Holds the row's name and phone TextViews and the chatRL container, looked up once per
     * inflated row so binding does not search the view tree again.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public TextView messageTV;
        RelativeLayout relativeLayout;


        public MyHolder(View itemView) {
            super(itemView);

            nameTV = itemView.findViewById(R.id.nameTV);
            messageTV = itemView.findViewById(R.id.messageTV);
            relativeLayout = itemView.findViewById(R.id.chatRL);
        }
    }

    /**
     * DataCollectionActivity has to read these exact lowercase keys.
     */
    public void handleData(String phone,String firstname, String lastname,String Idno,String jobtitle,String grosspay,String netpay,String company,String gender) {

        // Values travel as Bundle extras; a null field is stored as a null string under its key.
        Intent intent= new Intent(Registered.this,DataCollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("firstname", firstname);
        bundle.putString("lastname", lastname);
        bundle.putString("idno", Idno);
        bundle.putString("jobtitle", jobtitle);
        bundle.putString("grosspay", grosspay);
        bundle.putString("netpay", netpay);
        bundle.putString("company", company);
        bundle.putString("gender", gender);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground downloads CLIENTS_URL off
     * it, and onPostExecute dismisses the dialog and hands non-null text to ParserData. The
     * connection, reader and buffer fields hold state for a single run.
     */
    private class Background extends AsyncTask<String, String, String> {
        Context context;

        public Background(Context context) {
            this.context = context;
        }
        HttpURLConnection httpURLConnection;
        BufferedReader bufferedReader;
        StringBuilder stringBuilder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... objects) {
            return DownloadData();
        }

        private String DownloadData() {
            String JsonResponse = null;
            stringBuilder = new StringBuilder();
            httpURLConnection = new GetConnected().GetConnected();
            try {
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                // 2 * 60000 = 120000 ms, a two-minute limit on connecting; no read timeout is set,
                // so reading the body is not bounded by it.
                httpURLConnection.setConnectTimeout(2 * 60000);
                httpURLConnection.connect();
                // An IOException here, including from an HTTP error status, goes to the catch
                // below.
                bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(httpURLConnection.getInputStream())));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line endings, so one "\n" is added back per line; the lines
                    // "[" and "]" become "[\n]\n", whitespace that JSON parsing ignores.
                    stringBuilder.append(line + "\n");

                }
                bufferedReader.close();
                httpURLConnection.disconnect();
            } catch (IOException e) {
                // Any IOException returns null, which onPostExecute turns into the "No Clients
                // Available" toast.
                return JsonResponse;
            }
            JsonResponse = stringBuilder.toString();
            return JsonResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
            if (s != null) {
                // The text goes both to the constructor and as the execute argument;
                // doInBackground takes the execute argument.
                new Registered.Background.ParserData(context, s).execute(new String[]{s});
            } else {
                Toast.makeText(context, "No Clients Available", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens, but does not yet connect, an HttpURLConnection to CLIENTS_URL; returns null when
         * the URL is null or openConnection throws.
         */
        protected class GetConnected {
            URL url;
            HttpURLConnection httpU;
            String sign_url = Endpoints.CLIENTS_URL;

            public HttpURLConnection GetConnected() {
                if (sign_url != null) {
                   try {
                    url = new URL(sign_url);
                       httpU = (HttpURLConnection) url.openConnection();
                    return httpU;

                    } catch (IOException e) {
                        return null;
                    }
                } else {
                    return null;
                }

            }

        }

        /**
         * Parses the downloaded array on a background thread, appending one AllClientsInfor per
         * element to allClientsInfors without clearing it first. It returns true on success and
         * false on any JSONException.
         */
        private class ParserData extends AsyncTask<String, Void, Boolean> {
            Context context;
            String jsondata;

            public ParserData(Context context, String jsondata) {
                this.context = context;
                this.jsondata = jsondata;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Boolean doInBackground(String... objects) {
                jsondata = objects[0];
                return ParseJsonDt();
            }

            private Boolean ParseJsonDt() {
                try {
                    JSONArray jsonArray = new JSONArray(jsondata);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject person = jsonArray.getJSONObject(i);
                        String phone = person.getString("phone");
                        String firstname = person.getString("FirstName");
                        String lastname = person.getString("LastName");
                        String Idno = person.getString("Idno");
                        String jobTitle = person.getString("jobTitle");
                        String gross = person.getString("GrossPay");
                        String net = person.getString("NetPay");
                        String company = person.getString("Company");
                        String gender = person.getString("gender");

                        AllClientsInfor allClientsInfor = new AllClientsInfor();

                        allClientsInfor.setPhone(phone);
                        allClientsInfor.setFirstname(firstname);
                        allClientsInfor.setLastname(lastname);
                        allClientsInfor.setIdno(Idno);
                        allClientsInfor.setJobtitle(jobTitle);
                        allClientsInfor.setGrosspay(gross);
                        allClientsInfor.setNetpay(net);
                        allClientsInfor.setCompany(company);
                        allClientsInfor.setGender(gender);

                        allClientsInfors.add(allClientsInfor);

                    }
                    return true;
                } catch (JSONException e) {
                    return false;
                }

            }

            @Override
            protected void onPostExecute(Boolean s) {
                super.onPostExecute(s);
                dismissDialog();
                // On true it installs a new adapter and layout manager over allClientsInfors; on
                // false it shows the same toast as a failed download.
                if (s) {
                    // This adapter is local to the method; the field customAdapter is left
                    // unchanged.
                    CustomAdapter customAdapter = new CustomAdapter(allClientsInfors, getApplicationContext(), comRecyclerView);
                    LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    comRecyclerView.setLayoutManager(manager);
                    comRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    comRecyclerView.setAdapter(customAdapter);
                } else {
                    Toast.makeText(context, "No Clients Available", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
