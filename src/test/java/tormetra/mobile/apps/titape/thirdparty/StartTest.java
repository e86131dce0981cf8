package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.HrmActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Splash;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

/** The version check at the start, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final String versionUrl = Endpoints.CONFIRM_APPVERSION_URL;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    @After
    public void tearDown() {
        Endpoints.CONFIRM_APPVERSION_URL = versionUrl;
    }

    private Splash splashAfterDelay() {
        Splash splash = Backend.start(Splash.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void currentVersionRoutesByStoredRole() throws Exception {
        Backend.next(splashAfterDelay(), LoginActivity.class);

        Backend.signedIn("manager", "CM001", "Credit Manager");
        Backend.next(splashAfterDelay(), Dashboard.class);

        Backend.signedIn("hr", "HR001", "Hr");
        Backend.next(splashAfterDelay(), HrmActivity.class);
    }

    @Test
    public void anotherAnswerAsksForTheUpdate() throws Exception {
        // login.php answers "error" to a post without credentials.
        Endpoints.CONFIRM_APPVERSION_URL = Endpoints.LOGIN_URL;
        Splash splash = splashAfterDelay();
        Backend.dialogShowing("new version");

        Backend.dialog().findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=tormetra.mobile.apps.titape.thirdparty", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAnswerShowsError() throws Exception {
        Endpoints.CONFIRM_APPVERSION_URL = "https://backend.example:8182/service/titape/new/appversion.php";
        Splash splash = splashAfterDelay();
        Backend.waitFor(() -> "Sorry,Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
