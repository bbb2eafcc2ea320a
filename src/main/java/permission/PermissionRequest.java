/*
 * Builder-style runtime permission request: call with, then callback, rationale and permissions,
 * then check. check reports at once when nothing is missing. Otherwise it may first show the
 * rationale dialog, then adds a headless ResultFragment that asks the system and later reports the
 * answer.
 */
package permission;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a screen and reports to its {@link PermissionCallback}:
 * at once when all are already granted, else when the system hands back the answer. The answer
 * arrives in a headless fragment that this request adds, so the screen needs no result handler.
 */
public class PermissionRequest {

    private static final String TAG = "permission.PermissionRequest";
    /**
     * The fragment ignores answers that carry any other request code.
     */
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private PermissionCallback callback;
    private String rationale;
    private String[] permissions = new String[0];

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The message shown before asking again for a permission that the user has refused. */
    public PermissionRequest rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * callback must be set before check, since even the all-granted path calls it at once; with no
     * permissions given, onGranted is called.
     */
    public void check() {
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // The dialog shows if any missing permission warrants a rationale, which Android
                // reports after an earlier refusal without never-ask-again.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else if (explain && rationale != null) {
            // The dialog is not cancelable, so OK is the only way on, and it always goes on to
            // request.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(missing);
                        }
                    })
                    .show();
        } else {
            request(missing);
        }
    }

    private void request(List<String> missing) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, so requestPermissions runs on a fragment
        // already attached to the activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Receives the system's answer for the screen and reports it. */
    public static class ResultFragment extends Fragment {

        /**
         * Set only by request; a fragment rebuilt by the system has none and drops the answer.
         */
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant result counts as denied, so an interrupted request with empty
                // results denies everything asked for.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // The fragment removes itself; allowing state loss lets this run even after the
            // activity has saved its state.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
