/*
 * Fragment screen showing two stacked lists, climate status entries and thermostats, both refilled
 * from each ClimatesViewState passed to render. The presenter comes from the scope held by
 * scopeRetainer, while the adapters, layout managers and item decoration come from Koin's root
 * scope. initialiseView wires the toolbar, back actions and both RecyclerViews, and thermostat
 * clicks and setpoint requests are forwarded to the presenter.
 */
package com.gardatix.phoenix.climates.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.climates.R
import com.gardatix.phoenix.climates.ui.status.ClimateStatusAdapter
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class ClimatesFragment : BaseFragment<ClimatesViewState>(), ClimatesContract.View {

    /**
     * Resolved lazily on first use, so the scope is read only when the presenter is first needed.
     */
    private val presenter: ClimatesContract.Presenter by lazy {
        scopeRetainer.scope.get<ClimatesContract.Presenter>()
    }

    private val climateStatusAdapter: ClimateStatusAdapter by lazy {
        getKoin().rootScope.get<ClimateStatusAdapter> { parametersOf(layoutInflater) }
    }

    /**
     * The listener passes each setpoint request through to the presenter unchanged and turns a
     * thermostat click into an open call by its id.
     */
    private val climatesAdapter: ClimatesAdapter by lazy {
        getKoin().rootScope.get<ClimatesAdapter> {
            parametersOf(layoutInflater, object : OnThermostatClickListener {
                override fun onSetpointClick(request: SetThermostatSetpoint.Request) {
                    presenter.setSetpoint(request)
                }

                override fun onClick(id: Int) {
                    presenter.openThermostat(id)
                }
            })
        }
    }

    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    override fun getViewPresenter(): ClimatesContract.Presenter {
        return presenter
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // This resource flag picks the title style: when true the toolbar title is fully visible
        // and the large title is hidden; when false the large title is shown and the toolbar title
        // starts transparent.
        val hasToolbarTitle = resources.getBoolean(R.bool.climates_hasToolbarTitle)

        if (!hasToolbarTitle) {
            // Added only when the flag is false, so the animator is always built here with false.
            requireView().findViewById<NestedScrollViewWithScrollState>(R.id.climates_scrollView).setOnScrollChangeListener(
                    ToolbarTitleAnimator(
                            requireView().findViewById(R.id.climates_title),
                            requireView().findViewById(R.id.climatesToolbar_title),
                            hasToolbarTitle))
        }

        requireView().findViewById<ImageView>(R.id.climatesToolbar_backButton).setOnClickListener { presenter.back() }


        // Tapping the toolbar title goes back, the same as the back button.
        requireView().findViewById<TextView>(R.id.climatesToolbar_title).apply {
            alpha = if (hasToolbarTitle) 1f else 0f
        }.setOnClickListener { presenter.back() }

        requireView().findViewById<TextView>(R.id.climates_title)
                .show(!hasToolbarTitle)


        initStatusRecyclerView()
        initClimatesRecyclerView()
    }

    override fun render(viewState: ClimatesViewState) {
        // Each render replaces both lists from the same state, so the two lists always reflect one
        // snapshot.
        climateStatusAdapter.submitList(viewState.climateStatusListViewModels)
        climatesAdapter.submitList(viewState.climateListViewModels)
    }

    private fun initStatusRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.climates_statusRecyclerView).apply {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            adapter = climateStatusAdapter
        }
    }

    private fun initClimatesRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.climates_thermostatsRecyclerView).apply {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            addItemDecoration(getKoin().rootScope.get<VerticalItemDecoration> { parametersOf(context!!) })
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            adapter = climatesAdapter
        }
    }

    companion object {
        const val TAG = "ClimatesFragment"
        /**
         * Returned by getLayoutResource.
         */
        val LAYOUT_RESOURCE = R.layout.fragment_climates

        fun newInstance(): Fragment {
            return ClimatesFragment()
        }
    }

    /**
     * Fixed name this fragment reports through getScopeName.
     */
    override fun getScopeName(): String {
        return "Climates view scope"
    }
}
