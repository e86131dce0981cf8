/*
 * Submits a data collection record addressed to an HR user under a unique employee number, then
 * signs in as HR002 and finds that record among the HR home rows. Approving goes through a comment
 * dialog: an empty comment keeps the dialog open with a field error, a comment sent to a path the
 * server lacks ends in the "ERRO" toast, and a comment sent to the real path shows a success
 * dialog and is saved on the stored record. The test rewrites the static comment URL, so tearDown
 * puts back the value captured when the instance was built.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tormetra.mobile.apps.titape.thirdparty.activities.DataCollectionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.HrmActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

/** The HR home lists the records sent to this HR, and approves one with a comment. */
@RunWith(RobolectricTestRunner.class)
public class HrTest {

    /**
     * Read when JUnit builds the test instance, before the test body changes the static, so
     * tearDown can restore it even after a failed assertion; otherwise later tests in the same run
     * would post comments to the missing path.
     */
    private final String commentUrl = Endpoints.HR_COMMENT_URL;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    @After
    public void tearDown() {
        Endpoints.HR_COMMENT_URL = commentUrl;
    }

    @Test
    public void recordSentToHrIsListedAndApproved() throws Exception {
        DataCollectionActivity form = DataCollectionTest.form("CM001");
        // nanoTime makes the number differ on every run, so the row search below picks this run's
        // record even if records from earlier runs are still listed.
        String employeeNo = "EMP" + System.nanoTime();
        DataCollectionTest.fill(form, "0991234567", "For HR " + employeeNo);
        form.findViewById(R.id.rb_empyes).performClick();
        ((EditText) form.findViewById(R.id.et_employeeNumber)).setText(employeeNo);
        ((EditText) form.findViewById(R.id.et_companyName)).setText("Queens Hospital");
        ((EditText) form.findViewById(R.id.et_employmentYear)).setText("2019");
        ((EditText) form.findViewById(R.id.et_employeeSalary)).setText("300000");
        ((EditText) form.findViewById(R.id.et_employeenetSalary)).setText("240000");
        DataCollectionTest.chooseHr(form, 1);
        DataCollectionTest.takePhoto(form, 0);
        String id = DataCollectionTest.submit(form, "For HR " + employeeNo).getString("id");

        Backend.signedIn("hr2", "HR002", "Hr");
        HrmActivity hr = Backend.start(HrmActivity.class).get();
        RecyclerView list = hr.findViewById(R.id.rvHome);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View row = null;
        // Stops at the first row whose texts contain the number; if none does, row stays null and
        // the assertion below cannot pass.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            View candidate = Backend.row(hr, R.id.rvHome, 1, i);
            if (Backend.texts(candidate).contains(employeeNo)) {
                row = candidate;
            }
        }
        assertEquals("Employee Number: " + employeeNo + "\nSalary: 300000\nDescription: For HR " + employeeNo + "\nApprove\n",
                Backend.texts(row));

        row.findViewById(R.id.btn_approve).performClick();
        Dialog approve = Backend.dialog();
        EditText comment = approve.findViewById(R.id.inputCommentText);
        approve.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter  comment", comment.getError().toString());
        // The refused dialog stays open, so the same dialog and comment field are reused for the
        // failing attempt.
        assertTrue(approve.isShowing());

        // A comment that does not reach the server gives the error toast.
        Endpoints.HR_COMMENT_URL = Endpoints.BASE_URL + "titape/new/missing.php";
        comment.setText("Checked with payroll");
        approve.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(() -> "ERRO".equals(ShadowToast.getTextOfLatestToast()));

        Endpoints.HR_COMMENT_URL = commentUrl;
        row.findViewById(R.id.btn_approve).performClick();
        approve = Backend.dialog();
        ((EditText) approve.findViewById(R.id.inputCommentText)).setText("Checked with payroll");
        approve.findViewById(R.id.btn_ok).performClick();
        Backend.dialogShowing("Approved successfully");
        // Rereads the stored records on each step and stops at the one with the submitted id; if
        // none matches, getJSONObject runs past the end and throws, failing the test.
        for (int i = 0; ; i++) {
            JSONObject record = new org.json.JSONArray(Backend.stored("records")).getJSONObject(i);
            if (record.getString("id").equals(id)) {
                assertEquals("Checked with payroll", record.getString("comment"));
                break;
            }
        }
    }
}
