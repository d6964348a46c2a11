/*
 * Feeds a list of channel view models into ChannelViewHolder rows. Updates are diffed through
 * DiffUtilCallback, and every bind is given the same shared check listener.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.tvpresetaddsearch.R

/**
 * Adapter for showing a list of channels.
 */
class TvPresetAddSearchAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: ImageLoader,
    private val circularProgressDrawableFactory: CircularProgressDrawableFactory,
    private val transparentDrawable: ColorDrawable,
    private val listener: AddChannelCheckListener
) : ListAdapter<TvPresetAddSearchViewModel, ChannelViewHolder>(DiffUtilCallback()) {

    init {
        // Item ids come from channelId, so each channel in a list needs a distinct id.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val v =
            layoutInflater.inflate(R.layout.item_tvpreset_addsearch, parent, false)
        // Each holder gets its own progress drawable from the factory, while the transparent
        // placeholder is one shared instance.
        return ChannelViewHolder(
            v,
            imageLoader,
            circularProgressDrawableFactory.createProgressDrawable(),
            transparentDrawable
        )
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.render(getItem(position), listener)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).channelId
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position. For
     * example, position 3 only recycles a holder created for type 3.
     */
    override fun getItemViewType(position: Int) = position
}
