/*
 * Sends invites through the dashboard menu's invite dialog and through the invite screen that
 * dialog opens, signed in with code CM001. Numbers typed as 07…, +2567… or 2567… are each expected
 * in the stored invites as 2567 plus the rest, paired with the code. Empty input is refused with a
 * field error, and with INVITE_URL pointed at a missing path neither route reports success;
 * tearDown restores the URL captured when the instance was built.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.InviteActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

/** Invites from the dashboard's dialog and from the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final String inviteUrl = Endpoints.INVITE_URL;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    @After
    public void tearDown() {
        Endpoints.INVITE_URL = inviteUrl;
    }

    /**
     * Waits until the current dialog is the one holding the phone field, so callers never get a
     * null or an unrelated dialog.
     */
    private static Dialog inviteDialog(Dashboard dashboard) throws InterruptedException {
        shadowOf(dashboard).clickMenuItem(R.id.action_invite);
        Backend.waitFor(() -> Backend.dialog() != null && Backend.dialog().findViewById(R.id.et_phone) != null);
        return Backend.dialog();
    }

    @Test
    public void dialogSendsTheNumberInInternationalForm() throws Exception {
        Dashboard dashboard = HomeTest.dashboard("CM001");
        Dialog invite = inviteDialog(dashboard);
        EditText phone = invite.findViewById(R.id.et_phone);
        invite.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter the phone number", phone.getError().toString());
        assertTrue(invite.isShowing());

        // Up to eight digits that differ per run; for example 12345678 is typed as 0712345678 and
        // expected back as 256712345678.
        String number = String.valueOf(System.nanoTime() % 100000000);
        phone.setText("07" + number);
        invite.findViewById(R.id.btn_ok).performClick();
        Backend.dialogShowing("Invite  sent successfully");
        assertTrue(Backend.stored("invites").contains("{\"phone\":\"2567" + number + "\",\"code\":\"CM001\"}"));

        // An invite the server does not take is not reported as sent.
        Endpoints.INVITE_URL = Endpoints.BASE_URL + "titape/new/missing.php";
        invite = inviteDialog(dashboard);
        ((EditText) invite.findViewById(R.id.et_phone)).setText("0700000001");
        invite.findViewById(R.id.btn_ok).performClick();
        // dialogShowing returns the shown dialog's texts, which must be the error and must not
        // include the success message.
        assertFalse(Backend.dialogShowing("An error occurred").contains("Invite  sent successfully"));
    }

    @Test
    public void inviteScreenSendsSeveralNumbers() throws Exception {
        Dashboard dashboard = HomeTest.dashboard("CM001");
        inviteDialog(dashboard).findViewById(R.id.btn_invite).performClick();
        InviteActivity screen = Backend.next(dashboard, InviteActivity.class);

        EditText phones = screen.findViewById(R.id.et_phones);
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter the phone numbers", phones.getError().toString());

        String number = String.valueOf(System.nanoTime() % 100000000);
        phones.setText("07" + number + "\n+2567" + number + ", 2567" + number);
        screen.findViewById(R.id.btn_send).performClick();
        Backend.dialogShowing("Invite  sent successfully");
        String sent = "{\"phone\":\"2567" + number + "\",\"code\":\"CM001\"}";
        String invites = Backend.stored("invites");
        // Counts occurrences of the stored entry: Pattern.quote keeps its braces and quotes
        // literal, and the -1 limit keeps trailing empty pieces, so three matches give four pieces
        // and 4 - 1 = 3, one per written form of the number.
        assertEquals(3, invites.split(java.util.regex.Pattern.quote(sent), -1).length - 1);
        Backend.pressOk();
        assertTrue(screen.isFinishing());

        Endpoints.INVITE_URL = Endpoints.BASE_URL + "titape/new/missing.php";
        InviteActivity failing = Backend.start(InviteActivity.class).get();
        ((EditText) failing.findViewById(R.id.et_phones)).setText("0700000001");
        failing.findViewById(R.id.btn_send).performClick();
        Backend.dialogShowing("An error occurred");
        Backend.pressOk();
        // Unlike after success, pressing OK after the error leaves the screen open.
        assertFalse(failing.isFinishing());
    }
}
