/*
 * Shows the preferred endpoints for one navigation media id as a vertical list. newInstance stores
 * that id in the arguments bundle. The presenter, resolved lazily from the retained scope,
 * receives the id. The adapter forwards row selections back to the presenter's onEndpointSelected,
 * and each rendered view state replaces the list the adapter shows.
 */
package com.gardatix.phoenix.endpoints.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.endpoints.R
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class EndpointsFragment : BaseFragment<EndpointsViewState>(), EndpointsContract.View {

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_endpoints

        const val KEY_NAVIGATION_MEDIA_ID = "key_navigation_media_id"

        const val TAG = "EndpointsFragment"

        /**
         * Create the fragment through this factory. The presenter reads the id back out of the
         * arguments with a non-null assertion, so a fragment without this bundle would throw when
         * the presenter is first used.
         */
        fun newInstance(navigationMediaId: NavigationMediaId): Fragment {
            val args = Bundle()
            args.putParcelable(KEY_NAVIGATION_MEDIA_ID, navigationMediaId)
            val fragment = EndpointsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutResource = LAYOUT_RESOURCE

    override val scopeName: String = "Endpoints scope"

    override val viewPresenter: EndpointsContract.Presenter
        get() = presenter

    /**
     * Lazy because arguments are attached only after construction, so they can be read only on
     * first use.
     */
    private val presenter: EndpointsContract.Presenter by lazy {
        scopeRetainer.scope.get<EndpointsContract.Presenter> {
            parametersOf(arguments!!.getParcelable<NavigationMediaId>(KEY_NAVIGATION_MEDIA_ID))
        }
    }

    /**
     * Resolved from the root scope, not the fragment's scope, with the layout inflater and the
     * presenter's onEndpointSelected as its parameters. Creating the adapter therefore also
     * creates the presenter.
     */
    private val endpointsAdapter: EndpointsAdapter by lazy {
        getKoin().rootScope.get<EndpointsAdapter> {
            parametersOf(layoutInflater, presenter::onEndpointSelected)
        }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The close button hands navigation to the presenter instead of popping the fragment
        // directly.
        this.view!!.findViewById<ImageView>(R.id.endpoints_closeButton).setOnClickListener { presenter.back() }

        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.endpoints_recyclerView)

        // The layout manager is also resolved through Koin, built with the RecyclerView's own
        // context. The next line turns off change animations, so rows updated in place are rebound
        // without a cross-fade.
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recyclerView.adapter = endpointsAdapter
    }

    override fun render(viewState: EndpointsViewState) {
        // Each state carries the complete endpoint list, which replaces the adapter's current
        // contents rather than adding to them.
        endpointsAdapter.submitList(viewState.endpoints)
    }
}
