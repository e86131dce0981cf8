/*
 * Lists Loanees entries as tappable rows and opens MemberDetails for the tapped loan. MyViewHolder
 * looks up the row views from item_new_loan once. onBindViewHolder fills in the name, requested
 * amount and borrow date, then attaches a click listener to the whole row view. The click passes
 * loanType, given at construction, and the Loanees object itself to the next screen. The list is
 * held by reference, so the caller must follow any change to it with a notify call.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.MemberDetails;
import tormetra.mobile.apps.titape.thirdparty.models.Loanees;

public class NewLoansAdapter extends RecyclerView.Adapter<NewLoansAdapter.MyViewHolder> {


    private Context mcontext;
    private List<Loanees> loanees;
    private String loanType;
    private Activity activity;

    public NewLoansAdapter(Context mcontext, List<Loanees> loanees,String loanType,Activity activity) {
        this.mcontext = mcontext;
        this.loanees = loanees;
        this.loanType = loanType;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to super gives every row view type 0, which matches the single layout
        // inflated below.
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mcontext)
                .inflate(R.layout.item_new_loan, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Loanees loan = loanees.get(position);
        holder.tvName.setText(loan.getName());
        // replace drops every ".00" in the string, so "5000.00" shows as "5000" while "5000.50"
        // stays as it is; getPrinciple must not return null here.
        String amount = loan.getPrinciple().replace(".00","");
        holder.tvLoan.setText(mcontext.getString(R.string.requestAmount) + amount);
        // Keeps only the first ten characters of the borrow date; a value shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        String date = loan.getBorrowdate().substring(0, 10);
        holder.tvBorrowedOn.setText("Borrowed On: " + date);

        // The listener sits on mView, the root of the row, so a tap anywhere on the card opens the
        // details.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, MemberDetails.class);
                i.putExtra("loanType",loanType);

                // Loanees goes as a Parcelable. The position is the one given
                // at bind time, so it points at the right loan only while the list is unchanged
                // since that bind.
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



        public TextView tvName , tvLoan,tvDate;
        private Button btnApprove;
        public TextView tvBorrowedOn;
        public ImageView imageView;
        public View mView;

        public MyViewHolder(View view) {
            super(view);

            mView = view;

            tvName = view.findViewById(R.id.firstname);
           tvLoan = view.findViewById(R.id.loan);
            tvDate = view.findViewById(R.id.date);


            btnApprove = view.findViewById(R.id.btn_approve);
            tvBorrowedOn = view.findViewById(R.id.tv_borrowed_on);
            imageView = view.findViewById(R.id.list_imageview);

        }


    }


}
