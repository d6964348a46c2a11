/*
 * Binds one interrupt row: it shows the title and the chime name, sets the switch from the view
 * model, and forwards switch changes and more-option taps with the row's ids. A tap anywhere on
 * the row flips the switch, which then reports the change through the checked-change listener.
 */
package com.gardatix.phoenix.interrupts.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.interrupts.R

class ToggleViewHolder(private val view: View,
                                private val interruptsAdapterItemListener: InterruptsAdapterItemListener)
    : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_interrupts_layout
    }

    /**
     * Each view is looked up on first use and then cached for this holder.
     */
    private val title by lazy { view.findViewById<TextView>(R.id.interrupts_Title) }
    private val subtitle by lazy { view.findViewById<TextView>(R.id.interrupts_Subtitle) }
    private val toggle by lazy { view.findViewById<BetterSwitch>(R.id.interrupts_Control) }
    private val horizontalDivider by lazy { view.findViewById<View>(R.id.interrupts_HorizontalDivider) }
    private val moreOption by lazy { view.findViewById<ImageView>(R.id.interrupts_more) }

    init {
        // Registered once per holder; it reaches the presenter only through the switch listener
        // set in render.
        itemView.setOnClickListener {
            toggle.isChecked = !toggle.isChecked
        }
    }

    fun render(viewModel: ToggleViewModel) {
        title.text = viewModel.title
        // When isOn is null, the switch keeps whatever state it already shows.
        viewModel.isOn?.let { toggle.setIsCheckedSilently(it) }
        // For example, "bell.mp3" is shown as "bell".
        subtitle.text = viewModel.subTitle.removeSuffix(".mp3")

        // The listener is replaced on every bind, so its callbacks carry the ids of the view model
        // bound most recently.
        toggle.setOnCheckedChangeListener {
            _, isChecked -> interruptsAdapterItemListener.onSwitchToggle(viewModel.id, viewModel.interruptId, isChecked)
        }

        moreOption.setOnClickListener { interruptsAdapterItemListener.onMoreOptionClicked(viewModel.interruptId) }
    }
}
