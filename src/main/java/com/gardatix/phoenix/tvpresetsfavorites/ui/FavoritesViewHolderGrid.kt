/*
 * Shows one favorite channel as a grid cell. The channel number fills a text view. The logo is
 * loaded through the image loader, which is handed the holder's progress drawable and the shared
 * transparent drawable. A tap anywhere on the cell layout passes the bound item to the click
 * listener. The three views are found lazily on first use, so each lookup happens at most once for
 * each holder.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.tvpresetsfavorites.R

internal class FavoritesViewHolderGrid(view: View,
                                       private val imageLoader: ImageLoader,
                                       private val circularProgressDrawable: CircularProgressDrawable,
                                       private val transparentDrawable: ColorDrawable,
                                       private val favoriteClickListener: (MediaTvFavoritesViewModel) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val gridChannel by lazy { view.findViewById<LinearLayout>(R.id.tvpresetsFavoritesGrid_layout) }
    private val channelNumberText by lazy { view.findViewById<TextView>(R.id.tvpresetsFavoritesGrid_channelNumber) }
    private val presetIcon by lazy { view.findViewById<ImageView>(R.id.tvpresetsFavoritesGrid_channelImage) }

    fun render(viewModel: MediaTvFavoritesViewModel) {
        channelNumberText.text = viewModel.channelNumber
        imageLoader.loadWithDiskCache(presetIcon, viewModel.logoUri, circularProgressDrawable, transparentDrawable)

        // The listener is set again on every bind, so a recycled holder reports the item it now
        // shows and not one it showed before.
        gridChannel.setOnClickListener {
            favoriteClickListener(viewModel)
        }
    }

    companion object {
        /**
         * Layout that the grid adapter inflates for each new holder.
         */
        val LAYOUT = R.layout.item_tvpresetsfavorites_grid
    }
}
