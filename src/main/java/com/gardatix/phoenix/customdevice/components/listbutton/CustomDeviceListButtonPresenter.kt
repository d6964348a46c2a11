/*
 * Drives a custom-device list button. It reads the component's ListButton control, turns it into a
 * title and an enabled flag, and decides what a tap does. onStart maps the queried component into
 * a lambda that mutates the view state in place rather than building a new one. A tap either
 * routes to the item list page, addressed by the component's device, layout, component and scope
 * ids plus its input parameters, or shows a toast when no item has a label. The initial state has
 * an empty title and is disabled, so the button starts inert.
 */
package com.gardatix.phoenix.customdevice.components.listbutton

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonContract.Presenter
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonContract.View
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

internal class CustomDeviceListButtonPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceControl.ListButton, View, CustomDeviceListButtonViewState>(
        queryCustomDeviceComponent,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations
), Presenter {
    override fun initialViewState(): CustomDeviceListButtonViewState =
            CustomDeviceListButtonViewState(title = "", isEnabled = false)

    override fun onStart() {
        customDeviceComponent
                .map(this::toViewStateAction)
                .query()
    }

    /**
     * The title is read with the translated empty-value placeholder passed to asString, and
     * enabled is read with true passed to asBoolean.
     */
    private fun toViewStateAction(listButton: CustomDeviceControl.ListButton):
            (CustomDeviceListButtonViewState) -> Unit {
        return { viewState ->
            viewState.title = listButton.label.asString(customDeviceTranslations.emptyValuePlaceholder())
            viewState.isEnabled = listButton.enabled.asBoolean(true)
        }
    }

    override fun openItemsScreen() {
        runWithComponent { listButton ->
            val areItemsNotEmpty = listButton.items.isNotEmpty()
            // Counts as meaningful when at least one item label is non-empty: labels "" and "Lamp"
            // give true, while "" and "" give false. An empty list also gives false here, because
            // all over no items is true.
            val areItemsMeaningful = !listButton.items.all { it.label.asString().isEmpty() }

            if (areItemsNotEmpty && areItemsMeaningful) {
                showSelectionScreen()
            } else {
                // The toast names the button's own label, read with no placeholder argument.
                dispatchRoutingAction {
                    it.showToast(customDeviceTranslations.emptySelectionList(listButton.label.asString()))
                }
            }
        }
    }

    private fun showSelectionScreen() {
        dispatchRoutingAction {
            val identifier = componentIdentifier
            it.showCustomDeviceItemListPage(
                    identifier.deviceId,
                    identifier.layoutId,
                    identifier.componentId,
                    identifier.scopeId,
                    identifier.inputParameters.map { parameter ->
                        parameter.toNavigationModel()
                    }.toTypedArray()
            )
        }
    }
}
