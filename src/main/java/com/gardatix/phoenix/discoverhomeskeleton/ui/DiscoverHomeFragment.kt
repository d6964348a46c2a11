/*
 * Shows the device discovery screen and forwards the user's actions to a presenter. The presenter
 * is created lazily from the fragment's retained scope. Both list adapters take bound references
 * to presenter methods, so injecting either adapter also creates the presenter. initialiseView
 * attaches click handlers and sets up the two lists. render then copies each view state into the
 * texts, the visibility toggles and the adapters. Both methods call requireView, so they may only
 * run while the fragment has a view.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.discoverhomeskeleton.R
import com.gardatix.phoenix.extensions.show
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DiscoverHomeFragment : BaseFragment<DiscoverHomeViewState>(), DiscoverHomeContract.View {

    companion object {
        const val TAG: String = "DiscoverHomeFragment"

        val LAYOUT_RESOURCE: Int = R.layout.fragment_discover_home

        const val KEY_SHOW_CLOUD_RELAY: String = "key_show_cloud_relay"

        fun newInstance(): Fragment = DiscoverHomeFragment()
        /**
         * The flag travels in the arguments bundle. The no-argument newInstance leaves arguments
         * null, which the presenter lookup reads as false.
         */
        fun newInstance(shouldShowCloudRelay: Boolean): Fragment = DiscoverHomeFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(KEY_SHOW_CLOUD_RELAY, shouldShowCloudRelay)
            arguments = bundle
        }
    }

    override fun getLayoutResource(): Int =
        LAYOUT_RESOURCE

    // Resolved lazily from the fragment's retained scope, with the cloud relay flag from the arguments
    private val presenter: DiscoverHomeContract.Presenter by lazy {
        scopeRetainer.scope.get<DiscoverHomeContract.Presenter> {
            // The elvis covers a null arguments bundle, and getBoolean's default covers a bundle
            // without the key; both give false.
            parametersOf(arguments?.getBoolean(KEY_SHOW_CLOUD_RELAY, false) ?: false)
        }
    }

    override fun getViewPresenter(): DiscoverHomeContract.Presenter =
        presenter

    override fun getScopeName(): String =
        "Discover Home view scope"

    private val notCompatibleAdapter: DiscoverHomeNotCompatibleAdapter by inject {
        // Evaluating the bound reference reads presenter, so this injection forces the scoped
        // presenter to be created.
        parametersOf(layoutInflater, presenter::runPyngNotCompatibleAction)
    }

    private val compatibleAdapter: DiscoverHomeAdapter by inject {
        // Row interactions in the compatible list are passed straight to presenter.send.
        parametersOf(layoutInflater, presenter::send)
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.discoverhome_back).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<TextView>(R.id.discoverhome_tryAgain).setOnClickListener {
            presenter.tryAgain()
        }

        requireView().findViewById<RecyclerView>(R.id.discoverhome_notCompatibleRecyclerView).apply {
            layoutManager = get<LinearLayoutManager> { parametersOf(context!!) }
            addItemDecoration(get<VerticalItemDecoration> { parametersOf(context!!, R.dimen.divider_size) })
            adapter = notCompatibleAdapter
            // Clips the list's content to the view's outline, so rows are drawn inside the
            // background's shape.
            clipToOutline = true
        }

        requireView().findViewById<RecyclerView>(R.id.discoverhome_compatibleRecyclerView).apply {
            layoutManager = get<LinearLayoutManager> { parametersOf(context!!) }
            addItemDecoration(get<VerticalItemDecoration> { parametersOf(context!!, R.dimen.divider_size) })
            adapter = compatibleAdapter
            clipToOutline = true
        }
    }

    override fun render(viewState: DiscoverHomeViewState) {
        requireView().findViewById<TextView>(R.id.discoverhome_title).text = viewState.title

        requireView().findViewById<TextView>(R.id.discoverhome_subtitle).text = viewState.subtitle

        // The progress group and the try-again button are driven by the same flag with opposite
        // values, so exactly one of them is visible.
        requireView().findViewById<Group>(R.id.discoverhome_discoveringGroup).show(viewState.isDiscovering)

        requireView().findViewById<TextView>(R.id.discoverhome_tryAgain).show(!viewState.isDiscovering)

        // ListAdapter diffs the new list against the current one, so only the rows that changed
        // are rebound.
        notCompatibleAdapter.submitList(viewState.notCompatibleViewModels)

        compatibleAdapter.submitList(viewState.compatibleViewModels)
    }
}
