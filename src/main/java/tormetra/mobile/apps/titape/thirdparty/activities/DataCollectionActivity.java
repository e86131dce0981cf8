/*
 * Collects a person's details, optional employment and HR-contact choices, a map location and
 * photos, then posts them to the server. onCreate binds the form, starts the MapView and loads the
 * HR list into a spinner, and extras from the launching intent prefill some fields. Tapping the
 * map or its container opens MapsActivity, whose result sets the location text and marker, while
 * camera results fill photo slots in PhotosAdapter. The send button validates the fields, builds a
 * parameter map, uploads the photos through StorageController and only then calls submitData,
 * which posts the map and reports the outcome. Every activity lifecycle call is forwarded to the
 * MapView.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.Interfaces.PhotoListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.adapters.HrAdapter;
import tormetra.mobile.apps.titape.thirdparty.adapters.PhotosAdapter;
import tormetra.mobile.apps.titape.thirdparty.models.Hr;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.StorageController;

public class DataCollectionActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    private static final String TAG = DataCollectionActivity.class.getSimpleName();
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private EditText firstnameEdt, lastnameEdt, idEdt, et_occupation, locationEdt, descEdt, phoneEdt;
    private EditText salaryEdt;
    private EditText employmentYearEdt;
    private EditText employerEdt;
    private EditText companyEdt;
    private MaterialButton sendBtn;
    private PhotosAdapter photosAdapter;
    private RecyclerView recyclerView;
    private MapView mMapView;
    private ApiRepository apiRepository;
    private LinearLayout linearLayoutEmp;
    private RadioButton radioButtonYes;
    private RadioButton radioButtonNo;
    private RadioButton rbHryes;
    private RadioButton rbHrno;
    private RelativeLayout relativeLayoutHr;
    /**
     * mMap and marker are set in onMapReady. The location result in onActivityResult removes that
     * marker and adds one at the chosen point.
     */
    private GoogleMap mMap;
    private Marker marker;
    /**
     * latLng holds the last picked point, and goToMap passes it to MapsActivity as the "LAT LNG"
     * extra once it is set.
     */
    private LatLng latLng;
    private String locationName;
    HrAdapter hrAdapter;
    /**
     * hr is the spinner's current pick, taken from the static HrAdapter.hrs list. It stays null
     * until the spinner reports a selection after the HR "yes" button has been clicked.
     */
    private Hr hr;
    private TextView tvNoHr;
    EditText et_employeenetSalary;
    ArrayList<String>stringArrayList;
    Spinner spn_gender;
    Spinner hrSpinner;
    /**
     * onClick rewrites these values on every press before they go into the request. The employment
     * ones become "N/A" when the employee option is off.
     */
    String hrid="";
    String employerNo="";
    String salary = "";
    String company = "";
    String employmentYear = "";
    String net;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_collect_de_tails);

        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiRepository = ApiRepository.getInstance();

        // onSaveInstanceState stores the MapView state in a nested bundle under
        // MAPVIEW_BUNDLE_KEY. On a first start there is no saved state, so null is handed to
        // mMapView.onCreate.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        stringArrayList = new ArrayList<String>();
        spn_gender=findViewById(R.id.spn_gender);


        mMapView = findViewById(R.id.map);
        sendBtn = findViewById(R.id.send);
        locationEdt = findViewById(R.id.et_location);
        et_employeenetSalary=findViewById(R.id.et_employeenetSalary);

        firstnameEdt = findViewById(R.id.et_fn);
        lastnameEdt = findViewById(R.id.et_ln);
        idEdt = findViewById(R.id.et_id);
        et_occupation = findViewById(R.id.et_occupation);
        descEdt = findViewById(R.id.et_description);
        phoneEdt = findViewById(R.id.et_pn);
        employerEdt = findViewById(R.id.et_employeeNumber);
        companyEdt = findViewById(R.id.et_companyName);
        employmentYearEdt=findViewById(R.id.et_employmentYear);
        salaryEdt = findViewById(R.id.et_employeeSalary);
        tvNoHr = findViewById(R.id.tv_nohr);

        // mMapView.onCreate runs before getMapAsync. onMapReady is called back later, so mMap is
        // null until the map has loaded.
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this);

        findViewById(R.id.ll_mapview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMap();
            }
        });

        String username = RealmUtils.getUserName();

        photosAdapter = new PhotosAdapter(this,username);
        recyclerView = findViewById(R.id.photos_rv);
        recyclerView.setAdapter(photosAdapter);
        sendBtn.setOnClickListener(this);

        // The employee section starts hidden and the two radio buttons below only toggle it.
        // onClick reads radioButtonYes to decide whether its fields are checked and sent.
        linearLayoutEmp=findViewById(R.id.employee_form);
        linearLayoutEmp.setVisibility(View.GONE);

        radioButtonYes = findViewById(R.id.rb_empyes);
        radioButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutEmp.setVisibility(View.VISIBLE);
            }
        });

        radioButtonNo = findViewById(R.id.rb_empno);
        radioButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutEmp.setVisibility(View.GONE);
            }
        });

        relativeLayoutHr = findViewById(R.id.rl_spinner);
        relativeLayoutHr.setVisibility(View.GONE);
        rbHryes = findViewById(R.id.rb_hryes);
        rbHryes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutHr.setVisibility(View.VISIBLE);

                // The listener is attached each time this button is clicked, which is after
                // hrSpinner has been assigned further down, so hrSpinner is not null here. The
                // position indexes the shared static HrAdapter.hrs list that getHrs fills.
                hrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        hr = HrAdapter.hrs.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        rbHrno = findViewById(R.id.rb_hrno);
        rbHrno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutHr.setVisibility(View.GONE);
            }
        });

        hrSpinner = findViewById(R.id.hr_spinner);
        // getHrs answers asynchronously, so until then the spinner shows whatever the static
        // HrAdapter.hrs list already holds.
        hrAdapter = new HrAdapter(this);
        hrSpinner.setAdapter(hrAdapter);
        getHrs();

        // Registered hands a client's fields over as extras, to fill the form with.
        Intent client = getIntent();
        if (client.hasExtra("phone")) {
            // Only the phone extra is tested. Any other extra that is missing arrives as null.
            loadData(client.getStringExtra("phone"), client.getStringExtra("lastname"), client.getStringExtra("firstname"), client.getStringExtra("idno"), client.getStringExtra("jobtitle"), client.getStringExtra("grosspay"), null, client.getStringExtra("company"), null);
        }
    }


    private void loadData(String phone, String lastName, String firstName, String idNo, String occupation, String salary, String employeeNumber, String companyName, String employmentYear) {
        // Each value is joined to a string, so a null shows as the text "null". The phone gets a
        // leading "0", so "991234567" becomes "0991234567", a form that onClick later rewrites to
        // "265991234567".
        firstnameEdt.setText(""+firstName);
        lastnameEdt.setText(""+lastName);
        idEdt.setText( ""+idNo);
        et_occupation.setText(""+occupation);
        salaryEdt.setText(""+salary);
        companyEdt.setText(""+companyName);
        phoneEdt.setText("0"+phone);
    }

    /**
     * Requests the HR list with empty params and ignores the error argument. A null response
     * changes nothing. An empty response or "[]" reveals tvNoHr. Otherwise Gson parses the JSON
     * array into Hr objects, which replace the static list's contents before the adapter is
     * notified.
     */
    private void getHrs() {
        Map<String, String> params = new HashMap<>();
        ApiRepository.getInstance().request(params, 1, Endpoints.HR_URL, new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                if (response != null) {
                    if (!(response.isEmpty() || response.equalsIgnoreCase("[]"))) {
                        Log.e(TAG, "onResponse: " + response);
                        Type listType = new TypeToken<ArrayList<Hr>>() {
                        }.getType();
                        ArrayList<Hr> dataList = new Gson().fromJson(response, listType);
                        HrAdapter.hrs.clear();
                        HrAdapter.hrs.addAll(dataList);
                        hrAdapter.notifyDataSetChanged();
                    } else {
                        tvNoHr.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, this);
    }

    @Override
    public  void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If super already stored a bundle under the key, it is reused. Otherwise a new one is
        // created and stored. The MapView then writes its state into it for onCreate to read back.
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }
        mMapView.onSaveInstanceState(mapViewBundle);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up/home item is handled here. It finishes the activity, and the form contents
        // are not kept.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        finish();
        return true;

    }
    @Override
    protected void onResume() {
        // The start, resume, stop, low-memory, pause and destroy overrides all forward to
        // mMapView, because a MapView only follows the activity's lifecycle through these calls.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The map starts with a marker at MapsActivity.NAIROBI. The marker field keeps it so
        // onActivityResult can remove it when a place is picked.
        marker=googleMap.addMarker(new MarkerOptions().position(MapsActivity.NAIROBI).title("Soche"));
        mMap=googleMap;
        final CameraUpdate current_location = CameraUpdateFactory.newLatLng(MapsActivity.NAIROBI);
       mMap.animateCamera(current_location);
        // A tap anywhere on the map opens the picker, as a click on the ll_mapview container does.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                goToMap();
            }
        });
    }

    private void goToMap() {
        Log.e(TAG, "onClick: opening map------" );
        Intent intent = new Intent(this, MapsActivity.class);
        // onActivityResult matches request code 1000. The previous point is passed along only
        // after one has been picked.
        if (latLng != null) {
            intent.putExtra("LAT LNG", latLng);
        }
        startActivityForResult(intent, 1000);
    }


    @Override
    protected void onPause() {
        // Pause and destroy call the MapView before super, the reverse of the order used in start
        // and resume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code PERM_CAMERA returns a photo path for a given adapter slot. Position defaults to 0
        // when absent. Code 1000 is the location picker started by goToMap.
        if (resultCode == RESULT_OK && requestCode == AppUtils.PERM_CAMERA) {
            String photo = data.getStringExtra("IMAGE");
            int position = data.getIntExtra("position", 0);
            // The camera result names the slot to fill. The list then scrolls to the last slot,
            // not to that position: with 4 slots it goes to index 3.
            photosAdapter.setImage(position, photo);
            recyclerView.smoothScrollToPosition(photosAdapter.photos.size() - 1);
        } else if (resultCode == RESULT_OK && requestCode == 1000) {
            //got some location, set location
            latLng = data.getParcelableExtra("LAT LNG");
            locationName = data.getStringExtra("name");

            // The picked name fills locationEdt, which onClick requires to be non-empty. The old
            // marker is removed first so only the chosen point stays marked.
            locationEdt.setText(locationName);
            if (marker!=null){
                marker.remove();
            }
            marker=mMap.addMarker(new MarkerOptions().position(latLng).title(locationName));
            final CameraUpdate current_location = CameraUpdateFactory.newLatLng(latLng);
            mMap.animateCamera(current_location);
        }


    }

    @Override
    public void onClick(View view) {
        // With rbHryes checked and no spinner pick yet, hrid keeps its previous value, which is ""
        // on the first press.
        if (rbHryes.isChecked()) {
            if (hr !=null) {
                hrid = hr.userid;
            }
        } else {
            hrid = "";
        }

        if (radioButtonYes.isChecked()){
            // isEmpty tests the raw text, so a field holding only spaces passes, while the trimmed
            // text is what gets stored.
            if (employerEdt.getText().toString().isEmpty()){
                employerEdt.setError("Enter Employer Number");
                employerEdt.requestFocus();
                return;
            }

            if (companyEdt.getText().toString().isEmpty()){
                companyEdt.setError("Enter Company Name");
                companyEdt.requestFocus();
                return;
            }

            if (employmentYearEdt.getText().toString().isEmpty()){
                employmentYearEdt.setError("Enter Employment year");
                employmentYearEdt.requestFocus();
                return;
            }

            if (salaryEdt.getText().toString().isEmpty()){
                salaryEdt.setError("Enter Gross Salary");
                salaryEdt.requestFocus();
                return;
            }
            if (et_employeenetSalary.getText().toString().isEmpty()){
                et_employeenetSalary.setError("Enter Net Salary");
                et_employeenetSalary.requestFocus();
                return;
            }
            employerNo = employerEdt.getText().toString().trim();
            company = companyEdt.getText().toString().trim();
            employmentYear = employmentYearEdt.getText().toString().trim();
            salary = salaryEdt.getText().toString().trim();
            net = et_employeenetSalary.getText().toString().trim();
        }else{
            employerNo = "N/A";
            company = "N/A";
            employmentYear = "N/A";
            salary = "N/A";
            net = "N/A";
        }

        // The checks run in order and stop at the first failing field, which gets the error and
        // the focus. Employment values set above stay in the fields and are rewritten on the next
        // press.
        if (firstnameEdt.getText().toString().isEmpty()) {
            firstnameEdt.setError("Enter Firstname");
            firstnameEdt.requestFocus();
            return;
        }
        if (lastnameEdt.getText().toString().isEmpty()) {
            lastnameEdt.setError("Enter Lastname");
            lastnameEdt.requestFocus();
            return;
        }
        if (phoneEdt.getText().toString().isEmpty()) {
            phoneEdt.setError("Enter the phone number");
            phoneEdt.requestFocus();
            return;
        }
        // The length counts the raw text: "099123" has 6 characters and is rejected, while
        // "0991234" passes.
        if (phoneEdt.getText().toString().length()<7) {
            phoneEdt.setError("Enter the correct phone number");
            phoneEdt.requestFocus();
            return;
        }
        if (idEdt.getText().toString().isEmpty()) {
            idEdt.setError("Enter the ID Number");
            idEdt.requestFocus();
            return;
        }

        if (et_occupation.getText().toString().isEmpty()) {
            et_occupation.setError("Enter the Occupation");
            et_occupation.requestFocus();
            return;
        }

        if (locationEdt.getText().toString().isEmpty()){
            locationEdt.setError("Enter location name");
            locationEdt.requestFocus();
            return;
        }
        if (descEdt.getText().toString().isEmpty()){
            descEdt.setError("Provide a brief comment");
            descEdt.requestFocus();
            return;
        }

        // Empty strings mark photo slots that hold no picture and are left out, so slots ["a.jpg",
        // "", "b.jpg"] give two photos.
        ArrayList<String> photos = new ArrayList<>();
        for (String photo : photosAdapter.photos) {
            if (!photo.isEmpty()) {
                photos.add(photo);
            }
        }

        // params is final so the upload callback can add "photo" to it. "hr" comes from
        // RealmUtils.getCode(), while "hrid" is the chosen contact's userid or "".
        final Map<String, String> params = new HashMap<>();
        params.put("firstname", firstnameEdt.getText().toString());
        params.put("lastname", lastnameEdt.getText().toString());
        params.put("idno", idEdt.getText().toString());
        params.put("coordinates", "00000000000");
        params.put("username", RealmUtils.getUserName());
        params.put("salary", salary);
        params.put("net", net);
        params.put("employer", employerNo);
        params.put("employmentyear", employmentYear);
        params.put("company", company);
        params.put("occupation", et_occupation.getText().toString());
        params.put("gender", spn_gender.getSelectedItem().toString());
        params.put("description", descEdt.getText().toString());
        params.put("location", locationEdt.getText().toString());
        params.put("hr", RealmUtils.getCode());
        params.put("hrid", hrid);

        // A leading 0 is swapped for 265, so "0991234567" becomes "265991234567". A number
        // starting with "+265" has its first match of the code string resource replaced, and
        // replaceFirst treats that resource as a regular expression. Any other number is sent as
        // typed.
        String phone = phoneEdt.getText().toString();
        if (phone.startsWith("0")) {
            phone = phone.replaceFirst("0", "265");
        } else {
            if (phone.startsWith("+265")) {
                phone = phone.replaceFirst(getString(R.string.code), "265");
            }
        }
        params.put("phone", phone);
        // Submission needs at least one photo. With none, only a prompt is shown and nothing is
        // sent. With photos, the upload runs first, and the request is posted from the success
        // callback with the returned URLs as a JSON array under "photo". A photo that cannot be
        // stored shows the upload error instead, and nothing is sent.
        if (photos.size() > 0) {
            StorageController.storeImages(photos, new PhotoListener() {
                @Override
                public void success(ArrayList<String> urls) {
                    // The returned URLs go in as one JSON array string, such as ["u1","u2"].
                    params.put("photo", new Gson().toJson(urls));
                    submitData(params);
                }

                @Override
                public void failed() {
                    AppUtils.dismissDialog();
                    AppUtils.showUploadErrorDialog(DataCollectionActivity.this);
                }
            });
            // The progress dialog is opened after the upload call is started. submitData or
            // failed() closes it, so every path that reaches them must expect a dialog to be open.
            AppUtils.showDialog(this);
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Photos")
                    .setMessage("Click to take  a photo")
                    .setPositiveButton("OK", null)
                    .create();

            dialog.show();

            //positive button will fill parent width
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ViewGroup.LayoutParams positiveButtonLL = button.getLayoutParams();
            positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(positiveButtonLL);

        }
    }

    /**
     * Closes the upload progress dialog first, then posts params to DATA_URL.
     */
    private void submitData(Map<String, String> params) {
        AppUtils.dismissDialog();
        Log.e(TAG, "submitData: " + params);

        ApiRepository.getInstance().request(params, 1, Endpoints.DATA_URL, new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                // Only a response equal to "success", ignoring case, counts as success, and its
                // dialog closes the activity. Any other response shows a toast and keeps the form
                // open so it can be sent again. A non-null error shows a dialog whose button also
                // finishes the activity.
                if (error == null) {
                    if (response.equalsIgnoreCase("success")) {
                        AppUtils.showInfoDialog(DataCollectionActivity.this, "Success!", "The data was successfully submitted", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(DataCollectionActivity.this, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    AppUtils.showInfoDialog(DataCollectionActivity.this, "Error", "An error occurred submitting the data, please try again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }

                // dismissDialog runs again on every outcome, after the result dialog or toast has
                // been shown.
                AppUtils.dismissDialog();
                Log.e(TAG, "onResponse: response is " + response);
                if (error != null) {
                    Log.e(TAG, "onResponse: error is " + error);
                }
            }
        }, this);

    }

}
