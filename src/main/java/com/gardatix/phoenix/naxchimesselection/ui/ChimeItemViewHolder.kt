/*
 * Binds one chime row by showing its title and setting the radio button from the model's
 * selection. A tap anywhere on the row checks the button, then asks the listener to set that chime
 * and then to play it.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.BetterRadioButton
import com.gardatix.phoenix.naxchimesselection.R

class ChimeItemViewHolder(
    private val view: View,
    private val naxChimeListener: NAXChimeListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_chime
    }

    private val chimeName: TextView by lazy { view.findViewById<TextView>(R.id.naxChimeItem_chimeName) }
    private val radioButton: BetterRadioButton by lazy { view.findViewById<BetterRadioButton>(R.id.naxChimeItem_radioButton) }

    fun render(viewModel: NAXChimeViewModel) {
        chimeName.text = viewModel.title
        radioButton.setIsCheckedSilently(viewModel.isSelected)

        // The click listener is replaced on every render, so a recycled row always acts on the
        // model it last bound.
        view.setOnClickListener {
            radioButton.isChecked = true
            naxChimeListener.setChime(viewModel.chimeFriendlyName)
            naxChimeListener.playChime(viewModel.chimeFriendlyName)
        }
    }
}
