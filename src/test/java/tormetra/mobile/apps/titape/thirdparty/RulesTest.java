/*
 * Checks parts that need no screen: inserts into sqliteDatabase's data table, the fallbacks and
 * update rules of the Account stored through RealmUtils, and the server paths in Endpoints. Each
 * test expects an empty store at its start: insert ids begin at 1 and getAccount starts null.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tormetra.mobile.apps.titape.thirdparty.database.sqliteDatabase;
import tormetra.mobile.apps.titape.thirdparty.models.Account;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;
import tormetra.mobile.apps.titape.thirdparty.utilities.RealmUtils;

/** The local record store, and the rules of the stored profile and the server paths. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void localStoreInsertsRowsWithTheirGroup() {
        sqliteDatabase store = new sqliteDatabase(RuntimeEnvironment.getApplication());
        // The first insert returns 1 and is found below under id 1; the fourteenth argument fills
        // the group column.
        assertEquals(1, store.insert("Teacher", "Needs a loan", "Area 47", "MW123456", "0,0", "manager",
                "EMP1", "Queens Hospital", "2019", "HR001", "300000", "Esther", "Banda", "Group A", "2", "2026-12-17"));
        // Only the first value, the two names and the group are given; the other columns take
        // null, and the id goes on to 2.
        assertEquals(2, store.insert("Nurse", null, null, null, null, null,
                null, null, null, null, null, "Frank", "Phiri", "Group B", null, null));
        // group is quoted because GROUP is an SQL keyword.
        try (Cursor row = store.getReadableDatabase().rawQuery(
                "SELECT \"group\", firstname, hrid, timestamp FROM data WHERE id = ?", new String[]{"1"})) {
            assertTrue(row.moveToFirst());
            assertEquals("Group A", row.getString(0));
            assertEquals("Esther", row.getString(1));
            assertEquals("HR001", row.getString(2));
            assertFalse(row.isNull(3));
        }
    }

    @Test
    public void profileReadsFallBackUntilARowExists() {
        // With no stored row, phone, email and device id read as empty strings, while account and
        // role read as null and both login checks read false.
        assertNull(RealmUtils.getAccount());
        assertEquals("", RealmUtils.getPhoneNumber());
        assertEquals("", RealmUtils.getEmail());
        assertEquals("", RealmUtils.getDeviceUniqueId());
        assertFalse(RealmUtils.loggedOut());
        assertFalse(RealmUtils.isSignedIn());
        assertNull(RealmUtils.getRole());

        // Once setCode stores a code, the phone number reads null instead of empty, loggedOut
        // turns true, and profile URL and full name read empty.
        RealmUtils.setCode("CM001");
        assertNull(RealmUtils.getPhoneNumber());
        assertTrue(RealmUtils.loggedOut());
        assertEquals("", RealmUtils.getProfileURL());
        assertEquals("", RealmUtils.getFullName());
        assertEquals("CM001", RealmUtils.getCode());
    }

    @Test
    public void updateKeepsIdentityFieldsAndOverwritesStatus() {
        Account first = new Account();
        first.setName("Grace");
        first.setEmail("grace@example.com");
        first.setStatus("active");
        first.setLoanLimit("1000");
        RealmUtils.updateAccount(first);

        Account second = new Account();
        second.setName("Other");
        second.setEmail("other@example.com");
        second.setIdNumber("MW1");
        second.setStatus("blocked");
        // The second update leaves name and email as first stored, but takes idNumber, status and
        // loanLimit from the new account, even the loanLimit it left null.
        RealmUtils.updateAccount(second);

        Account stored = RealmUtils.getAccount();
        assertEquals("Grace", stored.getName());
        assertEquals("grace@example.com", stored.getEmail());
        assertEquals("MW1", stored.getIdNumber());
        assertEquals("blocked", stored.getStatus());
        assertNull(stored.getLoanLimit());
    }

    @Test
    public void loginStateClearsTheNameAndClearRealmForgetsAll() {
        RealmUtils.setName("manager");
        RealmUtils.setLoggedIn(true);
        // Setting logged in after setName leaves the user name empty.
        assertEquals("", RealmUtils.getUserName());
        assertFalse(RealmUtils.loggedOut());

        // clearRealm removes the stored account entirely.
        RealmUtils.clearRealm();
        assertNull(RealmUtils.getAccount());
    }

    @Test
    public void everyRequestGoesToTheTestPathsOfOneServer() {
        // All paths hang off this one base URL.
        String base = "https://backend.example:8181/service/";
        assertEquals(base, Endpoints.BASE_URL);
        assertEquals(base + "titape/new/login.php", Endpoints.LOGIN_URL);
        assertEquals(base + "titape/new/appversion.php", Endpoints.CONFIRM_APPVERSION_URL);
        assertEquals(base + "titape/new/approved.php", Endpoints.APPROVED_LOANS_URL);
        assertEquals(base + "titape/new/unpaid.php", Endpoints.UNPAID_URL);
        assertEquals(base + "titape/new/newhr.php", Endpoints.NEWHRDATA_URL);
    }
}
