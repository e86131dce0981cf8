/*
 * Callback with three outcomes: a Uri on success, the finished Uri Task, or failure.
 */
package tormetra.mobile.apps.titape.thirdparty.Interfaces;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public interface UploadListener {
    void success(Uri uri);

    void completed(Task<Uri> uriTask);

    void failed();
}
