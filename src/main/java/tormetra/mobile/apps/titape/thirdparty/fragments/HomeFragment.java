/*
 * Shows one category of loans (new, approved, rejected or unpaid) as a vertical list loaded from
 * the server. newInstance puts the category into the arguments Bundle; onCreate reads it back, or
 * from the saved state when there are no arguments, and onSaveInstanceState writes it again.
 * onCreateView builds the list and calls getData, either at once or after the user closes an
 * offline notice. getData picks the URL and adapter by category, attaches the adapter, then sends
 * the stored code; the reply is parsed into the loanees list that every adapter was given, and an
 * error or empty reply shows a dialog whose button finishes the host activity.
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
import tormetra.mobile.apps.titape.thirdparty.adapters.ApprovedAdapter;
import tormetra.mobile.apps.titape.thirdparty.adapters.NewLoansAdapter;
import tormetra.mobile.apps.titape.thirdparty.adapters.RejectedLoansAdapter;
import tormetra.mobile.apps.titape.thirdparty.adapters.UnpaidLoansAdapter;
import tormetra.mobile.apps.titape.thirdparty.models.Loanees;
import tormetra.mobile.apps.titape.thirdparty.repositories.ApiRepository;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class HomeFragment extends Fragment {
    ProgressDialog pDialog;
    /**
     * Bundle key under which the category string is kept, both in the arguments and in the saved
     * state.
     */
    public static final String LOAN_TYPE = "loanType";
    /**
     * The four values below are the category strings getData switches on; each one selects its own
     * endpoint and adapter.
     */
    public static final String NEW_LOAN = "newLoans";
    public static final String APPROVED = "approvedLoans";
    public static final String REJECTED = "rejectedLoans";
    public static final String UNPAID = "unpaidLoans";
    public static final String LOAN_ITEM_KEY = "loanee_key";


    /**
     * Set by getData to the adapter for the current category and kept so the response callback can
     * call notifyDataSetChanged on it; it stays null if loanType matches none of the cases.
     */
    RecyclerView.Adapter adapter = null;

    private String loanType;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private ApiRepository apiRepository = ApiRepository.getInstance();
    /**
     * One list handed to whichever adapter getData creates; the callback refills it in place and
     * notifies the adapter, and the list object itself is never reassigned in this class.
     */
    private List<Loanees> loanees = new ArrayList<>();


    /**
     * Stores the category in the arguments so the value survives when the framework recreates the
     * fragment through its no-argument constructor.
     */
    public static HomeFragment newInstance(String loanType){
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(LOAN_TYPE, loanType);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments set by newInstance take priority; the saved state written by
        // onSaveInstanceState is read only when there are none.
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
        // Tells RecyclerView that content changes do not alter its own size, so updates need not
        // re-measure it.
        recyclerView.setHasFixedSize(true);

        // When offline, loading waits for the notice's button; that button calls getData without
        // checking the connection again, so the request is made either way.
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
     * Builds the request body from the code held by RealmUtils, chooses URL and adapter from
     * loanType, and attaches the adapter before the request, so the list is empty until the reply
     * fills it in the callback.
     */
    private void getData(){

        Map<String, String> param = new HashMap<>();

        param.put("code", RealmUtils.getCode());

        Log.e(App.TAG, "param"+param);

        String newUrl = "";

        // Example: loanType "approvedLoans" selects APPROVED_LOANS_URL and an ApprovedAdapter; of
        // the four adapters only NewLoansAdapter also receives the activity.
        switch (loanType){
            case NEW_LOAN:
                newUrl = Endpoints.NEW_LOANS_URL;
                adapter = new NewLoansAdapter(getContext(), loanees,NEW_LOAN, getActivity());

                break;
            case APPROVED:
                newUrl = Endpoints.APPROVED_LOANS_URL;
                adapter =  new ApprovedAdapter(getContext(), loanees,APPROVED);

                break;
            case REJECTED:
                newUrl = Endpoints.REJECTED_LOANS_URL;
                adapter = new RejectedLoansAdapter(getContext(), loanees, REJECTED);

                break;
            // This is the last case, so leaving out a break changes nothing.
            case UNPAID:
                newUrl = Endpoints.UNPAID_URL;
                adapter = new UnpaidLoansAdapter(getContext(), loanees, UNPAID);

        }

        recyclerView.setAdapter(adapter);

        apiRepository.request(param, 1, newUrl,new ApiListener() {
            @Override
            public void onResponse(String response, String error) {
                Log.e(App.TAG, loanType + " response: " + response);
                Log.e(App.TAG, loanType+ " Error: " + error);
                // The spinner is hidden for every outcome, before the branches below.
                progressBar.setVisibility(View.GONE);


               // A non-null error is handled ahead of any response text; confirming the dialog
               // finishes the host activity.
               if(error != null){
                    AppUtils.showInfoDialog(getActivity(), "Internet Connnection", "Failed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
               }
               else if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                // An empty body or the literal "[]" (compared ignoring case) counts as no loans;
                // this dialog's button also finishes the host activity.
                AppUtils.dismissDialog();

                AppUtils.showInfoDialog(getActivity(), "Loans", "No  Loans  available", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
                }
                else {
                   // Gson needs the anonymous TypeToken subclass to keep the generic List<Loanees>
                   // type for parsing.
                   TypeToken<List<Loanees>> listType = new TypeToken<List<Loanees>>() {
                   };
                   // Clearing first makes a repeated load replace rows instead of appending to
                   // them; the list is changed in place because the adapter holds this same
                   // reference.
                   loanees.clear();
                   loanees.addAll(new Gson().fromJson(response, listType.getType()));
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
