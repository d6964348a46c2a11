/*
 * Turns favorites into grid cells. When the fragment submits a list, ListAdapter uses
 * DiffUtilCallback to work out which items changed. Each new holder gets its own progress drawable
 * from the factory. The image loader, transparent drawable and click listener are shared by all
 * holders. Binding renders the item at the given position.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

internal class MediaTvFavoritesGridAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageLoader: ImageLoader,
        private val circularProgressDrawableFactory: CircularProgressDrawableFactory,
        private val transparentDrawable: ColorDrawable,
        private val favoriteClickListener: (MediaTvFavoritesViewModel) -> Unit
) : ListAdapter<MediaTvFavoritesViewModel, FavoritesViewHolderGrid>(DiffUtilCallback<MediaTvFavoritesViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolderGrid {
        // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
        return layoutInflater.inflate(FavoritesViewHolderGrid.LAYOUT, parent, false).run {
            FavoritesViewHolderGrid(
                    this,
                    imageLoader,
                    circularProgressDrawableFactory.createProgressDrawable(),
                    transparentDrawable,
                    favoriteClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: FavoritesViewHolderGrid, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }
}
