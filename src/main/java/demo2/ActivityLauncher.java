/*
 * Static pass-throughs for launching activities: start one from any Context with an options
 * Bundle, start one from an Activity expecting a result tagged with requestCode, or finish an
 * activity with its affinity.
 */
package demo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    ActivityLauncher() {}

    public static void startActivity(Context context, Intent intent, Bundle bundle) {
        context.startActivity(intent, bundle);
    }

    public static void startActivityForResult(
            Activity activity, Intent intent, int requestCode, Bundle bundle) {
        activity.startActivityForResult(intent, requestCode, bundle);
    }

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
