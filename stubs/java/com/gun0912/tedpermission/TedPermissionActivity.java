// Stand-in for TedPermission (not served by any registry here): the screen that asks the system for
// the missing permissions and reports the answer.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        PermissionListener target = listener;
        listener = null;
        finish();
        if (target == null) return;
        if (denied.isEmpty()) {
            target.onPermissionGranted();
        } else {
            CharSequence message = getIntent().getCharSequenceExtra(EXTRA_DENIED_MESSAGE);
            if (message != null) Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            target.onPermissionDenied(denied);
        }
    }
}
