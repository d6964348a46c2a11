/*
 * Binds a navigation tile. Views are looked up lazily on first access, and the overflow dots are
 * hidden once when the holder is created. Each render sets the icon, title and subtitle, then
 * replaces the click listener, so a recycled holder reports its current view model.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.roomskeleton.R

class NavigationServiceViewHolder(private val view: View): RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * The adapter must inflate this layout, or the id lookups below find nothing.
         */
        val LAYOUT = R.layout.view_simple_system_tile
    }

    private val icon: ImageView by lazy {
        view.findViewById<ImageView>(R.id.simplesystemtile_icon)
    }

    private val titleSubtitle: TitleSubtitleView by lazy {
        view.findViewById<TitleSubtitleView>(R.id.simplesystemtile_titleSubtitle)
    }

    private val more: View by lazy {
        view.findViewById<View>(R.id.simplesystemtile_dots)
    }

    init {
        // Reading more here forces its lookup, so the view must already contain
        // simplesystemtile_dots when the holder is constructed.
        more.hide()
    }

    fun render(viewModel: NavigationServiceViewModel, roomServiceItemListener: RoomServiceItemListener) {
        icon.setImageResource(viewModel.iconResId)
        titleSubtitle.setTitle(viewModel.name)
        titleSubtitle.setPrioritizedSubtitle(viewModel.status)
        // The lambda captures this view model, and rebinding overwrites the listener, so a click
        // never reports an earlier binding.
        itemView.setOnClickListener { roomServiceItemListener.onTileClick(viewModel) }
    }
}
