/*
 * Base presenter for custom-device alert popups. On start it watches whether the parent layout
 * still exists and closes the alerts once it disappears, then runs the subclass hook. When the
 * user answers an alert, resolveAlertAction can send a device command and then routes according to
 * the navigation kind: open a layout, open another alert, close the parent, or just close the
 * alerts. Lookups run on the background scheduler and their results go through the routing
 * dispatch. Failures are logged and shown as a toast, and showing that toast also closes the
 * alerts.
 */
package com.gardatix.phoenix.customdevice.alerts.base

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.util.EMPTY_SCREEN_ID
import com.gardatix.phoenix.customdeviceslib.util.HOME_TILE_LAYOUT
import com.gardatix.phoenix.customdeviceslib.util.ROOM_TILE_LAYOUT
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import timber.log.Timber

/**
 * The parent layout, screen, pulley flag and scope describe the screen that opened this alert, and
 * they are passed unchanged to any follow-up alert. inputParameters are used only to resolve
 * follow-up alerts.
 */
abstract class BaseCustomDeviceAlertPresenter<View : BaseView, ViewState>(
        private val deviceId: Int,
        internal val parentLayoutId: String,
        internal val parentScreenId: Int,
        internal val isParentPulley: Boolean,
        internal val scopeId: Int,
        private val inputParameters: List<CustomDeviceInputParameter>,
        private val alertId: String,
        private val sendCustomDeviceCommand: SendCustomDeviceCommand,
        private val queryCustomDeviceAlert: QueryCustomDeviceAlert,
        private val queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val customDeviceTranslations: CustomDeviceTranslations
) : BasePresenter<View, ViewState, MainRouter>() {
    /**
     * Called at the end of onStart, after the layout watch is registered. The default does
     * nothing, so subclasses put their start-up work here.
     */
    protected open fun init(){}

    /**
     * Final, so a subclass cannot skip the parent-layout watch. Subclasses override init instead.
     */
    final override fun onStart() {
        // Close the alert once its parent layout is no longer present
        if (parentLayoutId != ROOM_TILE_LAYOUT && parentLayoutId != HOME_TILE_LAYOUT) {
            // The filter drops every true emission, so back() runs each time the query reports the
            // parent layout as absent. Room and home tile parents are never watched.
            queryIsCustomDeviceLayoutPresent(QueryIsCustomDeviceLayoutPresent.Param(deviceId = deviceId, layoutId = parentLayoutId))
                    .filter { !it }
                    .subscribeOn(backgroundScheduler)
                    .subscribe(
                            { back() },
                            { logError(it) }
                    )
                    .let { addDisposable(it) }
        }
        init()
    }

    fun resolveAlertAction(proceedAction: CustomDeviceAction, proceedNavigation: CustomDeviceNavigation,
                           actionParameters: List<CustomDeviceField> = emptyList(),
                           navigationParameters: List<CustomDeviceField> = emptyList()) {
        // With nothing to do, a warning is logged and the alerts close, so the popup never stays
        // open without an effect.
        if (proceedAction is CustomDeviceAction.None && proceedNavigation is CustomDeviceNavigation.None) {
            Timber.w("Missing both action '${proceedAction.actionName}' and navigation '${proceedNavigation.actionName}' for device $deviceId on alert $alertId")
            back()
            return
        }

        // The command subscription does not block navigation, so routing below runs at once. A
        // failure shows the alert error toast later. Each field value is sent as its toString(),
        // in list order; for example, a value of 5 is sent as "5".
        if (proceedAction is CustomDeviceAction.Command) {
            sendCustomDeviceCommand(SendCustomDeviceCommand.Param(
                    deviceId = deviceId,
                    command = proceedAction.commandId,
                    parameters = actionParameters.map { it.value.toString() }
            ))
                    .subscribeOn(backgroundScheduler)
                    .subscribe(
                            { /* Nothing to do on complete action */ },
                            { handleError(it, customDeviceTranslations.alertError(alertId)) }
                    )
        }

        // Only Back marks the parent screen for closing. The other branches leave the parent in
        // place.
        when (proceedNavigation) {
            is CustomDeviceNavigation.Navigate -> showLayout(proceedNavigation.layoutId, navigationParameters)
            is CustomDeviceNavigation.Alert -> showAlert(proceedNavigation.alertId, navigationParameters)
            is CustomDeviceNavigation.Back -> closeParentLayout()
            is CustomDeviceNavigation.None -> back()
        }
    }

    private fun showLayout(nextLayoutId: String, parameters: List<CustomDeviceField> = emptyList()) {
        // firstOrError uses only the first answer. If the stream completes without emitting, the
        // error branch shows the layout error toast.
        queryIsCustomDeviceLayoutPresent(QueryIsCustomDeviceLayoutPresent.Param(deviceId = deviceId, layoutId = nextLayoutId))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        { isNextLayoutPresent ->
                            dispatchRoutingAction {
                                // The alerts are closed before the new page opens. A non-tile
                                // parent gets a child page that carries the converted parameters,
                                // while a tile parent opens the main page with no parameters.
                                if (isNextLayoutPresent) {
                                    it.closeCustomDeviceAlerts()
                                    if (parentLayoutId != ROOM_TILE_LAYOUT && parentLayoutId != HOME_TILE_LAYOUT) {
                                        it.showCustomDeviceChildPage(
                                                deviceId,
                                                nextLayoutId,
                                                parameters.toCustomDeviceInputParameterNavigationModels()
                                        )
                                    } else {
                                        it.showCustomDeviceMainPage(deviceId, nextLayoutId)
                                    }
                                } else {
                                    // This dispatches a second routing action from inside the
                                    // current one. That action shows the toast and closes the
                                    // alerts.
                                    showErrorMessage(customDeviceTranslations.emptyLayoutError(nextLayoutId))
                                }
                            }
                        },
                        { handleError(it, customDeviceTranslations.layoutError(nextLayoutId)) }
                )
                .let { addDisposable(it) }
    }

    private fun showAlert(alertId: String, parameters: List<CustomDeviceField>) {
        // The alert definition is resolved with this presenter's own inputParameters. The
        // navigation parameters go only to the popup that opens next.
        queryCustomDeviceAlert(QueryCustomDeviceAlert.Param(
                deviceId = deviceId,
                alertId = alertId,
                inputParameters = inputParameters
        ))
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        { alert ->
                            dispatchRoutingAction {
                                // The follow-up popup inherits the same parent context, so its own
                                // Back or Navigate acts on the same parent screen. EMPTY only
                                // shows a toast and leaves the current alerts open.
                                when (alert) {
                                    is CustomDeviceAlert.ActionSelector -> it.showCustomDeviceActionSelectorPopup(deviceId, parentLayoutId, parentScreenId, isParentPulley, scopeId, parameters.toCustomDeviceInputParameterNavigationModels().toTypedArray(), alertId)
                                    is CustomDeviceAlert.Confirmation -> it.showCustomDeviceConfirmationPopup(deviceId, parentLayoutId, parentScreenId, isParentPulley, scopeId, parameters.toCustomDeviceInputParameterNavigationModels().toTypedArray(), alertId)
                                    is CustomDeviceAlert.EMPTY -> it.showToast(customDeviceTranslations.emptyAlertError(alertId))
                                }
                            }
                        },
                        { handleError(it, customDeviceTranslations.alertError(alertId)) }
                )
                .let { addDisposable(it) }
    }

    /**
     * The dispatch lambda runs with the router as its receiver. The parent is marked for closing
     * only when it has a real screen id. The back-stack tag is chosen by isParentPulley. The
     * alerts close in every case.
     */
    private fun closeParentLayout() {
        routingActionsDispatcher.dispatch {
            if (parentScreenId != EMPTY_SCREEN_ID) {
                markCustomDeviceForClosing(
                    if (isParentPulley) "CustomDevicePulleyBackStackTag" else "CustomDeviceChildBackStackTag",
                    deviceId,
                    parentLayoutId,
                    parentScreenId
                )
            }

            closeCustomDeviceAlerts()
        }
    }

    /**
     * Logs the throwable, then shows the message. Through showErrorMessage, this also dismisses
     * the alerts.
     */
    private fun handleError(error: Throwable, message: String) {
        logError(error)
        showErrorMessage(message)
    }

    /**
     * Any error toast closes all custom-device alerts, so no alert stays open after a failure.
     */
    internal fun showErrorMessage(message: String) {
        dispatchRoutingAction {
            it.showToast(message)
            it.closeCustomDeviceAlerts()
        }
    }

    /**
     * A property key is passed on as a key reference. A local-variable key is resolved now to its
     * value as a string. Any other key kind gives null.
     */
    private fun toCustomDeviceInputParameter(field: CustomDeviceField) = when (val key = field.key) {
        is CustomDeviceKey.PropertyKey -> CustomDeviceInputParameter.Key(key)
        is CustomDeviceKey.LocalVariableKey -> CustomDeviceInputParameter.StringValue(field.value.toString())
            else -> null
        }

    /**
     * The nulls are dropped by mapNotNull. For example, [PropertyKey p, LocalVariableKey with
     * value 5, another key] becomes [Key(p), StringValue("5")], and each item is then converted to
     * its navigation model.
     */
    internal fun List<CustomDeviceField>.toCustomDeviceInputParameterNavigationModels(): List<NavigationCustomDeviceInputParameter>{
        return mapNotNull { toCustomDeviceInputParameter(it) }
                .map { inputParam -> inputParam.toNavigationModel() }
    }

    /**
     * Back closes every custom-device alert rather than popping a single screen.
     */
    override fun back() {
        dispatchRoutingAction(MainRouter::closeCustomDeviceAlerts)
    }

    /**
     * Runs the lambda at once on the caller's thread, with no scheduling and no error handling.
     */
    fun executeAction(action: () -> Unit) {
        action()
    }
}
