package demo2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    NetworkChecker() {}

    //
    // Determine if on wifi or not; true when there is no active network.
    public static boolean isNotWifi (ConnectivityManager connectivityManager) {
        // Returns connection type and status information about
        // current default network
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Starts true, so a null NetworkInfo (no active network) also counts as not wifi.
        boolean  isNotWifi = true;
        if (info != null) {
            // Only TYPE_WIFI clears the flag. Mobile, ethernet and every other type leave it true.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    isNotWifi = false;
            }
        }
        return isNotWifi ;
    }
}
