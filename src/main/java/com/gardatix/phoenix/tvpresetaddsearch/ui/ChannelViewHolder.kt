/*
 * Binds one channel row by filling the name, number and logo from a TvPresetAddSearchViewModel and
 * turning user taps into select or unselect calls. A press on the check box and a tap on the row
 * both reach one handler, which notifies the listener and then writes isSelected back to the view
 * model. render reattaches both listeners on each bind, so they capture the current item and
 * listener.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.tvpresetaddsearch.R

/**
 * View Holder for the Tv preset add search channels
 */
class ChannelViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val circularProgressDrawable: CircularProgressDrawable,
    private val transparentDrawable: ColorDrawable
) : RecyclerView.ViewHolder(view) {

    private val itemHolder: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.tvpresetAddSearch_listLayout) }
    private val channelName: TitleSubtitleView by lazy { view.findViewById<TitleSubtitleView>(R.id.tvpresetAddSearch_channelName) }
    private val itemCheck: BetterCheckBox by lazy { view.findViewById<BetterCheckBox>(R.id.tvpresetAddSearch_channelCheck) }
    private val logo: ImageView by lazy { view.findViewById<ImageView>(R.id.tvpresetAddSearch_channelLogo) }

    fun render(viewModel: TvPresetAddSearchViewModel, listener: AddChannelCheckListener) {
        channelName.setTitle(viewModel.providerStationName)
        channelName.setSubtitle(viewModel.number)
        imageLoader.loadWithDiskCache(
            logo,
            viewModel.stationImageKey,
            circularProgressDrawable,
            transparentDrawable
        )

        // Only user presses are reported; programmatic changes are ignored
        itemCheck.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                onClickItemHolder(isChecked, listener, viewModel)
            }
        }

        itemHolder.setOnClickListener {
            // This toggle is made in code and the check box itself is not pressed, so the
            // isPressed guard in its listener skips it, and the call below reports the change
            // once.
            itemCheck.isChecked = !itemCheck.isChecked
            onClickItemHolder(itemCheck.isChecked, listener, viewModel)
        }


        // Restores the check state from the view model on every bind, so a recycled holder does
        // not keep the previous channel's state.
        itemCheck.setIsCheckedSilently(viewModel.isSelected)
    }

    private fun onClickItemHolder(
        isChecked: Boolean,
        listener: AddChannelCheckListener,
        viewModel: TvPresetAddSearchViewModel
    ) {
        // The listener is called before isSelected is updated, so during the callback the view
        // model still holds its previous selection.
        if (isChecked) {
            listener.selectChannel(viewModel)
            viewModel.isSelected = true
        } else {
            listener.unSelectChannel(viewModel)
            viewModel.isSelected = false
        }
    }

}
