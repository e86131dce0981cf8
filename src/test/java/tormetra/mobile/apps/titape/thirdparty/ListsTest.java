/*
 * Opens the dashboard tiles for contributions, members and the account, and checks what each
 * screen shows for three codes: CM001 with data, CM002 with empty lists and CM999 whose replies
 * cannot be read. Both lists show fifteen rows first and append the next page after pullUp, which
 * scrolls to the last row and sends a synthetic upward drag to the refresh layout. An empty list
 * ends in a dialog and an unreadable one in a toast, and either way the screen finishes.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tormetra.mobile.apps.titape.thirdparty.activities.CommissionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Members;
import tormetra.mobile.apps.titape.thirdparty.activities.MyAccount;

/** Contributions, members, and the account screen. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    /**
     * Taps the tile at the given position in the group HomeTest.tile selects with false, then
     * returns the activity that tap starts.
     */
    private static <T extends Activity> T openTile(String code, int position, Class<T> screen) throws Exception {
        Dashboard dashboard = HomeTest.dashboard(code);
        HomeTest.tile(dashboard, false, position).performClick();
        return Backend.next(dashboard, screen);
    }

    /**
     * Contributions and members both use the rv_commissions id, so this count works for either
     * screen.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_commissions)).getAdapter().getItemCount();
    }

    /** Drags the list upward once it is scrolled to its end. */
    private static void pullUp(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_commissions);
        // Scrolling to the last row and waiting until it cannot scroll further down makes the drag
        // below start with the list at its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> !list.canScrollVertically(1));
        View layout = activity.findViewById(R.id.swipyrefreshlayout);
        long now = SystemClock.uptimeMillis();
        // The three events share one down time and move the pointer from y 400 to y 200, a
        // 200-pixel upward drag over 20 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void contributionsShowTotalAndPageByFifteen() throws Exception {
        CommissionActivity contributions = openTile("CM001", 1, CommissionActivity.class);
        assertEquals("2026-11-01\n1000.00\n10.5\n", Backend.texts(Backend.row(contributions, R.id.rv_commissions, 15, 0)));
        assertEquals(15, rows(contributions));
        assertEquals("Kshs 400.0", ((TextView) contributions.findViewById(R.id.tv_totalCom)).getText().toString());

        // Contributions grow from 15 to 20 rows, rows 16 to 20 dated 2026-11-16 to 2026-11-20; a
        // second pull adds none, so twenty is all there is.
        pullUp(contributions);
        assertEquals(20, rows(contributions));
        assertEquals("2026-11-16\n2500.00\n25.5\n", Backend.texts(Backend.row(contributions, R.id.rv_commissions, 20, 15)));
        assertEquals("2026-11-20\n2900.00\n29.5\n", Backend.texts(Backend.row(contributions, R.id.rv_commissions, 20, 19)));
        pullUp(contributions);
        assertEquals(20, rows(contributions));
    }

    @Test
    public void membersPageByFifteen() throws Exception {
        Members members = openTile("CM001", 2, Members.class);
        assertEquals("265997000000\nAda Member1\nTeacher\n", Backend.texts(Backend.row(members, R.id.rv_commissions, 15, 0)));
        assertEquals(15, rows(members));

        // Members go 15, then 30, then 32: two full pages of fifteen and a last page of two.
        pullUp(members);
        assertEquals(30, rows(members));
        assertEquals("265997000015\nPam Member16\nClerk\n", Backend.texts(Backend.row(members, R.id.rv_commissions, 30, 15)));
        assertEquals("265997000029\nNia Member30\nNurse\n", Backend.texts(Backend.row(members, R.id.rv_commissions, 30, 29)));
        pullUp(members);
        assertEquals(32, rows(members));
    }

    @Test
    public void emptyListsSaySoAndCloseTheScreen() throws Exception {
        CommissionActivity contributions = openTile("CM002", 1, CommissionActivity.class);
        // The doubled spaces are part of the expected text.
        Backend.dialogShowing("No  Contributions  available");
        Backend.pressOk();
        assertTrue(contributions.isFinishing());

        Members members = openTile("CM002", 2, Members.class);
        Backend.dialogShowing("No  Members  available");
        Backend.pressOk();
        assertTrue(members.isFinishing());
    }

    @Test
    public void unreadableListsAreReportedAndClosed() throws Exception {
        CommissionActivity contributions = openTile("CM999", 1, CommissionActivity.class);
        // Waits for the screen to finish before reading the toast, since the failed reply is
        // handled after the screen has started.
        Backend.waitFor(contributions::isFinishing);
        assertEquals("An error has occurred retrieving your Contributions.Please try again later.", ShadowToast.getTextOfLatestToast());

        Members members = openTile("CM999", 2, Members.class);
        Backend.waitFor(members::isFinishing);
        assertEquals("An error has occurred retrieving your Members.Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAccountShowsTheSignedInProfile() throws Exception {
        // Signs in through the login screen so the account screen shows the profile that sign-in
        // stored: name, email, phone, role and code in that order.
        LoginActivity login = Backend.start(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.username)).setText("manager");
        ((EditText) login.findViewById(R.id.password)).setText("manager123");
        login.findViewById(R.id.logInbtn).performClick();
        Dashboard dashboard = Backend.next(login, Dashboard.class);
        HomeTest.tile(dashboard, false, 3).performClick();
        MyAccount account = Backend.next(dashboard, MyAccount.class);
        assertEquals("Grace Banda\ngrace.banda@example.com\n265991000001\nCredit Manager\nCM001\n",
                Backend.texts(account.findViewById(R.id.ll_labels)));
    }
}
