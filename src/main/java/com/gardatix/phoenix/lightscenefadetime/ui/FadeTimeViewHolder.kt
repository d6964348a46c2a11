/*
 * Binds one fade-time row by showing its label, styling it and showing a check mark when its fade
 * time equals the given selection, and routing taps to a callback.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.lightscenefadetime.R
import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel

class FadeTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up once, on first access, and reused on every later bind.
     */
    private val fadeTimeText: TextView by lazy { view.findViewById<TextView>(R.id.fadeTimeItem) }
    private val fadeTimeCheckMark: ImageView by lazy { view.findViewById<ImageView>(R.id.fadeTimeCheck) }

    fun render(
        item: LightingSceneFadeTimeViewModel,
        currentSelection: Long,
        onItemClickListener: (LightingSceneFadeTimeViewModel) -> Unit
    ) {
        if (item.fadeTime == currentSelection) {
            fadeTimeText.setTextAppearanceCompat(R.style.FadeTimeSelected)
            fadeTimeCheckMark.visibility = View.VISIBLE
        } else {
            fadeTimeText.setTextAppearanceCompat(R.style.FadeTimeNormal)
            // INVISIBLE rather than GONE keeps the check mark's space, so selected and unselected
            // rows line up.
            fadeTimeCheckMark.visibility = View.INVISIBLE
        }
        fadeTimeText.text = item.displayValue
        // Each bind replaces the previous listener, so a recycled row reports the item it now
        // shows.
        itemView.setOnClickListener { onItemClickListener(item) }
    }
}
