/*
 * Shows a list of feature categories and their actions inside a pulley layout, built from the
 * arguments that newInstance stores. The presenter comes from the fragment's Koin scope with the
 * categories array. The adapter comes from the root scope with the presenter's executeAction as
 * its item callback. Each render fills the list, shows the optional info bar and pulls the layout
 * up, and collapsing the layout calls the presenter's closeModal.
 */
package com.gardatix.phoenix.featuremore.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.featuremore.R
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class FeatureMoreFragment : BaseFragment<FeatureMoreViewState>(), FeatureMoreContract.View {

    /**
     * Lazy, so arguments are read only on first use. arguments!! throws if the fragment was
     * created without a Bundle rather than through newInstance.
     */
    private val presenter: FeatureMoreContract.Presenter by lazy {
        scopeRetainer.scope.get<FeatureMoreContract.Presenter> { parametersOf(arguments!!.getSerializable(KEY_MORE_ITEMS)) }
    }

    private val moreAdapter: FeatureMoreAdapter by lazy {
        // The adapter gets a reference to executeAction, so a chosen action goes to the presenter
        // first instead of running straight away.
        getKoin().rootScope.get<FeatureMoreAdapter> { parametersOf(layoutInflater, presenter::executeAction) }
    }

    private val infoBarMessage: String? by lazy {
        arguments?.getString(KEY_INFO_BAR_MESSAGE)
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getScopeName(): String = "Feature more view scope"

    override fun getViewPresenter(): FeatureMoreContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Collapsing the pulley is what ends the modal, and the presenter then runs any pending
        // action.
        pulleyLayout.setOnCollapsedListener(presenter::closeModal)

        val recyclerView: RecyclerView = this.view!!.findViewById(R.id.more_recyclerView)
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(recyclerView.context) }
        recyclerView.adapter = moreAdapter
    }

    override fun render(viewState: FeatureMoreViewState) {
        moreAdapter.submitList(viewState.viewModels)
        infoBarMessage?.let {
            pulleyLayout.showInfoBar(it)
        }

        // Runs after the list and info bar are set, on every render.
        pulleyLayout.pullUp()
    }

    override fun back(): Boolean {
        // Returns close's result, so the pulley decides whether the back press is consumed.
        return pulleyLayout.close()
    }

    /**
     * Looked up on every access, not cached. view!! throws if this is used before the view exists
     * or after it is gone.
     */
    private val pulleyLayout
        get() = view!!.findViewById<PulleyLayout>(R.id.featureMore_pulley)

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_feature_more
        @JvmField
        val TAG = "FeatureMoreFragment"
        const val KEY_MORE_ITEMS = "key_feature_more_items"
        const val KEY_INFO_BAR_MESSAGE = "key_feature_info_bar_message"

        fun newInstance(categories: Array<FeatureMoreCategory>, infoBarText: String? = null): Fragment {
            val fragment = FeatureMoreFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_MORE_ITEMS, categories)
            // A null infoBarText stays null, so infoBarMessage is null and render shows no info
            // bar.
            bundle.putString(KEY_INFO_BAR_MESSAGE, infoBarText)
            fragment.arguments = bundle

            return fragment
        }
    }
}
