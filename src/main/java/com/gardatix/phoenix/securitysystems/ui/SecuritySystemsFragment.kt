/*
 * Shows the security systems and forwards user actions to the presenter. The presenter comes from
 * the retained scope. The adapter is built through Koin with presenter::selectSecuritySystem, so a
 * row click becomes a selection call by id. Each render pushes the state's view models into the
 * adapter with submitList, and the close button calls presenter.close().
 */
package com.gardatix.phoenix.securitysystems.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.securitysystems.R
import kotlinx.android.synthetic.main.fragment_security_systems.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class SecuritySystemsFragment : BaseFragment<SecuritySystemsViewState>(), SecuritySystemsContract.View {

    private val presenter: SecuritySystemsContract.Presenter by lazy {
        scopeRetainer.scope.get<SecuritySystemsContract.Presenter>()
    }
    /**
     * This is lazy, so its first use builds it and also resolves presenter for the method
     * reference.
     */
    private val securitySystemsAdapter: SecuritySystemsAdapter by lazy {
        getKoin().get<SecuritySystemsAdapter>(null) { parametersOf(layoutInflater, presenter::selectSecuritySystem) }
    }

    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    override fun getViewPresenter(): SecuritySystemsContract.Presenter {
        return presenter
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        securitySystems_closeButton.setOnClickListener { presenter.close() }

        // The animator gets the scroll view's scroll changes, along with both title views.
        val titleAnimator = ToolbarTitleAnimator(
                securitySystems_title,
                securitySystems_toolbarTitle
        )

        securitySystems_scrollView.setOnScrollChangeListener(titleAnimator)
        initSecuritySystemsRecyclerView()
    }

    private fun initSecuritySystemsRecyclerView() {
        val recyclerView = securitySystems_recyclerView
        // The layout manager is resolved from the root scope, with this recycler's context as its
        // parameter.
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager>(null) { parametersOf(recyclerView.context!!) }
        recyclerView.adapter = securitySystemsAdapter
    }

    override fun render(viewState: SecuritySystemsViewState) {
        securitySystemsAdapter.submitList(viewState.securitySystemsViewModels)
    }

    override fun getScopeName(): String = "Security systems view scope"

    companion object {
        const val TAG = "SecuritySystemsFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_security_systems

        fun newInstance(): Fragment = SecuritySystemsFragment()
    }
}
