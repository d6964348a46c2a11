/*
 * Mutable holder for a radial gauge's display fields: title, scale, numeric value, up to three
 * text lines, enabled flag and fill color.
 */
package com.gardatix.phoenix.customdevice.components.radialgauge

import com.gardatix.phoenix.RadialGauge

data class CustomDeviceRadialGaugeViewState(
    var title: String,
    var gaugeScale: RadialGauge.RadialGaugeScale,
    var radialValue: Float,
    var lineOne: String,
    var lineTwo: String?,
    var lineThree: String?,
    var isComponentEnabled: Boolean,
    var gaugeFillColor: String,
)
