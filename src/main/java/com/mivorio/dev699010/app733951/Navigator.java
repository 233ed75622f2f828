/*
 * Static navigation helpers shared by the activities. Starting an activity goes through one shared
 * interstitial helper, which may hold the start until an ad is done; Up and About are handled
 * directly and return true so menu handling stops there.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class Navigator {
    static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    static void start(Activity activity, Intent intent) {
        interstitialHelper.showOrRun(new StartActivityRunnable(activity, intent));
    }

    static boolean navigateHome(AppCompatActivity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        // The first entry of activity_000_classes is the home screen, given as a class name
        // relative to the app's package.
        intent.setClassName(activity, activity.getPackageName() + "." + classes[0]);
        // CLEAR_TOP reuses an existing home instance and removes the screens above it; finish ends
        // this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    static boolean navigateAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup puts an empty version into the message instead of stopping the
            // dialog.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_message, version))
                .create()
                .show();
        return true;
    }
}
