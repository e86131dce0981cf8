/*
 * Loan home grid: shows four tiles, each pairing a label with the icon at the same index, and
 * sends a tap to the screen for that loan list. onCreateView first checks the sign-in state; when
 * no user is signed in, it starts LoginActivity and finishes the host activity, but it still
 * builds and returns the grid. The inner view holder's click listener calls itemClicked on this
 * fragment, which checks connectivity at tap time before starting an activity. Three tiles share
 * LoanActivity and are told apart by a "loanType" extra, and the fourth opens UnpaidLoansActivity.
 */
package tormetra.mobile.apps.titape.thirdparty.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.App;
import tormetra.mobile.apps.titape.thirdparty.activities.LoanActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.UnpaidLoansActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.ItemsDecoration;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class AllLoans extends Fragment {

    private RecyclerView rvGrid;
    private TextView thanksTv;
    private TextView dearTv;
    private TextView qualifyTv;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    /**
     * Tile order here is the position order that itemClicked branches on, so reordering labels
     * without also reordering imageId and the click branches mismatches the icon or the
     * destination. For example, index 3 is UNPAID LOANS with the debt icon and opens
     * UnpaidLoansActivity.
     */
    String[] labels = {
            "New Loans".toUpperCase(),
            "Rejected Loans".toUpperCase(),
            "Approved Loans".toUpperCase(),
            "Unpaid Loans".toUpperCase()

    };
    /**
     * Must hold at least as many entries as labels, because onBindViewHolder reads
     * imageId[position] for every label position and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] imageId = {
            R.drawable.newloans,
            R.drawable.rejected,
            R.drawable.approved,
            R.drawable.debt
    };

    public AllLoans() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_all_loans, container, false);
        //Check if user is already logged in
        Log.e(getContext().getPackageName(), "onCreate: " + RealmUtils.isSignedIn() );
        // Finishing the activity does not end this method, so the adapter and grid below are still
        // set up on the inflated view.
        if (!RealmUtils.isSignedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        }


        HomeAdapterInner adapterInner = new HomeAdapterInner(labels, imageId, getContext());

        rvGrid = view.findViewById(R.id.grid);

        // Two columns scrolling vertically, so the four tiles form a 2 by 2 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        rvGrid.setLayoutManager(gridLayoutManager);
        rvGrid.addItemDecoration(new ItemsDecoration(2, App.space, true, true, true));
        rvGrid.setAdapter(adapterInner);
        return view;
    }

    /**
     * Only position picks the destination; view is not read. Any position outside 0..3, including
     * RecyclerView.NO_POSITION (-1) from a holder that has no adapter position at click time,
     * matches no branch, and the tap does nothing.
     */
    public void itemClicked(int position, View view) {


        if(position == 0){
            // Connectivity is checked on every tap, so a tile works again as soon as the device is
            // back online.
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), LoanActivity.class);
                // The three LoanActivity tiles differ only in this extra; this one sends
                // "newLoans".
                intent.putExtra("loanType", "newLoans");
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }

        }else if(position == 1){
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), LoanActivity.class);
                intent.putExtra("loanType", "rejectedLoans");
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }
        }else if(position == 2){
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), LoanActivity.class);
                intent.putExtra("loanType", "approvedLoans");
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }
        }
        else if(position == 3){
            if(AppUtils.isInternetConnected(getContext())){
                // No loanType extra is sent here, because this tile starts its own activity.
                Intent intent = new Intent(getContext(), UnpaidLoansActivity.class);
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }
        }

    }


    /**
     * Adapter over the parallel label and icon arrays. The item count follows labels.length alone.
     */
    private class HomeAdapterInner extends RecyclerView.Adapter<HomeAdapterInner.MyHolder> {

        private final String[] labels;
        private final int[] imageId;

        private Context mContext;
        private boolean home;
        private int padding;

        public HomeAdapterInner(String[] labels, int[] imageId, Context mContext) {
            this.labels = labels;
            this.imageId = imageId;
            this.mContext = mContext;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the context given at construction, which is the fragment's context
            // when onCreateView ran, rather than from parent.getContext().
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new MyHolder(layoutInflater.inflate(R.layout.row_grid,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Position 0 gets no setBackgroundResource call, while positions 1, 2 and 3 get
            // circle_red, circle_blue and circle_pink.
            if (position == 0) {
            } else if (position == 1) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_red);
            } else if (position == 2) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_blue);
            } else if (position == 3) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_pink);
            } else if (position == 4) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_purple);
            } else if (position == 5) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_orange);
            } else if (position == 6) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_yellow);
            } else if (position == 7) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_lime);
            } else if (position == 9) {
                holder.frameLayout.setBackgroundResource(R.drawable.circle_brown);
            }
            holder.textView.setText(labels[position]);
            holder.imageView.setImageResource(imageId[position]);

        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public FrameLayout frameLayout;
            public ImageView imageView;

            public MyHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.item_text);
                frameLayout = itemView.findViewById(R.id.fl_image);
                imageView = itemView.findViewById(R.id.item_image);
                // The listener reads getAdapterPosition when the tap happens rather than capturing
                // a position at bind time, so a rebound holder reports the tile it currently
                // shows. Because this is an inner class, it can call itemClicked on the enclosing
                // fragment.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Home", "onClick: adapter position is " + getAdapterPosition());
                        itemClicked(getAdapterPosition(), v);

                    }
                });
            }
        }
    }
}
