// Stand-in for the task type of Google Play services (com.google.android.gms.tasks, library
// play-services-tasks), not on the class path here: only what the remote-config stand-in returns
// and the app calls (firebaseremoteconfiglib/robot/FirebaseRemoteConfigRobot.kt).
package com.google.android.gms.tasks;

/** The result of an asynchronous operation; listeners run once it is complete. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
