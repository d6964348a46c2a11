/*
 * Shows one additional function as a text row and passes touches on the whole row to the listener,
 * together with the command bound last. A click sends PULSE, onHold sends HIGH and onHoldRelease
 * sends LOW. render must run before any touch, because the handler reads the lateinit command.
 */
package com.gardatix.phoenix.mediamore.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.core.Either
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.mediamore.R
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

class AdditionalViewHolder(view: View, listener: MediaMoreAdapterItemListener) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_media_more_additional_functions
    }

    private val additionalFunction: TextView by lazy { view.findViewById<TextView>(R.id.mediamore_additionalFunction) }

    /**
     * Written by render and read by the touch handler; a touch before the first render throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var command: Either<MediaMoreViewModel.CommandViewModel, MediaSourceCustomCommand>

    /**
     * The listener is installed once per holder; when the holder is recycled only command changes,
     * so a touch reports the item bound most recently.
     */
    init {
        itemView.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onClick() {
                listener.onAdditionalFunctionClick(command, MediaCommandTriggerType.PULSE)
            }
            override fun onHoldRelease() {
                listener.onAdditionalFunctionClick(command, MediaCommandTriggerType.LOW)
            }
            override fun onHold() {
                listener.onAdditionalFunctionClick(command, MediaCommandTriggerType.HIGH)
            }
        })
    }

    fun render(viewModel: MediaMoreViewModel.AdditionalViewModel) {
        command = viewModel.command
        // Left holds a view-model command labelled by commandName, and Right holds a custom source
        // command labelled by name.
        additionalFunction.text = when (val command = viewModel.command) {
            is Either.Left -> command.value.commandName
            is Either.Right -> command.value.name
        }
    }
}
