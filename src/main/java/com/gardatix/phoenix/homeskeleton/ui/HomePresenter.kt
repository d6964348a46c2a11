/*
 * Drives the home screen by turning reactive use-case streams into functions that mutate a
 * HomeViewState, each handed to the base presenter's query in onStart. Door status, subsystem
 * visibility, custom device ids and security ids are joined with combineLatest into the status
 * text and the subsystem tile list. The active home, home changes, quick actions, error status and
 * readiness each write their own fields. View-state emissions are throttled to one per 250 ms
 * window. Quick action taps and panel toggles come back from the view through activateQuickAction
 * and logQuickActionsExpandedChanged.
 */
package com.gardatix.phoenix.homeskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForHome
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.homecompositelib.usecase.QueryHomeErrorStatus
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.homeskeleton.ui.model.HomeQuickActionViewModel
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.CamerasHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.ClimateHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.CustomDeviceHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.DoorsHomeService
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.HomeSubsystemViewModel
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.SecurityHomeService
import com.gardatix.phoenix.homeskeleton.usecase.QueryShouldShowSubsystems
import com.gardatix.phoenix.homeskeleton.usecase.ShouldShowSubsystems
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleHomeQuickActions
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionIcon
import com.gardatix.phoenix.quickactionslib.usecase.ExecuteQuickAction
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.systemlib.usecase.SetClientCulture
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import java.util.concurrent.TimeUnit

/**
 * Window in milliseconds for throttleLatest: the first state passes at once, then at most the
 * newest one per 250 ms.
 */
private const val VIEW_STATE_THROTTLE = 250L

