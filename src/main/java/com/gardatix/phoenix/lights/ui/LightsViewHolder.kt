/*
 * Binds one light load row in a RecyclerView: render reads the WHITE channel state from a
 * LightViewModel and sets up a dimmer slider, a preset slider and an on/off switch, showing the
 * slider container only when at least one slider applies. init subscribes to the slider streams,
 * and user changes update the subtitle and are forwarded with the load id to the listener. Those
 * subscriptions read the listener and load id fields that render overwrites, so events are
 * reported for whichever load was bound last. Several steps write the subtitle, and the offline
 * text is written last, so it takes precedence.
 */
package com.gardatix.phoenix.lights.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.DiscreteSliderView
import com.gardatix.phoenix.GhostSliderView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.interaction.LightsInteraction
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoadCapability
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.util.toUiFriendlyPercentageValue
import io.reactivex.disposables.CompositeDisposable

class LightsViewHolder(view: View, private val commonTranslations: CommonTranslations) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up in itemView on first access and then reused.
     */
    private val titleSubtitle: TitleSubtitleView by lazy { itemView.findViewById<TitleSubtitleView>(R.id.lightLoad_titleSubtitle) }
    private val seekBar: GhostSliderView by lazy { itemView.findViewById<GhostSliderView>(R.id.lightLoad_seekbar) }
    private val presetBar: DiscreteSliderView by lazy { itemView.findViewById<DiscreteSliderView>(R.id.lightLoad_presetbar) }
    private val barsContainer: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.lightLoad_seekbarsContainer) }
    private val toggle: Switch by lazy { itemView.findViewById<Switch>(R.id.lightLoad_switch) }
    private val switchSpinner: ProgressBar by lazy { itemView.findViewById<ProgressBar>(R.id.lightLoad_spinner) }

    /**
     * Null until the first render, so slider events before then only update the subtitle.
     */
    private var lightsAdapterItemListener: LightsAdapterItemListener? = null
    private var lightLoadId: Int = -1
    /**
     * Holds the slider subscriptions made in init.
     */
    private var disposables = CompositeDisposable()

    companion object {
        val LAYOUT = R.layout.item_light_load
    }

    fun init() {
        // Clearing first disposes earlier subscriptions, so calling init again does not leave two
        // copies of each handler.
        disposables.clear()
        disposables.add(seekBar.userInteractionFlowable().subscribe {
            renderPercentageText(it)
            lightsAdapterItemListener?.onLoadDestinationLevelChanged(lightLoadId, it)
        })
        disposables.add(presetBar.sliderFlowable.subscribe {
            renderPresetSubtitle(it)
            lightsAdapterItemListener?.onLoadDestinationLevelChanged(lightLoadId, it)
        })
        // Destination updates only refresh the percentage text and are not forwarded to the
        // listener.
        disposables.addAll(seekBar.destinationFlowable().subscribe(this::renderPercentageText))
    }

    fun render(viewModel: LightViewModel, lightsAdapterItemListener: LightsAdapterItemListener?) {
        this.lightsAdapterItemListener = lightsAdapterItemListener
        this.lightLoadId = viewModel.lightLoadId

        titleSubtitle.setTitle(viewModel.lightLoad.name)
        val lightLoadColorState = viewModel.lightLoadState.getValue(LightChannelType.WHITE)
        setLightEnabled(lightLoadColorState.isDeviceOnline)

        // The preset bar is rendered before the dimmer, and both results decide whether the
        // container is shown.
        val presetRendered = renderPresetBar(lightLoadColorState, viewModel, lightsAdapterItemListener)
        val sliderRendered = renderSeekBar(lightLoadColorState, viewModel, lightsAdapterItemListener)
        renderSwitch(lightLoadColorState, lightsAdapterItemListener)

        barsContainer.show(presetRendered || sliderRendered)
        // With neither slider shown and the device online, the subtitle falls back to on or off
        // based on channelLevel.
        if (!presetRendered && !sliderRendered && lightLoadColorState.isDeviceOnline) {
            renderSwitchSubtitle(lightLoadColorState.channelLevel)
        }
        // This runs after every other subtitle write, so an offline load always shows the offline
        // text.
        if (!lightLoadColorState.isDeviceOnline) {
            setOfflineSubtitleText()
        }

        presetBar.contentDescription = "slider_${viewModel.lightLoad.name}"
        toggle.contentDescription = "toggle_${viewModel.lightLoad.name}"
        seekBar.contentDescription = viewModel.lightLoad.name
    }

    /**
     * Disabling also turns the subtitle style red, which marks the load as offline.
     */
    private fun setLightEnabled(isEnabled: Boolean) {
        seekBar.setSliderEnabled(isEnabled)
        presetBar.setSliderEnabled(isEnabled)
        toggle.isEnabled = isEnabled
        toggle.isClickable = isEnabled
        setSubtitleStyle(isEnabled)
    }

    private fun setSubtitleStyle(isEnabled: Boolean) {
        titleSubtitle.setSubtitleStyle(if (isEnabled) R.style.TextSubtitleDarkGray else R.style.TextSubtitleRed)
    }

    private fun setOfflineSubtitleText() {
        titleSubtitle.setSubtitle(commonTranslations.offline())
    }

    private fun renderSeekBar(lightLoadState: LightLoadViewState,
                              viewModel: LightViewModel,
                              lightsAdapterItemListener: LightsAdapterItemListener?): Boolean {
        val capabilities = viewModel.lightLoad.capabilities
        val shouldDisplayDimmer = capabilities.contains(LightLoadCapability.DIMMABLE)
        seekBar.show(shouldDisplayDimmer)
        if (!shouldDisplayDimmer) return shouldDisplayDimmer
        // The interaction listener is set for this load on every bind. Without a destination level
        // (hidden while this slider is dragged) the dimmer stays visible but is not moved.
        seekBar.setInteractionListener { event ->
            lightsAdapterItemListener?.onLoadInteractionEvent(LightsInteraction(event, viewModel.lightLoadId, LightsInteraction.SEEKBAR))
        }
        // This returns true, so the dimmer stays shown even though no level is applied.
        lightLoadState.destinationLevel ?: return shouldDisplayDimmer

        // With a duration, both thumbs first jump to channelLevel and then animate to
        // destinationLevel over that many milliseconds. For example, channel 20, destination 80
        // and duration 500 start at 20 and reach 80 after 500. Without a duration, current goes to
        // channelLevel and destination goes to destinationLevel.
        if (lightLoadState.duration > 0) {
            seekBar.setCurrent(lightLoadState.channelLevel)
            seekBar.setDestination(lightLoadState.channelLevel)
            seekBar.animateCurrent(lightLoadState.destinationLevel, lightLoadState.duration.toLong())
            seekBar.animateDestination(lightLoadState.destinationLevel, lightLoadState.duration.toLong())
        } else {
            seekBar.animateCurrent(lightLoadState.channelLevel)
            seekBar.animateDestination(lightLoadState.destinationLevel)
        }

        return shouldDisplayDimmer
    }

    private fun renderPresetBar(
        lightLoadState: LightLoadViewState,
        viewModel: LightViewModel,
        lightsAdapterItemListener: LightsAdapterItemListener?): Boolean {
        val shouldBeRendered = viewModel.lightLoad.hasPresetCapability()
        presetBar.show(shouldBeRendered)
        if (!shouldBeRendered) return shouldBeRendered

        // The on or off subtitle is set here only when the device is online and a destination
        // level exists.
        if(lightLoadState.isDeviceOnline && lightLoadState.destinationLevel != null) {
            renderPresetSubtitle(lightLoadState.channelLevel)
        }

        // Capabilities are checked from PRESET_4 downward, so a load that lists several of them
        // gets the count of the first match. A preset load without any of the three throws during
        // the bind.
        val presetCount = when {
            viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_4) -> 6
            viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_3) -> 5
            viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_2) -> 4
            else -> throw IllegalStateException("Preset load does not contain preset capability")
        }
        presetBar.setIndicatorsCount(presetCount)

        // With a destination level both slider values are animated to channelLevel. Without one,
        // only the current value moves.
        if (lightLoadState.destinationLevel != null) {
            presetBar.animateSliderValues(lightLoadState.channelLevel)
        } else {
            presetBar.animateCurrentValue(lightLoadState.channelLevel)
        }

        // Preset interactions are reported with the same SEEKBAR tag as the dimmer.
        presetBar.setInteractionListener { event ->
            lightsAdapterItemListener?.onLoadInteractionEvent(LightsInteraction(event, viewModel.lightLoadId, LightsInteraction.SEEKBAR))
        }

        return shouldBeRendered
    }

    private fun renderSwitch(viewModel: LightLoadViewState, lightsAdapterItemListener: LightsAdapterItemListener?) {
        // Removing the listener first stops the programmatic isChecked change below from reaching
        // onSwitchToggle when a recycled row is rebound.
        toggle.setOnCheckedChangeListener(null)
        // While a toggle transition is pending, the checked state is left as the user set it and
        // the spinner is shown.
        if (!viewModel.shouldShowToggleTransition) {
            toggle.isChecked = viewModel.isToggleOn
        }
        switchSpinner.show(viewModel.shouldShowToggleTransition)
        // The new listener captures this bind's loadId.
        toggle.setOnCheckedChangeListener { _, isCheked ->
            lightsAdapterItemListener?.onSwitchToggle(viewModel.loadId, isCheked)
        }
    }

    /**
     * Positive levels are shown as a percentage through toUiFriendlyPercentageValue. Zero or any
     * negative value shows the off text.
     */
    private fun renderPercentageText(destinationLevel: Int) {
        titleSubtitle.setSubtitle(
            if (destinationLevel > 0) commonTranslations.percentage(destinationLevel.toUiFriendlyPercentageValue())
            else commonTranslations.off())
    }

    /**
     * Any positive level shows on, and zero or below shows off, with no percentage.
     */
    private fun renderPresetSubtitle(channelLevel: Int) {
        titleSubtitle.setSubtitle(
            if (channelLevel > 0) commonTranslations.on()
            else commonTranslations.off())
    }

    private fun renderSwitchSubtitle(channelLevel: Int) {
        titleSubtitle.setSubtitle(
            if (channelLevel > 0) commonTranslations.on()
            else commonTranslations.off())
    }
}
