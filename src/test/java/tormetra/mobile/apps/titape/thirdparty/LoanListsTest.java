/*
 * Opens loan tiles from the dashboard (position 0 lists new loans, 1 rejected loans, 3 unpaid
 * loans) and checks that rows show the name, the requested amount and the borrow date. Tapping a
 * row opens MemberDetails, whose approve button is visible only for the new-loans row among the
 * three lists tried. CM002 gives empty lists that close after their dialog, and a missing
 * NEW_LOANS_URL gives a Failed dialog; tearDown restores the URL captured when the instance was
 * built.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.LoanActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.MemberDetails;
import tormetra.mobile.apps.titape.thirdparty.activities.UnpaidLoansActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

/** The loan lists, unpaid loans and a loan's details. */
@RunWith(RobolectricTestRunner.class)
public class LoanListsTest {
    /**
     * Taken before any test changes the static, for tearDown to put back.
     */
    private final String newLoansUrl = Endpoints.NEW_LOANS_URL;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    @After
    public void tearDown() {
        Endpoints.NEW_LOANS_URL = newLoansUrl;
    }

    private static <T extends Activity> T openTile(String code, int position, Class<T> screen) throws Exception {
        Dashboard dashboard = HomeTest.dashboard(code);
        HomeTest.tile(dashboard, true, position).performClick();
        return Backend.next(dashboard, screen);
    }

    @Test
    public void newLoansShowNameAmountAndDate() throws Exception {
        LoanActivity loans = openTile("CM001", 0, LoanActivity.class);
        String row = Backend.texts(Backend.row(loans, R.id.rvHome, 2, 0));
        assertEquals("John Chirwa\nRequested: 1500\nBorrowed On: 2026-12-01\n", row);
        assertEquals("New Loans", ((TextView) loans.findViewById(R.id.tvHeader)).getText().toString());
        // Once the rows are shown the loading spinner is gone.
        assertEquals(View.GONE, loans.findViewById(R.id.loading_spinner).getVisibility());
    }

    @Test
    public void unpaidLoansFromTheFourthTile() throws Exception {
        UnpaidLoansActivity unpaid = openTile("CM001", 3, UnpaidLoansActivity.class);
        // Unpaid rows show the borrow date with its time, unlike new-loan rows.
        assertEquals("Chikondi Zulu\nRequested: 3200\nBorrowed On: 2026-10-05 11:20:00\n",
                Backend.texts(Backend.row(unpaid, R.id.rvHome, 2, 0)));
    }

    @Test
    public void rowOpensDetailsWithApproveOnlyForOpenLoans() throws Exception {
        LoanActivity rejected = openTile("CM001", 1, LoanActivity.class);
        Backend.row(rejected, R.id.rvHome, 1, 0).performClick();
        MemberDetails details = Backend.next(rejected, MemberDetails.class);
        // The details show the name, an empty text, the amount after Kshs and the list's loan
        // type, so rejectedLoans here and newLoans below.
        assertTrue(Backend.texts(details.getWindow().getDecorView()).contains("Brian Kamanga\n\nKshs 750\nrejectedLoans\n"));
        assertEquals(View.GONE, details.findViewById(R.id.btn_approve).getVisibility());

        LoanActivity approved = openTile("CM001", 2, LoanActivity.class);
        Backend.row(approved, R.id.rvHome, 1, 0).performClick();
        assertEquals(View.GONE, Backend.next(approved, MemberDetails.class).findViewById(R.id.btn_approve).getVisibility());

        LoanActivity open = openTile("CM001", 0, LoanActivity.class);
        // Index 1 is the second new loan; only this open loan keeps the approve button visible.
        Backend.row(open, R.id.rvHome, 2, 1).performClick();
        details = Backend.next(open, MemberDetails.class);
        assertTrue(Backend.texts(details.getWindow().getDecorView()).contains("Mary Nkhoma\n\nKshs 2500.50\nnewLoans\n"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_approve).getVisibility());
    }

    @Test
    public void emptyListSaysSoAndClosesTheScreen() throws Exception {
        LoanActivity loans = openTile("CM002", 0, LoanActivity.class);
        Backend.dialogShowing("No  Loans  available");
        Backend.pressOk();
        assertTrue(loans.isFinishing());

        UnpaidLoansActivity unpaid = openTile("CM002", 3, UnpaidLoansActivity.class);
        Backend.dialogShowing("No  Loans  available");
        Backend.pressOk();
        assertTrue(unpaid.isFinishing());
    }

    @Test
    public void serverErrorShowsDialog() throws Exception {
        Endpoints.NEW_LOANS_URL = Endpoints.BASE_URL + "titape/new/missing.php";
        // Signs in as CM001 through the dashboard, then builds the activity directly with loanType
        // newLoans so its request goes to the replaced URL.
        HomeTest.dashboard("CM001");
        LoanActivity loans = Robolectric.buildActivity(LoanActivity.class,
                new Intent().putExtra("loanType", "newLoans")).setup().get();
        Backend.dialogShowing("Failed");
        Backend.pressOk();
        assertTrue(loans.isFinishing());
    }
}
