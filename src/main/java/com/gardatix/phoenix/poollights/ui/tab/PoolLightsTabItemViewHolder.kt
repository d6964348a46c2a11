/*
 * Binds one colour row by showing its name and setting its radio button silently. It reports the
 * row's id and value to the listener when the button's checked state changes. Tapping anywhere on
 * the row checks the button.
 */
package com.gardatix.phoenix.poollights.ui.tab

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.BetterRadioButton
import com.gardatix.phoenix.poollights.R

class PoolLightsTabItemViewHolder(
    private val view: View, private val poolLightsTabListener: PoolLightsTabListener
) :
    RecyclerView.ViewHolder(view) {

    private val colorName: TextView by lazy { view.findViewById<TextView>(R.id.poollights_item_colorName) }
    private val selectedColorRadioButton: BetterRadioButton by lazy {
        view.findViewById<BetterRadioButton>(R.id.poollights_item_radioButton)
    }

    init {
        itemView.setOnClickListener {
            selectedColorRadioButton.isChecked = true
        }
    }

    fun render(viewModel: PoolLightsTabItemViewModel) {
        colorName.text = viewModel.categoryItem
        // A null isSelected leaves the button as it was, possibly holding the state of an earlier
        // item bound to this recycled holder.
        viewModel.isSelected?.let { isSelected ->
            selectedColorRadioButton.setIsCheckedSilently(isSelected)
        }
        // The listener is replaced on each bind so it reports the currently bound item, and it
        // fires on any checked change.
        selectedColorRadioButton.setOnCheckedChangeListener { _, _ ->
            poolLightsTabListener.setValue(viewModel.id, viewModel.value)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_pool_lights_tab
    }
}
