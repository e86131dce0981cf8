/*
 * Shows HR data records as a vertical list loaded from the server. The category string comes from
 * the arguments set by newInstance or, without them, from the saved state, and onSaveInstanceState
 * stores it again. onCreateView sets up the list and runs getData right away or after an offline
 * notice is closed. getData handles only the new-loan category by attaching a NewDataAdapter,
 * posts the stored code, and on success replaces the adapter's dataList with the parsed records;
 * errors and empty replies show a short toast while the fragment is still attached to an activity.
 */
package tormetra.mobile.apps.titape.thirdparty.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.App;
import tormetra.mobile.apps.titape.thirdparty.adapters.NewDataAdapter;
import tormetra.mobile.apps.titape.thirdparty.models.LoaneesData;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class HrFragment extends Fragment {
    ProgressDialog pDialog;
    /**
     * Key for the category string in both the arguments and the saved-state Bundle.
     */
    public static final String LOAN_TYPE = "loanType";
    /**
     * Only NEW_LOAN has a case in getData; APPROVED and REJECTED are not switched on in this
     * class.
     */
    public static final String NEW_LOAN = "newLoans";
    public static final String APPROVED = "approvedLoans";
    public static final String REJECTED = "rejectedLoans";
    private String loanType;
    public static final String LOAN_ITEM_KEY = "loanee_key";
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ApiRepository apiRepository = ApiRepository.getInstance();
    /**
     * Passed to NewDataAdapter when it is built; the callback fills the adapter's dataList field
     * rather than writing to this field.
     */
    private List<LoaneesData> loaneesData = new ArrayList<>();
    RecyclerView.Adapter adapter = null;


    public static HrFragment newInstance(String loanType){
        HrFragment hrFragment = new HrFragment();
        Bundle args = new Bundle();
        args.putString(LOAN_TYPE, loanType);
        hrFragment.setArguments(args);
        return hrFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments from newInstance take priority; the saved state is read only when there are
        // none.
        if (getArguments() != null){
            //We got our args here
            loanType = getArguments().getString(LOAN_TYPE);
        }
        else{
            loanType = savedInstanceState.getString(LOAN_TYPE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View homeFragView = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = homeFragView.findViewById(R.id.rvHome);
        progressBar  = homeFragView.findViewById(R.id.loading_spinner);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // When offline, loading waits for the notice's button, which calls getData without
        // checking the connection again.
        if (AppUtils.isInternetConnected(getActivity()))
            getData();
        else {
            AppUtils.showInfoDialog(getActivity(), "Internet Connnection", "Enable Internet connection", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getData();
                }
            });
        }

        return homeFragView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LOAN_TYPE, loanType);
    }

    /**
     * Sends the code from RealmUtils and shows the parsed reply; the adapter is attached before
     * the request, so the list starts empty.
     */
    private void getData(){

        Map<String, String> param = new HashMap<>();

        param.put("code", RealmUtils.getCode());

        Log.e(App.TAG, "param"+param);

        String newUrl = "";
        // Only NEW_LOAN creates an adapter and logs its URL here.
        switch (loanType){
            case NEW_LOAN:
                newUrl = Endpoints.NEWHRDATA_URL;
                Log.e(App.TAG, "getData: "+ newUrl );
                adapter = new NewDataAdapter(getContext(), loaneesData,NEW_LOAN, getActivity());

                break;

        }
        recyclerView.setAdapter(adapter);

        apiRepository.request(param, 1, Endpoints.NEWHRDATA_URL,new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                Log.e(App.TAG, loanType + " response: " + response);
                Log.e(App.TAG, loanType+ " Error: " + error);
                // The spinner is hidden for every outcome, before the branches below.
                progressBar.setVisibility(View.GONE);


                if(error != null){

                    // getActivity() returns null once the fragment has detached, so the toast is
                    // shown only while attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();


                    }
                }
                else if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                    // An empty body or the literal "[]" (compared ignoring case) gives a "No Data"
                    // toast; unlike the loan screens, neither branch here closes the activity.
                    AppUtils.dismissDialog();

                    if (getActivity() != null) {

                        Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Gson needs the anonymous TypeToken subclass to keep the generic
                    // List<LoaneesData> type for parsing.
                    TypeToken<List<LoaneesData>> listType = new TypeToken<List<LoaneesData>>() {};

                    List<LoaneesData> dataList = new Gson().fromJson(response,listType.getType());
                    // The adapter casts below assume loanType was NEW_LOAN, the
                    // only case that creates a NewDataAdapter. Clearing first keeps repeated loads
                    // from duplicating rows.
                    ((NewDataAdapter)adapter).dataList.clear();
                    ((NewDataAdapter)adapter).dataList.addAll(dataList);
                    // Redraws the list with the replaced rows.
                    adapter.notifyDataSetChanged();

                }



            }
        }, getActivity());



    }

    /**
     * Both overrides only call through to Fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
