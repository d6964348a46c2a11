/*
 * Shows a volume panel whose mute buttons and volume controls are picked by each incoming
 * VolumeControlViewState, and forwards taps, holds and slider moves to a presenter fetched from
 * Koin. Each state goes through render, then configureView for visibility and layout (possibly
 * deferred), then renderView for the toggle icon, percentage text and slider position. The toggle
 * icon follows isCurrentlyMuted, which both render and onToggleClick write. XML attributes are
 * read in the constructors before the lazy presenter is first used, so forceRoom can reach it;
 * media id and screen origin are pushed in by callers and exposed as Flowables.
 */
package com.gardatix.phoenix.volumecontrollib.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.gardatix.phoenix.Slider
import com.gardatix.phoenix.coreui.base.AbstractBaseView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.R
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.Locale
import org.koin.core.parameter.parametersOf

class VolumeControlView : AbstractBaseView<VolumeControlViewState>, VolumeControlContract.View {

    /**
     * Without an AttributeSet, readAttrs is skipped, so every flag keeps its field default;
     * hideParent then stays false even though the XML default is true.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_volume_control, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_volume_control, this)
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.view_volume_control, this)
        readAttrs(attrs)
    }

    /**
     * A BehaviorProcessor replays its latest item to new subscribers, so forMediaId may be called
     * before the presenter subscribes to mediaId() and the value is still delivered.
     */
    private val mediaIdPublisher: BehaviorProcessor<MediaId> = BehaviorProcessor.create()

    private val screenOriginPublisher: BehaviorProcessor<ScreenOrigin> = BehaviorProcessor.create()

    /**
     * Read only when the lazy presenter is first created, because parametersOf captures it then;
     * changing it after the first presenter access has no effect on that presenter.
     */
    internal var forceRoom = false

    private val presenter by lazy {
        // Resolved from the Koin root scope on first access, with forceRoom passed as the
        // construction parameter.
        getKoin().rootScope.get<VolumeControlContract.Presenter>(parameters = { parametersOf(forceRoom) })
    }

    private var hasButtonTopDivider = false

    /**
     * Local mirror of the mute state used to pick the toggle icon and the value sent by
     * onToggleClick; render overwrites it on every state.
     */
    private var isCurrentlyMuted: Boolean = false

    /**
     * True only for MuteViewType.ONE_FEEDBACK; only then does a toggle tap flip isCurrentlyMuted
     * locally.
     */
    private var hasMuteFeedback: Boolean = false

    /**
     * Chooses whether visibility changes target this view itself or the view property inherited
     * from the base class.
     */
    private var hideParent = false

    private var shouldHideDelayed = false

    /**
     * Dimension converted to whole pixels by truncation; used as the slider's left margin in
     * SEEKBAR mode.
     */
    private val padding by lazy {
        resources.getDimension(R.dimen.common_section_element_padding).toInt()
    }

    override fun getViewPresenter(): ViewPresenter<BaseView, VolumeControlViewState> {
        // Unchecked cast that requires the Koin binding to implement ViewPresenter with this state
        // type.
        return presenter as ViewPresenter<BaseView, VolumeControlViewState>
    }

