// Stand-in for kayvannj PermissionUtils PermissionUtil, from the app's callers: asks the host for runtime
// permissions and runs the granted or denied callback from the host's real answer.
package com.github.kayvannj.permission_utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static PermissionObject with(Activity activity) {
        return new PermissionObject(activity);
    }

    public static class PermissionObject {
        private final Activity activity;

        PermissionObject(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequestObject request(String... permissions) {
            return new PermissionRequestObject(activity, permissions);
        }
    }

    public static class PermissionRequestObject {
        private final Activity activity;
        private final String[] permissions;
        private Func granted, denied;
        private int requestCode;

        PermissionRequestObject(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionRequestObject onAllGranted(Func granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequestObject onAnyDenied(Func denied) {
            this.denied = denied;
            return this;
        }

        /** Runs onAllGranted at once when the host already granted all, else asks the host. */
        public PermissionRequestObject ask(int requestCode) {
            this.requestCode = requestCode;
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                if (granted != null) granted.call();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) return;
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            Func callback = all ? granted : denied;
            if (callback != null) callback.call();
        }
    }
}
