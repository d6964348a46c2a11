/*
 * Drives a confirmation popup for one custom device alert. Until the alert loads, the popup shows
 * the empty-alert title and a bold OK button that goes back. init loads the alert from deviceId,
 * alertId and inputParameters, turns it into a function that edits the view state, and passes that
 * to the base class query. A Confirmation with an action or a navigation gets a message, a cancel
 * button and a proceed button; any other result falls back to the empty alert.
 */
package com.gardatix.phoenix.customdevice.alerts.confirmation

import com.gardatix.phoenix.customdevice.alerts.base.BaseCustomDeviceAlertPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton

class CustomDeviceConfirmationPresenter(
    private val deviceId: Int,
    private val alertId: String,
    private val queryCustomDeviceAlert: QueryCustomDeviceAlert,
    private val customDeviceTranslations: CustomDeviceTranslations,
    private val inputParameters: List<CustomDeviceInputParameter>,
    parentLayoutId: String,
    parentScreenId: Int,
    isParentPulley: Boolean,
    scopeId: Int,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent
) :
    BaseCustomDeviceAlertPresenter<CustomDeviceConfirmationContract.View, CustomDeviceConfirmationViewState>(
        deviceId,
        parentLayoutId,
        parentScreenId,
        isParentPulley,
        scopeId,
        inputParameters,
        alertId,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations
    ), CustomDeviceConfirmationContract.Presenter {

    /**
     * The content matches renderEmptyAlert, so the popup can be dismissed before the alert has
     * loaded.
     */
    override fun initialViewState() =
        CustomDeviceConfirmationViewState(
            title = customDeviceTranslations.emptyAlertTitle(),
            leftButton = PopupMessageButton.BoldPopupMessageButton(customDeviceTranslations.ok()) {
                back()
            },
            rightButton = null
        )

    override fun init() {
        // The alert is not rendered here: map wraps it in a function that edits a view state, and
        // query receives that function.
        QueryCustomDeviceAlert.Param(deviceId, alertId, inputParameters)
            .let(queryCustomDeviceAlert::invoke)
            .map(::toViewStateAction)
            .let(::query)
    }

    // A confirmation with neither an action nor a navigation is shown as an empty alert
    private fun toViewStateAction(customDeviceAlert: CustomDeviceAlert) =
        { viewState: CustomDeviceConfirmationViewState ->
            when (customDeviceAlert) {
                is CustomDeviceAlert.Confirmation -> {
                    // The empty fallback needs both to be None; for example, a None proceedAction
                    // with a real navigation still renders the full confirmation.
                    if (customDeviceAlert.proceedAction is CustomDeviceAction.None && customDeviceAlert.navigation is CustomDeviceNavigation.None) {
                        renderEmptyAlert(viewState)
                    } else {
                        renderConfirmationAlert(viewState, customDeviceAlert)
                    }
                }
                else -> renderEmptyAlert(viewState)
            }
            Unit
        }

    /**
     * All three fields are reset, and rightButton is set to null, so a state that held a
     * confirmation loses its proceed button.
     */
    private fun renderEmptyAlert(viewState: CustomDeviceConfirmationViewState) {
        viewState.apply {
            title = customDeviceTranslations.emptyAlertTitle()
            leftButton = PopupMessageButton.BoldPopupMessageButton(customDeviceTranslations.ok()) {
                back()
            }
            rightButton = null
        }
    }

    private fun renderConfirmationAlert(
        viewState: CustomDeviceConfirmationViewState,
        customDeviceAlert: CustomDeviceAlert.Confirmation
    ) {
        viewState.apply {
            // A null or blank message falls back to the translated empty-alert title; for example,
            // "  " becomes emptyAlertTitle().
            title = customDeviceAlert.messageLabel.asString()
                .let { if (it.isNullOrBlank()) customDeviceTranslations.emptyAlertTitle() else it }
            // Cancel is a regular, non-bold button that only goes back, and a blank label falls
            // back to the translated cancel text.
            leftButton =
                PopupMessageButton.RegularPopupMessageButton(
                    customDeviceAlert.cancelButtonLabel.asString()
                        .let { if (it.isNullOrBlank()) customDeviceTranslations.cancel() else it }) {
                    back()
                }
            // Unlike the title and cancel labels, the proceed label has no blank fallback. Tapping
            // the button passes the action, the navigation and both parameter sets to
            // resolveAlertAction.
            rightButton = PopupMessageButton.BoldPopupMessageButton(customDeviceAlert.proceedButtonLabel.asString()) {
                resolveAlertAction(
                    customDeviceAlert.proceedAction,
                    customDeviceAlert.navigation,
                    customDeviceAlert.actionparameters,
                    customDeviceAlert.navigationparameters
                )
            }
        }
    }
}
