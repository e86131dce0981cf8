package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.HrmActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.LoginActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Splash;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    private Splash splashAfterDelay() {
        Splash splash = Backend.start(Splash.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void freshInstallGoesToSignIn() throws Exception {
        LoginActivity login = Backend.next(splashAfterDelay(), LoginActivity.class);
        assertEquals(LoginActivity.class, login.getClass());
    }

    @Test
    public void storedCreditManagerGoesToDashboard() throws Exception {
        Backend.signedIn("manager", "CM001", "Credit Manager");
        Backend.next(splashAfterDelay(), Dashboard.class);
    }
}
