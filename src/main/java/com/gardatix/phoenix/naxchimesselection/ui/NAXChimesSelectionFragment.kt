/*
 * Shows the chime selection screen for one interrupt and zone, with a back button, a device name
 * and a list of chimes. The presenter comes from the retained scope, built from the two ids that
 * newInstance stores. The adapter gets that presenter as its row listener, so a row tap goes
 * straight to the presenter. initialiseView wires the back button and the list. render writes each
 * view state's device name and submits its chimes to the adapter.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.naxchimesselection.R

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * This fragment implements the chime selection screen
 *
 */
class NAXChimesSelectionFragment : BaseFragment<NAXChimesSelectionViewState>(),
    NAXChimesSelectionContract.View {

    companion object {
        const val KEY_INTERRUPT_ID = "key_interrupt_id"
        const val KEY_ZONE_ID = "key_zone_id"

        val LAYOUT_RESOURCE = R.layout.fragment_nax_chimes_selection
        const val TAG = "NAXChimesSelectionFragment"

        /**
         * Stores both ids in the arguments bundle, where the presenter lookup reads them back; a
         * fragment created without these arguments fails at that lookup.
         */
        fun newInstance(interruptId: Int, zoneId: Int): Fragment =
            NAXChimesSelectionFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        KEY_INTERRUPT_ID,
                        interruptId
                    )
                    putInt(
                        KEY_ZONE_ID,
                        zoneId
                    )
                }
            }
    }

    /**
     * Lazy, so the arguments are read only on first use, and they are passed in order as interrupt
     * id, then zone id.
     */
    private val presenter: NAXChimesSelectionContract.Presenter by lazy {
        scopeRetainer.scope.get<NAXChimesSelectionContract.Presenter> {
            parametersOf(
                arguments!!.getIntOrThrow(KEY_INTERRUPT_ID),
                arguments!!.getIntOrThrow(KEY_ZONE_ID)
            )
        }
    }

    /**
     * Resolved from the root scope with this fragment's inflater and the presenter, so first
     * touching the adapter also builds the presenter.
     */
    private val chimesAdapter: NAXChimesAdapter by lazy {
        getKoin().rootScope.get<NAXChimesAdapter>() {
            parametersOf(layoutInflater, presenter)
        }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): NAXChimesSelectionContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.naxChimesSelection_back).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<RecyclerView>(R.id.naxChimesSelection_recyclerView).apply {
            val layoutManager = getKoin().rootScope.get<LinearLayoutManager> {
                parametersOf(context!!)
            }

            // The divider follows the layout manager's orientation. The horizontal_divider
            // drawable replaces the default only when both a context and that drawable are
            // available.
            val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.horizontal_divider
                )?.let { itemDecoration.setDrawable(it) }
            }

            addItemDecoration(itemDecoration)

            // Disable change animations
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.layoutManager = layoutManager
            adapter = chimesAdapter
        }
    }

    override fun render(viewState: NAXChimesSelectionViewState) {
        requireView().findViewById<TextView>(R.id.naxChimesSelection_deviceName).text =
            viewState.deviceName
        // submitList diffs the new list against the current one, so only rows the callback reports
        // as changed are rebound.
        chimesAdapter.submitList(viewState.chimes)
    }

    override fun getScopeName(): String = "NAX_CHIMES_SELECTION_SCOPE"
}
