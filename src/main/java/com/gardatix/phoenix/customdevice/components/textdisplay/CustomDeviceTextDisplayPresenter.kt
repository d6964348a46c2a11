/*
 * Fills the text-display component's view state from the custom device control stream held by the
 * shared component presenter base. All constructor dependencies go straight to that base, and the
 * translations are also kept here so the title can use an empty-value placeholder. On start, each
 * emitted TextDisplay control becomes a function that overwrites all four view-state fields in
 * place.
 */
package com.gardatix.phoenix.customdevice.components.textdisplay

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

internal class CustomDeviceTextDisplayPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceControl.TextDisplay, CustomDeviceTextDisplayContract.View, CustomDeviceTextDisplayViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceTextDisplayContract.Presenter {

    /**
     * All four fields start as empty strings and stay that way until onStart maps the first
     * control.
     */
    override fun initialViewState(): CustomDeviceTextDisplayViewState =
        CustomDeviceTextDisplayViewState("", "", "", "")

    override fun onStart() {
        query(
            customDeviceComponent
                .map {
                    { viewState: CustomDeviceTextDisplayViewState ->
                        with(viewState) {
                            // Only the title passes the translations' empty-value placeholder to
                            // asString; the three line labels call asString with no argument.
                            title = it.title.asString(customDeviceTranslations.emptyValuePlaceholder())
                            firstLineText = it.firstLineLabel.asString()
                            secondLineText = it.secondLineLabel.asString()
                            thirdLineText = it.thirdLineLabel.asString()
                        }
                    }
                }
        )
    }
}
