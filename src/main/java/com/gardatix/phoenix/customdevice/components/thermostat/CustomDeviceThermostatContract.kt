/*
 * Groups the view and presenter interfaces of the thermostat component. The presenter drives its
 * view with CustomDeviceThermostatViewState and takes setpoint changes per setpoint type and the
 * start of gauge interaction.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

import com.gardatix.phoenix.ThermostatGauge
import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceThermostatContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceThermostatViewState> {

        fun setSetpointValue(type: ThermostatGauge.ThermostatSetpointType, value: Double)

        fun startGaugeInteraction()
    }
}
