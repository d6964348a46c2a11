/*
 * Binds one chime row. It shows the title without its file suffix and mirrors the selection on a
 * radio button. Taps go to the listener: the chime plays first, then the button is checked, and
 * the check-change listener stores the choice.
 */
package com.gardatix.phoenix.chimes.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterRadioButton
import com.gardatix.phoenix.chimes.R

class ChimeItemViewHolder(
    private val view: View,
    private val chimeListener: ChimeListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Lazy lookups run once on first use, and the views are then reused across rebinds of this
     * recycled holder.
     */
    private val name: TextView by lazy {
        view.findViewById<TextView>(R.id.chime_item_name)
    }

    private val selectedColorRadioButton: BetterRadioButton by lazy {
        view.findViewById<BetterRadioButton>(R.id.chime_item_radioButton)
    }

    fun render(viewModel: ChimeItemViewModel) {
        // For example, "bell.mp3" is shown as "bell", and a title without the suffix is shown
        // unchanged.
        name.text = viewModel.title.removeSuffix(CHIME_SUFFIX)
        // When isSelected is null, the button keeps whatever state an earlier bind left on it.
        viewModel.isSelected?.let { selectedColorRadioButton.setIsCheckedSilently(it) }

        // With standard compound-button behaviour this fires only on a real state change, so
        // tapping an already checked row plays the chime but does not call setValue again.
        selectedColorRadioButton.setOnCheckedChangeListener { _, _ ->
            chimeListener.setValue(viewModel.id, viewModel.chimeType)
        }

        view.setOnClickListener {
            chimeListener.playChime(viewModel.chimeType)
            selectedColorRadioButton.isChecked = true
        }
        selectedColorRadioButton.setOnClickListener {
            chimeListener.playChime(viewModel.chimeType)

            selectedColorRadioButton.isChecked = true
        }
    }

    companion object {
        val LAYOUT: Int = R.layout.item_chime_layout
    }
}
