/*
 * Lists unpaid loans and opens MemberDetails for a tapped row, using the same item_rejected_loan
 * layout and view ids as the rejected-loans list. onBindViewHolder shows the name, requested
 * amount and borrow date for a position. The row's click listener forwards loanType and the
 * Loanees object. loanees is public and is the same list the caller passed, so whoever adds or
 * removes entries must notify the adapter.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.MemberDetails;
import tormetra.mobile.apps.titape.thirdparty.models.Loanees;

public class UnpaidLoansAdapter extends RecyclerView.Adapter<UnpaidLoansAdapter.MyViewHolder> {


    private Context mcontext;
    /**
     * getItemCount and onBindViewHolder read this public field directly, so it must not be left
     * null.
     */
    public List<Loanees> loanees;
    private  String loanType;

    public UnpaidLoansAdapter(Context mcontext, List<Loanees> loanees, String loanType) {
        this.mcontext = mcontext;
        this.loanees = loanees;
        this.loanType = loanType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mcontext)
                .inflate(R.layout.item_rejected_loan, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Loanees loan = loanees.get(position);
        holder.tvName.setText(loan.getName());
        // replace removes every ".00", so "1200.00" reads "1200"; a null principle throws
        // NullPointerException.
        String amount = loan.getPrinciple().replace(".00","");
        holder.tvLoan.setText(mcontext.getString(R.string.requestAmount) + amount);
        // Reuses tvRejectedOn from the shared layout to show the full borrow date.
        holder.tvRejectedOn.setText("Borrowed On: " + loan.getBorrowdate());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, MemberDetails.class);
                i.putExtra("loanType",loanType);

                // Loanees goes as a Parcelable. The bind-time position must still match the
                // clicked loan.
                i.putExtra("loanee_key",loanees.get(position));
                mcontext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return loanees.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {



        public TextView tvName, tvLoan;
        public ImageView imageView;
        public TextView tvRejectedOn;
        public View mView;

        public MyViewHolder(View view) {
            super(view);

            mView = view;

            // These ids come from item_rejected_loan, the layout inflated in onCreateViewHolder.
            tvName = view.findViewById(R.id.firstname);
            tvLoan = view.findViewById(R.id.loan);
            imageView = view.findViewById(R.id.list_imageview);
            tvRejectedOn = view.findViewById(R.id.tv_rejected_on);


        }


    }


}
