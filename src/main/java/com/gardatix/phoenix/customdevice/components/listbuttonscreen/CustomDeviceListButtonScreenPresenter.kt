/*
 * Presents a popup list of buttons that all belong to one list-button component. On start, each
 * emitted component is turned into a reducer that rebuilds the item view models. A second stream
 * closes the popup once the component query yields the empty component. Selecting an item, or
 * pressing and holding it, finds the item by its label key and runs the component's shared action
 * or navigation with that item's own parameters.
 */
package com.gardatix.phoenix.customdevice.components.listbuttonscreen

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.EmptyCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceV2Supported
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommandPressAndHold
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

import timber.log.Timber

/**
 * queryCustomDeviceComponent is also kept as a property because onStart queries the component
 * again for each emitted identifier, outside the base class.
 */
class CustomDeviceListButtonScreenPresenter(
    private val queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    val sendCustomDeviceCommandPressAndHold: SendCustomDeviceCommandPressAndHold,
    setCustomDeviceValue: SetCustomDeviceValue,
    customDeviceTranslations: CustomDeviceTranslations,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    val queryIsCustomDeviceV2Supported: QueryIsCustomDeviceV2Supported
) : CustomDeviceComponentPresenter<CustomDeviceControl.ListButton,
        CustomDeviceListButtonScreenContract.View, CustomDeviceListButtonScreenViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceListButtonScreenContract.Presenter {

    /**
     * The list stays empty until the first component emission replaces it.
     */
    override fun initialViewState() =
        CustomDeviceListButtonScreenViewState(emptyList())

    override fun onStart() {
        // Each emission replaces viewModels with one entry per item, in item order, so items
        // removed from the component disappear from the list.
        query(customDeviceComponent.map { listButton ->
            { viewState: CustomDeviceListButtonScreenViewState ->
                viewState.viewModels = listButton.items.map(::toViewModel)
            }
        })

        // Close the list popup once the component is no longer present
        addDisposable(componentIds()
            .switchMap {
                // switchMap drops the query for the previous identifiers when new ones arrive. The
                // filter passes only EmptyCustomDeviceComponent, so the subscriber fires only when
                // the component is gone.
                queryCustomDeviceComponent(
                    QueryCustomDeviceComponent.Param(it.deviceId, it.layoutId, it.scopeId, it.inputParameters, it.componentId)
                )
                    .filter { customDeviceComponent ->
                        customDeviceComponent == EmptyCustomDeviceComponent
                    }
                    .subscribeOn(backgroundScheduler)
            }
            .subscribe({
                // Besides closing the popup, the item list screen's back-stack tag is marked for
                // closing; stream errors go to logError.
                dispatchRoutingAction { router ->
                    router.closePopup()
                    router.markForClosing("CustomDeviceItemListScreenBackStackTag")
                }
            }, ::logError))
    }

    override fun selectItem(itemId: CustomDeviceKey) {
        runWithComponent { listButton ->
            val listButtonAction = listButton.action
            val listButtonNavigation = listButton.navigation
            // The action and navigation come from the component and are shared by every item, and
            // only the parameters vary per item. If no label key matches, both parameter lists are
            // empty rather than failing; if keys repeat, the first matching item wins.
            val listButtonParameters = listButton.items.firstOrNull { it.label.key == itemId }?.actionparameters.orEmpty()
            val listButtonNavigationParameters = listButton.items.firstOrNull { it.label.key == itemId }?.navigationparameters.orEmpty()
            runNavigationAndActionWithClosing(
                listButtonNavigation,
                listButtonAction,
                listButtonParameters,
                listButtonNavigationParameters
            )
        }
    }

    /**
     * Each action parameter value is passed as its toString() text, so typed values reach the
     * command as strings.
     */
    override fun executeCommandWithTriggerType(itemId: CustomDeviceKey, triggerType: CustomDeviceCommandTriggerType) {
        runWithComponent { listButton ->
            listButton.action.runAsCommandWithTriggerType(
                listButton.items.firstOrNull { it.label.key == itemId }?.actionparameters.orEmpty().map { it.value.toString() },
                triggerType
            )
        }
    }

    /**
     * Only a Command action is sent, through the press-and-hold use case with the trigger type;
     * any other action kind is logged as a warning and nothing is sent.
     */
    fun CustomDeviceAction.runAsCommandWithTriggerType(parameters: List<String> = emptyList(),
                                                       triggerType: CustomDeviceCommandTriggerType) {
        if (this is CustomDeviceAction.Command) {
            runCommand(
                sendCustomDeviceCommandPressAndHold(
                    SendCustomDeviceCommandPressAndHold.Param(
                        componentIdentifier.deviceId,
                        commandId,
                        parameters,
                        triggerType
                    )
            ))
        } else {
            Timber.w("Expected command action '${actionName}' for component " +
                    "${componentIdentifier.componentId}, but received $this")
        }
    }

    /**
     * The label key is kept so that selectItem can find the item again, next to the translated
     * label text.
     */
    private fun toViewModel(item: CustomDeviceControl.ListButton.Item) =
        CustomDeviceListButtonItemViewModel(item.label.key, item.label.asString())
}
