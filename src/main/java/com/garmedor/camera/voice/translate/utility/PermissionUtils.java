/*
 * Checks runtime permissions, requests the missing ones through ActivityCompat, and checks the
 * grant results that come back for a request code.
 */
package com.garmedor.camera.voice.translate.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {


    /**
     * Returns true only when every listed permission is already granted, and true as well when
     * none are listed. Otherwise it requests just the missing ones under requestId and returns
     * false, leaving the answer to the activity's permission result callback.
     */
    public static boolean requestPermission(Activity activity, int requestId, String
            ... permissions) {
        ArrayList<String> permList = new ArrayList<>();
        boolean granted = true;
        for (String p : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            granted &= isGranted;
            if (!isGranted)
                permList.add(p);
        }

        if (!granted) {
            ActivityCompat.requestPermissions(activity,
                    permList.toArray(new String[permList.size()]),
                    requestId);
            return false;
        } else {
            return true;
        }
    }

    public static boolean permissionGranted(int requestCode, int
            expectedRequestCode, int[] grantResults) {

        // An empty results array gives false even when the codes match; otherwise each result must
        // be PERMISSION_GRANTED.
        boolean granted = requestCode == expectedRequestCode && grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

}
