/*
 * Fragment screen for editing one thermostat schedule: it shows the schedule's name, execution
 * time, active days, enabled flag and heat, cool or single setpoints, and forwards user actions to
 * a presenter resolved from a scope. The presenter pushes whole view states to render(), which
 * replaces the local setpoints list and redraws every control. climateViewModel() pushes single
 * setpoint updates that patch that list in place. Save, close, back and the edit menu each read
 * the widgets and the local setpoints into a ScheduleEventModel, so that list must match what is
 * on screen.
 */
package com.gardatix.phoenix.climateschedule.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.climatelib.interaction.Tweak.DECREMENT
import com.gardatix.phoenix.climatelib.interaction.Tweak.INCREMENT
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType.COOL
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType.HEAT
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType.SINGLE_AUTO
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithUnit
import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.closeKeyboardOnEnter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_climate_schedule.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ClimateScheduleFragment : BaseFragment<ClimateScheduleViewState>(), ClimateScheduleContract.View {

    companion object {
        const val KEY_THERMOSTAT_ID = "key_thermostat_id"
        const val KEY_SCHEDULE_ID = "key_schedule_id"
        val LAYOUT_RESOURCE = R.layout.fragment_climate_schedule

        const val TAG = "ClimateScheduleFragment"

        /**
         * Stores both ids in the arguments, where the presenter lookup reads them back by these
         * keys.
         */
        fun newInstance(thermostatId: Int, scheduleId: Int): Fragment = ClimateScheduleFragment().apply {
            val bundle = bundleOf(
                    KEY_THERMOSTAT_ID to thermostatId,
                    KEY_SCHEDULE_ID to scheduleId
            )
            arguments = bundle
        }

        /**
         * Passes 0 as the schedule id, so the arguments still hold both keys.
         */
        fun newInstance(thermostatId: Int): Fragment = newInstance(thermostatId, 0)
    }

    override fun getScopeName(): String = "Climate schedule view scope"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): ClimateScheduleContract.Presenter = presenter

    // Resolved lazily from the fragment scope with the thermostat and schedule ids from the arguments
    private val presenter: ClimateScheduleContract.Presenter by lazy {
        // arguments!! requires the fragment to have arguments by the first access to presenter,
        // which happens in initialiseView or getViewPresenter.
        scopeRetainer.scope.get<ClimateScheduleContract.Presenter> {
            parametersOf(
                    arguments!!.getIntOrThrow(KEY_THERMOSTAT_ID),
                    arguments!!.getIntOrThrow(KEY_SCHEDULE_ID)
            )
        }
    }

    private val climateTranslations: ClimateTranslations by inject()

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Each click handler builds a fresh ScheduleEventModel from the widgets at the moment of
        // the click, not from the last rendered state.
        climateschedule_save.setOnClickListener {
            presenter.saveSchedule(scheduleEventModel())
        }

        climateschedule_toolbarMore.setOnClickListener {
            presenter.showEditMenu(scheduleEventModel())
        }

        climateschedule_closeButton.setOnClickListener {
            presenter.close(scheduleEventModel())
        }

        climateschedule_scheduleNameEditText.editText.closeKeyboardOnEnter()
        climateschedule_isEnabledLayout.setOnClickListener { presenter.toggleIsEnabled() }

        // Holding a button fires repeatedly. getSetpoint returns null when no setpoint of that
        // type is in the list, and then the tap does nothing. Each tick sends the current local
        // value, so once the climateViewModel subscription below has patched the list, the next
        // tick builds on the new value.
        climateschedule_singleSetpointMinus.setOnRepeatedDownTouchListener {
            getSetpoint(SINGLE_AUTO)?.let {
                presenter.tweakSetpointWithDirection(DECREMENT, it)
            }
        }
        climateschedule_singleSetpointPlus.setOnRepeatedDownTouchListener {
            getSetpoint(SINGLE_AUTO)?.let {
                presenter.tweakSetpointWithDirection(INCREMENT, it)
            }
        }
        climateschedule_heatingSetpointMinus.setOnRepeatedDownTouchListener {
            getSetpoint(HEAT)?.let {
                presenter.tweakSetpointWithDirection(DECREMENT, it)
            }
        }
        climateschedule_heatingSetpointPlus.setOnRepeatedDownTouchListener {
            getSetpoint(HEAT)?.let {
                presenter.tweakSetpointWithDirection(INCREMENT, it)
            }
        }
        climateschedule_coolingSetpointMinus.setOnRepeatedDownTouchListener {
            getSetpoint(COOL)?.let {
                presenter.tweakSetpointWithDirection(DECREMENT, it)
            }
        }
        climateschedule_coolingSetpointPlus.setOnRepeatedDownTouchListener {
            getSetpoint(COOL)?.let {
                presenter.tweakSetpointWithDirection(INCREMENT, it)
            }
        }

        // Replaces only the value of the setpoint whose type matches and keeps its metadata and
        // the other setpoints, then redraws just that control.
        addDisposable(presenter.climateViewModel().subscribe {
            setpoints = setpoints.map { setpoint ->
                if (setpoint.type == it.type) {
                    setpoint.copy(value = it.value)
                } else setpoint
            }
            renderSetpoint(it)
        })

        // The enabled flag is kept as the icon's activated state, which scheduleEventModel reads
        // back as isEnabled; the drawable is swapped to match it.
        addDisposable(presenter.isScheduleEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    climateschedule_isEnabled.isActivated = it
                    climateschedule_isEnabled.setImageResource(if (it) R.drawable.ic_checkmark_on else R.drawable.ic_checkmark_off)
                })
    }

    override fun render(viewState: ClimateScheduleViewState) {
        climateschedule_toolbarMore.show(viewState.isInEditMode)
        climateschedule_toolbarTitle.text = viewState.title
        climateschedule_scheduleNameEditText.setText(viewState.scheduleName)
        climateschedule_scheduleNameEditText.setErrorText(viewState.scheduleNameError.take())
        climateschedule_timeToExecutePicker.setSelection(viewState.timeToExecute)
        viewState.scheduleSaveError.take()?.let {
            MessageService.showMessage(it, climateschedule_save)
        }

        // Overwrites the local list as a whole, so any value patched by climateViewModel but
        // absent from this view state is replaced here.
        setpoints = viewState.climateSetpoints
        // Only marks the listed days as active; days missing from the list are not cleared by this
        // loop.
        viewState.scheduleActiveDays.forEach {
            climateschedule_scheduleActiveDays.setActiveScheduleDayOfWeek(it)
        }

        setpoints.forEach { renderSetpoint(it) }
        renderSupportedSetpointControls(viewState.climateSetpoints)
    }

    override fun onDestroyView() {
        // Hides the keyboard before super while the view still exists.
        view?.hideKeyboard()
        super.onDestroyView()
    }

    /**
     * Formats the value with the unit from the setpoint's own metadata. Types other than HEAT,
     * COOL and SINGLE_AUTO have no control and are skipped.
     */
    private fun renderSetpoint(climateSetpoint: ClimateSetpoint) {
        when (climateSetpoint.type) {
            ThermostatSetpointType.HEAT -> {
                climateschedule_heatingSetpoint.setValue(climateSetpoint.value.toTemperatureWithUnit(climateSetpoint.metadata.unit, climateTranslations))
            }
            ThermostatSetpointType.COOL -> {
                climateschedule_coolingSetpoint.setValue(climateSetpoint.value.toTemperatureWithUnit(climateSetpoint.metadata.unit, climateTranslations))
            }
            ThermostatSetpointType.SINGLE_AUTO -> {
                climateschedule_singleSetpoint.setValue(climateSetpoint.value.toTemperatureWithUnit(climateSetpoint.metadata.unit, climateTranslations))
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Shows a group only when a setpoint of its type is present. For example, a list holding HEAT
     * and COOL shows the heating and cooling groups and hides the single group.
     */
    private fun renderSupportedSetpointControls(setpoints: List<ClimateSetpoint>) {
        climateschedule_singleSetpointGroup.show(setpoints.any { it.type == SINGLE_AUTO })
        climateschedule_heatingSetpointGroup.show(setpoints.any { it.type == HEAT })
        climateschedule_coolingSetpointGroup.show(setpoints.any { it.type == COOL })
    }

    override fun back(): Boolean {
        // Returns the presenter's close result to the caller of back().
        return presenter.close(scheduleEventModel())
    }

    /**
     * Local copy of the setpoints. render sets it, the climateViewModel subscription patches it,
     * the setpoint buttons read it and scheduleEventModel serialises it.
     */
    private var setpoints: List<ClimateSetpoint> = emptyList()

    private fun scheduleEventModel(): ScheduleEventModel {
        val selection = climateschedule_timeToExecutePicker.getSelection()
        val name = climateschedule_scheduleNameEditText.text
        // Walks every ScheduleDayOfWeek value and keeps those the day picker reports as active, so
        // the days come out in enum order.
        val activeDays = ScheduleDayOfWeek.values().filter {
            climateschedule_scheduleActiveDays.isDayOfWeekActive(it)
        }

        val isEnabled = climateschedule_isEnabled.isActivated
        // Drops the metadata and keeps only type and value for each setpoint.
        val climateSetpointsStates = setpoints.map { ThermostatSetpointState(it.type, it.value) }
        // Time is sent as hour, minute and the day period's presentableName, taken from the
        // picker's current selection.
        return ScheduleEventModel(name, activeDays, isEnabled, climateSetpointsStates, selection.hour, selection.minute, selection.dayPeriod.presentableName)
    }

    private fun getSetpoint(thermostatSetpointType: ThermostatSetpointType): ClimateSetpoint? {
        // With duplicate types only the first one is tweaked, although renderSetpoint draws each
        // of them in list order, so the last one stays on screen.
        return setpoints.firstOrNull { it.type == thermostatSetpointType }
    }
}
