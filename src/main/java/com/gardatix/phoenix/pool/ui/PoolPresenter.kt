/*
 * Builds the pool screen's view state and turns the user's actions into property writes or preset
 * recalls. onStart wires three subscriptions. The first combines pool info, outdoor status,
 * presets and the tracker's interaction ids, and rebuilds the title, summary, rows and presets on
 * every emission. The second sends throttled slider values one after another. The third routes the
 * screen closed on the first offline state. Toggles and setpoints pulse the tracker and write at
 * once. Sliders report start and end separately, and their values go through the throttled queue.
 */
package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAttribute
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyRenderHint
import com.gardatix.phoenix.interaction.Interaction
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.pool.model.PoolPresetViewModel
import com.gardatix.phoenix.pool.translations.PoolTranslations
import com.gardatix.phoenix.pool.usecase.QueryPoolInfo
import com.gardatix.phoenix.pool.util.resources.PoolResources
import com.gardatix.phoenix.poolslib.model.DeviceStateType
import com.gardatix.phoenix.poolslib.model.PoolPartType
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources
import com.gardatix.phoenix.poolslib.usecase.Param
import com.gardatix.phoenix.poolslib.usecase.QueryPoolPresetsWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolStatus
import com.gardatix.phoenix.poolslib.usecase.RecallPoolPreset
import com.gardatix.phoenix.poolslib.usecase.RecallPresetParam
import com.gardatix.phoenix.poolslib.usecase.SetPoolPropertyValue
import com.gardatix.phoenix.poolslib.utils.PropertyUnitMapper
import io.reactivex.Flowable
import io.reactivex.functions.Function4
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

/**
 * Used as the initial title and as every toggle row's status.
 */
private const val EMPTY = ""
/**
 * Upper bound on the segment count, which is (max - min) / step + 1; for example, 0..3 with step 1
 * gives 4.
 */
private const val MAX_STEPS_COUNT = 5
private const val MAX_VALUE = 3
private const val MIN_VALUE_LOW = 1
private const val MIN_VALUE_OFF = 0
/**
 * Throttle window in milliseconds for slider writes.
 */
private const val SET_SLIDER_VALUE_THROTTLE = 150L
/**
 * A part with exactly this many top-level properties uses its own name as the row title; otherwise
 * the property name is appended.
 */
private const val SINGLE_PROPERTY = 1

/**
 * Pool and spa screen: one header per section with a row per part property (toggle, setpoint,
 * segmented slider or plain status), the presets, and a summary of the temperatures. Rows under
 * interaction keep what the user set until the interaction tracker lets the pool's state through
 * again.
 */
