/*
 * Binds one audio-source row of the active-media list. render takes an AudioSource view model and
 * an item listener, styles the tile from the border render type and sends tile, arrow and
 * source-name clicks to the listener with the item's media id and type. It points the commands and
 * volume views at this source and hands the now-playing area a state built from the view model
 * plus the loaders and disposable given to the constructor. clear releases that now-playing area
 * through the same imageLoader.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsView
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

import io.reactivex.disposables.CompositeDisposable

/**
 * View holder for an Audio source
 */
internal class AudioSourceViewHolder(private val view: View,
                                     private val imageLoader: ImageLoader,
                                     private val compositeDisposable: CompositeDisposable,
                                     private val pyngImageLoader: ImageQueryLoader,
                                     private val mediaImageLoader: ImageQueryLoader,
                                     private val activeMediaResources: ActiveMediaResources) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_audio_active_media
    }

    /**
     * Each view is looked up on first access and then kept, so repeated render calls on a reused
     * holder search the layout only once.
     */
    private val tile: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.activemedia_audio_tile) }
    private val sourceName: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_sourceName) }
    private val openSourceButton: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_openSourceButton) }
    private val nowPlaying: SourceNowPlayingView by lazy { view.findViewById<SourceNowPlayingView>(R.id.activemedia_sourceNowPlaying) }
    private val commandsView: MediaSourceCommandsView by lazy { view.findViewById<MediaSourceCommandsView>(R.id.activemedia_audio_commandsView) }
    private val volumeView: VolumeControlView by lazy { view.findViewById<VolumeControlView>(R.id.activemedia_audio_volumeControlView) }

    fun render(viewModel: ActiveMediaViewModel.AudioSource,
               activeMediaAdapterItemListener: ActiveMediaAdapterItemListener) {
        tile.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)
        // Listeners are set on every render and replace the earlier ones, so a reused holder
        // reports the ids of the item it now shows rather than a previous one.
        tile.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceTileClick(viewModel.mediaId, viewModel.mediaType)
        }
        openSourceButton.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceArrowClick(viewModel.mediaId, viewModel.mediaType)
        }
        // Commands are tied to the source id, while volume below is tied to the media id; both are
        // tagged with the active-media screen origin.
        commandsView.forSourceId(viewModel.mediaSourceInfo.id)
        commandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)
        volumeView.forMediaId(viewModel.mediaId)
        volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        sourceName.setOnClickListener {
            activeMediaAdapterItemListener.onSourceSelectionClick(viewModel.mediaId, viewModel.mediaType)
        }
        sourceName.text = viewModel.mediaSourceInfo.name
        // Runs after the text is set; whether the name works as a drop-down depends on
        // enableSourceSelection and dropDownRes from the view model.
        enableDropDownClick(viewModel.enableSourceSelection, viewModel.dropDownRes, sourceName)

        // The state joins the view model's source info and isConnectionLocal with the holder's
        // image loaders and the CompositeDisposable given at construction.
        nowPlaying.render(SourceNowPlayingViewState(
                viewModel.mediaSourceInfo,
                imageLoader,
                pyngImageLoader,
                mediaImageLoader,
                compositeDisposable,
                viewModel.isConnectionLocal
        ))
    }

    /**
     * Uses the same imageLoader that render passed to the now-playing view.
     */
    fun clear(){
        nowPlaying.clear(imageLoader)
    }
}
