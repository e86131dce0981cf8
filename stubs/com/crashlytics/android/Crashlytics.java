// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (a crash-report service, not
// served here): a logged exception is written to the log instead of being sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
