/*
 * Keeps the diagnostics logger attached only while logging is enabled and storage permission is
 * granted, and turns logging off when the permission is missing. Both subscriptions are set up in
 * onBootUp, subscribe on the background scheduler and are added to compositeDisposable. Errors are
 * logged as warnings through Timber and end that subscription.
 */
package com.gardatix.phoenix.diagnosticslib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.diagnosticslib.DiagnosticsLogging
import com.gardatix.phoenix.diagnosticslib.usecase.QueryIsLoggingEnabled
import com.gardatix.phoenix.diagnosticslib.usecase.SetLoggingEnabled
import com.gardatix.phoenix.permissions.source.PermissionsSource
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import timber.log.Timber

class DiagnosticsRobot(
    private val queryIsLoggingEnabled: QueryIsLoggingEnabled,
    private val permissionsSource: PermissionsSource,
    private val diagnosticsLogging: DiagnosticsLogging,
    private val setLoggingEnabled: SetLoggingEnabled,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        // combineLatest emits nothing until both sources have emitted once, then emits on every
        // change. Because distinctUntilChanged compares ZipData by value, a repeated pair never
        // adds or removes the logger a second time.
        compositeDisposable.add(Flowable
            .combineLatest(
                queryIsLoggingEnabled.invoke(),
                permissionsSource.isStoragePermissionGranted(),
                BiFunction<Boolean, Boolean, ZipData> { isLoggingEnabled, isStoragePermissionGranted ->
                    ZipData(isLoggingEnabled, isStoragePermissionGranted)
                }
            )
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .subscribe({
                // For example, (true, true) adds the logger, and a later (true, false) removes it.
                if (it.isLoggingEnabled && it.isStoragePermissionGranted) {
                    diagnosticsLogging.addLogger()
                } else {
                    diagnosticsLogging.removeLogger()
                }
            }, Timber::w))

        // Turn logging off whenever storage permission is not granted
        compositeDisposable.add(permissionsSource.isStoragePermissionGranted()
            .filter { !it }
            .switchMapCompletable { setLoggingEnabled.invoke(false) }
            .subscribeOn(backgroundScheduler)
            .subscribe({}, Timber::w))
    }

    /**
     * Holds the pair of flags that distinctUntilChanged compares.
     */
    data class ZipData(
        val isLoggingEnabled: Boolean,
        val isStoragePermissionGranted: Boolean
    )
}
