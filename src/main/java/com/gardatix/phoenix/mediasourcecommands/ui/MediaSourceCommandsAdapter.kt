/*
 * Shows the command buttons in a RecyclerView and turns touches on each button into
 * CommandsListener calls. ListAdapter diffs each submitted list with DiffUtilCallback. Each holder
 * inflates the item layout and attaches one touch listener when it is created. On bind it stores
 * the command it will send, then sets the icon, the dimming and the background. getSpanSize
 * exposes each item's spanSize by position.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.mediasourcecommands.R
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

class MediaSourceCommandsAdapter(
        private val layoutInflater: LayoutInflater,
        private val commandsListener: CommandsListener
) : ListAdapter<CommandViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            CommandViewHolder(layoutInflater.inflate(CommandViewHolder.LAYOUT, parent, false), commandsListener)

    /**
     * The cast holds because onCreateViewHolder only ever creates CommandViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as CommandViewHolder).render(item)
    }

    /**
     * Reads from the current list, so the position must be valid in the list most recently
     * submitted.
     */
    fun getSpanSize(position: Int): Int {
        return getItem(position).spanSize
    }

    class CommandViewHolder(itemView: View, listener: CommandsListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, on first use, which happens in init.
         */
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.sourcecommand_icon) }
        /**
         * Assigned in render; a gesture that arrived before the first bind would read an
         * uninitialised lateinit and throw.
         */
        private lateinit var command: MediaSourceCommand

        /**
         * The touch listener is attached once per holder and reads the command field at gesture
         * time, so a recycled holder always sends the command it was last bound to.
         */
        init {
            icon.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
                override fun onHold() {
                    listener.sendHighCommand(command)
                }

                override fun onHoldRelease() {
                    listener.sendLowCommand(command)
                }

                override fun onClick() {
                    listener.sendPulseCommand(command)
                }
            }, true)
        }

        /**
         * Sets every visual property on each bind, because a recycled holder keeps whatever a
         * previous item left behind.
         */
        fun render(viewModel: CommandViewModel) {
            command = viewModel.command
            icon.setImageResource(viewModel.iconRes)
            // Unavailable commands are drawn at 30% opacity and disabled rather than hidden, so
            // the layout keeps its slots.
            icon.alpha = if (viewModel.isAvailable) 1f else 0.3f
            icon.isEnabled = viewModel.isAvailable
            // A value of 0 removes the background, which clears the selected-thumb circle left by
            // an earlier bind.
            icon.setBackgroundResource(viewModel.backgroud)
        }

        companion object {
            val LAYOUT = R.layout.item_source_command
        }
    }
}
