/*
 * Data-collection home grid: four tiles, each a label paired with the icon at the same index, and
 * each opening its own activity. onCreateView checks sign-in first; when no user is signed in, it
 * starts LoginActivity and finishes the host activity, while still building and returning the
 * grid. Taps arrive through the inner view holder's click listener, which calls itemClicked on
 * this fragment. That method checks connectivity at the moment of the tap and, if the device is
 * online, starts the tile's activity without extras.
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
import tormetra.mobile.apps.titape.thirdparty.activities.CommissionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.DataCollectionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Members;
import tormetra.mobile.apps.titape.thirdparty.activities.MyAccount;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.ItemsDecoration;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

public class DataCollection extends Fragment {

    private RecyclerView rvGrid;
    private TextView thanksTv;
    private TextView dearTv;
    private TextView qualifyTv;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    /**
     * These indexes are the positions itemClicked branches on. For example, index 1,
     * CONTRIBUTIONS, pairs with the commission icon and opens CommissionActivity, so any reorder
     * has to be repeated in imageId and itemClicked.
     */
    String[] labels = {
            "Collect Data".toUpperCase(),
            "Contributions".toUpperCase(),
            "Members".toUpperCase(),
            "My Account".toUpperCase()

    };
    /**
     * onBindViewHolder indexes this with every label position, so it needs at least labels.length
     * entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] imageId = {
            R.drawable.data_collection,
            R.drawable.commission,
            R.drawable.invite,
            R.drawable.prf

    };

    public DataCollection() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager puts the returned view into
        // container.
        View view = inflater.inflate(R.layout.fragment_data_collection, container, false);
       //Check if user is already logged in
        Log.e(getContext().getPackageName(), "onCreate: " + RealmUtils.isSignedIn() );
        // The finish() call below does not end this method, so the grid is still wired up on the
        // inflated view.
        if (!RealmUtils.isSignedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        }
        HomeAdapterInner adapterInner = new HomeAdapterInner(labels, imageId, getContext());

        rvGrid = view.findViewById(R.id.grid);

        // Two columns with vertical scrolling, so the four tiles sit in two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        rvGrid.setLayoutManager(gridLayoutManager);
        rvGrid.addItemDecoration(new ItemsDecoration(2, App.space, true, true, true));
        rvGrid.setAdapter(adapterInner);
        return view;
    }

    /**
     * Only position chooses the target; view is unused. A position outside 0..3, such as
     * RecyclerView.NO_POSITION (-1) when the holder has no adapter position at click time, falls
     * through every branch, and nothing happens.
     */
    public void itemClicked(int position, View view) {


        if(position == 0){
            // Connectivity is checked on every tap, so being offline on one tap does not block the
            // next once the network returns.
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), DataCollectionActivity.class);
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required.",false);
            }

        }else if(position == 1){
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), CommissionActivity.class);
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }
        }else if(position == 2){
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), Members.class);
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required",false);
            }
        }
        else if(position == 3){
            if(AppUtils.isInternetConnected(getContext())){
                Intent intent = new Intent(getContext(), MyAccount.class);
                startActivity(intent);
            }else {
                AppUtils.noInternet(getActivity(),"An active internet connection is required ",false);
            }
        }

    }


    /**
     * Adapter over the parallel label and icon arrays. Only labels.length decides how many tiles are
     * shown.
     */
    private class HomeAdapterInner extends RecyclerView.Adapter<HomeAdapterInner.MyHolder> {

        private final String[] labels;
        private final int[] imageId;

        private Context mContext;
        private boolean home;
        private int padding;

        /**
         * Keeps references to the fragment's own label and icon arrays rather than copies.
         */
        public HomeAdapterInner(String[] labels, int[] imageId, Context mContext) {
            this.labels = labels;
            this.imageId = imageId;
            this.mContext = mContext;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the context passed in at construction, which is the
            // fragment's getContext() at onCreateView time.
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new MyHolder(layoutInflater.inflate(R.layout.row_grid,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Position 0 gets no setBackgroundResource call, while 1, 2 and 3 get circle_red,
            // circle_blue and circle_pink.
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
                // getAdapterPosition is read when the tap happens, so a recycled holder reports
                // the tile it currently shows. itemClicked is reached through the enclosing
                // fragment instance that this inner class holds.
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
