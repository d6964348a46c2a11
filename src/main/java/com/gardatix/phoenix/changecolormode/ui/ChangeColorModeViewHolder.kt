/*
 * Binds one row of the color mode list. render writes the title and checked flag from a view model
 * and wires the row's container to send that row's mode to the listener given at construction.
 * Child views are looked up from itemView on first use.
 */
package com.gardatix.phoenix.changecolormode.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.changecolormode.R
import com.gardatix.phoenix.changecolormode.model.ChangeColorModeViewModel
import com.gardatix.phoenix.coreui.theme.model.ColorMode

class ChangeColorModeViewHolder(
    view: View,
    private val changeColorModeClickListener: (ColorMode) -> Unit
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_change_color_mode_element
    }

    /**
     * Each lazy lookup runs once per holder, so a recycled holder reuses the same views across
     * render calls.
     */
    private val selectionView: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.changecolormode_selectionView) }
    private val colorModeTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.changecolormode_selectionElement_title) }
    private val radioButton: RadioButton by lazy { itemView.findViewById<RadioButton>(R.id.changecolormode_selectionElement_radioButton) }

    fun render(viewModel: ChangeColorModeViewModel) {
        colorModeTitle.text = viewModel.title
        radioButton.isChecked = viewModel.isModeSelected
        // The listener is replaced on every render, so a recycled row reports the mode it shows
        // now rather than an earlier one. Only the container gets a click listener here, not the
        // radio button.
        selectionView.setOnClickListener {
            changeColorModeClickListener(viewModel.colorMode)
        }
    }
}
