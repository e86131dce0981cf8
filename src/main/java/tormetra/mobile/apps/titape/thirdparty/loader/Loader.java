package tormetra.mobile.apps.titape.thirdparty.loader;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A busy indicator over an activity, shown while a request runs.
 */
public class Loader {

    private final ProgressDialog dialog;

    public Loader(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Does nothing when the indicator is already hidden.
     */
    public void stopLoader() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
