/*
 * Signs a Credit Manager in through Backend, starts Dashboard, and checks which screen each grid
 * tile and menu item starts, reading the started Intent from Robolectric instead of launching it.
 * The dashboard and tile helpers are shared with DataCollectionTest, which opens its form through
 * them. One test also checks that a dashboard started with no stored sign-in finishes and sends
 * the user to LoginActivity.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.activities.CommissionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.DataCollectionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoanActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Members;
import tormetra.mobile.apps.titape.thirdparty.activities.MyAccount;
import tormetra.mobile.apps.titape.thirdparty.activities.Registered;
import tormetra.mobile.apps.titape.thirdparty.activities.UnpaidLoansActivity;
import tormetra.mobile.apps.titape.thirdparty.fragments.AllLoans;

/** The dashboard's two grids and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    /** The grid tile at position in the dashboard's loans grid, or its data grid. */
    static View tile(Dashboard dashboard, boolean loans, int position) throws InterruptedException {
        // Waits until both grid fragments are attached before choosing between them.
        Backend.waitFor(() -> dashboard.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> fragments = dashboard.getSupportFragmentManager().getFragments();
        // Nothing assumes the fragments' order. Index 0 is taken when "fragment 0 is AllLoans"
        // matches loans, and index 1 otherwise. For example, if loans is false and fragment 0 is
        // AllLoans, true == false fails, so index 1 is chosen.
        Fragment grid = fragments.get(fragments.get(0) instanceof AllLoans == loans ? 0 : 1);
        RecyclerView list = grid.getView().findViewById(R.id.grid);
        // Waits for the tile at this position to be laid out before returning its view.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dashboard dashboard(String code) {
        // Stores the profile that LoginActivity would store, so the dashboard starts as signed in.
        Backend.signedIn("manager", code, "Credit Manager");
        return Backend.start(Dashboard.class).get();
    }

    private static Intent open(Dashboard dashboard, boolean loans, int position) throws InterruptedException {
        tile(dashboard, loans, position).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads only the intent
        // that this click started.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Dashboard dashboard = dashboard("CM001");
        // The first three loan tiles all open LoanActivity, told apart only by their loanType
        // extra.
        String[] loanTypes = {"newLoans", "rejectedLoans", "approvedLoans"};
        for (int i = 0; i < 3; i++) {
            Intent intent = open(dashboard, true, i);
            assertOpens(LoanActivity.class, intent);
            assertEquals(loanTypes[i], intent.getStringExtra("loanType"));
        }
        assertOpens(UnpaidLoansActivity.class, open(dashboard, true, 3));
        // The fourth loan tile opens a separate screen and is labelled UNPAID LOANS.
        assertTrue(Backend.texts(tile(dashboard, true, 3)).contains("UNPAID LOANS"));

        assertOpens(DataCollectionActivity.class, open(dashboard, false, 0));
        assertOpens(CommissionActivity.class, open(dashboard, false, 1));
        assertOpens(Members.class, open(dashboard, false, 2));
        assertOpens(MyAccount.class, open(dashboard, false, 3));
    }

    @Test
    public void menuOpensRegisteredClientsAndInvite() throws Exception {
        Dashboard dashboard = dashboard("CM001");
        shadowOf(dashboard).clickMenuItem(R.id.action_registered);
        assertOpens(Registered.class, shadowOf(dashboard).getNextStartedActivity());

        shadowOf(dashboard).clickMenuItem(R.id.action_invite);
        // Invite opens a dialog rather than an activity, so its arrival is detected by the
        // dialog's phone field.
        Backend.waitFor(() -> Backend.dialog() != null && Backend.dialog().findViewById(R.id.et_phone) != null);
    }

    @Test
    public void signedOutUserIsSentToSignIn() throws Exception {
        Dashboard dashboard = Backend.start(Dashboard.class).get();
        // With no stored profile, the dashboard finishes itself and starts the sign-in screen.
        Backend.waitFor(dashboard::isFinishing);
        assertOpens(LoginActivity.class, shadowOf(dashboard).getNextStartedActivity());
    }
}
