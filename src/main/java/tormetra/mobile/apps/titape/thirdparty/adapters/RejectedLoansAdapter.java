/*
 * Lists rejected loans as tappable rows that open MemberDetails. MyViewHolder looks up the name,
 * amount and date views from item_rejected_loan once. onBindViewHolder fills them in for a
 * position and puts a click listener on the row root that forwards loanType and the tapped Loanees
 * object. The list is the caller's own, held by reference, so any change to it needs a notify
 * call.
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

public class RejectedLoansAdapter extends RecyclerView.Adapter<RejectedLoansAdapter.MyViewHolder> {


    private Context mcontext;
    private List<Loanees> loanees;
    private  String loanType;

    public RejectedLoansAdapter(Context mcontext, List<Loanees> loanees,String loanType) {
        this.mcontext = mcontext;
        this.loanees = loanees;
        this.loanType = loanType;
    } 

    @Override
    public int getItemViewType(int position) {
        // Delegating to super gives every row view type 0, matching the single layout inflated
        // below.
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
        final Loanees rejected = loanees.get(position);
        holder.tvName.setText(rejected.getName());


        // Every ".00" is removed, so "2500.00" becomes "2500"; other decimals stay unchanged.
        String amount = rejected.getPrinciple().replace(".00","");
        holder.tvLoan.setText(mcontext.getString(R.string.requestAmount) + amount);
        // The full borrow date string goes into the rejected-on view with a "Borrowed On: " label,
        // without the ten-character cut the new-loans list applies.
        holder.tvRejectedOn.setText("Borrowed On: " + rejected.getBorrowdate());

        // Attached to mView, the row's root view, so the whole row is the tap target.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, MemberDetails.class);
                i.putExtra("loanType",loanType);

                // Loanees goes as a Parcelable. The bind-time position must
                // still index the same loan when the row is clicked.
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

            tvName = view.findViewById(R.id.firstname);
            tvLoan = view.findViewById(R.id.loan);
            imageView = view.findViewById(R.id.list_imageview);
            tvRejectedOn = view.findViewById(R.id.tv_rejected_on);


        }


    }


}
