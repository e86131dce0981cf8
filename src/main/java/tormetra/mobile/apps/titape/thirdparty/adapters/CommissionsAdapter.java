/*
 * Adapts a list of Commissions to rows inflated from item_all_members and binds each item's date,
 * amount and commission as text. addItem grows that same list, so the caller sees every item the
 * adapter adds.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.Commissions;

/**
 * Lists contributions in the member row layout: date, loan amount and commission. The list is
 * shared with the caller, not copied.
 */
public class CommissionsAdapter extends RecyclerView.Adapter<CommissionsAdapter.CommissionsHolder> {

    private List<Commissions> items;

    public CommissionsAdapter(List<Commissions> items) {
        this.items = items;
    }

    @Override
    public CommissionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommissionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_members, parent, false));
    }

    @Override
    public void onBindViewHolder(CommissionsHolder holder, int position) {
        Commissions item = items.get(position);
        // String.valueOf accepts any field type and turns null into the text "null", and trim
        // removes surrounding spaces before display.
        holder.dateTv.setText(String.valueOf(item.date).trim());
        holder.loanAmountTv.setText(String.valueOf(item.amount).trim());
        holder.commissionTv.setText(String.valueOf(item.commission).trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to the shared list and notifies only the new last index.
     */
    public void addItem(Commissions commission) {
        items.add(commission);
        // Like any adapter notification, this must run on the main thread.
        notifyItemInserted(items.size() - 1);
    }

    public class CommissionsHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per row view and then reused on every rebind.
         */
        public TextView dateTv, loanAmountTv, commissionTv;

        public CommissionsHolder(View view) {
            super(view);

            dateTv = view.findViewById(R.id.tv_date);
            loanAmountTv = view.findViewById(R.id.tv_loanAmount);
            commissionTv = view.findViewById(R.id.tv_commission);
        }
    }
}
