/*
 * Binds one favourite channel row in a RecyclerView list. render copies the channel number, the
 * current and next programme titles and durations, and the logo from a MediaTvFavoritesViewModel
 * into child views that are found lazily by id. Missing schedule data falls back to translated
 * placeholder text. A tap on the row passes the bound model back through the injected click
 * callback. LAYOUT names the row layout whose ids these lookups rely on.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import android.graphics.drawable.ColorDrawable
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.tvpresetsfavorites.R
import com.gardatix.phoenix.tvpresetsfavorites.util.translations.MediaTvPresetsTranslations

internal class FavoritesListViewHolderList(
    view: View,
    private val imageLoader: ImageLoader,
    private val circularProgressDrawable: CircularProgressDrawable,
    private val transparentDrawable: ColorDrawable,
    private val mediaTvPresetsTranslation: MediaTvPresetsTranslations,
    private val favoriteClickListener: (MediaTvFavoritesViewModel) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up once on first access and then kept, so rebinding the same holder does
     * not repeat findViewById.
     */
    private val channel by lazy {
        view.findViewById<ConstraintLayout>(R.id.tvpresetsFavoritesList_layout)
    }

    private val channelNumberText by lazy {
        view.findViewById<TextView>(R.id.tvpresetsFavoritesList_channelNumber)
    }

    private val nowPlayingItem by lazy {
        view.findViewById<TextView>(R.id.tvpresetsFavoritesList_nowPlayingItem)
    }

    private val upNextItem by lazy {
        view.findViewById<TextView>(R.id.tvpresetsFavoritesList_upNextItem)
    }

    private val nowPlayingItemDuration by lazy {
        view.findViewById<TextView>(R.id.tvpresetsFavoritesList_nowPlayingItemDuration)
    }
    private val upNextItemItemDuration by lazy {
        view.findViewById<TextView>(R.id.tvpresetsFavoritesList_upNextItemDuration)
    }
    private val presetIcon by lazy {
        view.findViewById<ImageView>(R.id.tvpresetsFavoritesList_ChannelImage)
    }

    fun render(viewModel: MediaTvFavoritesViewModel) {
        // A null nowPlaying or playingNext, or a null field inside it, shows the placeholder; an
        // empty string is not null and is shown as it is.
        nowPlayingItem.text = viewModel.scheduleViewModel.nowPlaying?.contentTitle ?: mediaTvPresetsTranslation.noInformation()
        upNextItem.text = viewModel.scheduleViewModel.playingNext?.contentTitle ?: mediaTvPresetsTranslation.noInformation()
        nowPlayingItemDuration.text = viewModel.scheduleViewModel.nowPlaying?.programDuration ?: mediaTvPresetsTranslation.emptyStartEndTime()
        upNextItemItemDuration.text = viewModel.scheduleViewModel.playingNext?.programDuration ?: mediaTvPresetsTranslation.emptyStartEndTime()
        channelNumberText.text = viewModel.channelNumber
        imageLoader.loadWithDiskCache(presetIcon, viewModel.logoUri,
            circularProgressDrawable,
            transparentDrawable
        )
        // The listener is replaced on every render, so a recycled row always reports the model it
        // was last bound to rather than an earlier one.
        channel.setOnClickListener { favoriteClickListener(viewModel) }
    }

    companion object {
        val LAYOUT = R.layout.item_tvpresetsfavorites_list
    }

}
