/*
 * Signs in through a fresh LoginActivity per test, where signIn fills the two fields and taps the
 * button. Manager credentials store the profile in RealmUtils and open Dashboard, and HR
 * credentials open HrmActivity with code HR001; an empty username, a wrong password or no network
 * start no activity.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.HrmActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced mid-test when a second screen is started, so signIn acts on whichever screen is
     * current.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        login = Backend.start(LoginActivity.class).get();
    }

    private void signIn(String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.logInbtn).performClick();
    }

    @Test
    public void rightPasswordStoresProfileAndOpensHome() throws Exception {
        signIn("manager", "manager123");
        Backend.next(login, Dashboard.class);
        assertEquals("CM001", RealmUtils.getCode());
        assertEquals("Credit Manager", RealmUtils.getRole());
        assertEquals("265991000001", RealmUtils.getPhoneNumber());
        assertEquals("Grace Banda", RealmUtils.getFullName());
        assertEquals("grace.banda@example.com", RealmUtils.getEmail());
        assertEquals("manager", RealmUtils.getUserName());

        // A second sign-in on a new screen overwrites the stored code, CM001 becoming HR001.
        login = Backend.start(LoginActivity.class).get();
        signIn("hr", "hr123");
        Backend.next(login, HrmActivity.class);
        assertEquals("HR001", RealmUtils.getCode());
    }

    @Test
    public void emptyUsernameIsMarkedAndNothingSent() throws Exception {
        signIn("", "manager123");
        assertEquals(login.getString(R.string.error_field_required), ((EditText) login.findViewById(R.id.username)).getError());
        // Sleeping and then running an always-true wait gives a reply the click might have set off
        // time to arrive, so the null checks below are meaningful.
        Thread.sleep(300);
        Backend.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(RealmUtils.getAccount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("manager", "wrong");
        // Waits for the Invalid credentials toast, the sign that the server reply was handled.
        Backend.waitFor(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(RealmUtils.getAccount());
    }

    @Test
    public void noNetworkShowsTheConnectionDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; both are marked
        // disconnected before signing in.
        for (int type = 0; type <= 1; type++) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        signIn("manager", "manager123");
        Backend.dialogShowing("Internet connection");
        // No screen is started while the connection dialog shows.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
