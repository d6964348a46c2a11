/*
 * Shows status message buttons in a RecyclerView. Each submitted list is diffed through
 * DiffUtilCallback. Every row is inflated from one layout and filled by ButtonViewHolder.render,
 * which sets the label, picks a text style from shouldBold, and wires a click that passes the
 * item's index to the adapter's callback.
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.mediaplayerstatusmessage.R

class MediaPlayerStatusMessageButtonAdapter(
    private val layoutInflater: LayoutInflater,
    private val onButtonClickListener: (Int) -> Unit
) : ListAdapter<MediaPlayerStatusMessageButtonViewModel, MediaPlayerStatusMessageButtonAdapter.ButtonViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return ButtonViewHolder(layoutInflater.inflate(ButtonViewHolder.LAYOUT, parent, false))
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item, onButtonClickListener)
    }

    class ButtonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            val LAYOUT = R.layout.item_status_message_button
        }
        /**
         * Looked up once per holder, on the first render, then reused across rebinds.
         */
        private val text: TextView by lazy { view.findViewById<TextView>(R.id.mediaplayerstatusmessage_button_text) }

        fun render(viewModel: MediaPlayerStatusMessageButtonViewModel, onButtonClickListener: (Int) -> Unit) {
            text.text = viewModel.text

            // Both branches set a style, so a recycled row never keeps the previous item's style.
            if (viewModel.shouldBold)
                text.setTextAppearanceCompat(R.style.TextH3)
            else
                text.setTextAppearanceCompat(R.style.TextB1)

            // The listener is replaced on each bind, so a recycled view reports the current item's
            // index rather than its adapter position.
            this.view.setOnClickListener {
                onButtonClickListener(viewModel.index)
            }
        }
    }
}
