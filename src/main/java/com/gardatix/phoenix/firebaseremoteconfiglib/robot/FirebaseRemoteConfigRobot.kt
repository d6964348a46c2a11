/*
 * Keeps remote config current: at boot and every 12 hours it fetches and activates config, then
 * hands the deep-linking boolean to FirebaseRemoteConfigSource. When a fetch does not succeed,
 * retryFailed starts a bounded retry loop, and the retry subscription is kept in retryDisposable.
 * All result handling is moved onto backgroundScheduler before the config is read.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.firebaseremoteconfiglib.source.FirebaseRemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber
import java.util.concurrent.TimeUnit

private const val CONFIG_FETCH_AND_ACTIVATE_FREQUENCY_IN_HOURS: Long = 12
private const val CONFIG_FETCH_FAILED_RETRY_FREQUENCY_IN_SECOND: Long = 30
private const val RETRY_FAILED_COUNT: Long = 6
private const val SONOS_DEEP_LINKING_ENABLED_CONFIG_KEY = "sonos_deep_linking_enabled"

class FirebaseRemoteConfigRobot(
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        private val firebaseRemoteConfigSource: FirebaseRemoteConfigSource,
        private val backgroundScheduler : Scheduler
                               ) : BaseRobot() {

    /**
     * Starts already disposed, so the first dispose in retryFailed does nothing and the field is
     * never null.
     */
    private var retryDisposable: Disposable = Disposables.disposed()

    override fun onBootUp() {
        // The periodic subscription is added to the inherited compositeDisposable. The retry
        // subscription is not.
        val disposables = compositeDisposable

        // An initial delay of 0 runs the first fetch at once on boot. Later fetches run every 12
        // hours.
        Flowable.interval(0L, CONFIG_FETCH_AND_ACTIVATE_FREQUENCY_IN_HOURS, TimeUnit.HOURS)
                .doOnNext {
                    // The success and failure listeners only log. Reporting and retrying depend
                    // only on the completion listener.
                    firebaseRemoteConfig.fetchAndActivate()
                            .addOnSuccessListener {
                                Timber.w("Firebase Remote Config  success callback $it")
                            }
                            .addOnCompleteListener { completeTask ->
                                backgroundScheduler.scheduleDirect {
                                    if (completeTask.isSuccessful) {
                                        Timber.i("Firebase Remote Config fetch and activate succeeded")
                                        firebaseRemoteConfigSource
                                                .onSonosDeepLinkingEnabledChange(firebaseRemoteConfig
                                                        .getBoolean(SONOS_DEEP_LINKING_ENABLED_CONFIG_KEY))
                                    } else {
                                        Timber.w("Firebase Remote Config fetch and activate failed!")
                                        // The retry loop runs alongside the 12-hour loop, which
                                        // keeps ticking either way.
                                        retryFailed()
                                    }
                                }
                            }
                            .addOnFailureListener {
                                Timber.w(it, "Firebase Remote Config failed")
                            }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error observing changes to firebase remote config") })
                .let(disposables::add)

    }

    /**
     * Each call restarts the loop, so a new failure resets the attempt count.
     */
    internal fun retryFailed() {
        var shouldSendDefaultSonosDeepLink = true
        // Disposing the previous run first ensures that only one retry loop ticks at a time.
        retryDisposable.dispose()
        // The loop waits 30 s, then ticks every 30 s. take(6) emits iterations 0 to 5, at 30, 60,
        // …, 180 s.
        Flowable.interval(CONFIG_FETCH_FAILED_RETRY_FREQUENCY_IN_SECOND, CONFIG_FETCH_FAILED_RETRY_FREQUENCY_IN_SECOND, TimeUnit.SECONDS)
                .take(RETRY_FAILED_COUNT)
                .doOnNext {iteration ->
                    firebaseRemoteConfig.fetchAndActivate()
                            .addOnCompleteListener { completeTask ->
                                backgroundScheduler.scheduleDirect {
                                    if (completeTask.isSuccessful) {
                                        Timber.i("[Firebase Retry] Firebase Remote Config fetch and activate succeeded")
                                        firebaseRemoteConfigSource
                                                .onSonosDeepLinkingEnabledChange(firebaseRemoteConfig
                                                        .getBoolean(SONOS_DEEP_LINKING_ENABLED_CONFIG_KEY))
                                        // This flag is local to one retry run and shared by that
                                        // run's callbacks. It records that a real value was
                                        // delivered.
                                        shouldSendDefaultSonosDeepLink = false
                                        // Disposing here stops any remaining ticks once a fetch
                                        // succeeds.
                                        retryDisposable.dispose()
                                    } else {
                                        Timber.i("[Firebase Retry] Firebase Remote Config fetch and activate failed!")
                                    }

                                    // On the last attempt without any success, fall back to enabling deep linking
                                    if (RETRY_FAILED_COUNT - 1 == iteration && shouldSendDefaultSonosDeepLink) {
                                        // Iteration is 0-based, so RETRY_FAILED_COUNT - 1 = 5 is
                                        // the sixth tick. The check runs after that fetch
                                        // completes, so a success on the sixth try clears the flag
                                        // and skips the fallback.
                                        Timber.i("[Firebase Retry] sending default sonos link to true")
                                        firebaseRemoteConfigSource.onSonosDeepLinkingEnabledChange(true)
                                    }
                                }
                            } }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error observing changes to [Firebase Retry] remote config") })
                .let { retryDisposable = it }
    }
}
