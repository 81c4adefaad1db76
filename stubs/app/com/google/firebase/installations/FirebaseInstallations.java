/*
 * Stand-in for Firebase Installations, an outside service that no registry here serves.
 * The app only posts its registration step (DispatchRunnable type 6); here that step is logged.
 */
package com.google.firebase.installations;

import android.util.Log;

public final class FirebaseInstallations {

    public static void b(FirebaseInstallations installations) {
        Log.i("FirebaseInstallations", "registration skipped: no installation service here");
    }
}
