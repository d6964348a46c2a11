/*
 * Binds one light-load row of a RecyclerView list: a title and subtitle, a dimming slider, a
 * preset slider, an on/off switch with a spinner, and a selection checkbox. init subscribes once
 * to the slider streams, and render later fills the row for a given load. render also stores the
 * listener and load id that those subscriptions read, so after a rebind, slider events go to the
 * new load without resubscribing. Only the WHITE channel state drives the controls. Several paths
 * write the subtitle, and whichever runs last decides the text shown.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.DiscreteSliderView
import com.gardatix.phoenix.GhostSliderView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lightsceneaddlights.R
import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoadCapability
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.util.toUiFriendlyPercentageValue

import io.reactivex.disposables.CompositeDisposable

class LightsViewHolder(view: View, private val commonTranslations: CommonTranslations) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Layout resource whose child ids the lazy lookups below resolve.
         */
        val LAYOUT = R.layout.item_add_light_load
    }

    /**
     * Each view is looked up on first access and then cached, so each id is searched at most once
     * per holder.
     */
    private val titleSubtitle by lazy { itemView.findViewById<TitleSubtitleView>(R.id.lightLoad_titleSubtitle) }
    private val seekBar by lazy { itemView.findViewById<GhostSliderView>(R.id.lightLoad_seekbar) }
    private val presetBar by lazy { itemView.findViewById<DiscreteSliderView>(R.id.lightLoad_presetbar) }
    private val barsContainer by lazy { itemView.findViewById<FrameLayout>(R.id.lightLoad_seekbarsContainer) }
    private val switch by lazy { itemView.findViewById<Switch>(R.id.lightLoad_switch) }
    private val switchSpinner by lazy { itemView.findViewById<ProgressBar>(R.id.lightLoad_spinner) }
    private val loadCheckBox by lazy { itemView.findViewById<BetterCheckBox>(R.id.lightLoad_checkbox) }

    /**
     * Set by render and read inside the subscriptions made in init; the id stays -1 until the
     * first bind.
     */
    private var lightsAdapterItemListener: LightsAdapterItemListener? = null
    private var lightLoadId: Int = -1

    /**
     * Holds the subscriptions made in init; init clears it first, so calling init again does not
     * stack duplicate subscribers.
     */
    private var disposables = CompositeDisposable()

    fun init() {
        disposables.clear()
        disposables.add(
            seekBar.userInteractionFlowable().subscribe {
                renderPercentageText(it)
                lightsAdapterItemListener?.onLoadDestinationLevelChanged(lightLoadId, it)
            }
        )
        disposables.add(
            presetBar.sliderFlowable.subscribe {
                renderPresetSubtitle(it)
                lightsAdapterItemListener?.onLoadDestinationLevelChanged(lightLoadId, it)
            }
        )
        // Values from destinationFlowable only refresh the subtitle and are not reported to the
        // listener.
        disposables.addAll(
            seekBar.destinationFlowable().subscribe {
                renderPercentageText(it)
            }
        )
    }

    fun render(viewModel: LightingSceneLightViewModel.LightLoadViewModel, lightsAdapterItemListener: LightsAdapterItemListener?, currentSelectedLoadsIds: HashSet<Int>, onCheckChange: (Boolean) -> Unit) {
        this.lightsAdapterItemListener = lightsAdapterItemListener
        lightLoadId = viewModel.lightLoadId
        titleSubtitle.setTitle(viewModel.lightLoad.name)
        // Only the WHITE channel entry is read, for online status, levels, duration and toggle
        // state.
        val loadState = viewModel.lightLoadState.getValue(LightChannelType.WHITE)

        // Runs before the bars render, so an offline load gets disabled controls and the red
        // subtitle style whatever capabilities it has.
        setLightEnabled(loadState.isDeviceOnline)

        val hasPresetBar = renderPresetBar(loadState, viewModel, lightsAdapterItemListener)
        val hasSeekBar = renderSeekBar(loadState, viewModel, lightsAdapterItemListener)
        renderSwitch(loadState, lightsAdapterItemListener)

        // The container is hidden only when the load has neither preset nor dimming capability; if
        // such a load is online, its subtitle reads On or Off from the channel level.
        barsContainer.show(hasPresetBar || hasSeekBar)
        if (!(hasPresetBar || hasSeekBar) && loadState.isDeviceOnline) {
            renderSwitchSubtitle(loadState.channelLevel)
        }
        // Runs after the other subtitle writes in render, so an offline load ends this bind with
        // the offline text.
        if (!loadState.isDeviceOnline) {
            setOfflineSubtitleText()
        }

        presetBar.contentDescription = "slider_${viewModel.lightLoad.name}"
        switch.contentDescription = "toggle_${viewModel.lightLoad.name}"
        seekBar.contentDescription = viewModel.lightLoad.name
        // The checked state comes from the caller's set on every bind, so a recycled row never
        // keeps the previous load's selection.
        loadCheckBox.isChecked = currentSelectedLoadsIds.contains(viewModel.lightLoadId)
        loadCheckBox.setOnClickListener { onCheckChange(loadCheckBox.isChecked) }
    }

    /**
     * One flag drives both sliders, the switch's enabled and clickable state, and the subtitle
     * colour.
     */
    private fun setLightEnabled(isEnabled: Boolean) {
        seekBar.setSliderEnabled(isEnabled)
        presetBar.setSliderEnabled(isEnabled)
        switch.isEnabled = isEnabled
        switch.isClickable = isEnabled
        setSubtitleStyle(isEnabled)
    }

    private fun setSubtitleStyle(isEnabled: Boolean) {
        titleSubtitle.setSubtitleStyle(if (isEnabled) R.style.TextSubtitleDarkGray else R.style.TextSubtitleRed)
    }

    private fun setOfflineSubtitleText() {
        titleSubtitle.setSubtitle(commonTranslations.offline())
    }

    /**
     * Returns whether the load is DIMMABLE; the preset bar and this slider can both be shown when
     * a load has both capabilities.
     */
    private fun renderSeekBar(lightLoadState: LightingSceneAddLightsLoadViewState, viewModel: LightingSceneLightViewModel.LightLoadViewModel, lightsAdapterItemListener: LightsAdapterItemListener?): Boolean {
        val hasSeekBar = viewModel.lightLoad.capabilities.contains(LightLoadCapability.DIMMABLE)
        seekBar.show(hasSeekBar)
        // With no destination level, the seek bar is shown but its levels are left untouched. Its
        // interaction listener is set for this load on every bind.
        if (hasSeekBar && !lightLoadState.destinationLevel.isNull()) {
            // For a timed transition, both markers first jump to the current channel level and
            // then animate to the destination; e.g. level 20, destination 80 and duration 500 jump
            // to 20, then move to 80 over 500.
            if (lightLoadState.duration > 0) {
                seekBar.setCurrent(lightLoadState.channelLevel)
                seekBar.setDestination(lightLoadState.channelLevel)
                lightLoadState.destinationLevel?.let { destinationLevel ->
                    seekBar.animateCurrent(destinationLevel, lightLoadState.duration.toLong())
                    seekBar.animateDestination(destinationLevel, lightLoadState.duration.toLong())
                }
            } else {
                // With zero or negative duration, the current marker animates to the channel level
                // and the destination marker animates to the target.
                seekBar.animateCurrent(lightLoadState.channelLevel)
                seekBar.animateDestination(lightLoadState.destinationLevel)
            }
        }
        if (hasSeekBar) {
            seekBar.setInteractionListener {
                lightsAdapterItemListener?.onLoadInteractionEvent(LightingSceneAddLightsInteraction(it, viewModel.lightLoadId, LightingSceneAddLightsInteraction.SEEKBAR))
            }
        }
        return hasSeekBar
    }

    private fun renderPresetBar(lightLoadState: LightingSceneAddLightsLoadViewState, viewModel: LightingSceneLightViewModel.LightLoadViewModel, lightsAdapterItemListener: LightsAdapterItemListener?): Boolean {
        // Without preset capability the method returns false right away, leaving the preset
        // subtitle and interaction listener unset.
        val hasPresetBar = viewModel.lightLoad.hasPresetCapability()
        presetBar.show(hasPresetBar)
        if (!hasPresetBar) {
            return hasPresetBar
        }

        if (lightLoadState.isDeviceOnline && lightLoadState.destinationLevel != null) {
            renderPresetSubtitle(lightLoadState.channelLevel)
        }

        // The number of slider indicators follows the highest preset capability of the load
        presetBar.setIndicatorsCount(
            when {
                // A load with both PRESET_2 and PRESET_4 matches here first and gets 6 indicators.
                // If none of the three matches, error throws IllegalStateException and the bind
                // fails.
                viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_4) -> 6
                viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_3) -> 5
                viewModel.lightLoad.capabilities.contains(LightLoadCapability.PRESET_2) -> 4
                else -> error("Preset load does not contain preset capability")
            }
        )

        // With a destination level the slider animates toward it; otherwise it only shows the
        // current channel level.
        if (lightLoadState.destinationLevel != null) {
            lightLoadState.destinationLevel?.let { presetBar.animateSliderValues(it) }
        } else {
            presetBar.animateCurrentValue(lightLoadState.channelLevel)
        }

        presetBar.setInteractionListener {
            lightsAdapterItemListener?.onLoadInteractionEvent(LightingSceneAddLightsInteraction(it, viewModel.lightLoadId, LightingSceneAddLightsInteraction.SEEKBAR))
        }
        return hasPresetBar
    }

    private fun renderSwitch(loadState: LightingSceneAddLightsLoadViewState, lightsAdapterItemListener: LightsAdapterItemListener?) {
        // The old listener is removed before isChecked is set, so syncing the switch from state
        // does not report a toggle back to the listener.
        switch.setOnCheckedChangeListener(null)
        // During a toggle transition, the switch keeps its current position and the spinner is
        // shown instead.
        if (!loadState.shouldShowToggleTransition) {
            switch.isChecked = loadState.isToggleOn
        }
        switchSpinner.show(loadState.shouldShowToggleTransition)
        // The listener captures this bind's loadState, so a toggle reports the load id of the
        // latest bind.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            lightsAdapterItemListener?.onSwitchToggle(loadState.loadId, isChecked)
        }
    }

    private fun renderPercentageText(destinationLevel: Int) {
        // A level of 0 or below reads Off; a positive level is shown as a percentage through
        // toUiFriendlyPercentageValue.
        val subtitle = if (destinationLevel > 0) {
            commonTranslations.percentage(destinationLevel.toUiFriendlyPercentageValue())
        } else {
            commonTranslations.off()
        }
        titleSubtitle.setSubtitle(subtitle)
    }

    private fun renderPresetSubtitle(channelLevel: Int) {
        // Any positive level reads On; zero or a negative level reads Off.
        val subtitle = if (channelLevel > 0) {
            commonTranslations.on()
        } else {
            commonTranslations.off()
        }
        titleSubtitle.setSubtitle(subtitle)
    }

    private fun renderSwitchSubtitle(channelLevel: Int) {
        // Used only for online loads with neither slider; it follows the same On/Off rule as the
        // preset subtitle.
        val subtitle = if (channelLevel > 0) {
            commonTranslations.on()
        } else {
            commonTranslations.off()
        }
        titleSubtitle.setSubtitle(subtitle)
    }
}
