/*
 * Binds one list row that shows an audio source and a video source for a single media target, with
 * one power button, one sleep timer and one volume control. render sets the texts, routes every
 * click to the ActiveMediaAdapterItemListener and hands each source to its own
 * SourceNowPlayingView. Both now-playing views get the same image loaders and the same
 * CompositeDisposable passed in by the owner. clear lets both now-playing views release their
 * images through imageLoader when the row is recycled.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsView
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

import io.reactivex.disposables.CompositeDisposable

/**
 * The CompositeDisposable comes from outside and is only passed on to the now-playing view states
 * here. This holder never disposes it, so the caller decides its lifetime.
 */
class DoubleSourceViewHolder(
    private val view: View,
    private val imageLoader: ImageLoader,
    private val compositeDisposable: CompositeDisposable,
    private val pyngImageLoader: ImageQueryLoader,
    private val mediaImageLoader: ImageQueryLoader,
    private val activeMediaResources: ActiveMediaResources
) : RecyclerView.ViewHolder(view) {
    /**
     * Each child view is looked up on first access and cached for the holder's lifetime, so a
     * recycled holder does not repeat findViewById on every bind.
     */
    private val room: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_double_room) }
    private val powerButton: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_double_powerButton) }
    private val sleepTimer: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_double_sleepTimer) }
    private val audioSourceName: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_audioSourceName) }
    private val videoSourceName: TextView by lazy { view.findViewById<TextView>(R.id.activemedia_videoSourceName) }
    private val audioContainer: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.activemedia_audioContainer) }
    private val videoContainer: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.activemedia_videoContainer) }
    private val audioOpenSourceButton: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_audioOpenSourceButton) }
    private val videoOpenSourceButton: ImageView by lazy { view.findViewById<ImageView>(R.id.activemedia_videoOpenSourceButton) }
    private val volumeView: VolumeControlView by lazy { view.findViewById<VolumeControlView>(R.id.activemedia_double_volumeControlView) }
    private val audioNowPlaying: SourceNowPlayingView by lazy { view.findViewById<SourceNowPlayingView>(R.id.activemedia_audioNowPlaying) }
    private val videoNowPlaying: SourceNowPlayingView by lazy { view.findViewById<SourceNowPlayingView>(R.id.activemedia_videoNowPlaying) }
    private val audioCommandsView: MediaSourceCommandsView by lazy { view.findViewById<MediaSourceCommandsView>(R.id.activemedia_audioCommandsView) }
    private val videoCommandsView: MediaSourceCommandsView by lazy { view.findViewById<MediaSourceCommandsView>(R.id.activemedia_videoCommandsView) }

    /**
     * Each call replaces every click listener, so the lambdas always capture the latest viewModel.
     * When mediaId carries an endpointId, the audio tile, audio arrow, audio source name and power
     * actions send MediaId(roomId, groupId) without the endpoint. Video actions, the sleep timer
     * and the volume control keep the full mediaId. For example, an id with room r, group g and
     * endpoint e gives MediaId(r, g) for audio and power, and (r, g, e) for video.
     */
    fun render(
        viewModel: ActiveMediaViewModel.DoubleSource,
        activeMediaAdapterItemListener: ActiveMediaAdapterItemListener
    ) {

        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)

        // The volume control is scoped to the full mediaId, endpoint included, unlike the audio
        // actions below.
        volumeView.forMediaId(viewModel.mediaId)
        volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        audioCommandsView.forSourceId(viewModel.audioSourceInfo.id)
        videoCommandsView.forSourceId(viewModel.videoSourceInfo.id)
        audioCommandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)
        videoCommandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        // Audio actions with an endpoint target the room/group media id without the endpoint
        audioContainer.setOnClickListener {
            // With a null endpointId the original id is passed through unchanged. There is no
            // endpoint to strip, so both branches lead to the same target.
            if (viewModel.mediaId.endpointId.isNotNull()) {
                activeMediaAdapterItemListener.onOpenSourceTileClick(
                    MediaId(viewModel.mediaId.roomId, viewModel.mediaId.groupId), MediaType.AUDIO
                )
            } else {
                activeMediaAdapterItemListener.onOpenSourceTileClick(viewModel.mediaId, MediaType.AUDIO)
            }
        }

        audioOpenSourceButton.setOnClickListener {
            if (viewModel.mediaId.endpointId.isNotNull()) {
                activeMediaAdapterItemListener.onOpenSourceArrowClick(
                    MediaId(viewModel.mediaId.roomId, viewModel.mediaId.groupId), MediaType.AUDIO
                )
            } else {
                activeMediaAdapterItemListener.onOpenSourceArrowClick(viewModel.mediaId, MediaType.AUDIO)
            }
        }

        // The video arrow and tile never strip the endpoint, even when one is present.
        videoOpenSourceButton.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceArrowClick(viewModel.mediaId, MediaType.VIDEO)
        }

        videoContainer.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceTileClick(viewModel.mediaId, MediaType.VIDEO)
        }

        audioSourceName.setOnClickListener {
            if (viewModel.mediaId.endpointId.isNotNull()) {
                activeMediaAdapterItemListener.onSourceSelectionClick(
                    MediaId(viewModel.mediaId.roomId, viewModel.mediaId.groupId), MediaType.AUDIO
                )
            } else {
                activeMediaAdapterItemListener.onSourceSelectionClick(viewModel.mediaId, MediaType.AUDIO)
            }
        }
        // The click listener is set before enableDropDownClick runs with the audio selection flag
        // and the shared drop-down resource.
        enableDropDownClick(viewModel.enableAudioSourceSelection, viewModel.dropDownRes, audioSourceName)

        videoSourceName.setOnClickListener {
            activeMediaAdapterItemListener.onSourceSelectionClick(viewModel.mediaId, MediaType.VIDEO)
        }
        // Video uses its own enable flag but the same dropDownRes as audio.
        enableDropDownClick(viewModel.enableVideoSourceSelection, viewModel.dropDownRes, videoSourceName)

        // Power acts on the room/group id whenever an endpoint is present, matching the audio
        // actions.
        powerButton.setOnClickListener {
            if (viewModel.mediaId.endpointId.isNotNull()) {
                activeMediaAdapterItemListener.onPowerClick(
                    MediaId(viewModel.mediaId.roomId, viewModel.mediaId.groupId)
                )
            } else {
                activeMediaAdapterItemListener.onPowerClick(viewModel.mediaId)
            }
        }

        // The sleep timer always receives the full mediaId.
        sleepTimer.setOnClickListener {
            activeMediaAdapterItemListener.onSleepTimerClick(viewModel.mediaId)
        }

        room.text = viewModel.title
        audioSourceName.text = viewModel.audioSourceInfo.name
        videoSourceName.text = viewModel.videoSourceInfo.name

        // Both states share the loaders and the disposable container, so subscriptions from either
        // view end up in the caller-owned CompositeDisposable. isConnectionLocal is applied to
        // both sources alike.
        audioNowPlaying.render(
            SourceNowPlayingViewState(
                viewModel.audioSourceInfo, imageLoader, pyngImageLoader, mediaImageLoader,
                compositeDisposable, viewModel.isConnectionLocal
            )
        )
        videoNowPlaying.render(
            SourceNowPlayingViewState(
                viewModel.videoSourceInfo, imageLoader, pyngImageLoader, mediaImageLoader,
                compositeDisposable, viewModel.isConnectionLocal
            )
        )
    }

    /**
     * Only the now-playing views are reset. Listeners, texts and the shared disposable stay as
     * they are until the next render.
     */
    fun clear() {
        audioNowPlaying.clear(imageLoader)
        videoNowPlaying.clear(imageLoader)
    }

    companion object {
        /**
         * This layout resource holds the view ids the lazy lookups above resolve.
         */
        val LAYOUT = R.layout.item_double_active_media
    }
}
