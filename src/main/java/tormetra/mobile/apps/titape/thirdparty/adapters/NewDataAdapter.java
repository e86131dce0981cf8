/*
 * Shows a list of LoaneesData records as cards, each with an approve button. onCreateViewHolder
 * inflates item_new_data_loan, and MyViewHolder looks up the card's views once. onBindViewHolder
 * then fills in the employee number, salary and description for a position and wires the button to
 * AppUtils.approve with that record's id. The adapter reads dataList directly, so whoever changes
 * that list must call a notify method before the next layout.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.LoaneesData;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;

public class NewDataAdapter extends RecyclerView.Adapter<NewDataAdapter.MyViewHolder> {


    private Context mcontext;
    /**
     * Public and held by reference, so edits made through this field and edits to the caller's
     * list affect the same list, and getItemCount follows its size.
     */
    public  List<LoaneesData> dataList;
    private String loanType;
    private Activity activity;

    public NewDataAdapter(Context mcontext, List<LoaneesData> loans,String loanType,Activity activity) {
        this.mcontext = mcontext;
        this.dataList = loans;
        this.loanType = loanType;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to super returns 0 for every row, so all rows share one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mcontext)
                .inflate(R.layout.item_new_data_loan, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LoaneesData hrDatum = dataList.get(position);
        // String concatenation turns a null getter result into the text "null" instead of
        // throwing.
        holder.tvEmployeeNo.setText("Employee Number: "+ hrDatum.getEmployeeno());
        holder.tvSalary.setText("Salary: "+ hrDatum.getSalary());
        holder.tvDescription.setText("Description: "+ hrDatum.getDescription());
        // The id goes into a final local at bind time, so the click listener approves the record
        // this row was bound to.
        final String hrId = hrDatum.getId();

        holder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.approve(mcontext,hrId,activity);


            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvEmployeeNo,tvSalary, tvBorrowedOn, tvDescription;
        private Button btnApprove;
        public ImageView imageView;
        public View mView;

        public MyViewHolder(View view) {
            super(view);

            mView = view;

            tvEmployeeNo = view.findViewById(R.id.tvEmployeeno);
            tvSalary = view.findViewById(R.id.tvSalary);
            tvDescription = view.findViewById(R.id.tvDescription);

            btnApprove = view.findViewById(R.id.btn_approve);
            tvBorrowedOn = view.findViewById(R.id.tv_borrowed_on);
            imageView = view.findViewById(R.id.list_imageview);

        }


    }


}
