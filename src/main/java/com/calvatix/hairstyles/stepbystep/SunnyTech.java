/*
 * Shared behaviour for the app's activities: opening the privacy policy URL, sharing the store
 * link built from the package name, a yes/no exit dialog and a permission helper. askForPermission
 * and onRequestPermissionsResult both end in onPermissionGranted with the caller's request code.
 * Subclasses override that hook to do the guarded work, and a refusal calls nothing.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base activity of every screen: its ad handler, the app links, the exit dialog and permissions.
 */
public class SunnyTech extends AppCompatActivity {

    /**
     * Built with the activity itself when the field initialiser runs, which is before onCreate.
     */
    protected GoogleHandler googleHandler = new GoogleHandler(this);

    protected void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
    }

    protected void shareAppUrl() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package name is appended directly to the store URL, with no separator.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.store_url) + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    protected void showAppExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes finishes only this activity; no just closes the dialog.
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected void askForPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held, the hook runs at once and synchronously, with
            // no system dialog.
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which fits askForPermission asking for one permission per
        // request. An empty result array, as from a cancelled request, calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {
    }
}
