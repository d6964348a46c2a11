/*
 * Sends the panel into either the screensaver or standby as one Completable chain. It first
 * reports the screensaver as visible. It then decides from the first combined Sonos and
 * screensaver values whether to hide the Sonos app. Finally it reads the screensaver-enabled flag
 * again to choose the destination. The stages are joined with andThen, so each one starts only
 * after the previous one completes.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.HideSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySonosIsActive
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.touchpanelphoenixrouting.routing.TouchPanelRouter
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetBlankScreenOnStandBy
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetStandByMode

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import timber.log.Timber

class NavigateToScreensaverOrStandby(
    private val querySonosIsActive: QuerySonosIsActive,
    private val queryScreensaverIsEnabled: QueryScreensaverIsEnabled,
    private val setStandByMode: SetStandByMode,
    private val reportScreensaverVisibilityChange: ReportScreensaverVisibilityChange,
    private val hideSonosApp: HideSonosApp,
    private val routingActionsDispatcher: RoutingActionsDispatcher<TouchPanelRouter>,
    private val setBlankScreenOnStandBy: SetBlankScreenOnStandBy,
    private val deviceType: DeviceType
) : CommandUseCase {

    override fun invoke(): Completable {
        // combineLatest waits until both queries have emitted once, and firstOrError takes that
        // first result; if the combination completes without a value, the chain fails. For
        // example, with Sonos active, the screensaver disabled and a MERCURY_MINI device, the
        // result is true, so Sonos is hidden.
        return reportScreensaverVisibilityChange(true).andThen(Flowable.combineLatest(
            querySonosIsActive(),
            queryScreensaverIsEnabled(),
            BiFunction { sonosIsActive: Boolean, screensaverEnabled: Boolean ->
                sonosIsActive && ((screensaverEnabled || deviceType == DeviceType.MERCURY_MINI))
            }
        ).firstOrError().flatMapCompletable {
            Timber.i("Going to screensaver or standby, should hide Sonos?: $it")
            if (it) {
                hideSonosApp()
            } else {
                Completable.complete()
            }
        }).andThen(queryScreensaverIsEnabled().firstOrError()).flatMapCompletable { screensaverIsEnabled ->
            if (screensaverIsEnabled) {
                Timber.i("Navigating to screensaver instead of standby")
                // Putting the dispatch in fromAction means routing happens on subscription, after
                // the earlier stages finish, not when the chain is built.
                Completable.fromAction { routingActionsDispatcher.dispatch(TouchPanelRouter::showScreensaver) }
            } else {
                Timber.i("Navigating to standby instead of screensaver")
                // Standby mode is set before the blank-screen use case runs.
                setStandByMode(true).andThen(setBlankScreenOnStandBy())
            }
        }
    }
}
