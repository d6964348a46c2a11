/*
 * Hosts the screen that lists thermostat rows under room-name headers. newInstance stores a
 * thermostat id and a ScheduleEventModel in the arguments. The presenter is built lazily from the
 * retained scope with those two values, and the adapter is injected with the presenter's
 * onSelectedChanged as its row callback. initialiseView wires up the list, the back and apply
 * buttons, and the toolbar title animation. render pushes each view state's list into the adapter
 * and shows any pending message.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.climateschedulethermostats.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel

import kotlinx.android.synthetic.main.fragment_climate_schedule_thermostats.*

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ClimateScheduleThermostatsFragment : BaseFragment<ClimateScheduleThermostatsViewState>(),
    ClimateScheduleThermostatsContract.View {

    // Resolved from the fragment's retained scope rather than the root scope
    private val presenter: ClimateScheduleThermostatsContract.Presenter by lazy {
        // Since this is lazy, the arguments must be set before first access; arguments!! throws if
        // the fragment was built without them, and getInt yields 0 for a missing id.
        scopeRetainer.scope.get<ClimateScheduleThermostatsContract.Presenter> {
            parametersOf(
                arguments!!.getInt(KEY_THERMOSTAT_ID),
                arguments!!.getParcelableOrThrow<ScheduleEventModel>(KEY_SCHEDULE_EVENT_MODEL))
        }
    }

    private val climateScheduleThermostatsAdapter: ClimateScheduleThermostatsAdapter by inject<ClimateScheduleThermostatsAdapter> {
        // The bound reference presenter::onSelectedChanged reads presenter, so injecting the
        // adapter also forces the presenter to be created.
        parametersOf(layoutInflater, presenter::onSelectedChanged)
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): ClimateScheduleThermostatsContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initClimateSchedulesRecyclerView()
        climateschedulethermostats_back.setOnClickListener { presenter.back() }
        climateschedulethermostats_applyToSelected.setOnClickListener { presenter.applyToAll() }

        val toolbarTitleAnimator = ToolbarTitleAnimator(
            climateschedulethermostats_title,
            climateschedulethermostats_toolbarTitle)
        // The title animation follows the outer scroll view, not the RecyclerView.
        climateschedulethermostats_scrollView.setOnScrollChangeListener(toolbarTitleAnimator)
    }

    private fun initClimateSchedulesRecyclerView() {
        with(climateschedulethermostats_recyclerView) {
            // context!! assumes the fragment is attached when the view is initialised.
            layoutManager = get<LinearLayoutManager> { parametersOf(context!!) }
            adapter = climateScheduleThermostatsAdapter
        }
    }

    override fun render(viewState: ClimateScheduleThermostatsViewState) {
        climateScheduleThermostatsAdapter.submitList(viewState.climateScheduleThermostats)

        // A null result from take() means there is no message, and the message is anchored to the
        // apply button.
        viewState.toastBox.take()?.let {
            MessageService.showMessage(it, climateschedulethermostats_applyToSelected)
        }
    }

    companion object {
        const val TAG = "ClimateScheduleThermostatsFragment"
        const val KEY_THERMOSTAT_ID = "key_thermostat_id"
        /**
         * Unlike the id key, this key is private, so only newInstance writes it.
         */
        private const val KEY_SCHEDULE_EVENT_MODEL = "key_schedule_event_model"
        val LAYOUT_RESOURCE = R.layout.fragment_climate_schedule_thermostats

        fun newInstance(
            thermostatId: Int,
            scheduleEventModel: ScheduleEventModel
        ): Fragment {
            return ClimateScheduleThermostatsFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_THERMOSTAT_ID, thermostatId)
                    putParcelable(KEY_SCHEDULE_EVENT_MODEL, scheduleEventModel)
                }
            }
        }
    }

    override val scopeName: String
        get() = "Climate schedule thermostats scope"
}
