/*
 * Shows a RecyclerView list of rows, each with a label and a radio button, and reports a tap as
 * the tapped item's value. The adapter inflates one layout per row and gives every holder the same
 * click callback. On bind it passes the item at that position to its holder, which fills the views
 * and sets up the click again. A row whose selection is disabled still shows its checked state but
 * does not call back.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.extensions.enable

class CustomDeviceSelectionAdapter(
    private val layoutInflater: LayoutInflater,
    private val selectionItemClickListener: (value: String) -> Unit,
) : ListAdapter<CustomDeviceSelectionViewModel, CustomDeviceSelectionAdapter.SelectionItemViewHolder>(
        DiffUtilCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params are resolved.
        val v = layoutInflater.inflate(SelectionItemViewHolder.LAYOUT, parent, false)
        return SelectionItemViewHolder(v, selectionItemClickListener)
    }

    override fun onBindViewHolder(holder: SelectionItemViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    class SelectionItemViewHolder(v: View, val selectionItemClickListener: (value: String) -> Unit) : RecyclerView.ViewHolder(v) {
        /**
         * Views are looked up on the holder's first render and reused each time the holder is
         * bound again.
         */
        private val selectionView by lazy { itemView.findViewById<FrameLayout>(R.id.customdevice_selectionView) }
        private val label by lazy { itemView.findViewById<TextView>(R.id.customdevice_selectionElement_title) }
        private val radioButton by lazy { itemView.findViewById<RadioButton>(R.id.customdevice_selectionElement_radioButton) }

        fun render(viewModel: CustomDeviceSelectionViewModel) {
            label.text = viewModel.name
            label.enable(viewModel.isSelectionEnabled)

            radioButton.isChecked = viewModel.isItemSelected
            radioButton.enable(viewModel.isSelectionEnabled)
            // The listener is replaced on every bind so it captures the current item. The check
            // inside stops the callback for disabled items.
            selectionView.setOnClickListener {
                if (viewModel.isSelectionEnabled) {
                    selectionItemClickListener(viewModel.value)
                }
            }
            // This is set after the listener is attached, because setOnClickListener makes the
            // view clickable again.
            selectionView.isClickable = viewModel.isSelectionEnabled
        }

        companion object {
            val LAYOUT = R.layout.item_custom_device_selection_element
        }
    }
}
