/*
 * Shows each incoming HeatCoolLabel on the fragment's heat/cool TextView, then schedules that view
 * to fade out.
 */
package com.gardatix.phoenix.climate.ui

import android.widget.TextView
import com.gardatix.phoenix.climate.R
import com.gardatix.phoenix.extensions.fadeIn
import io.reactivex.functions.Consumer

internal class HeatCoolLabelConsumer<T>(val fragment: ClimateFragment) : Consumer<HeatCoolLabel> {
    override fun accept(label: HeatCoolLabel) {

        // The label fades in only when it is fully transparent, so a label that is already visible
        // is not animated again.
        if (fragment.requireView().findViewById<TextView>(R.id.climate_heatCoolToLabel).alpha == 0f) {
            fragment.requireView().findViewById<TextView>(R.id.climate_heatCoolToLabel).fadeIn()
        }
        fragment.requireView().findViewById<TextView>(R.id.climate_heatCoolToLabel).text = label.text
        fragment.requireView().findViewById<TextView>(R.id.climate_heatCoolToLabel).setTextColor(label.color)
        // Clearing every pending message on this handler restarts the 3000 ms countdown. A label
        // that arrives within that window keeps the view visible.
        fragment.handler.removeCallbacksAndMessages(null)
        fragment.handler.postDelayed(HeatCoolLabelFadeOutRunnable(this), HEAT_COOL_FADE_OUT_DELAY)

    }
}
