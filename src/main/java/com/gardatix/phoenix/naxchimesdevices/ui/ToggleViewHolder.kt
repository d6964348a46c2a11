/*
 * Binds one chime device row in a RecyclerView. It shows a title and a translated chime name,
 * keeps a switch in step with the view model, and passes switch changes and "more" taps to the
 * listener. Tapping the row flips the switch, so the report goes through the checked-change
 * listener that render installs. Until render has run once, a row tap flips the switch without
 * notifying anyone. Each view is looked up on first use and cached for the life of the holder.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations
import com.gardatix.phoenix.naxchimesdevices.R

class ToggleViewHolder(
        private val view: View,
        private val interruptsAdapterItemListener: InterruptsAdapterItemListener,
        private val interruptsLibTranslations: InterruptsLibTranslations
) : RecyclerView.ViewHolder(view) {

    private val viewTitle by lazy {
        view.findViewById<TextView>(R.id.naxChimesDevice_Title)
    }
    private val viewSubtitle by lazy {
        view.findViewById<TextView>(R.id.naxChimesDevice_Subtitle)
    }
    private val toggle by lazy {
        view.findViewById<BetterSwitch>(R.id.naxChimesDevice_Control)
    }
    private val horizontalDivider by lazy {
        view.findViewById<View>(R.id.naxChimesDevice_HorizontalDivider)
    }
    private val moreOption by lazy {
        view.findViewById<ImageView>(R.id.naxChimesDevice_more)
    }

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Changing isChecked here goes through the listener set in render, so a row tap is
                // reported exactly like a touch on the switch itself.
                toggle.isChecked = !toggle.isChecked
            }
        })
    }

    fun render(viewModel: NAXChimeDeviceViewModel) {
        viewTitle.text = viewModel.title
        // When isOn is null, the switch keeps whatever state this recycled holder was left in by
        // its previous bind.
        viewModel.isOn?.let {
            toggle.setIsCheckedSilently(it)
        }
        // A missing friendly name falls back to DOORBELL_DUALTONE_SHORT_ONE, so the subtitle is
        // never left empty for lack of a name.
        viewSubtitle.text = interruptsLibTranslations.getChimeNameFromEnum(viewModel.chimeFriendlyName ?: ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_ONE)
        // The listener is replaced on every bind so it captures this view model's id and
        // interruptId rather than those of the row the holder showed before.
        toggle.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                interruptsAdapterItemListener.onSwitchToggle(viewModel.id, viewModel.interruptId, isChecked)
            }
        })
        moreOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                interruptsAdapterItemListener.onMoreOptionClicked(viewModel.interruptId)
            }
        })
    }

    companion object {
        /**
         * Layout resource that callers inflate for rows handled by this holder.
         */
        val LAYOUT = R.layout.item_chime_device_element
    }
}
