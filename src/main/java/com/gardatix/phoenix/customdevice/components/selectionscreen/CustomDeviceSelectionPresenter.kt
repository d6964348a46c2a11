/*
 * Shows the options of a selector-button device component as a list and writes the chosen option
 * back to the device. In onStart, one stream turns each emitted component into a view-state update
 * with one row per option. A second stream leaves the screen once the component resolves to the
 * empty component. selectItem writes the value through the key's property or local-variable path,
 * racing the write against a timer. When either finishes, back() marks the screen's back-stack tag
 * for closing.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdevice.components.base.SELECTION_SCREEN_CLOSING_TIMEOUT
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.EmptyCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

import io.reactivex.Completable

import timber.log.Timber

import java.util.concurrent.TimeUnit

/**
 * Every dependency goes to the base presenter; only the component query, the value setter and the
 * translations are kept as fields for use here.
 */
class CustomDeviceSelectionPresenter(
    private val queryCustomDeviceComponent: QueryCustomDeviceComponent,
    private val setCustomDeviceValue: SetCustomDeviceValue,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    private val customDeviceTranslations: CustomDeviceTranslations,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    queryCustomDeviceAlert: QueryCustomDeviceAlert
) :
    CustomDeviceComponentPresenter<
            CustomDeviceControl.BaseButton.SelectorButton,
            CustomDeviceSelectionContract.View,
            CustomDeviceSelectionViewState>
        (
        queryCustomDeviceComponent,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations
    ),
    CustomDeviceSelectionContract.Presenter {

    /**
     * Starts with no rows, so the list stays empty until the first component emission has been
     * mapped.
     */
    override fun initialViewState(): CustomDeviceSelectionViewState =
        CustomDeviceSelectionViewState(viewModels = emptyList())

    override fun onStart() {

        // Each button is mapped to a function that mutates the view state rather than to a new
        // state, and query applies it. Fields that are neither integer nor string clear the list.
        // Example: IntegerValue 2 with items 1, 2 and 3 gives three rows, and only "2" is marked
        // selected.
        customDeviceComponent.map<(CustomDeviceSelectionViewState) -> Unit> { customDeviceButton ->
            { viewState ->
                viewState.viewModels = when (val buttonValue = customDeviceButton.value) {
                    is CustomDeviceField.IntegerValue -> toSelectionViewModels(buttonValue.value, buttonValue.items)
                    is CustomDeviceField.StringValue -> toSelectionViewModels(buttonValue.value, buttonValue.items)
                    else -> emptyList()
                }
            }
        }.let { query(it) }

        // Close the selection screen once the component is no longer present
        componentIds()
            .switchMap {
                // switchMap drops the query for earlier ids whenever new ids arrive. The filter
                // then lets through only the empty component, so the subscriber runs only when the
                // component is gone.
                queryCustomDeviceComponent.invoke(
                    param = QueryCustomDeviceComponent.Param(
                        deviceId = it.deviceId,
                        layoutId = it.layoutId,
                        scopeId = it.scopeId,
                        inputParameters = it.inputParameters,
                        componentId = it.componentId
                    )
                ).filter { customDeviceComponent ->
                    customDeviceComponent == EmptyCustomDeviceComponent
                }
                    .subscribeOn(backgroundScheduler)
            }
            .subscribe({
                // The popup is closed first, then the screen is marked with the same tag that
                // back() uses; the two strings must stay equal for both exits to close this
                // screen.
                dispatchRoutingAction { router ->
                    router.closePopup()
                    router.markForClosing("CustomDeviceSelectionBackStackTag")
                }
            }, this::logError)
            .let(this::addDisposable)
    }

    /**
     * Selection is compared on toString(), so integer and string fields share one path. For
     * example, selected 5 matches an item whose value is 5 because "5" equals "5".
     */
    fun <T> toSelectionViewModels(
        selectedValue: T,
        items: List<CustomDeviceField.Item<T>>
    ): List<CustomDeviceSelectionViewModel> =
        items.map { toSelectionValueViewModel(selectedValue.toString(), it) }

    private fun <T> toSelectionValueViewModel(
        selectedValue: String,
        valueItem: CustomDeviceField.Item<T>
    ): CustomDeviceSelectionViewModel =
        CustomDeviceSelectionViewModel(
            name = valueItem.name.let {
                // A null or blank item name is replaced by the translated placeholder, so no row
                // is shown without text.
                if (it.isNullOrBlank()) customDeviceTranslations.emptyValuePlaceholder() else it
            },
            isItemSelected = selectedValue == valueItem.value.toString(),
            value = valueItem.value.toString(),
            isSelectionEnabled = valueItem.isEnabled
        )

    /**
     * The value arrives as the string form produced for the row and is passed to the setter
     * unchanged.
     */
    override fun selectItem(value: String) {
        // Keys that are neither a property nor a local variable only log a warning, and the screen
        // stays open.
        runWithComponent {
            // Go back as soon as the value is set or the short timer runs out, whichever comes first
            when (val customDeviceKey = it.value.key) {

                is CustomDeviceKey.PropertyKey -> runCommand(
                    Completable.amb(
                        listOf(
                            setCustomDeviceValue.invoke(
                                SetCustomDeviceValue.Param.PropertyParam(
                                    deviceId = componentIdentifier.deviceId,
                                    key = customDeviceKey,
                                    value = value
                                )
                            ),
                            Completable.timer(SELECTION_SCREEN_CLOSING_TIMEOUT, TimeUnit.MILLISECONDS, backgroundScheduler)
                        )
                    )
                        .doOnTerminate { back() }
                        .doOnError {
                            // back() runs in doOnTerminate before this handler. An error reaches
                            // here only if the write fails before the timer completes, because amb
                            // ignores the losing source.
                            handleSetValueError(it)
                        }
                )

                is CustomDeviceKey.LocalVariableKey -> runCommand(
                    Completable.amb(
                        listOf(
                            setCustomDeviceValue.invoke(
                                SetCustomDeviceValue.Param.LocalVariableParam(
                                    deviceId = componentIdentifier.deviceId,
                                    key = customDeviceKey,
                                    value = value,
                                    scopeId = componentIdentifier.scopeId
                                )
                            ),
                            Completable.timer(SELECTION_SCREEN_CLOSING_TIMEOUT, TimeUnit.MILLISECONDS, backgroundScheduler)
                        )
                    )
                        .doOnTerminate { back() }
                        .doOnError {
                            // This path also passes the component's scopeId, which the property
                            // write does not use. Error handling follows the same timer race as
                            // the property branch.
                            handleSetValueError(it)
                        }
                )
                else -> Timber.w("Can't set the value of '${it.value}' because it's not a device property or local variable.")
            }
        }
    }

    override fun back() {
        // Only marks the screen for closing; unlike the removed-component path, no popup is closed
        // here.
        dispatchRoutingAction { it.markForClosing("CustomDeviceSelectionBackStackTag") }
    }
}
