/*
 * Drives the mobile home screen by extending the shared home presenter, passing most dependencies
 * up and keeping a few for mobile-only actions. On start it adds a house-information query whose
 * results become state mutations that set the image key. The more menu reads the active home once
 * and routes to a single home category that offers an image change for that home. Switching homes
 * schedules data invalidation and a Pyng disconnect in the background while routing to the
 * throttled switcher straight away.
 */
package com.gardatix.phoenix.mobilehome.ui

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForHome
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.homecompositelib.usecase.QueryHomeErrorStatus
import com.gardatix.phoenix.homelibskeleton.usecase.InvalidateDataSources
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homeskeleton.ui.HomePresenter
import com.gardatix.phoenix.homeskeleton.ui.HomeViewState
import com.gardatix.phoenix.homeskeleton.usecase.QueryShouldShowSubsystems
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.action.ChangeImageOptionDialogAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleHomeQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.ExecuteQuickAction
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.systemlib.usecase.SetClientCulture
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Milliseconds to wait, on the background scheduler, before invalidating data and disconnecting.
 */
private const val DISCONNECT_DELAY = 400L

/**
 * Parameters declared private val are used directly by this class; the others are only forwarded
 * to HomePresenter.
 */
class MobileHomePresenter(
    private val safeDisconnectFromPyng: SafeDisconnectFromPyng,
    private val commonTranslations: CommonTranslations,
    private val invalidateDataSources: InvalidateDataSources,
    private val queryActiveHome: QueryActiveHome,
    private val changeImageOptionDialogAction: ChangeImageOptionDialogAction,
    isPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    queryShouldShowSubsystems: QueryShouldShowSubsystems,
    commonIcons: CommonIcons,
    queryActiveHomeChanged: QueryActiveHomeChanged,
    queryVisibleHomeQuickActions: QueryVisibleHomeQuickActions,
    queryHomeErrorStatus: QueryHomeErrorStatus,
    executeQuickAction: ExecuteQuickAction,
    setClientCulture: SetClientCulture,
    queryCustomDeviceIdsForHome: QueryCustomDeviceIdsForHome,
    queryAllVisibleSecurityIds: QueryAllVisibleSecurityIds,
    queryCombinedDoorStatus: QueryCombinedDoorStatus,
    queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryHouseInformation: QueryHouseInformation
) :
        HomePresenter<MobileRouter>(
                queryActiveHome,
                isPyngReadyWithDelay,
                queryShouldShowSubsystems,
                commonIcons,
                queryActiveHomeChanged,
                queryVisibleHomeQuickActions,
                queryHomeErrorStatus,
                executeQuickAction,
                commonTranslations,
                setClientCulture,
                queryCustomDeviceIdsForHome,
                queryAllVisibleSecurityIds,
                queryCombinedDoorStatus,
                queryIsSubsystemHidden
        ),
        MobileHomeContract.Presenter {

    override fun showMore() {
        // firstOrError takes only the current active home and then completes; if the stream ends
        // without emitting, the error branch logs a warning and no menu is shown.
        addDisposable(queryActiveHome().firstOrError().subscribe(
                { activeHome ->

                    dispatchRoutingAction { mobileRouter ->
                        mobileRouter.showFeatureMore(arrayOf(
                                FeatureMoreCategory(
                                        commonTranslations.home(),
                                        listOf(
                                                FeatureMoreAction.LeftFeatureMoreAction(commonTranslations.changeImage()) {
                                                    // The image key is captured when the menu is built,
                                                    // not when the action is tapped.
                                                    changeImageOptionDialogAction(activeHome.primaryImageKey, true)
                                                })
                                )))
                    }
                },
                {
                    Timber.w("Could not get active home")
                }
        ))
    }

    override fun onStart() {
        super.onStart()
        // Each house-information emission is turned into a function that sets imageKey on a given
        // view state, rather than into a state itself, and that function is handed to the base
        // class's query.
        query(
                queryHouseInformation()
                        .map { houseInformation ->
                            { state: HomeViewState ->
                                Timber.d("Setting primaryImageKey to ${houseInformation.primaryImageKey}")
                                state.imageKey = houseInformation.primaryImageKey
                            }
                        })
    }

    override fun showHomeSwitcher() {
        // Invalidate data sources and disconnect from Pyng after a short delay
        runCommand(
                Single.timer(DISCONNECT_DELAY, TimeUnit.MILLISECONDS, backgroundScheduler)
                        .flatMapCompletable {
                            invalidateDataSources()
                                    .andThen(safeDisconnectFromPyng())
                        }
        )
        // Routing is dispatched right away without waiting for the delayed command, so the
        // switcher opens while the disconnect is still pending.
        dispatchRoutingAction(MobileRouter::showHomeSwitcherThrottled)
    }
}
