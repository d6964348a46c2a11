/*
 * Shows browse rows in a RecyclerView. The ListAdapter diffs MediaPlayerBrowseItemViewModel lists
 * through DiffUtilCallback, onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder hands the item at that position to the holder's render. render fills the title,
 * the optional subtitle and the optional icon, then attaches a touch listener built from the
 * item's index. onViewRecycled calls clear, which passes the icon to imageLoader.clear before the
 * holder is bound again.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.core.extension.foldNullOrBlank
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.SimpleOnTouchListener
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediaplayerbrowse.R

/**
 * listIndexToTouchListener is called on every bind with a zero-based list position and returns the
 * listener for that row.
 */
class MediaPlayerBrowseItemAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageLoader: ImageLoader,
        private val listIndexToTouchListener: (Int) -> SimpleOnTouchListener
) : ListAdapter<MediaPlayerBrowseItemViewModel, MediaPlayerBrowseItemAdapter.BrowseItemViewHolder>(DiffUtilCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseItemViewHolder =
            BrowseItemViewHolder(layoutInflater.inflate(BrowseItemViewHolder.LAYOUT, parent, false),
                    imageLoader)

    override fun onBindViewHolder(holder: BrowseItemViewHolder, position: Int) =
            holder.render(getItem(position), listIndexToTouchListener)

    override fun onViewRecycled(holder: BrowseItemViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    class BrowseItemViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Each view lookup runs once per holder, on the first render, and is reused on every
         * rebind.
         */
        private val title by lazy {
            view.findViewById<TextView>(R.id.mediaplayerbrowse_item_title)
        }

        private val subtitle by lazy {
            view.findViewById<TextView>(R.id.mediaplayerbrowse_item_subtitle)
        }

        private val icon by lazy {
            view.findViewById<ImageView>(R.id.mediaplayerbrowse_item_icon)
        }

        fun render(viewModel: MediaPlayerBrowseItemViewModel,
                   listIndexToTouchListener: (Int) -> SimpleOnTouchListener) {
            title.text = HtmlCompat.fromHtml(viewModel.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // A subtitle that foldNullOrBlank routes to the second branch is hidden, so a reused
            // row does not keep showing text from an earlier bind.
            viewModel.subtitle.foldNullOrBlank({
                subtitle.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                subtitle.show()
            }, {
                subtitle.hide()
            })

            viewModel.imageUrl.foldNullOrBlank({
                imageLoader.loadWithRoundedCorners(icon,
                        it,
                        ContextCompat.getDrawable(view.context, R.drawable.browse_placeholder)!!,
                        R.dimen.mediaplayerbrowse_itemIcon_cornerRadius)
                icon.show()
            }, {
                icon.hide()
            })


            // Item indexes are one-based as the presenter builds them, so subtracting one gives
            // the zero-based position: the third row has index 3 and gets listener 2.
            view.setSimpleOnTouchListener(listIndexToTouchListener.invoke(viewModel.index - 1))
        }


        fun clear() =
                imageLoader.clear(icon)

        companion object {
            val LAYOUT = R.layout.item_browse_item
        }
    }
}
