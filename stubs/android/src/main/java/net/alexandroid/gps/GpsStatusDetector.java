/* Stand-in for the GpsStatusDetector library, which no registry here serves. */
package net.alexandroid.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/** Reports whether GPS is on; when it is off, asks the user to turn it on in the location settings. */
public class GpsStatusDetector {
    public static final int REQUEST_CODE = 2121;
    private final Activity activity;
    private final GpsStatusDetectorCallBack callBack;

    public GpsStatusDetector(Activity activity) {
        this.activity = activity;
        this.callBack = (GpsStatusDetectorCallBack) activity;
    }

    public void checkGpsStatus() {
        if (isGpsOn()) {
            callBack.onGpsSettingStatus(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("GPS is off. Turn on location to continue.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.onGpsAlertCanceledByUser())
                .show();
    }

    /**
     * This stub ignores resultCode and reads the GPS provider again, since the location settings
     * screen it opens returns no useful result, unlike the library, which reports its Play
     * services dialog's result.
     */
    public void checkOnActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE) {
            callBack.onGpsSettingStatus(isGpsOn());
        }
    }

    private boolean isGpsOn() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public interface GpsStatusDetectorCallBack {
        void onGpsSettingStatus(boolean enabled);

        void onGpsAlertCanceledByUser();
    }
}
