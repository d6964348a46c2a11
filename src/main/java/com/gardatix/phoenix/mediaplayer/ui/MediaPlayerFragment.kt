/*
 * Shows the now-playing screen for one media source, either as a radio tuner or as a track player
 * with cover art, and relays user input to the presenter. initialiseView wires the controls and
 * subscribes to a separate progress-bar state stream. render then chooses the radio or player
 * layout and overlays the offline, disabled and busy states, the direct-connection buttons, a
 * stream message and the Sonos group. A copy of the last rendered state lets artwork reloads be
 * skipped when nothing image-related changed. Frequency editing has a 3-second inactivity timeout
 * run on a Handler; it is started by the keypad, restarted by touches, and cancelled on focus loss
 * or view destruction.
 */
package com.gardatix.phoenix.mediaplayer.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.LoadStatusListener
import com.gardatix.phoenix.MarqueeScrollView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoadStatusListener
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadErrorType
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.mediaplayer.R
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RepeatState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.ShuffleState
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import kotlinx.android.synthetic.main.fragment_media_player.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.gardatix.phoenix.coreui.base.scopedInject
import timber.log.Timber

internal class MediaPlayerFragment : BaseFragment<MediaPlayerViewState>(), MediaPlayerContract.View {

    override val layoutResource get() = LAYOUT_RESOURCE

    /**
     * Resolved on first access from the NavigationMediaId stored in the arguments under "key media
     * id", the key that withMediaId writes. If arguments is null, the !! throws a
     * NullPointerException at that first access.
     */
    internal val presenter: MediaPlayerContract.Presenter by scopedInject {
        parametersOf(arguments!!.getParcelableOrThrow<NavigationMediaId>("key media id"))
    }
    override val viewPresenter get() = presenter

    private val imageLoader: ImageLoader by inject()
    /**
     * The named qualifier selects a specific ImageQueryLoader binding. It is used only for remote
     * artwork keyed by remoteImageId.
     */
    private val imageQueryLoader: ImageQueryLoader by inject(named("MEDIA_IMAGE_LOADER"))

    /**
     * Holds a copy of the previous view state. The image change checks compare against it, and
     * null (before the first render) forces a load.
     */
    private var lastMediaPlayerViewState: MediaPlayerViewState? = null
    /**
     * Kept after the first inflate so that later offline renders reuse the same view.
     */
    private var offlineView: View? = null
    /**
     * Set by renderRadio so a background touch dismisses frequency editing. Cleared by
     * renderMediaPlayer so the touch does nothing in player mode.
     */
    private var onBackgroundClick: (() -> Unit)? = null

