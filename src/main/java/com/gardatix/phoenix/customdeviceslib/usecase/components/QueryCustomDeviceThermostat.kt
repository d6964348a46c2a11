/*
 * Builds a live thermostat control from its raw definition by querying each of its fourteen fields
 * as a Flowable and merging their latest values into one CustomDeviceControl.Thermostat. The six
 * set-point and mode-enabled streams are first merged into a SetPointInfo stream, which then joins
 * the eight remaining field streams in a second combineLatest. The final combiner unpacks
 * SetPointInfo back into the order the thermostat constructor takes.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField

import io.reactivex.Flowable
import io.reactivex.functions.Function6
import io.reactivex.functions.Function9

/**
 * The constructor takes queryCustomDeviceField only to hand it to the base class, which exposes it
 * to toComponent.
 */
class QueryCustomDeviceThermostat(queryCustomDeviceField: QueryCustomDeviceField)
    : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.Thermostat, CustomDeviceControl.Thermostat>(queryCustomDeviceField)
{
    // Groups the set-point fields so the final combineLatest stays within nine sources.
    data class SetPointInfo(
        val setPointHeat: CustomDeviceField,
        val setPointCool: CustomDeviceField,
        val setPointAuto: CustomDeviceField,
        val heatModeEnabled: CustomDeviceField,
        val coolModeEnabled: CustomDeviceField,
        val autoModeEnabled: CustomDeviceField
    )

    /**
     * Runs with the raw thermostat as receiver. The same param is passed to all fourteen field
     * queries, each tagged with its lowercase field name.
     */
    override fun RawCustomDeviceControl.Thermostat.toComponent(
            param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.Thermostat> {
        /**
         * These six streams are held in locals only to feed the inner combineLatest below. Each is
         * subscribed once for every subscription to the returned Flowable.
         */
        val setPointHeat = queryCustomDeviceField(param, this.setPointHeat, "setpointheat")
        val setPointCool = queryCustomDeviceField(param, this.setPointCool, "setpointcool")
        val setPointAuto = queryCustomDeviceField(param, this.setPointAuto, "setpointauto")
        val heatModeEnabled = queryCustomDeviceField(param, this.heatModeEnabled, "heatmodeenabled")
        val coolModeEnabled = queryCustomDeviceField(param, this.coolModeEnabled, "coolmodeenabled")
        val autoModeEnabled = queryCustomDeviceField(param, this.autoModeEnabled, "automodeenabled")

        /**
         * A SetPointInfo is emitted only after all six streams have emitted once, and again on
         * each later change. A set-point or mode update therefore reaches the outer combine as a
         * fresh SetPointInfo.
         */
        val setPointInfoFlowable = Flowable.combineLatest(setPointHeat, setPointCool, setPointAuto, heatModeEnabled, coolModeEnabled, autoModeEnabled,
                Function6<CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField, SetPointInfo>
                { setPointHeatField, setPointCoolField, setPointAutoField, heatModeEnabledField, coolModeEnabledField, autoModeEnabledField ->
                    SetPointInfo(
                        setPointHeat = setPointHeatField,
                        setPointCool = setPointCoolField,
                        setPointAuto = setPointAutoField,
                        heatModeEnabled = heatModeEnabledField,
                        coolModeEnabled = coolModeEnabledField,
                        autoModeEnabled = autoModeEnabledField
                    )
                }
        )

        /**
         * Nine sources carry all fourteen values: one SetPointInfo stream plus eight single fields
         * (6 + 8). Nothing is emitted until every source has emitted once. After that, a change in
         * any field builds a new Thermostat from the latest values. An error in any source, the
         * inner set-point combine included, ends the stream.
         */
        return Flowable.combineLatest(setPointInfoFlowable,
                queryCustomDeviceField(param, this.visible, "visible"),
                queryCustomDeviceField(param, this.topLeftIcon, "toplefticon"),
                queryCustomDeviceField(param, this.title, "title"),
                queryCustomDeviceField(param, this.modeIcon, "modeicon"),
                queryCustomDeviceField(param, this.currentTemperature, "currenttemperature"),
                queryCustomDeviceField(param, this.currentTemperatureLabel, "currenttemperaturelabel"),
                queryCustomDeviceField(param, this.temperatureUnits, "temperatureunits"),
                queryCustomDeviceField(param, this.enabled, "enabled"),
                Function9<SetPointInfo, CustomDeviceField, CustomDeviceField, CustomDeviceField,
                        CustomDeviceField, CustomDeviceField, CustomDeviceField, CustomDeviceField,
                        CustomDeviceField, CustomDeviceControl.Thermostat>
                { setPointInfo, visible, topLeftIcon, title, modeIcon, currentTemperature, currentTemperatureLabel, temperatureUnits, enabled ->
                    CustomDeviceControl.Thermostat(
                            this.id,
                            visible,
                            topLeftIcon,
                            title,
                            setPointInfo.setPointHeat,
                            setPointInfo.setPointCool,
                            setPointInfo.setPointAuto,
                            setPointInfo.heatModeEnabled,
                            setPointInfo.coolModeEnabled,
                            setPointInfo.autoModeEnabled,
                            modeIcon,
                            currentTemperature,
                            currentTemperatureLabel,
                            temperatureUnits,
                            enabled)
                }
        )
    }
}
