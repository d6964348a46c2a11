/*
 * Binds one ActiveMediaViewModel.MultipleSource to a RecyclerView row and routes the row's clicks
 * to an ActiveMediaAdapterItemListener. render sets the background and margin, then installs click
 * listeners. It sets the mute, volume and play-animation visibility from the playing state, fills
 * in the texts, and passes the source info to the now-playing view along with the loaders and
 * disposable the holder received. clear hands imageLoader to the now-playing view's own clear.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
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

class MultipleSourceViewHolder(
    private val view: View,
    private val imageLoader: ImageLoader,
    private val compositeDisposable: CompositeDisposable,
    private val pyngImageLoader: ImageQueryLoader,
    private val mediaImageLoader: ImageQueryLoader,
    private val activeMediaResources: ActiveMediaResources
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Layout resource for this holder's row, exposed on the companion so it can be read
         * without an instance.
         */
        @LayoutRes
        val LAYOUT: Int = R.layout.item_multiple_active_media
    }

    /**
     * Each child view is looked up with findViewById on first access and then cached for the
     * holder's life, so rebinding does not search the hierarchy again.
     */
    private val tile by lazy { view.findViewById<FrameLayout>(R.id.activemedia_multiple_tile) }

    private val sourceName by lazy { view.findViewById<TextView>(R.id.activemedia_sourceName) }
    private val powerButton by lazy { view.findViewById<ImageView>(R.id.activemedia_powerButton) }
    private val openSourceButton by lazy { view.findViewById<ImageView>(R.id.activemedia_openSourceButton) }
    private val volumeView by lazy { view.findViewById<VolumeControlView>(R.id.activemedia_single_volumeControlView) }
    private val nowPlaying by lazy { view.findViewById<SourceNowPlayingView>(R.id.activemedia_sourceNowPlaying) }
    private val muteButton by lazy { view.findViewById<ImageView>(R.id.activemedia_muteButton) }
    private val playAnimation by lazy { view.findViewById<LottieAnimationView>(R.id.activemedia_playAnimation) }
    private val endpointView by lazy { view.findViewById<TextView>(R.id.activemedia_display_direction) }
    private val commandsView by lazy { view.findViewById<MediaSourceCommandsView>(R.id.activemedia_multiple_commandsView) }

    fun render(
        viewModel: ActiveMediaViewModel.MultipleSource,
        activeMediaAdapterItemListener: ActiveMediaAdapterItemListener
    ) {
        tile.setBackgroundResource(getViewBackground(viewModel.borderRenderType))
        addBottomMargin(view, viewModel.borderRenderType, activeMediaResources)

        // Listeners are replaced on every render, and each lambda captures the viewModel passed to
        // that call, so clicks report the ids of the item bound most recently.
        tile.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceTileClick(viewModel.mediaId, viewModel.mediaType)
        }
        openSourceButton.setOnClickListener {
            activeMediaAdapterItemListener.onOpenSourceArrowClick(viewModel.mediaId, viewModel.mediaType)
        }

        commandsView.forSourceId(viewModel.mediaSourceInfo.id)
        commandsView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)

        // Shown only when nothing is playing and currentSourceId is nonzero: isPlaying false with
        // currentSourceId 0 keeps it hidden, and isPlaying true hides it whatever the id.
        muteButton.show(!viewModel.isPlaying && viewModel.currentSourceId != 0)
        muteButton.setOnClickListener {
            activeMediaAdapterItemListener.onToggleMuteClick(viewModel.endpointId)
        }

        // Both flags must hold. For example, isPlaying true with isAudioBreakAway true takes the
        // else branch, so the slider and animation are hidden even while playing.
        if(viewModel.isPlaying && !viewModel.isAudioBreakAway) {
            volumeView.show()
            volumeView.forMediaId(viewModel.mediaId)
            volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)
            playAnimation.show()
            playAnimation.setAnimation(R.raw.anim_now_playing)
            playAnimation.playAnimation()
        } else {
            // INVISIBLE, unlike GONE, keeps the animation's layout space, so the row does not
            // shift when playback starts or stops.
            playAnimation.visibility = View.INVISIBLE
            volumeView.hide()
            // set an invalid mediaId to not display the volume slider
            volumeView.forMediaId(MediaId(
                0,
                viewModel.mediaId.groupId,
                viewModel.mediaId.endpointId
            ))
            // The screen origin is set in both branches, so the volume view gets the same origin
            // whichever media id it receives.
            volumeView.forScreenOrigin(ScreenOrigin.ACTIVE_MEDIA_VIEW)
        }
        sourceName.setOnClickListener {
            activeMediaAdapterItemListener.onSourceSelectionClick(viewModel.mediaId, viewModel.mediaType)
        }
        powerButton.setOnClickListener {
            activeMediaAdapterItemListener.onPowerClick(mediaId = viewModel.mediaId)
        }
        sourceName.text = viewModel.mediaSourceInfo.name
        // The source name text is set first, and the same TextView is then passed on together with
        // the flag and drop-down resource.
        enableDropDownClick(viewModel.enableSourceSelection, viewModel.dropDownRes, sourceName)
        endpointView.text = viewModel.endpointName

        // A new state object is built on each render, and the holder's loaders and shared
        // CompositeDisposable are passed to the now-playing view through it.
        nowPlaying.render(
            SourceNowPlayingViewState(
                sourceInfo = viewModel.mediaSourceInfo,
                imageLoader = imageLoader,
                pyngImageLoader = pyngImageLoader,
                mediaImageLoader = mediaImageLoader,
                compositeDisposable = compositeDisposable,
                isConnectionLocal = viewModel.isConnectionLocal
            )
        )

    }

    fun clear() {
        // Only the now-playing view is cleared here. Listeners and visibility stay as they are
        // until the next render overwrites them.
        nowPlaying.clear(imageLoader)
    }

}
