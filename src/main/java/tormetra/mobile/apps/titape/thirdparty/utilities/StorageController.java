/*
 * Uploads images to Firebase Storage and deletes local and remote copies, using paths built from
 * the app name string resource, a folder, and a timestamp precise to the second. storeImage
 * uploads a byte array and storeImages uploads a list of files. Each chains the upload into a
 * download-URL request and reports through a listener whose callbacks run as those tasks finish.
 * storeImages takes its folder from RealmUtils.getUserName and collects URLs into a list shared by
 * all its callbacks. deletePhoto removes a local file and, when given a download URL, the matching
 * remote object.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.PhotoListener;
import tormetra.mobile.apps.titape.thirdparty.Interfaces.UploadListener;
import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.App;

public class StorageController {
    private static String TAG = StorageController.class.getSimpleName();
    public static void storeImage(byte[] bytes, final UploadListener uploadListener, String type) {
        final FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        final StorageReference storageRef = firebaseStorage.getReference();
        // The path is app name / type / timestamp, so two calls with the same type within the same
        // second resolve to the same object path.
        final StorageReference imagesRef = storageRef.child(App.getInstance().getString(R.string.app_name) +"/"+type+"/" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        // putBytes starts the upload and returns at once; everything below runs later as
        // callbacks.
        UploadTask uploadTask = imagesRef.putBytes(bytes);
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) {
                // A failed upload is only logged here. The chain still goes on to request the
                // download URL, so what the listeners see comes from that request.
                if (!task.isSuccessful()) {
                    try {
                        throw task.getException();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return imagesRef.getDownloadUrl();
            }
        })
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(Task<Uri> task) {
                        // Called on every outcome with the URL task; failed or success is called
                        // as well, depending on that task's result.
                        uploadListener.completed(task);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "onFailure: exception is " + e.getMessage());
                        uploadListener.failed();
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        uploadListener.success(uri);
                    }
                });

    }

    /**
     * photoUri is a local file path, and type must match the folder used when the object was
     * uploaded, since the remote path is rebuilt from it.
     */
    public static void deletePhoto(String photoUri, String downloadUrl, String type) {
        try {
            Log.e(TAG, "deletePhoto: uri is " + photoUri);
            // Parsing rejects malformed paths before anything is deleted. The path is quoted as
            // it is parsed, so a space or another character a URI must escape is taken as is.
            new URI(null, null, photoUri, null).getPath();
            File file = new File(photoUri);
            // delete returns false instead of throwing when the file is absent, so a missing local
            // file does not stop the remote deletion below.
            boolean deleted = file.delete();
            Log.e(TAG, "deletePhoto: deleted? " + deleted);
            // Remote deletion is skipped for a null or empty download URL, which leaves only the
            // local delete.
            if (downloadUrl != null && !downloadUrl.isEmpty()) {
                Uri downloadUri = Uri.parse(downloadUrl);
                final FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
                final StorageReference storageRef = firebaseStorage.getReference();
                // The remote path is rebuilt as app name / type / the last path segment of the
                // download URL.
                final StorageReference fileRef = storageRef.child(App.getInstance().getString(R.string.app_name) +"/"+type+"/" + downloadUri.getLastPathSegment());
                // The returned task is not observed, so this method returns before the deletion
                // finishes and its outcome is never reported.
                fileRef.delete();

            }


        } catch (URISyntaxException e) {
            // Only a malformed path lands here, and in that case neither the local nor the remote
            // copy is deleted.
            e.printStackTrace();
        }

    }

    /**
     * Uploads each file under app name / user name / timestamp and its index in the batch, so
     * files started within the same second get names of their own.
     */
    public static void storeImages(final List<String> files, final PhotoListener photoListener) {

        final FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        final StorageReference storageRef = firebaseStorage.getReference();
        // Read once before the loop, so every file in the batch goes under the same app and user
        // folder.
        final String appName = App.getInstance().getString(R.string.app_name);
        final String userName = RealmUtils.getUserName();
        final ArrayList<String> photosUris = new ArrayList<>();
        // A one-element array lets the anonymous listeners change the flag, since they can only
        // capture effectively final locals.
        final boolean[] failed = {false};
        // With an empty list no upload starts, and neither success nor failed is ever called.
        for (int i = 0; i < files.size(); i++) {
            final StorageReference imagesRef = storageRef.child(appName + "/" + userName
                    + "/" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()) + "-" + i);
            final File objectFile = new File(files.get(i));
            Log.e(TAG, "storeImages: files exists? "+ objectFile.exists());

            Uri filePath = Uri.fromFile(objectFile);
            // Uploads start one after another without waiting, so all files in the batch transfer
            // at the same time.
            UploadTask uploadTask = imagesRef.putFile(filePath);
            Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) {
                    if (!task.isSuccessful()) {
                        // The upload error is only printed, and the download-URL request still
                        // follows, as in storeImage.
                        task.getException().printStackTrace();
                    }
                    return imagesRef.getDownloadUrl();
                }
            });
            urlTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    // Only logs; the outcome is reported by the failure and success listeners.
                    Log.e(TAG, "onComplete called----");
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "onFailure: exception is " + e.getMessage());
                            // The first failed upload is reported; the batch then never succeeds.
                            if (!failed[0]) {
                                failed[0] = true;
                                photoListener.failed();
                            }
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            photosUris.add(uri.toString());
                            // success() is reported once every file's URL has been collected,
                            // whichever upload finishes last. URLs are added in completion order,
                            // not file order.
                            if(photosUris.size() == files.size()){
                                photoListener.success(photosUris);
                            }
                        }
                    });
        }
    }

    public static void storeImagesLocally(ArrayList<String> files, PhotoListener photoListener){
        String photoDir = RealmUtils.getUserName();
        final ArrayList<String> photosUris = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File existingFile = new File(files.get(i));
        }
    }

}
