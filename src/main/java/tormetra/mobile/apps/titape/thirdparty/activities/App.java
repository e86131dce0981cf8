/*
 * Application subclass that stores itself and a pixel dimension in static fields at startup, runs
 * an endpoint status check and sets the default Realm database configuration. It also offers
 * static helpers that screens call to show enlarged toasts or end an activity. getInstance and
 * space hold their values only after onCreate has run.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.utilities.Endpoints;

public class App extends MultiDexApplication {
    public static int space;
    public static App app;
    public static String TAG = App.class.getSimpleName();

    public static App getInstance() {
        return app;
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).setTextSize(24);
        toast.show();
    }


    public static void showToast(Activity activity, int stringId) {
        String msg = activity.getString(stringId);
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).setTextSize(24);
        toast.show();
    }

    public static void error(Exception e, Activity activity) {


    }

    /**
     * Ends the activity only when the flag is true, and otherwise does nothing.
     */
    public static void failed(Activity activity, boolean b) {
        if (b) {
            failed(activity);
        }

    }

    public static void failed(Activity activity) {
        activity.finish();
    }

    /**
     * Shows the generic request-failed string whatever text is passed in s.
     */
    public static void postError(String s, Activity activity) {
        showToast(activity, activity.getString(R.string.request_failed));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        space = getResources().getDimensionPixelSize(R.dimen.size_8);
        Endpoints.checkStatus();

        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a schema change wipes the stored local data instead
        // of migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder().name("thirdparty.realm").
                deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);

    }
}
