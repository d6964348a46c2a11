/*
 * Binds one video source row in the active-media list: it fills the text labels, routes every tap
 * on the tile, arrow, source name, power, sleep timer and mute button to the shared
 * ActiveMediaAdapterItemListener, and switches the row between playing and idle layouts. Child
 * views are looked up once per holder and kept, so each render call overwrites listeners, text and
 * visibility left by the previous item bound to this holder. clear hands the now-playing view the
 * same imageLoader that render passed to it.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsView
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

import io.reactivex.disposables.CompositeDisposable

/**
 * The compositeDisposable is only forwarded into the now-playing state; this holder never disposes
 * it itself.
 */
class SingleVideoSourceViewHolder(
    private val view: View,
    private val imageLoader: ImageLoader,
    private val compositeDisposable: CompositeDisposable,
    private val pyngImageLoader: ImageQueryLoader,
    private val mediaImageLoader: ImageQueryLoader,
    private val activeMediaResources: ActiveMediaResources
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_single_video_active_media
    }

    /**
     * Resolved once per holder; sourceType shows this fixed label whatever the view model holds.
     */
    private val videoText by lazy { view.resources.getString(R.string.activemedia_video) }

    /**
     * Each child view is found on first access and cached for every later bind of this holder.
     */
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
    private val muteButton by lazy { view.findViewById<ImageView>(R.id.activemedia_muteButton) }
    private val endpointView by lazy { view.findViewById<TextView>(R.id.activemedia_endPointName) }
    private val playAnimation by lazy { view.findViewById<LottieAnimationView>(R.id.activemedia_playAnimation) }

    fun render(
        viewModel: ActiveMediaViewModel.SingleVideoSource,
        activeMediaAdapterItemListener: ActiveMediaAdapterItemListener
    ) {
        // Reapplied on every bind because a reused holder may have carried a different
        // borderRenderType's margin.
        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)

        // Each listener captures the current viewModel, and setting it again replaces the old one,
        // so a recycled row never reports the previous item's mediaId.
        tile.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceTileClick(
                viewModel.mediaId,
                viewModel.mediaType
            )
        }
        openSourceButton.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceArrowClick(
                viewModel.mediaId,
                viewModel.mediaType
            )
        }
        commandsView.forSourceId(viewModel.mediaSourceInfo.id)
        commandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        sourceName.setOnClickListener {
            activeMediaAdapterItemListener.onSourceSelectionClick(
                viewModel.mediaId,
                viewModel.mediaType
            )
        }

        powerButton.setOnClickListener {
            activeMediaAdapterItemListener.onPowerClick(viewModel.mediaId)
        }

        sleepTimer.setOnClickListener {
            activeMediaAdapterItemListener.onSleepTimerClick(viewModel.mediaId)
        }

        sourceName.text = viewModel.mediaSourceInfo.name
        // Whether the source name acts as a drop-down depends on enableSourceSelection and the
        // given dropDownRes.
        enableDropDownClick(viewModel.enableSourceSelection, viewModel.dropDownRes, sourceName)
        room.text = viewModel.title
        sourceType.text = videoText

        warning.show(viewModel.showWarning)
        endpointView.text = viewModel.endpointName

        // Visible only while idle with a nonzero currentSourceId: isPlaying=false with
        // currentSourceId=5 shows it, currentSourceId=0 hides it, and isPlaying=true always hides
        // it.
        muteButton.show (
            viewModel.isPlaying.not()
                    && viewModel.currentSourceId != 0
        )
        // Mute is keyed by endpointId, unlike the power and sleep timer taps, which pass mediaId.
        muteButton.setOnClickListener {
            activeMediaAdapterItemListener.onToggleMuteClick(viewModel.endpointId)
        }

        if (viewModel.isPlaying) {
            volumeView.show()
            volumeView.forMediaId(viewModel.mediaId)
            volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

            playAnimation.show()
            playAnimation.setAnimation(R.raw.anim_now_playing)
            playAnimation.playAnimation()
        } else {
            // INVISIBLE keeps the animation's space in the layout, so the row does not reflow
            // between playing and idle.
            playAnimation.visibility = View.INVISIBLE
            volumeView.hide()
            // The hidden volume view stays bound, with a MediaId whose first value is 0 while
            // groupId and endpointId are copied from the current item.
            volumeView.forMediaId(MediaId(0, viewModel.mediaId.groupId, viewModel.mediaId.endpointId))
            volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)
        }

        // A fresh state object is built on each bind, carrying the source info, the three loaders,
        // the shared disposable and the local-connection flag.
        nowPlaying.render(
            SourceNowPlayingViewState(
                viewModel.mediaSourceInfo,
                imageLoader,
                pyngImageLoader,
                mediaImageLoader,
                compositeDisposable,
                viewModel.isConnectionLocal
            )
        )
    }

    fun clear() {
        // Called separately from render; only the now-playing view is reset here, and listeners
        // and labels are left as they were.
        nowPlaying.clear(imageLoader)
    }

}