    /**
     * Built on first access. render hides all five buttons through this list when the state is not
     * ready.
     */
    private val directConnectionButtons: List<ImageView> by lazy {
        listOf(
            mediaplayer_addFavorite,
            mediaplayer_previousCategory,
            mediaplayer_repeat,
            mediaplayer_shuffle,
            mediaplayer_nextCategory
        )
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment. The timeout runnable runs on that thread.
     */
    private val handler = Handler()
    /**
     * A single shared instance, so removeCallbacks cancels exactly the pending timeout and no
     * other callback.
     */
    private val frequencyTimeoutRunnable = Runnable { dismissEditFrequency() }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        mediaplayer_nextCategory.setOnClickListener { presenter.sendNextCategory() }
        mediaplayer_previousCategory.setOnClickListener { presenter.sendPreviousCategory() }
        mediaplayer_shuffle.setOnClickListener { presenter.sendShuffle() }
        mediaplayer_repeat.setOnClickListener { presenter.sendRepeat() }
        mediaplayer_addFavorite.setOnClickListener { presenter.sendAddNowPlayingToFavorites() }
        // Returns false so the touch is not consumed and normal touch handling continues.
        mediaplayer_background.setOnTouchListener { _, _ ->
            onBackgroundClick?.invoke()
            false
        }

        mediaplayer_radioBands.setOnItemClickListener {
            // The keyboard is closed before the band change goes to the presenter.
            mediaplayer_radioFrequency.hideKeyboard()
            presenter.sendRadioBand(it)
        }
        // Opens frequency entry: tells the presenter an interaction started, arms the 3-second
        // timeout, shows the keyboard and puts the cursor after the existing text.
        mediaplayer_keypad.setOnClickListener {
            presenter.logEventForKeypadOpen()
            startFrequencyInteraction()
            mediaplayer_radioFrequency.showKeyboard()
            mediaplayer_radioFrequency.setSelection(mediaplayer_radioFrequency.text.length)
        }
        // Done tunes to the typed frequency and ends the interaction that the keypad started.
        mediaplayer_radioFrequency.setOnEditorActionListener(MediaPlayerFragmentFrequencyEditorActionListener(mediaplayer_radioFrequency, this))
        // On focus loss, the pending timeout is cancelled and the presenter restores the
        // frequency, discarding any typed digits.
        mediaplayer_radioFrequency.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                clearFrequencyTimeout()
                mediaplayer_radioFrequency.hideKeyboard()
                presenter.revertFrequency()
            }
        }
        // Each touch on the field restarts the 3-second timeout. Returning false leaves cursor
        // placement and selection to the field itself.
        mediaplayer_radioFrequency.setOnTouchListener { _, _ ->
            pingFrequencyTimeout()
            false
        }

        // Runs for both user drags and programmatic updates, because fromUser is ignored.
        // seekingProgress is the remaining time and elapsedSec works out equal to progress.
        // Example: max 300 and progress 75 give 225 remaining, shown as "3:45", and 75 elapsed,
        // shown as "1:15".
        mediaplayer_progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val seekingProgress = mediaplayer_progressSeekBar.max - progress
                val elapsedSec = mediaplayer_progressSeekBar.max - seekingProgress
                mediaplayer_progress.text = formatTimeProgress(elapsedSec)
                mediaplayer_duration.text = formatTimeProgress(seekingProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter.startProgressBarInteraction()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Only the final thumb position is sent, once the drag ends.
                presenter.endProgressBarInteraction(mediaplayer_progressSeekBar.progress)
            }
        })
        mediaplayer_openInSonos.setOnClickListener { presenter.openSonos() }

        // Handed to addDisposable so the base fragment owns the subscription's lifetime. Stream
        // errors are only logged.
        addDisposable(
            presenter.progressBarViewState()
                .subscribe({ renderProgressBar(it) }, { Timber.e(it) })
        )

        mediaplayer_leftButtons.show()
        mediaplayer_rightButtons.show()
    }

    /**
     * renderRadio returns Unit, so the elvis branch runs only when mediaPlayerRadioInfo is null.
     * That branch is the track player.
     */
    override fun render(viewState: MediaPlayerViewState) {
        mediaplayer_commands.forSourceId(viewState.sourceId)
        mediaplayer_commands.forScreenOrigin(ScreenOrigin.SOURCE_DETAILS)
        viewState.mediaPlayerRadioInfo?.let { radioInfo ->
            renderRadio(viewState, radioInfo)
        } ?: renderMediaPlayer(viewState)

        // When offline, the disabled overlay and spinner are hidden and only the offline view
        // shows. An unusable state and a busy state look the same, because showDisabled() already
        // makes the spinner visible too.
        if (viewState.isOffline) {
            showDisabled(shouldShow = false)
            showOffline()
        } else {
            offlineView?.hide()
            if (!viewState.isUsable) {
                showDisabled()
            } else if (viewState.isBusy) {
                showDisabled()
                mediaplayer_spinner.show()
            } else {
                showDisabled(shouldShow = false)
            }
        }

        // Runs after renderMediaPlayer, which configures these buttons unconditionally, so this
        // block decides their final state. In the not-ready case all five end up hidden. A group
        // flag is true when any button on that side is supported; it chooses between INVISIBLE and
        // hide() for unsupported buttons.
        if (viewState.isReady) {
            val leftButtons = viewState.directConnectionButtonsInfo.isPreviousCategorySupported ||
                viewState.directConnectionButtonsInfo.isRepeatSupported
            val rightButtons = viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesSupported ||
                viewState.directConnectionButtonsInfo.isNextCategorySupported ||
                viewState.directConnectionButtonsInfo.isShuffleSupported

            setStaticButtonControlState(
                mediaplayer_nextCategory,
                viewState.directConnectionButtonsInfo.isNextCategorySupported,
                viewState.directConnectionButtonsInfo.isNextCategoryAvailable,
                rightButtons
            )
            setStaticButtonControlState(
                mediaplayer_previousCategory,
                viewState.directConnectionButtonsInfo.isPreviousCategorySupported,
                viewState.directConnectionButtonsInfo.isPreviousCategoryAvailable,
                leftButtons
            )
            setShuffleButton(
                viewState.directConnectionButtonsInfo.shuffleState,
                viewState.directConnectionButtonsInfo.isShuffleAvailable,
                viewState.directConnectionButtonsInfo.isShuffleSupported
            )
            setRepeatButton(
                viewState.directConnectionButtonsInfo.repeatState,
                viewState.directConnectionButtonsInfo.isRepeatAvailable,
                viewState.directConnectionButtonsInfo.isRepeatSupported
            )
            setStaticButtonControlState(
                mediaplayer_addFavorite,
                viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesSupported,
                viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesAvailable,
                rightButtons
            )
        } else {
            directConnectionButtons.forEach { it.hide() }
        }

        // A non-null result of take() is forwarded only while the fragment is user-visible (see
        // showStreamStateMessage).
        viewState.streamStateMessage.take()?.let { showStreamStateMessage(it) }

        // The group name is set whenever one exists but is shown only when showOpenInSonos is
        // true. A null name hides the label.
        viewState.sonosGroupName?.let { groupName ->
            mediaplayer_sonosGroupName.text = groupName
            mediaplayer_sonosGroupName.show(viewState.showOpenInSonos)
        } ?: mediaplayer_sonosGroupName.hide()
        mediaplayer_openInSonos.show(viewState.showOpenInSonos)

        // Stored as a copy so that the next render's image checks compare against the values of
        // this render.
        lastMediaPlayerViewState = viewState.copy()
    }

    /**
     * Clears any image request on the cover view. It also cancels the pending timeout so the
     * runnable does not touch views after they are torn down.
     */
    override fun onDestroyView() {
        imageLoader.clear(mediaplayer_image)
        clearFrequencyTimeout()
        super.onDestroyView()
    }

    /**
     * renderRadio switches the activity's window to ADJUST_PAN. Because the window outlives the
     * fragment, it is set back to ADJUST_RESIZE here.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Tells the presenter first, then posts the dismissal 3000 ms later on the handler.
     */
    internal fun startFrequencyInteraction() {
        presenter.startFrequencyInteraction()
        handler.postDelayed(frequencyTimeoutRunnable, 3000L)
    }

    /**
     * Removing the callback before reposting keeps at most one timeout pending and pushes the
     * deadline 3000 ms past the latest touch.
     */
    internal fun pingFrequencyTimeout() {
        clearFrequencyTimeout()
        handler.postDelayed(frequencyTimeoutRunnable, 3000L)
    }

    internal fun clearFrequencyTimeout() {
        handler.removeCallbacks(frequencyTimeoutRunnable)
    }

    /**
     * Acts only while the field is focused. Without focus, the focus listener has already reverted
     * the frequency. The presenter's interaction flag is cleared before the frequency is reverted.
     */
    private fun dismissEditFrequency() {
        if (mediaplayer_radioFrequency.hasFocus()) {
            clearFrequencyTimeout()
            mediaplayer_radioFrequency.hideKeyboard()
            presenter.clearFrequencyInteraction()
            presenter.revertFrequency()
        }
    }

    /**
     * In ADJUST_PAN mode the window pans, rather than resizes, when the keyboard opens.
     */
    private fun renderRadio(viewState: MediaPlayerViewState, radioInfo: MediaPlayerRadioInfo) {
        onBackgroundClick = { dismissEditFrequency() }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mediaplayer_radioBands.setData(radioInfo.bands)
        mediaplayer_radioBands.setSelectedItem(radioInfo.selectedBandIndex)
        // Incoming states do not overwrite the field while the user is typing. Otherwise the
        // presenter's frequency replaces the text, and the cursor moves to its end.
        if (!radioInfo.isUnderInteraction) {
            mediaplayer_radioFrequency.setText(viewState.metadataLines.frequency)
            mediaplayer_radioFrequency.setSelection(mediaplayer_radioFrequency.text.length)
        }
        mediaplayer_line1.setMetadataText(viewState.metadataLines.line1)
        mediaplayer_line2.setMetadataText(viewState.metadataLines.line2)
        mediaplayer_line3.setMetadataText(viewState.metadataLines.line3)
        mediaplayer_line4.setMetadataText(viewState.metadataLines.line4)

        // Radio has no cover art, so the cover layout and image are hidden.
        mediaplayer_layoutCover.hide()
        mediaplayer_image.hide()

        // Shows the band list and radio layout. The band divider appears only when the band is
        // switchable.
        showRadioInfo(true, radioInfo.isBandSwitchable)
    }

    /**
     * Resets background-touch behaviour and window input mode left over from radio mode.
     */
    private fun renderMediaPlayer(viewState: MediaPlayerViewState) {
        onBackgroundClick = null
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        mediaplayer_line1.setMetadataText(viewState.metadataLines.line1)
        mediaplayer_line2.setMetadataText(viewState.metadataLines.line2)

        viewState.metadataLines.line2?.let {
            mediaplayer_titleScrollView.clearTextViewAnimation()
            mediaplayer_titleScrollView.setAnimationDuration(it.length)
            if (mediaplayer_titleScrollView.shouldAnimateTextView()) {
                mediaplayer_titleScrollView.setAnimationStateListener(object :
                    MarqueeScrollView.Companion.AnimationStateListener {
                    override fun onAnimationEnd() {
                        mediaplayer_titleScrollView.startTextViewAnimation()
                    }
                })
                mediaplayer_titleScrollView.startTextViewAnimation()
            }
        }

        mediaplayer_line3.setMetadataText(viewState.metadataLines.line3)
        mediaplayer_line4.setMetadataText(viewState.metadataLines.line4)

        // Same button setup as render's ready block. It runs even when the state is not ready, but
        // render's later isReady check overrides it.
        val leftButtons = viewState.directConnectionButtonsInfo.isPreviousCategorySupported ||
            viewState.directConnectionButtonsInfo.isRepeatSupported
        val rightButtons = viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesSupported ||
            viewState.directConnectionButtonsInfo.isNextCategorySupported ||
            viewState.directConnectionButtonsInfo.isShuffleSupported

        setStaticButtonControlState(
            mediaplayer_nextCategory,
            viewState.directConnectionButtonsInfo.isNextCategorySupported,
            viewState.directConnectionButtonsInfo.isNextCategoryAvailable,
            rightButtons
        )
        setStaticButtonControlState(
            mediaplayer_previousCategory,
            viewState.directConnectionButtonsInfo.isPreviousCategorySupported,
            viewState.directConnectionButtonsInfo.isPreviousCategoryAvailable,
            leftButtons
        )
        setShuffleButton(
            viewState.directConnectionButtonsInfo.shuffleState,
            viewState.directConnectionButtonsInfo.isShuffleAvailable,
            viewState.directConnectionButtonsInfo.isShuffleSupported
        )
        setRepeatButton(
            viewState.directConnectionButtonsInfo.repeatState,
            viewState.directConnectionButtonsInfo.isRepeatAvailable,
            viewState.directConnectionButtonsInfo.isRepeatSupported
        )
        setStaticButtonControlState(
            mediaplayer_addFavorite,
            viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesSupported,
            viewState.directConnectionButtonsInfo.isAddNowPlayingToFavoritesAvailable,
            rightButtons
        )

        mediaplayer_image.show()

        // A remoteImageId of 0, or a local connection, uses the URL/resource path. Anything else
        // loads through imageQueryLoader. Example: remoteImageId 42 on a non-local connection
        // loads with key "42". Each path reloads only when its change check reports a difference.
        if ((viewState.remoteImageId == 0) || viewState.isConnectionLocal) {
            if (localImageStateHasChanged(viewState)) {
                when {
                    // A blank or null URL shows the bundled source icon instead of loading. A
                    // non-blank imageKey adds the key to the load; otherwise the same load runs
                    // without it. In every load the shadow is hidden first and shown only after
                    // success. getSourceIcon supplies the error image, with -1 passed when
                    // imageRes is null.
                    viewState.imageUrl.isNullOrBlank() -> {
                        renderSourceIcon(viewState.imageRes)
                    }
                    !viewState.imageKey.isNullOrBlank() -> {
                        mediaplayer_image.hideShadow(0L)
                        imageLoader.loadWithRoundedCorners(
                            mediaplayer_image,
                            viewState.imageUrl.orEmpty(),
                            getSourceIcon(context!!, viewState.imageRes ?: -1),
                            R.dimen.mediaplayer_coverRadius,
                            object : LoadStatusListener() {
                                override fun onSuccess() {
                                    mediaplayer_image.showShadow(0L)
                                }

                                override fun onFailure() {
                                    mediaplayer_image.hideShadow(0L)
                                }
                            },
                            viewState.imageKey
                        )
                    }
                    else -> {
                        mediaplayer_image.hideShadow(0L)
                        imageLoader.loadWithRoundedCorners(
                            mediaplayer_image,
                            viewState.imageUrl.orEmpty(),
                            getSourceIcon(context!!, viewState.imageRes ?: -1),
                            R.dimen.mediaplayer_coverRadius,
                            object : LoadStatusListener() {
                                override fun onSuccess() {
                                    mediaplayer_image.showShadow(0L)
                                }

                                override fun onFailure() {
                                    mediaplayer_image.hideShadow(0L)
                                }
                            }
                        )
                    }
                }
            }
        } else {
            if (remoteImageStateHasChanged(viewState)) {
                mediaplayer_image.hideShadow(0L)
                imageQueryLoader.loadWithKey(
                    target = mediaplayer_image,
                    key = viewState.remoteImageId.toString(),
                    errorDrawable = getSourceIcon(context!!, viewState.imageRes ?: -1),
                    cornerRadius = R.dimen.mediaplayer_coverRadius,
                    imageQueryLoadStatusListener = object : ImageQueryLoadStatusListener {
                        override fun onSuccess() {
                            // The safe calls make the callback do nothing if the synthetic view
                            // reference is null by the time the load finishes.
                            mediaplayer_image?.showShadow(0L)
                        }

                        override fun onFailure(loadErrorType: LoadErrorType) {
                            mediaplayer_image?.hideShadow(0L)
                        }
                    })
            }
        }

        // Shows the cover layout and hides the radio layout, band list and divider.
        mediaplayer_layoutCover.show()
        showRadioInfo(false, false)
    }

    /**
     * True when there is no previous state, or the previous state was radio (the image was
     * hidden), or any field that feeds the local image path differs. Example: an identical URL,
     * key, resource, remoteImageId and connection type gives false, so nothing reloads.
     */
    private fun localImageStateHasChanged(viewState: MediaPlayerViewState) = lastMediaPlayerViewState?.run {
        mediaPlayerRadioInfo != null ||
            remoteImageId != viewState.remoteImageId ||
            isConnectionLocal != viewState.isConnectionLocal ||
            imageUrl != viewState.imageUrl ||
            imageKey != viewState.imageKey ||
            imageRes != viewState.imageRes
    } ?: true

    /**
     * imageUrl and imageKey are not compared, because the remote load depends only on
     * remoteImageId and imageRes.
     */
    private fun remoteImageStateHasChanged(viewState: MediaPlayerViewState) = lastMediaPlayerViewState?.run {
        mediaPlayerRadioInfo != null ||
            remoteImageId != viewState.remoteImageId ||
            isConnectionLocal != viewState.isConnectionLocal ||
            imageRes != viewState.imageRes
    } ?: true

    /**
     * A null imageRes keeps whatever drawable is already set, but the shadow is still hidden.
     */
    private fun renderSourceIcon(imageRes: Int?) {
        mediaplayer_image.apply {
            imageRes?.let {
                setImageDrawable(getSourceIcon(context, it))
            }
            hideShadow()
        }
    }

    private fun showOffline() {
        if (offlineView == null) {
            offlineView = mediaplayer_offline.inflate()
        }
        offlineView?.show()
    }

    /**
     * The overlay and spinner always change together, to VISIBLE or to GONE.
     */
    private fun showDisabled(shouldShow: Boolean = true) {
        val newVisibility = if (shouldShow) View.VISIBLE else View.GONE
        mediaplayer_disabledBackground.visibility = newVisibility
        mediaplayer_spinner.visibility = newVisibility
    }

    /**
     * The text is always assigned. The view is hidden when it is null or blank.
     */
    private fun TextView.setMetadataText(text: CharSequence?) {
        this.text = text
        show(!text.isNullOrBlank())
    }

    /**
     * side is true when any button in the same group is supported. An unsupported button becomes
     * INVISIBLE when its whole group is unsupported, and hide() is used otherwise. Example: with
     * previous category and repeat both unsupported, the left flag is false, so previousCategory
     * goes INVISIBLE; if repeat were supported, previousCategory would be hidden with hide().
     */
    private fun setStaticButtonControlState(
        imageView: ImageView,
        isSupported: Boolean,
        isAvailable: Boolean,
        side: Boolean
    ) {
        if (isSupported) {
            if (isAvailable) {
                imageView.enableView()
            } else {
                imageView.disableView()
            }
            imageView.show()
        } else {
            if (!side && imageView.visibility != View.INVISIBLE) {
                imageView.visibility = View.INVISIBLE // we need to preserve layout positions when we hide side buttons
            } else if (!side && imageView.visibility == View.INVISIBLE) {
                Timber.d("Button is already invisible")
            } else {
                imageView.hide()
            }
        }
    }

    /**
     * The button is shown only when repeat is supported and repeatState is non-null. The icon
     * follows the state and the availability flag decides enabled versus dimmed. Unsupported or
     * null state hides it.
     */
    private fun setRepeatButton(repeatState: RepeatState?, isAvailable: Boolean, isSupported: Boolean) {
        if (isSupported) {
            repeatState?.let {
                when (it) {
                    RepeatState.OFF -> mediaplayer_repeat.setImageResource(R.drawable.ic_repeat_off)
                    RepeatState.ALL -> mediaplayer_repeat.setImageResource(R.drawable.ic_repeat_all)
                    RepeatState.TRACKS -> mediaplayer_repeat.setImageResource(R.drawable.ic_repeat_tracks)
                }
                mediaplayer_repeat.apply {
                    if (isAvailable) {
                        enableView()
                    } else {
                        disableView()
                    }
                    show()
                }
            } ?: mediaplayer_repeat.hide()
        } else {
            mediaplayer_repeat.hide()
        }
    }

    /**
     * Same rules as setRepeatButton, applied to shuffle and its three states.
     */
    private fun setShuffleButton(shuffleState: ShuffleState?, isAvailable: Boolean, isSupported: Boolean) {
        if (isSupported) {
            shuffleState?.let {
                when (it) {
                    ShuffleState.OFF -> mediaplayer_shuffle.setImageResource(R.drawable.ic_shuffle_off)
                    ShuffleState.ALBUM -> mediaplayer_shuffle.setImageResource(R.drawable.ic_shuffle_albums)
                    ShuffleState.TRACKS -> mediaplayer_shuffle.setImageResource(R.drawable.ic_shuffle_tracks)
                }

                mediaplayer_shuffle.apply {
                    if (isAvailable) {
                        enableView()
                    } else {
                        disableView()
                    }
                    show()
                }
            } ?: mediaplayer_shuffle.hide()
        } else {
            mediaplayer_shuffle.hide()
        }
    }

    private fun ImageView.enableView() {
        this.alpha = 1f
        this.isEnabled = true
    }

    /**
     * Dims to 30% opacity and stops clicks, leaving the button visible but unavailable.
     */
    private fun ImageView.disableView() {
        this.alpha = 0.3f
        this.isEnabled = false
    }

    /**
     * The divider is controlled by isBandSwitchable alone, so callers pass false for both
     * arguments to hide all radio parts.
     */
    private fun showRadioInfo(show: Boolean, isBandSwitchable: Boolean) {
        mediaplayer_radioBands.show(show)
        mediaplayer_radioBandsDivider.show(isBandSwitchable)
        mediaplayer_layoutRadio.show(show)
    }

    @Suppress("MagicNumber")
    private fun renderProgressBar(progressBarViewState: MediaPlayerProgressBarViewState) {
        // INVISIBLE rather than GONE keeps the seek bar's layout space when it is not shown.
        mediaplayer_layoutSeekbar.visibility = if (progressBarViewState.isShown) View.VISIBLE else View.INVISIBLE

        mediaplayer_progressSeekBar.apply {
            isEnabled = progressBarViewState.isControllable
            // mutate() gives this seek bar its own thumb drawable state, so the alpha change does
            // not reach other users of that drawable. Alpha 0 hides the thumb when seeking is not
            // allowed.
            thumb.mutate().alpha = if (progressBarViewState.isControllable) 255 else 0
            // max is set before progress so the new position is not clamped to the old max.
            // Setting progress fires onProgressChanged, which refreshes both time labels.
            max = progressBarViewState.duration
            progress = progressBarViewState.elapsedSec
        }
        showSeekingIndicator(progressBarViewState.seekingViewState)
    }

    @Suppress("MagicNumber")
    private fun showSeekingIndicator(seekingViewState: SeekingViewState?) {
        if (seekingViewState != null) {
            mediaplayer_seekingIndicator.setCompoundDrawablesWithIntrinsicBounds(seekingViewState.imageRes, 0, 0, 0)
            mediaplayer_seekingIndicator.text = seekingViewState.speed
            // The fade-in starts only from full transparency, so repeated updates during a seek do
            // not restart it. A null state calls fadeOut on every update.
            if (mediaplayer_seekingIndicator.alpha == 0f) {
                mediaplayer_seekingIndicator.fadeIn()
            }
        } else {
            mediaplayer_seekingIndicator.fadeOut()
        }
    }

    /**
     * Uses h:mm:ss from 3600 seconds upward and m:ss below. Example: 3725 gives 1:02:05, and 125
     * gives 2:05.
     */
    @Suppress("MagicNumber")
    private fun formatTimeProgress(duration: Int): String {
        return if (duration >= 3600) {
            val hours = duration / 3600
            val minutes = duration % 3600 / 60
            val seconds = duration % 3600 % 60
            "$hours:${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
        } else {
            val minutes = duration / 60
            val seconds = duration % 60
            "$minutes:${seconds.toString().padStart(2, '0')}"
        }
    }

    private fun showStreamStateMessage(message: String) {
        // userVisibleHint gates the message, so only the fragment the user is looking at forwards
        // it.
        if (userVisibleHint) {
            presenter.showStreamStateMessage(message)
        }
    }

    override val scopeName: String get() = "Media Player Scope"

    companion object {
        /**
         * Stores the id under "key media id", the key the presenter injection reads back.
         */
        fun withMediaId(navigationMediaId: NavigationMediaId): Fragment = MediaPlayerFragment().apply {
            arguments = Bundle().apply { putParcelable("key media id", navigationMediaId) }
        }

        val LAYOUT_RESOURCE = R.layout.fragment_media_player
    }
}
