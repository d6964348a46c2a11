/*
 * Maps a ClimateIndicator to the result of its toValidIndicator call, as a reusable function
 * object.
 */
package com.gardatix.phoenix

private object ToValidIndicator : Function1<ThermostatGauge.ClimateIndicator, ThermostatGauge.ClimateIndicator> {
    override fun invoke(indicator: ThermostatGauge.ClimateIndicator) = indicator.toValidIndicator()
}
