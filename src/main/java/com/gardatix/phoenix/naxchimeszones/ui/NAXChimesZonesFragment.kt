/*
 * Shows a back button and a list of zones, with the presenter and adapter supplied by Koin.
 * initialiseView wires the back button to presenter.back and sets up the list, whose adapter calls
 * presenter.selectZone when an item is chosen. Each render hands the state's zone list to the
 * adapter.
 */
package com.gardatix.phoenix.naxchimeszones.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.naxchimeszones.R
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class NAXChimesZonesFragment :
    BaseFragment<NAXChimesZonesViewState>(),
    NAXChimesZonesContract.View {

    override fun getViewPresenter(): NAXChimesZonesContract.Presenter = presenter

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getScopeName(): String = "NAX_CHIMES_ZONES_SCOPE"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<ImageView>(R.id.naxChimesZones_back).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<RecyclerView>(R.id.naxChimesZones_recylcerView)
            .apply {
                // The layout manager comes from Koin, built with the list's own context.
                layoutManager = getKoin().get<LinearLayoutManager> { parametersOf(context) }
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = zoneAdapter
            }
    }

    override fun render(viewState: NAXChimesZonesViewState) {
        zoneAdapter.submitList(viewState.zones)
    }

    private val presenter: NAXChimesZonesContract.Presenter by scopedInject()
    /**
     * Resolved lazily on first use, here in initialiseView, so layoutInflater and the presenter
     * are read only at that point.
     */
    private val zoneAdapter: NAXChimesZoneAdapter by inject {
        parametersOf(layoutInflater, presenter::selectZone)
    }

    companion object {

        val LAYOUT_RESOURCE = R.layout.fragment_nax_chimes_zones
        const val TAG = "NAXChimesZonesFragment"

        fun newInstance(): Fragment = NAXChimesZonesFragment()
    }
}
