/*
 * Binds one active media source onto a RecyclerView row. Child views and label strings are looked
 * up lazily and cached for the life of the holder. Each render call sets click listeners that
 * report to the adapter's listener, points the volume and command subviews at the bound item,
 * fills the labels, and passes a fresh now-playing state to SourceNowPlayingView. clear hands the
 * same image loader back to that view.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsView
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

import io.reactivex.disposables.CompositeDisposable

/**
 * The loaders and the CompositeDisposable come from the caller and are passed into every
 * now-playing state.
 */
class SingleSourceViewHolder(private val view: View,
                             private val imageLoader: ImageLoader,
                             private val compositeDisposable: CompositeDisposable,
                             private val pyngImageLoader: ImageQueryLoader,
                             private val mediaImageLoader: ImageQueryLoader,
                             private val activeMediaResources: ActiveMediaResources) : RecyclerView.ViewHolder(view) {
    companion object {
        val LAYOUT = R.layout.item_single_active_media
    }

    /**
     * Lazy lookups run once per holder, on first use, and are reused each time a recycled row is
     * rebound.
     */
    private val audioText by lazy { view.resources.getString(R.string.activemedia_audio) }
    private val videoText by lazy { view.resources.getString(R.string.activemedia_video) }
    private val tile by lazy { view.findViewById<LinearLayout>(R.id.activemedia_tile) }
    private val room by lazy { view.findViewById<TextView>(R.id.activemedia_room) }
    private val sourceType by lazy { view.findViewById<TextView>(R.id.activemedia_sourceType) }
    private val sourceName by lazy { view.findViewById<TextView>(R.id.activemedia_sourceName) }
    private val powerButton by lazy { view.findViewById<ImageView>(R.id.activemedia_powerButton) }
    private val sleepTimer by lazy { view.findViewById<ImageView>(R.id.activemedia_sleepTimer) }
    private val openSourceButton by lazy { view.findViewById<ImageView>(R.id.activemedia_openSourceButton) }
    private val volumeView by lazy { view.findViewById<VolumeControlView>(R.id.activemedia_single_volumeControlView) }
    private val commandsView by lazy { view.findViewById<MediaSourceCommandsView>(R.id.activemedia_commandsView) }
    private val nowPlaying by lazy { view.findViewById<SourceNowPlayingView>(R.id.activemedia_sourceNowPlaying) }
    private val warning by lazy { view.findViewById<ImageView>(R.id.activemedia_warning) }

    /**
     * Every call replaces all listeners. Each lambda captures this viewModel, so clicks on a
     * recycled row report the item most recently bound to it.
     */
    fun render(viewModel: ActiveMediaViewModel.SingleSource, activeMediaAdapterItemListener: ActiveMediaAdapterItemListener) {
        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)

        tile.setOnClickListener { activeMediaAdapterItemListener.onOpenSourceTileClick(viewModel.mediaId, viewModel.mediaType) }
        openSourceButton.setOnClickListener { activeMediaAdapterItemListener.onOpenSourceArrowClick(viewModel.mediaId, viewModel.mediaType) }

        // The subviews are retargeted on every bind so that a reused row controls the newly bound
        // media id.
        volumeView.forMediaId(viewModel.mediaId)
        volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        // Commands are keyed by the source id, while volume uses the media id.
        commandsView.forSourceId(viewModel.mediaSourceInfo.id)
        commandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        sourceName.setOnClickListener { activeMediaAdapterItemListener.onSourceSelectionClick(viewModel.mediaId, viewModel.mediaType) }
        powerButton.setOnClickListener { activeMediaAdapterItemListener.onPowerClick(viewModel.mediaId) }
        sleepTimer.setOnClickListener { activeMediaAdapterItemListener.onSleepTimerClick(viewModel.mediaId) }

        sourceName.text = viewModel.mediaSourceInfo.name
        enableDropDownClick(viewModel.enableSourceSelection, viewModel.dropDownRes, sourceName)
        room.text = viewModel.title
        // The when is an expression with no else branch, so it compiles only while VIDEO and AUDIO
        // cover every MediaType value.
        sourceType.text = when (viewModel.mediaType) {
            MediaType.VIDEO -> videoText
            MediaType.AUDIO -> audioText
        }

        warning.show(viewModel.showWarning)

        // A new state object is built on every bind. It carries the shared disposable and the flag
        // for a local connection.
        nowPlaying.render(SourceNowPlayingViewState(viewModel.mediaSourceInfo, imageLoader, pyngImageLoader, mediaImageLoader, compositeDisposable, viewModel.isConnectionLocal))
    }

    /**
     * Uses the same imageLoader instance that render passed in its state.
     */
    fun clear() {
        nowPlaying.clear(imageLoader)
    }
}