    /**
     * Starts hidden until the first state decides visibility, then binds each control to its
     * presenter call; the seekbar variants of the mute buttons call the same presenter methods as
     * the plain ones.
     */
    override fun initialiseView() {
        (if (hideParent) this else view).hide()

        findViewById<ImageView>(R.id.volumeControlView_toggleMute).setOnClickListener {
            onToggleClick()
        }
        findViewById<ImageView>(R.id.volumeControlView_seekbarToggleMute).setOnClickListener {
            onToggleClick()
        }
        findViewById<ImageView>(R.id.volumeControlView_mute).setOnClickListener {
            presenter.onMuteClick()
        }
        findViewById<ImageView>(R.id.volumeControlView_seekbarMute).setOnClickListener {
            presenter.onMuteClick()
        }
        findViewById<ImageView>(R.id.volumeControlView_unmute).setOnClickListener {
            presenter.onUnmuteClick()
        }
        findViewById<ImageView>(R.id.volumeControlView_seekbarUnmute).setOnClickListener {
            presenter.onUnmuteClick()
        }

        // Holding starts a ramp, releasing the hold stops it, and a plain tap sends a single step;
        // volume up below uses the same pattern with the up calls.
        findViewById<ImageView>(R.id.volumeControlView_volumeDown).setSimpleOnTouchListener(
            object : SimpleOnTouchListenerAdapter() {
                override fun onHold() = presenter.onVolumeDownRampStart()

                override fun onHoldRelease() = presenter.onVolumeRampStop()

                override fun onClick() = presenter.onVolumeDownClick()
            }
        )
        findViewById<ImageView>(R.id.volumeControlView_volumeUp).setSimpleOnTouchListener(
            object : SimpleOnTouchListenerAdapter() {
                override fun onHold() = presenter.onVolumeUpRampStart()

                override fun onHoldRelease() = presenter.onVolumeRampStop()

                override fun onClick() = presenter.onVolumeUpClick()
            }
        )

        findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic setProgress calls from renderView report fromUser false, so a
                // rendered level is never echoed back to the presenter as a new set request.
                if(fromUser) {
                    presenter.onVolumeSet(progress)
                }
            }

