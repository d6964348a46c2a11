/*
 * Copies screensaver settings from firmware into app-level settings once, then turns the firmware
 * screensaver off. configure starts a single background chain: it waits a fixed delay, then checks
 * the migrated flag. When the flag is false, it runs the copy and reports it. In both cases it
 * then resets the firmware. Any error stops the chain at that step and is only logged.
 */
package com.gardatix.phoenix.settingslib.appconfig

import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.screensavercompositelib.usecase.EnableOrDisableScreensaver
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryMigratedScreensaverSettings
import com.gardatix.phoenix.screensavercompositelib.usecase.ReportScreensaverSettingsMigration
import com.gardatix.phoenix.screensavercompositelib.usecase.SetScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.SetShouldWakeOnHardKey
import com.gardatix.phoenix.settingslib.usecase.EnableOrDisableScreensaverInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryDisplayTimeoutInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryHardkeyWakeInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryScreensaverEnabledInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetDisplayTimeoutInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyWakeInFirmware
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Seconds configure waits before it reads the migrated flag; nothing in the chain starts before
 * this delay.
 */
private const val MIGRATION_DELAY_IN_SECONDS = 15L

class TswScreensaverAppConfig(
    private val queryScreensaverEnabledInFirmware: QueryScreensaverEnabledInFirmware,
    private val setDisplayTimeoutInFirmware: SetDisplayTimeoutInFirmware,
    private val queryDisplayTimeoutInFirmware: QueryDisplayTimeoutInFirmware,
    private val setHardkeyWakeInFirmware: SetHardkeyWakeInFirmware,
    private val queryHardkeyWakeInFirmware: QueryHardkeyWakeInFirmware,
    private val enableOrDisableScreensaver: EnableOrDisableScreensaver,
    private val enableOrDisableScreensaverInFirmware: EnableOrDisableScreensaverInFirmware,
    private val setScreensaverTimeoutValue: SetScreensaverTimeoutValue,
    private val setShouldWakeOnHardKey: SetShouldWakeOnHardKey,
    private val queryMigratedScreensaverSettings: QueryMigratedScreensaverSettings,
    private val reportScreensaverSettingsMigration: ReportScreensaverSettingsMigration,
    private val backgroundScheduler: Scheduler
) : AppConfig {

    override fun configure() {
        // Built here but subscribed only at the end of the chain. The three firmware writes run
        // concurrently and leave the screensaver off, the timeout at NEVER and hardkey wake on.
        val disableAllFirmwareScreensaverSettings = Completable.mergeArray(
            enableOrDisableScreensaverInFirmware(false),
            setDisplayTimeoutInFirmware(TimeoutSelectionValue.NEVER),
            setHardkeyWakeInFirmware(true)
        )

        // The timer emits once, so switchMap makes one subscription to the flag query.
        // firstOrError takes its first value; if that query completes empty, the chain fails and
        // nothing below runs.
        Flowable.timer(MIGRATION_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .switchMap { queryMigratedScreensaverSettings() }.firstOrError()
            .flatMapCompletable { alreadyMigrated ->
                when (alreadyMigrated) {
                    true -> {
                        Timber.i("Previously migrated screensaver settings; nothing needs to be done now")
                        // Completing here lets the chain go straight on to the firmware reset.
                        Completable.complete()
                    }
                    false -> {
                        Timber.d("Migrating screensaver settings from FW to shared preferences...")
                        // The three copies run concurrently, and each uses only the first firmware
                        // value. The migration is reported only after all three complete; one
                        // failure skips both the report and the firmware reset.
                        Completable.mergeArray(
                            queryScreensaverEnabledInFirmware().firstOrError()
                                .flatMapCompletable { enableOrDisableScreensaver(it) },
                            queryDisplayTimeoutInFirmware().firstOrError()
                                .flatMapCompletable { setScreensaverTimeoutValue(it.toLong()) },
                            queryHardkeyWakeInFirmware().firstOrError()
                                .flatMapCompletable { setShouldWakeOnHardKey(it.isOn) }
                        ).andThen(reportScreensaverSettingsMigration())
                    }
                }
            }
            .andThen(disableAllFirmwareScreensaverSettings)
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it) }
            )
    }
}
