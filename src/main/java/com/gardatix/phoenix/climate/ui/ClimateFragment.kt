/*
 * Shows one thermostat's climate controls inside a pulley sheet, sending touches to a presenter
 * and drawing the view states it receives. initialiseView runs once the view exists and wires
 * every control. Setpoint plus and minus buttons only move the gauge's indicators. The gauge's
 * indicator streams are then turned into ClimateSetpoint values, shown in status labels and
 * scheduled on the presenter, which is told to flush them when the gauge reports the end of an
 * interaction. render pushes each ClimateViewState into the gauge and the views, and every
 * subscription is kept through addDisposable.
 */
package com.gardatix.phoenix.climate.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.ClippedConstraintLayout
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.StatusLabels
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climate.R
import com.gardatix.phoenix.climate.model.ClimateIndicator
import com.gardatix.phoenix.climate.view.ClimateGauge
import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointMetadata
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithUnit
import com.gardatix.phoenix.climatelib.translations.toCurrentModeText
import com.gardatix.phoenix.climatelib.translations.toCurrentFanSettingText
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.setWidth
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Acts as the View side of ClimateContract. BaseFragment is typed with ClimateViewState, the state
 * that render receives.
 */
class ClimateFragment : BaseFragment<ClimateViewState>(), ClimateContract.View {

    /**
     * Resolved lazily inside the fragment's scope, with the thermostat id as its parameter.
     * arguments!! and getIntOrThrow mean the first access throws unless the fragment was built
     * with KEY_THERMOSTAT_ID, as newInstance does.
     */
    private val presenter: ClimateContract.Presenter by scopedInject {
        parametersOf(arguments!!.getIntOrThrow(KEY_THERMOSTAT_ID))
    }

    /**
     * Lazily injected by Koin. climateTranslations formats setpoint values with their unit,
     * commonTranslations gives the humidity on/off text, and climateResources gives the mode and
     * fan label text.
     */
    private val climateTranslations: ClimateTranslations by inject<ClimateTranslations>()
    private val commonTranslations: CommonTranslations by inject<CommonTranslations>()
    private val climateResources: ClimateResources by inject<ClimateResources>()
    /**
     * Attached to the climate pulley at the end of initialiseView; the returned disposable is kept
     * with the others.
     */
    private val pulleyOfflineHandler: PulleyOfflineHandler by inject<PulleyOfflineHandler>()

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE


    /**
     * Assigned in initialiseView before the heat/cool subscription that calls requestLayout on it,
     * so that subscription never sees it uninitialised.
     */
    private lateinit var contentContainer: View

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * fragment. It is used only to post a layout request to a later pass of that loop.
     */
    val handler = Handler()

    /**
     * Takes setpoint steps from the buttons and supplies the indicator, setpoint, colour and
     * interaction-end streams bound below.
     */
    private lateinit var climateGauge: ClimateGauge



    /**
     * Hands BaseFragment the same lazily injected presenter.
     */
    override val viewPresenter: ClimateContract.Presenter
        get() = presenter

    override val scopeName: String
        get() = "Climate view scope"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The pulley is looked up once and captured by both listeners below. getView()!! throws
        // when the fragment has no view, so this method and every render helper assume the view
        // has been created.
        val pulley = getView()!!.findViewById<PulleyLayout>(R.id.climate_pulley)
        // The back button only closes the pulley. Reacting to the collapse is left to the
        // presenter, which goes back when the pulley has collapsed.
        pulley.setOnCollapsedListener { presenter.back() }
        getView()!!.findViewById<ImageView>(R.id.climate_backButton)
                .setOnClickListener { pulley.close() }
        // The overflow button opens the schedule menu; render shows or hides it together with the
        // schedule group.
        getView()!!.findViewById<ImageView>(R.id.climate_more)
                .setOnClickListener { presenter.showScheduleMenu() }

        // Each status label opens its own modal. For the schedule label, the presenter decides
        // whether anything opens.
        getView()!!.findViewById<StatusLabels>(R.id.climate_modeStatusLabel)
                .setOnClickListener { presenter.openModeModal() }

