/*
 * Turns the subheader component into view state. On start it maps the customDeviceComponent source
 * to a reducer and hands that reducer to query. The reducer writes the component's label, as a
 * plain String, into the view state. The constructor dependencies go straight to the base
 * presenter. Only the label is read in this class.
 */
package com.gardatix.phoenix.customdevice.components.subheader

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceSubheader
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

class CustomDeviceSubheaderPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceSubheader, CustomDeviceSubheaderContract.View, CustomDeviceSubheaderViewState>(
        queryCustomDeviceComponent, sendCustomDeviceCommand, queryCustomDeviceAlert, setCustomDeviceValue, queryIsCustomDeviceLayoutPresent, customDeviceTranslations
), CustomDeviceSubheaderContract.Presenter {

    /**
     * The label starts empty until query delivers a component.
     */
    override fun initialViewState() = CustomDeviceSubheaderViewState("")

    override fun onStart() {

        // The map yields a lambda that mutates the given state in place rather than building a new
        // one, which is why label must stay a var.
        query(customDeviceComponent
                .map { customDeviceComponent ->
                    { viewState: CustomDeviceSubheaderViewState ->
                        viewState.label = customDeviceComponent.label.asString()
                    }
                })

    }
}