abstract class HomePresenter<T : MainRouter>(
    private val queryActiveHome: QueryActiveHome,
    private val isPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val queryShouldShowSubsystems: QueryShouldShowSubsystems,
    private val commonIcons: CommonIcons,
    private val queryActiveHomeChanged: QueryActiveHomeChanged,
    private val queryVisibleHomeQuickActions: QueryVisibleHomeQuickActions,
    private val queryHomeErrorStatus: QueryHomeErrorStatus,
    private val executeQuickAction : ExecuteQuickAction,
    private val commonTranslations: CommonTranslations,
    private val setClientCulture: SetClientCulture,
    private val queryCustomDeviceIdsForHome: QueryCustomDeviceIdsForHome,
    private val queryAllVisibleSecurityIds: QueryAllVisibleSecurityIds,
    private val queryCombinedDoorStatus: QueryCombinedDoorStatus,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden
) : BasePresenter<HomeContract.View, HomeViewState, T>(), HomeContract.Presenter {

    /**
     * Starting state before any stream emits: homeId -1 marks no home yet, text and lists are
     * empty, scrollToTop holds nothing, and every flag is false, so more actions stay disabled
     * until readiness reports true.
     */
    override fun initialViewState(): HomeViewState =
        HomeViewState(
            -1,
            "",
            "",
            "",
            emptyList(),
            false,
            Box.empty(),
            false,
            false,
            false,
            emptyList()
        )

    override fun onStart() {
        // When doors are hidden the status is fixed to an empty string; otherwise switchMap drops
        // any earlier door stream and follows the combined status, seeded with an empty string so
        // combineLatest is not held back.
        val queryDoorStatus = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS))
            .switchMap {
                if (it)
                    Flowable.just("")
                else
                    queryCombinedDoorStatus().startWith("")
            }
        // Has no startWith, so the status and tile list are not produced until this stream emits
        // at least once.
        val shouldShowSubsystems = queryShouldShowSubsystems()
        val customDeviceIds = toCustomDevicesFeature()
        // Seeded with an empty list so tiles can appear before any security ids arrive.
        val securitySystemIds = queryAllVisibleSecurityIds().startWith(emptyList<Int>())
        // Rebuilds the status and the whole tile list whenever any of the four inputs changes,
        // once each has emitted.
        val queryHomeViewModels = Flowable.combineLatest(queryDoorStatus, shouldShowSubsystems, customDeviceIds, securitySystemIds, this::toViewStateAction)
        query(queryHomeViewModels)

        val queryActiveHome = queryActiveHome().map { home -> { viewState: HomeViewState ->
            viewState.homeId = home.id
            viewState.title = home.friendlyNameOrLocation
            viewState.imageKey = home.primaryImageKey
        } }
        query(queryActiveHome)

        // The emitted value is ignored; every active-home change sets scrollToTop to Unit again.
        val queryActiveHomeChanged = queryActiveHomeChanged().map { { viewState: HomeViewState ->
            viewState.scrollToTop = viewState.scrollToTop.set(Unit)
        } }
        query(queryActiveHomeChanged)

        val queryVisibleHomeQuickActions = queryVisibleHomeQuickActions().map { quickActions -> { viewState: HomeViewState ->
            viewState.homeQuickActions = quickActions.toQuickActionsViewModels()
            // Derived from the mapped list, so an empty quick-action list turns the section off.
            viewState.shouldShowQuickActions = viewState.homeQuickActions.isNotEmpty()
        } }
        query(queryVisibleHomeQuickActions)

        val queryHomeErrorStatus = queryHomeErrorStatus().map { status -> { viewState: HomeViewState ->
            viewState.isAnyDeviceOffline = status.isAnyDeviceOffline
            viewState.hasAnyDeviceLowBattery = status.hasAnyDeviceLowBattery
        } }
        query(queryHomeErrorStatus)

        // Run once per onStart as a command rather than a query, so it writes nothing into the
        // view state.
        runCommand(setClientCulture())

        // Sets shouldEnableMoreActions straight from each readiness flag, so it can switch off
        // again if a later emission is false.
        val queryPyngNotReady = isPyngReadyWithDelay().map { ready -> { viewState: HomeViewState ->
            viewState.shouldEnableMoreActions = ready
        } }
        query(queryPyngNotReady)
    }

    /**
     * Same hidden-subsystem pattern as the door status: hidden gives one empty list and no custom
     * device tiles; visible follows the home's custom device ids, seeded with an empty list.
     */
    private fun toCustomDevicesFeature(): Flowable<List<Int>> =
        queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CUSTOM_DEVICES))
            .switchMap { isHidden ->
                if (isHidden)
                    Flowable.just(emptyList())
                else
                    queryCustomDeviceIdsForHome().startWith(emptyList<Int>())
            }

    override fun viewStateThrottle(): FlowableTransformer<HomeViewState, HomeViewState> =
        FlowableTransformer { it.throttleLatest(VIEW_STATE_THROTTLE, TimeUnit.MILLISECONDS) }

    fun List<QuickAction>.toQuickActionsViewModels(): List<HomeQuickActionViewModel> =
        this.map { it.toQuickActionViewModel() }

    private fun QuickAction.toQuickActionViewModel(): HomeQuickActionViewModel =
        HomeQuickActionViewModel(id,
            name,
            icon.toQuickActionIcon(),
            isReadyForExecution,
            roomName)

    /**
     * Only LIGHTNING_BOLT maps to an icon resource; any other icon becomes 0, the same value the
     * view holder's clear uses for no icon.
     */
    private fun QuickActionIcon.toQuickActionIcon(): Int =
        when (this) {
            QuickActionIcon.LIGHTNING_BOLT ->  commonIcons.quickActionIcon()
            else ->  0
        }

    /**
     * Combiner for combineLatest: captures the latest four values and returns a lambda that writes
     * the status and freshly built tiles when applied.
     */
    private fun toViewStateAction(doorStatus: String,
                                  shouldShowSubsystems: ShouldShowSubsystems,
                                  customDeviceIds: List<Int>,
                                  securitySystemIds: List<Int>): (HomeViewState) -> Unit {
        return { viewState ->
            viewState.status = doorStatus
            viewState.subsystemList = toHomeViewModels(shouldShowSubsystems, customDeviceIds, securitySystemIds)
        }
    }

    /**
     * Fixed tile order: every security system first, then doors, climate and cameras as flagged,
     * then custom devices. Example: security [3, 7], doors and cameras on, climate off, custom
     * [12] gives Security(3), Security(7), Doors, Cameras, CustomDevice(12).
     */
    private fun toHomeViewModels(shouldShowSubsystems: ShouldShowSubsystems, customDeviceIds: List<Int>, securitySystemIds: List<Int>) : List<HomeSubsystemViewModel> {
        val tiles = mutableListOf<HomeSubsystemViewModel>()

        tiles.addAll(securitySystemIds.toSecuritySystemTiles())

        if (shouldShowSubsystems.showDoors)
            tiles.add(HomeSubsystemViewModel(DoorsHomeService))

        if (shouldShowSubsystems.showClimate)
            tiles.add(HomeSubsystemViewModel(ClimateHomeService))

        if (shouldShowSubsystems.showCameras)
            tiles.add(HomeSubsystemViewModel(CamerasHomeService))

        tiles.addAll(customDeviceIds.toCustomDeviceTiles())

        return tiles
    }

    /**
     * One tile per id in list order; a repeated id yields a repeated tile.
     */
    private fun List<Int>.toCustomDeviceTiles(): List<HomeSubsystemViewModel> =
        this.map { customDeviceId -> customDeviceId.toCustomDeviceTile() }

    private fun Int.toCustomDeviceTile(): HomeSubsystemViewModel =
        HomeSubsystemViewModel(CustomDeviceHomeService(this))

    private fun List<Int>.toSecuritySystemTiles(): List<HomeSubsystemViewModel> =
        this.map { securitySystemId -> securitySystemId.toSecuritySystemTile() }

    private fun Int.toSecuritySystemTile(): HomeSubsystemViewModel =
        HomeSubsystemViewModel(SecurityHomeService(this))

    override fun logQuickActionsExpandedChanged(isExpanded: Boolean) {
        // True logs the expand event, false the collapse event.
        Analytics.logEvent(if (isExpanded) EventName.HOME_QUICKACTIONS_EXPAND else EventName.HOME_QUICKACTIONS_COLLAPSE)
    }

    override fun activateQuickAction(id: Int) {
        // Execution is handed to runCommand; nothing here changes the view state directly.
        runCommand(executeQuickAction(id))
    }
}
