/*
 * Hosts the climate modal inside a pulley layout that opens once the view is laid out and closes
 * the modal when it collapses. The presenter and the list adapter come from Koin. The adapter
 * sends row taps to the presenter's executeAction. Each view state sets the title and submits the
 * list of action view models.
 */
package com.gardatix.phoenix.climatemodal.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.climatemodal.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class ClimateModalFragment : BaseFragment<ClimateModalViewState>(), ClimateModalContract.View {

    /**
     * Reads the category from the arguments on first access, so it must be reached before onCreate
     * clears them, or getSerializable returns null.
     */
    private val presenter: ClimateModalContract.Presenter by lazy {
        scopeRetainer.scope.get<ClimateModalContract.Presenter>(parameters = {
            parametersOf(arguments!!.getSerializable(KEY_CLIMATE_MODAL_ITEMS))
        })
    }

    /**
     * Passing presenter::executeAction reads presenter, so building the adapter also creates the
     * presenter.
     */
    private val modalAdapter: ClimateModalAdapter by lazy {
        getKoin().rootScope.get<ClimateModalAdapter>(parameters = {
            parametersOf(layoutInflater, presenter::executeAction)
        })
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): ClimateModalContract.Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so any read of the arguments made inside that call still sees
        // the category.
        arguments!!.clear()
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<PulleyLayout>(R.id.climateModal_pulley).setOnCollapsedListener(presenter::closeModal)
        // Posted so pullUp runs after the view has been laid out.
        view.post { requireView().findViewById<PulleyLayout>(R.id.climateModal_pulley).pullUp() }

        requireView().findViewById<RecyclerView>(R.id.climateModal_recyclerView).apply {
            layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager>(parameters = { parametersOf(context!!, R.integer.climateModal_column_count) })
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = modalAdapter
        }
    }

    override fun render(viewState: ClimateModalViewState) {
        val climateModalTitle: TextView = requireView().findViewById(R.id.climateModal_title)
        climateModalTitle.text = viewState.modalTitle
        modalAdapter.submitList(viewState.viewModels)
    }

    /**
     * Reports back as handled only when the pulley's close returns true.
     */
    override fun back(): Boolean = requireView().findViewById<PulleyLayout>(R.id.climateModal_pulley).close()

    override fun getScopeName(): String = "Climate modal view scope"


    companion object {
        const val KEY_CLIMATE_MODAL_ITEMS = "key_climate_modal_items"
        val LAYOUT_RESOURCE = R.layout.fragment_climate_modal
        const val TAG = "ClimateModalFragment"

        /**
         * Saves the category under KEY_CLIMATE_MODAL_ITEMS; the presenter later reads it from
         * there.
         */
        fun newInstance(categories: ClimateModalCategory): Fragment = ClimateModalFragment()
                .apply { arguments = Bundle().apply { putSerializable(KEY_CLIMATE_MODAL_ITEMS, categories) } }

    }
}
