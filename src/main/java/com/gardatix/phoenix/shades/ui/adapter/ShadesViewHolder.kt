/*
 * Binds one shade row in a RecyclerView list. render takes a ShadeViewModel, enables or dims the
 * position, tilt and stop controls, picks icons by shade type and movement, and writes the
 * position and tilt status subtitles. Button touches go to OnShadeControlClickListener with the
 * bound shadeId, and the listeners are wired once for each new shade id. When a channel state has
 * a positive duration, a ValueAnimator counts from the current level to the destination and
 * repaints the subtitle on each frame. The last rendered movement and connectivity are kept in
 * fields, so a rebind with unchanged data does not restart a running animation.
 */
package com.gardatix.phoenix.shades.ui.adapter

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.shades.ui.ShadeFromToMovement
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.model.ShadeMovement
import com.gardatix.phoenix.shadeslib.model.ShadeType
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.util.toUiFriendlyPercentageValue

/**
 * RecyclerView reuses the holder for different shades, so the fields below hold per-bind state
 * that render must either overwrite or compare against.
 */
class ShadesViewHolder(
    view: View,
    private val listener: OnShadeControlClickListener,
    private val commonShadesTranslations: CommonShadesTranslations,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {

    /**
     * Id the control listeners were built for; initControls runs again only when the incoming id
     * differs, so the closures always report the shade currently bound.
     */
    private var shadeId: Int = 0
    /**
     * Each view is looked up on first access and then reused for every later bind of this holder.
     */
    private val title by lazy { itemView.findViewById<TextView>(R.id.shade_title) }
    private val subtitlePosition by lazy { itemView.findViewById<TextView>(R.id.shade_subtitlePosition) }
    private val subtitleTilt by lazy { itemView.findViewById<TextView>(R.id.shade_subtitleTilt) }
    private val statusIcon by lazy { itemView.findViewById<ImageView>(R.id.shade_shadeStatusIcon) }
    private val positionIcon by lazy { itemView.findViewById<ImageView>(R.id.shade_shadePositionIcon) }
    private val positionDownButton by lazy { itemView.findViewById<ImageButton>(R.id.shade_positionDownButton) }
    private val positionUpButton by lazy { itemView.findViewById<ImageButton>(R.id.shade_positionUpButton) }
    private val stopButton by lazy { itemView.findViewById<Button>(R.id.shade_stopRampButton) }
    private val tiltDownButton by lazy { itemView.findViewById<ImageButton>(R.id.shade_tiltDownButton) }
    private val tiltUpButton by lazy { itemView.findViewById<ImageButton>(R.id.shade_tiltUpButton) }
    private val tiltDownDivider by lazy { itemView.findViewById<View>(R.id.shade_tiltDown_verticalDivider) }
    private val tiltUpDivider by lazy { itemView.findViewById<View>(R.id.shade_tiltUp_verticalDivider) }
    /**
     * Connectivity from the previous render; isConnectivityChanged compares against it before
     * render overwrites it.
     */
    private var isDeviceOffline: Boolean = false
    private var isGroupPartiallyOffline: Boolean = false
    private var hasTiltCapability: Boolean = false
    /**
     * Last rendered from/to/duration triple for each channel, used by isMovementAlreadyPresent to
     * skip an unchanged movement; it stays null until the channel is first rendered, which forces
     * that first render.
     */
    private var previousShadePositionFromToMovement: ShadeFromToMovement? = null
    private var previousShadeTiltFromToMovement: ShadeFromToMovement? = null
    /**
     * Start level of the latest state, not the animated value; each channel's text renderer reads
     * the other channel's value from here.
     */
    private var currentShadeStatePositionValue = 0
    private var currentShadeStateTiltValue = 0

    private val positionDestinationAnimator: ValueAnimator =
        ValueAnimator().apply {
            // Each frame passes the current interpolated level to the text renderer; the Int cast
            // holds because values are only set through setIntValues.
            addUpdateListener { updatedAnimation ->
                renderPositionPercentageText(updatedAnimation.animatedValue as Int)
            }
            interpolator = linearInterpolator
        }

    private val tiltDestinationAnimator: ValueAnimator =
        ValueAnimator().apply {
            addUpdateListener { updatedAnimation ->
                renderTiltPercentageText(updatedAnimation.animatedValue as Int)
            }
            interpolator = linearInterpolator
        }

    /**
     * Runs on every bind, including rebinds of the same shade: control states, icons and labels
     * first, then the offline early exit, then value rendering.
     */
    fun render(viewModel: ShadeViewModel) {
        // The control listeners capture shadeId, so they are rebuilt only when the holder moves to
        // a different shade.
        if (shadeId != viewModel.shadeId) {
            shadeId = viewModel.shadeId
            initControls()
        }

        isGroupPartiallyOffline = viewModel.isGroupPartiallyOffline
        hasTiltCapability = viewModel.hasTiltCapability
        title.text = viewModel.shade.name
        val shadeStatePosition = viewModel.shadeStates[ShadeChannelType.POSITION]
        val shadeStateTilt = viewModel.shadeStates[ShadeChannelType.TILT]
        // A channel's buttons are enabled only if the device is online and that channel's state
        // exists and is controllable now; a missing state counts as not controllable.
        enablePositionComponents(!viewModel.isDeviceOffline && shadeStatePosition?.isControllableNow ?: false)
        enableTiltComponents(!viewModel.isDeviceOffline && shadeStateTilt?.isControllableNow ?: false)
        showTiltComponents(viewModel.hasTiltCapability)
        // Stop stays enabled if either channel is controllable, e.g. position not controllable but
        // tilt controllable while online gives enabled.
        enableStopButton(
            (!viewModel.isDeviceOffline &&
                (shadeStatePosition?.isControllableNow ?: false || shadeStateTilt?.isControllableNow ?: false))
        )
        subtitlePosition.setTextAppearanceCompat(
            if (!viewModel.isDeviceOffline) {
                R.style.TextSubtitleDarkGray
            } else {
                R.style.TextSubtitleRed
            }
        )
        // setOnClickListener makes the view clickable, so the isClickable assignment must follow
        // it to leave non-group or offline rows unclickable.
        positionIcon.setOnClickListener {
            listener.onNavigationPress(viewModel.shadeId)
        }
        setShadeIcon(!viewModel.isDeviceOffline, viewModel.shade.shadeType, viewModel.shade.shadeMovement, viewModel.hasShadeGroup)
        positionIcon.isClickable = viewModel.hasShadeGroup && !viewModel.isDeviceOffline
        setShadePositionMovement(viewModel.shade.shadeMovement)
        statusIcon.show(viewModel.isBatteryLowError)
        showStatusLabel(viewModel.isDeviceOffline || viewModel.hasPositionCapability)
        // Built from the title set above, so it must run after that assignment.
        setContentDescription()

        // While offline, both animators are cancelled so a pending frame cannot overwrite the
        // offline text. The flag is recorded so the next online bind counts as a connectivity
        // change, and value rendering is skipped.
        if (viewModel.isDeviceOffline) {
            isDeviceOffline = viewModel.isDeviceOffline
            positionDestinationAnimator.cancel()
            tiltDestinationAnimator.cancel()
            setOfflineSubtitleText()
            return
        }
        if (viewModel.hasPositionCapability) {
            // The device is online at this point, so a change means it was offline last time,
            // which forces a rerender even when the movement matches the cache. Example: cached
            // (20, 80, 3000) and identical incoming values while still online means the render is
            // skipped and the running animation keeps going.
            if (isConnectivityChanged(viewModel.isDeviceOffline) ||
                !isMovementAlreadyPresent(previousShadePositionFromToMovement, shadeStatePosition)
            ) {
                shadeStatePosition?.let {
                    renderShadeStatePosition(it)
                }
            }
            // The tilt movement is compared only when the shade has tilt capability; without it,
            // only a connectivity change triggers tilt rendering.
            if (isConnectivityChanged(viewModel.isDeviceOffline) ||
                (viewModel.hasTiltCapability && !isMovementAlreadyPresent(previousShadeTiltFromToMovement, shadeStateTilt))
            ) {
                shadeStateTilt?.let {
                    renderShadeStateTilt(it)
                }
            }
        }
        // Stored last so the isConnectivityChanged calls above compared against the previous bind.
        isDeviceOffline = viewModel.isDeviceOffline
    }

    private fun showStatusLabel(it: Boolean) {
        subtitlePosition.show(it)
        subtitleTilt.show(it)
    }

    private fun setContentDescription() {
        title.contentDescription = title.text
        subtitlePosition.contentDescription = TextUtils.concat(subtitlePosition.text, title.text)
        positionDownButton.contentDescription = TextUtils.concat("shade_position_down_", title.text)
        positionUpButton.contentDescription = TextUtils.concat("shade_position_up_", title.text)
        stopButton.contentDescription = TextUtils.concat("shade_stop_", title.text)
        tiltDownButton.contentDescription = TextUtils.concat("shade_tilt_down_", title.text)
        tiltUpButton.contentDescription = TextUtils.concat("shade_tilt_up_", title.text)
    }

    /**
     * True when the flag passed in differs from the one stored by the previous render.
     */
    private fun isConnectivityChanged(isDeviceOffline: Boolean) =
        this.isDeviceOffline != isDeviceOffline

    /**
     * Touch listeners go on both arrow pairs and a click listener on stop, each reporting this
     * holder's shadeId.
     */
    private fun initControls() {
        setControlsClickListener(
            listener,
            positionDownButton,
            positionUpButton,
            shadeId,
            ControlType.POSITION_DOWN,
            ControlType.POSITION_UP
        )
        setControlsClickListener(
            listener,
            tiltDownButton,
            tiltUpButton,
            shadeId,
            ControlType.TILT_DOWN,
            ControlType.TILT_UP
        )
        // Stop sends only a touch-down with STOP; no touch-up follows it.
        stopButton.setOnClickListener { listener.onControlTouchDown(shadeId, ControlType.STOP) }
    }

    // True when the given state describes the same movement that was last rendered
    private fun isMovementAlreadyPresent(
        previousShadeMovement: ShadeFromToMovement?,
        shadeState: ShadeViewState?
    ): Boolean {
        // A null cache always gives false, so a channel is rendered the first time. Equality
        // relies on ShadeFromToMovement's equals, and a null incoming state compares to null,
        // which gives false.
        return previousShadeMovement.isNotNull() &&
            previousShadeMovement == shadeState?.let { createShadeFromToMovement(it) }
    }

    /**
     * Builds the same triple that the render methods cache, so the cache and the incoming state
     * can be compared.
     */
    private fun createShadeFromToMovement(shadeState: ShadeViewState) = ShadeFromToMovement(
        shadeState.channelLevel,
        shadeState.destinationLevel,
        shadeState.duration
    )

    private fun enableStopButton(isEnabled: Boolean) {
        stopButton.isEnabled = isEnabled
        stopButton.alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
    }

    private fun enableTiltComponents(isEnabled: Boolean) {
        tiltDownButton.isEnabled = isEnabled
        tiltUpButton.isEnabled = isEnabled
        val alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        tiltDownButton.alpha = alpha
        tiltUpButton.alpha = alpha
    }

    private fun enablePositionComponents(isEnabled: Boolean) {
        positionDownButton.isEnabled = isEnabled
        positionUpButton.isEnabled = isEnabled
        val alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        positionDownButton.alpha = alpha
        positionUpButton.alpha = alpha
    }

    private fun setControlsClickListener(
        onShadeControlClickListener: OnShadeControlClickListener,
        downButton: ImageButton,
        upButton: ImageButton,
        shadeId: Int,
        controlTypeDown: ControlType,
        controlTypeUp: ControlType
    ) {
        // Click and hold both send touch-down with the given control, and only releasing a hold
        // sends touch-up, so a single tap produces no touch-up.
        downButton.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onClick() = onShadeControlClickListener.onControlTouchDown(shadeId, controlTypeDown)

            override fun onHold() = onShadeControlClickListener.onControlTouchDown(shadeId, controlTypeDown)

            override fun onHoldRelease() = onShadeControlClickListener.onControlTouchUp(shadeId)
        })

        upButton.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onClick() = onShadeControlClickListener.onControlTouchDown(shadeId, controlTypeUp)

            override fun onHold() = onShadeControlClickListener.onControlTouchDown(shadeId, controlTypeUp)

            override fun onHoldRelease() = onShadeControlClickListener.onControlTouchUp(shadeId)
        })
    }

    /**
     * Dividers and the tilt subtitle follow the tilt buttons, so a shade without tilt shows no
     * empty tilt slot.
     */
    private fun showTiltComponents(show: Boolean) {
        tiltDownButton.show(show)
        tiltUpButton.show(show)
        tiltDownDivider.show(show)
        tiltUpDivider.show(show)
        subtitleTilt.show(show)
    }

    private fun renderShadeStateTilt(shadeState: ShadeViewState) {
        currentShadeStateTiltValue = shadeState.channelLevel
        // The movement is cached before drawing so later identical states are skipped.
        previousShadeTiltFromToMovement = ShadeFromToMovement(
            currentShadeStateTiltValue,
            shadeState.destinationLevel,
            shadeState.duration
        )
        // A positive duration animates from channelLevel to destinationLevel over that many
        // milliseconds; zero or less cancels any running tilt animation and prints the current
        // level directly.
        if (shadeState.duration > 0) {
            animateDestination(
                destination = shadeState.destinationLevel,
                duration = shadeState.duration,
                destinationAnimator = tiltDestinationAnimator,
                currentShadeStateValue = currentShadeStateTiltValue
            )
        } else {
            tiltDestinationAnimator.cancel()
            renderTiltPercentageText(currentShadeStateTiltValue)
        }
    }

    /**
     * Position counterpart of renderShadeStateTilt, following the same caching and animation
     * rules.
     */
    private fun renderShadeStatePosition(shadeState: ShadeViewState) {
        currentShadeStatePositionValue = shadeState.channelLevel
        previousShadePositionFromToMovement = ShadeFromToMovement(
            currentShadeStatePositionValue,
            shadeState.destinationLevel,
            shadeState.duration
        )
        if (shadeState.duration > 0) {
            animateDestination(
                destination = shadeState.destinationLevel,
                duration = shadeState.duration,
                destinationAnimator = positionDestinationAnimator,
                currentShadeStateValue = currentShadeStatePositionValue
            )
        } else {
            positionDestinationAnimator.cancel()
            renderPositionPercentageText(currentShadeStatePositionValue)
        }
    }

    private fun setShadePositionMovement(shadeMovement: ShadeMovement) {
        // The buttons keep sending POSITION_DOWN and POSITION_UP, and only their icons follow the
        // direction; for example, BOTTOM_TO_TOP shows an up arrow on the down button.
        when (shadeMovement) {
            ShadeMovement.TOP_TO_BOTTOM -> {
                positionDownButton.setImageResource(R.drawable.ic_arrow_down)
                positionUpButton.setImageResource(R.drawable.ic_arrow_up)
            }
            ShadeMovement.BOTTOM_TO_TOP -> {
                positionDownButton.setImageResource(R.drawable.ic_arrow_up)
                positionUpButton.setImageResource(R.drawable.ic_arrow_down)
            }
            ShadeMovement.LEFT_RIGHT_TO_CENTER -> {
                positionDownButton.setImageResource(R.drawable.ic_drapes_center_close)
                positionUpButton.setImageResource(R.drawable.ic_drapes_center_open)
            }
            ShadeMovement.LEFT_TO_RIGHT -> {
                positionDownButton.setImageResource(R.drawable.ic_arrow_right)
                positionUpButton.setImageResource(R.drawable.ic_arrow_left)
            }
            ShadeMovement.RIGHT_TO_LEFT -> {
                positionDownButton.setImageResource(R.drawable.ic_arrow_left)
                positionUpButton.setImageResource(R.drawable.ic_arrow_right)
            }
        }
    }

    private fun setShadeIcon(
        isEnabled: Boolean,
        shadeType: ShadeType,
        shadeMovement: ShadeMovement,
        isShadeGroup: Boolean
    ) {
        // Groups show the three-dots icon whatever their type or connectivity, and only the alpha
        // below reflects isEnabled.
        if (isShadeGroup) {
            positionIcon.setImageResource(R.drawable.ic_three_dots)
        } else if (shadeType == ShadeType.DRAPE) {
            when (shadeMovement) {
                ShadeMovement.LEFT_RIGHT_TO_CENTER -> {
                    positionIcon.setImageResource(
                        if (isEnabled) R.drawable.ic_left_right_to_center else R.drawable.ic_left_right_to_center_disabled
                    )
                }
                ShadeMovement.LEFT_TO_RIGHT -> {
                    positionIcon.setImageResource(
                        if (isEnabled) R.drawable.ic_left_to_right else R.drawable.ic_left_to_right_disabled
                    )
                }
                ShadeMovement.RIGHT_TO_LEFT -> {
                    positionIcon.setImageResource(
                        if (isEnabled) R.drawable.ic_right_to_left else R.drawable.ic_right_to_left_disabled
                    )
                }
                else -> {
                    // Drapes with a vertical movement fall back to the center-closing icon.
                    positionIcon.setImageResource(
                        if (isEnabled) R.drawable.ic_left_right_to_center else R.drawable.ic_left_right_to_center_disabled
                    )
                }
            }
        } else {
            positionIcon.setImageResource(
                if (isEnabled) R.drawable.ic_shades_open else R.drawable.ic_shades_open_disabled
            )
        }

        // Applied after every branch, so the disabled drawables are dimmed as well.
        positionIcon.alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
    }

    private fun setOfflineSubtitleText() {
        subtitlePosition.text = commonTranslations.offline()
        // The tilt text is cleared so no stale tilt percentage stays next to the offline label.
        subtitleTilt.text = ""
    }

    private fun animateDestination(
        destination: Int?,
        duration: Long = 200L,
        destinationAnimator: ValueAnimator,
        currentShadeStateValue: Int
    ) {
        // A null destination leaves the animator untouched, so any running animation continues.
        // The cancel comes before the new values so the run starts from currentShadeStateValue
        // instead of resuming the old one. Both callers pass the state's duration rather than the
        // 200 ms default.
        destination?.let {
            destinationAnimator.cancel()
            destinationAnimator.setIntValues(currentShadeStateValue, it)
            destinationAnimator.duration = duration
            destinationAnimator.start()
        }
    }

    /**
     * Pairs the given position level with the stored tilt start level, because the position
     * wording also depends on whether tilt is shown.
     */
    internal fun renderPositionPercentageText(destinationLevel: Int) {
        subtitlePosition.text = resolvePositionStatus(destinationLevel, currentShadeStateTiltValue)
    }

    private fun resolvePositionStatus(
        positionDestinationLevel: Int,
        tiltDestinationLevel: Int
    ): CharSequence {
        val positionPercentage = positionDestinationLevel.toUiFriendlyPercentageValue()
        // The converted percentage picks the label: exactly 0 gives closed, exactly 100 gives
        // opened, and anything else gives the numeric text.
        return when (positionPercentage) {
            0 -> commonShadesTranslations.closed(
                isGroupPartiallyOffline, shouldShowTilt(tiltDestinationLevel)
            )
            100 -> commonShadesTranslations.opened(
                isGroupPartiallyOffline, shouldShowTilt(tiltDestinationLevel)
            )
            else -> commonShadesTranslations.positionPercentage(
                positionPercentage,
                isGroupPartiallyOffline, shouldShowTilt(tiltDestinationLevel)
            )
        }
    }

    internal fun renderTiltPercentageText(destinationLevel: Int) {
        // The position text is rebuilt on every tilt frame because its wording depends on
        // shouldShowTilt for the tilt level.
        subtitlePosition.text = resolvePositionStatus(currentShadeStatePositionValue, destinationLevel)
        subtitleTilt.text = when {
            // Shows no tilt text when the shade has no tilt capability or the level is out of
            // range.
            !shouldShowTilt(destinationLevel) -> ""
            else -> commonShadesTranslations.tiltPercentage(
                destinationLevel.toUiFriendlyPercentageValue(), isGroupPartiallyOffline
            )
        }
    }

    private fun shouldShowTilt(destinationLevel: Int): Boolean {
        // With tilt capability, 0 gives false, 1 and 65535 give true, and 65536 gives false;
        // without tilt capability it is always false.
        return hasTiltCapability && destinationLevel > 0 && destinationLevel <= MAX_TILT_VALUE
    }

    companion object {
        private const val MAX_TILT_VALUE: Int = 65535
        /**
         * Row layout resource exposed so this holder's view can be inflated.
         */
        val LAYOUT = R.layout.item_shade
    }
}
