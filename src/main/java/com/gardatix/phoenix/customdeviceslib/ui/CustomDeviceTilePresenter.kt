/*
 * Presents one custom device as a room tile and routes taps on it to a command, a layout page, an
 * alert popup or an error toast. The view supplies the device id, which is pushed into a
 * processor. Two queries derive from that id: one loads the device and one loads its tile
 * definition. onStart combines both into view state, while activateTileAction and showCustomDevice
 * each take one device and tile pair and branch on the tile's action and navigation. Layout and
 * alert targets are checked or loaded by further queries before dispatchRoutingAction opens a
 * page, popup or toast.
 */
package com.gardatix.phoenix.customdeviceslib.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.DeviceErrorType
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceTile
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTile
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.util.DEFAULT_SCOPE_ID
import com.gardatix.phoenix.customdeviceslib.util.EMPTY_SCREEN_ID
import com.gardatix.phoenix.customdeviceslib.util.ROOM_TILE_LAYOUT
import com.gardatix.phoenix.customdeviceslib.util.getTileSpinnerOrIcon
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceIconOrNull
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor

import timber.log.Timber

class CustomDeviceTilePresenter(
    private val queryCustomDeviceTile: QueryCustomDeviceTile,
    private val queryCustomDeviceById: QueryCustomDeviceById,
    private val sendCustomDeviceCommand: SendCustomDeviceCommand,
    private val queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    internal val customDeviceTranslations: CustomDeviceTranslations,
    private val queryCustomDeviceAlert: QueryCustomDeviceAlert,
    private val commonIcons: CommonIcons,
    private val commonTranslations: CommonTranslations,
) : BasePresenter<CustomDeviceTileContract.View, CustomDeviceTileViewState, MainRouter>(),
    CustomDeviceTileContract.Presenter {

    /**
     * Receives ids from observeView; both the tile and device streams are built on it, so nothing
     * loads until the view emits an id.
     */
    private val customDeviceIdPublisher = BehaviorProcessor.create<Int>()
    /**
     * distinctUntilChanged stops a repeated id from restarting the tile and device queries.
     */
    private val customDeviceIdFlowable = customDeviceIdPublisher.distinctUntilChanged().shareReplayLatest()

    /**
     * Starts out already disposed, so the first dispose() in activateTileAction does nothing;
     * after that, each tap cancels a pending lookup from an earlier tap.
     */
    private var customDeviceTileActionDisposable: Disposable = Disposables.disposed()
    private var customDeviceNavigationDisposable: Disposable = Disposables.disposed()

    /**
     * switchMap drops the query for the previous id when a new id arrives, so stale tile data for
     * another device is not delivered.
     */
    private val customDeviceTileFlowable = customDeviceIdFlowable
        .switchMap { queryCustomDeviceTile(it) }
        .shareReplayLatest()

    private val customDeviceFlowable = customDeviceIdFlowable
        .switchMap { queryCustomDeviceById(it) }
        .shareReplayLatest()

    override fun initialViewState(): CustomDeviceTileViewState =
        CustomDeviceTileViewState("", true, false, "", false, CustomDeviceIcon.None, "", CustomDeviceIcon.None)

    override fun onStart() {
        // combineLatest emits only after both the device and the tile have emitted once, then
        // again on each update of either; each result is a lambda that toViewState builds to edit
        // the state.
        val state = Flowable.combineLatest(customDeviceFlowable, customDeviceTileFlowable, BiFunction(::toViewState))
        query(state)
    }

    /**
     * Offline devices show the common "offline" text instead of the tile status. Dots need both an
     * action and a navigation, while interactivity needs either one: a Command action with None
     * navigation gives hidden dots but an interactive tile.
     */
    private fun toViewState(customDevice: Device, customDeviceTile: CustomDeviceTile):
        CustomDeviceTileViewState.() -> Unit = {
        title = customDevice.name
        isTileEnabled = customDevice.status.isOnline()
        status = if (customDevice.status.isOffline()) commonTranslations.offline() else customDeviceTile.status.asString()
        areDotsVisible = customDeviceTile.action !is CustomDeviceAction.None &&
            customDeviceTile.navigation !is CustomDeviceNavigation.None
        isTileInteractive = customDeviceTile.action !is CustomDeviceAction.None ||
            customDeviceTile.navigation !is CustomDeviceNavigation.None
        primaryIcon = getTileSpinnerOrIcon(customDeviceTile.icon.asString())
        iconText = customDeviceTile.altIconText.asString()
        secondaryIcon =
            if (customDeviceTile.secondaryIcon.asString() == "icSpinner") CustomDeviceIcon.Spinner
            else CustomDeviceIcon.Icon(
                if (customDevice.errors.contains(DeviceErrorType.BATTERY_LOW)) {
                    // Checked only when the secondary icon is not "icSpinner", so a spinner still
                    // wins over a low-battery error, and a low-battery error replaces the tile's
                    // own secondary icon.
                    commonIcons.lowBattery()
                } else {
                    customDeviceTile.secondaryIcon.asString().getCustomDeviceIconOrNull()
                },
            )
    }

    /**
     * Forwards each id from the view to the processor on the background scheduler; the returned
     * Disposable ends that forwarding.
     */
    override fun observeView(view: CustomDeviceTileContract.View): Disposable =
        view.customDeviceId()
            .observeOn(backgroundScheduler)
            .doOnNext { customDeviceIdPublisher.onNext(it) }
            .subscribe()

    /**
     * zip pairs the first tile with the first device, and firstOrError takes that single pair; a
     * stream that ends before emitting ends in logError.
     */
    override fun activateTileAction() {
        customDeviceTileActionDisposable.dispose()
        customDeviceTileActionDisposable = Flowable.zip(
            customDeviceTileFlowable,
            customDeviceFlowable,
            BiFunction(::toCustomDeviceTileActionParam),
        )
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(::handleTileAction, ::logError)
    }

    /**
     * The action stays in the param even for navigation, so handleTileAction can choose between
     * the two.
     */
    private fun toCustomDeviceTileActionParam(tile: CustomDeviceTile, device: Device) =
        CustomDeviceActionParam(device.id, device.name, tile.action, tile.navigation)

    private data class CustomDeviceActionParam(
        val deviceId: Int,
        val deviceName: String,
        val action: CustomDeviceAction,
        val navigationAction: CustomDeviceNavigation = CustomDeviceNavigation.None(""),
    )

    /**
     * A Command action takes priority; navigation is tried only when the action is not a command,
     * and a tile with neither shows the tile error toast and logs a warning.
     */
    private fun handleTileAction(actionParam: CustomDeviceActionParam) {
        if (actionParam.action is CustomDeviceAction.Command) {
            runCommand(
                sendCustomDeviceCommand(
                    SendCustomDeviceCommand.Param(
                        actionParam.deviceId,
                        actionParam.action.commandId,
                    ),
                ),
            )
        } else if (actionParam.navigationAction !is CustomDeviceNavigation.None) {
            navigate(actionParam.deviceId, actionParam.deviceName, actionParam.navigationAction)
        } else {
            showTileError()
            Timber.w("Expected command action '${actionParam.action.actionName}' for custom device ${actionParam.deviceId}-${actionParam.deviceName}, but received ${actionParam.action}")
        }
    }

    /**
     * Follows only the tile's navigation and ignores its action, in contrast to
     * activateTileAction.
     */
    override fun showCustomDevice() {
        customDeviceNavigationDisposable.dispose()
        customDeviceNavigationDisposable = Flowable.zip(
            customDeviceTileFlowable,
            customDeviceFlowable,
            BiFunction(::toCustomDeviceTileNavigationParam),
        )
            .firstOrError()
            .subscribeOn(backgroundScheduler)
            .subscribe(::handleNavigationAction, ::logError)
    }

    private fun toCustomDeviceTileNavigationParam(tile: CustomDeviceTile, device: Device) =
        CustomDeviceActionParam(device.id, device.name, tile.action, tile.navigation)

    /**
     * An action-only tile reaches navigate with a None navigation and so ends in the tile error
     * toast.
     */
    private fun handleNavigationAction(actionParam: CustomDeviceActionParam) {
        navigate(actionParam.deviceId, actionParam.deviceName, actionParam.navigationAction)
    }

    /**
     * Only Navigate and Alert lead anywhere; None and any other navigation type fall through to
     * the error toast and warning.
     */
    private fun navigate(deviceId: Int, deviceName: String, navigationAction: CustomDeviceNavigation) {
        if (navigationAction is CustomDeviceNavigation.Navigate) {
            showCustomDeviceMainLayout(deviceId, navigationAction.layoutId)
        } else if (navigationAction is CustomDeviceNavigation.Alert) {
            showAlert(deviceId, navigationAction.alertId)
        } else {
            showTileError()
            Timber.w("Expected navigation action '${navigationAction.actionName}' for custom device $deviceId-$deviceName, but received $navigationAction")
        }
    }

    /**
     * Checks that the layout exists before opening the page. A missing layout shows the
     * empty-layout toast, and a failed query is logged and shows the layout error toast. The
     * subscription is passed to addDisposable.
     */
    private fun showCustomDeviceMainLayout(deviceId: Int, layoutId: String) {
        addDisposable(
            queryIsCustomDeviceLayoutPresent(QueryIsCustomDeviceLayoutPresent.Param(deviceId, layoutId))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { isLayoutPresent ->
                        dispatchRoutingAction {
                            if (isLayoutPresent) {
                                it.showCustomDeviceMainPage(deviceId, layoutId)
                            } else {
                                it.showToast(customDeviceTranslations.emptyLayoutError(layoutId))
                            }
                        }
                    },
                    {
                        handleError(it, customDeviceTranslations.layoutError(layoutId))
                    },
                ),
        )
    }

    /**
     * Loads the alert definition and opens the popup that matches its type.
     */
    private fun showAlert(deviceId: Int, alertId: String) {
        addDisposable(
            queryCustomDeviceAlert(QueryCustomDeviceAlert.Param(deviceId, alertId))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { alert ->
                        dispatchRoutingAction {
                            // Both popups get the same fixed room-tile context: ROOM_TILE_LAYOUT,
                            // EMPTY_SCREEN_ID, false, DEFAULT_SCOPE_ID and an empty input array,
                            // which differ only in the router method called; an EMPTY alert shows
                            // a toast naming the alert id.
                            when (alert) {
                                is CustomDeviceAlert.ActionSelector -> it.showCustomDeviceActionSelectorPopup(
                                    deviceId,
                                    ROOM_TILE_LAYOUT,
                                    EMPTY_SCREEN_ID,
                                    false,
                                    DEFAULT_SCOPE_ID,
                                    arrayOf<NavigationCustomDeviceInputParameter>(),
                                    alertId,
                                )
                                is CustomDeviceAlert.Confirmation -> it.showCustomDeviceConfirmationPopup(
                                    deviceId,
                                    ROOM_TILE_LAYOUT,
                                    EMPTY_SCREEN_ID,
                                    false,
                                    DEFAULT_SCOPE_ID,
                                    arrayOf<NavigationCustomDeviceInputParameter>(),
                                    alertId,
                                )
                                is CustomDeviceAlert.EMPTY -> it.showToast(
                                    customDeviceTranslations.emptyAlertError(
                                        alertId,
                                    ),
                                )
                            }
                        }
                    },
                    {
                        // Unlike a layout failure, a failed alert query is only logged and the
                        // user sees no toast.
                        logError(it)
                    },
                ),
        )
    }

    /**
     * The one generic toast for tiles whose action or navigation cannot be handled.
     */
    private fun showTileError() = dispatchRoutingAction { it.showToast(customDeviceTranslations.tileError()) }

    /**
     * Logs the error first, then shows the given message as a toast through the router.
     */
    private fun handleError(error: Throwable, message: String) {
        logError(error)
        dispatchRoutingAction { it.showToast(message) }
    }
}
