/*
 * Shows list commands as a RecyclerView of icon buttons, each bound from a
 * MediaPlayerBrowseCommandViewModel. Items are diffed through ListAdapter with DiffUtilCallback.
 * Every view holder reports a tap by passing the item's command to the single listener given to
 * the adapter.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ClippedFrameLayout
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.mediaplayerbrowse.R
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

class MediaPlayerBrowseCommandAdapter(
    private val layoutInflater: LayoutInflater,
    private val onCommandClickListener: (ListFunction) -> Unit
) : ListAdapter<MediaPlayerBrowseCommandViewModel,
        MediaPlayerBrowseCommandAdapter.BrowseCommandViewHolder>(DiffUtilCallback()) {

    /**
     * The holder view is inflated without attaching it to the parent, because the RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BrowseCommandViewHolder(layoutInflater.inflate(BrowseCommandViewHolder.LAYOUT, parent, false),
            onCommandClickListener)

    override fun onBindViewHolder(holder: BrowseCommandViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }

    class BrowseCommandViewHolder(
        private val view: View,
        private val onCommandClickListener: (ListFunction) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            @LayoutRes val LAYOUT = R.layout.item_browse_command
        }

        /**
         * Both views are looked up on first use in render and then reused for every later rebind
         * of this holder.
         */
        private val icon: ImageView by lazy { view.findViewById<ImageView>(R.id.mediaplayerbrowse_command_icon) }
        private val listCommand: ClippedFrameLayout by lazy { view.findViewById<ClippedFrameLayout>(R.id.mediaplayerbrowse_listCommandButton) }

        fun render(viewModel: MediaPlayerBrowseCommandViewModel) {
            icon.let {
                it.setImageResource(viewModel.iconResId)
                // The icon and the surrounding button send the same command, so a tap on either
                // one reaches the listener.
                it.setOnClickListener { onCommandClickListener(viewModel.command) }
                it.enable(viewModel.isEnabled)
            }

            listCommand.let {
                it.setOnClickListener { onCommandClickListener(viewModel.command) }
                // A disabled command stays visible at 30% opacity. Clicks are blocked here by
                // isClickable and on the icon by enable.
                it.alpha = if (viewModel.isEnabled) 1.0f else 0.3f
                it.isClickable = viewModel.isEnabled
            }
        }
    }
}
