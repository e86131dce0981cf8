/*
 * Creates image files on external storage and maps content URIs to file paths. createImageFile
 * refreshes the static storage flags and shows a notice and returns null when storage is not both
 * readable and writable. Otherwise it makes a photos folder under a folder named after the app and
 * creates a uniquely named .png file there. getRealPathFromURI looks up a URI's file path through
 * MediaStore, and deleteFile removes the file a URI points to.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tormetra.mobile.apps.titape.thirdparty.R;

public class FileUtilites {

    /**
     * MIME pattern that matches any image type.
     */
    public String IMAGE = "image/*";
    /**
     * Storage flags shared by all calls; updateExternalStorageState sets them and createFile reads
     * them.
     */
    private static Boolean readable = false;
    private static Boolean writeable = false;


    public static File createImageFile(Context context) {
        return createFile(context);
    }


    private static File createFile(Context context) {

        // The flags start false, so they must be refreshed before each check.
        updateExternalStorageState();
        if (!readable || !writeable) {
            // The notice uses a null OK listener, so OK just closes it; callers get null and must
            // handle that.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Permission required")
                    .setMessage(context.getString(R.string.app_name) + " Requires write access to save the captured photo")
                    .setNeutralButton("OK", null)
                    .create();
            dialog.show();

            Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            ViewGroup.LayoutParams neutralButtonLL = neutralButton.getLayoutParams();
            neutralButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
            neutralButton.setLayoutParams(neutralButtonLL);

            return null;
        }

        String fileName = "";
        // Pattern is day-month-year, then 12-hour hour, minute and second, then the AM/PM marker,
        // separated by spaces with a trailing space. Locale.ENGLISH keeps the marker in English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh mm ss a ", Locale.ENGLISH);
        fileName += dateFormat.format(new Date());

        File photo = null;

        File root = Environment.getExternalStorageDirectory();


        File appDir = new File(root, context.getString(R.string.app_name));
        // mkdirs also creates missing parents; its result is not checked, so the exists test below
        // decides whether a file is created.
        if (!appDir.exists())
            appDir.mkdirs();

        File folder = new File(appDir, "photos");
        if (!folder.exists())
            folder.mkdirs();

        if (folder.exists()) {

            try {
                // createTempFile adds random digits between the timestamp prefix and .png, so two
                // photos taken in the same second still get different names. photo stays null if
                // creation throws.
                photo = File.createTempFile(fileName, ".png", folder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return photo;
    }

    private static void updateExternalStorageState() {

        String state = Environment.getExternalStorageState();
        // Mounted means read and write, mounted read-only means read only, and any other state
        // means neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            writeable = readable = true;

        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            readable = true;
            writeable = false;

        } else {

            writeable = readable = false;

        }
    }


    /*****************************
     * Method for
     * getting absolute path
     ***************************/
    private String getRealPathFromURI(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            // Throws IllegalArgumentException if the query result has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result falls back to the URI's own path, as a missing cursor does.
            String path = cursor.moveToFirst() ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
            return path;
        } else

            return contentUri.getPath();
    }


    /**********************
     * Method for deleting
     * the logo file
     **********************/
    public void deleteFile(String uri) {

        // Only the URI's path part is used, so a file URI for a path like /dir/logo.png deletes
        // /dir/logo.png. The result is logged, and false means nothing was deleted.
        Uri fileUri = Uri.parse(uri);
        String file_path = fileUri.getPath();
        File file_to_delete = new File(file_path);
        boolean deleted = file_to_delete.delete();
        Log.e("FileUtilities", "logo file deleted? " + deleted);
    }

}
