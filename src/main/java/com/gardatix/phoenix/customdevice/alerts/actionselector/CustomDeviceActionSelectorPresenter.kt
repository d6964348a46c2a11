/*
 * Loads one custom-device alert and turns it into rows for an options dialog. init builds a query
 * parameter from the device id, alert id and input parameters. It maps the query result into a
 * function that rewrites the view state, and passes that function to the inherited query. An
 * action selector with items becomes a title, one button per item and a red cancel button, with
 * dividers between them. Any other alert type, or a selector with no items, becomes an empty-alert
 * message with an OK button. Item buttons delegate to the inherited resolveAlertAction, and cancel
 * and OK call back.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

import com.gardatix.phoenix.customdevice.alerts.base.BaseCustomDeviceAlertPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.util.resources.getCustomDeviceIconOrNull
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton

class CustomDeviceActionSelectorPresenter(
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
) : BaseCustomDeviceAlertPresenter<CustomDeviceActionSelectorContract.View, CustomDeviceActionSelectorViewState>(
    deviceId = deviceId,
    parentLayoutId = parentLayoutId,
    parentScreenId = parentScreenId,
    isParentPulley = isParentPulley,
    scopeId = scopeId,
    alertId = alertId,
    inputParameters = inputParameters,
    sendCustomDeviceCommand = sendCustomDeviceCommand,
    queryCustomDeviceAlert = queryCustomDeviceAlert,
    queryIsCustomDeviceLayoutPresent = queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations = customDeviceTranslations
), CustomDeviceActionSelectorContract.Presenter {

    override fun initialViewState(): CustomDeviceActionSelectorViewState {
        // The dialog starts with no rows, so nothing appears until the state action built in init
        // is applied.
        return CustomDeviceActionSelectorViewState(viewModels = listOf())
    }

    override fun init() {
        val param = QueryCustomDeviceAlert.Param(deviceId, alertId, inputParameters)
        // The query result is not rendered directly. It becomes a closure over the alert that
        // mutates whatever view state it is later given.
        val action = queryCustomDeviceAlert(param).map(this::toViewStateAction)
        query(action)
    }

    /**
     * The alert type is checked only when the closure runs. Every type other than ActionSelector
     * falls through to the empty alert.
     */
    private fun toViewStateAction(customDeviceActionSelector: CustomDeviceAlert): (CustomDeviceActionSelectorViewState) -> Unit =
        { viewState ->
            when (customDeviceActionSelector) {
                is CustomDeviceAlert.ActionSelector -> renderActionSelector(
                    viewState = viewState,
                    customDeviceActionSelector = customDeviceActionSelector
                )
                else -> renderEmptyAlert(viewState = viewState)
            }
        }

    private fun renderActionSelector(
        viewState: CustomDeviceActionSelectorViewState,
        customDeviceActionSelector: CustomDeviceAlert.ActionSelector
    ) {
        // Without this check, a selector with zero items would show only a title, a divider and
        // cancel. It is shown as the empty alert instead.
        if (customDeviceActionSelector.items.isNotEmpty()) {
            viewState.toActionSelector(actionSelector = customDeviceActionSelector)
        } else {
            renderEmptyAlert(viewState = viewState)
        }
    }

    private fun CustomDeviceActionSelectorViewState.toActionSelector(actionSelector: CustomDeviceAlert.ActionSelector) {
        // Assigning the whole list replaces any rows left from an earlier render.
        viewModels =
            toCustomDeviceActionSelectorViewModels(actionSelector.title, actionSelector.items)
    }

    private fun toCustomDeviceActionSelectorViewModels(
        title: CustomDeviceField,
        listValues: List<CustomDeviceControl.BaseButton.Button>
    ): List<CustomDeviceActionSelectorViewModel> {
        // Rows are ordered as title, divider, then each action followed by its own divider, then
        // cancel. For example, two items give 1 + 1 + 2×2 + 1 = 7 rows.
        val viewModels = mutableListOf<CustomDeviceActionSelectorViewModel>()
        viewModels.add(
            CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorTitleViewModel(
                title.asString()
            )
        )
        viewModels.add(CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorDividerViewModel)
        listValues.forEach {
            // Each tap lambda captures its own item and forwards that item's action, navigation
            // and their parameters to resolveAlertAction only when tapped. The icon is null when
            // getCustomDeviceIconOrNull finds no match for the icon string.
            viewModels.add(
                CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel(
                    optionsDialogButton = OptionsDialogButton.RegularOptionsDialogButton(
                        title = it.label.asString(),
                        iconResId = it.icon.asString().getCustomDeviceIconOrNull(),
                        action = { resolveAlertAction(it.action, it.navigation, it.actionparameters, it.navigationparameters) }
                    )
                )
            )
            viewModels.add(CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorDividerViewModel)
        }
        // Cancel is always the last row and uses the red button style. It only calls back and
        // sends no device command.
        viewModels.add(
            CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel(
                optionsDialogButton = OptionsDialogButton.RedOptionsDialogButton(
                    title = customDeviceTranslations.cancel(),
                    action = ::back
                )
            )
        )
        return viewModels
    }

    private fun renderEmptyAlert(viewState: CustomDeviceActionSelectorViewState) {
        // The title comes from translations, not from the alert, so this path works even when no
        // action selector was returned.
        viewState.viewModels = listOf(
            CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorTitleViewModel(
                customDeviceTranslations.emptyAlertTitle()
            ),
            CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorDividerViewModel,
            CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel(
                optionsDialogButton = OptionsDialogButton.RegularOptionsDialogButton(
                    title = customDeviceTranslations.ok(),
                    action = ::back
                )
            )
        )
    }
}
