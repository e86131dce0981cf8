/*
 * Drives DataCollectionActivity under Robolectric against the HTTP server that
 * Backend.ensureRunning starts, reaching the form the way a user does, through the dashboard's
 * data grid. The helpers fill the fields, take photos through BackCameraActivity by handing its
 * activity result back by hand, choose an HR once hr.php has answered, and submit the form, then
 * look up the posted record among the server's stored records by its unique description. The tests
 * cover the order of field checks, phone normalisation, photo storage and removal, the map picker
 * round trip and the registered-client list. tearDown restores the static HR endpoint that one
 * test redirects.
 */
package tormetra.mobile.apps.titape.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import tormetra.mobile.apps.titape.thirdparty.activities.BackCameraActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Dashboard;
import tormetra.mobile.apps.titape.thirdparty.activities.DataCollectionActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.MapsActivity;
import tormetra.mobile.apps.titape.thirdparty.activities.Registered;
import tormetra.mobile.apps.titape.thirdparty.adapters.PhotosAdapter;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

/** The data collection form, its HR choice, map, photos and clients. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectionTest {
    /**
     * Captured before any test runs, so that tearDown can put the static endpoint back. Every test
     * in the JVM shares Endpoints.HR_URL.
     */
    private final String hrUrl = Endpoints.HR_URL;

    @Before
    public void setUp() throws Exception {
        // ensureRunning starts the server only when nothing listens on 8181, so every test reuses
        // one server process, and the records it stores accumulate across tests.
        Backend.ensureRunning();
    }

    @After
    public void tearDown() {
        // hrChoiceComesFromTheServer points HR_URL at members.php. Without this reset, forms in
        // later tests would load their HR list from that endpoint.
        Endpoints.HR_URL = hrUrl;
    }

    /**
     * Signs in with the code, clicks the first tile of the data grid (not the loans grid), and
     * builds the activity that the dashboard asked to start.
     */
    static DataCollectionActivity form(String code) throws Exception {
        Dashboard dashboard = HomeTest.dashboard(code);
        HomeTest.tile(dashboard, false, 0).performClick();
        return Backend.next(dashboard, DataCollectionActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, so a caller can assert that a field passed.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Sends the form and returns the error it puts on the field. */
    private static String sendFor(DataCollectionActivity form, int id) {
        // Each send stops at the first field that fails, so the error read back belongs to the
        // earliest field that is still empty or invalid.
        form.findViewById(R.id.send).performClick();
        return error(form, id);
    }

    /**
     * Every value here passes the form's checks. The description is later the key for finding the
     * record on the server, so callers pass one that is unique.
     */
    static void fill(DataCollectionActivity form, String phone, String description) {
        type(form, R.id.et_fn, "Esther");
        type(form, R.id.et_ln, "Banda");
        type(form, R.id.et_pn, phone);
        type(form, R.id.et_id, "MW123456");
        type(form, R.id.et_occupation, "Teacher");
        type(form, R.id.et_location, "Area 47");
        type(form, R.id.et_description, description);
    }

    /** Takes a photo for the slot through BackCameraActivity and returns the saved file's path. */
    static String takePhoto(DataCollectionActivity form, int slot) throws Exception {
        // The camera needs mounted external storage and the CAMERA permission. Without writable
        // storage it shows an error and does not finish, which the removal test relies on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Waits until the photo list has the slot, then clicks its empty-slot layout, which starts
        // the camera for a result.
        Backend.row(form, R.id.photos_rv, slot + 1, slot).findViewById(R.id.no_photo_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The form asks for the camera under request code 1235; receiveResult below delivers the
        // answer against the same intent.
        assertEquals(1235, request.requestCode);
        // Robolectric does not launch activities that are started for a result, so the camera
        // screen is built from the requested intent, and its result is passed back to the form by
        // hand.
        BackCameraActivity camera = Robolectric.buildActivity(BackCameraActivity.class, request.intent).setup().get();
        camera.findViewById(R.id.btn_capture).performClick();
        // A successful capture finishes the camera, and the IMAGE extra of its result holds the
        // saved file's path.
        assertTrue(camera.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return shadowOf(camera).getResultIntent().getStringExtra("IMAGE");
    }

    /** Chooses the HR at position in the form's spinner, once hr.php has filled it. */
    static void chooseHr(DataCollectionActivity form, int position) throws InterruptedException {
        // The HR spinner fills only after "yes" is chosen. The server answers this code with two
        // HR users, so the wait is for a count of exactly two.
        form.findViewById(R.id.rb_hryes).performClick();
        Spinner hrs = form.findViewById(R.id.hr_spinner);
        Backend.waitFor(() -> hrs.getCount() == 2);
        hrs.setSelection(position);
        // A condition that is true at once makes waitFor idle the main looper once, which lets the
        // selection listener run before the test goes on.
        Backend.waitFor(() -> true);
    }

    /** Sends the filled form, waits for the success dialog and returns the record the server got. */
    static JSONObject submit(DataCollectionActivity form, String description) throws Exception {
        // After the success dialog appears, the server's records are searched from the newest
        // backwards, and the first record whose description matches is returned.
        form.findViewById(R.id.send).performClick();
        Backend.dialogShowing("The data was successfully submitted");
        JSONArray records = new JSONArray(Backend.stored("records"));
        for (int i = records.length() - 1; i >= 0; i--) {
            if (records.getJSONObject(i).getString("description").equals(description)) {
                return records.getJSONObject(i);
            }
        }
        // This is reached when the dialog showed but the server holds no record with this
        // description.
        throw new AssertionError("The server got no record " + description);
    }

    @Test
    public void submitStoresPhotosAndSendsEveryField() throws Exception {
        DataCollectionActivity form = form("CM001");
        // nanoTime makes the description unique, since records from earlier tests stay on the
        // server.
        String description = "Collected " + System.nanoTime();
        fill(form, "0991234567", description);
        chooseHr(form, 1);
        String photo = takePhoto(form, 0);
        takePhoto(form, 1);

        JSONObject record = submit(form, description);
        assertEquals("Esther", record.getString("firstname"));
        assertEquals("Banda", record.getString("lastname"));
        assertEquals("MW123456", record.getString("idno"));
        assertEquals("Teacher", record.getString("occupation"));
        // The fields that fill never touches arrive with the form's defaults: the gender choice it
        // starts with, and N/A for salary and net while employment stays unchosen.
        assertEquals("Male", record.getString("gender"));
        assertEquals("Area 47", record.getString("location"));
        assertEquals("N/A", record.getString("salary"));
        assertEquals("N/A", record.getString("net"));
        // username is the signed-in name and hr is the sign-in code, while hrid is the userid of
        // the HR user chosen at spinner position 1.
        assertEquals("manager", record.getString("username"));
        assertEquals("CM001", record.getString("hr"));
        assertEquals("HR002", record.getString("hrid"));
        // A local number loses its leading 0 and gains the country digits. For example, 0991234567
        // becomes 265 followed by 991234567.
        assertEquals("265991234567", record.getString("phone"));
        // Both photos of the batch are stored, each under a name of its own.
        JSONArray urls = new JSONArray(record.getString("photo"));
        assertEquals(2, urls.length());
        assertFalse(urls.getString(0).equals(urls.getString(1)));
        for (int i = 0; i < 2; i++) {
            File stored = new File(Uri.parse(urls.getString(i)).getPath());
            assertTrue(stored.isFile());
            // Each stored file sits at a path other than the one the camera saved to.
            assertFalse(stored.getPath().equals(photo));
        }

        // Pressing OK on the success dialog closes the form.
        Backend.pressOk();
        assertTrue(form.isFinishing());
    }

    @Test
    public void internationalNumberIsSentWithoutItsPlus() throws Exception {
        DataCollectionActivity form = form("CM001");
        String description = "Plus number " + System.nanoTime();
        // A number given with a leading plus keeps its digits and loses only the plus, ending up
        // equal to the local form above.
        fill(form, "+265991234567", description);
        // One photo is taken because a form with no photo is refused with a photo prompt, as
        // formChecksItsFieldsInOrder shows.
        takePhoto(form, 0);
        assertEquals("265991234567", submit(form, description).getString("phone"));
    }

    @Test
    public void failedPhotoUploadSendsNothing() throws Exception {
        DataCollectionActivity form = form("CM001");
        String description = "Lost photo " + System.nanoTime();
        fill(form, "0991234567", description);
        // Deleting the first photo's file before sending makes saving it fail. The form then shows
        // the save error and posts no record at all, even though the second photo is intact.
        assertTrue(new File(takePhoto(form, 0)).delete());
        takePhoto(form, 1);
        form.findViewById(R.id.send).performClick();
        Backend.dialogShowing("Unable to save the image");
        assertFalse(Backend.stored("records").contains(description));
    }

    @Test
    public void formChecksItsFieldsInOrder() throws Exception {
        DataCollectionActivity form = form("CM001");
        assertEquals("Enter Firstname", sendFor(form, R.id.et_fn));
        type(form, R.id.et_fn, "Esther");
        assertEquals("Enter Lastname", sendFor(form, R.id.et_ln));
        type(form, R.id.et_ln, "Banda");
        assertEquals("Enter the phone number", sendFor(form, R.id.et_pn));
        // Six digits are refused as incorrect, while the seven-digit number entered next passes
        // the phone check.
        type(form, R.id.et_pn, "099123");
        assertEquals("Enter the correct phone number", sendFor(form, R.id.et_pn));
        type(form, R.id.et_pn, "0991234");
        assertEquals("Enter the ID Number", sendFor(form, R.id.et_id));
        type(form, R.id.et_id, "MW123456");
        assertEquals("Enter the Occupation", sendFor(form, R.id.et_occupation));
        type(form, R.id.et_occupation, "Teacher");
        assertEquals("Enter location name", sendFor(form, R.id.et_location));
        type(form, R.id.et_location, "Area 47");
        assertEquals("Provide a brief comment", sendFor(form, R.id.et_description));
        type(form, R.id.et_description, "No photo");
        form.findViewById(R.id.send).performClick();
        // Once every text field is valid, a missing photo is reported in a dialog rather than as a
        // field error. The doubled space is in the text as shown.
        Backend.dialogShowing("Click to take  a photo");

        // Employment fields come first, and only once "employed: yes" is chosen.
        form.findViewById(R.id.rb_empyes).performClick();
        // Choosing "employed: yes" reveals the employment section, whose fields join the checks.
        assertEquals(View.VISIBLE, form.findViewById(R.id.employee_form).getVisibility());
        assertEquals("Enter Employer Number", sendFor(form, R.id.et_employeeNumber));
        type(form, R.id.et_employeeNumber, "EMP1");
        assertEquals("Enter Company Name", sendFor(form, R.id.et_companyName));
        type(form, R.id.et_companyName, "Queens Hospital");
        assertEquals("Enter Employment year", sendFor(form, R.id.et_employmentYear));
        type(form, R.id.et_employmentYear, "2019");
        assertEquals("Enter Gross Salary", sendFor(form, R.id.et_employeeSalary));
        type(form, R.id.et_employeeSalary, "300000");
        // The test stops at the last employment check, leaving net salary empty.
        assertEquals("Enter Net Salary", sendFor(form, R.id.et_employeenetSalary));
    }

    @Test
    public void hrChoiceComesFromTheServer() throws Exception {
        DataCollectionActivity form = form("CM001");
        chooseHr(form, 0);
        // Position 0 shows the first HR user the server returned. The text is trimmed because
        // texts ends every text it collects with a newline.
        assertEquals("Hellen Phiri", Backend.texts(((Spinner) form.findViewById(R.id.hr_spinner)).getSelectedView()).trim());
        // The no-HR notice stays hidden while the list has entries.
        assertEquals(View.GONE, form.findViewById(R.id.tv_nohr).getVisibility());

        // members.php answers [] to a post without a code.
        Endpoints.HR_URL = Endpoints.MEMBERS_URL;
        // The HR list is requested when this form is built, so it comes from the redirected
        // endpoint. An empty answer shows the no-HR notice.
        DataCollectionActivity noHr = form("CM001");
        Backend.waitFor(() -> noHr.findViewById(R.id.tv_nohr).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickedPlaceFillsLocationAndMovesTheMarker() throws Exception {
        DataCollectionActivity form = form("CM001");
        // Clicking the map starts MapsActivity for a result under request code 1000.
        form.findViewById(R.id.map).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, request.intent).setup().get();
        // Idles the main looper once so that the map finishes its setup before any touch arrives.
        Backend.waitFor(() -> true);

        View map = maps.findViewById(R.id.map);
        // The tap lands 100 pixels right of the centre and 50 above it. The assertions below
        // expect 0.01 east and 0.005 north of the start, which is 10000 pixels a degree on both
        // axes in this test.
        float x = map.getWidth() / 2f + 100, y = map.getHeight() / 2f - 50;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, count as a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Backend.waitFor(() -> true);
        maps.findViewById(R.id.btn_confirm).performClick();
        assertTrue(maps.isFinishing());

        Intent picked = shadowOf(maps).getResultIntent();
        LatLng place = picked.getParcelableExtra("LAT LNG");
        assertEquals(MapsActivity.NAIROBI.latitude + 0.005, place.latitude, 1e-9);
        assertEquals(MapsActivity.NAIROBI.longitude + 0.01, place.longitude, 1e-9);
        // The name extra is the latitude and longitude to five decimals, joined by a comma and a
        // space.
        assertEquals("-1.28139, 36.82722", picked.getStringExtra("name"));

        // Delivering the result fills the location field with the name and moves the form's
        // marker. The marker is private, so it is read through reflection.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("-1.28139, 36.82722", ((EditText) form.findViewById(R.id.et_location)).getText().toString());
        Field marker = DataCollectionActivity.class.getDeclaredField("marker");
        marker.setAccessible(true);
        assertEquals(place, ((Marker) marker.get(form)).getPosition());

        // Back at the picker, the map starts at the picked place.
        form.findViewById(R.id.map).performClick();
        request = shadowOf(form).getNextStartedActivityForResult();
        // This is built from the new request. Confirming without a tap returns the picked place,
        // which shows that the picker started there.
        maps = Robolectric.buildActivity(MapsActivity.class, request.intent).setup().get();
        Backend.waitFor(() -> true);
        maps.findViewById(R.id.btn_confirm).performClick();
        assertEquals(place, shadowOf(maps).getResultIntent().getParcelableExtra("LAT LNG"));
    }

    @Test
    public void cameraFillsThePhotoSlotAndRemovalDeletesTheFile() throws Exception {
        DataCollectionActivity form = form("CM001");
        String photo = takePhoto(form, 0);
        assertTrue(new File(photo).isFile());
        // PhotosAdapter.photos holds one entry for each slot. After one photo it holds that path,
        // plus an empty string for the slot still to fill.
        PhotosAdapter photos = (PhotosAdapter) ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.photos_rv)).getAdapter();
        assertEquals(photo, photos.photos.get(0));
        assertEquals("", photos.photos.get(1));

        // Removing the photo deletes its file and drops its entry, leaving a single slot.
        Backend.row(form, R.id.photos_rv, 2, 0).findViewById(R.id.remove_photo_button).performClick();
        assertFalse(new File(photo).exists());
        assertEquals(1, photos.photos.size());

        // Without writable storage the camera screen says so and stays open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // With read-only storage, the camera still opens. Capturing, however, shows the
        // write-access dialog and does not finish, so no result reaches the form.
        Backend.row(form, R.id.photos_rv, 1, 0).findViewById(R.id.no_photo_layout).performClick();
        BackCameraActivity camera = Robolectric.buildActivity(BackCameraActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        camera.findViewById(R.id.btn_capture).performClick();
        Backend.dialogShowing("Requires write access");
        assertFalse(camera.isFinishing());
    }

    @Test
    public void registeredClientOpensTheFilledForm() throws Exception {
        Dashboard dashboard = HomeTest.dashboard("CM001");
        shadowOf(dashboard).clickMenuItem(R.id.action_registered);
        Registered registered = Backend.next(dashboard, Registered.class);
        // Waits for at least two client rows. Each row shows the full name on one line and the
        // phone on the next.
        View row = Backend.row(registered, R.id.rv_commissions, 2, 0);
        assertEquals("Esther Banda\n0991112223\n", Backend.texts(row));
        // Clicking a row opens the form with the client's saved fields filled in, the employment
        // ones included.
        row.performClick();

        DataCollectionActivity form = Backend.next(registered, DataCollectionActivity.class);
        assertEquals("Esther", ((EditText) form.findViewById(R.id.et_fn)).getText().toString());
        assertEquals("Banda", ((EditText) form.findViewById(R.id.et_ln)).getText().toString());
        assertEquals("MW123456", ((EditText) form.findViewById(R.id.et_id)).getText().toString());
        assertEquals("Teacher", ((EditText) form.findViewById(R.id.et_occupation)).getText().toString());
        assertEquals("350000", ((EditText) form.findViewById(R.id.et_employeeSalary)).getText().toString());
        assertEquals("Ministry of Education", ((EditText) form.findViewById(R.id.et_companyName)).getText().toString());
        assertEquals("0991112223", ((EditText) form.findViewById(R.id.et_pn)).getText().toString());
    }

    @Test
    public void registeredClientsEmptyOrUnreadable() throws Exception {
        // CM002 has no registered clients, so the screen shows an empty-list dialog and closes
        // when OK is pressed.
        Backend.signedIn("manager", "CM002", "Credit Manager");
        Registered registered = Backend.start(Registered.class).get();
        Backend.dialogShowing("No  Members  available");
        Backend.pressOk();
        assertTrue(registered.isFinishing());

        // The server's answer for CM999 cannot be read by the screen, so it shows an error toast
        // and finishes without starting any other screen.
        Backend.signedIn("manager", "CM999", "Credit Manager");
        Registered broken = Backend.start(Registered.class).get();
        Backend.waitFor(broken::isFinishing);
        assertEquals("An error has occurred retrieving your Members.Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(broken).getNextStartedActivity());
    }
}
