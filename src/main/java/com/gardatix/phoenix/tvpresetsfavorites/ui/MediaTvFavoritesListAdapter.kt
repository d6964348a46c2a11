/*
 * Turns favorites into list rows, working like the grid adapter. When the fragment submits a list,
 * ListAdapter uses DiffUtilCallback to work out which items changed. Each new holder gets its own
 * progress drawable from the factory. The image loader, transparent drawable, translations and
 * click listener are shared by all holders. Binding renders the item at the given position.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.tvpresetsfavorites.util.translations.MediaTvPresetsTranslations

internal class MediaTvFavoritesListAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageLoader: ImageLoader,
        private val circularProgressDrawableFactory: CircularProgressDrawableFactory,
        private val transparentDrawable: ColorDrawable,
        private val mediaTvPresetsTranslation: MediaTvPresetsTranslations,
        private val favoriteClickListener: (MediaTvFavoritesViewModel) -> Unit
) : ListAdapter<MediaTvFavoritesViewModel, FavoritesListViewHolderList>(DiffUtilCallback<MediaTvFavoritesViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesListViewHolderList {
        // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
        return layoutInflater.inflate(FavoritesListViewHolderList.LAYOUT, parent, false).run {
            FavoritesListViewHolderList(
                    this,
                    imageLoader,
                    circularProgressDrawableFactory.createProgressDrawable(),
                    transparentDrawable,
                    mediaTvPresetsTranslation,
                    favoriteClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: FavoritesListViewHolderList, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }
}
