/*
 * Binds one thermostat's view model to a RecyclerView tile and turns taps on its controls into
 * setpoint change requests and analytics events. render fills the labels, resets focus when the
 * mode changes, rebinds the button actions, then lays the tile out for off, dual-setpoint or
 * single-setpoint mode, and dims it last when the thermostat is offline. The mode methods copy the
 * view model's setpoint metadata and current settings into the holder's three ClimateSetpoint
 * fields. The tap actions later read those fields to compute a clamped next value. In dual mode,
 * tapping a setpoint button focuses it and animates the button widths, and one Handler unfocuses
 * it again three seconds after the latest interaction.
 */
package com.gardatix.phoenix.climatelib.view

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.animation.ResizeAnimation
import com.gardatix.phoenix.climatelib.R
import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointMetadata
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithDegree
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setWidth
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.translations.CommonTranslations

/**
 * One instance is reused across binds, so every field below carries over from the previous render
 * until a mode method overwrites it. The focus flags and pending handler work survive rebinding to
 * another thermostat unless the new mode differs or the tile is offline.
 */
class ThermostatViewHolder(private val view: View,
                           private val climateTranslations: ClimateTranslations,
                           private val commonTranslations: CommonTranslations,
                           private val climateResources: ClimateResources
) : RecyclerView.ViewHolder(view) {

    private var deadband: Int = 0
    /**
     * Set while the low or high setpoint button is in its focused one-third-width layout.
     * showDualSetpointButtons reads these flags so it does not overwrite that layout, and
     * unfocusAll reads them to know which resize to reverse.
     */
    private var isHighPointFocused = false
    private var isLowPointFocused = false

    /**
     * Each view is looked up once, on first use, and then cached. An id missing from the LAYOUT
     * resource yields null, and the first use of that view throws.
     */
    private val thermostatTile by lazy { view.findViewById<View>(R.id.thermostatTile_card) }
    private val thermostatTemperature by lazy { view.findViewById<TextView>(R.id.thermostatTile_temperatureLabel) }
    private val thermostatTileGauge by lazy { view.findViewById<ImageView>(R.id.thermostatTile_gauge) }
    private val thermostatTileClimateIcon by lazy { view.findViewById<ImageView>(R.id.thermostatTile_climateIcon) }
    private val thermostatTitle by lazy { view.findViewById<TextView>(R.id.thermostatTile_thermostatLabel) }
    private val thermostatStatus by lazy { view.findViewById<TextView>(R.id.thermostatTile_thermostatStatus) }
    private val thermostatLowBattery by lazy { view.findViewById<ImageView>(R.id.thermostatTile_lowBatteryIcon) }
    private val thermostatAlert by lazy { view.findViewById<ImageView>( R.id.thermostatTile_alertIcon) }
    private val minusButton by lazy { view.findViewById<ClimateActionView>(R.id.thermostatTile_minusActionView) }
    private val plusButton by lazy { view.findViewById<ClimateActionView>(R.id.thermostatTile_plusActionView) }
    private val lowPointButton by lazy { view.findViewById<ClimateActionView>(R.id.thermostatTile_lowPointActionView) }
    private val highPointButton by lazy { view.findViewById<ClimateActionView>(R.id.thermostatTile_highPointActionView) }
    private val singlePointInfo by lazy { view.findViewById<ClimateActionView>(R.id.thermostatTile_singlePointActionView) }
    private val controlsGroup by lazy { view.findViewById<View>(R.id.thermostatTile_controlsGroup) }
    private val dualSetpointsDivider by lazy { view.findViewById<View>(R.id.thermostatTile_dualSetpointsDivider) }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the holder. It
     * carries only the delayed unfocus, so removeCallbacksAndMessages(null) cancels exactly that
     * timer.
     */
    private val handler = Handler()
    /**
     * Starts at NONE_SUPPORTED, so the first render with any other mode runs resetButtons.
     */
    private var mode = ThermostatMode.NONE_SUPPORTED
    /**
     * Holds EMPTY metadata and a value of 0 until toSingleSetpointMode fills it. The plus and
     * minus actions, and the single-mode logging, read whatever this field holds at tap time.
     */
    internal var singleSetpoint = ClimateSetpoint(
                                    metadata = ThermostatSetpointMetadata.EMPTY,
                                    type = ThermostatSetpointType.SINGLE_AUTO,
                                    value = 0)
    /**
     * Filled by toDualSetpointMode and read by the dual-mode heat actions. The cooling field below
     * plays the same part for the cool actions.
     */
    private var heatingSetpoint = ClimateSetpoint(
                                    metadata = ThermostatSetpointMetadata.EMPTY,
                                    type = ThermostatSetpointType.HEAT,
                                    value = 0)
    private var coolingSetpoint = ClimateSetpoint(
                                    metadata = ThermostatSetpointMetadata.EMPTY,
                                    type = ThermostatSetpointType.COOL,
                                    value = 0)

    /**
     * The render order matters. Actions are bound first, the tile is marked online before the mode
     * layout so off mode can still disable the buttons, and offline handling runs last so its
     * status text and dimming win.
     */
    fun render(
            thermostatViewModel: ThermostatViewModel,
            onThermostatClickListener: OnThermostatClickListener,
            origin: TileOrigin) {
        thermostatTitle.text = thermostatViewModel.title
        deadband = thermostatViewModel.heatCoolDeadband
        thermostatLowBattery.show(thermostatViewModel.hasLowBattery)
        thermostatTemperature.text = thermostatViewModel.temperature

        // The listener receives the thermostat id of the view model from this render.
        thermostatTile.setOnClickListener {
            onThermostatClickListener.onClick(thermostatViewModel.thermostatId)
        }
        // The plus, minus and setpoint controls appear only when the thermostat supports modes and
        // reports at least one setpoint.
        controlsGroup.show(thermostatViewModel.hasSupportedThermostatModes
                && thermostatViewModel.thermostatSetpoints.isNotEmpty())
        // The gauge and the climate icon are mutually exclusive; exactly one of them is shown.
        thermostatTileGauge.show(thermostatViewModel.hasSupportedThermostatModes)
        thermostatTileClimateIcon.show(!thermostatViewModel.hasSupportedThermostatModes)

        // Focus is reset only when the mode changes. Actions are rebound on every render, so the
        // lambdas keep this render's view model for the id and mode name. Setpoint values are read
        // from this holder's fields, which every render refreshes.
        if (mode != thermostatViewModel.thermostatMode) {
            mode = thermostatViewModel.thermostatMode
            resetButtons()
        }
        run {
            // In dual mode, minus lowers heat, highPoint lowers cool, plus raises cool and
            // lowPoint raises heat. The first lambda sends the request, and the second logs the
            // matching tweak and setpoint type. For any other mode, including OFF, the actions
            // from an earlier render stay bound.
            if (mode == ThermostatMode.DUAL_AUTO) {
                minusButton.setAction(
                        { dualModeMinusButtonAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.DECREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    ThermostatSetpointType.HEAT.name,
                                    "tap")
                        })
                highPointButton.setAction(
                        { dualModeHighPointButtonAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.DECREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    ThermostatSetpointType.COOL.name,
                                    "tap")
                        })
                plusButton.setAction(
                        { dualModePlusButtonAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.INCREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    ThermostatSetpointType.COOL.name,
                                    "tap")
                        })
                lowPointButton.setAction(
                        { dualModeLowPointAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.INCREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    ThermostatSetpointType.HEAT.name,
                                    "tap")
                        })
            } else if (mode == ThermostatMode.SINGLE_AUTO || mode == ThermostatMode.HEAT
                    || mode == ThermostatMode.AUX_HEAT || mode == ThermostatMode.COOL) {
                // In single-setpoint modes, plus and minus step whichever type
                // toSingleSetpointMode stored in singleSetpoint.
                minusButton.setAction(
                        { singleModeMinusAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.DECREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    singleSetpoint.type.name,
                                    "tap")
                        })
                plusButton.setAction(
                        { singleModePlusAction(thermostatViewModel, onThermostatClickListener) },
                        {
                            logEvent(getEventNameForOrigin(Tweak.INCREMENT, origin),
                                    thermostatViewModel.thermostatMode.name,
                                    singleSetpoint.type.name,
                                    "tap")
                        })
            }
        }

        // Marking the tile online here, before the mode layout, lets toOffMode later set the
        // setpoint buttons unclickable without being overridden.
        if (!thermostatViewModel.isOffline) {
            showTileAsOnline(true)
        }
        // Only OFF and DUAL_AUTO get their own layout. Every other mode, including NONE_SUPPORTED,
        // takes the single-setpoint layout.
        when(thermostatViewModel.thermostatMode) {
            ThermostatMode.OFF -> {
                toOffMode(thermostatViewModel.status)
            }
            ThermostatMode.DUAL_AUTO -> {
                toDualSetpointMode(thermostatViewModel)
            }
            else -> {
                toSingleSetpointMode(thermostatViewModel)
            }
        }

        // Runs after the mode layout so the offline text replaces the status that layout set. The
        // pending unfocus timer is cancelled first, and any focused button is then animated back
        // to the half-width layout at once.
        if (thermostatViewModel.isOffline) {
            showTileAsOnline(false)
            handler.removeCallbacksAndMessages(null)
            unfocusAll()
            thermostatStatus.text = commonTranslations.offline()
            thermostatStatus.show()
        }
    }

    /**
     * The else branch covers INCREMENT with any origin other than HOME. For example, (DECREMENT,
     * ROOM) gives ROOM_THERMOSTAT_TILE_SETPOINT_LOWER, and (INCREMENT, ROOM) gives
     * ROOM_THERMOSTAT_TILE_SETPOINT_RAISE.
     */
    internal fun getEventNameForOrigin(tweak: Tweak, origin: TileOrigin): EventName {
        return when {
            tweak == Tweak.DECREMENT && origin == TileOrigin.HOME -> EventName.HOME_CLIMATELIST_TILE_SETPOINT_LOWER
            tweak == Tweak.INCREMENT && origin == TileOrigin.HOME -> EventName.HOME_CLIMATELIST_TILE_SETPOINT_RAISE
            tweak == Tweak.DECREMENT && origin == TileOrigin.ROOM -> EventName.ROOM_THERMOSTAT_TILE_SETPOINT_LOWER
            else -> EventName.ROOM_THERMOSTAT_TILE_SETPOINT_RAISE
        }
    }

    /**
     * Requests heating minus one step, floored at the metadata minimum. With value 20, step 1 and
     * min 10 it sends 19; with value 10 it sends max(9, 10) = 10. The request also restarts the
     * three-second unfocus timer.
     */
    internal fun dualModeMinusButtonAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    unfocusAllWithDelay()
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = ThermostatSetpointType.HEAT,
                            newSetting = Math.max(heatingSetpoint.value
                                    - heatingSetpoint.metadata.stepSize,
                                    heatingSetpoint.metadata.minValue)))
    }

    /**
     * Requests cooling minus one step, floored at the cooling minimum, and restarts the unfocus
     * timer.
     */
    internal fun dualModeHighPointButtonAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    unfocusAllWithDelay()
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = ThermostatSetpointType.COOL,
                            newSetting = Math.max(coolingSetpoint.value
                                    - coolingSetpoint.metadata.stepSize,
                                    coolingSetpoint.metadata.minValue)))
    }

    /**
     * Requests cooling plus one step, capped at the cooling maximum. With value 24, step 1 and max
     * 24 it sends min(25, 24) = 24.
     */
    internal fun dualModePlusButtonAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    unfocusAllWithDelay()
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = ThermostatSetpointType.COOL,
                            newSetting = Math.min(coolingSetpoint.value
                                    + coolingSetpoint.metadata.stepSize,
                                    coolingSetpoint.metadata.maxValue)))
    }
    /**
     * Requests heating plus one step, capped at the heating maximum, and restarts the unfocus
     * timer.
     */
    internal fun dualModeLowPointAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    unfocusAllWithDelay()
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = ThermostatSetpointType.HEAT,
                            newSetting = Math.min(heatingSetpoint.value
                                    + heatingSetpoint.metadata.stepSize,
                                    heatingSetpoint.metadata.maxValue)))
                }

    /**
     * Requests the single setpoint plus one step, capped at its maximum. No unfocus timer runs
     * here, since single mode has no focus state.
     */
    internal fun singleModePlusAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = singleSetpoint.type,
                            newSetting = Math.min(singleSetpoint.value
                                    + singleSetpoint.metadata.stepSize,
                                    singleSetpoint.metadata.maxValue)))
    }

    /**
     * Requests the single setpoint minus one step, floored at its minimum. With EMPTY metadata,
     * the step and bounds come from that default.
     */
    internal fun singleModeMinusAction(thermostatViewModel: ThermostatViewModel, onThermostatClickListener: OnThermostatClickListener) {
                    onThermostatClickListener.onSetpointClick(SetThermostatSetpoint.Request(
                            thermostatId = thermostatViewModel.thermostatId,
                            type = singleSetpoint.type,
                            newSetting = Math.max(singleSetpoint.value
                                    - singleSetpoint.metadata.stepSize,
                                    singleSetpoint.metadata.minValue)))
    }

    /**
     * Sends one analytics event with three parameters: mode, setpoint type and press type. Every
     * call in this holder passes "tap" as the press type.
     */
    internal fun logEvent(eventName: EventName, climateMode: String, setpointType: String, pressType: String) {
        Analytics.logEvent(
                eventName,
                EventParameter(EventParameterName.MODE, climateMode),
                EventParameter(EventParameterName.SETPOINT, setpointType),
                EventParameter(EventParameterName.PRESS, pressType)
        )
    }

    /**
     * Turns plus and minus into info views and shows "off" in the single-point view. All setpoint
     * buttons are made unclickable and dimmed.
     */
    private fun toOffMode(status: String) {
        thermostatStatus.text = status
        minusButton.setState(ClimateActionViewState.INFO)
        plusButton.setState(ClimateActionViewState.INFO)

        singlePointInfo.setValue(climateResources.off())
        singlePointInfo.setDescription(climateResources.mode())

        setSetpointButtonsClickable(false)

        singlePointInfo.show()

        highPointButton.hide()
        lowPointButton.hide()
        dualSetpointsDivider.hide()
        // The widths are set in a post so they land after any width changes posted earlier, such
        // as the halves from a previous dual-mode render. This collapses all four buttons to width
        // 0.
        minusButton.post {
            minusButton.setWidth(0)
            plusButton.setWidth(0)
            lowPointButton.setWidth(0)
            highPointButton.setWidth(0)
        }
    }

    /**
     * The status and description are set before the setpoint, and the value label is refreshed
     * from the updated field.
     */
    private fun toSingleSetpointMode(thermostatViewModel: ThermostatViewModel) {
        showSingleSetpointButtons()

        thermostatStatus.text = thermostatViewModel.status
        singlePointInfo.setDescription(climateResources.setpoint())

        // Only the first state entry is used; it supplies both the type and the current value.
        // With no state entries, the type and value from the previous render remain.
        if (thermostatViewModel.thermostatSetpointState.isNotEmpty()) {
            singleSetpoint = singleSetpoint.copy(
                    type = thermostatViewModel.thermostatSetpointState.first().type,
                    value = thermostatViewModel.thermostatSetpointState.first().currentSetting
            )
        }

        // Copies metadata from setpoints whose type matches the stored type; if several match, the
        // last one wins. With no match, metadata from an earlier render, or EMPTY, is kept.
        if (thermostatViewModel.thermostatSetpoints.isNotEmpty()) {
            thermostatViewModel.thermostatSetpoints.forEach {
                if (it.type == singleSetpoint.type) {
                    singleSetpoint = singleSetpoint.copy(
                            metadata = it.metadata
                    )
                }
            }
        }
            // The value is formatted with the unit from the metadata just copied.
            singlePointInfo.setValue(singleSetpoint.value.toTemperatureWithDegree(
                    singleSetpoint.metadata.unit,
                    climateTranslations
            ))
    }

    /**
     * Metadata and values come from two separate lists. An entry of a type other than HEAT or COOL
     * is ignored. A type missing from a list keeps its previous metadata or value.
     */
    private fun toDualSetpointMode(thermostatViewModel: ThermostatViewModel) {
        showDualSetpointButtons()
        thermostatStatus.text = thermostatViewModel.status

        if (thermostatViewModel.thermostatSetpoints.isNotEmpty()) {
            thermostatViewModel.thermostatSetpoints.forEach {
                when (it.type) {
                    ThermostatSetpointType.COOL -> {
                        coolingSetpoint = coolingSetpoint.copy(
                                metadata = it.metadata
                        )
                    }
                    ThermostatSetpointType.HEAT -> {
                        heatingSetpoint = heatingSetpoint.copy(
                                metadata = it.metadata
                        )
                    }
                    else -> {
                    }
                }
            }
        }
        if (thermostatViewModel.thermostatSetpointState.isNotEmpty()) {
            thermostatViewModel.thermostatSetpointState.forEach {
                when (it.type) {
                    ThermostatSetpointType.HEAT -> {
                        heatingSetpoint = heatingSetpoint.copy(
                                value = it.currentSetting
                        )
                    }
                    ThermostatSetpointType.COOL -> {
                        coolingSetpoint = coolingSetpoint.copy(
                                value = it.currentSetting
                        )
                    }
                    else -> {
                    }
                }
            }
        }
        // The high-point button always shows cooling, and the low-point button always shows
        // heating.
        highPointButton.setValue(coolingSetpoint.value.toTemperatureWithDegree(
                coolingSetpoint.metadata.unit,
                climateTranslations
        ))

        lowPointButton.setValue(heatingSetpoint.value.toTemperatureWithDegree(
                heatingSetpoint.metadata.unit,
                climateTranslations
        ))
    }

    /**
     * Switches plus and minus back to action state and hides the dual-mode views.
     */
    private fun showSingleSetpointButtons() {
        singlePointInfo.show()
        highPointButton.hide()
        lowPointButton.hide()
        dualSetpointsDivider.hide()
        minusButton.setState(ClimateActionViewState.ACTION)
        plusButton.setState(ClimateActionViewState.ACTION)
        // Posted after any zero widths that the dual or off mode posted, so the buttons take their
        // layout width again.
        minusButton.post {
            minusButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            plusButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * If a setpoint is focused, the widths from the focus animation and the hidden divider are
     * left alone. Otherwise a post collapses plus and minus and splits the tile in halves; a
     * 600-pixel tile gives 300 pixels each to the low and high buttons. The post runs after
     * layout, so the measured width is available then.
     */
    private fun showDualSetpointButtons() {
        singlePointInfo.hide()
        highPointButton.show()
        lowPointButton.show()
        if(!isHighPointFocused && !isLowPointFocused) {
            minusButton.post {
                minusButton.setWidth(0)
                plusButton.setWidth(0)
                lowPointButton.setWidth(thermostatTile.measuredWidth/2)
                highPointButton.setWidth(thermostatTile.measuredWidth/2)
            }
            dualSetpointsDivider.show()
        }
    }

    /**
     * Offline dims the title, temperature and gauge to 0.3 alpha and colours the status red. It
     * also disables the tile click and the setpoint buttons.
     */
    private fun showTileAsOnline(isOnline: Boolean) {
        val alpha: Float = if(isOnline) { 1.0f } else { 0.3f }
        thermostatTitle.alpha = alpha
        thermostatTemperature.alpha = alpha
        thermostatTileGauge.alpha = alpha
        thermostatStatus.setTextColor(ContextCompat.getColor(view.context, if (isOnline) R.color.dark_gray else R.color.red))
        thermostatTile.isClickable = isOnline
        thermostatTile.isEnabled = isOnline
        setSetpointButtonsClickable(isOnline)
    }

    /**
     * Tapping a setpoint button in INFO state focuses it and starts the three-second unfocus
     * timer. Tapping it again while FOCUSED unfocuses it immediately. When not clickable, the
     * state listeners are removed.
     */
    private fun setSetpointButtonsClickable(isClickable: Boolean) {
        val alpha: Float = if(isClickable) { 1.0f } else { 0.3f }
        highPointButton.alpha = alpha
        lowPointButton.alpha = alpha
        singlePointInfo.alpha = alpha
        minusButton.alpha = alpha
        plusButton.alpha = alpha
        minusButton.setActionButtonClickable(isClickable)
        highPointButton.setActionButtonClickable(isClickable)
        lowPointButton.setActionButtonClickable(isClickable)
        plusButton.setActionButtonClickable(isClickable)
        if(isClickable) {
            lowPointButton.setStateClickListener { convertedState ->
                when(convertedState) {
                    ClimateActionViewState.INFO -> {
                        focusLowPointButton()
                        unfocusAllWithDelay()
                    }
                    ClimateActionViewState.FOCUSED -> {
                        unfocusLowPointButton()
                    }
                    else -> {
//                        do nothing
                    }
                }
            }
            highPointButton.setStateClickListener { convertedState ->
                when(convertedState) {
                    ClimateActionViewState.INFO -> {
                        focusHighPointButton()
                        unfocusAllWithDelay()
                    }
                    ClimateActionViewState.FOCUSED -> {
                        unfocusHighPointButton()
                    }
                    else -> {
//                        do nothing
                    }
                }
            }
        } else {
            highPointButton.setStateClickListener(null)
            lowPointButton.setStateClickListener(null)
        }
    }

    /**
     * Reverses focusLowPointButton. The low and high buttons grow back to half the tile width, and
     * plus shrinks to 0 over 400 ms.
     */
    private fun unfocusLowPointButton(){
        isLowPointFocused = false
        dualSetpointsDivider.show()
        lowPointButton.setState(ClimateActionViewState.INFO)
        highPointButton.setState(ClimateActionViewState.INFO)
        lowPointButton.startAnimation(ResizeAnimation(
                view = lowPointButton,
                startWidth = lowPointButton.measuredWidth,
                targetWidth = thermostatTile.measuredWidth/2,
                duration = 400L
        ))
        highPointButton.startAnimation(
                ResizeAnimation(
                        view = highPointButton,
                        startWidth = highPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/2,
                        duration = 400L)
        )
        plusButton.startAnimation(
                ResizeAnimation(
                        view = plusButton,
                        startWidth = plusButton.measuredWidth,
                        targetWidth = 0,
                        duration = 400L)
        )
    }

    /**
     * Focusing low shrinks low and high to thirds and grows plus from 0. A 600-pixel tile gives
     * 200 pixels each. High and plus become actions, which in dual mode step the cooling setpoint.
     */
    private fun focusLowPointButton() {
        isLowPointFocused = true
        dualSetpointsDivider.hide()
        lowPointButton.setState(ClimateActionViewState.FOCUSED)
        highPointButton.setState(ClimateActionViewState.ACTION)
        plusButton.setState(ClimateActionViewState.ACTION)
        lowPointButton.startAnimation(ResizeAnimation(
                view = lowPointButton,
                startWidth = lowPointButton.measuredWidth,
                targetWidth = thermostatTile.measuredWidth/3,
                duration = 400L))
        highPointButton.startAnimation(
                ResizeAnimation(
                        view = highPointButton,
                        startWidth = highPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/3,
                        duration = 400L
                )
        )
        plusButton.startAnimation(
                ResizeAnimation(
                        view = plusButton,
                        startWidth = 0,
                        targetWidth = thermostatTile.measuredWidth/3,
                        duration = 400L
                )
        )
    }

    /**
     * Mirror of focusLowPointButton. Here minus grows from 0 to a third and low becomes an action;
     * in dual mode those two step cooling down and heating up.
     */
    private fun focusHighPointButton() {
        isHighPointFocused = true
        dualSetpointsDivider.hide()
        lowPointButton.setState(ClimateActionViewState.ACTION)
        highPointButton.setState(ClimateActionViewState.FOCUSED)
        minusButton.setState(ClimateActionViewState.ACTION)
        lowPointButton.startAnimation(
                ResizeAnimation(
                        view = lowPointButton,
                        startWidth = lowPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/3,
                        duration = 400L
                )
        )
        highPointButton.startAnimation(
                ResizeAnimation(
                        view = highPointButton,
                        startWidth = highPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/3,
                        duration = 400L
                )
        )
        minusButton.startAnimation(
                ResizeAnimation(
                        view = minusButton,
                        startWidth = 0,
                        targetWidth = thermostatTile.measuredWidth/3,
                        duration = 400L
                )
        )
    }

    /**
     * Reverses focusHighPointButton. Low and high return to half width, and minus shrinks to 0.
     */
    private fun unfocusHighPointButton() {
        isHighPointFocused = false
        dualSetpointsDivider.show()
        lowPointButton.setState(ClimateActionViewState.INFO)
        highPointButton.setState(ClimateActionViewState.INFO)
        lowPointButton.startAnimation(
                ResizeAnimation(
                        view = lowPointButton,
                        startWidth = lowPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/2,
                        duration = 400L
                )
        )
        highPointButton.startAnimation(
                ResizeAnimation(
                        view = highPointButton,
                        startWidth = highPointButton.measuredWidth,
                        targetWidth = thermostatTile.measuredWidth/2,
                        duration = 400L
                )
        )
        minusButton.startAnimation(
                ResizeAnimation(
                        view = minusButton,
                        startWidth = minusButton.measuredWidth,
                        targetWidth = 0,
                        duration = 400L
                )
        )
    }

    /**
     * Only buttons flagged as focused are animated back, so calling this with nothing focused
     * changes nothing.
     */
    internal fun unfocusAll() {
        if (isLowPointFocused) { unfocusLowPointButton() }
        if (isHighPointFocused) { unfocusHighPointButton() }
    }

    /**
     * Cancelling first means only the newest tap's timer survives. Each dual-mode tap therefore
     * pushes the unfocus three seconds further out.
     */
    private fun unfocusAllWithDelay() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            unfocusAll()
        }, 3000L)
    }

    /**
     * Clears focus without animation and cancels the timer. Unlike unfocusAll, it does not restore
     * widths or the divider; the mode layout that render runs next does that.
     */
    private fun resetButtons() {
        handler.removeCallbacksAndMessages(null)
        isHighPointFocused = false
        isLowPointFocused = false
        lowPointButton.setState(ClimateActionViewState.INFO)
        highPointButton.setState(ClimateActionViewState.INFO)
    }

    companion object {
        /**
         * The layout resource that every id looked up in this holder is expected to come from.
         */
        val LAYOUT = R.layout.view_thermostat_tile
    }
}
