/*
 * Presenter for a placeholder component that shows only the component's identifier as its label.
 * It passes all of its dependencies to the shared component presenter base and starts from a blank
 * state. Once started, it turns each emitted component into a state change that copies the
 * identifier's componentId into the label. The emitted component's own contents are never read.
 */
package com.gardatix.phoenix.customdevice.components.emptyview

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

class EmptyComponentPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceComponent, EmptyComponentContract.View, EmptyComponentViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), EmptyComponentContract.Presenter {

    /**
     * The label stays blank until the first component is emitted and the state change in onStart
     * runs.
     */
    override fun initialViewState() = EmptyComponentViewState("")

    override fun onStart() {

        // Each emission maps to a function that edits the state rather than to a new state, and
        // that function is handed to query. The label comes from componentIdentifier, not from the
        // mapped component value.
        query(customDeviceComponent.map {
            val viewStateChanger: (EmptyComponentViewState) -> Unit = { viewState ->
                viewState.label = componentIdentifier.componentId
            }
            viewStateChanger
        })
    }
}
