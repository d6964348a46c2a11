/*
 * Binds the section header that heads a group of active-media rows. render styles the tile and
 * bottom divider from the border render type, sends power and sleep-timer clicks to the listener
 * with the item's media id, and labels the section as audio or video. The audio-breakaway flag
 * then chooses between two layouts for the same title.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType

internal class HeaderViewHolder(private val view: View,
                                private val activeMediaResources: ActiveMediaResources) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_sectionheader_active_media
    }

    /**
     * Strings are read from resources once, on first use, and reused on every later render.
     */
    private val audioText: String by lazy { view.resources.getString(R.string.activemedia_audio) }
    private val videoText: String by lazy { view.resources.getString(R.string.activemedia_video) }
    private val multipleTitleText: String by lazy { view.resources.getString(R.string.activemedia_multiple_displays) }

    private val room: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_room) }
    private val sourceType: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_sourceType) }
    private val powerButton: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_powerButton) }
    private val sleepTimer: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_sleepTimer) }
    private val horizontalDivider: View by lazy { view.findViewById<View>(R.id.active_statusHorizontalDivider) }
    private val tile: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.activemedia_header_tile) }
    private val roomChevron: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_header_roomChevron) }
    private val activeTitle: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_title) }

    fun render(viewModel: ActiveMediaViewModel.HeaderViewModel,
               activeMediaAdapterItemListener: ActiveMediaAdapterItemListener){
        tile.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        // The divider's visibility comes from the same border render type that picks the tile
        // background.
        horizontalDivider.show(shouldShowHorizontalBottomDivider(viewModel.borderRenderType))
        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)
        powerButton.setOnClickListener {
            activeMediaAdapterItemListener.onPowerClick(viewModel.mediaId)
        }
        sleepTimer.setOnClickListener {
            activeMediaAdapterItemListener.onSleepTimerClick(viewModel.mediaId)
        }
        room.text = viewModel.title
        // The when has no else branch, so a new MediaType value needs its own branch here before
        // this compiles.
        sourceType.text = when(viewModel.mediaType){
            MediaType.AUDIO -> audioText
            MediaType.VIDEO -> videoText
        }
        // With isAudioBreakAway true, the source type, chevron and room name get show(false) and
        // activeTitle shows viewModel.title; with it false, those three get show(true), room
        // carries the title and activeTitle shows the multiple-displays string.
        sourceType.show(viewModel.isAudioBreakAway.not())
        roomChevron.show(viewModel.isAudioBreakAway.not())
        room.show(viewModel.isAudioBreakAway.not())
        activeTitle.text = if (viewModel.isAudioBreakAway) viewModel.title else multipleTitleText
    }
}
