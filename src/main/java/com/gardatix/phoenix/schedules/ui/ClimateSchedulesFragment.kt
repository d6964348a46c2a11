/*
 * Screen listing a thermostat's climate schedules. newInstance stores the thermostat id in the
 * arguments. The presenter is resolved lazily from the retained scope using that id, and the
 * adapter comes from Koin's root scope with the presenter's details callback. initialiseView wires
 * the back button, both create controls and the list. render then sets the thermostat name and
 * switches between the list and the empty layout.
 */
package com.gardatix.phoenix.schedules.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.climateschedules.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import kotlinx.android.synthetic.main.fragment_climate_schedules.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class ClimateSchedulesFragment : BaseFragment<ClimateSchedulesViewState>(), ClimateSchedulesContract.View {

    companion object {
        const val KEY_THERMOSTAT_ID = "key_thermostat_id"
        const val TAG = "ClimateSchedulesFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_climate_schedules

        /**
         * The id is passed through the arguments Bundle so the lazy presenter below can read it.
         */
        fun newInstance(thermostatId: Int): Fragment {
            val instance = ClimateSchedulesFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_THERMOSTAT_ID, thermostatId)
            instance.arguments = bundle

            return instance
        }
    }

    override val layoutResource = LAYOUT_RESOURCE

    /**
     * Created on first access, so the arguments must already be set, as newInstance does, or the
     * !! throws. A missing key reads as 0 from getInt.
     */
    private val presenter: ClimateSchedulesContract.Presenter by lazy {
        scopeRetainer.scope
            .get<ClimateSchedulesContract.Presenter> {
                parametersOf(arguments!!.getInt(KEY_THERMOSTAT_ID))
            }
    }

    private val climateSchedulesAdapter: ClimateSchedulesAdapter by lazy {
        getKoin().rootScope.get<ClimateSchedulesAdapter> {
            // Row clicks call showClimateScheduleDetails with whatever Int the holder passes.
            // Taking this method reference also forces the presenter to be created.
            parametersOf(layoutInflater, presenter::showClimateScheduleDetails)
        }
    }

    override val scopeName = "Climate schedules view scope"

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The scroll-driven title animator is attached only when the resources report no toolbar
        // title, so it is always built with false.
        val hasToolbarTitle = resources.getBoolean(R.bool.climateschedules_hasToolbarTitle)
        if (!hasToolbarTitle) {
            requireView().climateSchedules_scrollView
                .setOnScrollChangeListener(
                    ToolbarTitleAnimator(
                        requireView().climateSchedules_title,
                        requireView().climateSchedules_toolbarTitle,
                        hasToolbarTitle
                    )
                )
        }

        requireView().climateSchedules_back.setOnClickListener {
            presenter.back()
        }

        requireView().climateSchedules_createNew.setOnClickListener {
            presenter.showCreateNewScheduledEvent()
        }

        requireView().climateSchedules_createNewButton.setOnClickListener {
            presenter.showCreateNewScheduledEvent()
        }

        initClimateSchedulesRecyclerView()
    }

    private fun initClimateSchedulesRecyclerView() {
        val recyclerView: RecyclerView = requireView().climateSchedules_recyclerView
        // The layout manager also comes from Koin's root scope and is built with the
        // RecyclerView's own context.
        val layoutManager =
            getKoin().rootScope.get<LinearLayoutManager> { parametersOf(recyclerView.context) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = climateSchedulesAdapter
    }

    override fun render(viewState: ClimateSchedulesViewState) {
        requireView().climateSchedules_thermostatName.text = viewState.thermostatName
        // A null or empty list shows the empty-schedule layout in place of the list and hides the
        // header create action. createNewButton keeps its listener in both cases.
        if (!viewState.scheduleEventsViewModel.isNullOrEmpty()) {
            climateSchedulesAdapter.submitList(viewState.scheduleEventsViewModel)
            requireView().layout_emptyClimateSchedule.hide()
            requireView().climateSchedules_createNew.show()
            requireView().climateSchedules_recyclerView.show()
        } else {
            requireView().climateSchedules_recyclerView.hide()
            requireView().climateSchedules_createNew.hide()
            requireView().layout_emptyClimateSchedule.show()
        }
    }
}