class PoolPresenter(
    private val poolId: Int,
    private val presetCount: Int,
    private val interactionTimeout: Long,
    private val queryPoolInfo: QueryPoolInfo,
    private val queryPoolPresetsWithState: QueryPoolPresetsWithState,
    private val setPoolPropertyValue: SetPoolPropertyValue,
    private val recallPoolPreset: RecallPoolPreset,
    private val poolsLibResources: PoolsLibResources,
    private val propertyUnitMapper: PropertyUnitMapper,
    private val interactionTracker: InteractionTracker,
    private val poolTranslations: PoolTranslations,
    private val poolResources: PoolResources,
    private val queryPoolStatus: QueryPoolStatus
) : BasePresenter<PoolContract.View, PoolViewState, MainRouter>(), PoolContract.Presenter {

    /**
     * Slider values arrive here already converted to the property's value string; a
     * PublishProcessor drops items sent while nothing is subscribed, so values are only sent once
     * onStart has subscribed.
     */
    private val sliderValues = PublishProcessor.create<Param>()

    /**
     * The preset list starts empty; presetCount only sizes the ArrayList's capacity.
     */
    override fun initialViewState(): PoolViewState = PoolViewState(EMPTY, null, emptyList(), ArrayList(presetCount))

    override fun onStart() {
        // combineLatest waits until each of the four sources has emitted once, then emits on every
        // later emission of any of them; each result is a lambda that overwrites all four fields
        // of the view state.
        query(Flowable.combineLatest(
            queryPoolInfo(poolId),
            queryPoolStatus(poolId),
            queryPoolPresetsWithState(QueryPoolPresetsWithState.Request(poolId)),
            interactionTracker.interactionIds(),
            Function4 { poolInfo: QueryPoolInfo.PoolInfo, outdoor: String,
                        presets: List<QueryPoolPresetsWithState.PoolPresetWithState>, interactionIds: Map<Int, Int> ->
                { viewState: PoolViewState ->
                    viewState.title = poolInfo.pool.name
                    // A blank outdoor string still yields a summary if the water temperature is
                    // known; see toSummary.
                    viewState.summary = toSummary(PoolWithState(poolInfo.pool, poolInfo.poolState), outdoor)
                    // Sections keep their order; each contributes its header followed by its rows,
                    // and a section with no top-level properties contributes nothing.
                    viewState.poolPartViewModels = poolInfo.sectionWithPoolParts.flatMap { toViewModels(it, interactionIds.keys) }
                    viewState.presetViewModels = presets.map { toPresetViewModel(it) }
                }
            }
        ))
        // Slider moves are sent at most every 150 ms, the last one always.
        addDisposable(sliderValues
            .throttleLatest(SET_SLIDER_VALUE_THROTTLE, TimeUnit.MILLISECONDS, backgroundScheduler, true)
            .concatMapCompletable { setPoolPropertyValue(it).doOnError(::logError).onErrorComplete() }
            .subscribe({}, ::logError))
        // The screen closes when the pool goes offline.
        addDisposable(queryPoolInfo(poolId)
            .filter { it.poolState.state == DeviceStateType.OFFLINE }
            .firstElement()
            .subscribeOn(backgroundScheduler)
            .subscribe({ dispatchRoutingAction(MainRouter::closePool) }, ::logError))
    }

    /**
     * The pulse keeps the row's id in the tracker for a while, so the setpoint row shows a null
     * value instead of the pool's echo; the write itself is not throttled.
     */
    override fun setSetpointValue(interactionId: Int, poolPartId: String, devicePropertyKey: String, value: String) {
        interactionTracker.pulseInteraction(interactionId)
        runCommand(setPoolPropertyValue(Param(poolId, poolPartId, devicePropertyKey, value)))
    }

    override fun setSliderInteraction(poolSliderInteraction: PoolSliderInteraction) {
        // Between START and END the id stays among the tracker's keys, so the slider's
        // currentSliderValue stays null while dragging.
        when (poolSliderInteraction.event) {
            Interaction.Event.START -> interactionTracker.interactionStart(poolSliderInteraction.interactionId)
            Interaction.Event.END -> interactionTracker.interactionEnd(poolSliderInteraction.interactionId)
        }
    }

    /**
     * [value] is the slider's segment index; the property gets minValue + index * stepSize.
     */
    override fun setSliderValue(poolPartId: String, devicePropertyKey: String, value: Int, minValue: Int, stepSize: Int) {
        // With minValue 1 and stepSize 1, segment index 2 sends "3".
        sliderValues.onNext(Param(poolId, poolPartId, devicePropertyKey, (minValue + value * stepSize).toString()))
    }

    /**
     * isChecked.toString() sends "true" or "false", which toRow reads back with toBoolean.
     */
    override fun togglePoolPart(interactionId: Int, poolPartId: String, devicePropertyKey: String, isChecked: Boolean) {
        interactionTracker.pulseInteraction(interactionId)
        runCommand(setPoolPropertyValue(Param(poolId, poolPartId, devicePropertyKey, isChecked.toString())))
    }

    /**
     * The lights screen gets the same interaction timeout as this presenter.
     */
    override fun showPoolLights(poolPartId: String, devicePropertyKey: String) = dispatchRoutingAction {
        it.showPoolLights(poolId, poolPartId, devicePropertyKey, interactionTimeout)
    }

    /**
     * Presets are recalled without pulsing the tracker.
     */
    override fun activatePreset(poolPresetId: String) =
        runCommand(recallPoolPreset(RecallPresetParam(poolId, poolPresetId)))

    /**
     * The water temperature (or what the heater is heating to while it is on) above the outdoor
     * temperature; null when neither is known.
     */
    private fun toSummary(poolWithState: PoolWithState, outdoor: String): String? {
        // The value and its unit string are concatenated with no separator; null when the pool
        // reports no temperature.
        val temperature = poolWithState.poolTemperature?.let { it.value + poolsLibResources.temperatureUnit(it) }
        val setpoint = poolWithState.poolSetpoint
        // A missing temperature hides the water line even if a setpoint is known; the setpoint is
        // shown only when the heater is available and on and a setpoint exists.
        val water = when {
            temperature == null -> null
            poolWithState.isPoolHeaterAvailableAndOn() && setpoint != null ->
                poolsLibResources.heatingToTemperature(temperature, setpoint.value, poolsLibResources.temperatureUnit(setpoint))
            else -> poolsLibResources.poolTemperature(poolWithState.pool.name, temperature)
        }
        // A blank outdoor string is dropped rather than shown as an empty line.
        val lines = listOfNotNull(water, outdoor.takeIf { it.isNotBlank() })
        // If both lines are missing the summary is null; otherwise one or two lines are joined
        // with an HTML line break.
        return if (lines.isEmpty()) null else poolsLibResources.joinWithHTMLNewLine(*lines.toTypedArray())
    }

    private fun toViewModels(section: QueryPoolInfo.SectionWithPoolParts, interactionIds: Set<Int>): List<PoolPartViewModel> {
        // Each Triple carries the part's own count of top-level properties, so the title choice in
        // toRow is per part, not per section.
        val rows = section.poolPartWithStates.flatMap { part ->
            // Properties with a parent are reached through their parent's more option.
            val properties = part.poolPropertyWithStates.filter { it.poolProperty.parentPropertyKey.isNullOrEmpty() }
            properties.map { Triple(part, it, properties.size) }
        }
        // An empty section gets no header either.
        if (rows.isEmpty()) return emptyList()
        // The header's id is the hash of the section id, while rows use the hash of "partId/key".
        return listOf<PoolPartViewModel>(HeaderViewModel(section.poolSection.id.hashCode(), section.poolSection.name)) +
            rows.mapIndexed { index, (part, property, propertyCount) ->
                toRow(part, property, propertyCount, toBorder(index, rows.size), interactionIds)
            }
    }

    /**
     * Borders span the whole section, not each part: three rows give TOP, MIDDLE, BOTTOM, and a
     * single row gives SINGLE.
     */
    private fun toBorder(index: Int, count: Int) = when {
        count == 1 -> BorderRenderType.SINGLE
        index == 0 -> BorderRenderType.TOP
        index == count - 1 -> BorderRenderType.BOTTOM
        else -> BorderRenderType.MIDDLE
    }

    private fun toRow(
        part: QueryPoolInfo.PoolPartWithState,
        propertyWithState: QueryPoolInfo.PoolPropertyWithState,
        propertyCount: Int,
        border: BorderRenderType,
        interactionIds: Set<Int>
    ): PoolPartViewModel {
        val poolPart = part.poolPart
        val property = propertyWithState.poolProperty
        val state = propertyWithState.propertyState
        // For part "p1" and key "power", the id is "p1/power".hashCode(); the same id is checked
        // against the tracker's keys.
        val id = (poolPart.id + "/" + property.key).hashCode()
        val underInteraction = id in interactionIds
        val title = if (propertyCount == SINGLE_PROPERTY) poolPart.name else poolsLibResources.joinWithSpace(poolPart.name, property.name)
        return when (property.renderHint) {
            DevicePropertyRenderHint.ON_OFF, DevicePropertyRenderHint.ON_OFF_VALUES -> {
                // The child is the first property whose parent is this one; children were filtered
                // out of the rows and are only reached through this toggle's options.
                val child = poolPart.properties.firstOrNull { it.parentPropertyKey == property.key }
                // Under interaction, isOn is null. Otherwise it is true only for a value reading
                // "true" (case ignored), and null when there is no state. With no state, the
                // property counts as disabled. A READ_ONLY attribute disables the toggle.
                ToggleViewModel(
                    id = id,
                    poolPartId = poolPart.id,
                    devicePropertyKey = property.key,
                    title = title,
                    status = EMPTY,
                    isOn = if (underInteraction) null else state?.value?.toBoolean(),
                    borderRenderType = border,
                    shouldShowOnOffOptions = child != null,
                    isPropertyEnabled = state?.isEnabled ?: false,
                    isToggleEnabled = DevicePropertyAttribute.READ_ONLY !in property.attributes,
                    childDevicePropertyKey = child?.key
                )
            }
            // Missing or unparsable bounds and step default to 0.0; a step of 0.0 leaves
            // PoolSetpointView's plus and minus buttons inert.
            DevicePropertyRenderHint.SETPOINT_TARGET -> SetPointViewModel(
                id = id,
                poolPartId = poolPart.id,
                devicePropertyKey = property.key,
                value = if (underInteraction) null else state?.value?.toDoubleOrNull(),
                minValue = property.minValue?.toDoubleOrNull() ?: 0.0,
                maxValue = property.maxValue?.toDoubleOrNull() ?: 0.0,
                step = property.stepSize?.toDoubleOrNull() ?: 0.0,
                propertyType = property.type,
                propertyUnit = property.unit,
                borderRenderType = border
            )
            else -> toSegmentedSlider(id, title, part, propertyWithState, border, underInteraction)
                ?: SimpleTextViewModel(
                    id = id,
                    title = title,
                    status = state?.value?.let { propertyUnitMapper.formatWithUnit(it, property.unit, it.toDoubleOrNull()?.toInt()) },
                    borderRenderType = border,
                    imageKey = if (poolPart.type == PoolPartType.WATER_TEMPERATURE) poolResources.iconWaterTemperature() else null,
                    isValueAvailable = state?.isValueAvailable ?: false
                )
        }
    }

    /**
     * A slider of 0 (off) or 1 (low) up to 3 (high) is shown as segments; other sliders are
     * shown as plain values.
     */
    private fun toSegmentedSlider(
        id: Int,
        title: String,
        part: QueryPoolInfo.PoolPartWithState,
        propertyWithState: QueryPoolInfo.PoolPropertyWithState,
        border: BorderRenderType,
        underInteraction: Boolean
    ): SegmentedSliderViewModel? {
        val property = propertyWithState.poolProperty
        // Only SLIDER properties can be segmented; any other hint returns null, so the caller
        // shows text.
        if (property.renderHint != DevicePropertyRenderHint.SLIDER) return null
        // Unparsable or missing bounds also fall back to text.
        val min = property.minValue?.toIntOrNull() ?: return null
        val max = property.maxValue?.toIntOrNull() ?: return null
        // A missing, unparsable, zero or negative step becomes 1.
        val step = property.stepSize?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        // For example, min 1, max 3 and step 1 gives 3 segments and passes; min 0, max 3 and step
        // 2 gives 2 segments (values 0 and 2).
        if (max != MAX_VALUE || (min != MIN_VALUE_OFF && min != MIN_VALUE_LOW) || (max - min) / step + 1 > MAX_STEPS_COUNT) return null
        // Labels are indexed by the property value itself, so value 1 is always "low" whatever min
        // is.
        val labels = listOf(poolTranslations.off(), poolTranslations.low(), poolTranslations.med(), poolTranslations.high())
        val current = propertyWithState.propertyState?.value?.toIntOrNull()
        return SegmentedSliderViewModel(
            id = id,
            poolPartId = part.poolPart.id,
            devicePropertyKey = property.key,
            title = title,
            sliderValues = (min..max step step).map { labels[it] },
            currentSliderValue = if (underInteraction) null else current?.let { (it.coerceIn(min, max) - min) / step },
            minValue = min,
            borderRenderType = border,
            status = null,
            stepSize = step
        )
    }

    /**
     * Every preset gets the default pool icon.
     */
    private fun toPresetViewModel(preset: QueryPoolPresetsWithState.PoolPresetWithState) = PoolPresetViewModel(
        presetId = preset.preset.id,
        title = preset.preset.name,
        supportsIsActive = preset.preset.supportsIsActive,
        supportsToggle = preset.preset.supportsToggle,
        isActive = preset.presetState.isActive,
        imageKey = poolsLibResources.defaultPoolIcon()
    )
}
