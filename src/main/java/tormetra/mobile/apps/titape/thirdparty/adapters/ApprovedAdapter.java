package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.content.Context;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.models.Loanees;

/**
 * Shows approved loans with the rows of rejected loans. Tapping a row opens MemberDetails with the
 * loan and the loan type.
 */
public class ApprovedAdapter extends RejectedLoansAdapter {

    public ApprovedAdapter(Context mcontext, List<Loanees> loanees, String loanType) {
        super(mcontext, loanees, loanType);
    }
}
