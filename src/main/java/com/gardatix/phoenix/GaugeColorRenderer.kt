/*
 * Adapts a ThermostatGauge into a Canvas callback that draws the gauge's off-state colour.
 */
package com.gardatix.phoenix

import android.graphics.Canvas

private class GaugeColorRenderer(val gauge: ThermostatGauge) : Function1<Canvas, Unit> {
    override fun invoke(canvas: Canvas) {
        gauge.drawGaugeColorForOffState(canvas)
    }
}