        getView()!!.findViewById<StatusLabels>(R.id.climate_fanStatusLabel)
                .setOnClickListener { presenter.openFanModal() }

        getView()!!.findViewById<StatusLabels>(R.id.climate_scheduleStatusLabel)
                .setOnClickListener { presenter.openScheduleModalIfAvailable() }

        // These must be cached before the button listeners and stream bindings below, which all
        // dereference climateGauge or contentContainer.
        climateGauge = getView()!!.findViewById(R.id.climate_temperatureGauge)
        contentContainer = getView()!!.findViewById(R.id.climate_contentContainer)

        // Each setpoint button pair follows one pattern. onClick handles a single tap and onHold a
        // held ramp. Both log an analytics event tagged "single" or "ramp" and then move the gauge
        // indicator of the given type by one step. The value does not go to the presenter here; it
        // reaches it through the indicator streams bound further down.
        getView()!!.findViewById<ImageView>(R.id.climate_singleSetpointMinus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.SINGLE_AUTO, "single")
                        climateGauge.decrementIndicator(ThermostatSetpointType.SINGLE_AUTO)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.SINGLE_AUTO, "ramp")
                        climateGauge.decrementIndicator(ThermostatSetpointType.SINGLE_AUTO)
                    }
                },
                true)

        getView()!!.findViewById<ImageView>(R.id.climate_singleSetpointPlus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.SINGLE_AUTO, "single")
                        climateGauge.incrementIndicator(ThermostatSetpointType.SINGLE_AUTO)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.SINGLE_AUTO, "ramp")
                        climateGauge.incrementIndicator(ThermostatSetpointType.SINGLE_AUTO)
                    }
                },
                true)

        // Heating pair: same pattern as the single-setpoint buttons, acting on the HEAT indicator.
        getView()!!.findViewById<ImageView>(R.id.climate_heatingMinus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.HEAT, "single")
                        climateGauge.decrementIndicator(ThermostatSetpointType.HEAT)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.HEAT, "ramp")
                        climateGauge.decrementIndicator(ThermostatSetpointType.HEAT)
                    }
                }, true)
        getView()!!.findViewById<ImageView>(R.id.climate_heatingPlus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.HEAT, "single")
                        climateGauge.incrementIndicator(ThermostatSetpointType.HEAT)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.HEAT, "ramp")
                        climateGauge.incrementIndicator(ThermostatSetpointType.HEAT)
                    }
                },
                true)


        // Cooling pair: same pattern, acting on the COOL indicator.
        getView()!!.findViewById<ImageView>(R.id.climate_coolingMinus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.COOL, "single")
                        climateGauge.decrementIndicator(ThermostatSetpointType.COOL)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_LOWER, ThermostatSetpointType.COOL, "ramp")
                        climateGauge.decrementIndicator(ThermostatSetpointType.COOL)
                    }
                },
                true)
        getView()!!.findViewById<ImageView>(R.id.climate_coolingPlus).setSimpleOnTouchListener(
                object : SimpleOnTouchListenerAdapter() {
                    override fun onClick() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.COOL, "single")
                        climateGauge.incrementIndicator(ThermostatSetpointType.COOL)
                    }

                    override fun onHold() {
                        presenter.logEvent(EventName.CLIMATE_SETPOINT_RAISE, ThermostatSetpointType.COOL, "ramp")
                        climateGauge.incrementIndicator(ThermostatSetpointType.COOL)
                    }
                },
                true)

        // Floor heating and humidity bypass the gauge. Each repeated down-touch sends one Tweak
        // straight to the presenter, and each switch reports its new checked state.
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingMinus).setOnRepeatedDownTouchListener { presenter.tweakFloorHeating(Tweak.DECREMENT) }
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingPlus).setOnRepeatedDownTouchListener { presenter.tweakFloorHeating(Tweak.INCREMENT) }
        getView()!!.findViewById<BetterSwitch>(R.id.climate_floorHeatingSwitch).setOnCheckedChangeListener { _, isOn -> presenter.switchFloorHeating(isOn) }
        getView()!!.findViewById<ImageView>(R.id.climate_humidityMinus).setOnRepeatedDownTouchListener { presenter.tweakHumidity(Tweak.DECREMENT) }
        getView()!!.findViewById<ImageView>(R.id.climate_humidityPlus).setOnRepeatedDownTouchListener { presenter.tweakHumidity(Tweak.INCREMENT) }
        getView()!!.findViewById<BetterSwitch>(R.id.climate_humiditySwitch).setOnCheckedChangeListener { _, isOn -> presenter.switchHumidity(isOn) }

        // Each distinct single-auto indicator value is converted to a ClimateSetpoint, written to
        // the label and scheduled on the presenter with the gauge's current colour for that type.
        // Scheduled values build up until an interaction-end event calls flushScheduledSetpoints.
        // Because bindWithUI dedups after the map, consecutive setpoints that are equal by equals
        // are dropped.
        climateGauge.singleAutoIndicator()
                .map { it.toSetpoint() }
                .bindWithUI {
                    getView()!!.findViewById<StatusLabels>(R.id.climate_singleSetpoint)
                            .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
                    presenter.scheduleSetpoint(it.type, it.value, it.metadata.unit, climateGauge.getColor(ThermostatSetpointType.SINGLE_AUTO))
                }
        // This stream only refreshes the label text; unlike the indicator stream above, it
        // schedules nothing on the presenter.
        climateGauge.setpoint(ThermostatSetpointType.SINGLE_AUTO).bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_singleSetpoint)
                    .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
        }

        // Cooling: the indicator stream updates the label and schedules the value, while the
        // setpoint stream below only updates the label.
        climateGauge.coolingIndicator()
                .map { it.toSetpoint() }
                .bindWithUI {
                    getView()!!.findViewById<StatusLabels>(R.id.climate_coolingSetpoint)
                            .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
                    presenter.scheduleSetpoint(it.type, it.value, it.metadata.unit, climateGauge.getColor(ThermostatSetpointType.COOL))
                }
        climateGauge.setpoint(ThermostatSetpointType.COOL).bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_coolingSetpoint)
                    .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
        }

        // Heating: same split as cooling, with the HEAT colour passed when scheduling.
        climateGauge.heatingIndicator()
                .map { it.toSetpoint() }
                .bindWithUI {
                    getView()!!.findViewById<StatusLabels>(R.id.climate_heatingSetpoint)
                            .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
                    presenter.scheduleSetpoint(it.type, it.value, it.metadata.unit, climateGauge.getColor(ThermostatSetpointType.HEAT))
                }

        climateGauge.setpoint(ThermostatSetpointType.HEAT).bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_heatingSetpoint)
                    .setValue(it.value.toTemperatureWithUnit(it.metadata.unit, climateTranslations))
        }
        // The three colour streams recolour the value text of the matching setpoint label whenever
        // the gauge's indicator colour changes.
        climateGauge.coolingIndicatorColor().bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_coolingSetpoint)
                    .setValueTextColor(it)
        }
        climateGauge.heatingIndicatorColor().bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_heatingSetpoint)
                    .setValueTextColor(it)
        }
        climateGauge.singleAutoIndicatorColor().bindWithUI {
            getView()!!.findViewById<StatusLabels>(R.id.climate_singleSetpoint)
                    .setValueTextColor(it)
        }

        // Each end of a gauge interaction flushes the setpoints scheduled since the last flush. A
        // held ramp or a drag can therefore schedule many values but flushes only when it ends.
        addDisposable(climateGauge.interactionEndEvents()
                .subscribe {
                    presenter.flushScheduledSetpoints()
                })

        // Only changes of the heat/cool value pass distinctUntilChanged. Each change posts
        // requestLayout through the handler, so the request runs on the handler's thread in a
        // later loop pass rather than inside the emission.
        addDisposable(presenter
                .heatCoolPublisher()
                .distinctUntilChanged()
                .subscribe {
                    handler.post { contentContainer.requestLayout() }
                })

        // The disposable returned for the pulley joins the fragment's others so that it is
        // released with them.
        addDisposable(pulleyOfflineHandler.withPulley(getView()!!.findViewById<PulleyLayout>(R.id.climate_pulley)))
    }

    /**
     * Maps the gauge's indicator to the presenter's setpoint model. If value, min and max are
     * floating-point, toInt() truncates toward zero (21.7 becomes 21, -0.5 becomes 0). Step and
     * unit pass through unchanged.
     */
    private fun ClimateIndicator.toSetpoint(): ClimateSetpoint =
            ClimateSetpoint(
                    type = type,
                    value = value.toInt(),
                    metadata = ThermostatSetpointMetadata(
                            minValue = min.toInt(),
                            maxValue = max.toInt(),
                            stepSize = step,
                            unit = unit
                    )
            )

    /**
     * Applies a whole view state in this order: title, climate section visibility, gauge
     * configuration, setpoint controls and indicators, status labels, extra-control capabilities,
     * humidity and floor heating sections, active indicator, and finally the schedule label.
     */
    override fun render(viewState: ClimateViewState) {
        getView()!!.findViewById<TextView>(R.id.climate_title).text = viewState.climateTitle
        showClimateView(viewState.climateViewModel)
        viewState.climateViewModel.run {
            // Scale, mode, destination and deadband are pushed to the gauge before any indicators
            // are set on it.
            climateGauge.setGaugeClimateScale(climateScale)
            climateGauge.setThermostatMode(thermostatMode)
            climateGauge.setCurrentDestination(currentGaugeValue)
            climateGauge.setDeadband(deadband)
            // When climateSetpoints is null, neither the setpoint groups nor the gauge indicators
            // are touched, so they keep whatever the previous render left.
            climateSetpoints?.let {
                renderSetpointControls(thermostatMode, it)
                climateGauge.setIndicators(it)
            }
        }
        renderClimateView(viewState.climateViewModel)
        // A missing capability counts the same as one without current-reading support. In both
        // cases the hide variant is used, which gives the plus and minus buttons their
        // half-container widths.
        viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.HUMIDITY].let { capability ->
            if (capability != null && capability.isCurrentReadingSupported) showCurrentHumiditySetpointValue() else hideCurrentHumiditySetpointValue()
        }
        viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.FLOOR_WARMING].let { capability ->
            if (capability != null && capability.isCurrentReadingSupported) showFloorHeatingSetpointValue() else hideFloorHeatingSetpointValue()
        }
        // Each switch is shown only when its capability exists and reports toggle support;
        // otherwise it is hidden.
        viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.HUMIDITY].let { capability ->
            getView()!!.findViewById<BetterSwitch>(R.id.climate_humiditySwitch).apply { if (capability != null && capability.isToggleSupported) show() else hide() }
        }
        viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.FLOOR_WARMING].let { capability ->
            getView()!!.findViewById<BetterSwitch>(R.id.climate_floorHeatingSwitch).apply { if (capability != null && capability.isToggleSupported) show() else hide() }
        }
        // The setpoint groups use the same rule, with a missing capability read as false through
        // the elvis operator.
        getView()!!.findViewById<Group>(R.id.climate_humiditySetpointGroup).show(viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.HUMIDITY]?.areSetpointsSupported ?: false)
        getView()!!.findViewById<Group>(R.id.climate_floorHeatingSetpointGroup).show(viewState.capabilitiesPerExtraControl[ThermostatExtraControlType.FLOOR_WARMING]?.areSetpointsSupported ?: false)

        // A null humidity view model hides the whole humidity section. Otherwise the section is
        // filled first and then shown.
        viewState.climateHumidityViewModel?.let {
            renderHumidity(it)
            showHumidityControls(true)
        } ?: showHumidityControls(false)

        viewState.climateFloorHeatingViewModel?.let {
            renderFloorHeating(it)
            showFloorHeatingControls(true)
        } ?: showFloorHeatingControls(false)

        // With a drawable resource, the active indicator shows that image; with null, it is
        // hidden.
        viewState.activeIndicatorRes?.let { drawableRes ->
            getView()!!.findViewById<ImageView>(R.id.climate_activeIndicator).apply {
                setImageResource(drawableRes)
                show()
            }
        } ?: getView()!!.findViewById<ImageView>(R.id.climate_activeIndicator).hide()

        showScheduleLabel(viewState.climateViewModel.currentScheduleEvent, viewState.climateViewModel.nextScheduleEvent)
    }

    /**
     * The section label and the content container are shown or hidden together, following
     * hasClimateControls.
     */
    private fun showClimateView(climateViewModel: ClimateViewModel) {
        val showClimateView = climateViewModel.hasClimateControls()
        getView()!!.findViewById<TextView>(R.id.climate_climateControlsLabel).show(showClimateView)
        getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_contentContainer).show(showClimateView)
    }

    /**
     * Returns the Boolean from close() unchanged; reacting to the collapse happens in the listener
     * set in initialiseView.
     */
    override fun back(): Boolean {
        return getView()!!.findViewById<PulleyLayout>(R.id.climate_pulley).close()
    }

    /**
     * OFF hides every setpoint group, and DUAL_AUTO shows heating and cooling. Any other mode, or
     * no mode, shows groups from the setpoint list. For example, a list holding only a HEAT
     * setpoint under a non-dual mode shows just the heating group.
     */
    private fun renderSetpointControls(thermostatMode: ThermostatMode?, setpoints: List<ClimateSetpoint>) {
        if (thermostatMode != null) {
            when (thermostatMode) {
                ThermostatMode.OFF -> {
                    toOffMode()
                }
                ThermostatMode.DUAL_AUTO -> {
                    toDualSetpoint()
                }
                else -> {
                    renderSingleSetpointControls(setpoints)
                }
            }
        } else {
            renderSingleSetpointControls(setpoints)
        }
    }

    /**
     * A group is visible only if at least one setpoint of its type is in the list, so an empty
     * list hides all three. The divider is always hidden here.
     */
    private fun renderSingleSetpointControls(setpoints: List<ClimateSetpoint>) {
        getView()!!.findViewById<Group>(R.id.climate_singleSetpointGroup).show(setpoints.any { it.type == ThermostatSetpointType.SINGLE_AUTO })
        getView()!!.findViewById<View>(R.id.climate_heatingSetpointGroup).show(setpoints.any { it.type == ThermostatSetpointType.HEAT})
        getView()!!.findViewById<View>(R.id.climate_coolingSetpointGroup).show(setpoints.any { it.type == ThermostatSetpointType.COOL})
        showDividerIfExists(false)
    }

    // The divider is only present in some layout variants
    private fun showDividerIfExists(shouldShow: Boolean) =
            getView()!!.findViewById<View>(R.id.climate_climateHeatSetpointBottomDividerHorizontal)?.show(shouldShow)

    /**
     * Shows heating and cooling whatever the setpoint list holds, hides the single group and shows
     * the divider where the layout has one.
     */
    private fun toDualSetpoint() {
        showDividerIfExists(true)
        getView()!!.findViewById<Group>(R.id.climate_singleSetpointGroup).hide()
        getView()!!.findViewById<View>(R.id.climate_heatingSetpointGroup).show()
        getView()!!.findViewById<View>(R.id.climate_coolingSetpointGroup).show()
    }

    /**
     * Hides all three setpoint groups and the divider.
     */
    private fun toOffMode() {
        showDividerIfExists(false)
        getView()!!.findViewById<Group>(R.id.climate_singleSetpointGroup).hide()
        getView()!!.findViewById<View>(R.id.climate_heatingSetpointGroup).hide()
        getView()!!.findViewById<View>(R.id.climate_coolingSetpointGroup).hide()
    }

    /**
     * The mode label is filled only when a mode exists, and the same holds for the fan label. The
     * schedule label value is set even while showSchedule hides its group.
     */
    private fun renderClimateView(climateViewModel: ClimateViewModel) {
        with(climateViewModel) {
            getView()!!.findViewById<TextView>(R.id.climate_currentTempValue).text = currentTemperatureText
            getView()!!.findViewById<Group>(R.id.climate_modeActionsGroup).show(thermostatMode.isNotNull())
            thermostatMode?.let {
                getView()!!.findViewById<StatusLabels>(R.id.climate_modeStatusLabel).setValue(it.toCurrentModeText(climateResources))
            }
            getView()!!.findViewById<StatusLabels>(R.id.climate_fanStatusLabel).show(fan.isNotNull())
            fan?.let {
                getView()!!.findViewById<StatusLabels>(R.id.climate_fanStatusLabel).setValue(it.toCurrentFanSettingText(climateResources))
            }

            getView()!!.findViewById<ImageView>(R.id.climate_more).show(showSchedule)
            getView()!!.findViewById<Group>(R.id.climate_scheduleActionsGroup).show(showSchedule)
            getView()!!.findViewById<StatusLabels>(R.id.climate_scheduleStatusLabel).setValue(scheduleMode)
        }
    }

    /**
     * Without a current reading, the subtitle falls back to the empty-temperature string resource.
     * A null setpoint leaves the label's previous value in place. A null activeIndicatorRes
     * removes the subtitle's end drawable.
     */
    private fun renderFloorHeating(climateFloorHeatingViewModel: ClimateFloorHeatingViewModel) {
        climateFloorHeatingViewModel.currentHeating?.let {
            getView()!!.findViewById<TitleSubtitleView>(R.id.climate_floorHeating).setSubtitle(it)
        } ?: getView()!!.findViewById<TitleSubtitleView>(R.id.climate_floorHeating).setSubtitle(R.string.climatelib_temperature_empty)

        getView()!!.findViewById<TitleSubtitleView>(R.id.climate_floorHeatingControl).setSubtitle(climateFloorHeatingViewModel.controlSubtitle)
        getView()!!.findViewById<BetterSwitch>(R.id.climate_floorHeatingSwitch).setIsCheckedSilently(climateFloorHeatingViewModel.isOn)

        climateFloorHeatingViewModel.setpoint?.let {
            getView()!!.findViewById<StatusLabels>(R.id.climate_floorHeatingSetpoint).setValue(it)
        }

        climateFloorHeatingViewModel.activeIndicatorRes?.let { drawableRes ->
            getView()!!.findViewById<TitleSubtitleView>(R.id.climate_floorHeating).setSubtitleDrawableEnd(drawableRes)
        } ?: getView()!!.findViewById<TitleSubtitleView>(R.id.climate_floorHeating).hideSubtitleDrawableEnd()
    }

    /**
     * Same structure as floor heating. Here the control subtitle is the common on or off text
     * chosen from isOn.
     */
    private fun renderHumidity(climateHumidityViewModel: ClimateHumidityViewModel) {
        climateHumidityViewModel.currentHumidity?.let {
            getView()!!.findViewById<TitleSubtitleView>(R.id.climate_currentHumidity).setSubtitle(it)
        } ?: getView()!!.findViewById<TitleSubtitleView>(R.id.climate_currentHumidity).setSubtitle(R.string.climatelib_temperature_empty)

        getView()!!.findViewById<TitleSubtitleView>(R.id.climate_humidityControl).setSubtitle(if (climateHumidityViewModel.isOn) commonTranslations.on() else commonTranslations.off())
        getView()!!.findViewById<BetterSwitch>(R.id.climate_humiditySwitch).setIsCheckedSilently(climateHumidityViewModel.isOn)

        climateHumidityViewModel.setpoint?.let {
            getView()!!.findViewById<StatusLabels>(R.id.climate_humiditySetpoint).setValue(it)
        }

        climateHumidityViewModel.activeIndicatorRes?.let { drawableRes ->
            getView()!!.findViewById<TitleSubtitleView>(R.id.climate_currentHumidity).setSubtitleDrawableEnd(drawableRes)
        } ?: getView()!!.findViewById<TitleSubtitleView>(R.id.climate_currentHumidity).hideSubtitleDrawableEnd()
    }

    /**
     * Sets the widths of the setpoint label and both buttons to 0.
     */
    private fun showCurrentHumiditySetpointValue() {
        getView()!!.findViewById<StatusLabels>(R.id.climate_humiditySetpoint).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_humidityMinus).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_humidityPlus).setWidth(0)
    }

    /**
     * Sets the label width to 0 and each button to half the humidity container's current width.
     * Integer division rounds down, so 721 px gives 360 px per button. A view's width is 0 until
     * it has been laid out, so a render before layout passes 0.
     */
    private fun hideCurrentHumiditySetpointValue() {
        getView()!!.findViewById<StatusLabels>(R.id.climate_humiditySetpoint).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_humidityMinus).setWidth(getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_humidityContainer).width / 2)
        getView()!!.findViewById<ImageView>(R.id.climate_humidityPlus).setWidth(getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_humidityContainer).width / 2)
    }

    private fun showFloorHeatingSetpointValue() {
        getView()!!.findViewById<StatusLabels>(R.id.climate_floorHeatingSetpoint).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingMinus).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingPlus).setWidth(0)
    }

    /**
     * Same as the humidity variant, with each floor heating button sized to half the width of
     * climate_humidityContainer.
     */
    private fun hideFloorHeatingSetpointValue() {
        getView()!!.findViewById<StatusLabels>(R.id.climate_floorHeatingSetpoint).setWidth(0)
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingMinus).setWidth(getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_humidityContainer).width / 2)
        getView()!!.findViewById<ImageView>(R.id.climate_floorHeatingPlus).setWidth(getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_humidityContainer).width / 2)
    }

    /**
     * The floor heating label and its container are always shown or hidden together.
     */
    private fun showFloorHeatingControls(isShown: Boolean) {
        getView()!!.findViewById<TextView>(R.id.climate_floorHeatingLabel).show(isShown)
        getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_floorHeatingContainer).show(isShown)
    }

    /**
     * The humidity label and its container are always shown or hidden together.
     */
    private fun showHumidityControls(isShown: Boolean) {
        getView()!!.findViewById<TextView>(R.id.climate_humidityControlsLabel).show(isShown)
        getView()!!.findViewById<ClippedConstraintLayout>(R.id.climate_humidityContainer).show(isShown)
    }

    /**
     * With both events null, all four schedule views are hidden. Otherwise all four are shown, and
     * only non-null events replace their text. With current set and next null, the next label
     * keeps whatever text it last held.
     */
    private fun showScheduleLabel(currentScheduleEvent: String?, nextScheduleEvent: String?) {
        if (currentScheduleEvent.isNull() && nextScheduleEvent.isNull()) {
            getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_currentSchedule).hide()
            getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_nextSchedule).hide()
            getView()!!.findViewById<ImageView>(R.id.climate_controlsLabel_image).hide()
            getView()!!.findViewById<View>(R.id.climate_controlsLabel_horizontalDivider).hide()
        } else {
            currentScheduleEvent?.let { getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_currentSchedule).text = it }
            nextScheduleEvent?.let { getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_nextSchedule).text = it }

            getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_currentSchedule).show()
            getView()!!.findViewById<TextView>(R.id.climate_controlsLabel_nextSchedule).show()
            getView()!!.findViewById<ImageView>(R.id.climate_controlsLabel_image).show()
            getView()!!.findViewById<View>(R.id.climate_controlsLabel_horizontalDivider).show()
        }
    }

    /**
     * Drops consecutive equal items, passes each remaining item to drain and logs errors with
     * Timber rather than letting them reach the default handler. There is no observeOn, so drain
     * runs on whichever thread the Flowable emits. The subscription is kept through addDisposable.
     */
    private fun <T : Any> Flowable<T>.bindWithUI(drain: (t: T) -> Unit) {
        addDisposable(distinctUntilChanged()
                .subscribe({ t -> drain(t) }, { throwable -> Timber.e(throwable) }))
    }

    companion object {

        const val TAG = "ClimateFragment"

        /**
         * Bundle key written by newInstance and read when the presenter is injected.
         */
        const val KEY_THERMOSTAT_ID = "key_thermostat_id"

        /**
         * Returned by layoutResource for the base class.
         */
        val LAYOUT_RESOURCE = R.layout.fragment_climate

        /**
         * The only shown way to create the fragment with the thermostat id that the presenter
         * injection requires.
         */
        fun newInstance(thermostatId: Int): Fragment {
            val fragment = ClimateFragment()
            val args = Bundle()
            args.putInt(KEY_THERMOSTAT_ID, thermostatId)

            fragment.arguments = args
            return fragment
        }
    }
}
