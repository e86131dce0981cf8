/*
 * Shows members as rows of phone, name and occupation from a list the caller owns, and appends
 * more rows through addItem. Every row uses item_all_members and CommissionsHolder, whatever view
 * type is reported.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.MembersModel;

public class adaptermembers extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MembersModel> items;

    public adaptermembers(List<MembersModel> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null element is a MembersModel, so this returns 1; a null element fails
        // instanceof and falls back to super, which returns 0.
        if(items.get(position) instanceof MembersModel) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so the 1 or 0 from getItemViewType still gets the same holder.
        return new CommissionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_members, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommissionsHolder) {
            MembersModel item = items.get(position);
            CommissionsHolder commissionsHolder = (CommissionsHolder)holder;
            // The phone goes into dateTv and the name into loanAmountTv; trim throws
            // NullPointerException if Phone or Name is null.
            commissionsHolder.dateTv.setText(item.Phone.trim());
            commissionsHolder.loanAmountTv.setText(item.Name.trim());
            commissionsHolder.commissionTv.setText(String.valueOf(item.occupation).trim());

        }
    }

    @Override
    public int getItemCount() {return items.size();}

    public void addItem(MembersModel item) {
        // Adds to the caller's list itself and notifies only the new last index, so existing rows
        // are not rebound; for example, a list of 3 gets the item at index 3.
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public class CommissionsHolder extends RecyclerView.ViewHolder {

       public TextView dateTv,loanAmountTv,commissionTv;

        public CommissionsHolder(View view) {
            super(view);

           dateTv = view.findViewById(R.id.tv_date);
            loanAmountTv = view.findViewById(R.id.tv_loanAmount);
            commissionTv = view.findViewById(R.id.tv_commission);
        }
    }



}
