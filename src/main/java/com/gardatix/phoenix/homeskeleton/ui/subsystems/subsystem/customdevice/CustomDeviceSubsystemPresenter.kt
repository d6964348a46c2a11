/*
 * Drives a home-screen tile for one custom device, from the device id that the view emits.
 * observeView pushes each id into a processor, and the device and tile queries both read that
 * processor. onStart combines the latest device and tile into a function that updates the tile
 * state in place. navigate takes one device and tile pair and routes by the tile's navigation
 * kind: it checks that a layout exists before opening it, or fetches an alert and picks a popup,
 * showing a toast on empty results. Nothing from the queries reaches the view or navigation until
 * observeView has delivered an id.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.extension.shareReplayLatest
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
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceIconOrNull
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceTileIconOrDefault
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.CustomDeviceSubsystemViewState
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBasePresenter
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

class CustomDeviceSubsystemPresenter(
        private val queryCustomDeviceTile: QueryCustomDeviceTile,
        private val queryCustomDeviceById: QueryCustomDeviceById,
        private val queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val queryCustomDeviceAlert: QueryCustomDeviceAlert,
        internal val customDeviceTranslations: CustomDeviceTranslations,
        private val commonIcons: CommonIcons,
        private val commonTranslations: CommonTranslations
) : HomeSubsystemBasePresenter<CustomDeviceSubsystemContract.View, CustomDeviceSubsystemViewState>(), CustomDeviceSubsystemContract.Presenter {

  /**
   * A BehaviorProcessor keeps the last id, so the view-state query and later navigate calls still
   * see the current id even if they subscribe after it arrived.
   */
  private val customDeviceIdPublisher = BehaviorProcessor.create<Int>()
  /**
   * distinctUntilChanged stops a repeated id from restarting the device and tile queries below.
   */
  private val customDeviceIdFlowable = customDeviceIdPublisher.distinctUntilChanged().shareReplayLatest()

  /**
   * Starts out disposed, so the dispose call at the top of the first navigate does nothing.
   */
  private var customDeviceNavigationDisposable: Disposable = Disposables.disposed()

  /**
   * switchMap drops the tile query for an old id once a new id arrives, so a stale tile cannot
   * overwrite the current one.
   */
  private val customDeviceTileFlowable = customDeviceIdFlowable
      .switchMap { queryCustomDeviceTile(it) }
      .shareReplayLatest()

  private val customDeviceFlowable = customDeviceIdFlowable
      .switchMap { queryCustomDeviceById(it) }
      .shareReplayLatest()

  /**
   * Carries what handleNavigationAction needs; the device name is only used in the warning log.
   */
  private data class CustomDeviceNavigationParam(val deviceId: Int,
                                                 val deviceName: String,
                                                 val navigationAction: CustomDeviceNavigation)

  override fun initialViewState(): CustomDeviceSubsystemViewState {
    // Placeholder state with an empty title and the spinner in place of an icon until both the
    // device and its tile have emitted. The icon is a real drawable: the state is changed in place
    // while the view may be rendering it, so a render can see the spinner off before the icon is set.
    return CustomDeviceSubsystemViewState("", getCustomDeviceTileIconOrDefault(""), false, false, null, "", true, false)
  }

  override fun onStart() {
    // combineLatest emits nothing until both the device and the tile have emitted once, then emits
    // again whenever either changes, reusing the other's latest value.
    query(Flowable.combineLatest(customDeviceFlowable, customDeviceTileFlowable, BiFunction(this::toViewState)))
  }

  /**
   * Returns a function that changes the given state in place rather than building a new state.
   */
  private fun toViewState(customDevice: Device, customDeviceTile: CustomDeviceTile): (CustomDeviceSubsystemViewState) -> Unit =

      // If the device is offline, change the status to "Offline"
      // and show the error icon
      // if not, then forward the status and hide the error icon
      { state: CustomDeviceSubsystemViewState ->
        state.apply {
          title = customDevice.name
          // A tile icon named "icSpinner" turns on the spinner; the icon lookup below still runs
          // for that name.
          isPrimaryIconSpinner = customDeviceTile.icon.asString() == "icSpinner"
          icon = getCustomDeviceTileIconOrDefault(customDeviceTile.icon.asString())

          // An offline device shows the common offline text in place of the tile's own status
          // string.
          status = when {
            customDevice.status.isOffline() -> commonTranslations.offline()
            else -> customDeviceTile.status.asString()
          }

          // The error icon and the error status follow the same offline check, so they are always
          // set together.
          showErrorIcon = customDevice.status.isOffline()
          isErrorStatus = customDevice.status.isOffline()
          isSecondaryIconSpinner = customDeviceTile.secondaryIcon.asString() == "icSpinner"
          secondaryIconResId =
              when {
                // A BATTERY_LOW error wins over the tile's secondary icon; otherwise the icon name
                // is resolved, and the result can be null.
                customDevice.errors.contains(DeviceErrorType.BATTERY_LOW) -> commonIcons.lowBattery()
                else -> customDeviceTile.secondaryIcon.asString().getCustomDeviceIconOrNull()
              }

        }
      }

  override fun observeView(view: CustomDeviceSubsystemContract.View): Disposable {
    // Each id from the view is moved to the background scheduler and passed to the processor; the
    // returned Disposable ends this forwarding.
    return view
        .customDeviceId()
        .observeOn(backgroundScheduler)
        .doOnNext(customDeviceIdPublisher::onNext)
        .subscribe()
  }

  override fun navigate() {
    // Cancels a lookup still pending from an earlier navigate, so repeated taps do not route
    // twice.
    customDeviceNavigationDisposable.dispose()

    // zip pairs tile and device emissions in order, and firstOrError takes only the first pair; an
    // error from either query, or completion before a pair, goes to logError.
    customDeviceNavigationDisposable = Flowable
        .zip(customDeviceTileFlowable, customDeviceFlowable, BiFunction { tile, device -> tile.toCustomDeviceTileNavigationParam(device) })
        .firstOrError()
        .subscribeOn(backgroundScheduler)
        .subscribe({ navigationAction -> handleNavigationAction(navigationAction) },
          { error -> logError(error) })
  }

  private fun CustomDeviceTile.toCustomDeviceTileNavigationParam(customDevice: Device) = CustomDeviceNavigationParam(
      customDevice.id,
      customDevice.name,
      navigation)

  private fun handleNavigationAction(customDeviceNavigationParam: CustomDeviceNavigationParam) {
    // Navigate opens a layout and Alert opens a popup; any other navigation kind falls through to
    // a toast and a warning.
    when (customDeviceNavigationParam.navigationAction) {
      is CustomDeviceNavigation.Navigate -> showCustomDeviceMainLayout(customDeviceNavigationParam.deviceId,
        customDeviceNavigationParam.navigationAction.layoutId)
      is CustomDeviceNavigation.Alert -> showAlert(customDeviceNavigationParam.deviceId,
        customDeviceNavigationParam.navigationAction.alertId)
      else -> {
        dispatchRoutingAction { it.showToast(customDeviceTranslations.tileError()) }
        Timber.w("Expected navigation action '${customDeviceNavigationParam.navigationAction.actionName}' " +
            "for custom device ${customDeviceNavigationParam.deviceId}-" +
            "${customDeviceNavigationParam.deviceName}, but received ${customDeviceNavigationParam.navigationAction}")
      }
    }

  }

  private fun showCustomDeviceMainLayout(deviceId: Int, layoutId: String) {
    // Checks that the layout exists before opening it, taking one answer only; if the query fails,
    // the error is logged and a layout error toast is shown.
    addDisposable(queryIsCustomDeviceLayoutPresent(QueryIsCustomDeviceLayoutPresent.Param(deviceId, layoutId))
      .firstOrError()
      .subscribeOn(backgroundScheduler)
      .subscribe({ isLayoutPresent ->
      dispatchRoutingAction {
        when (isLayoutPresent) {
          true -> {
            // The analytics event is logged only when the main page is actually opened.
            Analytics.logEvent(EventName.HOME_CUSTOMDEVICE_TILE_ENTER)
            it.showCustomDeviceMainPage(deviceId, layoutId)
          }
          else -> {
            it.showToast(customDeviceTranslations.emptyLayoutError(layoutId))
          }
        }
      }
    }, { e -> handleError(e, customDeviceTranslations.layoutError(layoutId)) }))
  }

  private fun showAlert(deviceId: Int, alertId: String) {
    addDisposable(queryCustomDeviceAlert(QueryCustomDeviceAlert.Param(deviceId, alertId))
        .firstOrError()
        .subscribeOn(backgroundScheduler)
        .subscribe({ alert ->
          dispatchRoutingAction {
            when(alert) {
              is CustomDeviceAlert.ActionSelector -> {
                // Both popup kinds get the same fixed arguments; only the function called differs
                // by alert type.
                it.showCustomDeviceActionSelectorPopup(deviceId, "Home tile layout", -1, false, -1, arrayOf(), alertId)
              }
              is CustomDeviceAlert.Confirmation -> {
                it.showCustomDeviceConfirmationPopup(deviceId, "Home tile layout", -1, false, -1, arrayOf(), alertId)
              }
              is CustomDeviceAlert.EMPTY -> {
                // An EMPTY alert shows a toast naming the alertId instead of a popup.
                it.showToast(customDeviceTranslations.emptyAlertError(alertId))
              }
            }
          }
      }, { error -> logError(error) }))
  }

  /**
   * Used only for layout lookups: alert lookup and navigation failures call logError alone, so the
   * user sees no toast for them.
   */
  private fun handleError(error: Throwable, message: String) {
    logError(error)
    dispatchRoutingAction { it.showToast(message) }
  }
}
