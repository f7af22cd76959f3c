package com.melrevan.mobile.common.permissions;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melrevan.mobile.common.BaseObservable;

/**
 * Checks and requests runtime permissions for one activity. The activity forwards its
 * onRequestPermissionsResult here, and the outcome reaches listeners with the permission and the
 * request code passed to requestPermission.
 */
public class PermissionManager extends BaseObservable<PermissionManager.Listener> {

    public interface Listener {
        void onPermissionGranted(String permission, int requestCode);

        void onPermissionDeclined(String permission, int requestCode);

        /**
         * Declined with "don't ask again": the system no longer shows the request dialog.
         */
        void onPermissionDeclinedAndDoNotAsk(String permission, int requestCode);
    }

    private final FragmentActivity activity;

    public PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays and is not reported.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                for (Listener listener : getListeners()) {
                    listener.onPermissionGranted(permission, requestCode);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                for (Listener listener : getListeners()) {
                    listener.onPermissionDeclined(permission, requestCode);
                }
            } else {
                for (Listener listener : getListeners()) {
                    listener.onPermissionDeclinedAndDoNotAsk(permission, requestCode);
                }
            }
        }
    }
}
