/*
 * Shows a grid of security areas for one security id, which travels in the fragment arguments, and
 * forwards user actions to a presenter. The presenter comes from a retained Koin scope with that
 * id, and the adapter and grid layout manager are also resolved through Koin. initialiseView wires
 * the back button, tile taps and the grid, and render pushes each view state's title and area list
 * into the views. On view destruction the adapter is dropped only once the list detaches from the
 * window.
 */
package com.gardatix.phoenix.securityareas.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.securityareas.R
import kotlinx.android.synthetic.main.fragment_security_areas.*
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class SecurityAreasFragment : BaseFragment<SecurityAreasViewState>(), SecurityAreasContract.View {

    companion object {

        const val KEY_SECURITY_ID = "key_security_id"
        val LAYOUT_RESOURCE = R.layout.fragment_security_areas
        const val TAG = "SecurityAreasFragment"

        /**
         * viewPresenter reads the id back from this bundle, so a fragment created without this
         * factory has no arguments for it to read.
         */
        fun newInstance(securityId: Int): Fragment {
            return SecurityAreasFragment().apply {
                arguments = Bundle()
                    .apply {
                        putInt(KEY_SECURITY_ID, securityId)
                    }
            }
        }
    }

    override val scopeName: String
        get() = "SECURITY_AREAS_SCOPE"

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    /**
     * Lazy, so the arguments are read on first use and the same presenter then serves every later
     * call.
     */
    override val viewPresenter: SecurityAreasContract.Presenter by lazy {
        scopeRetainer.scope.get<SecurityAreasContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID))
        }
    }

    /**
     * The adapter receives onSecurityActionActuation as its action callback, so action taps on
     * items reach the presenter directly.
     */
    private val securityAreasAdapter by lazy {
        get<SecurityAreasAdapter> {
            parametersOf(
                layoutInflater,
                context,
                viewPresenter::onSecurityActionActuation
            )
        }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        securityAreas_backButton.setOnClickListener { viewPresenter.back() }
        securityAreasAdapter.setTileOnClickListener(viewPresenter::showSecurityAreaView)
        initialiseAreasRecyclerView()
    }

    override fun render(viewState: SecurityAreasViewState) {
        securityAreas_title.text = viewState.title
        securityAreasAdapter.submitList(viewState.areaViewModels)
    }

    private fun initialiseAreasRecyclerView() = with(securityAreas_areasRecyclerView) {
        layoutManager = getGridLayoutManager()
        addItemDecoration(get<GridItemSpacingDecoration> { parametersOf(context!!) })
        adapter = securityAreasAdapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun getGridLayoutManager(): RecyclerView.LayoutManager =
        get<GridLayoutManager> {
            parametersOf(context!!, R.integer.security_areas_grid_column_count)
        }

    // Releases the adapter once the list leaves the window.
    private fun RecyclerView.clearAdapterOnDetachedFromWindow() {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                // The listener unregisters itself, so the adapter is cleared on the first detach
                // only.
                removeOnAttachStateChangeListener(this)
                adapter = null
            }
        })
    }

    override fun onDestroyView() {
        // The adapter is not cleared here; it is set to null later, when the list detaches from
        // the window.
        securityAreas_areasRecyclerView.clearAdapterOnDetachedFromWindow()
        super.onDestroyView()
    }
}
