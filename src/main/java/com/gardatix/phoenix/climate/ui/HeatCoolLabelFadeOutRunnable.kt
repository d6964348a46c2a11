/*
 * Runnable posted by HeatCoolLabelConsumer that fades out the heat/cool label in the consumer's
 * fragment.
 */
package com.gardatix.phoenix.climate.ui

import android.widget.TextView
import com.gardatix.phoenix.climate.R
import com.gardatix.phoenix.extensions.fadeOut

internal class HeatCoolLabelFadeOutRunnable(private val outer: HeatCoolLabelConsumer<*>) : Runnable {
    override fun run() {
        outer.fragment.requireView().findViewById<TextView>(R.id.climate_heatCoolToLabel)?.fadeOut()
    }
}
