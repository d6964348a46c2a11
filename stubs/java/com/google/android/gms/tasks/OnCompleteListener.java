// Stand-in for the task type of Google Play services (com.google.android.gms.tasks, library
// play-services-tasks), not on the class path here: only what the remote-config stand-in returns
// and the app calls (firebaseremoteconfiglib/robot/FirebaseRemoteConfigRobot.kt).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