            // Start and end of a drag both report the slider's progress at that moment, bracketing
            // the onVolumeSet calls sent during the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter.onVolumeSliderInteractionEnd(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter.onVolumeSliderInteractionStart(seekBar.progress)
            }
        })
    }

    /**
     * Created on the thread that builds the view and used only to schedule the delayed hide in
     * configureView.
     */
    private val shouldHideDelayedHandler: Handler = Handler()

    override fun render(viewState: VolumeControlViewState) {
        hasMuteFeedback = viewState.muteViewType == MuteViewType.ONE_FEEDBACK
        // With feedback, a null isMuted keeps the locally toggled value; without feedback the
        // value is forced to true, so the toggle icon then stays on ic_unmute and onToggleClick
        // sends true.
        if (hasMuteFeedback) viewState.isMuted?.let { isCurrentlyMuted = it } else isCurrentlyMuted = true
        configureView(viewState)
        renderView(viewState)
    }

    override fun mediaId(): Flowable<MediaId> {
        return mediaIdPublisher
    }

    override fun screenOrigin(): Flowable<ScreenOrigin> {
        return screenOriginPublisher
    }

    /**
     * Feeds the presenter through mediaId(); each call emits a new item to current subscribers.
     */
    fun forMediaId(mediaId: MediaId) = mediaIdPublisher.onNext(mediaId)

    fun forScreenOrigin(screenOrigin: ScreenOrigin) = screenOriginPublisher.onNext(screenOrigin)

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            // The attribute array is recycled right after the reads; flags absent from XML fall
            // back to the defaults given here.
            context.obtainStyledAttributes(attrs, com.gardatix.phoenix.R.styleable.VolumeControlView, 0, 0).apply {
                hasButtonTopDivider = getBoolean(R.styleable.VolumeControlView_hasButtonTopDivider, false)
                forceRoom = getBoolean(R.styleable.VolumeControlView_forceRoom, false)
                hideParent = getBoolean(R.styleable.VolumeControlView_hideParent, true)
                shouldHideDelayed = getBoolean(R.styleable.VolumeControlView_shouldHideDelayed, false)
            }.recycle()
        }
    }

    private fun onToggleClick() {
        // Flips the local state and icon before the presenter answers, so the tap shows an
        // immediate change; a later render with non-null isMuted replaces it.
        if (hasMuteFeedback) {
            isCurrentlyMuted = !isCurrentlyMuted
            refreshToggleIcon()
        }
        // Sends the state after any flip: with feedback, tapping while unmuted sends true.
        presenter.onToggleMuteClick(isCurrentlyMuted)
    }

    private fun renderView(configuration: VolumeControlViewState) {
        refreshToggleIcon()

        // A null level leaves the text and slider unchanged.
        configuration.volumeLevel?.let {
            // The level is formatted through a string resource in the default locale, so the text
            // format lives in resources.
            findViewById<TextView>(R.id.volumeControlView_percentage).text =
                String.format(Locale.getDefault(), context.resources.getString(R.string.volumecontrollib_volumePercentage), it)
            findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).apply {
                setProgress(it)
            }
        }
    }

    /**
     * Both toggle icons show the action, not the state: muted shows ic_unmute, unmuted shows
     * ic_mute.
     */
    private fun refreshToggleIcon() {
        val iconToShow: Int
        if (isCurrentlyMuted) iconToShow = R.drawable.ic_unmute else iconToShow = R.drawable.ic_mute
        findViewById<ImageView>(R.id.volumeControlView_toggleMute).setImageResource(iconToShow)
        findViewById<ImageView>(R.id.volumeControlView_seekbarToggleMute).setImageResource(iconToShow)
    }

    private fun configureView(configuration: VolumeControlViewState) {
        // The panel is hidden only when both the mute type and the volume type are NONE; any other
        // combination shows it.
        val shouldShow = !(configuration.muteViewType == MuteViewType.NONE && configuration.volumeViewType == VolumeViewType.NONE)
        // Cancels any pending delayed hide first, so a state that arrives later always wins over
        // an older deferred one.
        shouldHideDelayedHandler.removeCallbacksAndMessages(null)
        // Example: with shouldHideDelayed set, a state with both types NONE schedules the hide
        // 1000 ms out; if a visible state arrives 300 ms later, the pending hide is removed above
        // and that state is applied at once.
        if (!shouldHideDelayed || shouldShow) {
            renderConfiguration(configuration, shouldShow)
        } else {
            // Hiding is deferred so a quick follow-up state can still keep the view visible
            shouldHideDelayedHandler.postDelayed(object : Runnable {
                // Captures the state it was posted with, so the deferred render applies that
                // state's buttons and controls, not whatever is current.
                override fun run() = renderConfiguration(configuration, shouldShow)
            }, 1000)
        }
    }

    /**
     * Visibility is applied before the mute and volume parts, so a deferred render changes all
     * three together.
     */
    private fun renderConfiguration(configuration: VolumeControlViewState, shouldShow: Boolean) {
        (if (hideParent) this else view).show(shouldShow)
        configureMuteButtons(configuration)
        configureVolumeControl(configuration)
    }

    /**
     * ONE and ONE_FEEDBACK show the two single toggle icons, TWO shows the four separate mute and
     * unmute icons, and NONE hides all six; inside each apply the Boolean flag is `this`.
     */
    private fun configureMuteButtons(configuration: VolumeControlViewState) = findViewById<ImageView>(R.id.volumeControlView_toggleMute).show(
        (configuration.muteViewType == MuteViewType.ONE || configuration.muteViewType == MuteViewType.ONE_FEEDBACK).apply {
            findViewById<ImageView>(R.id.volumeControlView_seekbarToggleMute).show(this)
        }
    ).also {
        (configuration.muteViewType == MuteViewType.TWO).apply {
            findViewById<ImageView>(R.id.volumeControlView_mute).show(this)
            findViewById<ImageView>(R.id.volumeControlView_unmute).show(this)
            findViewById<ImageView>(R.id.volumeControlView_seekbarMute).show(this)
            findViewById<ImageView>(R.id.volumeControlView_seekbarUnmute).show(this)
        }

    }

    /**
     * Each branch sets every element it covers, so a state change never leaves visibility from the
     * previous mode behind.
     */
    private fun configureVolumeControl(configuration: VolumeControlViewState) = when (configuration.volumeViewType) {
        // The button row stays visible while up, down and the percentage are hidden, leaving only
        // the mute buttons that configureMuteButtons chose.
        VolumeViewType.NONE -> {
            findViewById<LinearLayout>(R.id.volumeControlView_buttonContainer).show(true)
            findViewById<LinearLayout>(R.id.volumeControlView_seekbarContainer).show(false)
            findViewById<View>(R.id.volumecontrolview_topDivider).show(false)

            findViewById<ImageView>(R.id.volumeControlView_volumeUp).show(false)
            findViewById<ImageView>(R.id.volumeControlView_volumeDown).show(false)
            findViewById<TextView>(R.id.volumeControlView_percentage).show(false)
        }
        VolumeViewType.SEEKBAR -> {
            findViewById<LinearLayout>(R.id.volumeControlView_buttonContainer).show(false)
            findViewById<LinearLayout>(R.id.volumeControlView_seekbarContainer).show(true)
            // The top divider appears only when the attribute allows it and some mute buttons are
            // shown.
            findViewById<View>(R.id.volumecontrolview_topDivider).show(
                hasButtonTopDivider && configuration.muteViewType != MuteViewType.NONE && configuration.volumeViewType != VolumeViewType.NONE
            )

            // Middle dividers separate children only for TWO; only the slider's left margin is
            // changed, and the other three margins are kept from its current layout params.
            findViewById<LinearLayout>(R.id.volumeControlView_seekbarContainer).setShowDividers(
                if (configuration.muteViewType == MuteViewType.TWO) LinearLayout.SHOW_DIVIDER_MIDDLE else LinearLayout.SHOW_DIVIDER_NONE
            )
            (findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).layoutParams as LinearLayout.LayoutParams).setMargins(
                if (configuration.muteViewType == MuteViewType.TWO || configuration.muteViewType == MuteViewType.NONE) padding else 0,
                (findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).layoutParams as LinearLayout.LayoutParams).topMargin,
                (findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).layoutParams as LinearLayout.LayoutParams).rightMargin,
                (findViewById<Slider>(R.id.volumeControlView_volumeSetSeekbar).layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            // Gives this branch a Unit result like the others, since the when is the function's
            // expression body.
            Unit
        }
        // Shows the up and down buttons but hides the percentage; only UP_DOWN_FEEDBACK shows the
        // percentage text, which renderView fills.
        VolumeViewType.UP_DOWN -> {
            findViewById<LinearLayout>(R.id.volumeControlView_buttonContainer).show(true)
            findViewById<LinearLayout>(R.id.volumeControlView_seekbarContainer).show(false)
            findViewById<View>(R.id.volumecontrolview_topDivider).show(
                hasButtonTopDivider && configuration.muteViewType != MuteViewType.NONE && configuration.volumeViewType != VolumeViewType.NONE
            )

            findViewById<ImageView>(R.id.volumeControlView_volumeUp).show(true)
            findViewById<ImageView>(R.id.volumeControlView_volumeDown).show(true)
            findViewById<TextView>(R.id.volumeControlView_percentage).show(false)
        }
        // Same as UP_DOWN except the percentage text is visible.
        VolumeViewType.UP_DOWN_FEEDBACK -> {
            findViewById<LinearLayout>(R.id.volumeControlView_buttonContainer).show(true)
            findViewById<LinearLayout>(R.id.volumeControlView_seekbarContainer).show(false)
            findViewById<View>(R.id.volumecontrolview_topDivider).show(
                hasButtonTopDivider && configuration.muteViewType != MuteViewType.NONE && configuration.volumeViewType != VolumeViewType.NONE
            )

            findViewById<ImageView>(R.id.volumeControlView_volumeUp).show(true)
            findViewById<ImageView>(R.id.volumeControlView_volumeDown).show(true)
            findViewById<TextView>(R.id.volumeControlView_percentage).show(true)
        }
    }
}
